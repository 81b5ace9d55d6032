/*
 * Counts calls with a counter held in AppConstants. On the call that reaches the configured
 * interval, it loads one interstitial ad and shows it over the given context as soon as the ad
 * arrives. Loading is asynchronous: the callbacks keep the loaded ad in a field, reset the
 * counter, and clear the field once the ad is dismissed or fails to show. The counter is read
 * through the AppConstants class, not through this instance, so separate managers share one count.
 */
package com.ts.owrenmeli.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.ts.owrenmeli.settings.AppConstants;
import com.ts.owrenmeli.settings.PrefsManager;

public class InterstitialAdManager {

    private Context context;
    private com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    /**
     * The context must be an Activity for an ad to show, because onAdLoaded casts it to one. The
     * same context is also used to load the ad and to read preferences.
     */
    public InterstitialAdManager(Context context) {
        this.context = context;
    }

    /**
     * Reads the flag from a fresh PrefsManager on each call. loadAndShowAd never consults it, so
     * any lite-mode check is left to the caller.
     */
    public boolean isLiteMode(){
        PrefsManager prefs = new PrefsManager(context);
        return prefs.isLiteMode();
    }

    public void loadAndShowAd(){
        // The counter is incremented before the comparison, so the first call makes the count 1.
        AppConstants.launchCount = AppConstants.launchCount + 1;
        // The request fires only when the count exactly equals interstitialInterval, not on every
        // call past it.
        if (AppConstants.launchCount == AppConstants.interstitialInterval){
            AdRequest adRequest = new AdRequest.Builder().build();
            com.google.android.gms.ads.interstitial.InterstitialAd.load(context, "ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN", adRequest, new com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.i("ADS", loadAdError.getMessage());
                    interstitialAd = null;
                    // The counter also resets when a load fails, so the next request waits a full
                    // interval rather than retrying on the next call.
                    AppConstants.launchCount = 0;
                }

                @Override
                public void onAdLoaded(com.google.android.gms.ads.interstitial.InterstitialAd ad) {
                    interstitialAd = ad;
                    interstitialAd.show(((Activity)context));
                    // The counter resets after a load, failed or not. With interstitialInterval 3,
                    // calls one and two skip, call three requests, then counting restarts.
                    AppConstants.launchCount = 0;
                    Log.i("ADS", "onAdLoaded");
                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            interstitialAd = null;
                            Log.d("TAG", "The ad was dismissed.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            // Called when fullscreen content failed to show.
                            interstitialAd = null;
                            Log.d("TAG", "The ad failed to show.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                }
            });
        }
    }

}
