/*
 * Binds the back text, title and points label of MyPointsActivity and nulls them on unbind. The
 * activity reaches the fragment container through the fragment manager instead. Each listed id is
 * required, so a layout without it makes construction throw.
 */
package com.drarilia.wallpaper.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.wallpaper.R;

public class MyPointsActivity_ViewBinding implements Unbinder {
    private MyPointsActivity target;

    public MyPointsActivity_ViewBinding(MyPointsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyPointsActivity_ViewBinding(MyPointsActivity target, View source) {
        this.target = target;

        target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.pointsText = Utils.findRequiredViewAsType(source, R.id.points_text, "field 'pointsText'", TextView.class);
    }

    @Override
    public void unbind() {
        MyPointsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw.
        this.target = null;

        target.backText = null;
        target.titleText = null;
        target.pointsText = null;
    }
}
