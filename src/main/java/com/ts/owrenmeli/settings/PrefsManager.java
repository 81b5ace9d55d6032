/*
 * Stores app state in two SharedPreferences files: the private MAIN_PREF file holds flags, the FCM
 * token, an open counter and a CallbackInfo kept as Gson JSON, and the default preferences hold
 * the user's name and email. Every setter uses apply, so readers see the value at once while the
 * disk write happens in the background.
 */
package com.ts.owrenmeli.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ts.owrenmeli.R;
import com.ts.owrenmeli.connection.callbacks.CallbackInfo;

import com.google.gson.Gson;

/**
 * Reads and writes the app's preferences.
 */
public class PrefsManager {

    private Context context;
    private SharedPreferences defaultPrefs;
    private SharedPreferences mainPrefs;

    public PrefsManager(Context context) {
        this.context = context;
        this.mainPrefs = context.getSharedPreferences("MAIN_PREF", Context.MODE_PRIVATE);
        this.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private String resolveString(int resId) {
        return context.getString(resId);
    }

    /**
     * Returns null when nothing is stored under key_info; otherwise it rebuilds the object from
     * the JSON that setCallbackInfo wrote.
     */
    public CallbackInfo getCallbackInfo() {
        String s = mainPrefs.getString("key_info", null);
        if (s != null) {
            return new Gson().fromJson(s, CallbackInfo.class);
        } else {
            return null;
        }
    }

    /**
     * The defaults differ: firstopen3 reads true and firstopen1 reads false until each is set.
     */
    public Boolean getFirstOpen3() {
        return mainPrefs.getBoolean("firstopen3", true);
    }

    public Boolean getFirstOpen1() {
        return mainPrefs.getBoolean("firstopen1", false);
    }

    public String getLanguage() {
        return mainPrefs.getString("language", "");
    }

    public boolean isLiteMode() {
        return mainPrefs.getBoolean("LITE_MODE", false);
    }

    /**
     * The key is the current text of a string resource, and the default is another resource's
     * text, so a missing value reads as that text rather than null.
     */
    public String getEmail() {
        String translate = resolveString(R.string.pref_title_email);
        return defaultPrefs.getString(translate, resolveString(R.string.default_your_email));
    }

    public String getName() {
        String translate = resolveString(R.string.pref_title_name);
        return defaultPrefs.getString(translate, resolveString(R.string.default_your_name));
    }

    /**
     * False when no CallbackInfo is stored; otherwise true only if its controllers contain
     * respond.
     */
    public boolean canRespond() {
        CallbackInfo callbackInfo = getCallbackInfo();
        if(callbackInfo != null)
            return callbackInfo.controllers.contains("respond");
        else
            return false;
    }

    public boolean isSubscribed() {
        return mainPrefs.getBoolean("SUBSCRIBE_NOTIF", false);
    }

    public void setFcmToken(String token) {
        mainPrefs.edit().putString("FCM_PREF_KEY", token).apply();
    }

    public void setCallbackInfo(CallbackInfo callbackInfo) {
        String s = new Gson().toJson(callbackInfo, CallbackInfo.class);
        mainPrefs.edit().putString("key_info", s).apply();
    }

    public void setFirstOpen3(Boolean isFirstOpen) {
        mainPrefs.edit().putBoolean("firstopen3", isFirstOpen).apply();
    }

    public void setFirstOpen1(Boolean isFirstOpen) {
        mainPrefs.edit().putBoolean("firstopen1", isFirstOpen).apply();
    }

    public void setLiteMode(boolean lite) {
        mainPrefs.edit().putBoolean("LITE_MODE", lite).apply();
    }

    /**
     * Writes to the same file as the named setters, so setFlag("LITE_MODE", true) changes what
     * isLiteMode returns.
     */
    public void setFlag(String key, boolean value) {
        mainPrefs.edit().putBoolean(key, value).apply();
    }

    public void setOpenCounter(int value) {
        mainPrefs.edit().putInt("OPEN_COUNTER_KEY", value).apply();
    }

    public void setSubscribed(boolean isSubscribed) {
        mainPrefs.edit().putBoolean("SUBSCRIBE_NOTIF", isSubscribed).apply();
    }
}
