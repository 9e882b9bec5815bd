/*
 * Shows one entry of the shared filtered skin list and lets the user step through the list,
 * download the skin image or install it into a fixed folder. onCreate picks the list index from
 * saved state, the launch intent, or a default of 1. It builds the two target folders and sets the
 * title from the entry's name. It then shows either an inline HTML viewer built around the entry's
 * image URL or a remote tool page, with a switch to flip between the two. download and install
 * check the reward flag and the static coin count, then hand off to saveFile or installFile, which
 * copy the image on a worker thread and post the result, the coin deduction and a media scan back
 * to the UI thread. Every handler reads the shared position field, so each action works on
 * whichever entry is current.
 */
package com.belvarel.mapswall;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.aliendroid.alienads.AliendroidBanner;
import com.belvarel.mapswall.config.SettingsAlien;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Random;

import static com.belvarel.mapswall.adapter.SkinAdapter.mFilteredList;
import static com.belvarel.mapswall.config.SettingsAlien.COINS;
import static com.belvarel.mapswall.config.SettingsAlien.MODE_3D_SKIN_VIEW;
import static com.belvarel.mapswall.config.SettingsAlien.ON_OFF_MODE_REWARD;
import static com.belvarel.mapswall.config.SettingsAlien.SELECT_ADS;
import static com.belvarel.mapswall.config.SettingsAlien.URL_SKIN_TOOL;
import static com.belvarel.mapswall.config.SettingsAlien.USE_COINS_FOR_SKIN;

public class SkinActivity extends AppCompatActivity {
    TextView txt_title;
    private WebView mWebView,mWebView2;
    /**
     * Static and overwritten by onCreate, back and next; the install success toast reads it, so it
     * always names the entry shown when the copy finished.
     */
    public static String title;
    File root;
    /**
     * dirInstall receives installFile's fixed custom.png and dirDown receives saveFile's named
     * copies; from API 30 onward both point at the same folder.
     */
    File dirInstall, dirDown;
    /**
     * Dialog id matched in onCreateDialog; any other id yields no dialog.
     */
    public static final int progress_bar_type = 0;
    private ProgressDialog pDialog;
    /**
     * Millisecond timeouts: 15 s to connect and 30 s between reads, applied to both copy paths.
     */
    private final int TIMEOUT_CONNECTION = 15000;
    private final int TIMEOUT_SOCKET = 30000;
    /**
     * Index into mFilteredList that every handler reads; it is saved under the key "position" so
     * it survives activity recreation.
     */
    private int position = 0;
    public static FrameLayout mainLayout;
    private long total = 0;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin);
        Bundle extras = getIntent().getExtras();
        // A fresh launch takes the intent extra, and Bundle.getInt gives 0 if that key is absent.
        // A recreation prefers saved state even when extras exist. With neither, the index falls
        // back to 1, which assumes the list has at least two entries.
        if (extras != null && savedInstanceState == null) {
            position = extras.getInt("position");
        } else {
            if (savedInstanceState != null) {
                position = savedInstanceState.getInt("position");
            } else {
                position = 1;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            root = Environment.getExternalStorageDirectory();
        } else {
            root = Environment.getExternalStorageDirectory();
        }
        // From API 30 (R) onward, both folders are an app-named subfolder of public Documents.
        // Below that, installs go to a fixed game data path and downloads go to an app-named
        // folder at the storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dirInstall = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + getString(R.string.app_name));
            dirDown = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + "/" + getString(R.string.app_name));
        } else {
            dirInstall = new File(Environment.getExternalStorageDirectory() + "/games/com.mojang/minecraftpe/");
            dirDown = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));
        }
        // mkdirs also creates missing parents; its result is not checked, so a folder that can't
        // be created surfaces later as an exception inside the copy threads, which they report as
        // failed.
        if (!dirInstall.exists()) {
            dirInstall.mkdirs();
        }
        if (!dirDown.exists()) {
            dirDown.mkdirs();
        }
        txt_title = findViewById(R.id.toolbarTextView);
        // Each replace removes the substring wherever it occurs, not only at the end; e.g.
        // "steve.png" becomes "steve". ".jpeg" does not contain ".jpg", so removing ".jpg" first
        // leaves ".jpeg" for its own replace.
        title = mFilteredList.get(position).getName();
        title = title.replace(".jpg", "");
        title = title.replace(".jpeg", "");
        title = title.replace(".png", "");
        title = title.replace(".webp", "");
        txt_title.setText(title);
        final Switch switch1 = findViewById(R.id.switch1);
        // mWebView2 shows the remote tool page and mWebView shows the inline HTML; both get the
        // same client classes and settings so the switch can swap them freely.
        mWebView2 = findViewById(R.id.webview2);
        mWebView2.setWebViewClient(new MyBrowser());
        mWebView2.setWebChromeClient(new ChromeClient());
        WebSettings settings2 = mWebView2.getSettings();
        settings2.setJavaScriptEnabled(true);
        // An ARGB value of all zeros is fully transparent, so the layout behind shows through
        // around the page.
        mWebView2.setBackgroundColor(0x00000000);
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        mWebView2.getSettings().setBuiltInZoomControls(true);
        mWebView2.getSettings().setDisplayZoomControls(false);
        settings2.setAllowFileAccess(true);
        settings2.setAppCacheEnabled(true);
        mWebView = findViewById(R.id.webview);
        mWebView.setWebViewClient(new MyBrowser());
        mWebView.setWebChromeClient(new ChromeClient());
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        mWebView.setBackgroundColor(0x00000000);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // The entry's image URL. It is appended raw to URL_SKIN_TOOL with no encoding, so the tool
        // URL must end where a skin URL can follow.
        String detailskin = mFilteredList.get(position).getInstall();
        // "0" selects the inline viewer only and hides the switch; any other value starts on the
        // remote tool page with the switch shown and unchecked.
        if (MODE_3D_SKIN_VIEW.equals("0")) {
            try {
                // A CSS-only viewer: every element under #skin-viewer uses the entry URL, in
                // single quotes, as its background image. Head, body, arms and legs each get six
                // face divs plus an accessory layer, and the stylesheet positions them.
                String data = "<!doctype html><html><head><meta charset=\"utf-8\"><title>Minecraft 3D and 2D Skin Viewer in pure CSS</title><meta name=\"author\" content=\"Alex Sample\"><meta name=\"viewport\" content=\"width=device-width, height=device-height, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>" +
                        "<link rel=\"stylesheet\" href=\"https://cdn.example/uploads/demo/skinmincraft/view.css\">" +
                        "<link rel=\"stylesheet\" href=\"https://cdnjs.cloudflare.com/ajax/libs/highlight.js/9.12.0/styles/default.min.css\">" +
                        "<script src=\"https://cdnjs.cloudflare.com/ajax/libs/highlight.js/9.12.0/highlight.min.js\"></script>" +
                        "<script>hljs.initHighlightingOnLoad();</script><style>body { max-width: ;margin: 0 auto;}</style></head><body><style>#skin-viewer *{ background-image: url(" + "\'" + mFilteredList.get(position).getInstall() + "\'" + "); }</style>" +
                        "<div id=\"skin-viewer\" class=\"mc-skin-viewer-11x spin\"><div class=\"player\"><div class=\"head\" ><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div><div class=\"body\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div><div class=\"left-arm\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div><div class=\"right-arm\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div><div class=\"left-leg\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div><div class=\"right-leg\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div></div></div>" +
                        "</body></html>";
                mWebView.setVisibility(View.VISIBLE);
                mWebView2.setVisibility(View.GONE);
                // loadData needs the body percent-encoded. URLEncoder uses form encoding, where a
                // space becomes '+', so replaceAll turns each '+' into %20. For example,
                // "<!doctype html>" becomes "%3C%21doctype%20html%3E". A literal '+' in the page
                // is already encoded as %2B, so it is unaffected.
                mWebView.loadData(URLEncoder.encode(data, "utf-8").replaceAll("\\+", "%20"), "text/html", "utf-8");
            } catch (UnsupportedEncodingException e) {
                Log.e("webview", "", e);
            }
            switch1.setVisibility(View.GONE);
        } else {
            switch1.setVisibility(View.VISIBLE);
            mWebView2.loadUrl(URL_SKIN_TOOL + detailskin);
        }
        // Each toggle reads mFilteredList.get(position) at that moment instead of reusing
        // detailskin, so it uses the current index rather than the launch one.
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked shows the tool page; unchecked rebuilds the same inline page as
                // onCreate's "0" branch and hides the tool view.
                if (isChecked) {
                    mWebView2.loadUrl(URL_SKIN_TOOL + mFilteredList.get(position).getInstall());
                    mWebView2.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.GONE);
                } else {
                    try {
                        String data = "<!doctype html><html><head><meta charset=\"utf-8\"><title>Minecraft 3D and 2D Skin Viewer in pure CSS</title><meta name=\"author\" content=\"Alex Sample\"><meta name=\"viewport\" content=\"width=device-width, height=device-height, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>" +
                                "<link rel=\"stylesheet\" href=\"https://cdn.example/uploads/demo/skinmincraft/view.css\">" +
                                "<link rel=\"stylesheet\" href=\"https://cdnjs.cloudflare.com/ajax/libs/highlight.js/9.12.0/styles/default.min.css\">" +
                                "<script src=\"https://cdnjs.cloudflare.com/ajax/libs/highlight.js/9.12.0/highlight.min.js\"></script>" +
                                "<script>hljs.initHighlightingOnLoad();</script><style>body { max-width: ;margin: 0 auto;}</style></head><body><style>#skin-viewer *{ background-image: url(" + "\'" + mFilteredList.get(position).getInstall() + "\'" + "); }</style>" +
                                "<div id=\"skin-viewer\" class=\"mc-skin-viewer-11x spin\"><div class=\"player\"><div class=\"head\" ><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div><div class=\"body\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div><div class=\"left-arm\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div><div class=\"right-arm\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div><div class=\"left-leg\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div><div class=\"right-leg\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div><div class=\"bottom\"></div></div></div></div></div>" +
                                "</body></html>";
                        mWebView.setVisibility(View.VISIBLE);
                        mWebView2.setVisibility(View.GONE);
                        mWebView.loadData(URLEncoder.encode(data, "utf-8").replaceAll("\\+", "%20"), "text/html", "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        Log.e("webview", "", e);
                    }
                }
            }
        });
        RelativeLayout layAds = findViewById(R.id.layAds);
        // SELECT_ADS picks which banner network fills layAds, passing the backup network and both
        // unit ids; a value matching no case leaves the layout without a banner.
        switch (SELECT_ADS) {
            case "IRON":
                AliendroidBanner.SmallBannerIron(SkinActivity.this, layAds, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_BANNER, SettingsAlien.BACKUP_ADS_BANNER);
                break;
            case "ADMOB":
                // The AdMob variant also takes five keyword strings from SettingsAlien.
                AliendroidBanner.SmallBannerAdmob(SkinActivity.this, layAds, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_BANNER, SettingsAlien.BACKUP_ADS_BANNER, SettingsAlien.HIGH_PAYING_KEYWORD1, SettingsAlien.HIGH_PAYING_KEYWORD2, SettingsAlien.HIGH_PAYING_KEYWORD3, SettingsAlien.HIGH_PAYING_KEYWORD4, SettingsAlien.HIGH_PAYING_KEYWORD5);
                break;
            case "GOOGLE_ADS":
                AliendroidBanner.SmallBannerGoogleAds(SkinActivity.this, layAds, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_BANNER, SettingsAlien.BACKUP_ADS_BANNER);
                break;
            case "APPLOVIN-D":
                AliendroidBanner.SmallBannerApplovinDis(SkinActivity.this, layAds, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_BANNER, SettingsAlien.BACKUP_ADS_BANNER);
                break;
            case "APPLOVIN-M":
                AliendroidBanner.SmallBannerApplovinMax(SkinActivity.this, layAds, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_BANNER, SettingsAlien.BACKUP_ADS_BANNER);
                break;
            case "UNITY":
                AliendroidBanner.SmallBannerUnity(SkinActivity.this, layAds, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_BANNER, SettingsAlien.BACKUP_ADS_BANNER);
                break;
            case "STARTAPP":
                AliendroidBanner.SmallBannerStartApp(SkinActivity.this, layAds, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_BANNER, SettingsAlien.BACKUP_ADS_BANNER);
                break;
            case "MOPUB":
                AliendroidBanner.SmallBannerMopub(SkinActivity.this, layAds, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_BANNER, SettingsAlien.BACKUP_ADS_BANNER);
                break;
            case "FACEBOOK":
                AliendroidBanner.SmallBannerFAN(SkinActivity.this, layAds, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_BANNER, SettingsAlien.BACKUP_ADS_BANNER);
                break;
        }
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case progress_bar_type:
                pDialog = new ProgressDialog(this);
                pDialog.setMessage("Load Data " + getString(R.string.app_name));
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(true);
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    /**
     * Steps back with wraparound. With 5 entries, index 0 becomes -1 and then (-1 + 5) % 5 = 4.
     * The size is added because Java's % keeps the sign of the dividend. Only the title and index
     * change here. An empty list throws ArithmeticException from the modulo by zero.
     */
    public void back(View view) {
        position--;
        position = (position + mFilteredList.size()) % mFilteredList.size();
        title = mFilteredList.get(position).getName();
        title = title.replace(".jpg", "");
        title = title.replace(".jpeg", "");
        title = title.replace(".png", "");
        title = title.replace(".webp", "");
        txt_title.setText(title);
    }

    /**
     * Steps forward with wraparound: with 5 entries, 4 becomes 5 % 5 = 0. An empty list throws
     * ArithmeticException, as in back.
     */
    public void next(View view) {
        position++;
        position = position % mFilteredList.size();
        title = mFilteredList.get(position).getName();
        title = title.replace(".jpg", "");
        title = title.replace(".jpeg", "");
        title = title.replace(".png", "");
        title = title.replace(".webp", "");
        txt_title.setText(title);
    }

    /**
     * In reward mode ("1"), the copy needs COINS of at least USE_COINS_FOR_SKIN; otherwise the
     * dialog offers a way out. In any other mode it saves directly. The coin deduction happens
     * later, in saveFile's success path.
     */
    public void download(View view) {
        if (ON_OFF_MODE_REWARD.equals("1")) {
            if (COINS >= USE_COINS_FOR_SKIN) {
                Random random = new Random();
                // nextInt(1000) gives 0 to 999. The file name uses the raw entry name, not the
                // stripped title, so "steve.png" with suffix 42 becomes "/steve.png42.png". A
                // repeated suffix overwrites the earlier file, because FileOutputStream truncates.
                int suffix = random.nextInt(1000);
                saveFile(mFilteredList.get(position).getInstall(), "/" + mFilteredList.get(position).getName() + suffix + ".png");
                } else {
                AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setCancelable(true);
                b.setIcon(R.drawable.ic_baseline_local_activity_24);
                b.setTitle("No coins");
                b.setMessage(getString(R.string.enough_coins));
                b.setInverseBackgroundForced(true);
                b.setPositiveButton("Get Coins", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "Get Coins" only finishes this activity, returning to whatever screen
                        // launched it.
                        finish();
                    }
                });
                b.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                b.create().show();
                }
        } else {
            Random random = new Random();
            int suffix = random.nextInt(1000);
            saveFile(mFilteredList.get(position).getInstall(), "/" + mFilteredList.get(position).getName() + suffix + ".png");
        }
    }

    /**
     * Shares download's coin check. From API 30 onward, install does not write to dirInstall; it
     * offers a dialog whose positive button saves to dirDown instead. Below API 30 it calls
     * installFile directly.
     */
    public void install(View view) {
        if (ON_OFF_MODE_REWARD.equals("1")) {
            if (COINS >= USE_COINS_FOR_SKIN) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    AlertDialog.Builder b = new AlertDialog.Builder(this);
                    b.setCancelable(true);
                    b.setIcon(R.drawable.ic_baseline_add_alert_24);
                    b.setTitle("Failed Install");
                    b.setMessage("Cant Install Skin to folder MCPE for Android 11 or higher, please select Download");
                    b.setInverseBackgroundForced(true);
                    b.setPositiveButton("Download", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The suffix is drawn when the button is tapped, and position is read
                            // then too, so the copy targets the entry current at the moment of the
                            // tap.
                            Random random = new Random();
                            int suffix = random.nextInt(1000);
                            saveFile(mFilteredList.get(position).getInstall(), "/" + mFilteredList.get(position).getName() + suffix + ".png");
                        }
                    });
                    b.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    b.create().show();
                } else {
                    // Reached only below API 30, where dirInstall is the fixed game path.
                    installFile(mFilteredList.get(position).getInstall());
                }
            } else {
                AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setCancelable(true);
                b.setIcon(R.drawable.ic_baseline_local_activity_24);
                b.setTitle("No coins");
                b.setMessage(getString(R.string.enough_coins));
                b.setInverseBackgroundForced(true);
                b.setPositiveButton("Get Coins", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                b.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                b.create().show();
            }
        } else {
            // Reward mode off: the same API split as above, with no coin check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setCancelable(true);
                b.setIcon(R.drawable.ic_baseline_add_alert_24);
                b.setTitle("Failed Install");
                b.setMessage("Cant Install Skin to folder MCPE for Android 11 or higher, please select Download");
                b.setInverseBackgroundForced(true);
                b.setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Random random = new Random();
                        int suffix = random.nextInt(1000);
                        saveFile(mFilteredList.get(position).getInstall(), "/" + mFilteredList.get(position).getName() + suffix + ".png");
                    }
                });
                b.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                b.create().show();
            } else {
                installFile(mFilteredList.get(position).getInstall());
            }
        }
    }
    /**
     * Always writes dirInstall/custom.png, replacing any earlier install. The progress dialog is
     * shown on the caller's UI thread. The network copy runs on a new thread, and every later UI
     * touch goes through runOnUiThread.
     */
    private void installFile(final String download_link) {
        final ProgressDialog progressDialog = new ProgressDialog(SkinActivity.this);
        progressDialog.setMessage("Install Skin...");
        progressDialog.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    URL url = new URL(download_link);
                    URLConnection connection = url.openConnection();
                    connection.setReadTimeout(TIMEOUT_SOCKET);
                    connection.setConnectTimeout(TIMEOUT_CONNECTION);
                    InputStream input = connection.getInputStream();
                    // try-with-resources closes the buffered stream, and with it the connection's
                    // input, plus the output, whether or not the loop throws. Reads use a 5 KiB
                    // buffer; read returns -1 at end of stream. Only len bytes are written,
                    // because a read can fill the buffer partway.
                    try (BufferedInputStream inputBuffer = new BufferedInputStream(input, 5 * 1024);
                         FileOutputStream output = new FileOutputStream(dirInstall + "/custom.png")) {
                        byte buffer[] = new byte[5 * 1024];
                        while (true) {
                            int len = inputBuffer.read(buffer);
                            if (len == -1) {
                                break;
                            }

                            output.write(buffer, 0, len);
                        }
                        output.flush();
                    }
                    // Runs only after the whole body was written and flushed, so a failed copy
                    // changes no coins.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(SkinActivity.this, "Install Success skin " + title, Toast.LENGTH_LONG).show();
                            refreshAndroidGallery(Uri.fromFile(new File(dirInstall + "/custom.png")));
                            // The balance is persisted in prefs "Settings" under key "id"; e.g.
                            // COINS 50 with USE_COINS_FOR_SKIN 10 stores 40.
                            COINS = COINS -USE_COINS_FOR_SKIN;
                            SharedPreferences.Editor editor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
                            editor.putInt("id", COINS);
                            editor.apply();
                        }
                    });
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(SkinActivity.this, "Install Failed", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * name starts with "/" and is appended to dirDown as a string, giving e.g.
     * dirDown/steve.png42.png. The progress dialog and the threading follow the same pattern as
     * installFile.
     */
    private void saveFile(final String download_link, final String name) {
        final ProgressDialog progressDialog = new ProgressDialog(SkinActivity.this);
        progressDialog.setMessage("Download Skin...");
        progressDialog.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    URL url = new URL(download_link);
                    URLConnection connection = url.openConnection();
                    connection.setReadTimeout(TIMEOUT_SOCKET);
                    connection.setConnectTimeout(TIMEOUT_CONNECTION);
                    InputStream input = connection.getInputStream();
                    // The connection is opened before this check. A name whose canonical path
                    // leaves dirDown, for example one with "../" segments, is rejected: the input
                    // is closed here because no try-with-resources owns it yet, and the
                    // IOException becomes the "Save Failed" toast.
                    File target = new File(dirDown + name);
                    if (!isInsideDir(dirDown, target)) {
                        input.close();
                        throw new IOException("Invalid file name: " + name);
                    }
                    try (BufferedInputStream inputBuffer = new BufferedInputStream(input, 5 * 1024);
                         FileOutputStream output = new FileOutputStream(target)) {
                        byte buffer[] = new byte[5 * 1024];
                        while (true) {
                            int len = inputBuffer.read(buffer);
                            if (len == -1) {
                                break;
                            }

                            output.write(buffer, 0, len);
                        }
                        output.flush();
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(SkinActivity.this, "Save Success to Folder " + getString(R.string.app_name), Toast.LENGTH_LONG).show();
                            // Rebuilds the same path as target so the media scanner indexes the
                            // file just written.
                            refreshAndroidGallery(Uri.fromFile(new File(dirDown + name)));
                            // The coin deduction and persistence follow installFile's success path
                            // and run whichever caller started the save.
                            COINS = COINS -USE_COINS_FOR_SKIN;
                            SharedPreferences.Editor editor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
                            editor.putInt("id", COINS);
                            editor.apply();
                        }
                    });
                } catch (Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            progressDialog.dismiss();
                            Toast.makeText(SkinActivity.this, "Save Failed", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * Canonical paths resolve "." and ".." and symbolic links before comparing. Adding the
     * trailing separator stops sibling folders from matching by prefix. For example, with dir
     * /a/skins the base is "/a/skins/", so /a/skins2/x is outside. dir itself is outside too,
     * since its canonical path lacks the trailing separator.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Broadcasts a media-scan request for the file URI so gallery apps index the new image.
     */
    public void refreshAndroidGallery(Uri fileUri) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(fileUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Keeps every link navigation inside the WebView that started it; returning true tells the
     * WebView the client handled the URL.
     */
    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * On a load error it shows a connectivity toast and replaces the page with about:blank, so
         * the WebView's own error page is never left on screen.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            Toast.makeText(SkinActivity.this, "please activate internet !! ",
                    Toast.LENGTH_SHORT).show();
            view.loadUrl("about:blank");
        }
    }
    /**
     * Handles full-screen content from the page by laying it over the window's decor view. It
     * saves the orientation and system UI flags beforehand and restores them when the content is
     * hidden.
     */
    private class ChromeClient extends WebChromeClient {
        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;
        protected FrameLayout mFullscreenContainer;
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;

        /**
         * Returns no poster while no custom view is active; otherwise it returns the app's
         * video_poster drawable.
         */
        public Bitmap getDefaultVideoPoster() {
            if (mCustomView == null) {
                return null;
            }
            return BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.video_poster);
        }

        /**
         * Undoes onShowCustomView: it removes the overlay, restores the saved flags and
         * orientation, and only then tells the WebView through the callback that the view is gone.
         * The cast assumes the decor view is a FrameLayout.
         */
        public void onHideCustomView() {
            ((FrameLayout) getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
        }

        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // A second show request while one view is already up tears that view down and ignores
            // the new one.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = view;
            // Saved before any change so onHideCustomView can restore exactly these values.
            this.mOriginalSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getRequestedOrientation();
            this.mCustomViewCallback = callback;
            ((FrameLayout) getWindow().getDecorView()).addView(this.mCustomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // The hide flags remove the status and navigation bars, the layout flags let the view
            // draw under them, and IMMERSIVE keeps the bars hidden until the user swipes from an
            // edge.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
    }
