/*
 * Account deletion screen. The button opens a HintDialog, and only its positive action calls
 * zhuxiao, which posts the stored user id to the logout endpoint. On success the stored phone and
 * user id are cleared and the login screen is started. On a failure code the server's info text is
 * toasted and the stored account is kept.
 */
package com.drarilia.wallpaper.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.dialog.HintDialog;
import com.drarilia.wallpaper.request.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class ZhuxiaoActivity extends BaseActivity {
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.zhuxiao_btn)
    Button zhuxiaoBtn;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_zhuxiao);
        ButterKnife.bind(this);
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleText.setText("注销账号");
        zhuxiaoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HintDialog dialog = new HintDialog(ZhuxiaoActivity.this, R.style.dialog, "请再次确定是否注销账号" +
                        "账号注销后，将会删除账号的全部数据，无法找回，请谨慎操作");
                dialog.setListener(new HintDialog.DialogClickLisener() {
                    @Override
                    public void positive() {
                        zhuxiao();
                    }

                    @Override
                    public void nativee() {

                    }
                });
                dialog.setSureText("确认注销");
                dialog.show();
            }
        });

        expandViewTouchDelegate(backText, 10, 10, 10, 10);
    }

    public void zhuxiao() {
        Map<String, Object> postmap = new HashMap<String, Object>();
        // The user id comes from sharedPreferencesDB and is whatever was stored there at login.
        postmap.put("user_id", sharedPreferencesDB.getUserId());

        HttpUtil httpUtil = new HttpUtil();
        httpUtil.req("api/appUser/logout").res(postmap, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String result) {

                JSONObject object = JSONUtil.parseObj(result);

                if (object.getInt("code") == 1) {
                    Toast.makeText(getApplicationContext(), "注销成功", Toast.LENGTH_SHORT).show();

                    // Clearing the phone matters beyond this screen: SplashActivity.goMain sends a
                    // user with an empty stored phone to the login screen on later launches.
                    sharedPreferencesDB.setPhone("");
                    sharedPreferencesDB.setUserId("");
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));

                } else {
                    String info = JSONUtil.parseObj(result).getStr("info");
                    Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onError(String msg) {
                super.onError(msg);

            }
        });
    }
}
