/*
 * Lets the user apply an image from a URL as the home-screen wallpaper, the lock-screen wallpaper
 * or both. A choice dismisses this dialog, stores the mode in type, shows a shared progress dialog
 * and starts a thread running saveFileRunnable. That runnable downloads and decodes the bitmap and
 * hands it to setWallpaper(Bitmap). The outcome text goes into message, and the Handler, built
 * with no Looper argument and so bound to the thread that creates the dialog, closes the progress
 * dialog and toasts that text.
 */
package com.drarilia.wallpaper.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.drarilia.wallpaper.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 壁纸设置方式选择对话框
 */
public class SelectDialog extends Dialog {
    private Button cancleBtn;
    private TextView bizhiText, suopingText,bisuoText;
    private String imageUrl;
    private Context context;
    /**
     * Mode 1 is the home screen, 2 the lock screen and 3 both. It is written on the UI thread
     * before the worker starts and read by the worker.
     */
    private int type = 1;
    /**
     * Result text shown by the handler's toast. It starts as the failure text and is overwritten
     * by setWallpaper(Bitmap).
     */
    private String message = "设置失败";

    /**
     * Static, so every instance shares it; each choice replaces it, and the handler dismisses
     * whichever one is current.
     */
    private static ProgressDialog mSaveDialog;

    /**
     * This constructor leaves imageUrl unset.
     */
    public SelectDialog(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public SelectDialog(Context context, String imageUrl, int theme) {
        super(context, theme);
        this.imageUrl = imageUrl;
        this.context = context;
        init(context);
    }

    /*
     * 下载图片并设置为壁纸
     */
    private Runnable saveFileRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // With an empty URL the handler is told at once, so the progress dialog closes
                // with the failure text.
                if (!TextUtils.isEmpty(imageUrl)) {
                    // The download runs on this worker thread because network I/O is not allowed
                    // on the main thread.
                    InputStream is = new URL(imageUrl)
                            .openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    setWallpaper(bitmap);
                } else {
                    messageHandler.sendMessage(messageHandler.obtainMessage());
                }
            } catch (IOException e) {
                e.printStackTrace();
                messageHandler.sendMessage(messageHandler.obtainMessage());
            } catch (Exception e) {
                e.printStackTrace();
                messageHandler.sendMessage(messageHandler.obtainMessage());
            }
        }
    };

    /**
     * Runs on the worker thread. Example: with type 3 on API 24 or later, the home screen is set
     * with FLAG_SYSTEM and then the lock screen with FLAG_LOCK. Below API 24 only the home-screen
     * call exists, so type 3 sets the home screen alone.
     */
    private void setWallpaper(Bitmap pic) {
        WallpaperManager mWallpaperManager = WallpaperManager
                .getInstance(context);
        try {
            if (type == 1 || type == 3) {
                // From API 24 the one-argument setBitmap also sets the lock screen, so there the
                // home screen is named by its flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mWallpaperManager.setBitmap(pic, null, true, WallpaperManager.FLAG_SYSTEM);
                } else {
                    mWallpaperManager.setBitmap(pic);
                }
            }
            // FLAG_LOCK exists only from API 24, hence the version test in the same condition.
            if ((type == 2 || type == 3) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mWallpaperManager.setBitmap(pic, null, true, WallpaperManager.FLAG_LOCK);
            }
            message = "设置成功";
        } catch (IOException e) {
            e.printStackTrace();
            message = "设置失败";
        }
        // Sent after both success and IOException; message already holds the matching text.
        messageHandler.sendMessage(messageHandler.obtainMessage());
    }

    /*
     * 关闭进度框并提示设置结果
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismisses the progress dialog from the latest choice before showing the result.
            mSaveDialog.dismiss();
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    };

    private void init(Context context) {
        setContentView(R.layout.dialog_select);
        cancleBtn = findViewById(R.id.cancle_btn);
        bizhiText = findViewById(R.id.bizhi_text);
        suopingText = findViewById(R.id.suoping_text);
        // This view is bound to the local_photos id and drives mode 3.
        bisuoText = findViewById(R.id.local_photos);
        initActions();
    }

    private void initActions() {
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        bizhiText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setWallpaper(1);
            }
        });
        suopingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setWallpaper(2);
            }
        });
        bisuoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setWallpaper(3);
            }
        });
    }

    /*
     * 按所选方式在后台线程设置壁纸
     */
    private void setWallpaper(int type) {
        // This dialog closes first. The progress dialog uses the stored context, so it stays up on
        // its own.
        dismiss();
        // type must be set before the thread starts, because the runnable reads it through
        // setWallpaper(Bitmap).
        this.type = type;
        mSaveDialog = ProgressDialog.show(context, "", "图片设置中，请稍等...",
                true);
        new Thread(saveFileRunnable).start();
    }

}
