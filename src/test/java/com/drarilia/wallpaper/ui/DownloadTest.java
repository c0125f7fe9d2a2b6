/*
 * Checks the download list: a save through DonwloadSaveImg turns the empty screen into a one-item
 * grid, whose item opens DownloadDetailActivity, and saving from that screen adds a second file.
 */
package com.drarilia.wallpaper.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import com.drarilia.wallpaper.AppTestBase;
import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.utils.DonwloadSaveImg;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DownloadTest extends AppTestBase {

    /**
     * Passes pump a check for the save-success toast, then resets ShadowToast so each call needs a
     * new toast.
     */
    private static void saved() {
        pump(() -> "图片保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    @Test
    public void aDownloadIsListedOpensLargeAndSavesAgain() {
        // Granting storage up front lets both saves run without any permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DownloadActivity empty = launch(DownloadActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_box).getVisibility());
        DonwloadSaveImg.donwloadImg(empty, SERVER + "images/101.png");
        saved();

        // A new screen is launched after the save so that its grid is built with the saved file.
        DownloadActivity downloads = launch(DownloadActivity.class);
        assertEquals(View.GONE, downloads.findViewById(R.id.empty_box).getVisibility());
        GridView grid = downloads.findViewById(R.id.gridview);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent intent = started(DownloadDetailActivity.class);

        launch(DownloadDetailActivity.class, intent).findViewById(R.id.dowload_img).performClick();
        saved();
        File folder = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                + downloads.getPackageName() + "/files/");
        // Two files, not one: the second save writes a new file beside the first rather than
        // replacing it.
        assertEquals(2, folder.listFiles().length);
    }
}
