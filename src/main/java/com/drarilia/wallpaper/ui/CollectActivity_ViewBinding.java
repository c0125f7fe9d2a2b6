/*
 * Fills CollectActivity's four view fields from a view tree and empties them again on unbind.
 * ButterKnife.bind finds this class by its name. The one-argument constructor searches the
 * window's decor view, so the layout must already be set. Each lookup is required: a missing id,
 * or a view of another type, makes Butter Knife throw, with the quoted field name in its message.
 */
package com.drarilia.wallpaper.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.wallpaper.R;

public class CollectActivity_ViewBinding implements Unbinder {
    private CollectActivity target;

    public CollectActivity_ViewBinding(CollectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CollectActivity_ViewBinding(CollectActivity target, View source) {
        this.target = target;

        target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
        target.emptyBox = Utils.findRequiredViewAsType(source, R.id.empty_box, "field 'emptyBox'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CollectActivity target = this.target;
        // Clearing target before the fields makes a second call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backText = null;
        target.titleText = null;
        target.gridView = null;
        target.emptyBox = null;
    }
}
