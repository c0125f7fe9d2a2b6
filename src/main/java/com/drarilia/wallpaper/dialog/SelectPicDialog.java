/*
 * Offers two picture sources and reports the choice as a number: 1 for the paizhao entry and 2 for
 * the xiangce entry. Each option dismisses the dialog before calling the listener, and cancel only
 * dismisses.
 */
package com.drarilia.wallpaper.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarilia.wallpaper.R;

/**
 * 图片选择对话框
 */
public class SelectPicDialog extends Dialog {
    private Button cancleBtn;
    private TextView paizhaoText, xiangceText;
    private int type = 1;
    private DialogClickLisener listener;
    private String content;

    private static ProgressDialog mSaveDialog;

    private Context context;

    /**
     * This constructor leaves context and content unset, so the second option keeps the label from
     * the layout.
     */
    public SelectPicDialog(Context context) {
        super(context);
        init(context);
    }

    public SelectPicDialog(Context context, int theme, String content) {
        super(context, theme);
        this.context = context;
        this.content = content;
        init(context);
    }

    public void setListener(DialogClickLisener listener) {
        this.listener = listener;
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_pic_select);
        cancleBtn = findViewById(R.id.cancle_btn);
        paizhaoText = findViewById(R.id.paizhao_text);
        xiangceText = findViewById(R.id.xiance_text);
        // A null content keeps the layout's label; any other value, even an empty one, replaces
        // it.
        if (content != null) {
            xiangceText.setText(content);
        }

        initActions();
    }

    private void initActions() {
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        paizhaoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // setListener must be called before either option is tapped.
                listener.positive(1);
            }
        });
        xiangceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.positive(2);
            }
        });
    }

    /**
     * type is 1 or 2, exactly as passed by the two option handlers.
     */
    public interface DialogClickLisener {
        void positive(int type);
    }


}
