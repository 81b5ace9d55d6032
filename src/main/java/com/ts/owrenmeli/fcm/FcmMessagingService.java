/*
 * Turns each incoming Firebase data message into one system notification and stores each refreshed
 * push token. onMessageReceived reads text, title, link and image keys from the data map, picks
 * the activity a tap opens, downloads optional images through downloadBitmap, and builds the
 * notification with URL-decoded text and a sound. On API 26 and later it also creates one of two
 * channels, chosen by whether "imo" is present.
 */
package com.ts.owrenmeli.fcm;

import static android.content.ContentValues.TAG;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ts.owrenmeli.ActivityMain;
import com.ts.owrenmeli.ActivityWebView;
import com.ts.owrenmeli.R;
import com.ts.owrenmeli.settings.PrefsManager;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

public class FcmMessagingService extends FirebaseMessagingService {
    /**
     * Created anew in each onNewToken call and used only there.
     */
    private PrefsManager registrar;

    @Override
    public void onMessageReceived(final RemoteMessage message) {
        // Messages whose getData() map is empty post nothing. A missing "text" or "title" becomes "", so
        // the decoding below never gets null.
        if (message.getData().size() > 0) {
            final String text = message.getData().get("text") != null ? message.getData().get("text") : "";
            // link defaults to "" here, but the branch below tests the raw map value, so an absent
            // link and an empty one are handled differently.
            final String link = message.getData().get("link") != null ? message.getData().get("link") : "";
            final String title = message.getData().get("title") != null ? message.getData().get("title") : "";

            // With no "link" key this stays an empty Intent with no target component, and it is
            // still wrapped in the pending intent.
            Intent intent = new Intent();

            if (message.getData().get("link") != null) {
                // An empty link opens ActivityMain, clearing the activities above it and resetting
                // the task when needed, with no animation.
                if (link.equals("")) {
                    intent = new Intent(this, ActivityMain.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                } else if (!link.equals("")) {
                    // A non-empty link goes through ActivityWebView.createIntent, and that intent
                    // is copied into a new Intent before the same flags are added.
                    intent = new Intent(ActivityWebView.createIntent(getBaseContext(), link));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                }
            }

            // Request code 0 with FLAG_ONE_SHOT, so this pending intent can be sent only once;
            // FLAG_IMMUTABLE, which a target of API 31 or later requires.
            final PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            // A missing "image-url" passes null to downloadBitmap, which catches the failure and
            // returns null, so the notification then has no large icon.
            final Bitmap bm = downloadBitmap(message.getData().get("image-url"));

            // The bundled raw sound, by resource id in an android.resource URI.
            final Uri bundledSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                    "://" + getApplicationContext().getPackageName() + "/"
                    + R.raw.surdur);

            NotificationCompat.Builder mBuilder;

            // Title and text are URL-decoded as UTF-8. An UnsupportedEncodingException, or text that
            // is not URL-encoded (such as a bare "%"), leaves mBuilder null, and then no notification
            // is posted.
            try {
                mBuilder =
                        new NotificationCompat.Builder(this);
                mBuilder.setSmallIcon(R.drawable.ic_owrenmeli);
                // URL-decoding turns a title sent as "Hello%20World" or "Hello+World" into "Hello
                // World".
                mBuilder.setContentTitle(URLDecoder.decode(title, "UTF-8"));
                mBuilder.setContentText(URLDecoder.decode(text, "UTF-8"));
                mBuilder.setAutoCancel(true);

                NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
                bigText.bigText(URLDecoder.decode(text, "UTF-8"));
                mBuilder.setStyle(bigText);
                mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                mBuilder.setLargeIcon(bm);
                mBuilder.setVibrate(new long[0]);
                mBuilder.setContentIntent(contentIntent);

                // A builder keeps only one style, so when "big-url" is present the big picture
                // replaces the big-text style set above; the picture is null if its download
                // fails.
                if (message.getData().get("big-url") != null) {
                    final Bitmap image = downloadBitmap(message.getData().get("big-url"));
                    NotificationCompat.BigPictureStyle bigPicture = new NotificationCompat.BigPictureStyle();
                    bigPicture.bigPicture(image);
                    mBuilder.setStyle(bigPicture);
                }

                // Only the presence of "imo" matters, not its value. It selects the bundled sound.
                if (message.getData().get("imo") != null)
                    mBuilder.setSound(bundledSound);
                else
                    mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
                mBuilder = null;
            }

            if (mBuilder != null) {
                // A channel's sound is fixed once it is created, so the bundled sound has its own.
                String channel_id = message.getData().get("imo") != null ? "10002" : "10001";
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // This runs on every message. For an id that already exists, the system keeps
                    // the channel's original sound and importance, so later edits to these lines
                    // do not reach channels already installed.
                    NotificationChannel notificationChannel = new NotificationChannel(channel_id, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
                    // From API 26 the channel's sound plays, not the builder's.
                    if (message.getData().get("imo") != null)
                        notificationChannel.setSound(bundledSound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                    mBuilder.setChannelId(channel_id);
                    // The channel has to exist before notify posts to its id, so it is created
                    // ahead of the notify call below.
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                // The notification id is fixed at 1, so each new message replaces the notification
                // still showing from the previous one.
                notificationManager.notify(1, mBuilder.build());
            } else {
                Log.d(TAG, "error NotificationManager");
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        registrar = new PrefsManager(this);
        registrar.setFcmToken(token);
        // Also sets PrefsManager's open counter to 10 each time a token arrives.
        registrar.setOpenCounter(10);
    }


    /**
     * Fetches the URL synchronously and decodes the response body into a Bitmap. Any exception,
     * including a null or malformed url, a failed connection or an error status, is logged and
     * gives null, and BitmapFactory also returns null when the bytes are not an image, so callers
     * must accept a null result.
     */
    public Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            // Download Image from URL
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();

            // Decode Bitmap
            bitmap = BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            Log.e("awesome", "Error in getting notification image: " + e.getLocalizedMessage());
        }
        return bitmap;
    }

}
