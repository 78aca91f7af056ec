/*
 * Drives MainActivity against the local Site. It checks that the first page's thumbs fill the grid
 * in order with square cells, and that next and back change the page label and fetch /page/N. It
 * also checks that a failed fetch shows a toast and the reload button, that tapping a cell starts
 * Detail, and that startup requests both ads. Each test builds the activity through setup, then
 * uses Site.await to run the main looper until the fetched result has reached the grid.
 */
package com.belnelia.video.kozawa;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belnelia.video.kozawa.model.itemMain;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    @Rule
    public final Site site = new Site();

    private MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static GridView grid(MainActivity main) {
        return main.findViewById(R.id.gridview);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private MainActivity startWithPage1() throws Exception {
        // Two thumbs, one with an image served by this Site and one link with no img; Site.page
        // also adds a thumb outside the selected block, so a count of two shows that outside thumb
        // is ignored.
        site.put("/page/1", 200, Site.page(Site.thumb("/v/1", "http://" + site.host() + "/img/1.png"),
                "<a href=\"/v/2\">no image</a>"));
        MainActivity main = startMain();
        Site.await(() -> grid(main).getAdapter() != null);
        return main;
    }

    @Test
    public void firstPageFillsGridInOrder() throws Exception {
        MainActivity main = startWithPage1();
        ListAdapter adapter = grid(main).getAdapter();

        assertEquals(2, adapter.getCount());
        assertEquals("/v/1", ((itemMain) adapter.getItem(0)).getUrlPageDetail());
        assertEquals("/v/2", ((itemMain) adapter.getItem(1)).getUrlPageDetail());
        int width = grid(main).getRequestedColumnWidth();
        assertTrue(width > 0);
        for (int i = 0; i < adapter.getCount(); i++) {
            View cell = adapter.getView(i, null, grid(main));
            assertEquals(width, cell.getLayoutParams().width);
            assertEquals(width, cell.getLayoutParams().height);
        }
        // The second cell has no image address, so its drawable stays null.
        assertNull(((ImageView) adapter.getView(1, null, grid(main))).getDrawable());
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
        // Picasso fetches the image off the main thread, so the request is awaited rather than
        // checked at once.
        Site.await(() -> site.requests.contains("/img/1.png"));
    }

    private String lastPageRequest() {
        // Keeps the last path with the /page/ prefix, which leaves out image requests; get()
        // throws if no page was requested.
        return site.requests.stream().filter(path -> path.startsWith("/page/")).reduce((a, b) -> b).get();
    }

    @Test
    public void nextAndBackChangePage() throws Exception {
        MainActivity main = startWithPage1();
        site.put("/page/2", 200, Site.page(Site.thumb("/v/3", "")));

        main.findViewById(R.id.btn_next).performClick();
        // The label is already updated when the click returns, before the new page arrives, so it
        // is checked before awaiting.
        assertEquals("Page 2", text(main, R.id.txt_page));
        Site.await(() -> grid(main).getAdapter().getCount() == 1);
        assertEquals("/page/2", lastPageRequest());

        main.findViewById(R.id.btn_back).performClick();
        // The second click is made on page 1 and must leave the label at page 1.
        main.findViewById(R.id.btn_back).performClick();
        assertEquals("Page 1", text(main, R.id.txt_page));
        Site.await(() -> grid(main).getAdapter().getCount() == 2);
        assertEquals("/page/1", lastPageRequest());
    }

    private void assertErrorShown(MainActivity main, String toast) throws Exception {
        View reload = main.findViewById(R.id.btn_reload);
        Site.await(() -> reload.getVisibility() == View.VISIBLE);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void errorsShowToastAndReloadFetchesAgain() throws Exception {
        // Nothing is put for /page/1 yet, so Site answers 404, which shows as "Not Found!".
        assertErrorShown(startMain(), "Not Found!");

        // A 500 shows a different toast from a 404.
        site.put("/page/1", 500, "broken");
        MainActivity main = startMain();
        assertErrorShown(main, "Loading Error!");

        site.put("/page/1", 200, Site.page(Site.thumb("/v/1", "")));
        main.findViewById(R.id.btn_reload).performClick();
        Site.await(() -> grid(main).getAdapter() != null);
        assertEquals(1, grid(main).getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.btn_reload).getVisibility());

        // The server goes down: a network error.
        site.after();
        assertErrorShown(startMain(), "Not Found!");
    }

    @Test
    public void tappingCellOpensDetailWithPageAddress() throws Exception {
        MainActivity main = startWithPage1();
        // A fresh view from getView carries the same click listener as a displayed cell, so
        // clicking it stands for tapping cell 1.
        grid(main).getAdapter().getView(1, null, grid(main)).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Detail.class.getName(), next.getComponent().getClassName());
        assertEquals("/v/2", next.getStringExtra(MainActivity.KEYSENDURL));
    }

    @Test
    public void startRequestsBannerAndStartAppAd() {
        startMain();
        // The ad classes log their calls, so the first line under each tag shows the banner load
        // and the StartApp show happened during setup.
        assertEquals("loadAd", ShadowLog.getLogsForTag("AdView").get(0).msg);
        assertEquals("showAd", ShadowLog.getLogsForTag("StartAppAd").get(0).msg);
    }
}
