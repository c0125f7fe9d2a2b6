/*
 * Shows the installed version code and the latest one the server reports. When the server's number
 * is larger, an update button appears that opens the server's file link with ACTION_VIEW. Both
 * labels start with the installed code, and appVersion replaces the latest one once a successful
 * response arrives.
 */
package com.drarilia.wallpaper.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.request.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class VersionActivity extends BaseActivity {
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.new_version_text)
    TextView newVersionText;
    @BindView(R.id.btn_update)
    Button btn_update;
    @BindView(R.id.current_text)
    TextView currentText;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_version);
        ButterKnife.bind(this);
        titleText.setText("版本信息");
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        expandViewTouchDelegate(backText, 10, 10, 10, 10);

        currentText.setText("当前版本号：" + getCurrentAppVersionCode());
        // This placeholder remains if the request fails or returns a code other than 1, so both
        // labels then show the same number.
        newVersionText.setText("最新版本号：" + getCurrentAppVersionCode());

        appVersion();
    }

    /**
     * Returns the installed versionCode; 0 when the own package cannot be found.
     */
    private int getCurrentAppVersionCode() {
        PackageManager manager;
        PackageInfo info = null;
        manager = getPackageManager();
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returning 0 here means any positive server version counts as newer in appVersion.
            return 0;
        }
        return info.versionCode;
    }

    private void appVersion() {

        Map<String, Object> postmap = new HashMap<String, Object>();


        HttpUtil httpUtil = new HttpUtil();
        httpUtil.req("api/appUser/appVersion").res(postmap, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String result) {

                JSONObject object = JSONUtil.parseObj(result);

                if (object.getInt("code") == 1) {
                    JSONObject jsonObject = JSONUtil.parseObj(result).getJSONObject("data");
                    newVersionText.setText("最新版本号：" + jsonObject.getInt("version"));

                    // The button is made visible only when the server's number is strictly larger.
                    // For example, server 12 and installed 10 shows the button, while 10 against
                    // 10 leaves it untouched.
                    if (jsonObject.getInt("version") > getCurrentAppVersionCode()) {
                        btn_update.setVisibility(View.VISIBLE);
                        btn_update.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The link is read from the response object captured when the
                                // listener was set, at the moment of the tap.
                                openLinkInBrowser(jsonObject.getStr("file"));
                            }
                        });
                    }

                }


            }

            @Override
            public void onError(String msg) {
                super.onError(msg);

            }
        });
    }

    /**
     * The URL is handed to whichever app handles ACTION_VIEW for it; if no app does, startActivity
     * throws ActivityNotFoundException.
     */
    public void openLinkInBrowser(String url) {
        Intent iWebView = new Intent(Intent.ACTION_VIEW);
        iWebView.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        iWebView.setData(Uri.parse(url));
        startActivity(iWebView);
    }
}
