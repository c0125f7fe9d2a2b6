/*
 * Keeps a local SQLite table named data that holds image strings with a collect value. insertData
 * and updateData take an already open database from the caller and leave closing it to them, while
 * deleteData and getData open and close their own handle. Rows are found by matching the image
 * string, not by id.
 */
package com.drarilia.wallpaper.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.drarilia.wallpaper.model.ImageModel;

import java.util.ArrayList;

public class MyDatabaseHelper extends SQLiteOpenHelper {
    private Context context;
    private static final String DATABASE_NAME = "myDatabase.db";
    private static final int DATABASE_VERSION = 1;

    public MyDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because id is declared integer primary key, SQLite assigns it automatically when an
        // insert leaves it out, as insertData does.
        String bean = "create table data (" + "id integer primary key ," + "image text," + "collect integer)";
        db.execSQL(bean);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Runs only when DATABASE_VERSION is raised above the version stored on the device.
        onCreate(sqLiteDatabase);
    }

    public void insertData(SQLiteDatabase db, int collect, String image) {
        ContentValues values = new ContentValues();
        values.put("collect", collect);
        values.put("image", image);
        db.insert("data", null, values);
    }

    public void updateData(SQLiteDatabase db, int collect, String image) {
        ContentValues values = new ContentValues();
        values.put("collect", collect);
        values.put("image", image);
        // Every row whose image equals the given string is updated, so duplicate entries all
        // receive the same collect value.
        db.update("data", values, "image=?", new String[]{image});
    }

    /**
     * table is the table name and image is the image value to match; the database is closed after
     * the call.
     */
    public void deleteData(String table, String image) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row with a matching image, not only the first one.
        db.delete(table, "image=?", new String[]{image});
        db.close();
    }

    public ArrayList<ImageModel> getData() {
        ArrayList<ImageModel> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query("data", null, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ImageModel model = new ImageModel();
                // Only the image column is copied; id and collect are not read into the model.
                model.image = cursor.getString(cursor.getColumnIndex("image"));
                list.add(model);
            } while (cursor.moveToNext());
            System.out.println("it comes in SubTitleList");
        }
        if (cursor != null) {
            cursor.close();
        }
        // Each call closes its own handle, so the returned list stays usable after the database is
        // closed.
        db.close();
        return list;
    }
}
