/*
 * Covers the Detail screen reached from a tapped MainActivity thumb. A video page plays its first
 * source, and a 404, 500 or unreachable server shows a toast and closes the screen after a delay.
 * Interstitial ads are limited to one show in two minutes across screens. Each Detail is built
 * from the intent a real cell tap produced, so the address hand-off is tested too. Ad behaviour is
 * read back from log lines, and the two-minute gate follows the main looper's clock, which idleFor
 * moves forward.
 */
package com.belnelia.video.kozawa;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.VideoView;

import com.belnelia.video.kozawa.Until.AdmodUntil;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailAdsTest {
    @Rule
    public final Site site = new Site();

    @Before
    public void setUp() throws Exception {
        // AdmodUntil is a process-wide singleton: start each test before MainActivity set it up.
        Field instance = AdmodUntil.class.getDeclaredField("_instance");
        // The field is private, so reflection must open it before set(null, null) clears the
        // static value.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Starts MainActivity, taps the one thumb that links to path, and returns the intent it sends. */
    private Intent tapThumb(String path) throws Exception {
        // The href is absolute on this Site's host and the thumb has no image, so the video page
        // is the only request Detail makes to Site.
        site.put("/page/1", 200, Site.page(Site.thumb("http://" + site.host() + path, "")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.gridview);
        Site.await(() -> grid.getAdapter() != null);
        grid.getAdapter().getView(0, null, grid).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private Detail openDetail(String path) throws Exception {
        return openDetail(tapThumb(path));
    }

    private static Detail openDetail(Intent intent) {
        return Robolectric.buildActivity(Detail.class, intent).setup().get();
    }

    @Test
    public void videoPagePlaysFirstSource() throws Exception {
        site.put("/video/1", 200, "<div id=\"video\"><video><source src=\"http://cdn.test/first.mp4\">"
                + "<source src=\"http://cdn.test/second.mp4\"></video></div>");
        Detail detail = openDetail("/video/1");
        // The playing VideoView is the first child of the layout found under R.id.videoview.
        VideoView video = (VideoView) ((ViewGroup) detail.findViewById(R.id.videoview)).getChildAt(0);

        Site.await(() -> shadowOf(video).getVideoURIString() != null);
        assertEquals("http://cdn.test/first.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
    }

    private void assertClosesWithToast(Detail detail, String toast) throws Exception {
        Site.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        // The screen is still open when the toast appears and is finishing after 1250 ms of
        // main-looper time, so the close is posted with a delay of at most that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1250));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void missingOrBrokenPageClosesScreen() throws Exception {
        assertClosesWithToast(openDetail("/video/missing"), "Not Found!");
        site.put("/video/broken", 500, "broken");
        assertClosesWithToast(openDetail("/video/broken"), "Loading Error!");

        // The server goes down before the video page is fetched: a network error, as MainActivity
        // reports it.
        Intent intent = tapThumb("/video/1");
        // The tap's intent already holds the address, so stopping the server now makes only
        // Detail's own fetch fail.
        site.after();
        assertClosesWithToast(openDetail(intent), "Not Found!");
    }

    private static List<String> interstitialLog() {
        return ShadowLog.getLogsForTag("InterstitialAd").stream().map(item -> item.msg)
                .filter(msg -> msg.equals("show") || msg.equals("loadAd")).collect(Collectors.toList());
    }

    @Test
    public void interstitialShowsAtMostOnceInTwoMinutes() throws Exception {
        openDetail("/video/1");
        // The first open loads the ad, shows it, then loads again so one is ready for the next
        // show.
        assertEquals(List.of("loadAd", "show", "loadAd"), interstitialLog());

        openDetail("/video/1");
        // Opening again at once adds nothing: neither a show nor a load happens inside the
        // two-minute window.
        assertEquals(3, interstitialLog().size());

        // 120000 ms is exactly two minutes, so after that much looper time the next open shows the
        // ad and reloads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120000));
        openDetail("/video/1");
        assertEquals(List.of("loadAd", "show", "loadAd", "show", "loadAd"), interstitialLog());
    }

    @Test
    public void popupAndBannerLoadsBannerWhenNoInterstitialCanShow() throws Exception {
        Detail detail = openDetail("/video/1");
        int banners = ShadowLog.getLogsForTag("AdView").size();

        // The reloaded interstitial is ready, but its last show is under two minutes ago, so the
        // call loads the banner instead: one more AdView line and an unchanged interstitial log.
        AdmodUntil.Instance().showPopupAndBanner(new AdView(detail, null));
        assertEquals(banners + 1, ShadowLog.getLogsForTag("AdView").size());
        assertEquals(3, interstitialLog().size());
    }
}
