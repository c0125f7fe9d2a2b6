/*
 * Drives DetailActivity against the server: open builds the launch Intent from a category page
 * that post returns, and each test clicks the screen's buttons, then checks the toasts, the
 * server's favourite list, the wallpaper shadow or the saved file. The favourite test needs signIn
 * first, while the signed-out test relies on no user being stored.
 */
package com.drarilia.wallpaper.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.hutool.json.JSONObject;

import com.drarilia.wallpaper.AppTestBase;
import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.model.ImageModel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

public class DetailTest extends AppTestBase {

    /**
     * Requests page 1 (page size 12) of category 1 and copies only image and image_id into each
     * model; the 1/6 count later means this category yields six entries. Position 0 opens the
     * first one.
     */
    private DetailActivity open() throws Exception {
        ArrayList<ImageModel> list = new ArrayList<>();
        for (Object o : post("api/image/getImageByCategory?category_id=1&page=1&page_size=12").getJSONArray("data")) {
            ImageModel model = new ImageModel();
            model.image = ((JSONObject) o).getStr("image");
            model.image_id = ((JSONObject) o).getStr("image_id");
            list.add(model);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class)
                .putExtra("data", list).putExtra("position", 0).putExtra("name", "风景");
        return launch(DetailActivity.class, intent);
    }

    /**
     * Passes pump a check on the latest toast text, then resets ShadowToast so the next call needs
     * a fresh toast and cannot pass on this one.
     */
    private static void toast(String text) {
        pump(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    @Test
    public void swipeThenFavouriteAndUnfavouriteThroughTheServer() throws Exception {
        String userId = signIn();
        DetailActivity detail = open();
        TextView count = detail.findViewById(R.id.count_text);
        ViewPager pager = detail.findViewById(R.id.view_pager);
        View collect = detail.findViewById(R.id.collect_img);
        // The count is position plus one over the list size: position 0 of six reads 1/6, and
        // setCurrentItem(1) makes it 2/6.
        assertEquals("1/6", count.getText().toString());
        pager.setCurrentItem(1);
        assertEquals("2/6", count.getText().toString());

        collect.performClick();
        toast("收藏成功");
        // The favourite goes to the page on show, so the server lists only the second image's id.
        assertEquals("[102]", post("api/appUser/getFavoriteList?user_id=" + userId).getJSONArray("data")
                .stream().map(o -> ((JSONObject) o).getStr("image_id")).toList().toString());
        // Paging away and back checks that the icon follows each page's own favourite state.
        pager.setCurrentItem(0);
        assertTrue(showsIcon(collect, R.mipmap.detail_collect));
        pager.setCurrentItem(1);
        assertTrue(showsIcon(collect, R.mipmap.detail_collect_select));
        collect.performClick();
        toast("取消收藏");
        assertTrue(showsIcon(collect, R.mipmap.detail_collect));
        // The second click on the same page removes the favourite, which leaves the server's list
        // empty.
        assertTrue(post("api/appUser/getFavoriteList?user_id=" + userId).getJSONArray("data").isEmpty());
    }

    @Test
    public void favouriteSignedOutShowsTheServersMessage() throws Exception {
        open().findViewById(R.id.collect_img).performClick();
        toast("请先登录");
    }

    @Test
    public void setWallpaperChoicesSetTheirScreens() throws Exception {
        DetailActivity detail = open();
        // The shadow keeps one bitmap per flag, so each choice can be checked for the screen it
        // set.
        ShadowWallpaperManager wallpapers = shadowOf(WallpaperManager.getInstance(detail));
        detail.findViewById(R.id.bizhi_img).performClick();
        // The sheet spans the screen's width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, latestDialog().getWindow().getAttributes().width);
        latestDialog().findViewById(R.id.suoping_text).performClick();
        toast("设置成功");
        // suoping_text sets only the FLAG_LOCK bitmap; FLAG_SYSTEM stays null until the second
        // choice.
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK));
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));

        // A new sheet is opened from the button before bizhi_text is chosen, and that choice fills
        // FLAG_SYSTEM.
        detail.findViewById(R.id.bizhi_img).performClick();
        latestDialog().findViewById(R.id.bizhi_text).performClick();
        toast("设置成功");
        assertNotNull(wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void downloadAsksForStorageThenSavesAJpeg() throws Exception {
        DetailActivity detail = open();
        // Without storage permission the first click shows the hint dialog instead of saving.
        detail.findViewById(R.id.dowload_img).performClick();
        Dialog hint = latestDialog();
        assertTrue(shows(hint.getWindow().getDecorView(), "以下功能访问您的存储权限"));
        assertTrue(shows(hint.getWindow().getDecorView(), "权限提醒"));
        // Denied once before, so the system would show a rationale: this dialog is that.
        shadowOf(detail.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        hint.findViewById(R.id.sure_btn).performClick();
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(detail).getLastRequestedPermission().requestedPermissions);

        // With both permissions granted, the second click skips the dialog and saves.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.dowload_img).performClick();
        toast("图片保存成功！");
        // The image lands in the app's own folder in external storage; exactly one file means one
        // click wrote one image.
        File[] saved = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                + detail.getPackageName() + "/files/").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        assertTrue(jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8); // JPEG's start-of-image marker
    }
}
