package com.ts.owrenmeli.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ts.owrenmeli.R;
import com.ts.owrenmeli.model.Category;
import com.ts.owrenmeli.model.Post;

import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class FullScreenHelper {

    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The API's "yyyy-MM-dd HH:mm:ss" as "dd MMM yyyy, HH:mm"; text that does not parse comes back
     * as it is.
     */
    public static String getFormattedDate(String date) {
        try {
            SimpleDateFormat apiFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            return new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault()).format(apiFormat.parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    public static String getCategoriesHtml(List<Category> categories) {
        StringBuilder html = new StringBuilder();
        for (Category category : categories) {
            if (html.length() > 0) html.append(", ");
            html.append(category.title);
        }
        return html.toString();
    }

    /**
     * The full-size thumbnail image when the post has one, else its thumbnail.
     */
    public static String getPostImageUrl(Post post) {
        if (post.thumbnail_images != null && post.thumbnail_images.full != null
                && post.thumbnail_images.full.url != null && !post.thumbnail_images.full.url.isEmpty()) {
            return post.thumbnail_images.full.url;
        }
        return post.thumbnail;
    }

    public static void displayPostImage(Activity activity, Post post, ImageView imageView) {
        displayImage(activity, getPostImageUrl(post), imageView);
    }

    /**
     * Downloads the image off the main thread and shows it; the view is left as it is when the
     * download fails.
     */
    public static void displayImage(final Activity activity, final String url, final ImageView imageView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream input = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(input);
                    if (bitmap == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    Log.e("FullScreenHelper", "Image not loaded: " + url, e);
                }
            }
        }).start();
    }

    public static void sharePost(Activity activity, Post post) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, post.title);
        intent.putExtra(Intent.EXTRA_TEXT, post.title + "\n" + post.url);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void applyWindowSettings(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }

}
