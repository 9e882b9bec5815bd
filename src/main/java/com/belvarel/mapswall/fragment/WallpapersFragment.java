/*
 * Wallpapers tab: each "wallpapers" entry's html_url and avatar_url become a Wallpaper, shown as
 * text and image by WallpaperAdapter, with no search box. Building the adapter replaces
 * WallpaperAdapter's static list, so the list read on tap is the one built here.
 */
package com.belvarel.mapswall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belvarel.mapswall.MainActivity;
import com.belvarel.mapswall.adapter.WallpaperAdapter;
import com.belvarel.mapswall.model.Wallpaper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class WallpapersFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<Wallpaper> wallpapers = new ArrayList<>();
        JSONArray list = MainActivity.list(getActivity(), "wallpapers");
        for (int i = 0; i < list.length(); i++) {
            JSONObject wallpaper = list.optJSONObject(i);
            // Whatever their key names, html_url becomes the row text and the selected name, and
            // avatar_url becomes the image to load.
            wallpapers.add(new Wallpaper(wallpaper.optString("html_url"), wallpaper.optString("avatar_url")));
        }
        return MainActivity.listPage(inflater, container, new WallpaperAdapter(wallpapers, getActivity()), null);
    }
}
