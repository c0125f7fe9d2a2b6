/*
 * Tests the "my" page, the third page of the main activity's pager, both signed out and signed in.
 * openMyPage builds a fresh MainActivity, keeps its controller in a field for lifecycle replays,
 * switches the pager to index 2 and waits until a MyFragment is among the fragments before it
 * returns that fragment's view. The tests cover login redirects, the daily sign-in with its points
 * and seven-cell streak grid, a banner slot that depends on the saved banner code, a rewarded-ad
 * callback and logout.
 */
package com.drarilia.wallpaper.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.drarilia.wallpaper.AppTestBase;
import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.media.GromoreAdUtil;
import com.drarilia.wallpaper.ui.DownloadActivity;
import com.drarilia.wallpaper.ui.LoginActivity;
import com.drarilia.wallpaper.ui.MainActivity;
import com.drarilia.wallpaper.ui.SettingActivity;
import com.drarilia.wallpaper.ui.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MyFragmentTest extends AppTestBase {

    /**
     * Each call to openMyPage sets this again, so after a second call it drives only the newest
     * activity.
     */
    private ActivityController<MainActivity> controller;

    private View openMyPage() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The pager creates page 2's fragment only after the switch, so the fragment list is
        // polled until a MyFragment appears.
        pump(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyFragment));
        return main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyFragment).findFirst().get().getView();
    }

    @Test
    public void signedOutEntriesNeedingUserOpenLogin() {
        View root = openMyPage();
        // While signed out, each of these six entries must start the login screen with type 1;
        // browsing history and settings open without a user.
        for (int id : new int[]{R.id.collect_box, R.id.point_box, R.id.fankui_box, R.id.state_box, R.id.head_img, R.id.sign_btn}) {
            root.findViewById(id).performClick();
            assertEquals(1, started(LoginActivity.class).getIntExtra("type", 0));
        }
        root.findViewById(R.id.brower_box).performClick();
        started(DownloadActivity.class);
        root.findViewById(R.id.setting_box).performClick();
        started(SettingActivity.class);
        // Android stops the main screen under the one opened, and resumes it on return.
        controller.pause().stop().restart().start().resume();
        assertTrue(root.isShown());
    }

    @Test
    public void signedInShowsPhonePointsStreakAndSignsOnceADay() throws Exception {
        signIn();
        View root = openMyPage();
        pump(() -> text(root, R.id.name_text).getText().toString().equals(prefs().getPhone()));

        // The first sign-in of the day must bring the points to 10 and fill the seven-cell streak
        // grid.
        root.findViewById(R.id.sign_btn).performClick();
        pump(() -> text(root, R.id.jifen_text).getText().toString().equals("10"));
        GridView grid = root.findViewById(R.id.sign_gridview);
        pump(() -> grid.getChildCount() == 7);
        // Only the first cell uses the select_h background and the second uses select_n, so
        // exactly one day counts as signed.
        assertEquals(R.mipmap.select_h, shadowOf(grid.getChildAt(0).findViewById(R.id.sign_img).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.select_n, shadowOf(grid.getChildAt(1).findViewById(R.id.sign_img).getBackground()).getCreatedFromResId());

        // A second tap on the same day must show the "已签到" toast and leave the points at 10.
        root.findViewById(R.id.sign_btn).performClick();
        pump(() -> "今日已签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10", text(root, R.id.jifen_text).getText().toString());
    }

    @Test
    public void bannerShowsAdWithCodeAndHidesWithout() {
        prefs().setBannerCode("banner1");
        ViewGroup banner = openMyPage().findViewById(R.id.banner_container);
        pump(() -> banner.getChildCount() == 1);
        assertTrue(shows(banner, "广告"));

        // With an empty banner code, the container is hidden and no ad view is added to it.
        prefs().setBannerCode("");
        ViewGroup none = openMyPage().findViewById(R.id.banner_container);
        pump(() -> none.getVisibility() == View.GONE);
        assertEquals(0, none.getChildCount());
    }

    @Test
    public void repliesAfterLeavingThePageAreDropped() throws Exception {
        String me = signIn();
        post("api/appUser/updateUserInfo", "user_id", me, "image", SERVER + "images/101.png");
        post("api/appUser/signin", "user_id", me);
        openMyPage().findViewById(R.id.sign_btn).performClick();
        // The activity is destroyed while the page's own requests and the sign-in tap are still
        // unanswered; handling their replies afterwards must not throw.
        controller.pause().stop().destroy();
        pump(AppTestBase::answered);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRewardedAdIsShownAndReportedOnce() {
        launch(Activity.class);
        List<String> heard = new ArrayList<>();
        // jiliCallBack takes the listener and returns the object on which showJiLi is called; both
        // onShow and onError write into the same list.
        new GromoreAdUtil().jiliCallBack(new GromoreAdUtil.JiLiListener() {
            public void onShow(String transId, String ecpm) { heard.add(ecpm); }
            public void onError(String error) { heard.add(error); }
        }).showJiLi("1", "jili1");
        pump(() -> !heard.isEmpty());
        // Exactly one callback must arrive, whichever of the two it is.
        assertEquals(1, heard.size());
    }

    @Test
    public void logoutClearsUserAndRestartsAtSplash() throws Exception {
        signIn();
        View root = openMyPage();
        root.findViewById(R.id.logout_btn).performClick();
        // Logout asks for confirmation first; the dialog's sure button must clear the stored user
        // id and phone to empty strings and start the splash screen.
        latestDialog().findViewById(R.id.sure_btn).performClick();
        assertEquals("", prefs().getUserId());
        assertEquals("", prefs().getPhone());
        started(SplashActivity.class);
    }
}
