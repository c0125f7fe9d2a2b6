/*
 * Shows a consent text in which two character ranges, 13–18 and 20–26, are colored blue and made
 * tappable. Each range opens WebViewActivity with a title and a URL taken from string resources.
 * Confirm notifies the listener, if one is set, and closes the dialog; cancel closes it and ends
 * the process. Only the Activity constructor builds this view, while the Context-only constructor
 * sets up no layout, context or handlers.
 */
package com.drarilia.wallpaper.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.ui.WebViewActivity;

/**
 * 用户协议与隐私政策确认对话框
 */
public class XieyiDialog extends Dialog {
    private LayoutInflater inflater;
    private Context context;
    private DialogClickLisener listener;
    /**
     * Colors 13–18 blue. A span object can occupy only one range per Spannable, so 20–26 gets a
     * span of its own.
     */
    private ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);

    public XieyiDialog(Activity context, int theme) {
        super(context,theme);
        init(context);
    }

    /**
     * init is never called here, so show() displays no content and the context field stays null.
     */
    public XieyiDialog(Context context) {
        super(context);
    }

    public void setListener(DialogClickLisener listener) {
        this.listener = listener;
    }
    
    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_xieyi);
        TextView contentText = findViewById(R.id.content_text);
        // The text comes from the layout, so the fixed offsets must fit that string. setSpan
        // throws IndexOutOfBoundsException if the text is shorter than 26 characters.
        SpannableStringBuilder spannableStr = new SpannableStringBuilder(contentText.getText().toString());
        // 改变《XXX》样式
        spannableStr.setSpan(blueSpan, 13, 18,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // End offsets are exclusive: 13–18 covers indices 13 to 17 (five characters) and 20–26
        // covers 20 to 25 (six).
        spannableStr.setSpan(new ForegroundColorSpan(Color.BLUE), 20, 26,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        Button sure = findViewById(R.id.sure_btn);
        Button cancel = findViewById(R.id.cancle_btn);
        setCancelable(false);

        // Opens the user agreement page. The context is the Activity passed in, so starting the
        // activity needs no new-task flag.
        ClickableSpan yslinkSpan1 = new ClickableSpan() {

            @Override
            public void onClick(View view) {
                //跳转用户协议
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", context.getString(R.string.app_user));
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The base call sets the link color and turns on the underline; the lines after it
                // remove the underline and clear any shadow layer.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);    //去掉下划线
                ds.clearShadowLayer();
            }
        };

        // Same as the first link, but it opens the privacy policy page with its own title and URL
        // resource.
        ClickableSpan yslinkSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                //跳转隐私政策
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "隐私政策");
                intent.putExtra("url", context.getString(R.string.app_agreement));
                context.startActivity(intent);
            }


            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);    //去掉下划线
                ds.clearShadowLayer();
            }
        };

        // The clickable spans reuse the blue spans' ranges, so each colored range is also the tap
        // target.
        spannableStr.setSpan(yslinkSpan1, 13, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableStr.setSpan(yslinkSpan2, 20, 26, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod, taps on the text never reach a ClickableSpan's onClick; the
        // text would show its color but stay inert.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        // Replaces the layout text with the same characters, now carrying the spans.
        contentText.setText(spannableStr);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // System.exit ends the whole process, not just the dialog.
                System.exit(0);
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss and may be absent.
                if (listener != null) {
                    listener.positive();
                }
                dismiss();
            }
        });
    }

    public interface DialogClickLisener {
        void positive();
    }
    
    
}
