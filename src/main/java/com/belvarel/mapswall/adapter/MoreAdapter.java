/*
 * Shows MoreList entries as cards with a title and an image, and when a card is tapped, opens its
 * link in whatever app handles ACTION_VIEW. The list is kept in a static field, so constructing
 * another adapter replaces it for every instance.
 */
package com.belvarel.mapswall.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvarel.mapswall.R;
import com.belvarel.mapswall.model.MoreList;

import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter {
    public static List<MoreList> webLists;
    public Context context;

    public MoreAdapter(List<MoreList> webLists, Context context) {
        this.webLists = webLists;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_more, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // Glide loads the image asynchronously into the reused ImageView, center-cropped to
            // fill it.
            final MoreList webList = webLists.get(position);
            ViewHolder viewholder = (ViewHolder) holder;
            viewholder.html_url.setText(webList.getTitle());
            Glide.with(context).load(webList.getImage()).centerCrop().into(viewholder.imageView);
            viewholder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The stored link is parsed unchanged and handed to the system as the Intent's
                    // data, so it must already be a complete URI.
                    String url = webList.getLink();
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    context.startActivity(i);

                }


            });

        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is read without a null check.
        return webLists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView html_url;
        public ImageView imageView;
        public CardView linearLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            html_url = itemView.findViewById(R.id.html_url);
            imageView = itemView.findViewById(R.id.imageView);
            linearLayout = itemView.findViewById(R.id.linearLayout);
        }
    }
}
