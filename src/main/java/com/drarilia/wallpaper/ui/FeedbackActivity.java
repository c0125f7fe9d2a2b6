/*
 * Lets a signed-in user send free text as feedback. initViews sets the layout and binds the views,
 * and initActions then wires the back and submit buttons. A non-empty submit calls subject, which
 * sends the user id and the text and closes the screen once the server answers with code 1.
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
 * 意见反馈: sends the user's text to the server; empty text is refused before sending.
 */
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.edit)
    EditText editText;
    @BindView(R.id.submit_btn)
    Button submitBtn;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_feedback);
        // Binding must follow setContentView; before it the required views are absent and binding
        // throws.
        ButterKnife.bind(this);
        titleText.setText("意见反馈");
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
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty rejects only null or zero-length text, so text made only of
                // spaces passes and is sent.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "反馈内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                subject();
            }
        });
    }

    private void subject() {
        Map<String, Object> params = new HashMap<>();
        // The user id comes from the inherited sharedPreferencesDB, and the text is read again
        // here, at send time.
        params.put("user_id", sharedPreferencesDB.getUserId());
        params.put("content", editText.getText().toString());
        new HttpUtil().req("api/appUser/feedback").res(params, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String body) {
                JSONObject jsonObject = JSONUtil.parseObj(body);
                // Only code 1 counts as success; any other code shows the server's info text and
                // keeps the screen open with the text still typed.
                if (jsonObject.getInt("code") == 1) {
                    Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), jsonObject.getStr("info"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
