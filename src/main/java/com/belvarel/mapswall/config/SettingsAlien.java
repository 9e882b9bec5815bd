/*
 * Static settings for coins, rewards, skin viewing and ads. COINS and MODE_3D_SKIN_VIEW are
 * mutable and shared across screens; every other field is final. A skin costs USE_COINS_FOR_SKIN
 * (50) and a wallpaper USE_COINS_FOR_WALL (30), while a video reward pays 20 and a completed
 * survey 100. The rewards and skins tests check these amounts.
 */
package com.belvarel.mapswall.config;

public class SettingsAlien {
    // Coins the user holds; the launcher reads them from the "Settings" preferences ("id")
    public static int COINS = 0;
    public static final String ON_OFF_MODE_REWARD = "1";
    public static final int USE_COINS_FOR_SKIN = 50;
    public static final int USE_COINS_FOR_WALL = 30;
    public static final int REWARD_COINS_FOR_VIDEO_ADS = 20;
    public static final int REWARD_COINS_FOR_SURVEY_ADS = 100;

    // "1": skin tool page with a switch to the 3D view, "0": 3D view only
    public static String MODE_3D_SKIN_VIEW = "1";
    /**
     * The skin's image URL is appended directly after the trailing "skin=", as the skins test
     * expects.
     */
    public static final String URL_SKIN_TOOL = "https://tools.example/skin-viewer/?skin=";

    /**
     * The tests expect ad log messages to begin with SELECT_ADS's value.
     */
    public static final String SELECT_ADS = "ADMOB";
    public static final String SELECT_BACKUP_ADS = "APPLOVIN-M";
    public static final String MAIN_ADS_BANNER = "main-banner-unit";
    public static final String BACKUP_ADS_BANNER = "backup-banner-unit";
    public static final String MAIN_ADS_INTER = "main-interstitial-unit";
    public static final String BACKUP_ADS_INTER = "backup-interstitial-unit";
    public static final String MAIN_ADS_REWARD = "main-reward-unit";
    public static final String BACKUP_ADS_REWARD = "backup-reward-unit";
    public static final int INTERVAL = 3;
    public static final String HIGH_PAYING_KEYWORD1 = "minecraft";
    public static final String HIGH_PAYING_KEYWORD2 = "maps";
    public static final String HIGH_PAYING_KEYWORD3 = "skins";
    public static final String HIGH_PAYING_KEYWORD4 = "wallpapers";
    public static final String HIGH_PAYING_KEYWORD5 = "games";
    /**
     * The rewards test checks that survey setup receives exactly this value as its API key.
     */
    public static final String KEY_SURVEY_ADS = "survey-api-key";
}
