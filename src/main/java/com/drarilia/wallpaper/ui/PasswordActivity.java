/*
 * Changes the signed-in user's password through the server. initViews sets and binds the layout,
 * and initActions wires the back and update buttons. Update checks both fields locally, then
 * subject sends the user id with the old and new passwords, and the screen closes only when the
 * server answers code 1.
 */
package com.drarilia.wallpaper.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.request.HttpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码: the old and the new password go to the server, which checks the old one. Empty fields
 * are refused in order, old password first.
 */
public class PasswordActivity extends BaseActivity {
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.old_pwd_edit)
    EditText oldPwdEdit;
    @BindView(R.id.new_pwd_edit)
    EditText newPwdEdit;
    @BindView(R.id.update_pwd)
    Button updateBtn;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_password);
        // Must come after setContentView, or the required lookups find nothing and throw.
        ButterKnife.bind(this);
        titleText.setText("修改密码");
        expandViewTouchDelegate(backText, 10, 10, 10, 10);
    }

    @Override
    protected void initActions() {
        super.initActions();
        backText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only null or zero-length text is refused; a password made of spaces passes this
                // check and is sent as typed.
                if (TextUtils.isEmpty(oldPwdEdit.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "原密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only with a non-empty old password, so at most one toast shows per tap.
                if (TextUtils.isEmpty(newPwdEdit.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "新密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                subject();
            }
        });
    }

    private void subject() {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", sharedPreferencesDB.getUserId());
        // Both values go to HttpUtil unchanged, with no trimming, as plain map entries.
        params.put("old_password", oldPwdEdit.getText().toString());
        params.put("new_password", newPwdEdit.getText().toString());
        new HttpUtil().req("api/appUser/updatePassword").res(params, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String body) {
                JSONObject jsonObject = JSONUtil.parseObj(body);
                // Any code but 1 shows the server's info text and leaves the screen open with both
                // fields as typed.
                if (jsonObject.getInt("code") == 1) {
                    Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), jsonObject.getStr("info"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
