/*
 * Tests MainActivity's pager of three fragments, its tab highlighting and its back key, plus the
 * two web pages. page finds a fragment by class, assertHighlighted checks all three tab colours,
 * and drag and frames feed in a real swipe and let the scroll settle. Real draw traversals are
 * switched on only for the swipe test and are switched off after every test.
 */
package com.drarilia.wallpaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drarilia.wallpaper.AppTestBase;
import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.fragment.HomeFragment2;
import com.drarilia.wallpaper.fragment.MyFragment;
import com.drarilia.wallpaper.fragment.WebViewFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

/** Job 4: the main screen's pages, tabs and back key; job 17: the points mall and web pages. */
public class MainTest extends AppTestBase {

    private MainActivity main;

    /**
     * Returns the first fragment of that class held by the activity's fragment manager, and fails
     * the test when there is none.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** This tab's text, and only it, shows the highlight colour. */
    private void assertHighlighted(int tabText) {
        for (int id : new int[] {R.id.home_text, R.id.find_text, R.id.my_text}) {
            // Expects tab_color on the given tab and text8 on the other two.
            int colour = ContextCompat.getColor(main, id == tabText ? R.color.tab_color : R.color.text8);
            assertEquals(colour, ((TextView) main.findViewById(id)).getCurrentTextColor());
        }
    }

    /** A finger dragged across the pager from x1 to x2. */
    private void drag(View pager, int x1, int x2) {
        // DOWN at x1, then ten MOVE events 10 ms apart, then UP at 110 ms; with x1 10 and x2 480
        // the fifth move lands at 10 + 470*5/10 = 245. y stays at the pager's vertical middle.
        long t = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x2, y, 0));
        frames();
    }

    /** Lets the pager's smooth scroll run to its end. */
    private static void frames() {
        // Runs the main looper's queued and delayed work over 800 ms of virtual time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    }

    @After
    public void stopDrawing() {
        // The flag is static, so leaving it on would carry real drawing into later tests.
        ShadowView.setUseRealDrawTraversals(false);
    }

    @Test
    public void threePagesTabsAndSwipesHighlightBackAsksAgain() {
        // The pager scrolls smoothly only as frames are drawn.
        ShadowView.setUseRealDrawTraversals(true);
        main = launch(MainActivity.class);
        page(HomeFragment2.class);
        assertHighlighted(R.id.home_text);

        // my_box selects MyFragment's page; frames lets the smooth scroll finish before the check.
        main.findViewById(R.id.my_box).performClick();
        frames();
        page(MyFragment.class);
        assertHighlighted(R.id.my_text);

        View pager = main.findViewById(R.id.viewpager);
        // A drag to the right brings up the previous page, WebViewFragment, and moves the
        // highlight to find_text.
        drag(pager, 10, pager.getWidth());
        page(WebViewFragment.class);
        assertHighlighted(R.id.find_text);

        main.findViewById(R.id.home_box).performClick();
        frames();
        assertHighlighted(R.id.home_text);

        // Only the first back: the second calls System.exit.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void pointsMallPageAndWebViewActivityLoadTheirAddresses() {
        main = launch(MainActivity.class);
        // The fragment's WebView must have loaded the mall page from SERVER, and WebViewActivity
        // must load the url given in its extras.
        View mall = page(WebViewFragment.class).getView();
        assertEquals("积分商城", text(mall, R.id.title_text).getText().toString());
        assertEquals(SERVER + "page/mall.html", shadowOf((WebView) mall.findViewById(R.id.webview)).getLastLoadedUrl());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "隐私政策").putExtra("url", SERVER + "page/privacy.html");
        WebViewActivity web = launch(WebViewActivity.class, intent);
        assertTrue(shows(web.getWindow().getDecorView(), "隐私政策"));
        assertEquals(SERVER + "page/privacy.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
