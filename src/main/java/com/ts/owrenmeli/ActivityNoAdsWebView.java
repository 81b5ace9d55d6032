package com.ts.owrenmeli;

import android.content.Context;
import android.content.Intent;

public class ActivityNoAdsWebView extends ActivityWebView {

    public static Intent createIntent(Context context, String url) {
        return new Intent(context, ActivityNoAdsWebView.class).putExtra(EXTRA_URL, url);
    }

}
