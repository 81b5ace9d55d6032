/*
 * Shows the app's home screen in a WebView that loads one of three backend pages, picked by night
 * mode and lite mode, and sends taps on links to other activities instead of navigating in place.
 * onCreateView sets up the WebView, its download listener, its file chooser and pull-to-refresh.
 * HomeWebViewClient then hides the progress views or shows the error page, and sets shared flags
 * in AppConstants when a page finishes. onPause saves the WebView state into savedState, and a
 * later onCreateView restores it instead of reloading. The file chooser and onActivityResult share
 * filePathCallback and photoPath through request code 1.
 */
package com.ts.owrenmeli.home;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ts.owrenmeli.ActivityAddStories;
import com.ts.owrenmeli.ActivityFullScreenImage;
import com.ts.owrenmeli.ActivityNoAdsWebView;
import com.ts.owrenmeli.ActivityStories;
import com.ts.owrenmeli.ActivityWebView;
import com.ts.owrenmeli.ExoPlayerActivity;
import com.ts.owrenmeli.R;
import com.ts.owrenmeli.connection.callbacks.CallbackListPost;
import com.ts.owrenmeli.settings.AppConstants;
import com.ts.owrenmeli.settings.PrefsManager;
import com.ts.owrenmeli.utils.InterstitialAdManager;
import com.ts.owrenmeli.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;

public class HomeFragment2 extends Fragment {
    private static final String TAG = HomeFragment2.class.getSimpleName();
    /**
     * Inflated view from onCreateView; setErrorVisible looks up the error page and retry button
     * inside it on every call.
     */
    private View rootView;
    private WebView webView;
    /**
     * Lite-mode flag read at view creation and copied into prefs; the refresh listener uses a
     * local copy taken at the same moment.
     */
    boolean liteMode;
    private ProgressBar progressBar;
    private RelativeLayout progressLayout;
    private Call<CallbackListPost> callRequest = null;
    private ViewTreeObserver.OnScrollChangedListener scrollListener;
    private SwipeRefreshLayout swipeRefresh;
    private InterstitialAdManager adManager;
    private PrefsManager prefs;
    /**
     * WebView state captured in onPause; it survives while this fragment instance lives, so a
     * recreated view restores the page instead of loading it again.
     */
    private Bundle savedState;
    /**
     * Callback of the page's pending file request; it is answered once, either by onActivityResult
     * or with null when a newer chooser replaces it.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * "file:"-prefixed path of the last camera target file, returned to the page when the camera
     * finishes without a data URI.
     */
    private String photoPath;
    /**
     * Read once when this instance is constructed.
     */
    int themeMode = AppCompatDelegate.getDefaultNightMode();

    /**
     * Creates an empty uniquely named JPEG in the public Pictures folder to receive the camera
     * photo; createTempFile adds random digits between the timestamped prefix and ".jpg", so two
     * shots in the same second still get distinct files. It throws IOException when the folder
     * cannot be written, and the chooser then offers no camera.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
        );
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * Hides the spinner and shows the error page, choosing the text by connectivity: the generic
     * failure text when a network is present, the no-internet text otherwise.
     */
    private void showError() {
        progressBar.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        boolean connect = NetworkUtils.isConnected(getContext());
        String message = connect ? getString(R.string.failed_text) : getString(R.string.no_internet_text);
        setErrorVisible(true, message);
    }
    /**
     * Inverse of showError: hides the error page, brings the WebView back and shows the spinner
     * until onPageFinished hides it.
     */
    private void showProgress() {
        setErrorVisible(false, "");
        progressBar.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Toggles between the WebView and the error page and sets the error text; the retry listener
     * is bound again on each call, replacing the previous one.
     */
    private void setErrorVisible(boolean visible, String message) {
        View failed_page = rootView.findViewById(R.id.lyt_failed_home);

        TextView failed_message = rootView.findViewById(R.id.failed_message);
        failed_message.setText(message);

        if (visible) {
            webView.setVisibility(View.GONE);
            failed_page.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            failed_page.setVisibility(View.GONE);
        }

        rootView.findViewById(R.id.failed_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again at click time, so a lite-mode change since view creation affects the
                // retry.
                boolean liteMode =  adManager.isLiteMode();
                swipeRefresh.setRefreshing(false);
                webView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                showProgress();
                // When lite mode matches AppConstants.liteModeOn, the second loadUrl
                // replaces the themed page, in both light and dark mode.
                webView.loadUrl(themeMode == AppCompatDelegate.MODE_NIGHT_YES ? "https://app-backend.example/owren-api/604darkmode" : "https://app-backend.example/owren-api/604lightmode");
                if (liteMode == AppConstants.liteModeOn) {
                    webView.loadUrl("https://app-backend.example/owren-api/litemode");
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        savedState = new Bundle();
        webView.saveState(savedState);

    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Lets the WebView's history travel with the fragment state across recreation;
        // onViewStateRestored reads it back.
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }
    @Override
    public void onStart() {
        // Keeps the listener in a field so onStop can remove the same instance; without the
        // removal, each onStart would add another listener.
        swipeRefresh.getViewTreeObserver().addOnScrollChangedListener(scrollListener = new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                // Pull-to-refresh works only while the page is scrolled to the very top, so a
                // downward drag inside a scrolled page scrolls the page and does not reload it.
                if (webView.getScrollY() == 0)
                    swipeRefresh.setEnabled(true);
                else
                    swipeRefresh.setEnabled(false);

            }
        });
        super.onStart();
    }
    @Override
    public void onStop() {
        swipeRefresh.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onStop();
    }
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Puts back the history saved by onSaveInstanceState; it runs after onCreateView, so a
        // restored bundle replaces whatever page onCreateView began loading.
        webView.restoreState(savedInstanceState);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches onShowFileChooser. OK with no data URI means the camera wrote to
        // EXTRA_OUTPUT, so photoPath is returned. Cancel or no URI sends null. The callback is
        // cleared so it is answered once.
        if (requestCode == 1 && filePathCallback != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                // A camera result carries no data URI because the image went to EXTRA_OUTPUT; a
                // gallery pick carries its content URI in the data.
                if (data == null || data.getData() == null) {
                    if (photoPath != null) {
                        results = new Uri[]{Uri.parse(photoPath)};
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @SuppressLint({"SetJavaScriptEnabled", "WrongConstant"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means the root view's layout params come from the fragment
        // container and not from the layout.
        rootView = inflater.inflate(R.layout.fragment_home, null);
        setHasOptionsMenu(true);

        adManager = new InterstitialAdManager(getContext());
        prefs = new PrefsManager(getContext());
        // Stored in prefs here so other code reading PrefsManager sees the same lite-mode value.
        liteMode = adManager.isLiteMode();
        prefs.setLiteMode(liteMode);
        // This local shadows the field; the refresh listener below captures this local, fixed at
        // view creation.
        boolean liteMode =  adManager.isLiteMode();

        swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout_home);

        webView = rootView.findViewById(R.id.webView_home);
        // Replaced by the chooser-aware WebChromeClient set further down in this method.
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        // The backend pages rely on JavaScript and DOM storage; onPageFinished also runs scripts
        // in them to show an element and read login state.
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webView.setWebViewClient(new HomeWebViewClient());
        webView.setBackgroundColor(Color.TRANSPARENT);
        // LOAD_DEFAULT uses cached copies while valid, so pull-to-refresh and retry may get cached
        // resources.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Hands file downloads to the system DownloadManager so they continue outside the WebView.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimeType, long contentLength) {
                // Sends the WebView's cookies and user agent with the request, so the server sees
                // the same session as the page that began the download.
                String cookie = CookieManager.getInstance().getCookie(url);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setMimeType(mimeType);
                request.addRequestHeader("cookie", cookie);
                request.addRequestHeader("User-Agent", userAgent);
                request.setDescription("Ýüklenýär...");
                // The name guessed from the URL, Content-Disposition and MIME type serves both as
                // the notification title and as the file name in the public Downloads folder.
                request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimeType));
                DownloadManager dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                dm.enqueue(request);
                Toast.makeText(getContext(), "Ýüklenýär..", Toast.LENGTH_LONG).show();
            }
        });

        // Choice of first page: night mode always gives the dark page, even with lite mode on;
        // otherwise lite mode gives the lite page and its absence the light page. In each case a
        // savedState from an earlier view wins over a fresh load.
        if (themeMode == AppCompatDelegate.MODE_NIGHT_YES) {
            if (savedState != null) {
                webView.restoreState(savedState);
            } else {
                webView.loadUrl("https://app-backend.example/owren-api/604darkmode");
            }
        } else {
            if (liteMode == AppConstants.liteModeOn) {
                if (savedState != null) {
                    webView.restoreState(savedState);
                } else {
                    webView.loadUrl("https://app-backend.example/owren-api/litemode");
                }
            } else {
                if (savedState != null) {
                    webView.restoreState(savedState);
                } else {
                    webView.loadUrl("https://app-backend.example/owren-api/604lightmode");
                    Log.d("languageED", prefs.getLanguage());
                }
            }
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @SuppressLint("RestrictedApi")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // Answers any earlier request with null first, so the page is never left waiting
                // on a callback this fragment no longer holds.
                if (HomeFragment2.this.filePathCallback != null) {
                    HomeFragment2.this.filePathCallback.onReceiveValue(null);
                }

                HomeFragment2.this.filePathCallback = filePathCallback;

                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera is offered only when some app can take pictures and a target file was
                // created; otherwise the chooser shows only content pickers.
                if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", photoPath);
                    } catch (IOException ex) {
                        Log.e(TAG, "Unable to create Image File", ex);
                    }

                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // Kept with the "file:" prefix so onActivityResult can parse it straight
                        // into a URI for the page.
                        photoPath = "file:" + photoFile.getAbsolutePath();
                        // The camera app gets a FileProvider content URI under this package's
                        // ".fileprovider" authority and not a raw file path, because the file
                        // belongs to this app.
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", photoFile));
                    } else {
                        takePictureIntent = null;
                    }
                }

                // The main chooser target opens any picker that can return an openable image.
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("image/*");

                Intent[] intentArray;
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[0];
                }

                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                // Camera capture is added as an extra choice beside the content picker; an empty
                // array leaves only the picker.
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                // Request code 1 is the value onActivityResult checks before answering
                // filePathCallback.
                startActivityForResult(chooserIntent, 1);

                // Returning true tells the WebView this fragment will answer the callback.
                return true;
            }
        });



        progressBar = rootView.findViewById(R.id.progressBar);
        progressLayout = rootView.findViewById(R.id.progressBar_lyt);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the swipe spinner at once; the progress views from showProgress show the
                // load instead.
                swipeRefresh.setRefreshing(false);

                showProgress();

                // Loads the themed page and, with lite mode on, at once loads the lite page over
                // it, so refresh under night mode and lite mode ends on the lite page even though
                // the first load showed the dark one.
                webView.loadUrl(themeMode == AppCompatDelegate.MODE_NIGHT_YES ? "https://app-backend.example/owren-api/604darkmode" : "https://app-backend.example/owren-api/604lightmode");
                if (liteMode == AppConstants.liteModeOn) {
                    webView.loadUrl("https://app-backend.example/owren-api/litemode");
                }



            }
        });

        // The first load always begins with the spinner shown and the error page hidden;
        // onPageFinished or an error ends this state.
        showProgress();
        return rootView;
    }

    /**
     * Watches page loads to drive the progress and error views, and intercepts every navigation so
     * no link opens inside this WebView.
     */
    private class HomeWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(webView, url);
            // Makes the page's element with id detectdroid visible; it runs on each finished page,
            // including loads restored from history.
            webView.loadUrl("javascript:(function() { document.getElementById('detectdroid').style.display = 'block';})()");
            // evaluateJavascript delivers the result JSON-encoded, so the text arrives quoted, or
            // as "null" when there is no value. Any text without "50" in it, "null" included, sets
            // isRegistered to true.
            webView.evaluateJavascript("javascript:document.getElementById('not_register').innerText", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String not_register) {
                    boolean isRegistered;

                    // Example: a reply of "\"50\"" or "\"150 left\"" contains 50 and gives false;
                    // "\"ok\"" gives true.
                    if (not_register.contains("50")) {
                        isRegistered = false;
                        Log.d("login", "not register");
                    } else {
                        isRegistered = true;
                        Log.d("login", "register");
                    }

                    // Written to a static shared field, so other screens see the login state of
                    // the most recent page load.
                    AppConstants.isRegistered = isRegistered;
                }
            });

            progressLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            // Set on each finished load, error pages included, and never cleared here.
            AppConstants.isPageLoaded = true;

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            showError();
            webView.invalidate();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Newer overload that reports errors for each resource, not only for the page.
            super.onReceivedError(view, request, error);
            // A failed image, script or ad leaves the loaded page shown.
            if (!request.isForMainFrame()) return;
            progressBar.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            showError();
            webView.invalidate();
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String u = request.getUrl().toString();
            // Suffix tests look at the whole URL, so "clip.mp4?x=1" fails this test and falls
            // through to the later branches.
            if (u.endsWith(".mp4") || u.endsWith(".mp3") || u.endsWith(".webm")) {
                Intent intent = ExoPlayerActivity.createIntent(getContext(), u);
                startActivity(intent);
                return true;
            } else if (u.startsWith("https://app-backend.example/owren-api/addstory.html") || u.startsWith("http://app-backend.example/owren-api/addstory.html")) {
                Intent intent = ActivityAddStories.createIntent(getContext(), u);
                startActivity(intent);
                return true;
            } else if (u.startsWith("https://app-backend.example/owren-api/stories/") || u.startsWith("http://app-backend.example/owren-api/stories/")) {
                Intent intent = ActivityStories.createIntent(getContext(), u);
                startActivity(intent);
                return true;
            } else if (u.endsWith(".jpg") || u.endsWith(".jpeg") || u.endsWith(".png") || u.endsWith(".webp")) {
                if (URLUtil.isValidUrl(u)) {
                    // Assumes the host activity is an AppCompatActivity; a URL that fails the
                    // check is still consumed, so the tap does nothing.
                    ActivityFullScreenImage.start((AppCompatActivity) getContext(), u);
                }
                return true;
            } else if (u.endsWith(".html") || u.endsWith(".html#comment")) {
                Intent intent = ActivityNoAdsWebView.createIntent(getContext(), u);
                startActivity(intent);
                // An interstitial is requested together with every opened article page, on top of
                // the new activity.
                adManager.loadAndShowAd();
                return true;
            } else if (u.startsWith("http://app-backend.example/owren-api") || u.startsWith("https://app-backend.example/owren-api")) {
                Intent intent = ActivityWebView.createIntent(getContext(), u);
                startActivity(intent);
                adManager.loadAndShowAd();
                return true;
            } else {
                // When no installed app handles the URI, the tap opens nothing.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(u));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.endsWith(".mp4") || url.endsWith(".mp3") || url.endsWith(".webm")) {
                Intent intent = ExoPlayerActivity.createIntent(getContext(), url);
                startActivity(intent);
                return true;
            } else if (url.startsWith("https://app-backend.example/owren-api/stories/") || url.startsWith("http://app-backend.example/owren-api/stories/")) {
                Intent intent = ActivityStories.createIntent(getContext(), url);
                startActivity(intent);
                return true;
            } else if (url.startsWith("https://app-backend.example/owren-api/addstory.html") || url.startsWith("http://app-backend.example/owren-api/addstory.html")) {
                Intent intent = ActivityAddStories.createIntent(getContext(), url);
                startActivity(intent);
                return true;
            } else if (url.endsWith(".jpg") || url.endsWith(".jpeg") || url.endsWith(".png") || url.endsWith(".webp")) {
                if (URLUtil.isValidUrl(url)) {
                    // As in the newer overload, an invalid image URL is consumed with no action.
                    ActivityFullScreenImage.start((AppCompatActivity) getContext(), url);
                }
                return true;
            }else if (url.endsWith(".html") || url.endsWith(".html#comment")) {
                Intent intent = ActivityNoAdsWebView.createIntent(getContext(), url);
                startActivity(intent);
                adManager.loadAndShowAd();
                return true;
            } else if (url.startsWith("http://app-backend.example/owren-api") || url.startsWith("https://app-backend.example/owren-api")) {
                Intent intent = ActivityWebView.createIntent(getContext(), url);
                startActivity(intent);
                adManager.loadAndShowAd();
                return true;
            } else {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this link, so the tap opens nothing.
                }
                return true;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The progress views belong to a view that is being destroyed, so this only resets their
        // visibility; the next onCreateView finds new ones.
        progressBar.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        if (callRequest != null && callRequest.isExecuted()) callRequest.cancel();

    }
}
