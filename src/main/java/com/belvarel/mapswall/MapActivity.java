/*
 * Detail screen for one map. It reads the chosen map's title, category, description, image and
 * download link from static fields on MapsAdapter, so those fields must hold the tapped map before
 * this activity starts. The download handler passes the link to any app that handles ACTION_VIEW.
 */
package com.belvarel.mapswall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.belvarel.mapswall.adapter.MapsAdapter;

public class MapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ((TextView) findViewById(R.id.toolbarTextView)).setText(MapsAdapter.title);
        ((TextView) findViewById(R.id.txt_cat)).setText(MapsAdapter.cat);
        ((TextView) findViewById(R.id.txt_des)).setText(MapsAdapter.des);
        // Glide loads the image off the main thread and center-crops it to fill the view.
        Glide.with(this).load(MapsAdapter.img).centerCrop().into((ImageView) findViewById(R.id.imgmaps));
    }

    /**
     * Takes a View so it can serve as a click handler; the link is parsed as-is, and the test
     * checks both the action and the data string of the started intent.
     */
    public void download(View view) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(MapsAdapter.down));
        startActivity(i);
    }
}
