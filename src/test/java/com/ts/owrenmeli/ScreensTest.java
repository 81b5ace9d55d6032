/*
 * Starts each screen with the intent its own factory method builds and checks what it shows. Web
 * screens must load the page with JavaScript on, and the story upload page must send a file
 * chooser request out as ACTION_GET_CONTENT and return the picked URI to the page. The player must
 * queue its media URL and be set to play, and the full screen image must end up holding a decoded
 * bitmap. Intents are turned back into activities by their component class name, so a test needs
 * only the factory.
 */
package com.ts.owrenmeli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ts.owrenmeli.model.Post;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * Each screen started by the intent its caller builds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    private static final String PAGE = "https://app-backend.example/owren-api/page.html";

    /**
     * setup() drives the activity through create, start and resume before returning it, so WebView
     * loads and player setup issued in those callbacks have already happened.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void webScreensShowTheirUrl() {
        Context context = RuntimeEnvironment.getApplication();
        // ActivityPrivacy is built with newIntent and the other four with createIntent, and each
        // must place PAGE where its own screen reads it.
        Intent[] intents = {ActivityWebView.createIntent(context, PAGE), ActivityNoAdsWebView.createIntent(context, PAGE),
                ActivityStories.createIntent(context, PAGE), ActivityAddStories.createIntent(context, PAGE),
                ActivityPrivacy.newIntent(context, PAGE)};
        for (Intent intent : intents) {
            Activity activity = startByName(intent);
            WebView webView = activity.findViewById(R.id.webView);
            // getLastLoadedUrl reports only the most recent loadUrl call, so a screen that loads
            // another URL after PAGE fails here.
            assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
            assertTrue(webView.getSettings().getJavaScriptEnabled());
        }
        // The privacy screen is started again so its window can be checked for dark status bar
        // icons: the light status bar bit must be set in the decor view's system UI visibility.
        Activity privacy = startByName(ActivityPrivacy.newIntent(context, PAGE));
        assertTrue((privacy.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        // ActivityWebView also accepts a Post under the extra key key.EXTRA_OBJC in place of a
        // URL, and must load that post's url field.
        Post post = new Post();
        post.url = PAGE;
        Activity comments = start(ActivityWebView.class, new Intent(context, ActivityWebView.class).putExtra("key.EXTRA_OBJC", post));
        assertEquals(PAGE, shadowOf((WebView) comments.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @SuppressWarnings("unchecked")
    private static Activity startByName(Intent intent) {
        try {
            // A class name that cannot be resolved becomes a test failure instead of a checked
            // exception that every caller would have to handle.
            return start((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void addStoryFileInputPicksImageForThePage() {
        ActivityAddStories activity = start(ActivityAddStories.class,
                ActivityAddStories.createIntent(RuntimeEnvironment.getApplication(), PAGE));
        WebView webView = activity.findViewById(R.id.webView);
        // A one-slot array, so the lambda can record the value the page would receive.
        Uri[][] received = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> received[0] = value;
        // The handler must return true to claim the request. Null chooser params are passed, and
        // the screen must then start a chooser whose wrapped intent (EXTRA_INTENT) has the
        // ACTION_GET_CONTENT action.
        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null));
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // An OK result carrying a data URI, fed back to the activity, must reach the callback as a
        // one-element array holding that same URI.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/7")));
        assertEquals(Uri.parse("content://media/7"), received[0][0]);
    }

    @Test
    public void playerPlaysItsUrl() {
        String media = "https://app-backend.example/owren-api/media/clip.mp4";
        ExoPlayerActivity activity = start(ExoPlayerActivity.class,
                ExoPlayerActivity.createIntent(RuntimeEnvironment.getApplication(), media));
        ExoPlayer player = (ExoPlayer) ((StyledPlayerView) activity.findViewById(R.id.player_view)).getPlayer();
        assertEquals(Uri.parse(media), player.getCurrentMediaItem().localConfiguration.uri);
        assertTrue(player.getPlayWhenReady());
    }

    @Test
    public void fullScreenImageShowsItsImage() throws Exception {
        // The path is relative, so it resolves against the working directory the tests run in.
        File png = new File("src/main/res/drawable/ic_owrenmeli.png");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActivityFullScreenImage.start(host, png.toURI().toString());
        // The intent that the static start fired from the host is taken from the host's shadow and
        // used to build the screen, so the extras written by start are part of the check.
        ActivityFullScreenImage activity = start(ActivityFullScreenImage.class, shadowOf(host).getNextStartedActivity());
        ImageView image = activity.findViewById(R.id.image);
        // The image loads asynchronously, so the main looper is drained repeatedly until the
        // drawable is a BitmapDrawable, failing after ten seconds.
        TestSupport.idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
    }
}
