package com.ts.owrenmeli.settings;

/**
 * Shared app-wide settings.
 */
public class AppConstants {

    /**
     * Plain mutable statics, not constants; every process start resets them to these defaults.
     */
    public static int maxRetryCount = 5;

    public static long cacheDurationMs = 100;

    public static long delayMs = 500;

    public static boolean analyticsEnabled = true;

    public static boolean adsDisabled = false;

    public static int gridSpan = 6;

    public static boolean isTestMode = false;

    public static int launchCount = 0;

    public static boolean rateDialogShown = false;

    public static String apiBaseUrl = "https://app-backend.example/owren-api/api/";

}
