/*
 * RecyclerView adapter for the wallpaper list: each row shows an item's html_url text and the
 * image Glide loads from its avatar_url. Tapping a row copies that item's two values into the
 * static NAME_IMAGE and URL_IMAGE fields, then starts WallpaperActivity with an intent that
 * carries no extras. The list is held in a static field, so every instance reads the list from the
 * most recent construction.
 */
package com.belvarel.mapswall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvarel.mapswall.R;
import com.belvarel.mapswall.WallpaperActivity;
import com.belvarel.mapswall.model.Wallpaper;

import java.util.ArrayList;

public class WallpaperAdapter extends RecyclerView.Adapter {
    public static ArrayList<Wallpaper> webLists;
    public static String NAME_IMAGE;
    public static String URL_IMAGE;
    public Context context;

    public WallpaperAdapter(ArrayList<Wallpaper> webLists, Context context) {
        this.webLists = webLists;
        // The context is used both for Glide and to start WallpaperActivity; the fragment passes
        // its activity.
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches each row itself.
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_more, parent, false);
        return new ViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The item is captured final per bind, so the listener set below refers to the item at
        // this position even after the holder is recycled and rebound.
        final Wallpaper webList = webLists.get(position);
        final ViewHolder itemholder = (ViewHolder) holder;
        itemholder.html_url.setText(webList.getHtml_url());
        Glide.with(context).load(webList.getAvatar_url()).centerCrop().into(itemholder.imageView);
        itemholder.cd_klik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields are written before startActivity, so the new screen finds this item
                // when it reads them.
                NAME_IMAGE = webList.getHtml_url();
                URL_IMAGE = webList.getAvatar_url();
                Intent intent = new Intent(context, WallpaperActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return webLists == null ? 0 : webLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView html_url;
        public CardView cd_klik;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            html_url = itemView.findViewById(R.id.html_url);
            // The tap target is the view found by R.id.linearLayout, held as cd_klik.
            cd_klik = itemView.findViewById(R.id.linearLayout);
        }
    }
}
