/*
 * Tests the plaza: a PlazaFragment whose two child pages, 推荐 and 热门, each list posts from the test
 * server. Posts are made with post calls to the server, then read back by building rows straight
 * from each list's adapter, so rows that are off screen can be checked too. Posting goes through
 * the publish dialog, either with a camera capture answered by an 8×8 bitmap or with a personal
 * state picked in PersonalStateActivity and handed back with result code 1000. Contents end in a
 * System.nanoTime suffix so that posts left on the server by earlier tests cannot match.
 */
package com.drarilia.wallpaper.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;

import com.drarilia.wallpaper.AppTestBase;
import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.model.PersonalState;
import com.drarilia.wallpaper.ui.LoginActivity;
import com.drarilia.wallpaper.ui.PersonalStateActivity;
import com.drarilia.wallpaper.ui.ShowImageActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;

public class PlazaTest extends AppTestBase {

    @Test
    public void tabsListPostsLikesToggleAndAnImageOpensLarge() throws Exception {
        String me = signIn(), first = "第一条" + System.nanoTime(), second = "第二条" + System.nanoTime();
        post("api/appUserSquare/addSquare", "user_id", me, "content", first, "image", SERVER + "images/101.png");
        post("api/appUserSquare/addSquare", "user_id", me, "content", second, "image", "");
        FragmentActivity host = host();
        View screen = host.getWindow().getDecorView();
        assertTrue(shows(screen, "推荐") && shows(screen, "热门"));
        ListView recommended = list(host, 0), hot = list(host, 1);
        // The newest post must head the recommended tab and come last in the hot tab, once both
        // tabs hold the same number of posts.
        pump(() -> second.equals(content(recommended, 0)) && hot.getCount() == recommended.getCount());
        assertEquals(first, content(recommended, 1));
        assertEquals(second, content(hot, hot.getCount() - 1));

        // For like and then for dislike, two taps on the older post must show the count 1 and then
        // 0, so each vote toggles.
        for (int box : new int[]{R.id.like_box, R.id.cai_box}) {
            // count is the id of the counter that belongs to the box being tapped.
            int count = box == R.id.like_box ? R.id.like_text : R.id.cai_text;
            for (String expected : new String[]{"1", "0"}) {
                row(recommended, 1).findViewById(box).performClick();
                // The row is rebuilt on every poll, so its text follows the adapter's current
                // data.
                pump(() -> expected.equals(text(row(recommended, 1), count).getText().toString()));
            }
        }

        row(recommended, 1).findViewById(R.id.imageview).performClick();
        Intent large = started(ShowImageActivity.class);
        assertEquals(SERVER + "images/101.png", large.getStringExtra("image"));
        // The large view is launched from the very intent the plaza started, and a tap on its
        // image must close it.
        ShowImageActivity shown = launch(ShowImageActivity.class, large);
        shown.findViewById(R.id.imageview).performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void postingNeedsAUserThenAPhotoIsUploadedAndPosted() throws Exception {
        FragmentActivity host = host();
        // While signed out, the publish button must lead to the login screen first.
        text(host.getWindow().getDecorView(), R.id.right_text).performClick();
        started(LoginActivity.class);

        String me = signIn(), plazaOnly = "只发广场" + System.nanoTime(), both = "也发状态" + System.nanoTime();
        // Registering an activity for ACTION_IMAGE_CAPTURE gives the capture intent something to
        // resolve to.
        shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE),
                ShadowResolveInfo.newResolveInfo("相机", "com.example.camera", "CameraActivity"));
        // The first photo is posted to the plaza only, the second also as a personal state, so the
        // server must then hold one state, with the same uploaded image as its plaza post.
        publishPhoto(host, plazaOnly, false);
        publishPhoto(host, both, true);

        // A page_size of 1000 fetches all of this user's posts in one page, so find can see both
        // new posts.
        JSONArray square = post("api/appUserSquare/get", "user_id", me, "page_size", 1000).getJSONArray("data");
        assertTrue(find(square, plazaOnly).getStr("image").startsWith(SERVER + "uploads/"));
        assertTrue(find(square, both).getStr("image").startsWith(SERVER + "uploads/"));
        JSONArray states = post("api/appUser/getUserStatus", "user_id", me).getJSONArray("data");
        assertEquals(1, states.size());
        assertEquals(find(square, both).getStr("image"), find(states, both).getStr("image"));
    }

    @Test
    public void aPickedPersonalStateIsRepostedToThePlaza() throws Exception {
        String me = signIn(), content = "旧状态" + System.nanoTime();
        post("api/appUser/userStatus", "user_id", me, "content", content, "image", SERVER + "images/102.png");
        FragmentActivity host = host();
        text(host.getWindow().getDecorView(), R.id.right_text).performClick();
        // The picker dialog must span the full width of the window.
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, latestDialog().getWindow().getAttributes().width);
        latestDialog().findViewById(R.id.xiance_text).performClick();
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        // Choosing the album starts the state list for a result, flagged with isPlaza.
        assertTrue(pick.getBooleanExtra("isPlaza", false));

        PersonalStateActivity states = launch(PersonalStateActivity.class, pick);
        ListView list = states.findViewById(R.id.listview);
        pump(() -> list.getCount() == 1);
        // The row view is built straight from the adapter, and picking it must end the screen with
        // result code 1000.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(1000, shadowOf(states).getResultCode());
        // The result is handed back to the host by hand, after which the state is reposted to the
        // plaza with its existing image.
        shadowOf(host).receiveResult(pick, 1000, shadowOf(states).getResultIntent());
        pump(() -> "发布成功！".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray square = post("api/appUserSquare/get", "user_id", me, "page_size", 1000).getJSONArray("data");
        assertEquals(SERVER + "images/102.png", find(square, content).getStr("image"));
    }

    @Test
    public void myVotesOnAnotherUsersPostAreLit() throws Exception {
        String other = signIn(), content = "别人的" + System.nanoTime();
        post("api/appUserSquare/addSquare", "user_id", other, "content", content, "image", "");
        String me = signIn();
        // The id is looked up across all posts, without a user_id, so that the second user can
        // vote on the first user's post.
        int id = find(post("api/appUserSquare/get", "page_size", 1000).getJSONArray("data"), content).getInt("id");
        post("api/appUserSquare/likeOrCancelLike", "user_id", me, "square_id", id);
        post("api/appUserSquare/dislikeOrCancelDislike", "user_id", me, "square_id", id);
        ListView hot = list(host(), 1);
        // The other user's post is expected to be the last row of the hot tab.
        pump(() -> hot.getCount() > 0 && content.equals(content(hot, hot.getCount() - 1)));
        View row = row(hot, hot.getCount() - 1);
        // The signed-in user voted both ways on the server, so both icons must show their lit
        // drawables.
        assertTrue(showsIcon(row.findViewById(R.id.like_img), R.mipmap.like_h));
        assertTrue(showsIcon(row.findViewById(R.id.cai_img), R.mipmap.cai_h));
    }

    @Test
    public void aFailedPullStopsTheSpinnerAndSaysWhy() {
        // The list's parent is its SwipeRefreshLayout, and the first load is allowed to finish
        // before the network goes off.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list(host(), 0).getParent();
        pump(AppTestBase::answered);
        offline(true);
        pull(swipe);
        pump(() -> !swipe.isRefreshing());
        // The failure toast must carry the reason, here the missing network.
        assertEquals("网络请求失败：无网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPostAnsweredAfterLeavingIsDropped() throws Exception {
        signIn();
        FragmentActivity host = host();
        PersonalState state = new PersonalState();
        state.content = "离开后" + System.nanoTime();
        state.image = "";
        Fragment plaza = host.getSupportFragmentManager().getFragments().get(0);
        // The fragment is handed a request-1000 result carrying a state and is removed straight
        // away, so the answer to its post arrives after it is gone; handling that reply must not
        // throw.
        plaza.onActivityResult(1000, Activity.RESULT_CANCELED, new Intent().putExtra("data", state));
        host.getSupportFragmentManager().beginTransaction().remove(plaza).commitNow();
        pump(AppTestBase::answered);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 发布 → 拍照 → the camera's thumbnail → the text (and the status toggle) → 发布. */
    private void publishPhoto(FragmentActivity host, String content, boolean alsoStatus) {
        text(host.getWindow().getDecorView(), R.id.right_text).performClick();
        latestDialog().findViewById(R.id.paizhao_text).performClick();
        Intent capture = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A bitmap in the "data" extra is how camera apps return a thumbnail for
        // ACTION_IMAGE_CAPTURE when no output file is given.
        shadowOf(host).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        Dialog publish = latestDialog();
        ((EditText) publish.findViewById(R.id.content_edit)).setText(content);
        if (alsoStatus) {
            // select_img is the toggle that also publishes the post as a personal state.
            publish.findViewById(R.id.select_img).performClick();
        }
        // The toast count is taken before the tap, so pump waits for a new toast even when the
        // latest one already reads "发布成功！" from the previous post.
        int toasts = ShadowToast.shownToastCount();
        publish.findViewById(R.id.sure_btn).performClick();
        pump(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
    }

    /** PlazaFragment in a plain activity, with the storage permissions that posting checks. */
    private static FragmentActivity host() {
        // The permissions are granted on the application, so they hold for the host activity
        // launched after it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity host = launch(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PlazaFragment()).commitNow();
        // The two tab pages are child fragments of the plaza, and waiting for both lets list find
        // either one.
        pump(() -> host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().size() == 2);
        return host;
    }

    /** The list of the tab at this position (0 推荐, 1 热门). */
    private static ListView list(FragmentActivity host, int position) {
        for (Fragment page : host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            // Each page is matched by its "position" argument rather than by its place in the
            // child list.
            if (page.getArguments().getInt("position") == position) {
                return page.getView().findViewById(R.id.listview);
            }
        }
        throw new AssertionError("no tab " + position);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String content(ListView list, int position) {
        // Returns null instead of failing while the list is still shorter, so pump conditions can
        // be polled before the load ends.
        return list.getCount() > position ? text(row(list, position), R.id.content_text).getText().toString() : null;
    }

    private static JSONObject find(JSONArray items, String content) {
        return items.stream().map(item -> (JSONObject) item)
                .filter(item -> content.equals(item.getStr("content"))).findFirst().orElseThrow();
    }
}
