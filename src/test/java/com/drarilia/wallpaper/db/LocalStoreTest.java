/*
 * Checks the two local stores under Robolectric: rows in the data table kept by MyDatabaseHelper,
 * and the first-run flag plus nine values kept by SharedPreferencesDB.
 */
package com.drarilia.wallpaper.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drarilia.wallpaper.AppTestBase;
import com.drarilia.wallpaper.model.ImageModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LocalStoreTest extends AppTestBase {

    @Test
    public void savedImagesAreUpdatedAndDeletedByImage() {
        MyDatabaseHelper helper = new MyDatabaseHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        helper.insertData(db, 0, "a.png");
        helper.insertData(db, 0, "b.png");
        // The duplicate shows that rows are kept per insert, not per image.
        helper.insertData(db, 0, "a.png");
        // Sets collect on both a.png rows, as the expected list shows: updateData matches on
        // image, not on a single row.
        helper.updateData(db, 1, "a.png");
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("select image, collect from data order by id", null)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0) + " " + cursor.getInt(1));
            }
        }
        // Closed before deleteData and getData, which take no database handle as a parameter.
        db.close();
        assertEquals(List.of("a.png 1", "b.png 0", "a.png 1"), rows);

        // Removes every row with that image, leaving only b.png.
        helper.deleteData("data", "a.png");
        List<String> images = new ArrayList<>();
        for (ImageModel model : helper.getData()) {
            images.add(model.image);
        }
        assertEquals(List.of("b.png"), images);
    }

    @Test
    public void firstRunFlagAndEveryStoredValueRoundTrip() {
        SharedPreferencesDB prefs = prefs();
        // True on a fresh store, since each test begins with empty preferences.
        assertTrue(prefs.isFirst());
        prefs.setFirst(false);
        prefs.setUserId("7");
        prefs.setPhone("13900000000");
        prefs.setHistorySearch("风景,动漫");
        prefs.setIsShow("1");
        prefs.setBannerCode("banner");
        prefs.setSplashCode("splash");
        prefs.setJiLiCode("reward");
        prefs.setCPCode("interstitial");
        prefs.setAppId("app");
        assertFalse(prefs.isFirst());
        // Compared as one list, so a failure shows every getter's value at once.
        assertEquals(List.of("7", "13900000000", "风景,动漫", "1", "banner", "splash", "reward", "interstitial", "app"),
                List.of(prefs.getUserId(), prefs.getPhone(), prefs.getHistorySearch(), prefs.getIsShow(),
                        prefs.getBannerCode(), prefs.getSplashCode(), prefs.getJiLiCode(), prefs.getCPCode(),
                        prefs.getAppId()));
    }
}
