/*
 * Shows a two-button prompt that cannot be cancelled, with its message fixed at construction. The
 * constructor inflates the layout, so the title and confirm label can be pushed straight into the
 * views through their setters at any later time. Each button first dismisses the dialog. Then, if
 * a listener is set, the confirm button calls positive and the cancel button calls nativee.
 */
package com.drarilia.wallpaper.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarilia.wallpaper.R;

public class HintDialog extends Dialog {
    
    private Button sureBtn,cancleBtn;
    private TextView titleText,contentText;
    private DialogClickLisener listener;
    private String content,title,sure;
    
    /**
     * This String overload sits beside Dialog's own setTitle methods; it stores the text and
     * writes it into the layout's title view.
     */
    public void setTitle(String title) {
        this.title = title;
        titleText.setText(title);
    }

    public void setSureText(String sure) {
        this.sure = sure;
        sureBtn.setText(sure);
    }
    
    public void setListener(DialogClickLisener listener) {
        this.listener = listener;
    }
    
    /**
     * The content text is fixed here and applied inside init, which this constructor runs; the
     * title and the confirm label reach the views through their setters.
     */
    public HintDialog(Activity context,int theme,String content) {
        super(context,theme);
        this.content = content;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_normal1);
        titleText = findViewById(R.id.title_text);
        contentText = findViewById(R.id.content_text);
        sureBtn = findViewById(R.id.sure_btn);
        cancleBtn = findViewById(R.id.cancle_btn);
        contentText.setText(content);
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        if (!TextUtils.isEmpty(sure)) {
            sureBtn.setText(sure);
        }

        // Back presses and outside taps no longer close it, so only the two buttons end the
        // dialog.
        setCancelable(false);
        initActions();
    }

    private void initActions() {
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss comes before the callback, so anything the listener opens appears after
                // this dialog starts closing.
                dismiss();
                if (listener != null) {
                    listener.positive();
                }
            }
        });

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.nativee();
                }
            }
        });
    }

    /**
     * Both callbacks are optional in effect, because each click handler checks the listener for
     * null first.
     */
    public interface DialogClickLisener {
        void positive();

        void nativee();
    }
    
    
}
