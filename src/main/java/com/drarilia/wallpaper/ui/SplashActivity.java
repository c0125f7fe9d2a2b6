/*
 * Decides which screen follows launch. On first run a consent dialog must be accepted before
 * anything else happens. After that, getSetting fetches this package's ad configuration and stores
 * the show flag, app id and up to four ad codes in sharedPreferencesDB. It then initialises the ad
 * SDK through CsjAdHolder, and goMain routes to the splash-ad, login or main screen. The stored
 * preferences are the only state passed from the network callback to that routing.
 */
package com.drarilia.wallpaper.ui;

import android.content.Intent;
import android.widget.Toast;

import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.dialog.XieyiDialog;
import com.drarilia.wallpaper.media.utils.CsjAdHolder;
import com.drarilia.wallpaper.request.HttpUtil;
import com.drarilia.wallpaper.utils.RiskControl;

import java.util.HashMap;
import java.util.Map;

public class SplashActivity extends BaseActivity {


    @Override
    protected void initData() {
        super.initData();


    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_splash);
        // Only the positive action of the dialog is handled here, so nothing proceeds until it is
        // accepted.
        if (sharedPreferencesDB.isFirst()) {


            XieyiDialog dialog = new XieyiDialog(this, R.style.dialog);

            dialog.setListener(new XieyiDialog.DialogClickLisener() {
                @Override
                public void positive() {
                    // Clearing the first-run flag before the request means the dialog is not shown
                    // again on the next launch.
                    sharedPreferencesDB.setFirst(false);
                    getSetting();

                }


            });
            dialog.show();
        } else {
            getSetting();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initCsj() {
        CsjAdHolder.INSTANCE.init(sharedPreferencesDB.getAppId(), getApplication(), new TTAdSdk.Callback() {
            @Override
            public void success() {
                goMain();
            }

            @Override
            public void fail(int i, String s) {
                goMain();
            }
        });
    }

    public void getSetting() {

        Map<String, Object> postmap = new HashMap<String, Object>();


        HttpUtil httpUtil = new HttpUtil();
        httpUtil.req("api/advert/list?package=" + getPackageName()).res(postmap, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String result) {
                JSONObject object = JSONUtil.parseObj(result);
                // Every ad code is blanked before the loop, so any type missing from the list ends
                // up empty. For example, a list holding only "banner" leaves the splash code
                // empty, and goMain then skips the splash-ad screen.
                resetAd();

                // Any code other than 1 counts as a failure: the server's info text is toasted and
                // the app moves on.
                if (object.getInt("code") == 1) {
                    JSONObject data = object.getJSONObject("data");
                    sharedPreferencesDB.setIsShow(data.getStr("is_show"));
                    // The flag is stored as the raw string, and only the exact value "1" triggers
                    // the RiskControl call.
                    if (data.getStr("is_show").equals("1")) {
                        // 风控确认
                        RiskControl.fengKong(getApplicationContext());
                    }
                    sharedPreferencesDB.setAppId(data.getStr("appId"));
                    JSONArray advert_list = data.getJSONArray("advert_list");

                    // Entries with an unlisted type are ignored. If two entries share a type, the
                    // later one overwrites the earlier code.
                    for (Object item : advert_list) {
                        JSONObject itemObject = JSONUtil.parseObj(item);
                        if (itemObject.getStr("type").equals("kaiping")) {
                            sharedPreferencesDB.setSplashCode(itemObject.getStr("advert"));
                        } else if (itemObject.getStr("type").equals("banner")) {
                            sharedPreferencesDB.setBannerCode(itemObject.getStr("advert"));
                        } else if (itemObject.getStr("type").equals("chaping")) {
                            sharedPreferencesDB.setCPCode(itemObject.getStr("advert"));
                        } else if (itemObject.getStr("type").equals("jili")) {
                            sharedPreferencesDB.setJiLiCode(itemObject.getStr("advert"));
                        }
                    }
                    // This runs after the codes are stored because both SDK callbacks call goMain,
                    // which reads them. Navigation therefore happens whether SDK initialisation
                    // succeeds or fails.
                    initCsj();
                    if (advert_list == null || advert_list.size() == 0) resetAd();

                } else {
                    String info = JSONUtil.parseObj(result).getStr("info");
                    Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                    goMain();
                    resetAd();
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }
        });
    }

    private void resetAd() {
        sharedPreferencesDB.setSplashCode("");
        sharedPreferencesDB.setBannerCode("");
        sharedPreferencesDB.setJiLiCode("");
        sharedPreferencesDB.setCPCode("");
    }

    /**
     * The choice order is: a non-empty splash code leads to MediationSplashActivity; otherwise an
     * empty stored phone leads to LoginActivity; otherwise MainActivity opens.
     */
    private void goMain() {
        Intent intent;

        if (!sharedPreferencesDB.getSplashCode().isEmpty()) {
            intent = new Intent(getApplicationContext(), MediationSplashActivity.class);
        } else {
            if (sharedPreferencesDB.getPhone().isEmpty()) {
                intent = new Intent(getApplicationContext(), LoginActivity.class);
            } else {
                intent = new Intent(getApplicationContext(), MainActivity.class);
            }
        }
        // NEW_TASK is set because the intent is built on the application context. This activity
        // is finished, so back on the next screen does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();


    }
}
