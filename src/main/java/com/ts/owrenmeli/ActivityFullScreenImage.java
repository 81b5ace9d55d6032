package com.ts.owrenmeli;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.ts.owrenmeli.utils.FullScreenHelper;

public class ActivityFullScreenImage extends AppCompatActivity {

    public static void start(AppCompatActivity activity, String url) {
        activity.startActivity(new Intent(activity, ActivityFullScreenImage.class).putExtra(ActivityWebView.EXTRA_URL, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        FullScreenHelper.setFullScreen(this, true);
        ImageView image = findViewById(R.id.image);
        FullScreenHelper.displayImage(this, getIntent().getStringExtra(ActivityWebView.EXTRA_URL), image);
    }

}
