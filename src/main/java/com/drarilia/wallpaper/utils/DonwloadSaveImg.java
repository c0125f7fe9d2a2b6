/*
 * All state is static and shared between the caller's thread and one worker thread. donwloadImg
 * stores the context, path and progress dialog, then starts a thread running saveFileRunnable.
 * That runnable decodes and saves the bitmap, sets mSaveMessage and posts an empty message to
 * messageHandler, which dismisses the dialog and toasts the message. Because the fields are
 * shared, a call made before the previous save finishes replaces what that save reads, so saves
 * should run one at a time.
 */
package com.drarilia.wallpaper.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

/**
 * Downloads an image from a URL, or reads a saved file, and saves it as a JPEG in the app's files
 * folder, which the download history lists, with a progress dialog meanwhile.
 */
public class DonwloadSaveImg {

    private static final String TAG = "PictureActivity";

    private static Context context;
    private static Bitmap mBitmap;
    private static String filePath;
    private static ProgressDialog mSaveDialog;
    /**
     * This initial value is overwritten on every run before it is shown.
     */
    private static String mSaveMessage = "失败";


    private static Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // With an empty path no decode happens, so the bitmap left in mBitmap by an
                // earlier call is saved again; if there is none, saveFile throws and the failure
                // text is shown.
                if (!TextUtils.isEmpty(filePath)) {
                    LogUtils.e(filePath);
                    // A saved download is a plain file path, which new URL would refuse.
                    URL url = new File(filePath).isFile() ? new File(filePath).toURI().toURL() : new URL(filePath);
                    InputStream in = url.openStream();
                    // decodeStream returns null for data that is not a decodable image, and
                    // saveFile turns that into an IOException.
                    mBitmap = BitmapFactory.decodeStream(in);
                    in.close();
                }
                saveFile(mBitmap);
                mSaveMessage = "图片保存成功！";
            } catch (IOException e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            } catch (Exception e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            }
            // The message is sent on every outcome, so the dialog is dismissed after both success
            // and failure.
            messageHandler.sendMessage(messageHandler.obtainMessage());
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads this class, so
     * that thread must have one for handleMessage to run.
     */
    private static Handler messageHandler = new Handler() {

        public void handleMessage(Message msg) {
            mSaveDialog.dismiss();
            Toast.makeText(context, mSaveMessage, Toast.LENGTH_SHORT).show();
        }
    };


    public static void donwloadImg(Context ctx, String path) {
        context = ctx;
        filePath = path;
        mSaveDialog = ProgressDialog.show(ctx, "保存图片", "图片正在保存中，请稍等...", true);
        new Thread(saveFileRunnable).start();
    }


    public static void saveFile(Bitmap bitmap) throws IOException {
        // The folder DownloadActivity and SettingActivity read.
        File dirFile = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName() + "/files/");
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        // A random UUID name makes every save a new file, so saving the same image twice yields
        // two copies.
        String mFileName = UUID.randomUUID().toString() + ".jpg";
        // The null check comes after the folder is created, so a failed decode can still leave the
        // folder behind.
        if (bitmap == null) {
            throw new IOException("not an image");
        }
        File myCaptureFile = new File(dirFile, mFileName);
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        bos.flush();
        bos.close();
        // The media-scanner broadcast lets gallery apps index the new file without waiting for a
        // rescan.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(myCaptureFile);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);

    }
}
