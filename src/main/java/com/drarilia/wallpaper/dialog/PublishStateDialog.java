/*
 * Collects a text entry and an on/off choice, toggled by tapping an image, and hands both to the
 * listener when confirmed. The cancel button only closes the dialog. Because it is not cancelable,
 * the two buttons are the only way out.
 */
package com.drarilia.wallpaper.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.drarilia.wallpaper.R;

public class PublishStateDialog extends Dialog {
    private Button cancleBtn,sureBtn;
    private DialogClickLisener listener;
    private ImageView selectImg;
    private EditText editText;
    /**
     * Current toggle state; it starts false and reaches publish as syncCircle.
     */
    private boolean select=false;

    public PublishStateDialog(Activity context, int theme) {
        super(context,theme);
        init();
    }
    
    public void setListener(DialogClickLisener listener) {
        this.listener = listener;
    }
    
    private void init() {
        setContentView(R.layout.dialog_publish_state);
        editText = findViewById(R.id.content_edit);
        sureBtn = findViewById(R.id.sure_btn);
        cancleBtn = findViewById(R.id.cancle_btn);
        selectImg = findViewById(R.id.select_img);
        setCancelable(false);
        initActions();
    }

    private void initActions() {
        
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The text and flag are read after dismiss. setListener must have been called
                // before the confirm tap.
                listener.publish(editText.getText().toString(),select);
            }
        });
        
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        selectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The background is picked from the old value before flipping it: turning off
                // shows select_n and turning on shows select_h.
                if (select){
                    selectImg.setBackgroundResource(R.mipmap.select_n);
                }else {
                    selectImg.setBackgroundResource(R.mipmap.select_h);
                }
                select = !select;
            }
        });
    }

    public interface DialogClickLisener {
        void publish(String content,boolean syncCircle);

    }
    
    
}
