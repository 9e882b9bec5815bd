// Stand-in for the aliendroid ad library's banners, an ad service that can't be had here: it fills no ad
// and only logs which network and unit the app asked for.
package com.aliendroid.alienads;

import android.app.Activity;
import android.widget.RelativeLayout;
import android.util.Log;

public class AliendroidBanner {

    private static void ask(String network, String unit) {
        Log.i("AliendroidBanner", network + " " + unit + ": no ad filled");
    }

    public static void SmallBannerAdmob(Activity activity, RelativeLayout layAds, String selectBackupAds, String mainId, String backupId, String keyword1, String keyword2, String keyword3, String keyword4, String keyword5) {
        ask("ADMOB", mainId);
    }

    public static void SmallBannerIron(Activity activity, RelativeLayout layAds, String selectBackupAds, String mainId, String backupId) {
        ask("IRON", mainId);
    }

    public static void SmallBannerUnity(Activity activity, RelativeLayout layAds, String selectBackupAds, String mainId, String backupId) {
        ask("UNITY", mainId);
    }

    public static void SmallBannerGoogleAds(Activity activity, RelativeLayout layAds, String selectBackupAds, String mainId, String backupId) {
        ask("GOOGLE-ADS", mainId);
    }

    public static void SmallBannerMopub(Activity activity, RelativeLayout layAds, String selectBackupAds, String mainId, String backupId) {
        ask("MOPUB", mainId);
    }

    public static void SmallBannerApplovinDis(Activity activity, RelativeLayout layAds, String selectBackupAds, String mainId, String backupId) {
        ask("APPLOVIN-D", mainId);
    }

    public static void SmallBannerApplovinMax(Activity activity, RelativeLayout layAds, String selectBackupAds, String mainId, String backupId) {
        ask("APPLOVIN-M", mainId);
    }

    public static void SmallBannerFAN(Activity activity, RelativeLayout layAds, String selectBackupAds, String mainId, String backupId) {
        ask("FACEBOOK", mainId);
    }

    public static void SmallBannerStartApp(Activity activity, RelativeLayout layAds, String selectBackupAds, String mainId, String backupId) {
        ask("STARTAPP", mainId);
    }
}
