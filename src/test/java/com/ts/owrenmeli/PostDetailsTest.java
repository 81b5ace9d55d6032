/*
 * Drives the post details screen and the comment form under Robolectric, with the TestSupport API
 * server rule running. A post that carries only an id counts as a draft and is fetched, which
 * openFetched waits for; a post with content is shown as given. The tests check fetched fields,
 * the comments dialog, failure and retry, the read-later toggle stored through PostRepository,
 * which comment screen opens, sending a comment, sharing, full-screen video and going back from a
 * notification. Fetching returns post 1 with one comment and post 2 with none, and id 999 fails.
 */
package com.ts.owrenmeli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.ts.owrenmeli.connection.callbacks.CallbackInfo;
import com.ts.owrenmeli.data.PostRepository;
import com.ts.owrenmeli.model.Post;
import com.ts.owrenmeli.settings.PrefsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PostDetailsTest {

    @Rule
    public final TestSupport.ApiServer api = new TestSupport.ApiServer();

    /**
     * Only the id is set, so the screen sees a draft and fetches it.
     */
    private static Post draft(long id) {
        Post post = new Post();
        post.id = id;
        return post;
    }

    /**
     * The post travels as the key.EXTRA_OBJC extra, which the screen reads when it is created.
     */
    private static ActivityPostDetails open(Post post) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPostDetails.class)
                .putExtra("key.EXTRA_OBJC", post);
        return Robolectric.buildActivity(ActivityPostDetails.class, intent).setup().get();
    }

    /** Opens a draft post, which the screen fetches from the API. */
    private static ActivityPostDetails openFetched(long id) throws Exception {
        ActivityPostDetails activity = open(draft(id));
        // The half-second idle runs delayed main-thread work before the wait; text in the title
        // shows that the fetched post has been bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestSupport.idleUntil(() -> ((TextView) activity.findViewById(R.id.title_post)).length() > 0);
        return activity;
    }

    /** A tap lands on the ripple layout's child, which holds the click listener. */
    private static void click(android.app.Activity activity, int rippleId) {
        ((ViewGroup) activity.findViewById(rippleId)).getChildAt(0).performClick();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void draftIsFetchedAndShownWithItsComments() throws Exception {
        ActivityPostDetails activity = openFetched(1);
        assertEquals("City library opens its doors", text(activity, R.id.title_post));
        // The comment count appears both as the bare number and inside the section label.
        assertEquals("1", text(activity, R.id.comment));
        assertEquals("Comments (1)", text(activity, R.id.tv_comment));
        assertEquals("Culture", text(activity, R.id.category));
        assertEquals("01 Dec 2026, 09:30", text(activity, R.id.date));
        WebView contents = activity.findViewById(R.id.contents);
        // The body is loaded as HTML data with a base URL, so the check reads that loaded data.
        assertTrue(shadowOf(contents).getLastLoadDataWithBaseURL().data.contains("300 readers"));

        click(activity, R.id.bt_show_comment);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // RecyclerView creates its rows only after measure and layout, so both run before the
        // search for the comment text.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertTrue(TestSupport.showsText(list, "Great news!"));
        dialog.findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void postWithoutCommentsShowsSnackbar() throws Exception {
        ActivityPostDetails activity = openFetched(2);
        // A post with no comments opens no dialog; idling lets the snackbar appear in the window's
        // view tree.
        click(activity, R.id.bt_show_comment);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.showsText(activity.getWindow().getDecorView(), activity.getString(R.string.post_have_no_comment)));
    }

    @Test
    public void unknownPostShowsFailureByConnectivityAndRetries() throws Exception {
        ActivityPostDetails activity = open(draft(999));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Fetching the unknown id fails, which hides the content and, with a network present,
        // shows the generic failure text.
        TestSupport.idleUntil(() -> activity.findViewById(R.id.lyt_failed).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.lyt_main_content).getVisibility());
        assertEquals(activity.getString(R.string.failed_text), text(activity, R.id.failed_message));

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        // Retry hides the failure layout at once and fetches again. With the network cleared, the
        // second failure shows the no-internet text.
        activity.findViewById(R.id.failed_retry).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.lyt_failed).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TestSupport.idleUntil(() -> activity.findViewById(R.id.lyt_failed).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.no_internet_text), text(activity, R.id.failed_message));
    }

    @Test
    public void readLaterSavesAndRemovesAndRefusesADraft() throws Exception {
        // A draft screen refuses read-later with a message and stores nothing.
        ActivityPostDetails draftScreen = open(draft(2));
        shadowOf(draftScreen).clickMenuItem(R.id.action_later);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TestSupport.showsText(draftScreen.getWindow().getDecorView(), draftScreen.getString(R.string.cannot_add_to_read_later)));
        assertNull(PostRepository.getInstance(draftScreen).findPost(2));

        ActivityPostDetails activity = openFetched(2);
        MenuItem later = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_later);
        // The icon tint marks the saved state: black while not saved, red once saved.
        assertEquals(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP), later.getIcon().getColorFilter());
        shadowOf(activity).clickMenuItem(R.id.action_later);
        // The stored copy holds the fetched title and category, so saving uses the fetched post
        // and not the draft.
        Post saved = PostRepository.getInstance(activity).findPost(2);
        assertEquals("Cold week ahead", saved.title);
        assertEquals("Weather", saved.categories.get(0).title);
        assertEquals(new PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), later.getIcon().getColorFilter());
        // This second screen opens while the post is saved, so it starts in the saved state.
        ActivityPostDetails second = openFetched(2);

        shadowOf(activity).clickMenuItem(R.id.action_later);
        assertNull(PostRepository.getInstance(activity).findPost(2));
        assertEquals(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP), later.getIcon().getColorFilter());

        // A second screen of the same post, opened while it was saved, removes it again.
        shadowOf(second).clickMenuItem(R.id.action_later);
        // The second screen still shows the post as saved. Its first tap takes the remove path and
        // its second saves it again, so the post ends up stored.
        shadowOf(second).clickMenuItem(R.id.action_later);
        assertEquals("Cold week ahead", PostRepository.getInstance(second).findPost(2).title);
    }

    @Test
    public void sendCommentOpensNativeFormOnlyWhenTheApiResponds() throws Exception {
        // With no stored API info, the button opens the web view and passes the post in
        // key.EXTRA_OBJC.
        ActivityPostDetails activity = openFetched(1);
        click(activity, R.id.bt_send_comment);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityWebView.class.getName(), web.getComponent().getClassName());
        assertEquals(1, ((Post) web.getSerializableExtra("key.EXTRA_OBJC")).id);

        CallbackInfo info = new CallbackInfo();
        info.controllers = Arrays.asList("core", "respond");
        // Once the stored controllers include respond, the same button opens the native form; the
        // preference is read at click time.
        new PrefsManager(activity).setCallbackInfo(info);
        click(activity, R.id.bt_send_comment);
        assertEquals(ActivitySendComment.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sentCommentReachesThePostAndEmptyOneIsRefused() throws Exception {
        Post post = draft(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySendComment.class).putExtra("key.EXTRA_OBJC", post);
        ActivitySendComment form = Robolectric.buildActivity(ActivitySendComment.class, intent).setup().get();
        // The form starts with the preference defaults for name and email.
        assertEquals("Your name", ((EditText) form.findViewById(R.id.et_name)).getText().toString());
        assertEquals("your@email.example", ((EditText) form.findViewById(R.id.et_email)).getText().toString());

        // Sending with an empty comment only shows a toast and keeps the form open.
        form.findViewById(R.id.bt_send).performClick();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please enter a comment.", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ((EditText) form.findViewById(R.id.et_name)).setText("Maral");
        ((EditText) form.findViewById(R.id.et_comment)).setText("Finally some snow");
        form.findViewById(R.id.bt_send).performClick();
        // A valid send finishes the form once the server answers. Reopening post 2 then shows one
        // comment, under the name entered above.
        TestSupport.idleUntil(form::isFinishing);
        assertEquals(form.getString(R.string.comment_sent), ShadowToast.getTextOfLatestToast());

        ActivityPostDetails details = openFetched(2);
        assertEquals("1", text(details, R.id.comment));
        assertEquals("Maral", readComment(details));
    }

    /**
     * Opens the comments dialog, lays out its list, and returns the author name from the first
     * row.
     */
    private static String readComment(ActivityPostDetails details) {
        click(details, R.id.bt_show_comment);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return ((TextView) list.getChildAt(0).findViewById(R.id.comment_name)).getText().toString();
    }

    @Test
    public void menuSharesOpensBrowserAndHeaderOpensImage() throws Exception {
        Post post = new Post();
        post.id = 7;
        post.title = "Title";
        post.content = "<p>Body</p>";
        post.url = "https://app-backend.example/owren-api/post-7.html";
        post.thumbnail = "https://app-backend.example/owren-api/img/post-7.jpg";
        // With content set, the post is shown as given and nothing is fetched.
        ActivityPostDetails activity = open(post);

        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share text is the title, a newline, then the post URL, sent through a chooser.
        assertEquals("Title\n" + post.url, send.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(R.id.action_browser);
        assertEquals(post.url, shadowOf(activity).getNextStartedActivity().getDataString());

        // Tapping the header image opens the thumbnail full screen.
        activity.findViewById(R.id.lyt_image_header).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityFullScreenImage.class.getName(), image.getComponent().getClassName());
        assertEquals(post.thumbnail, image.getStringExtra(ActivityWebView.EXTRA_URL));
    }

    @Test
    public void webVideoGoesFullScreenAndBackCloses() {
        Post post = new Post();
        post.content = "<video></video>";
        ActivityPostDetails activity = open(post);
        WebChromeClient client = shadowOf((WebView) activity.findViewById(R.id.contents)).getWebChromeClient();
        boolean[] hidden = {false};
        View video = new View(activity);
        // Showing a custom view moves the video into the container, hides the normal layout and
        // locks the screen to landscape.
        client.onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.customViewContainer).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lyt_parent).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // Back while a video is full screen is consumed: it calls the hide callback, restores the
        // layout and detaches the video view.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyt_parent).getVisibility());
        assertNull(video.getParent());
    }

    @Test
    public void backFromNotificationOpensMain() {
        Post post = new Post();
        post.content = "<p>Body</p>";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPostDetails.class)
                .putExtra("key.EXTRA_OBJC", post).putExtra("key.EXTRA_NOTIF", true);
        ActivityPostDetails activity = Robolectric.buildActivity(ActivityPostDetails.class, intent).setup().get();
        // When the screen was opened from a notification, back starts the main screen and finishes
        // this one.
        activity.onBackPressed();
        assertEquals(ActivityMain.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
