/*
 * Drives the launcher's Wallpapers page into WallpaperActivity and checks the listing, the
 * displayed image, setting it as wallpaper and the paid download. A WallpaperManager shadow keeps
 * each bitmap set in a static map keyed by screen flag and reports a desired size of 120 by 200;
 * tearDown clears that map and stops any loopback server. Most tests swap in a one-item adapter
 * whose image URL points at a local server of a 30x40 PNG, tap that row, build the started
 * activity and wait until its image view holds a BitmapDrawable. Set and download actions are
 * pressed by button text, and the main looper's clock is then advanced four seconds before results
 * are checked.
 */
package com.belvarel.mapswall;

import static com.belvarel.mapswall.TestSupport.list;
import static com.belvarel.mapswall.TestSupport.page;
import static com.belvarel.mapswall.TestSupport.press;
import static com.belvarel.mapswall.TestSupport.row;
import static com.belvarel.mapswall.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvarel.mapswall.adapter.WallpaperAdapter;
import com.belvarel.mapswall.config.SettingsAlien;
import com.belvarel.mapswall.fragment.WallpapersFragment;
import com.belvarel.mapswall.model.Wallpaper;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The Wallpapers page and WallpaperActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpapersTest.WallpaperService.class)
public class WallpapersTest {
    /**
     * The host's wallpaper service, with the desired size that a launcher sets. Robolectric's own shadow loads a
     * class that its SDK 35 jar lacks, so this one takes its place and keeps the bitmaps set, per screen.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperService {
        /**
         * Keyed by the which flag, so a later set for the same screen replaces the earlier bitmap;
         * static, so it outlives each activity and has to be cleared after every test.
         */
        static final Map<Integer, Bitmap> SET = new HashMap<>();

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            SET.put(which, bitmap);
            return which;
        }

        @Implementation
        protected int getDesiredMinimumWidth() {
            // The fit tests expect exactly this 120 by 200 size as the scaled result.
            return 120;
        }

        @Implementation
        protected int getDesiredMinimumHeight() {
            return 200;
        }
    }

    private HttpServer server;

    @After
    public void tearDown() {
        WallpaperService.SET.clear();
        // Tests that never open a served wallpaper leave this null; the dead-server test stops its
        // own server itself.
        if (server != null) {
            server.stop(0);
        }
    }

    /** The launcher's Wallpapers page on one wallpaper the test gives, tapped, and its image loaded. */
    private WallpaperActivity openGivenWallpaper(String name) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 30x40 image; the quality argument does not change PNG output, since PNG is
        // lossless.
        Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        server = TestSupport.serve(png.toByteArray());
        // The path is arbitrary, as the server answers every path with the same bytes.
        WallpaperActivity wallpaper = tapGivenWallpaper(name, TestSupport.url(server, "/w.png"));
        ImageView image = wallpaper.findViewById(R.id.imgwall);
        // The image loads off the main thread and is handed back to it, so waitFor idles the
        // looper in 20 ms steps, up to 500 rounds, until the view holds a decoded bitmap.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        return wallpaper;
    }

    /** The launcher's Wallpapers page on one wallpaper the test gives, with the image at the URL, tapped. */
    private WallpaperActivity tapGivenWallpaper(String name, String image) {
        MainActivity launcher = TestSupport.startLauncher();
        RecyclerView wallpapers = list(page(launcher, 2, WallpapersFragment.class));
        // Replacing the adapter with one holding only this wallpaper makes row 0 the given one,
        // whatever the page loaded.
        ArrayList<Wallpaper> items = new ArrayList<>(Collections.singletonList(new Wallpaper(name, image)));
        wallpapers.setAdapter(new WallpaperAdapter(items, launcher));
        // row() measures and lays out the list at 480 by 4000 first; an unlaid list has no view
        // holder to click.
        row(wallpapers, 0).itemView.performClick();
        // The click only records the start intent; next() builds and sets up the activity from it.
        return TestSupport.next(launcher, WallpaperActivity.class);
    }

    private static Bitmap shown(WallpaperActivity wallpaper) {
        // Casts without checking, so it holds only after the image has loaded into a
        // BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) wallpaper.findViewById(R.id.imgwall)).getDrawable()).getBitmap();
    }

    private static void afterTheProgress() {
        // Moves the looper clock four seconds, running tasks posted or delayed within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void wallpapersPageListsImageAndName() {
        RecyclerView wallpapers = list(page(TestSupport.startLauncher(), 2, WallpapersFragment.class));
        WallpaperAdapter.ViewHolder first = (WallpaperAdapter.ViewHolder) row(wallpapers, 0);
        // The first row of the page's own data is expected to carry the name Sunset in the
        // holder's html_url field.
        assertEquals("Sunset", first.html_url.getText().toString());
        // imageAsked gives the string form of the Glide request kept on the view, which contains
        // the URL among other text, hence contains rather than equals.
        assertTrue(TestSupport.imageAsked(first.imageView).contains("http://localhost:8000/wallpapers/sunset.png"));
    }

    @Test
    public void tappingAWallpaperShowsItsNameAndImageAndAsksABanner() throws Exception {
        WallpaperActivity wallpaper = openGivenWallpaper("Desert");
        assertEquals("Desert", ((TextView) wallpaper.findViewById(R.id.toolbarTextView)).getText().toString());
        assertTrue(shown(wallpaper).getWidth() > 0);
        // The banner stub logs under this tag with the network first, so this shows an AdMob
        // banner was asked for.
        assertTrue(ShadowLog.getLogsForTag("AliendroidBanner").stream().anyMatch(log -> log.msg.startsWith("ADMOB")));
    }

    @Test
    public void setFitScalesToTheDesiredSizeOnHomeAndLockScreen() throws Exception {
        WallpaperActivity wallpaper = openGivenWallpaper("Desert");
        press(wallpaper, "Set (fit)");
        afterTheProgress();
        // Home and lock screen must each hold a 120x200 bitmap, the 30x40 image scaled to the
        // shadow's desired size.
        for (int which : new int[] {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK}) {
            Bitmap set = WallpaperService.SET.get(which);
            assertEquals(120, set.getWidth());
            assertEquals(200, set.getHeight());
        }
        // Two toasts in all, the later one naming the lock screen.
        assertEquals("Wallpaper set Lock Screen", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        // Setting also asks for an AdMob interstitial, seen in that stub's log.
        assertTrue(ShadowLog.getLogsForTag("AliendroidIntertitial").stream().anyMatch(log -> log.msg.startsWith("ADMOB")));
    }

    @Test
    public void setOriginalKeepsTheImageOnHomeAndLockScreen() throws Exception {
        WallpaperActivity wallpaper = openGivenWallpaper("Desert");
        press(wallpaper, "Set (original)");
        afterTheProgress();
        // assertSame: the very bitmap shown in the view reaches both screens, with no copy or
        // scaling.
        assertSame(shown(wallpaper), WallpaperService.SET.get(WallpaperManager.FLAG_SYSTEM));
        assertSame(shown(wallpaper), WallpaperService.SET.get(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void settingAnImageThatDidNotLoadSaysSoAndSetsNothing() throws Exception {
        // A server started and stopped at once yields a loopback URL with no listener, so the
        // image load fails and the view gets no bitmap.
        HttpServer gone = TestSupport.serve(new byte[0]);
        gone.stop(0);
        WallpaperActivity wallpaper = tapGivenWallpaper("Desert", TestSupport.url(gone, "/w.png"));
        press(wallpaper, "Set (fit)");
        afterTheProgress();
        // The progress dialog must be closed even when setting fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Error setting wallpaper", ShadowToast.getTextOfLatestToast());
        press(wallpaper, "Set (original)");
        afterTheProgress();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Each failed press shows one toast, two in all, and no screen receives a bitmap.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(WallpaperService.SET.isEmpty());
    }

    @Test
    public void downloadWithEnoughCoinsSavesAJpegAndPays() throws Exception {
        WallpaperActivity wallpaper = openGivenWallpaper("Desert");
        // Exactly the price, so paying it should leave zero.
        SettingsAlien.COINS = SettingsAlien.USE_COINS_FOR_WALL;
        press(wallpaper, "Download");
        File saved = new File(WallpaperActivity.dir, "Desert.jpg");
        byte[] jpeg = Files.readAllBytes(saved.toPath());
        // A JPEG starts with bytes FF D8; each signed byte is masked with 0xff and the two are
        // joined, so -1 and -40 give 0xFF << 8 | 0xD8 = 0xFFD8.
        assertEquals(0xFFD8, (jpeg[0] & 0xff) << 8 | jpeg[1] & 0xff);
        assertEquals(0, SettingsAlien.COINS);
        // The payment is also written to the "Settings" preferences under "id", which storedCoins
        // reads back.
        assertEquals(0, TestSupport.storedCoins());
    }

    @Test
    public void downloadWithTooFewCoinsAsksForCoinsAndWritesNothing() throws Exception {
        WallpaperActivity wallpaper = openGivenWallpaper("Desert");
        // One coin short of the price.
        SettingsAlien.COINS = SettingsAlien.USE_COINS_FOR_WALL - 1;
        press(wallpaper, "Download");
        // A dialog asking for coins stays showing, while no file is written and the balance is
        // unchanged.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new File(WallpaperActivity.dir, "Desert.jpg").exists());
        assertEquals(SettingsAlien.USE_COINS_FOR_WALL - 1, SettingsAlien.COINS);
    }
}
