/*
 * Lets the user edit one profile text, the nickname for type 1 and the phone otherwise, pre-filled
 * with the passed value, and returns the text in the "data" extra. PersonalInfoActivity starts it
 * with the type and value extras and reads the reply by request code.
 */
package com.drarilia.wallpaper.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarilia.wallpaper.R;

public class PersonalInfoEditActivity extends BaseActivity {
    @BindView(R.id.back_text)
    TextView backText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.edit)
    EditText editText;
    @BindView(R.id.update_pwd)
    Button updateBtn;
    /**
     * 1 means nickname; any other value, including the missing-extra default 0, is treated as
     * phone both in initViews and in the result code.
     */
    private int type;
    private String value = "";

    @Override
    protected void initData() {
        super.initData();
        // initViews reads type and value, so both need to be set before it runs.
        type = getIntent().getIntExtra("type",0);
        value = getIntent().getStringExtra("value");
    }

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_personal_info_edit);
        ButterKnife.bind(this);
        expandViewTouchDelegate(backText, 10, 10, 10, 10);
        if (type == 1) {
            titleText.setText("昵称");
            editText.setHint("请输入昵称");
        } else {
            titleText.setText("手机号");
            editText.setHint("请输入手机号");
        }
        editText.setText(value);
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
                Intent intent = new Intent();
                // Whatever is in the field is returned, empty text included, and the caller sends
                // it as it arrives.
                intent.putExtra("data",editText.getText().toString());
                // Returns the request code as the result code instead of RESULT_OK, and the
                // caller relies on this.
                setResult(type == 1 ? PersonalInfoActivity.REQUEST_NAME : PersonalInfoActivity.REQUEST_PHONE,intent);
                finish();
            }
        });
    }
}
