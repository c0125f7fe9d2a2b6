/*
 * Drives the category screen and the home-type-3 feed through their real layouts, checking how
 * many items each grid holds after each load. The first test opens a category and follows a tap
 * into the detail screen. The others turn on real draw traversals so that scrolling and the
 * refresh spinner actually run, and stopDrawing turns that off again after every test. Paging is
 * driven by setSelection to the last loaded item, failures by offline, and pump waits for each
 * expected count.
 */
package com.drarilia.wallpaper.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarilia.wallpaper.AppTestBase;
import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.model.ImageModel;
import com.drarilia.wallpaper.ui.ClassifyActivity;
import com.drarilia.wallpaper.ui.DetailActivity;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

/** Job 6: the category grid, its paging and its pull-to-refresh. */
public class ClassifyTest extends AppTestBase {

    @Test
    public void categoryOpensOnItsFirstPageAndATapOpensThatImage() {
        // The "name" extra becomes the screen title and "category_id" picks the category; both are
        // passed as strings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyActivity.class)
                .putExtra("name", "动漫").putExtra("category_id", "2");
        ClassifyActivity classify = launch(ClassifyActivity.class, intent);
        assertEquals("动漫", text(classify.getWindow().getDecorView(), R.id.title_text).getText().toString());
        GridView grid = classify.findViewById(R.id.gridview);
        // This category holds five images, and "305" is the like count shown once the grid's items
        // are bound.
        pump(() -> grid.getCount() == 5 && shows(grid, "305"));

        // Clicking position 1 must start the detail screen with position 1 and the whole page of
        // five, whose second entry is image 202.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent detail = started(DetailActivity.class);
        assertEquals(1, detail.getIntExtra("position", -1));
        List<ImageModel> data = (List<ImageModel>) detail.getSerializableExtra("data");
        assertEquals(5, data.size());
        assertEquals(SERVER + "images/202.png", data.get(1).image);
    }

    @After
    public void stopDrawing() {
        // Real draw traversals are a static Robolectric setting, so a test that leaves them on
        // would carry them into later tests.
        ShadowView.setUseRealDrawTraversals(false);
    }

    @Test
    public void anEmptyPageEndsThePaging() throws InterruptedException {
        // 萌宠's four images fit on one screen: page 2 comes back empty, and no page after it is asked for.
        ShadowView.setUseRealDrawTraversals(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassifyActivity.class)
                .putExtra("name", "萌宠").putExtra("category_id", "3");
        ClassifyActivity classify = launch(ClassifyActivity.class, intent);
        GridView grid = classify.findViewById(R.id.gridview);
        pump(() -> grid.getCount() == 4);
        ClassifyFragment fragment = (ClassifyFragment) classify.getSupportFragmentManager().getFragments().get(0);
        // Twenty rounds of 50 ms looper time plus 20 ms of real sleep give background replies and
        // scroll callbacks time to arrive; had the fragment kept asking for pages, page would have
        // passed 2.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertEquals(2, fragment.page);
        assertEquals(4, grid.getCount());
    }

    @Test
    public void scrollingToTheEndAppendsThePageAndPullingReloadsTheFirst() {
        // No category has more than one page (12); HomeFragment3's type-wide feed has 19 images.
        // The refresh spinner's animation, which ends in onRefresh, runs only as frames are drawn.
        ShadowView.setUseRealDrawTraversals(true);
        View home = HomeTest.host(new HomeFragment3());
        pump(() -> home.findViewById(R.id.gridview) != null);
        GridView grid = home.findViewById(R.id.gridview);
        pump(() -> grid.getCount() == 12);

        // Selecting position 11, the last of the 12 loaded, reaches the end of the grid, so the
        // remaining 7 images are appended for 19 in all.
        grid.setSelection(11);
        pump(() -> grid.getCount() == 19);
        // The grid goes back to its first row first, because SwipeRefreshLayout only takes a pull
        // while its child cannot scroll further up.
        grid.setSelection(0);
        pump(() -> grid.getFirstVisiblePosition() == 0);

        pull(home.findViewById(R.id.swipe_refresh_layout));
        // The refresh loads page one again and replaces the list, so the count falls from 19 back
        // to 12, with "128" from the first image.
        pump(() -> grid.getCount() == 12);
        assertTrue(shows(grid, "128"));
    }

    @Test
    public void aFailedPageIsAskedAgainAndAFailedPullStopsTheSpinner() {
        View home = HomeTest.host(new HomeFragment3());
        pump(() -> home.findViewById(R.id.gridview) != null);
        GridView grid = home.findViewById(R.id.gridview);
        pump(() -> grid.getCount() == 12);
        // With the network off, the request for page two fails; answered and the idle let that
        // failure be handled before going back online.
        offline(true);
        grid.setSelection(11);
        pump(AppTestBase::answered);
        shadowOf(Looper.getMainLooper()).idle();
        offline(false);
        // Leaving the end and reaching it again must ask for page two once more, which shows the
        // failed page was not counted as loaded.
        grid.setSelection(0);
        grid.setSelection(11);
        pump(() -> grid.getCount() == 19);

        grid.setSelection(0);
        pump(() -> grid.getFirstVisiblePosition() == 0);
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_refresh_layout);
        // Offline again, the pull's reload fails, and the spinner must still stop.
        offline(true);
        pull(swipe);
        pump(() -> !swipe.isRefreshing());
    }
}
