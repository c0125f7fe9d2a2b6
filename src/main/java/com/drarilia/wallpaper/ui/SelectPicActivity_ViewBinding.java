/*
 * Writes SelectPicActivity's three title bar text fields, back, title and right, from the layout,
 * and nulls the same three on unbind.
 */
package com.drarilia.wallpaper.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.wallpaper.R;

/**
 * Binds SelectPicActivity's view fields by id and clears them on unbind.
 */
public class SelectPicActivity_ViewBinding implements Unbinder {
    private SelectPicActivity target;

    public SelectPicActivity_ViewBinding(SelectPicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The caller picks the root view; each id must exist under it as a TextView, or the required
     * lookup throws.
     */
    public SelectPicActivity_ViewBinding(SelectPicActivity target, View source) {
        this.target = target;

        target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectPicActivity target = this.target;
        // Unbind works once; the cleared target makes a repeat throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backText = null;
        target.titleText = null;
        target.rightText = null;
    }
}
