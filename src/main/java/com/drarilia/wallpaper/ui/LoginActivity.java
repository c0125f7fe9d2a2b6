/*
 * Runs a combined sign-in and sign-up screen. One button sends the entered phone and password to a
 * login or a register endpoint, depending on a mode flag; another text toggles that flag and
 * relabels both controls. A request only goes out when both fields are non-empty and the agreement
 * checkbox state is set. A successful login stores the user's id and phone and leaves the screen,
 * opening MainActivity unless the launching intent's type is 1. A skip link opens MainActivity
 * without signing in.
 */
package com.drarilia.wallpaper.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.request.HttpUtil;

import java.util.HashMap;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.skip_text)
    TextView skipText;
    @BindView(R.id.login_text)
    TextView loginText;
    @BindView(R.id.phone_edit)
    EditText phoneEdit;
    @BindView(R.id.pwd_edit)
    EditText pwdEdit;

    @BindView(R.id.login_check)
    ImageView checkImg;

    @BindView(R.id.login_protocol)
    TextView protocolText;
    @BindView(R.id.login_yin)
    TextView yinText;
    @BindView(R.id.login_ag)
    TextView agText;

    @BindView(R.id.skip_login_Text)
    TextView skipLoginText;
    /**
     * False means login mode and true means register mode; skipText toggles it and the submit
     * handler reads it.
     */
    boolean isLogin = false;
    /**
     * Agreement checkbox state; both the check image and agText flip it, so tapping either has the
     * same effect.
     */
    boolean isCheck = false;

    private long exitTime;
    /**
     * Read from the launching intent's "type" extra, default 0; a value of 1 makes a successful
     * login just close this screen instead of opening MainActivity.
     */
    private int type = 0;

    @Override
    protected void initData() {
        super.initData();
        type = getIntent().getIntExtra("type", 0);
    }


    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);
    }


    @Override
    protected void initActions() {
        super.initActions();
        skipLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
            }
        });
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flip first, then relabel: after an even number of taps the screen is back in
                // login mode.
                isLogin = !isLogin;
                if (!isLogin) {
                    skipText.setText("注册");
                    loginText.setText("登录");
                } else {
                    skipText.setText("已有账号，点击登录");
                    loginText.setText("注册");
                }
            }
        });
        loginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: empty account, empty password, unchecked agreement. The
                // first failure shows a toast and returns, so nothing is sent.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "账号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(pwdEdit.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isCheck) {
                    Toast.makeText(getApplicationContext(), "请阅读用户协议和隐私政策", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The mode is read when the button is tapped, so a toggle just before tapping
                // decides which endpoint is called.
                if (!isLogin) {
                    login();
                } else {
                    register();
                }
            }
        });
        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", getApplicationContext().getString(R.string.app_user));
                startActivity(intent);
            }
        });
        yinText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", getApplicationContext().getString(R.string.app_agreement));
                startActivity(intent);
            }
        });
        checkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCheck = !isCheck;
                if (isCheck) {
                    checkImg.setBackgroundResource(R.mipmap.select_img);
                } else {
                    checkImg.setBackgroundResource(R.mipmap.unselect_img);
                }
            }
        });
        agText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCheck = !isCheck;
                if (isCheck) {
                    checkImg.setBackgroundResource(R.mipmap.select_img);
                } else {
                    checkImg.setBackgroundResource(R.mipmap.unselect_img);
                }
            }
        });
    }

    /**
     * Sends the entered phone and password to the register path. A response code of 1 only shows a
     * toast and leaves the screen in register mode without signing in; any other code shows the
     * server's info text.
     */
    public void register() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("telephone", phoneEdit.getText().toString());
        map.put("password", pwdEdit.getText().toString());
        new HttpUtil()
                .req("api/appUser/register")
                .res(map, new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String body) {
                        if (JSONUtil.parseObj(body).getInt("code") == 1) {
                            Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), JSONUtil.parseObj(body).getStr("info"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                    }
                });

    }

    /**
     * Same request body as register, sent to the login path.
     */
    public void login() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("telephone", phoneEdit.getText().toString());
        map.put("password", pwdEdit.getText().toString());
        new HttpUtil()
                .req("api/appUser/login")
                .res(map, new HttpUtil.CallBackImpl() {
                    @Override
                    public void onSuccess(String body) {
                        // Each branch parses the body again; a code other than 1 shows the
                        // server's info field.
                        if (JSONUtil.parseObj(body).getInt("code") == 1) {
                            JSONObject jsonObject = JSONUtil.parseObj(body).getJSONObject("data");
                            // Saves the data object's id and telephone through sharedPreferencesDB
                            // before leaving the screen.
                            sharedPreferencesDB.setUserId(jsonObject.getStr("id"));
                            sharedPreferencesDB.setPhone(jsonObject.getStr("telephone"));
                            startManActivity();
                        } else {
                            Toast.makeText(getApplicationContext(), JSONUtil.parseObj(body).getStr("info"), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                    }
                });

    }

    /**
     * Example: launched with type 1, only finish() runs and control returns to whichever screen
     * started this one. With type 0 or no extra, MainActivity opens first and this screen then
     * closes.
     */
    private void startManActivity() {
        if (type != 1) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
        finish();
    }
}
