/*
 * Robolectric tests for the Maps tab, the map detail screen and the More tab. They run against the
 * bundled data.json, which they expect to hold three maps with Sky Block first and Stone Castle
 * second. TestSupport helpers start the launcher, select a page by index, fetch a list row, report
 * what image was asked for, press buttons by their text and poll until a condition holds.
 * Filtering publishes asynchronously, so the search tests poll with waitFor instead of asserting
 * right after setQuery.
 */
package com.belvarel.mapswall;

import static com.belvarel.mapswall.TestSupport.imageAsked;
import static com.belvarel.mapswall.TestSupport.list;
import static com.belvarel.mapswall.TestSupport.page;
import static com.belvarel.mapswall.TestSupport.press;
import static com.belvarel.mapswall.TestSupport.row;
import static com.belvarel.mapswall.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvarel.mapswall.adapter.MapsAdapter;
import com.belvarel.mapswall.adapter.MoreAdapter;
import com.belvarel.mapswall.fragment.MapsFragment;
import com.belvarel.mapswall.fragment.MoreFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The Maps page, MapActivity and the More page. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {

    @Test
    public void mapsPageListsNameCategoryAndImage() {
        RecyclerView maps = list(page(TestSupport.startLauncher(), 0, MapsFragment.class));
        // Index 1 is the second map in data.json's order, so reordering the data changes what this
        // test sees.
        MapsAdapter.ViewHolder second = (MapsAdapter.ViewHolder) row(maps, 1);
        assertEquals("Stone Castle", second.txt_title.getText().toString());
        assertEquals("Creation", second.txt_cat.getText().toString());
        assertTrue(imageAsked(second.imgmap).contains("http://localhost:8000/maps/castle.png"));
    }

    @Test
    public void searchNarrowsMapsByNameOrCategoryAnyCaseAndEmptyGivesAllBack() throws Exception {
        MapsFragment page = page(TestSupport.startLauncher(), 0, MapsFragment.class);
        SearchView search = page.getView().findViewById(R.id.search);
        RecyclerView maps = list(page);
        // The upper-case query must still match "Lava Parkour", so matching ignores case; false
        // means the text is set without submitting.
        search.setQuery("PARKOUR", false);
        waitFor(() -> maps.getAdapter().getItemCount() == 1);
        assertEquals("Lava Parkour", MapsAdapter.mFilteredList.get(0).getName());
        // "survival" matches a category, not a name, so this checks category matching. The
        // condition also checks the name because the count was already 1 from the previous query.
        search.setQuery("survival", false);
        waitFor(() -> maps.getAdapter().getItemCount() == 1 && MapsAdapter.mFilteredList.get(0).getName().equals("Sky Block"));
        search.setQuery("", false);
        // An empty query brings back all three maps.
        waitFor(() -> maps.getAdapter().getItemCount() == 3);
    }

    @Test
    public void filteringLeavesTheShownListAloneUntilItsResultIsPublished() throws Exception {
        RecyclerView maps = list(page(TestSupport.startLauncher(), 0, MapsFragment.class));
        // filterOnly computes the result without publishing it, so one match is found while the
        // adapter still reports all three.
        List<?> found = TestSupport.filterOnly(((MapsAdapter) maps.getAdapter()).getFilter(), "parkour");
        assertEquals(1, found.size());
        assertEquals(3, maps.getAdapter().getItemCount());
    }

    @Test
    public void tappingAMapShowsItsDetailsAsksAnInterstitialAndDownloadHandsOnTheLink() {
        MainActivity launcher = TestSupport.startLauncher();
        RecyclerView maps = list(page(launcher, 0, MapsFragment.class));
        ((MapsAdapter.ViewHolder) row(maps, 0)).cd_klik.performClick();
        assertTrue(ShadowLog.getLogsForTag("AliendroidIntertitial").stream().anyMatch(log -> log.msg.startsWith("ADMOB")));
        // MapActivity's text and image come from MapsAdapter's static fields, which the click
        // above set.
        MapActivity map = TestSupport.next(launcher, MapActivity.class);
        assertEquals("Sky Block", ((TextView) map.findViewById(R.id.toolbarTextView)).getText().toString());
        assertEquals("Survival", ((TextView) map.findViewById(R.id.txt_cat)).getText().toString());
        assertTrue(((TextView) map.findViewById(R.id.txt_des)).getText().toString().startsWith("Start on a small island"));
        assertTrue(imageAsked(map.findViewById(R.id.imgmaps)).contains("http://localhost:8000/maps/skyblock.png"));

        // Download should start an ACTION_VIEW intent that carries the map's download link
        // unchanged.
        press(map, "Download");
        Intent view = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://maps.example/download/skyblock.mcworld", view.getDataString());
    }

    @Test
    public void morePageListsAppsAndOpensTheirLinks() {
        MainActivity launcher = TestSupport.startLauncher();
        // More is page 4; the second row's title and image come from the second "more" entry.
        RecyclerView apps = list(page(launcher, 4, MoreFragment.class));
        MoreAdapter.ViewHolder second = (MoreAdapter.ViewHolder) row(apps, 1);
        assertEquals("House Builder", second.html_url.getText().toString());
        assertTrue(imageAsked(second.imageView).contains("http://localhost:8000/more/builder.png"));
        // The row click starts the intent from the launcher, so the started intent is read from
        // the launcher's shadow.
        second.linearLayout.performClick();
        Intent view = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://apps.example/house-builder", view.getDataString());
    }
}
