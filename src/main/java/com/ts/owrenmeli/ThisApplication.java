package com.ts.owrenmeli;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.ts.owrenmeli.settings.PrefsManager;

public class ThisApplication extends Application {

    private static ThisApplication instance;

    public static ThisApplication getInstance() {
        return instance;
    }

    /**
     * Applies the night mode that setNightMode kept, if any.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SharedPreferences prefs = getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE);
        if (prefs.contains("NIGHT_MODE")) {
            applyNightMode(prefs.getBoolean("NIGHT_MODE", false));
        }
    }

    public void setNightMode(boolean nightMode) {
        new PrefsManager(this).setFlag("NIGHT_MODE", nightMode);
        applyNightMode(nightMode);
    }

    private void applyNightMode(boolean nightMode) {
        AppCompatDelegate.setDefaultNightMode(nightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

}
