/*
 * Writes five package-visible fields of PersonalStateActivity, namely a list, an empty-state box
 * and three title bar texts, and writes null to the same five on unbind.
 */
package com.drarilia.wallpaper.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.wallpaper.R;

/**
 * Binds PersonalStateActivity's view fields by id and clears them on unbind.
 */
public class PersonalStateActivity_ViewBinding implements Unbinder {
    private PersonalStateActivity target;

    public PersonalStateActivity_ViewBinding(PersonalStateActivity target) {
        // Without an explicit root the decor view is searched, and it holds these views only once
        // the layout is set.
        this(target, target.getWindow().getDecorView());
    }

    public PersonalStateActivity_ViewBinding(PersonalStateActivity target, View source) {
        this.target = target;

        // Each lookup is required: an absent id, or a view not of the stated class, throws and
        // stops the binding partway, with earlier fields already assigned.
        target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.emptyBox = Utils.findRequiredViewAsType(source, R.id.empty_box, "field 'emptyBox'", RelativeLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        PersonalStateActivity target = this.target;
        // The stored target is the only record of being bound, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backText = null;
        target.titleText = null;
        target.rightText = null;
        target.emptyBox = null;
        target.listView = null;
    }
}
