/*
 * Exercises the main screen's home and feed web views under Robolectric. The tests cover which
 * start page loads, how load failures, retries and swipe refresh behave, how tapped links go to
 * in-app screens or outside apps, when an interstitial is requested, and how uploads and downloads
 * reach the system. Most helpers start a fresh ActivityMain, and startFeed then switches tabs and
 * waits for the feed page. The static AppConstants.launchCount is shared by every screen and test,
 * so it is reset before each test, and several tests assert its exact value.
 */
package com.ts.owrenmeli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Pair;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ts.owrenmeli.settings.AppConstants;
import com.ts.owrenmeli.settings.PrefsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentsTest {

    /**
     * Base addresses the two web views load from; routing is checked against each of them.
     */
    private static final String HOME = "https://app-backend.example/owren-api/";
    private static final String FEED = "https://feed-host.example/api/";

    /**
     * The shared API server rule from TestSupport runs around each test.
     */
    @Rule
    public final TestSupport.ApiServer api = new TestSupport.ApiServer();

    /**
     * Night mode is forced back to follow-system before and after each test, so a test that turns
     * it on cannot change another test's start page. launchCount is static and would otherwise
     * carry over, breaking the exact counts asserted in routesByKind and in the interstitial test.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.setNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        AppConstants.launchCount = 0;
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.setNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private ActivityMain startMain() {
        return Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    /**
     * Feed and home share the webView_home id. The wait therefore checks both that the view exists
     * and that it has loaded the feed URL, which tells the new fragment apart from the old one.
     */
    private ActivityMain startFeed() throws Exception {
        ActivityMain activity = startMain();
        activity.findViewById(R.id.nav_feed).performClick();
        TestSupport.idleUntil(() -> activity.findViewById(R.id.webView_home) != null
                && (FEED + "feed").equals(shadowOf((WebView) activity.findViewById(R.id.webView_home)).getLastLoadedUrl()));
        return activity;
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webView_home);
    }

    @Test
    public void homePageFollowsNightAndLiteMode() throws Exception {
        // With the defaults, follow-system night mode and lite mode off, the light page loads.
        assertEquals(HOME + "604lightmode", shadowOf(webView(startMain())).getLastLoadedUrl());

        new PrefsManager(RuntimeEnvironment.getApplication()).setLiteMode(true);
        assertEquals(HOME + "litemode", shadowOf(webView(startMain())).getLastLoadedUrl());

        // Lite mode is still on from the step above, yet the dark page loads, so night mode takes
        // precedence over lite mode.
        TestSupport.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        assertEquals(HOME + "604darkmode", shadowOf(webView(startMain())).getLastLoadedUrl());
    }

    @Test
    public void failedPageShowsMessageByConnectivityAndRetryReloads() {
        ActivityMain activity = startMain();
        WebView webView = webView(activity);
        View progress = activity.findViewById(R.id.progressBar_lyt);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The progress layout stays visible until the client reports that the page finished.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, HOME + "604lightmode");
        assertEquals(View.GONE, progress.getVisibility());

        // Error code -2 through the older overload: with a network present, the generic failure
        // text shows and the web view is hidden.
        client.onReceivedError(webView, -2, "failed", HOME + "604lightmode");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lyt_failed_home).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        assertEquals(activity.getString(R.string.failed_text),
                ((TextView) activity.findViewById(R.id.failed_message)).getText().toString());

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the same error shows the no-internet text instead.
        shadowOf(manager).setActiveNetworkInfo(null);
        client.onReceivedError(webView, -2, "failed", HOME + "604lightmode");
        assertEquals(activity.getString(R.string.no_internet_text),
                ((TextView) activity.findViewById(R.id.failed_message)).getText().toString());

        // Loading about:blank first means the URL checked after the retry can only come from
        // reloading the home page, not from startup.
        webView.loadUrl("about:blank");
        activity.findViewById(R.id.failed_retry).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.lyt_failed_home).getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(HOME + "604lightmode", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void failedSubresourceKeepsPageShown() throws Exception {
        for (ActivityMain activity : new ActivityMain[]{startMain(), startFeed()}) {
            WebView webView = webView(activity);
            // A failed request that is not for the main frame, such as an ad script, leaves both
            // screens showing the page.
            shadowOf(webView).getWebViewClient().onReceivedError(webView, request("https://ads.example/ad.js", false), null);
            assertEquals(View.VISIBLE, webView.getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.lyt_failed_home).getVisibility());
        }
    }

    @Test
    public void swipeRefreshReloadsAndPageComesBackFromPause() throws Exception {
        ActivityMain activity = startMain();
        WebView webView = webView(activity);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout_home);
        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read by reflection and called directly. The about:blank load makes the later URL check
        // prove a reload.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        webView.loadUrl("about:blank");
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertEquals(HOME + "604lightmode", shadowOf(webView).getLastLoadedUrl());

        // The reader moves on within the page, then switches to Feed and back.
        shadowOf(webView).pushEntryToHistory(HOME + "reading/5");
        activity.findViewById(R.id.nav_feed).performClick();
        // Each tab switch replaces the fragment, so the wait is for a different web view instance.
        // Returning home also waits for the refresh layout, so the restored view is fully in
        // place.
        TestSupport.idleUntil(() -> webView(activity) != webView);
        activity.findViewById(R.id.nav_home).performClick();
        TestSupport.idleUntil(() -> webView(activity) != null && webView(activity) != webView
                && activity.findViewById(R.id.swipe_refresh_layout_home) != null);
        // The page is restored from the state saved on pause, not loaded again.
        assertEquals(HOME + "reading/5", shadowOf(webView(activity)).getLastLoadedUrl());
    }

    @Test
    public void homeLinksRouteByKind() {
        ActivityMain activity = startMain();
        routesByKind(activity, HOME, true);
    }

    @Test
    public void feedLinksRouteByKind() throws Exception {
        routesByKind(startFeed(), FEED, false);
    }

    /**
     * Feed pages have no add-story route, so hasAddStory skips that check for them.
     */
    private void routesByKind(ActivityMain activity, String site, boolean hasAddStory) {
        WebView webView = webView(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertRoute(activity, client, webView, site + "stories/clip.mp4", ExoPlayerActivity.class);
        assertRoute(activity, client, webView, site + "stories/today", ActivityStories.class);
        if (hasAddStory) assertRoute(activity, client, webView, site + "addstory.html", ActivityAddStories.class);
        assertRoute(activity, client, webView, site + "img/photo.jpg", ActivityFullScreenImage.class);
        assertRoute(activity, client, webView, "https://other.example/page.html#comment", ActivityNoAdsWebView.class);
        // launchCount starts at 0 from setUp. Exactly one of the routes above counts, and the
        // article link below adds the next.
        assertEquals(1, AppConstants.launchCount);
        assertRoute(activity, client, webView, site + "news?id=5", ActivityWebView.class);
        assertEquals(2, AppConstants.launchCount);
        // A page on another host that matches no in-app route goes to the system as ACTION_VIEW.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://other.example/page")));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://other.example/page", outside.getDataString());
        // A link that no installed app opens leaves the reader on the page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity throw when nothing resolves. The client still
        // returns true, so both overloads absorb the failure. The flag is then turned off so later
        // starts need no resolvable activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("unknown-app:open")));
        assertTrue(client.shouldOverrideUrlLoading(webView, "unknown-app:open"));
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // The older overload routes the same way.
        assertTrue(client.shouldOverrideUrlLoading(webView, site + "stories/today"));
        assertEquals(ActivityStories.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The URL doubles as the assertion message, so a failure names the link that routed wrong.
     * Every in-app route passes the link on in EXTRA_URL.
     */
    private static void assertRoute(Activity activity, WebViewClient client, WebView webView, String url, Class<?> screen) {
        assertTrue(client.shouldOverrideUrlLoading(webView, request(url)));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(url, screen.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra(ActivityWebView.EXTRA_URL));
    }

    private static WebResourceRequest request(String url) {
        return request(url, true);
    }

    /**
     * A minimal request: only the URL and the main-frame flag vary. It always reports a gesture
     * and returns null headers.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void interstitialIsRequestedOnlyOnTheGridSpanthPage() {
        ActivityMain activity = startMain();
        WebView webView = webView(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // With an interval of N, the loop opens N-1 articles and idles after each one, so the
        // count reads 1 up to N-1.
        for (int i = 1; i < AppConstants.interstitialInterval; i++) {
            client.shouldOverrideUrlLoading(webView, HOME + "news?id=" + i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(i, AppConstants.launchCount);
        }
        // No idle follows this last article, so the count can be seen at N before the queued ad
        // work runs.
        client.shouldOverrideUrlLoading(webView, HOME + "news?id=6");
        assertEquals(AppConstants.interstitialInterval, AppConstants.launchCount);
        // The ad loads, is shown, and counting starts again.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, AppConstants.launchCount);
    }

    @Test
    public void fileInputOpensChooserAndHandsResultToPage() throws Exception {
        // Registering an activity that answers image capture makes the screen add a camera intent
        // to the chooser. The test reads it as the first initial intent.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        // As on a device, public Pictures lies in external storage.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        for (ActivityMain activity : new ActivityMain[]{startMain(), startFeed()}) {
            WebView webView = webView(activity);
            // A one-slot array lets the lambda, which needs an effectively final variable, store
            // what the page receives.
            Uri[][] received = new Uri[1][];
            ValueCallback<Uri[]> callback = value -> received[0] = value;
            assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null));
            Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent picker = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
            assertEquals("image/*", picker.getType());
            // The camera writes through the app's file provider, not a bare file path.
            Intent photo = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
            Uri output = photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            assertEquals("content", output.getScheme());
            assertEquals("com.ts.owrenmeli.fileprovider", output.getAuthority());

            // A result that carries data hands that URI to the page callback.
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
            assertEquals(Uri.parse("content://media/1"), received[0][0]);

            // A camera that answers with an empty intent hands the saved photo on.
            shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, null);
            chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent());
            // The fallback arrives as a file URI whose path ends in .jpg.
            assertEquals("file", received[0][0].getScheme());
            assertTrue(received[0][0].getPath().endsWith(".jpg"));
        }
    }

    @Test
    public void downloadGoesToDownloadManagerWithCookiesAgentAndName() throws Exception {
        for (ActivityMain activity : new ActivityMain[]{startMain(), startFeed()}) {
            // The cookie is set on the shared CookieManager for the home address the file comes
            // from, and it must appear on the request.
            android.webkit.CookieManager.getInstance().setCookie(HOME, "session=abc");
            shadowOf(webView(activity)).getDownloadListener().onDownloadStart(HOME + "files/report.pdf",
                    "TestAgent", "attachment; filename=report.pdf", "application/pdf", 10);
            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            ShadowDownloadManager shadow = shadowOf(manager);
            // Both screens enqueue into the same DownloadManager, so the last request is the one
            // from this pass of the loop.
            ShadowDownloadManager.ShadowRequest request = shadowOf(shadow.getRequest(shadow.getRequestCount() - 1));
            assertTrue(request.getRequestHeaders().contains(Pair.create("User-Agent", "TestAgent")));
            assertTrue(request.getRequestHeaders().contains(Pair.create("cookie", "session=abc")));
            // The title comes from the filename in the content-disposition value, and the MIME
            // type from the listener's type argument.
            assertEquals("report.pdf", request.getTitle().toString());
            assertEquals("application/pdf", request.getMimeType().toString());
        }
    }
}
