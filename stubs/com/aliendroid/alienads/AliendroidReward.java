// Stand-in for the aliendroid ad library's rewarded ads, an ad service that can't be had here: it fills no ad,
// grants no reward and only logs which network and unit the app asked for.
package com.aliendroid.alienads;

import android.app.Activity;
import android.util.Log;

public class AliendroidReward {
    // Set when a rewarded ad has been watched to its end; the stand-in shows none, so it never sets it
    public static boolean unlockreward;

    private static void ask(String network, String unit) {
        Log.i("AliendroidReward", network + " " + unit + ": no ad filled");
    }

    public static void ShowRewardAdmob(Activity activity, String selectBackupAds, String mainId, String backupId) {
        ask("ADMOB", mainId);
    }

    public static void ShowRewardIron(Activity activity, String selectBackupAds, String mainId, String backupId) {
        ask("IRON", mainId);
    }

    public static void ShowRewardUnity(Activity activity, String selectBackupAds, String mainId, String backupId) {
        ask("UNITY", mainId);
    }

    public static void ShowRewardGoogleAds(Activity activity, String selectBackupAds, String mainId, String backupId) {
        ask("GOOGLE-ADS", mainId);
    }

    public static void ShowRewardApplovinDis(Activity activity, String selectBackupAds, String mainId, String backupId) {
        ask("APPLOVIN-D", mainId);
    }

    public static void ShowRewardApplovinMax(Activity activity, String selectBackupAds, String mainId, String backupId) {
        ask("APPLOVIN-M", mainId);
    }

    public static void ShowRewardStartApp(Activity activity, String selectBackupAds, String mainId, String backupId) {
        ask("STARTAPP", mainId);
    }
}
