/*
 * Settings screen with links to the user agreement and privacy policy pages and to the password,
 * version and account-closing screens, plus a file-cache display. On creation it sums the sizes of
 * the files directly inside the app's external files folder and shows the total in megabytes.
 * Tapping that label asks for confirmation through HintDialog, then deletes those files and shows
 * 0M. The password and account-closing entries need a stored user id; without one, gotoLogin opens
 * LoginActivity with type 1.
 */
package com.drarilia.wallpaper.ui;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.dialog.HintDialog;

import java.io.File;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.xieyi_box)
    RelativeLayout xieyiBox;
    @BindView(R.id.zhengce_box)
    RelativeLayout zhengceBox;
    @BindView(R.id.pwd_box)
    RelativeLayout pwdBox;
    @BindView(R.id.version_box)
    RelativeLayout versionBox;
    @BindView(R.id.zhuxiao_box)
    RelativeLayout zhuxiaoBox;
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.clear_text)
    TextView clearText;

    /**
     * Folder under Android/data on external storage, ending in a slash; set in initViews and
     * reused by the clear action.
     */
    String filePath;
    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        titleText.setText("设置");
        expandViewTouchDelegate(backText, 10, 10, 10, 10);
        // For example, a storage root of /storage/emulated/0 and package a.b give
        // /storage/emulated/0/Android/data/a.b/files/.
        filePath = Environment.getExternalStorageDirectory() + "/Android/data/"+getPackageName()+"/files/";
        long fileSize = getFileSize(filePath);

        // -1 means the path is missing, and the cache label keeps its layout text.
        if (fileSize != -1) {
            // The value is in bytes, shown in megabytes with an "M" suffix.
            clearText.setText(String.format("%.2fM", fileSize / 1048576.0));
        }
    }

    private void gotoLogin() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        intent.putExtra("type",1);
        startActivity(intent);
    }
    /**
     * Returns the byte length of an existing regular file, or of the files directly inside an
     * existing folder; a missing path gives -1.
     */
    public long getFileSize(String filePath) {
        File file = new File(filePath);
        // A path to a single file returns its length at once, without listing.
        if (file.exists() && file.isFile()) {
            return file.length();
        }
        File[] files = file.listFiles();
        // listFiles gives null for a missing path, for one that is not a directory, or on an I/O
        // error, and all of these are reported as -1.
        if (files == null) {
            return -1;
        }
        long size = 0;
        for (File child : files) {
            // Only direct children count, so subfolders add nothing. For example, a 2048-byte
            // a.jpg next to a folder holding 4096 bytes totals 2048.
            if (child.isFile()) {
                size += child.length();
            }
        }
        return size;
    }

    @Override
    protected void initActions() {
        super.initActions();
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        xieyiBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),WebViewActivity.class);
                // Both legal pages open in WebViewActivity with a URL from string resources and a
                // fixed title.
                intent.putExtra("url",getResources().getString(R.string.app_user));
                intent.putExtra("title","用户协议");
                startActivity(intent);
            }
        });
        zhengceBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getApplicationContext(),WebViewActivity.class);
                intent.putExtra("url",getResources().getString(R.string.app_agreement));
                intent.putExtra("title","隐私政策");
                startActivity(intent);
            }
        });
        pwdBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty user id means no one is logged in, so the login screen is shown
                // instead.
                if (sharedPreferencesDB.getUserId().isEmpty()) {
                    gotoLogin();
                } else {
                    startActivity(new Intent(getApplicationContext(), PasswordActivity.class));
                }
            }
        });
        versionBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), VersionActivity.class));
            }
        });
        zhuxiaoBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sharedPreferencesDB.getUserId().isEmpty()) {
                    gotoLogin();
                } else {
                    startActivity(new Intent(getApplicationContext(), ZhuxiaoActivity.class));
                }
            }
        });
        clearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Files are deleted only from positive(), after the user confirms.
                HintDialog dialog=new HintDialog(SettingActivity.this,R.style.dialog,"是否清理缓存？");
                dialog.setListener(new HintDialog.DialogClickLisener() {
                    @Override
                    public void positive() {
                        // Deletes the same direct child files that getFileSize counted, leaving
                        // subfolders alone; the label is then set to 0M without measuring again.
                        deleteFilesInDirectory(filePath);
                        clearText.setText("0M");
                    }

                    @Override
                    public void nativee() {

                    }
                });
                dialog.show();
            }
        });
    }

    public void deleteFilesInDirectory(String directoryPath) {

        File directory = new File(directoryPath);
        File[] files = directory.listFiles();
        // A missing folder gives null, and then nothing is deleted.
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
