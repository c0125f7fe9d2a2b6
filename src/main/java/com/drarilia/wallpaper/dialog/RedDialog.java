/*
 * Shows a coin amount built from the given string plus a fixed suffix. The OK button notifies the
 * listener, while the close image only dismisses the dialog.
 */
package com.drarilia.wallpaper.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarilia.wallpaper.R;

public class RedDialog extends Dialog {
    private Button okBtn;
    private DialogClickLisener listener;
    private String content;
    private TextView coinText;
    private ImageView deleteImg;

    public RedDialog(Activity context, int theme,String content) {
        super(context,theme);
        this.content = content;
        init();
    }
    
    public void setListener(DialogClickLisener listener) {
        this.listener = listener;
    }
    
    private void init() {
        setContentView(R.layout.dialog_red);
        coinText = findViewById(R.id.coin_text);
        deleteImg = findViewById(R.id.delete_img);
        okBtn = findViewById(R.id.ok_btn);
        // The content is concatenated as-is, so a null content shows the text "null" before the
        // suffix.
        coinText.setText(content+"个金币");
        setCancelable(false);
        initActions();
    }

    private void initActions() {
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the callback runs before dismiss, and setListener must have been called
                // before the OK tap.
                listener.positive();
                dismiss();
            }
        });

        deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public interface DialogClickLisener {
        void positive();
    }
    
    
}
