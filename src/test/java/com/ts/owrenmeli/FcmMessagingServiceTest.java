/*
 * Drives the push-message service the way the system would, by resolving and starting it through
 * the messaging event intent. It then reads back the notification, its channel and the screen a
 * tap opens, or the stored token. deliver builds and sends one message, and posted reads the
 * single notification slot the service posts under, so each delivery replaces the notification
 * before it.
 */
package com.ts.owrenmeli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.ts.owrenmeli.fcm.FcmMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Messages reach the service as the manifest registers it, through the messaging event.
 */
@RunWith(RobolectricTestRunner.class)
public class FcmMessagingServiceTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Arguments come in key, value pairs, so an odd count throws out of bounds at the last key.
     * The resolve check fails the test if the manifest stops routing this action to the service.
     * startCommand then runs the service with flags 0 and start id 1.
     */
    private void deliver(String... keysAndValues) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        for (int i = 0; i < keysAndValues.length; i += 2) intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        assertEquals(FcmMessagingService.class.getName(),
                app.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        Robolectric.buildService(FcmMessagingService.class, intent).create().startCommand(0, 1);
    }

    /**
     * Returns the notification posted under id 1, or null when that id holds none.
     */
    private Notification posted() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(1);
    }

    @Test
    public void dataMessageBecomesNotificationOpeningItsLink() {
        // The service URL-decodes title and text: both %20 and + become a space, as the assertions
        // below expect.
        deliver("title", "Breaking%20news", "text", "Read+more", "link", "https://app-backend.example/owren-api/news/1");
        Notification notification = posted();
        assertEquals("Breaking news", notification.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals("Read more", notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
        assertEquals("10001", notification.getChannelId());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ActivityWebView.class.getName(), opens.getComponent().getClassName());
        assertEquals("https://app-backend.example/owren-api/news/1", opens.getStringExtra(ActivityWebView.EXTRA_URL));
    }

    @Test
    public void messageCasesChooseTargetAndStyle() {
        deliver();
        assertNull(posted());

        // An empty link falls back to opening the main screen.
        deliver("title", "t", "link", "");
        Notification notification = posted();
        assertEquals(ActivityMain.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals("android.app.Notification$BigTextStyle", notification.extras.getString(Notification.EXTRA_TEMPLATE));

        // A big-url value switches the style to a big picture, even though this value is not a
        // URL.
        deliver("title", "t", "big-url", "not a url");
        notification = posted();
        assertEquals("android.app.Notification$BigPictureStyle", notification.extras.getString(Notification.EXTRA_TEMPLATE));
        // Without a link the notification opens nothing.
        assertNull(shadowOf(notification.contentIntent).getSavedIntent().getComponent());

        // The bundled sound is carried by its own channel, which Android plays from.
        deliver("title", "t", "imo", "1");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(Uri.parse("android.resource://com.ts.owrenmeli/" + R.raw.surdur),
                manager.getNotificationChannel(posted().getChannelId()).getSound());

        // Text that is not URL-encoded posts nothing and does not stop the service.
        manager.cancelAll();
        // The cancel above clears slot 1, so this null shows that the malformed text posted
        // nothing, and is not a leftover notification. The lone % is what makes decoding fail.
        deliver("title", "50% off", "text", "t");
        assertNull(posted());
    }

    @Test
    public void newTokenIsStored() {
        // A token extra is stored in the MAIN_PREF file under FCM_PREF_KEY.
        deliver("token", "token-123");
        assertEquals("token-123", app.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE).getString("FCM_PREF_KEY", null));
    }
}
