// Stand-in for the aliendroid ad library's interstitials, an ad service that can't be had here: it fills no ad
// and only logs which network and unit the app asked for.
package com.aliendroid.alienads;

import android.app.Activity;
import android.util.Log;

public class AliendroidIntertitial {

    private static void ask(String network, String unit) {
        Log.i("AliendroidIntertitial", network + " " + unit + ": no ad filled");
    }

    public static void ShowIntertitialAdmob(Activity activity, String selectBackupAds, String mainId, String backupId, int interval, String keyword1, String keyword2, String keyword3, String keyword4, String keyword5) {
        ask("ADMOB", mainId);
    }

    public static void ShowIntertitialIron(Activity activity, String selectBackupAds, String mainId, String backupId, int interval) {
        ask("IRON", mainId);
    }

    public static void ShowIntertitialUnity(Activity activity, String selectBackupAds, String mainId, String backupId, int interval) {
        ask("UNITY", mainId);
    }

    public static void ShowIntertitialGoogleAds(Activity activity, String selectBackupAds, String mainId, String backupId, int interval) {
        ask("GOOGLE-ADS", mainId);
    }

    public static void ShowIntertitialMopub(Activity activity, String selectBackupAds, String mainId, String backupId, int interval) {
        ask("MOPUB", mainId);
    }

    public static void ShowIntertitialApplovinDis(Activity activity, String selectBackupAds, String mainId, String backupId, int interval) {
        ask("APPLOVIN-D", mainId);
    }

    public static void ShowIntertitialApplovinMax(Activity activity, String selectBackupAds, String mainId, String backupId, int interval) {
        ask("APPLOVIN-M", mainId);
    }

    public static void ShowIntertitialFAN(Activity activity, String selectBackupAds, String mainId, String backupId, int interval) {
        ask("FACEBOOK", mainId);
    }

    public static void ShowIntertitialSartApp(Activity activity, String selectBackupAds, String mainId, String backupId, int interval) {
        ask("STARTAPP", mainId);
    }
}
