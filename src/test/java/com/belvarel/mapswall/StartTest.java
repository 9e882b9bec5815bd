/*
 * Launches the main activity under Robolectric and checks that it loads coins from stored settings
 * into SettingsAlien.COINS, falling back to zero when nothing is stored, and builds a five-page
 * pager whose list pages show the expected row counts.
 */
package com.belvarel.mapswall;

import static com.belvarel.mapswall.TestSupport.list;
import static com.belvarel.mapswall.TestSupport.page;
import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.belvarel.mapswall.config.SettingsAlien;
import com.belvarel.mapswall.fragment.MapsFragment;
import com.belvarel.mapswall.fragment.MoreFragment;
import com.belvarel.mapswall.fragment.SkinsFragment;
import com.belvarel.mapswall.fragment.WallpapersFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher. Run alone, with stubs/content served, it is the app's start (README). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsFivePagesFilledFromDataAndStoredCoins() {
        // storeCoins writes 75 under key "id" in the "Settings" preferences before launch, so the
        // activity's setup must read it back for the next check to hold.
        TestSupport.storeCoins(75);
        MainActivity activity = TestSupport.startLauncher();
        assertEquals(75, SettingsAlien.COINS);

        ViewPager pager = activity.findViewById(R.id.viewPager);
        String[] titles = {"Maps", "Skins", "Wallpapers", "Rewards", "More"};
        assertEquals(titles.length, pager.getAdapter().getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
        }
        // page() turns the pager and idles the looper so the fragment has its view before list()
        // reads it; index 3, Rewards, is not checked for a list.
        assertEquals(3, list(page(activity, 0, MapsFragment.class)).getAdapter().getItemCount());
        assertEquals(3, list(page(activity, 1, SkinsFragment.class)).getAdapter().getItemCount());
        assertEquals(3, list(page(activity, 2, WallpapersFragment.class)).getAdapter().getItemCount());
        assertEquals(2, list(page(activity, 4, MoreFragment.class)).getAdapter().getItemCount());
    }

    @Test
    public void coinsStartAtZeroWhenNoneAreStored() {
        // COINS is set to 40 first, so a zero after launch can only come from the launcher
        // resetting it.
        SettingsAlien.COINS = 40;
        TestSupport.startLauncher();
        assertEquals(0, SettingsAlien.COINS);
    }
}
