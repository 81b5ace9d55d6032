/*
 * Runs each settings behaviour against both places the settings UI lives: the Settings tab of
 * ActivityMain and the standalone ActivitySazlama. A rule starts the stub API server before every
 * test and points the app's API address at it. Night mode is reset to follow-system around each
 * test through TestSupport.setNightMode, which first clears AppCompat's list of live activity
 * delegates so activities left from earlier tests are not recreated. Preference state is shared by
 * the two screens in a loop, so tests reset what they change before the second screen runs.
 */
package com.ts.owrenmeli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;

import com.ts.owrenmeli.home.SettingsFragment;
import com.ts.owrenmeli.settings.PrefsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The settings page of the main screen and the settings screen as an activity run the same rules.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The server listens on port 0, so a free port is chosen, and before() writes its base URL
     * into AppConstants.apiBaseUrl.
     */
    @Rule
    public final TestSupport.ApiServer api = new TestSupport.ApiServer();

    @Before
    public void setUp() throws Exception {
        TestSupport.setNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.setNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Clears the remote config file path that the update row test sets, so it does not reach
        // later tests.
        System.clearProperty("firebase.remoteconfig.file");
    }

    /** Both settings screens, as their users open them. */
    private Activity[] openSettings() throws Exception {
        // On the main screen, settings are reached by tapping the Settings tab. The fragment
        // appears asynchronously, so the looper is idled until its night switch exists.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.nav_settings).performClick();
        TestSupport.idleUntil(() -> main.findViewById(R.id.switch_night) != null);
        ActivitySazlama sazlama = Robolectric.buildActivity(ActivitySazlama.class).setup().get();
        // The standalone screen needs only one pass over queued main-thread work after setup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return new Activity[]{main, sazlama};
    }

    private static void assertRestartsMain(Activity activity) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so two
        // calls in a row check two separate restarts.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void nightSwitchKeepsModeAndRestartsMain() throws Exception {
        // The Settings tab of the main screen: the mode change recreates it on the Settings page.
        ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
        main.get().findViewById(R.id.nav_settings).performClick();
        TestSupport.idleUntil(() -> main.get().findViewById(R.id.switch_night) != null);
        // The instance from before the switch is kept. After the mode change, the controller's
        // get() must return a recreated, different activity, which is how the restart is seen.
        ActivityMain before = main.get();
        // The version row must show the build's version name, compared here as a literal.
        assertEquals("6.1.1", ((TextView) before.findViewById(R.id.version_name)).getText().toString());
        ((SwitchCompat) before.findViewById(R.id.switch_night)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertRestartsMain(before);
        ActivityMain after = main.get();
        assertNotSame(before, after);
        // After recreation, the main container must still hold SettingsFragment, the switch must
        // reflect the new mode, and the Settings tab icon must be the filled drawable, showing
        // that the tab selection survived the restart.
        assertTrue(after.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof SettingsFragment);
        assertTrue(((SwitchCompat) after.findViewById(R.id.switch_night)).isChecked());
        ImageView settingsIcon = after.findViewById(R.id.nav_settings).findViewById(R.id.bottom_icon);
        assertEquals(R.drawable.ic_settings_fill, shadowOf(settingsIcon.getDrawable()).getCreatedFromResId());
        ((SwitchCompat) after.findViewById(R.id.switch_night)).setChecked(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertRestartsMain(after);
        // Ends the main screen's lifecycle before the standalone part starts.
        main.pause().stop().destroy();

        // The settings screen as an activity, on its own.
        TestSupport.setNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // The standalone screen is opened after the mode is reset, so its switch starts unchecked.
        Activity sazlama = Robolectric.buildActivity(ActivitySazlama.class).setup().get();
        ((SwitchCompat) sazlama.findViewById(R.id.switch_night)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertRestartsMain(sazlama);
        ((SwitchCompat) sazlama.findViewById(R.id.switch_night)).setChecked(false);
        // No looper idle comes before this check, so the mode change must already be applied when
        // the switch is turned off.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertRestartsMain(sazlama);

        // The next start applies the kept mode again.
        TestSupport.setNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Re-running the application's onCreate with the default reset to follow-system must
        // restore the last choice, which was off, from storage.
        ThisApplication.getInstance().onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void liteDialogSavesModeClearsBadgeAndRestartsMain() throws Exception {
        PrefsManager prefs = new PrefsManager(RuntimeEnvironment.getApplication());
        // With this flag set, the lite row shows its badge and the off subtitle, and a click must
        // hide the badge and clear the flag before any choice is made.
        prefs.setFirstOpen1(true);
        for (Activity activity : openSettings()) {
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ic_lite_badge).getVisibility());
            assertEquals(activity.getString(R.string.econom_mode_off),
                    ((TextView) activity.findViewById(R.id.lite_text_sub)).getText().toString());
            activity.findViewById(R.id.lite_mode).performClick();
            assertEquals(View.GONE, activity.findViewById(R.id.ic_lite_badge).getVisibility());
            assertFalse(prefs.getFirstOpen1());

            // The click opens a dialog. Picking the light theme radio and confirming must save
            // lite mode, switch the subtitle to the lite title and restart main.
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.radioButton_light_them).performClick();
            dialog.findViewById(R.id.textView_ok_them).performClick();
            assertTrue(prefs.isLiteMode());
            assertEquals(activity.getString(R.string.title_lite),
                    ((TextView) activity.findViewById(R.id.lite_text_sub)).getText().toString());
            assertRestartsMain(activity);
            // Lite mode is turned off and the badge flag set again, so the second screen in the
            // loop starts from the same state as the first.
            prefs.setLiteMode(false);
            prefs.setFirstOpen1(true);
        }
    }

    @Test
    public void liteModeIsRefusedInNightMode() throws Exception {
        // With night mode set before the screens open, the switch must show as checked and tapping
        // lite must be refused with a toast.
        TestSupport.setNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        for (Activity activity : openSettings()) {
            assertTrue(((SwitchCompat) activity.findViewById(R.id.switch_night)).isChecked());
            activity.findViewById(R.id.lite_mode).performClick();
            // The toast is compared against its literal text, not a string resource.
            assertEquals("Tyg\u015fytly tertibi ulanmak \u00fc\u00e7in g\u00fcndizki moda ge\u00e7i\u0148",
                    ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void liteModeOnHidesNightRow() throws Exception {
        // Lite mode is saved before the screens open. Both screens must then hide the night row
        // and show the on subtitle.
        new PrefsManager(RuntimeEnvironment.getApplication()).setLiteMode(true);
        for (Activity activity : openSettings()) {
            assertEquals(View.GONE, activity.findViewById(R.id.night_mode).getVisibility());
            assertEquals(activity.getString(R.string.econom_mode_on),
                    ((TextView) activity.findViewById(R.id.lite_text_sub)).getText().toString());
        }
    }

    @Test
    public void topicBoxesSubscribeAndKeepTheirState() throws Exception {
        // Each topic box stores its state in the default SharedPreferences under a key equal to
        // its view id name.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        for (Activity activity : openSettings()) {
            activity.findViewById(R.id.noti_dialog).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            CheckBox news = dialog.findViewById(R.id.news_check);
            assertFalse(news.isChecked());
            news.performClick();
            ((CheckBox) dialog.findViewById(R.id.feed_check)).performClick();
            ((CheckBox) dialog.findViewById(R.id.feed_check)).performClick();
            ((CheckBox) dialog.findViewById(R.id.lenta_check)).performClick();
            assertTrue(prefs.getBoolean("news_check", false));
            assertTrue(prefs.getBoolean("lenta_check", false));
            // Feed is clicked twice, on and then off. Reading it with a true default and getting
            // false shows that false was written, not that the key is missing.
            assertFalse(prefs.getBoolean("feed_check", true));
            dialog.findViewById(R.id.close_noti).performClick();
            // Closing the dialog must show the saved toast.
            assertEquals(activity.getString(R.string.saved_any), ShadowToast.getTextOfLatestToast());

            // Opened again, the boxes show what was saved.
            activity.findViewById(R.id.noti_dialog).performClick();
            dialog = ShadowDialog.getLatestDialog();
            // The reopened dialog must read its boxes back from storage: news stays checked and
            // feed stays off.
            assertTrue(((CheckBox) dialog.findViewById(R.id.news_check)).isChecked());
            assertFalse(((CheckBox) dialog.findViewById(R.id.feed_check)).isChecked());
            ((CheckBox) dialog.findViewById(R.id.news_check)).performClick();
            ((CheckBox) dialog.findViewById(R.id.lenta_check)).performClick();
            assertFalse(prefs.getBoolean("news_check", true));
        }
    }

    @Test
    public void newerRemoteVersionShowsUpdateRowAndEqualHidesIt() throws Exception {
        File config = File.createTempFile("remote", ".properties");
        // The remote config values are read from a properties file whose path is given by this
        // system property. The file is rewritten for each case.
        System.setProperty("firebase.remoteconfig.file", config.getPath());

        // With a value of 44, both screens must show the update row and its badge, and the row
        // must open the store page for this package through ACTION_VIEW.
        Files.write(config.toPath(), "latest_app_version=44\n".getBytes());
        for (Activity activity : openSettings()) {
            assertEquals(View.VISIBLE, activity.findViewById(R.id.update_app_btn).getVisibility());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ic_status_badge).getVisibility());
            activity.findViewById(R.id.update_app_btn).performClick();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=com.ts.owrenmeli", store.getDataString());
        }

        // With a value of 43, both the row and the badge must be hidden.
        Files.write(config.toPath(), "latest_app_version=43\n".getBytes());
        for (Activity activity : openSettings()) {
            assertEquals(View.GONE, activity.findViewById(R.id.update_app_btn).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.ic_status_badge).getVisibility());
        }
        config.delete();

        // The fetch fails after the user has already left the Settings tab.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.nav_settings).performClick();
        // Runs a single queued main-thread task, enough to open the Settings page, while later
        // work such as the fetch result stays pending until home is selected.
        shadowOf(Looper.getMainLooper()).runOneTask();
        main.findViewById(R.id.nav_home).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        // The failed fetch, with its config file deleted, must still end in the generic error
        // toast even though the Settings page is gone.
        assertEquals(main.getString(R.string.any_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageRowsOpenTheirPagesAndExitAsksFirst() throws Exception {
        for (Activity activity : openSettings()) {
            // Rows and page file names are paired by index. Each row must start ActivityPrivacy
            // with a URL under ActivityWebView.EXTRA_URL that ends in its page name.
            int[] rows = {R.id.privacy, R.id.helper, R.id.terms};
            String[] pages = {"privacy-policy.html", "helper.html", "terms.html"};
            for (int i = 0; i < rows.length; i++) {
                activity.findViewById(rows[i]).performClick();
                // Starts are read from the application's shadow, so the check holds whichever
                // context launches them.
                Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals(ActivityPrivacy.class.getName(), intent.getComponent().getClassName());
                assertTrue(intent.getStringExtra(ActivityWebView.EXTRA_URL).endsWith(pages[i]));
            }
            activity.findViewById(R.id.exit_app).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // Only the dialog's closed state is checked, after both its exit and back buttons have
            // been tapped.
            dialog.findViewById(R.id.exit_btn).performClick();
            dialog.findViewById(R.id.back_btn).performClick();
            assertFalse(dialog.isShowing());
        }
    }
}
