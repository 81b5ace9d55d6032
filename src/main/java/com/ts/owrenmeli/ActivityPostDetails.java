/*
 * Shows one post, passed in through an intent extra, by rendering its HTML body in a WebView
 * styled for day or night mode, and lets the user refresh it from the server, read its comments in
 * a dialog, bookmark it locally, share it or open it in a browser. onCreate reads the Post and
 * renders it at once without wiring the comment buttons. If the post is a draft, or the user
 * swipes or taps retry, refreshPost waits a fixed delay and then fetchPostDetails replaces the
 * post with the server copy and renders it again, this time with the comment buttons wired.
 * Fullscreen video is handled by an inner WebChromeClient that swaps the page layout for a
 * container holding the WebView's custom view. That client shares the customView and
 * customViewCallback fields with the back-key and onStop handling.
 */
package com.ts.owrenmeli;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.ts.owrenmeli.adapter.CommentAdapter;
import com.ts.owrenmeli.connection.RestAdapter;
import com.ts.owrenmeli.connection.callbacks.CallbackDetailsPost;
import com.ts.owrenmeli.settings.AppConstants;
import com.ts.owrenmeli.settings.PrefsManager;
import com.ts.owrenmeli.data.PostRepository;
import com.ts.owrenmeli.model.Comment;
import com.ts.owrenmeli.model.Post;
import com.ts.owrenmeli.utils.FullScreenHelper;
import com.ts.owrenmeli.utils.NetworkUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityPostDetails extends AppCompatActivity {

    private View rootView;
    private Post post;
    /**
     * Read from the "key.EXTRA_NOTIF" extra and false when absent; when true, back starts
     * ActivityMain and finishes instead of popping normally.
     */
    private boolean fromNotification;
    private PrefsManager userSession;

    private Toolbar toolbar;
    private ActionBar actionBar;
    private WebView contentWebView;
    private SwipeRefreshLayout swipeRefresh;
    private MenuItem laterMenuItem;
    /**
     * Recomputed only by updateLaterIcon from a repository lookup; the read-later menu action
     * relies on it to choose between save and delete.
     */
    private boolean isBookmarked;
    private FullscreenChromeClient chromeClient;
    private View parentLayout;
    private View imageHeader;
    /**
     * Assigned in showPostContent rather than onCreate, so the chrome client can only use it after
     * the first render, which onCreate always performs.
     */
    private FrameLayout customViewContainer;
    /**
     * Non-null exactly while a fullscreen custom view is shown; onKeyDown, onStop and
     * onShowCustomView test it to decide whether to exit fullscreen or reject a second view.
     */
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    // default day/night mode
    int nightMode = AppCompatDelegate.getDefaultNightMode();

    // server call
    private Call<CallbackDetailsPost> postDetailsCall = null;

    /**
     * Turning the spinner on is posted to the view's message queue so it runs after the layout
     * that follows onCreate; turning it off is applied immediately.
     */
    private void showRefreshing(final boolean refreshing) {
        if (refreshing) {
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(refreshing);
                }
            });
        } else {
            swipeRefresh.setRefreshing(refreshing);
        }
    }

    // dialog for comment
    private void showCommentsDialog(List<Comment> comments) {
        // Builds a cancelable, untitled dialog that lists the comments through CommentAdapter and
        // closes from its own close icon.
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_comments);
        // Layout params are copied from the dialog window's current attributes so only width and
        // height change; they are applied after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        CommentAdapter adapterComment = new CommentAdapter(this, comments);
        recyclerView.setAdapter(adapterComment);
        ImageView imgclose = dialog.findViewById(R.id.img_close);
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * With hideCommentButton true the method stops after the header image handler, leaving the two
     * comment buttons without listeners; onCreate passes true and a successful fetch passes false.
     * Because it runs again after each refresh, every view, setting and listener here is reapplied
     * each time.
     */
    private void showPostContent(boolean hideCommentButton) {
        customViewContainer = findViewById(R.id.customViewContainer);
        ((TextView) findViewById(R.id.title)).setText(Html.fromHtml(post.title));
        ((TextView) findViewById(R.id.title_post)).setText(Html.fromHtml(post.title));
        // In night mode the body is wrapped in a white font tag; both branches prepend the same
        // style block that fits images, figures and iframes to the page width and shows links in
        // bold red.
        if (nightMode == AppCompatDelegate.MODE_NIGHT_YES) {
            String html;
            String color = "<font color='white'>";
            html = color + post.content + "</font>";
            String style = "<style>img{max-width:100%;height:auto;}a{color:red;text-decoration:none;font-weight:bold;} figure{max-width:100%;height:auto;} iframe{width:100%;}</style>";
            html = style + html;
            // From API 24 the data is loaded with a null base URL; older versions use loadData
            // with the same HTML and MIME type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentWebView.loadDataWithBaseURL(null, html, "text/html; charset=UTF-8", "utf-8", null);
            } else {
                contentWebView.loadData(html, "text/html; charset=UTF-8", null);
            }
        } else {
            String html;
            String styleColor = "<style>img{max-width:100%;height:auto;}a{color:red;text-decoration:none;font-weight:bold;} figure{max-width:100%;height:auto;} iframe{width:100%;}</style>";
            html = styleColor + post.content;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentWebView.loadDataWithBaseURL(null, html, "text/html; charset=UTF-8", "utf-8", null);
            } else {
                contentWebView.loadData(html, "text/html; charset=UTF-8", null);
            }
        }

        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.getSettings().setBuiltInZoomControls(true);
        contentWebView.getSettings().setDefaultTextEncodingName("utf-8");
        if (nightMode == AppCompatDelegate.MODE_NIGHT_YES) {
            contentWebView.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        } else {
            contentWebView.setBackgroundColor(getResources().getColor(R.color.white));
        }
        // A fresh chrome client replaces the previous one on each render; onKeyDown and onStop
        // always act through the latest one.
        chromeClient = new FullscreenChromeClient();
        contentWebView.setWebChromeClient(chromeClient);
        // Every navigation started inside the page is handed to FullScreenHelper.openUrl, and
        // returning true keeps the WebView on the post's HTML.
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                FullScreenHelper.openUrl(ActivityPostDetails.this, url);
                return true;
            }
        });
        // Returning true only for ACTION_MOVE consumes drag events before the WebView's own touch
        // handling, while down and up events still reach it so taps on links work.
        contentWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });

        ((TextView) findViewById(R.id.date)).setText(FullScreenHelper.getFormattedDate(post.date));
        ((TextView) findViewById(R.id.comment)).setText(post.comment_count + "");
        // For a comment_count of 5 this yields "(5)", appended after the show-comments string and
        // a space.
        String commentCount = "(" + post.comment_count + ")";
        ((TextView) findViewById(R.id.tv_comment)).setText(getString(R.string.show_tv_comments) + " " + commentCount);
        ((TextView) findViewById(R.id.category)).setText(Html.fromHtml(FullScreenHelper.getCategoriesHtml(post.categories)));

        FullScreenHelper.displayPostImage(this, post, findViewById(R.id.image));
        // Tapping the header opens the full-screen image only when the post's image URL is a valid
        // URL; otherwise the tap does nothing.
        imageHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = FullScreenHelper.getPostImageUrl(post);
                if (URLUtil.isValidUrl(url)) {
                    ActivityFullScreenImage.start(ActivityPostDetails.this, url);
                }
            }
        });
        if (hideCommentButton) return;
        findViewById(R.id.bt_show_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty comment list shows a snackbar instead of an empty dialog.
                if (post.comments.size() > 0) {
                    showCommentsDialog(post.comments);
                } else {
                    Snackbar.make(rootView, R.string.post_have_no_comment, Snackbar.LENGTH_SHORT).show();
                }
            }
        });
        findViewById(R.id.bt_send_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Defaults to ActivityWebView and switches to ActivitySendComment when the session
                // allows responding; either way the post travels under the same extra key.
                Intent intent = new Intent(ActivityPostDetails.this, ActivityWebView.class);
                if (userSession.canRespond()) {
                    intent = new Intent(ActivityPostDetails.this, ActivitySendComment.class);
                }
                intent.putExtra("key.EXTRA_OBJC", post);
                startActivity(intent);
            }
        });
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle("");
    }

    /**
     * Puts the post under "key.EXTRA_OBJC", the same key onCreate reads, and starts with a basic
     * options bundle.
     */
    public static void launch(AppCompatActivity activity, Post post) {
        Intent intent = new Intent(activity, ActivityPostDetails.class);
        intent.putExtra("key.EXTRA_OBJC", post);
        ContextCompat.startActivity(activity, intent, ActivityOptionsCompat.makeBasic().toBundle());
    }

    /**
     * Stops the spinner and picks the failure message by connectivity: while connected the generic
     * failure text is shown, otherwise the no-internet text.
     */
    private void showLoadFailure() {
        showRefreshing(false);
        boolean isNetworkConnect = NetworkUtils.isConnected(this);
        setFailureView(true, getString(isNetworkConnect ? R.string.failed_text : R.string.no_internet_text));
    }

    /**
     * The post counts as bookmarked when the repository finds its id; the icon is tinted red or
     * black with SRC_ATOP. Needs laterMenuItem, so it must not run before onCreateOptionsMenu.
     */
    private void updateLaterIcon() {
        PostRepository repository = PostRepository.getInstance(this);
        isBookmarked = repository.findPost(post.id) != null;
        laterMenuItem.getIcon().setColorFilter(isBookmarked ? Color.RED : Color.BLACK,
                PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Hides any failure view, shows the spinner and schedules the fetch after AppConstants.delayMs
     * on a Handler bound to the calling thread's looper, which is the main thread here. Each call
     * schedules its own fetch.
     */
    private void refreshPost() {
        setFailureView(false, "");
        showRefreshing(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchPostDetails();
            }
        }, AppConstants.delayMs);
    }

    private void fetchPostDetails() {
        // The call is kept in postDetailsCall; onFailure ignores canceled calls so a cancellation
        // does not show the failure view.
        postDetailsCall = RestAdapter.createAPI().getPostDetailsById(post.id);
        postDetailsCall.enqueue(new Callback<CallbackDetailsPost>() {
            @Override
            public void onFailure(Call<CallbackDetailsPost> call, Throwable t) {
                if (!call.isCanceled()) showLoadFailure();
            }

            @Override
            public void onResponse(Call<CallbackDetailsPost> call, Response<CallbackDetailsPost> response) {
                CallbackDetailsPost resp = response.body();
                // Success needs a non-null body whose status is exactly "ok"; a missing body or
                // any other status shows the failure view, and the current post is left unchanged.
                if (resp != null && resp.status.equals("ok")) {
                    post = resp.post;
                    showPostContent(false);
                    showRefreshing(false);
                } else {
                    showLoadFailure();
                }
            }
        });
    }

    /**
     * Toggles between the failure layout and the main content. The message is set even when hiding
     * (refreshPost passes an empty string), and the retry listener is re-registered on every call.
     */
    private void setFailureView(boolean show, String message) {
        View failedView = findViewById(R.id.lyt_failed);
        View mainContent = findViewById(R.id.lyt_main_content);
        ((TextView) findViewById(R.id.failed_message)).setText(message);
        if (show) {
            mainContent.setVisibility(View.GONE);
            failedView.setVisibility(View.VISIBLE);
        } else {
            mainContent.setVisibility(View.VISIBLE);
            failedView.setVisibility(View.GONE);
        }
        findViewById(R.id.failed_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshPost();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When opened from a notification there may be no ActivityMain below this one, so it is
        // started explicitly before this activity finishes.
        if (fromNotification) {
            Intent i = new Intent(getApplicationContext(), ActivityMain.class);
            startActivity(i);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_details);

        rootView = findViewById(android.R.id.content);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        contentWebView = findViewById(R.id.contents);
        parentLayout = findViewById(R.id.lyt_parent);
        imageHeader = findViewById(R.id.lyt_image_header);

        userSession = new PrefsManager(this);

        // The transition name equals the extra key, so a shared-element transition would have to
        // use that same name.
        ViewCompat.setTransitionName(findViewById(R.id.image), "key.EXTRA_OBJC");
        post = (Post) getIntent().getSerializableExtra("key.EXTRA_OBJC");
        fromNotification = getIntent().getBooleanExtra("key.EXTRA_NOTIF", false);

        setupToolbar();
        // Renders the intent's copy at once; drafts are then fetched from the server to replace
        // it.
        showPostContent(true);
        if (post.isDraft()) refreshPost();

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshPost();
            }
        });

        FullScreenHelper.applyWindowSettings(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_post_details, menu);
        laterMenuItem = menu.findItem(R.id.action_later);
        updateLaterIcon();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a custom view is shown, back leaves fullscreen and the key is consumed instead of
        // leaving the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && customView != null) {
            chromeClient.onHideCustomView();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_share) {
            FullScreenHelper.sharePost(this, post);
        } else if (id == R.id.action_later) {
            // Drafts cannot be bookmarked; the snackbar explains this and the event is consumed.
            if (post.isDraft()) {
                Snackbar.make(rootView, R.string.cannot_add_to_read_later, Snackbar.LENGTH_SHORT).show();
                return true;
            }
            // When not bookmarked the post is saved and the event consumed; otherwise it is
            // deleted with a snackbar and falls through to super. Both paths call updateLaterIcon,
            // which recomputes isBookmarked for the next tap.
            if (!isBookmarked) {
                PostRepository repository = PostRepository.getInstance(this);
                repository.savePost(post);
                updateLaterIcon();
                return true;
            }
            PostRepository repository = PostRepository.getInstance(this);
            repository.deletePost(post.id);
            Snackbar.make(rootView, R.string.remove_from_msg, Snackbar.LENGTH_SHORT).show();
            updateLaterIcon();
        } else if (id == R.id.action_browser) {
            FullScreenHelper.openUrl(this, post.url);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Forwards the activity lifecycle to the WebView, matching onResume below.
        contentWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        contentWebView.onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen while in fullscreen restores portrait, the page layout and the
        // WebView callback, so the activity is not left in landscape holding the video view.
        if (customView != null) chromeClient.onHideCustomView();
    }

    /**
     * Shows WebView fullscreen content by hiding parentLayout and placing the supplied view in
     * customViewContainer, forcing landscape and window fullscreen until the view is hidden again.
     */
    class FullscreenChromeClient extends WebChromeClient {
        private View loadingView;

        @Override
        public View getVideoLoadingProgressView() {
            // The progress view is inflated on first request and reused afterwards.
            if (loadingView == null) {
                LayoutInflater inflater = LayoutInflater.from(ActivityPostDetails.this);
                loadingView = inflater.inflate(R.layout.video_progress, null);
            }
            return loadingView;
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            // Does nothing when no custom view is shown, which makes the calls from onKeyDown and
            // onStop harmless after an earlier exit.
            if (customView == null) return;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            FullScreenHelper.setFullScreen(ActivityPostDetails.this, false);
            parentLayout.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);
            customView.setVisibility(View.GONE);
            customViewContainer.removeView(customView);
            // The WebView is told the view is gone before customView is cleared, so a new
            // fullscreen request is accepted only after this step.
            customViewCallback.onCustomViewHidden();
            customView = null;
        }

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
            // The requested orientation is ignored; both overloads force landscape through the
            // two-argument version.
            onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // While one custom view is shown, a new one is rejected at once by reporting it hidden
            // through its own callback.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            FullScreenHelper.setFullScreen(ActivityPostDetails.this, true);
            customView = view;
            parentLayout.setVisibility(View.GONE);
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(view);
            customViewCallback = callback;
        }
    }
}
