/*
 * Sets ClassifyActivity's backText and titleText from ids back_text and title_text; unbind nulls
 * them, and a second unbind throws.
 */
package com.drarilia.wallpaper.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.wallpaper.R;

public class ClassifyActivity_ViewBinding implements Unbinder {
    private ClassifyActivity target;

    public ClassifyActivity_ViewBinding(ClassifyActivity target) {
        // Looks the ids up under the window's decor view, so it can only find them after
        // setContentView. ClassifyActivity binds right after that call.
        this(target, target.getWindow().getDecorView());
    }

    public ClassifyActivity_ViewBinding(ClassifyActivity target, View source) {
        this.target = target;

        target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    }

    @Override
    public void unbind() {
        ClassifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backText = null;
        target.titleText = null;
    }
}
