package com.ts.owrenmeli;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.ts.owrenmeli.home.HomeFragment;
import com.ts.owrenmeli.home.HomeFragment2;
import com.ts.owrenmeli.home.SettingsFragment;
import com.ts.owrenmeli.settings.PrefsManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    @Rule
    public final TestSupport.ApiServer api = new TestSupport.ApiServer();

    @Test
    public void launcherStartsMainWithBottomBarPermissionsAndApiInfo() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.ts.owrenmeli");
        assertEquals(ActivityMain.class.getName(), launcher.getComponent().getClassName());
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class, launcher).setup().get();

        assertTrue(current(activity) instanceof HomeFragment2);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        PrefsManager prefs = new PrefsManager(activity);
        TestSupport.idleUntil(() -> prefs.getCallbackInfo() != null);
        assertTrue(prefs.canRespond());

        activity.findViewById(R.id.nav_feed).performClick();
        TestSupport.idleUntil(() -> current(activity) instanceof HomeFragment);
        activity.findViewById(R.id.nav_settings).performClick();
        TestSupport.idleUntil(() -> current(activity) instanceof SettingsFragment);
        ImageView settingsIcon = activity.findViewById(R.id.nav_settings).findViewById(R.id.bottom_icon);
        ImageView homeIcon = activity.findViewById(R.id.nav_home).findViewById(R.id.bottom_icon);
        assertEquals(R.drawable.ic_settings_fill, shadowOf(settingsIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_home, shadowOf(homeIcon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void grantedPermissionsAreNotAskedAgain() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());
    }

    private static Fragment current(ActivityMain activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }
}
