/*
 * Tests the account screens: favourites, points, feedback, the empty-field checks of three forms,
 * personal info with its avatar upload, personal states and choosing a picture to publish. Each
 * test signs in a new user, sets server state with post, and checks the result on screen or by
 * reading the server back, as profile does for one user field. tap clicks a view and idles the
 * main looper, so a click's immediate work, such as a toast or a started activity, is done before
 * the next assertion. Screens opened for a result get their answer through receiveResult, with the
 * code and intent the child screen set.
 */
package com.drarilia.wallpaper.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.drarilia.wallpaper.AppTestBase;
import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.fragment.PointExchangeFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AccountScreensTest extends AppTestBase {

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // idle runs only what is already queued on the main looper; server replies still need
        // pump.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads one field of the user's info from the server, and wraps checked exceptions so that it
     * can be called inside pump conditions.
     */
    private static String profile(String userId, String field) {
        try {
            return post("api/appUser/getUserInfo?user_id=" + userId).getJSONObject("data").getStr(field);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void favouritesListedEmptyBoxWhenNoneAndTapOpensDetail() throws Exception {
        String userId = signIn();
        ActivityController<CollectActivity> controller = Robolectric.buildActivity(CollectActivity.class).setup();
        CollectActivity collect = controller.get();
        // A new user has no favourites yet, so the empty box shows.
        pump(() -> collect.findViewById(R.id.empty_box).getVisibility() == View.VISIBLE);

        post("api/appUser/addFavorite", "user_id", userId, "image_id", 102);
        // The pause and resume reload the list, which picks up the favourite just added on the
        // server.
        controller.pause().resume();
        GridView grid = collect.findViewById(R.id.gridview);
        pump(() -> grid.getChildCount() == 1);
        assertEquals(View.GONE, collect.findViewById(R.id.empty_box).getVisibility());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The tapped item's index, 0, must reach detail as its position.
        assertEquals(0, started(DetailActivity.class).getIntExtra("position", -1));
    }

    @Test
    public void myPointsShowsTotalAboveExchangePage() throws Exception {
        // One sign-in on the server gives 10 points, which the points screen must show above its
        // PointExchangeFragment.
        post("api/appUser/signin", "user_id", signIn());
        MyPointsActivity points = launch(MyPointsActivity.class);
        pump(() -> text(points.getWindow().getDecorView(), R.id.points_text).getText().toString().equals("10"));
        assertTrue(points.getSupportFragmentManager().getFragments().get(0) instanceof PointExchangeFragment);
    }

    @Test
    public void feedbackSentThenScreenCloses() throws Exception {
        signIn();
        FeedbackActivity feedback = launch(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.edit)).setText("壁纸很好看");
        tap(feedback, R.id.submit_btn);
        // The screen closes only once the server has accepted the feedback, and the success toast
        // must then be the latest.
        pump(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        signIn();
        // Each form refuses an empty field with its own toast; the password form checks the old
        // password first, then the new one.
        tap(launch(FeedbackActivity.class), R.id.submit_btn);
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        tap(launch(PublishPersonalStateActivity.class), R.id.subject_text);
        assertEquals("个人状态不能为空", ShadowToast.getTextOfLatestToast());
        PasswordActivity password = launch(PasswordActivity.class);
        tap(password, R.id.update_pwd);
        assertEquals("原密码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) password.findViewById(R.id.old_pwd_edit)).setText("pw");
        tap(password, R.id.update_pwd);
        assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** Edits the value in PersonalInfoEditActivity and hands its result back. */
    private void edit(PersonalInfoActivity info, int box, String value) {
        tap(info, box);
        Intent request = started(PersonalInfoEditActivity.class);
        PersonalInfoEditActivity edit = launch(PersonalInfoEditActivity.class, request);
        ((EditText) edit.findViewById(R.id.edit)).setText(value);
        tap(edit, R.id.update_pwd);
        // The edit screen's result code and intent are handed back to PersonalInfoActivity, which
        // must then show the new value.
        shadowOf(info).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
    }

    @Test
    public void personalInfoEditsNameAndPhoneAndUploadsCameraAvatar() throws Exception {
        String userId = signIn();
        PersonalInfoActivity info = launch(PersonalInfoActivity.class);
        View root = info.getWindow().getDecorView();
        // A new user's name is "用户" followed by the user's id.
        pump(() -> shows(root, "用户" + userId) && shows(root, prefs().getPhone()));

        edit(info, R.id.name_box, "小明");
        pump(() -> shows(root, "小明"));
        // profile confirms that the server saved the new value, not just the screen.
        assertEquals("小明", profile(userId, "nickname"));
        edit(info, R.id.phone_box, "13800000000");
        pump(() -> shows(root, "13800000000"));
        assertEquals("13800000000", profile(userId, "phone"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The camera entry is built by hand so that the capture intent has an activity to resolve
        // to.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.camera";
        camera.activityInfo.name = "Capture";
        shadowOf(info.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        tap(info, R.id.head_img);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, latestDialog().getWindow().getAttributes().width);
        latestDialog().findViewById(R.id.paizhao_text).performClick();
        Intent capture = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, photo);
        // The captured bitmap must be uploaded, after which the avatar URL points under uploads.
        pump(() -> profile(userId, "image").startsWith(SERVER + "uploads/"));

        // A picked file that is no image is refused, and the avatar stays.
        String avatar = profile(userId, "image");
        tap(info, R.id.head_img);
        latestDialog().findViewById(R.id.xiance_text).performClick();
        // A text file is handed back as the picked file; it cannot be read as an image, so the
        // error toast must show and no upload must happen.
        File notImage = File.createTempFile("note", ".txt");
        Files.writeString(notImage.toPath(), "不是图片");
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(notImage)));
        assertEquals("图片读取失败", ShadowToast.getTextOfLatestToast());
        assertEquals(avatar, profile(userId, "image"));
    }

    @Test
    public void personalStatesListedImageOpensDialogAndPublishOpensPicker() throws Exception {
        String userId = signIn();
        ActivityController<PersonalStateActivity> controller = Robolectric.buildActivity(PersonalStateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalStateActivity.class).putExtra("isPlaza", true)).setup();
        PersonalStateActivity states = controller.get();
        pump(() -> states.findViewById(R.id.empty_box).getVisibility() == View.VISIBLE);

        // A status posted from 发布, then back on this screen.
        post("api/appUser/userStatus", "user_id", userId, "content", "今天换了壁纸", "image", SERVER + "images/101.png");
        // The pause and resume reload the list, which picks up the status just posted on the
        // server.
        controller.pause().resume();
        ListView list = states.findViewById(R.id.listview);
        pump(() -> list.getChildCount() == 1);
        assertTrue(shows(list, "今天换了壁纸"));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, states.findViewById(R.id.empty_box).getVisibility());
        list.getChildAt(0).findViewById(R.id.imageview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping a row's image shows a DialogFragment tagged "image_dialog", and pump waits until
        // its image has loaded.
        DialogFragment image = (DialogFragment) states.getSupportFragmentManager().findFragmentByTag("image_dialog");
        ImageView picture = image.getDialog().findViewById(R.id.imageview);
        pump(() -> picture.getDrawable() != null);
        // The right-hand button opens SelectPicActivity to start a new state.
        tap(states, R.id.right_text);
        started(SelectPicActivity.class);

        // Back again: the rows stay until the reload answers, and a row picked meanwhile is handed back.
        controller.pause().resume();
        // Tapped right after resume, before the reload answers, the row is still there and must be
        // handed back with result code 1000.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(1000, shadowOf(states).getResultCode());
        assertTrue(states.isFinishing());
    }

    @Test
    public void selectPicOpensPublishWithOrWithoutWallpaperAndPublishPosts() throws Exception {
        String userId = signIn();
        SelectPicActivity select = launch(SelectPicActivity.class);
        GridView grid = select.findViewById(R.id.gridview);
        pump(() -> grid.getChildCount() > 0);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // A tapped wallpaper is passed on as the "image" extra, while the right-hand button opens
        // publish with no image at all.
        assertEquals(SERVER + "images/101.png", started(PublishPersonalStateActivity.class).getStringExtra("image"));
        tap(select, R.id.right_text);
        assertNull(started(PublishPersonalStateActivity.class).getStringExtra("image"));

        // Launched with no extras, so the state is published without an image.
        PublishPersonalStateActivity publish = launch(PublishPersonalStateActivity.class);
        ((EditText) publish.findViewById(R.id.edit)).setText("新的一天");
        tap(publish, R.id.subject_text);
        pump(publish::isFinishing);
        assertEquals("个人动态发布成功！", ShadowToast.getTextOfLatestToast());
        // The user's only state must hold the text just published.
        assertEquals("新的一天", post("api/appUser/getUserStatus", "user_id", userId)
                .getJSONArray("data").getJSONObject(0).getStr("content"));
    }
}
