/*
 * Binds the five views PasswordActivity reads, both password inputs among them, and clears them on
 * unbind. When only the activity is passed, lookups use the window's decor view, so the layout
 * must be set first. Any absent id or wrong widget type makes construction throw, naming the field
 * from the quoted description.
 */
package com.drarilia.wallpaper.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.wallpaper.R;

public class PasswordActivity_ViewBinding implements Unbinder {
    private PasswordActivity target;

    public PasswordActivity_ViewBinding(PasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PasswordActivity_ViewBinding(PasswordActivity target, View source) {
        this.target = target;

        target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.oldPwdEdit = Utils.findRequiredViewAsType(source, R.id.old_pwd_edit, "field 'oldPwdEdit'", EditText.class);
        target.newPwdEdit = Utils.findRequiredViewAsType(source, R.id.new_pwd_edit, "field 'newPwdEdit'", EditText.class);
        // The field is updateBtn while the id is update_pwd; a rename on either side has to keep
        // this pair in step.
        target.updateBtn = Utils.findRequiredViewAsType(source, R.id.update_pwd, "field 'updateBtn'", Button.class);
    }

    @Override
    public void unbind() {
        PasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backText = null;
        target.titleText = null;
        target.oldPwdEdit = null;
        target.newPwdEdit = null;
        target.updateBtn = null;
    }
}
