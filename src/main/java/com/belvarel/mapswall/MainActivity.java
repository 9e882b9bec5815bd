/*
 * Launcher screen: it loads the saved coin count into SettingsAlien.COINS, then fills a ViewPager
 * with five tabbed pages in a fixed order (Maps, Skins, Wallpapers, Rewards, More). It also holds
 * two static helpers that the page fragments share. list reads one named array from the bundled
 * data.json asset, and listPage builds the common list layout: a RecyclerView with an optional
 * search box. Each fragment calls list to build its items, then hands its adapter to listPage to
 * get the view it returns.
 */
package com.belvarel.mapswall;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belvarel.mapswall.adapter.MainFragmentPagerAdapter;
import com.belvarel.mapswall.config.SettingsAlien;
import com.belvarel.mapswall.fragment.MapsFragment;
import com.belvarel.mapswall.fragment.MoreFragment;
import com.belvarel.mapswall.fragment.RewardsFragment;
import com.belvarel.mapswall.fragment.SkinsFragment;
import com.belvarel.mapswall.fragment.WallpapersFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preference key is "id", not a coins name, and a missing value yields 0. COINS is
        // only read here, so a coin value stored later is seen in memory only after a fresh
        // launcher start.
        SettingsAlien.COINS = getSharedPreferences("Settings", MODE_PRIVATE).getInt("id", 0);
        setContentView(R.layout.activity_main);
        MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(getSupportFragmentManager());
        // Adding order sets each page's index: the tests reach Maps at 0, Skins at 1, Rewards at 3
        // and More at 4.
        adapter.addFragment(new MapsFragment(), "Maps");
        adapter.addFragment(new SkinsFragment(), "Skins");
        adapter.addFragment(new WallpapersFragment(), "Wallpapers");
        adapter.addFragment(new RewardsFragment(), "Rewards");
        adapter.addFragment(new MoreFragment(), "More");
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);
    }

    /** One list of the app's data file, assets/data.json */
    public static JSONArray list(Context context, String name) {
        // The whole asset is opened and parsed again on every call, once per page, and
        // try-with-resources closes the stream whether parsing succeeds or throws.
        try (InputStream input = context.getAssets().open("data.json")) {
            // The "\\A" delimiter matches only at the start of input, so next() returns the entire
            // file as a single token for JSONObject to parse.
            return new JSONObject(new Scanner(input, "UTF-8").useDelimiter("\\A").next()).getJSONArray(name);
        } catch (IOException | JSONException e) {
            // A missing asset, bad JSON, or a key that is absent or not an array all become one
            // unchecked error naming the key, so a bad data file stops the page instead of showing
            // an empty list.
            throw new IllegalStateException("data.json: " + name, e);
        }
    }

    /** A list page: the adapter's RecyclerView, under a search box when the list has a filter */
    public static View listPage(LayoutInflater inflater, ViewGroup container, RecyclerView.Adapter adapter, final Filter filter) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        SearchView search = view.findViewById(R.id.search);
        // A null filter marks a page without search, as on More and Wallpapers; GONE also removes
        // the box's layout space.
        if (filter == null) {
            search.setVisibility(View.GONE);
        } else {
            search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submit to the SearchView default; filtering has
                    // already run on each keystroke.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String text) {
                    // Every change, including clearing to an empty query, reruns the filter.
                    // Filter publishes its result later rather than during this call, which is why
                    // the tests poll the item count.
                    filter.filter(text);
                    return true;
                }
            });
        }
        return view;
    }
}
