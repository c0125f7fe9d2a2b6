/*
 * Assigns five VersionActivity fields from the layout, namely two version texts, an update button
 * and the title bar texts, and nulls the same five on unbind.
 */
package com.drarilia.wallpaper.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.wallpaper.R;

/**
 * Binds VersionActivity's view fields by id and clears them on unbind.
 */
public class VersionActivity_ViewBinding implements Unbinder {
    private VersionActivity target;

    public VersionActivity_ViewBinding(VersionActivity target) {
        // Uses the window's decor view as root, so it works only after the layout has been set.
        this(target, target.getWindow().getDecorView());
    }

    public VersionActivity_ViewBinding(VersionActivity target, View source) {
        this.target = target;

        target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.newVersionText = Utils.findRequiredViewAsType(source, R.id.new_version_text, "field 'newVersionText'", TextView.class);
        // The field keeps the underscored name btn_update, matching its id; the quoted description
        // carries the same name into the error thrown when the view is missing.
        target.btn_update = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'btn_update'", Button.class);
        target.currentText = Utils.findRequiredViewAsType(source, R.id.current_text, "field 'currentText'", TextView.class);
    }

    @Override
    public void unbind() {
        VersionActivity target = this.target;
        // Guards against a repeat unbind: target is null once the bindings are gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backText = null;
        target.titleText = null;
        target.newVersionText = null;
        target.btn_update = null;
        target.currentText = null;
    }
}
