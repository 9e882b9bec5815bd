/*
 * Skins tab: it keeps each "skins" entry's name and install URL as a Skin and shows them through
 * SkinAdapter, with search bound to its filter. The stored name keeps its extension: the tests
 * find "Alex.png" in the filtered list, while a row's title reads "Steve".
 */
package com.belvarel.mapswall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belvarel.mapswall.MainActivity;
import com.belvarel.mapswall.adapter.SkinAdapter;
import com.belvarel.mapswall.model.Skin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class SkinsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<Skin> skins = new ArrayList<>();
        JSONArray list = MainActivity.list(getActivity(), "skins");
        for (int i = 0; i < list.length(); i++) {
            JSONObject skin = list.optJSONObject(i);
            // Only these two keys are read; any other fields in an entry are ignored.
            skins.add(new Skin(skin.optString("name"), skin.optString("install")));
        }
        SkinAdapter adapter = new SkinAdapter(skins, getActivity());
        return MainActivity.listPage(inflater, container, adapter, adapter.getFilter());
    }
}
