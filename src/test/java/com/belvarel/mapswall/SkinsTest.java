/*
 * Tests for the Skins tab and SkinActivity. They cover list and search, the skin tool and 3D views
 * and the switch between them, stepping through skins, and paid download and install. Tests
 * needing a chosen list use openGivenSkin, which serves SKIN's bytes from a local HTTP server and
 * opens SkinActivity at a position. Coins are set on SettingsAlien.COINS before a button press;
 * outcomes are checked through coins in memory and in storage, files under Documents/MapsWall,
 * dialogs and toasts. tearDown restores the static skin mode and stops the server, because both
 * outlive a test.
 */
package com.belvarel.mapswall;

import static com.belvarel.mapswall.TestSupport.list;
import static com.belvarel.mapswall.TestSupport.page;
import static com.belvarel.mapswall.TestSupport.press;
import static com.belvarel.mapswall.TestSupport.row;
import static com.belvarel.mapswall.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.SearchView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.belvarel.mapswall.adapter.SkinAdapter;
import com.belvarel.mapswall.config.SettingsAlien;
import com.belvarel.mapswall.fragment.SkinsFragment;
import com.belvarel.mapswall.model.Skin;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The Skins page and SkinActivity. */
@RunWith(RobolectricTestRunner.class)
public class SkinsTest {
    /**
     * Fixed bytes that the server returns for every skin; the test compares saved files with them
     * byte for byte.
     */
    private static final byte[] SKIN = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
    /**
     * Set by openGivenSkin and stopped in tearDown; a test that stops it early sets it to null so
     * tearDown skips it.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        SettingsAlien.MODE_3D_SKIN_VIEW = "1";
        if (server != null) {
            server.stop(0);
        }
    }

    private static File appFolder() {
        // The public Documents folder's MapsWall subfolder is where the tests expect downloads to
        // land.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "MapsWall");
    }

    private static String title(SkinActivity activity) {
        return ((TextView) activity.findViewById(R.id.toolbarTextView)).getText().toString();
    }

    private static String dialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog has been shown, so assertEquals reports a missing dialog
        // instead of the test throwing.
        return dialog == null ? null : ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    /** SkinActivity on a list the test gives, as SkinAdapter hands it on; the skins' bytes served on loopback. */
    private SkinActivity openGivenSkin(int position, String... names) throws Exception {
        server = TestSupport.serve(SKIN);
        ArrayList<Skin> skins = new ArrayList<>();
        for (String name : names) {
            skins.add(new Skin(name, TestSupport.url(server, "/" + name)));
        }
        MainActivity launcher = TestSupport.startLauncher();
        // The adapter object is not kept; only the effect of constructing it on the list
        // SkinActivity reads is needed.
        new SkinAdapter(skins, launcher);
        // The position extra picks which of the given skins opens first, counting from 0.
        Intent intent = new Intent(launcher, SkinActivity.class).putExtra("position", position);
        return Robolectric.buildActivity(SkinActivity.class, intent).setup().get();
    }

    @Test
    public void skinsPageListsNamesWithTheir3dPreview() throws Exception {
        RecyclerView skins = list(page(TestSupport.startLauncher(), 1, SkinsFragment.class));
        SkinAdapter.ViewHolder first = (SkinAdapter.ViewHolder) row(skins, 0);
        assertEquals("Steve", first.txt_title.getText().toString());
        // The preview is loaded into a WebView as URL-encoded data, so it is decoded before the
        // skin's image address is looked for.
        String preview = URLDecoder.decode(shadowOf(first.webView).getLastLoadData().data, "UTF-8");
        assertTrue(preview.contains("http://localhost:8000/skins/steve.png"));
    }

    @Test
    public void searchNarrowsSkinsByNameAnyCaseAndEmptyGivesAllBack() throws Exception {
        SkinsFragment page = page(TestSupport.startLauncher(), 1, SkinsFragment.class);
        SearchView search = page.getView().findViewById(R.id.search);
        RecyclerView skins = list(page);
        // "ALE" matches only Alex, so matching ignores case; the filtered item keeps its ".png"
        // while row titles drop it.
        search.setQuery("ALE", false);
        waitFor(() -> skins.getAdapter().getItemCount() == 1);
        assertEquals("Alex.png", SkinAdapter.mFilteredList.get(0).getName());
        search.setQuery("", false);
        waitFor(() -> skins.getAdapter().getItemCount() == 3);
    }

    @Test
    public void filteringLeavesTheShownListAloneUntilItsResultIsPublished() throws Exception {
        RecyclerView skins = list(page(TestSupport.startLauncher(), 1, SkinsFragment.class));
        // As on the Maps page, computing the filter without publishing leaves the adapter count at
        // three.
        List<?> found = TestSupport.filterOnly(((SkinAdapter) skins.getAdapter()).getFilter(), "ale");
        assertEquals(1, found.size());
        assertEquals(3, skins.getAdapter().getItemCount());
    }

    @Test
    public void tappingASkinOpensItWithSkinToolAndSwitchTo3dView() throws Exception {
        MainActivity launcher = TestSupport.startLauncher();
        RecyclerView skins = list(page(launcher, 1, SkinsFragment.class));
        ((SkinAdapter.ViewHolder) row(skins, 2)).cd_klik.performClick();
        SkinActivity skin = TestSupport.next(launcher, SkinActivity.class);
        assertEquals("Creeper", title(skin));

        WebView view3d = skin.findViewById(R.id.webview);
        WebView tool = skin.findViewById(R.id.webview2);
        // With mode "1", the tool WebView loads URL_SKIN_TOOL followed directly by the raw skin
        // URL.
        assertEquals(SettingsAlien.URL_SKIN_TOOL + "http://localhost:8000/skins/creeper.png", shadowOf(tool).getLastLoadedUrl());
        Switch toggle = skin.findViewById(R.id.switch1);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        // Unchecking shows the 3D view and hides the tool, and checking does the reverse, so
        // exactly one of the two is visible.
        toggle.setChecked(false);
        assertEquals(View.VISIBLE, view3d.getVisibility());
        assertEquals(View.GONE, tool.getVisibility());
        assertTrue(URLDecoder.decode(shadowOf(view3d).getLastLoadData().data, "UTF-8").contains("creeper.png"));
        toggle.setChecked(true);
        assertEquals(View.VISIBLE, tool.getVisibility());
        assertEquals(View.GONE, view3d.getVisibility());
        // The activity is also expected to request a banner ad, seen through its log tag.
        assertTrue(ShadowLog.getLogsForTag("AliendroidBanner").stream().anyMatch(log -> log.msg.startsWith("ADMOB")));
    }

    @Test
    public void modeZeroShowsOnly3dViewWithoutSwitch() throws Exception {
        // Mode "0" is set before the activity is built, and tearDown puts "1" back. The title
        // "Mossy" shows that a ".webp" extension is dropped too.
        SettingsAlien.MODE_3D_SKIN_VIEW = "0";
        SkinActivity skin = openGivenSkin(0, "Mossy.webp");
        assertEquals("Mossy", title(skin));
        assertEquals(View.GONE, skin.findViewById(R.id.switch1).getVisibility());
        assertEquals(View.VISIBLE, skin.findViewById(R.id.webview).getVisibility());
        assertEquals(View.GONE, skin.findViewById(R.id.webview2).getVisibility());
    }

    @Test
    public void backAndNextStepThroughTheListWrappingAtBothEnds() throws Exception {
        // Starting at One, Back wraps to the last skin and Next from the last wraps to One; the
        // titles drop ".png", ".jpg" and ".jpeg" alike.
        SkinActivity skin = openGivenSkin(0, "One.png", "Two.jpg", "Three.jpeg");
        press(skin, "Back");
        assertEquals("Three", title(skin));
        press(skin, "Back");
        assertEquals("Two", title(skin));
        press(skin, "Next");
        press(skin, "Next");
        assertEquals("One", title(skin));
    }

    @Test
    public void downloadWithEnoughCoinsSavesTheSkinAndPays() throws Exception {
        SkinActivity skin = openGivenSkin(1, "One.png", "Two.png");
        // 55 coins against a price of 50 should leave 5 after the download.
        SettingsAlien.COINS = SettingsAlien.USE_COINS_FOR_SKIN + 5;
        press(skin, "Download");
        // The download finishes on another thread, so the test polls until the charge appears.
        waitFor(() -> SettingsAlien.COINS == 5);
        // Matching by prefix allows the saved name to carry an added suffix; exactly one file for
        // the second skin must exist, holding SKIN's bytes.
        File[] saved = appFolder().listFiles((dir, name) -> name.startsWith("Two.png"));
        assertEquals(1, saved.length);
        assertArrayEquals(SKIN, Files.readAllBytes(saved[0].toPath()));
        assertEquals(5, TestSupport.storedCoins());
    }

    @Test
    public void downloadAndInstallWithTooFewCoinsAskForCoinsAndFetchNothing() throws Exception {
        SkinActivity skin = openGivenSkin(0, "One.png");
        // One coin short of the price.
        SettingsAlien.COINS = SettingsAlien.USE_COINS_FOR_SKIN - 1;
        press(skin, "Download");
        // Both actions must show the "No coins" dialog; reset clears the first dialog so the
        // second check sees a fresh one.
        assertEquals("No coins", dialogTitle());
        ShadowDialog.reset();
        press(skin, "Install");
        assertEquals("No coins", dialogTitle());
        // Running pending tasks first makes sure no queued fetch or charge happened before the
        // test checks that nothing changed.
        TestSupport.idle();
        assertEquals(SettingsAlien.USE_COINS_FOR_SKIN - 1, SettingsAlien.COINS);
        assertFalse(appFolder().exists() && appFolder().list().length > 0);
    }

    @Test
    public void aSkinNameThatLeavesTheFolderIsRefused() throws Exception {
        // A name with parent-directory steps must not create a file two levels above the folder,
        // and the refused download must not charge.
        SkinActivity skin = openGivenSkin(0, "../../escaped");
        SettingsAlien.COINS = SettingsAlien.USE_COINS_FOR_SKIN;
        press(skin, "Download");
        // There is no coin change to wait for, so background work gets a fixed half second before
        // the test checks.
        Thread.sleep(500);
        TestSupport.idle();
        File outside = appFolder().getParentFile().getParentFile();
        assertEquals(Arrays.asList(), Arrays.asList(outside.list((dir, name) -> name.startsWith("escaped"))));
        assertEquals(SettingsAlien.USE_COINS_FOR_SKIN, SettingsAlien.COINS);
    }

    @Test
    public void aFailedDownloadOrInstallClosesItsProgressAndSaysSo() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 29 so that Install writes directly instead of showing the Android
        // 11 dialog; finally restores the real value for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            SkinActivity skin = openGivenSkin(0, "One.png");
            // Stopping the server makes both fetches fail, and nulling the field keeps tearDown
            // from stopping it again.
            server.stop(0);
            server = null;
            SettingsAlien.COINS = SettingsAlien.USE_COINS_FOR_SKIN;
            press(skin, "Download");
            // For each action, the progress dialog must close and a failure toast must name the
            // action.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
            press(skin, "Install");
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("Install Failed", ShadowToast.getTextOfLatestToast());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Neither failed action charges coins.
        assertEquals(SettingsAlien.USE_COINS_FOR_SKIN, SettingsAlien.COINS);
    }

    @Test
    public void installOnAndroid11AndUpOffersDownloadInstead() throws Exception {
        // Runs at the default SDK level, assumed here to be Android 11 or later, where Install
        // offers a download in a dialog.
        SkinActivity skin = openGivenSkin(0, "One.png");
        SettingsAlien.COINS = SettingsAlien.USE_COINS_FOR_SKIN;
        press(skin, "Install");
        assertEquals("Failed Install", dialogTitle());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> SettingsAlien.COINS == 0);
        assertEquals(1, appFolder().list().length);
        assertEquals(0, TestSupport.storedCoins());
    }

    @Test
    public void installBelowAndroid11WritesCustomPngIntoTheGamesSkinFolder() throws Exception {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        try {
            SkinActivity skin = openGivenSkin(0, "One.png");
            SettingsAlien.COINS = SettingsAlien.USE_COINS_FOR_SKIN;
            press(skin, "Install");
            // Polling inside try keeps the forced SDK level in place until the background install
            // has charged.
            waitFor(() -> SettingsAlien.COINS == 0);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Below Android 11, the skin is expected at a fixed custom.png path under the external
        // storage root.
        File custom = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/minecraftpe/custom.png");
        assertArrayEquals(SKIN, Files.readAllBytes(custom.toPath()));
        assertEquals(0, TestSupport.storedCoins());
    }
}
