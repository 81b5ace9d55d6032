package com.ts.owrenmeli;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.ts.owrenmeli.settings.AppConstants;
import com.ts.owrenmeli.stubserver.ApiStubServer;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.function.BooleanSupplier;

/**
 * The stub API server for a test, and waiting for the app's asynchronous work.
 */
final class TestSupport {

    private TestSupport() {
    }

    /**
     * The stub API server for each test, with the app's API address pointed at it.
     */
    static class ApiServer extends ExternalResource {
        private ApiStubServer server;

        @Override
        protected void before() throws IOException {
            server = ApiStubServer.start(0, "stubs/api-data.json");
            AppConstants.apiBaseUrl = server.baseUrl();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }

    /**
     * Sets the default night mode without recreating activities that earlier tests left behind.
     */
    static void setNightMode(int mode) throws ReflectiveOperationException {
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
        AppCompatDelegate.setDefaultNightMode(mode);
    }

    /**
     * Whether a shown TextView under root holds exactly this text.
     */
    static boolean showsText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
