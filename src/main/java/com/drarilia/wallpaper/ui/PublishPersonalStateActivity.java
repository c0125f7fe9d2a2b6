/*
 * Publishes a personal status: an optional image passed in through the "image" extra is previewed,
 * the user types the text, and subject posts both with the user id. Empty text is refused with a
 * toast before any request is made. A success reply shows a toast and closes the screen, and any
 * other code shows the reply's info.
 */
package com.drarilia.wallpaper.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.hutool.json.JSONUtil;

import com.bumptech.glide.Glide;
import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.request.HttpUtil;

import java.util.HashMap;
import java.util.Map;

public class PublishPersonalStateActivity extends BaseActivity {

    @BindView(R.id.back_btn)
    ImageView backImg;
    @BindView(R.id.edit)
    EditText editText;
    @BindView(R.id.subject_text)
    TextView subjectBtn;
    @BindView(R.id.imageview)
    ImageView imageView;
    /**
     * Image value from the starting intent; getStringExtra replaces the empty default with null
     * when the extra is absent, and both cases hide the preview.
     */
    private String image = "";

    @Override
    protected void initData() {
        super.initData();
        image = getIntent().getStringExtra("image");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.publish_personal_state);
        ButterKnife.bind(this);
        expandViewTouchDelegate(backImg, 10, 10, 10, 10);
        if (image == null || image.isEmpty()) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(getApplicationContext()).load(image).into(imageView);
        }
    }

    @Override
    protected void initActions() {
        super.initActions();
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        subjectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty text is refused; text made of spaces still passes TextUtils.isEmpty.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    Toast.makeText(getApplicationContext(),"个人状态不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                subject();
            }
        });
    }

    public void subject() {
        Map params = new HashMap();
        params.put("content",editText.getText().toString());
        params.put("user_id",sharedPreferencesDB.getUserId());
        // The image goes out as it was received, null or empty when no picture was passed in.
        params.put("image",image);
        String url = "api/appUser/userStatus";
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.req(url).res(params, new HttpUtil.CallBackImpl() {
            @Override
            public void onSuccess(String body) {
                // Code 1 is the only success value checked.
                if (JSONUtil.parseObj(body).getInt("code") == 1) {
                    Toast.makeText(getApplicationContext(),"个人动态发布成功！",Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(),JSONUtil.parseObj(body).getStr("info"),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
            }
        });
    }
}
