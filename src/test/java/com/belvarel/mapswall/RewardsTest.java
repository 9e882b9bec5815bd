/*
 * Tests for the Rewards tab: the coin display and price labels, a video reward credited when the
 * activity resumes, and the survey flow driven through the survey library's captured listeners.
 * Coins are stored with TestSupport.storeCoins before the launcher is set up, because MainActivity
 * reads them only in onCreate. Stored coins are checked again after payment and after a fresh
 * start, which shows they persist in preferences.
 */
package com.belvarel.mapswall;

import static com.belvarel.mapswall.TestSupport.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.aliendroid.alienads.AliendroidReward;
import com.belvarel.mapswall.config.SettingsAlien;
import com.belvarel.mapswall.fragment.RewardsFragment;
import com.pollfish.Pollfish;
import com.pollfish.callback.SurveyInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The Rewards page, coins earned by video and survey and kept across starts. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
    /**
     * Built but not set up here; rewardsPage sets it up after coins are stored, and keeping the
     * controller lets a test pause and resume the same activity.
     */
    private final ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class);

    @After
    public void tearDown() {
        // unlockreward is static and outlives each test, so it is cleared to stop one test's
        // reward from paying in the next.
        AliendroidReward.unlockreward = false;
    }

    private View rewardsPage() {
        return page(launcher.setup().get(), 3, RewardsFragment.class).getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void rewardsPageShowsCoinsPricesAndCoinImageWithSurveyHidden() {
        TestSupport.storeCoins(12);
        View page = rewardsPage();
        assertEquals("12", text(page, R.id.txtCoins));
        assertEquals("Video (20) Coins", text(page, R.id.txtVideo));
        assertEquals("Survey (100) Coins", text(page, R.id.txtSurvey));
        assertTrue(TestSupport.imageAsked(page.findViewById(R.id.imgCoins)).contains("file:///android_asset/euro.gif"));
        // The survey card stays hidden until a survey is received.
        assertEquals(View.GONE, page.findViewById(R.id.cdSurvey).getVisibility());
    }

    @Test
    public void videoRewardAddsCoinsOnceOnResumeAndKeepsThemForTheNextStart() {
        TestSupport.storeCoins(5);
        View page = rewardsPage();
        page.findViewById(R.id.imgHover4).performClick();
        assertTrue(ShadowLog.getLogsForTag("AliendroidReward").stream().anyMatch(log -> log.msg.startsWith("ADMOB")));
        // Resuming without the unlock flag must not pay, so coins stay at 5.
        launcher.pause().resume();
        assertEquals(5, SettingsAlien.COINS);

        // Setting the flag marks a finished video: the next resume adds 20 (5 to 25), clears the
        // flag and refreshes the label.
        AliendroidReward.unlockreward = true;
        launcher.pause().resume();
        assertFalse(AliendroidReward.unlockreward);
        assertEquals(25, SettingsAlien.COINS);
        assertEquals("25", text(page, R.id.txtCoins));
        // A further resume pays nothing, because the flag was cleared.
        launcher.pause().resume();
        assertEquals(25, SettingsAlien.COINS);

        // Zeroing the in-memory count and then starting a fresh launcher shows the 25 coming back
        // from preferences.
        SettingsAlien.COINS = 0;
        TestSupport.startLauncher();
        assertEquals(25, SettingsAlien.COINS);
    }

    @Test
    public void surveyIsSetUpAndAReceivedOneShowsTheCardAndACompletedOnePays() {
        TestSupport.storeCoins(5);
        View page = rewardsPage();
        assertEquals(SettingsAlien.KEY_SURVEY_ADS, Pollfish.params.apiKey);
        assertTrue(Pollfish.params.rewardMode);
        // These are the listeners the page registered with the survey library; calling them
        // directly simulates its callbacks.
        Pollfish.params.receivedListener.onPollfishSurveyReceived(new SurveyInfo());
        assertEquals(View.VISIBLE, page.findViewById(R.id.cdSurvey).getVisibility());
        Pollfish.params.completedListener.onPollfishSurveyCompleted(new SurveyInfo());
        // Completion adds 100 to 5, giving 105 in memory, on screen and in storage.
        assertEquals(105, SettingsAlien.COINS);
        assertEquals("105", text(page, R.id.txtCoins));
        assertEquals(105, TestSupport.storedCoins());
    }
}
