/*
 * Checks the three home layouts, HomeFragment, HomeFragment2 and HomeFragment3, against the test
 * server's categories. host places a fragment in a bare FragmentActivity and returns its view, and
 * find walks a view tree depth-first for a TextView with an exact text, so tests can click labels
 * such as tab titles or "更多". Each test waits with pump for the like counts or item counts that
 * show a page has loaded, then checks which screen a tap starts and with what extras.
 */
package com.drarilia.wallpaper.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.drarilia.wallpaper.AppTestBase;
import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.model.ImageModel;
import com.drarilia.wallpaper.ui.ClassifyActivity;
import com.drarilia.wallpaper.ui.DetailActivity;
import com.drarilia.wallpaper.ui.MainActivity;
import com.drarilia.wallpaper.ui.SearchActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Job 5: the home page of each home_type. */
public class HomeTest extends AppTestBase {

    /**
     * setup takes the activity through to resumed, and commitNow adds the fragment synchronously,
     * so its view already exists when this returns.
     */
    static View host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    /** The TextView under root showing exactly this text. */
    static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // The ViewGroup check sits in the loop condition, so a plain View is searched no further
        // and the method falls through to null; among children, the first match in child order
        // wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void home2HasATabAndGridPerCategory() {
        // home_type is "2".
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The main activity's first fragment is taken to be the home page.
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        ViewPager pager = home.findViewById(R.id.view_pager);
        // The first image's like count of 风景, 动漫, 萌宠 and 简约, each in its own tab's grid.
        pump(() -> shows(pager, "128") && shows(pager, "305") && shows(pager, "256") && shows(pager, "47"));
        for (String title : new String[] {"风景", "动漫", "萌宠", "简约"}) {
            assertTrue(title, shows(home.findViewById(R.id.tabbar), title));
        }
        // Clicking the third tab's label must move the pager to index 2.
        find(home.findViewById(R.id.tabbar), "萌宠").performClick();
        assertEquals(2, pager.getCurrentItem());

        home.findViewById(R.id.right_text).performClick();
        started(SearchActivity.class);
        // Android stops the main screen under search, and resumes it on return.
        controller.pause().stop().restart().start().resume();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void categoriesAnsweredAfterLeavingAreDropped() {
        HomeFragment2 home = new HomeFragment2();
        host(home);
        // Removing the fragment right after adding it leaves its category requests in flight; the
        // test passes if handling their replies afterwards throws nothing.
        home.getParentFragmentManager().beginTransaction().remove(home).commitNow();
        pump(AppTestBase::answered);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void home1ListsCategoriesWithTheirFirstImages() {
        View home = host(new HomeFragment());
        ListView list = home.findViewById(R.id.listview);
        pump(() -> shows(list, "风景") && shows(list, "96"));
        // The first row holds the first category's "更多" link and a horizontal strip of its image
        // thumbnails.
        View row = list.getChildAt(0);

        find(row, "更多").performClick();
        Intent more = started(ClassifyActivity.class);
        assertEquals("风景", more.getStringExtra("name"));
        assertEquals("1", more.getStringExtra("category_id"));

        ((ViewGroup) row.findViewById(R.id.scrollViewContent)).getChildAt(1).findViewById(R.id.imageview).performClick();
        Intent detail = started(DetailActivity.class);
        assertEquals(1, detail.getIntExtra("position", -1));
        assertEquals(6, ((List<ImageModel>) detail.getSerializableExtra("data")).size());
    }

    @Test
    public void home3ShowsTwoTabsOfTheTypeWideFeed() {
        View home = host(new HomeFragment3());
        assertTrue(shows(home, "精选") && shows(home, "最新"));
        ViewPager pager = home.findViewById(R.id.view_pager);
        // The feed's first page: 12 of all 19 images, in both tabs.
        pump(() -> pager.getChildCount() == 2
                && ((GridView) pager.getChildAt(0).findViewById(R.id.gridview)).getCount() == 12
                && ((GridView) pager.getChildAt(1).findViewById(R.id.gridview)).getCount() == 12);
    }
}
