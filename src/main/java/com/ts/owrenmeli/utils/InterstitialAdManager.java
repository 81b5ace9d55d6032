package com.ts.owrenmeli.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.k_2;
import com.google.android.gms.ads.l_2;
import com.ts.owrenmeli.settings.AppConstants;
import com.ts.owrenmeli.settings.PrefsManager;

public class InterstitialAdManager {

    private Context context;
    private com.google.android.gms.ads.a0.a interstitialAd;
    public InterstitialAdManager(Context context) {
        this.context = context;
    }

    /**
     * Reads the preference fresh on each call; loadAndShowAd does not check it, so callers must.
     */
    public boolean canShowAd(){
        PrefsManager prefs = new PrefsManager(context);
        boolean showAd = prefs.isAdEnabled();
        return showAd;
    }

    public void loadAndShowAd(){
        // launchCount is static, so calls from every instance add to one shared count.
        AppConstants.launchCount = AppConstants.launchCount + 1;
        // The request fires only when the count exactly equals gridSpan, not on every call past
        // it.
        if (AppConstants.launchCount == AppConstants.gridSpan){
            f_2 adRequest = new f_2.a().c();
            com.google.android.gms.ads.a0.a.a(context, "ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN", adRequest, new com.google.android.gms.ads.a0.b() {
                @Override
                public void a(l_2 loadAdError) {
                    Log.i("ADS", loadAdError.c());
                    interstitialAd = null;
                }

                @Override
                public void b(com.google.android.gms.ads.a0.a ad) {
                    interstitialAd = ad;
                    // The cast requires the constructor's context to be an Activity; any other
                    // Context throws ClassCastException once an ad loads.
                    interstitialAd.d(((Activity)context));
                    // The counter resets only after a successful load. With gridSpan 3, calls one
                    // and two skip, call three requests, then counting restarts.
                    AppConstants.launchCount = 0;
                    Log.i("ADS", "onAdLoaded");
                    ad.b(new k_2() {
                        @Override
                        public void b() {
                            // Called when fullscreen content is dismissed.
                            interstitialAd = null;
                            Log.d("TAG", "The ad was dismissed.");
                        }

                        @Override
                        public void c(com.google.android.gms.ads.a adError) {
                            // Called when fullscreen content failed to show.
                            interstitialAd = null;
                            Log.d("TAG", "The ad failed to show.");
                        }

                        @Override
                        public void e() {
                            // Called when fullscreen content is shown.
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                }
            });
        }
    }

}
