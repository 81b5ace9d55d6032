/*
 * Holds app-wide static defaults: retry and timing values, mode flags, counters and the backend
 * base URL. The fields are public and non-final, so any class can change them at runtime.
 */
package com.ts.owrenmeli.settings;

/**
 * Shared app-wide settings.
 */
public class AppConstants {

    public static int maxRetryCount = 5;

    public static long cacheDurationMs = 100;

    public static long delayMs = 500;

    public static boolean liteModeOn = true;

    public static boolean liteModeOff = false;

    public static int interstitialInterval = 6;

    public static boolean isPageLoaded = false;

    public static int launchCount = 0;

    public static boolean isRegistered = false;

    public static String apiBaseUrl = "https://app-backend.example/owren-api/api/";

}
