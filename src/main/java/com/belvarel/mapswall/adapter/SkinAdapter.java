/*
 * Binds Skin items to rows that each render a spinning 3D preview of the skin in a WebView,
 * filters them by name, and on a tap opens SkinActivity and shows an interstitial ad. For every
 * bind, onBindViewHolder builds a whole HTML page whose background image is the item's install URL
 * escaped by cssString, then percent-encodes the page and loads it with loadData. The full and
 * shown lists are static fields; the constructor points both at the same list and getFilter
 * replaces the shown one. ViewHolder configures each WebView once, so binding only swaps page
 * content.
 */
package com.belvarel.mapswall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Filter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aliendroid.alienads.AliendroidIntertitial;
import com.belvarel.mapswall.R;
import com.belvarel.mapswall.SkinActivity;
import com.belvarel.mapswall.config.SettingsAlien;
import com.belvarel.mapswall.model.Skin;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class SkinAdapter extends RecyclerView.Adapter {
    /**
     * Source list searched by getFilter; static, so the latest constructed adapter sets it for
     * every reader.
     */
    public static ArrayList<Skin> webLists;
    /**
     * Name of the last tapped skin, with any .png suffix kept, set just before SkinActivity
     * starts.
     */
    public static String nameimg;
    /**
     * Displayed list; it is the same object as webLists until a filter with non-empty text is
     * published.
     */
    public static ArrayList<Skin> mFilteredList;
    public static String ulrgbr;
    public static String filter_guide;
    /**
     * View type 0 gets a skin row; any other type gets the progress-bar layout, which
     * onBindViewHolder leaves unbound.
     */
    private final int VIEW_ITEM = 0;
    public Context context;

    public SkinAdapter(ArrayList<Skin> webLists, Context context) {
        this.webLists = webLists;
        this.mFilteredList = webLists;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_skin, parent, false);
            return new ViewHolder(itemview);
        } else {
            View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new ProgressViewHolder(itemview);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // Position indexes mFilteredList, the list that getItemCount counts.
            final Skin webList = mFilteredList.get(position);
            String name = webList.getName();
            // replace removes every ".png" in the name, not only a trailing one: "steve.png" shows
            // as "steve" and "a.png.png" as "a".
            String txt_list = name.replace(".png", "");
            final ViewHolder itemholder = (ViewHolder) holder;
            itemholder.txt_title.setText(txt_list);

            // Spinning CSS 3D model textured with the skin image
            String mContent;
            try {
                // The install URL lands inside a quoted CSS url() in a style block, which is why
                // cssString escapes it; the rest of the page is fixed markup with one div per face
                // for the head, body, arms and legs, each with an accessory layer.
                mContent =
                        "<!doctype html>"
                                + "<html><head><meta charset=\"utf-8\">"
                                + "<title>Minecraft 3D and 2D Skin Viewer in pure CSS</title>"
                                + "<meta name=\"author\" content=\"Sample Author\">"
                                + "<meta name=\"viewport\" content=\"width=200, height=150, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/>"
                                + "<link rel=\"stylesheet\" href=\"https://assets.example/uploads/demo/skinmincraft/view.css\">"
                                + "<link rel=\"stylesheet\" href=\"https://cdnjs.cloudflare.com/ajax/libs/highlight.js/9.12.0/styles/default.min.css\">"
                                + "<script src=\"https://cdnjs.cloudflare.com/ajax/libs/highlight.js/9.12.0/highlight.min.js\"></script>"
                                + "<script>hljs.initHighlightingOnLoad();</script>"
                                + "<style>"
                                + "body { max-width: 200px;"
                                + "margin: 0 auto;"
                                + "}"
                                + "</style></head><body><style>#skin-viewer *{ background-image: url('"+cssString(mFilteredList.get(position).getInstall())+"')"+"; }</style>"
                                + "<div id=\"skin-viewer\" class=\"mc-skin-viewer-11x spin\"><div class=\"player\"><div class=\"head\" >"
                                + "<div class=\"top\"></div><div class=\"left\"></div>"
                                + "<div class=\"front\"></div><div class=\"right\"></div>"
                                + "<div class=\"back\"></div><div class=\"bottom\"></div>"
                                + "<div class=\"accessory\"><div class=\"top\"></div>"
                                + "<div class=\"left\"></div><div class=\"front\"></div>"
                                + "<div class=\"right\"></div><div class=\"back\"></div>"
                                + "<div class=\"bottom\"></div></div></div><div class=\"body\"><div class=\"top\"></div>"
                                + "<div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div>"
                                + "<div class=\"bottom\"></div><div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div>"
                                + "<div class=\"front\"></div><div class=\"right\"></div><div class=\"back\"></div>"
                                + "<div class=\"bottom\"></div></div></div><div class=\"left-arm\"><div class=\"top\"></div>"
                                + "<div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div>"
                                + "<div class=\"back\"></div><div class=\"bottom\"></div>"
                                + "<div class=\"accessory\"><div class=\"top\"></div>"
                                + "<div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div>"
                                + "<div class=\"back\"></div><div class=\"bottom\"></div>"
                                + "</div></div><div class=\"right-arm\"><div class=\"top\"></div>"
                                + "<div class=\"left\"></div><div class=\"front\"></div>"
                                + "<div class=\"right\"></div><div class=\"back\"></div>"
                                + "<div class=\"bottom\"></div><div class=\"accessory\">"
                                + "<div class=\"top\"></div><div class=\"left\"></div>"
                                + "<div class=\"front\"></div><div class=\"right\"></div>"
                                + "<div class=\"back\"></div><div class=\"bottom\"></div></div></div>"
                                + "<div class=\"left-leg\"><div class=\"top\"></div><div class=\"left\"></div>"
                                + "<div class=\"front\"></div><div class=\"right\"></div>"
                                + "<div class=\"back\"></div><div class=\"bottom\"></div>"
                                + "<div class=\"accessory\"><div class=\"top\"></div><div class=\"left\"></div>"
                                + "<div class=\"front\"></div><div class=\"right\"></div>"
                                + "<div class=\"back\"></div><div class=\"bottom\"></div>"
                                + "</div></div><div class=\"right-leg\"><div class=\"top\"></div>"
                                + "<div class=\"left\"></div><div class=\"front\"></div><div class=\"right\"></div>"
                                + "<div class=\"back\"></div><div class=\"bottom\"></div><div class=\"accessory\">"
                                + "<div class=\"top\"></div><div class=\"left\"></div><div class=\"front\"></div>"
                                + "<div class=\"right\"></div><div class=\"back\"></div>"
                                + "<div class=\"bottom\"></div></div></div></div></div></body></html>";
                // loadData treats its data as percent-encoded, so the page is URL-encoded first.
                // URLEncoder turns spaces into '+', which would stay literal, so each '+' becomes
                // %20; a real plus was already encoded as %2B and is untouched: "a b+c" becomes
                // "a+b%2Bc", then "a%20b%2Bc".
                itemholder.webView.loadData(URLEncoder.encode(
                        mContent, "utf-8").replaceAll("\\+", "%20"), "text/html", "utf-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported, so this is not expected; if it happened, the reused
                // WebView would keep the page it showed before.
                Log.e("webview", "", e);
            }

            itemholder.cd_klik.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The stored name keeps its .png suffix, unlike the displayed title.
                    nameimg = webList.getName();
                    Intent intent = new Intent(context, SkinActivity.class);
                    // Index into the filtered list, not into webLists, once a search is active.
                    intent.putExtra("position", position);
                    context.startActivity(intent);

                    // Show an interstitial from the configured ad network
                    switch (SettingsAlien.SELECT_ADS) {
                        case "ADMOB":
                            AliendroidIntertitial.ShowIntertitialAdmob((Activity) context, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTER, SettingsAlien.BACKUP_ADS_INTER, SettingsAlien.INTERVAL, SettingsAlien.HIGH_PAYING_KEYWORD1, SettingsAlien.HIGH_PAYING_KEYWORD2, SettingsAlien.HIGH_PAYING_KEYWORD3, SettingsAlien.HIGH_PAYING_KEYWORD4, SettingsAlien.HIGH_PAYING_KEYWORD5);
                            break;
                        case "FACEBOOK":
                            AliendroidIntertitial.ShowIntertitialFAN((Activity) context, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTER, SettingsAlien.BACKUP_ADS_INTER, SettingsAlien.INTERVAL);
                            break;
                        case "STARTAPP":
                            AliendroidIntertitial.ShowIntertitialSartApp((Activity) context, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTER, SettingsAlien.BACKUP_ADS_INTER, SettingsAlien.INTERVAL);
                            break;
                        case "APPLOVIN-D":
                        case "APPLOVIN-D-NB":
                            AliendroidIntertitial.ShowIntertitialApplovinDis((Activity) context, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTER, SettingsAlien.BACKUP_ADS_INTER, SettingsAlien.INTERVAL);
                            break;
                        case "APPLOVIN-M":
                        case "APPLOVIN-M-NB":
                            AliendroidIntertitial.ShowIntertitialApplovinMax((Activity) context, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTER, SettingsAlien.BACKUP_ADS_INTER, SettingsAlien.INTERVAL);
                            break;
                        case "IRON":
                            AliendroidIntertitial.ShowIntertitialIron((Activity) context, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTER, SettingsAlien.BACKUP_ADS_INTER, SettingsAlien.INTERVAL);
                            break;
                        case "UNITY":
                            AliendroidIntertitial.ShowIntertitialUnity((Activity) context, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTER, SettingsAlien.BACKUP_ADS_INTER, SettingsAlien.INTERVAL);
                            break;
                        case "MOPUB":
                            AliendroidIntertitial.ShowIntertitialMopub((Activity) context, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTER, SettingsAlien.BACKUP_ADS_INTER, SettingsAlien.INTERVAL);
                            break;
                        case "GOOGLE-ADS":
                            AliendroidIntertitial.ShowIntertitialGoogleAds((Activity) context, SettingsAlien.SELECT_BACKUP_ADS, SettingsAlien.MAIN_ADS_INTER, SettingsAlien.BACKUP_ADS_INTER, SettingsAlien.INTERVAL);
                            break;
                    }
                }
            });
        }
    }


    /**
     * Escapes a value for a quoted CSS url(). ASCII letters, digits and the listed URL punctuation
     * pass through, and any other code point becomes a backslash, its lowercase hex value and a
     * space. The space ends the escape, so a following hex-like character isn't read into it. For
     * example, an apostrophe becomes "\27 " and a space becomes "\20 ", so neither can close the
     * quote. A null value becomes the text "null".
     */
    private static String cssString(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        // Steps by code point rather than char: a character outside the BMP such as U+1F600
        // becomes the single escape "\1f600 ", and i advances by 2.
        for (int i = 0; i < s.length(); ) {
            int c = s.codePointAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || ":/.-_~?#[]@!$&()*+,;=%".indexOf(c) >= 0) {
                sb.appendCodePoint(c);
            } else {
                sb.append('\\').append(Integer.toHexString(c)).append(' ');
            }
            i += Character.charCount(c);
        }
        return sb.toString();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mFilteredList == null ? 0 :mFilteredList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public WebView webView;
        public TextView txt_title;
        public RelativeLayout cd_klik;

        public ViewHolder(View itemView) {
            super(itemView);
            // Each holder sets up its WebView once here, so later binds only load new page
            // content.
            webView = itemView.findViewById(R.id.imageView);
            WebSettings webSettings = webView.getSettings();
            // The generated page contains script tags, which run only with JavaScript enabled.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setUseWideViewPort(true);
            CookieManager cookieManager = CookieManager.getInstance();
            // Third-party cookies are accepted for this WebView only, which loads stylesheets and
            // scripts from other hosts.
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            // Fully transparent, so the row's own background shows behind the preview.
            webView.setBackgroundColor(0x00000000);
            webSettings.setLoadWithOverviewMode(true);
            // Starts zoomed out to 50 percent; together with the wide viewport and overview mode,
            // this shows the page, declared 200 wide in its viewport tag, inside the small row.
            webView.setInitialScale( 50 );
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
            txt_title = itemView.findViewById(R.id.txt_title);
            cd_klik = itemView.findViewById(R.id.cd_klik2);
        }


    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Case-insensitive; constraint must be non-null, because toString is called on it.
                String charString = constraint.toString().toLowerCase();
                ArrayList<Skin> filteredList = new ArrayList<>();
                if (charString.isEmpty()) {

                    // An empty query restores the source list itself, not a copy.
                    filteredList = webLists;
                } else {
                    for (Skin skin : webLists) {
                        // Only the name is searched, including its suffix, so the query "png"
                        // matches every skin whose name contains it.
                        if (skin.getName().toLowerCase().contains(charString)) {
                            filteredList.add(skin);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after performFiltering finishes on Filter's worker thread;
                // it replaces the displayed list and rebinds every row, rebuilding each visible
                // WebView page.
                mFilteredList = (ArrayList<Skin>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holder for the progress-bar row layout.
     */
    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        private ProgressViewHolder(View v) {
            super(v);
            ProgressBar progressBar = v.findViewById(R.id.progressBar);
        }
    }
}
