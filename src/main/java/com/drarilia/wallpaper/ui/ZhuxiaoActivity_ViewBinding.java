/*
 * Gives ZhuxiaoActivity its back text, title and zhuxiaoBtn button, found by id under the given
 * root, and empties those three fields on unbind.
 */
package com.drarilia.wallpaper.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.wallpaper.R;

/**
 * Binds ZhuxiaoActivity's view fields by id and clears them on unbind.
 */
public class ZhuxiaoActivity_ViewBinding implements Unbinder {
    private ZhuxiaoActivity target;

    public ZhuxiaoActivity_ViewBinding(ZhuxiaoActivity target) {
        // The decor view holds these views only after setContentView, so binding must come after
        // it.
        this(target, target.getWindow().getDecorView());
    }

    public ZhuxiaoActivity_ViewBinding(ZhuxiaoActivity target, View source) {
        this.target = target;

        // These are required lookups: an absent id or a view of another class throws, naming the
        // field in the message.
        target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.zhuxiaoBtn = Utils.findRequiredViewAsType(source, R.id.zhuxiao_btn, "field 'zhuxiaoBtn'", Button.class);
    }

    @Override
    public void unbind() {
        ZhuxiaoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backText = null;
        target.titleText = null;
        target.zhuxiaoBtn = null;
    }
}
