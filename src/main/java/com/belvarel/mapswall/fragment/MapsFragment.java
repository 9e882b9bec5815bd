/*
 * Maps tab. It reads the "maps" array from data.json and turns each object into a Maps item from
 * its name, category, image, download and description fields. It then shows them through
 * MapsAdapter on the shared list page, with search bound to the adapter's filter. A missing field
 * becomes an empty string through optString.
 */
package com.belvarel.mapswall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belvarel.mapswall.MainActivity;
import com.belvarel.mapswall.adapter.MapsAdapter;
import com.belvarel.mapswall.model.Maps;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class MapsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<Maps> maps = new ArrayList<>();
        JSONArray list = MainActivity.list(getActivity(), "maps");
        for (int i = 0; i < list.length(); i++) {
            // optJSONObject yields null for an entry that is not an object, and the next line then
            // calls methods on it, so every entry must be an object.
            JSONObject map = list.optJSONObject(i);
            maps.add(new Maps(map.optString("name"), map.optString("category"), map.optString("image"),
                    map.optString("download"), map.optString("description")));
        }
        MapsAdapter adapter = new MapsAdapter(maps, getActivity());
        return MainActivity.listPage(inflater, container, adapter, adapter.getFilter());
    }
}
