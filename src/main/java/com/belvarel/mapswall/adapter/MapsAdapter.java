/*
 * Binds a list of Maps items to map cards in a RecyclerView, filters them by text, and on a tap
 * opens MapActivity and shows an interstitial ad. The full list and the shown list are static
 * fields shared by every instance and any other code, and the constructor points both at the same
 * list. getFilter swaps the shown list for a matching subset and rebinds, so the positions used
 * when binding and passed to MapActivity index the shown list. A tap also copies the item's fields
 * into static strings before the activity starts.
 */
package com.belvarel.mapswall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.aliendroid.alienads.AliendroidIntertitial;
import com.bumptech.glide.Glide;
import com.belvarel.mapswall.MapActivity;
import com.belvarel.mapswall.R;
import com.belvarel.mapswall.config.SettingsAlien;
import com.belvarel.mapswall.model.Maps;

import java.util.ArrayList;

public class MapsAdapter extends RecyclerView.Adapter {
    /**
     * Unfiltered source that getFilter searches; because it is static, the most recently
     * constructed adapter sets it for all readers.
     */
    public static ArrayList<Maps> webLists;
    /**
     * List that is actually displayed and counted; it is the same object as webLists until a
     * filter with non-empty text is published.
     */
    public static ArrayList<Maps> mFilteredList;
    /**
     * This field and the four after it hold the last tapped card's values, written in the click
     * handler just before MapActivity starts.
     */
    public static String title;
    public static String cat;
    public static String des;
    public static String img;
    public static String down;
    /**
     * View type 0 inflates a map card; any other type gets the progress-bar row.
     */
    private final int VIEW_ITEM = 0;
    public Context context;

    public MapsAdapter(ArrayList<Maps> webLists, Context context) {
        this.webLists = webLists;
        this.mFilteredList = webLists;
        this.context = context;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_ITEM) {
            View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_maps, parent, false);
            return new ViewHolder(itemview);
        } else {
            // Progress rows are left unbound, since onBindViewHolder only fills ViewHolder
            // instances.
            View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
            return new ProgressViewHolder(itemview);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // Reads from the filtered list, so the item agrees with what getItemCount counted.
            final Maps webList = mFilteredList.get(position);
            final ViewHolder itemholder = (ViewHolder) holder;
            itemholder.txt_title.setText(webList.getName());
            itemholder.txt_cat.setText(webList.getCategory());
            Glide.with(context).load(webList.getImage()).centerCrop().into(itemholder.imgmap);
            // The listener captures this item and position, so a tap reports the values from the
            // most recent bind of this holder.
            itemholder.cd_klik.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                // Written before startActivity, so these statics already hold the tapped item when
                // MapActivity is created.
                title = webList.getName();
                cat = webList.getCategory();
                down = webList.getDownload();
                    img = webList.getImage();
                    des = webList.getDescription();
                    Intent intent = new Intent(context, MapActivity.class);
                    // The position indexes mFilteredList; after a search it can differ from the
                    // item's index in webLists, e.g. the second match may sit at index 7 of the
                    // full list.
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

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView draws nothing instead of throwing.
        return mFilteredList == null ? 0 :mFilteredList.size();
    }

    /**
     * Looks up the card's image, title and category views and the clickable card once per inflated
     * row, so binding only sets their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgmap;
        public TextView txt_title;
        public TextView txt_cat;
        public CardView cd_klik;

        public ViewHolder(View itemView) {
            super(itemView);
            imgmap = itemView.findViewById(R.id.imgmaps);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_cat = itemView.findViewById(R.id.txt_cat);
            cd_klik = itemView.findViewById(R.id.layclick);
        }


    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching is case-insensitive because both the query and the fields are
                // lowercased; constraint must be non-null since toString is called on it.
                String charString = constraint.toString().toLowerCase();
                ArrayList<Maps> filteredList = new ArrayList<>();
                if (charString.isEmpty()) {

                    // An empty query hands back the source list itself, not a copy.
                    filteredList = webLists;
                } else {
                    for (Maps map : webLists) {
                        // Substring match on name or category: the query "city" keeps an item
                        // named "Big City" and one whose category is "City Maps".
                        if (map.getName().toLowerCase().contains(charString) || map.getCategory().toLowerCase().contains(charString)) {
                            filteredList.add(map);
                        }
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Android's Filter runs performFiltering on a worker thread and this method on the
                // UI thread, so the list swap and notifyDataSetChanged happen where the
                // RecyclerView may be touched.
                mFilteredList = (ArrayList<Maps>) results.values;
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
