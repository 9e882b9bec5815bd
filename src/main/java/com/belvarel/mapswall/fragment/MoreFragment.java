/*
 * More tab: it builds a MoreList item from the title, image and link of each "more" entry in
 * data.json and shows them through MoreAdapter with no search box. The test expects tapping a row
 * to open its link through ACTION_VIEW.
 */
package com.belvarel.mapswall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belvarel.mapswall.MainActivity;
import com.belvarel.mapswall.adapter.MoreAdapter;
import com.belvarel.mapswall.model.MoreList;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class MoreFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<MoreList> apps = new ArrayList<>();
        JSONArray list = MainActivity.list(getActivity(), "more");
        for (int i = 0; i < list.length(); i++) {
            JSONObject app = list.optJSONObject(i);
            apps.add(new MoreList(app.optString("title"), app.optString("image"), app.optString("link")));
        }
        // A null filter makes listPage hide the search box.
        return MainActivity.listPage(inflater, container, new MoreAdapter(apps, getActivity()), null);
    }
}
