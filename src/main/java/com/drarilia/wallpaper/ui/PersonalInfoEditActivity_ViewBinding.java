/*
 * Binds PersonalInfoEditActivity's four view fields by id from a root view, by default the
 * window's decor view, and sets them back to null on unbind.
 */
package com.drarilia.wallpaper.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.wallpaper.R;

public class PersonalInfoEditActivity_ViewBinding implements Unbinder {
  private PersonalInfoEditActivity target;

  public PersonalInfoEditActivity_ViewBinding(PersonalInfoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoEditActivity_ViewBinding(PersonalInfoEditActivity target, View source) {
    this.target = target;

    target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editText'", EditText.class);
    // The update button is looked up under the update_pwd id; a missing or mismatched view throws
    // with the quoted field name.
    target.updateBtn = Utils.findRequiredViewAsType(source, R.id.update_pwd, "field 'updateBtn'", Button.class);
  }

  @Override
  public void unbind() {
    PersonalInfoEditActivity target = this.target;
    // Clearing target first makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backText = null;
    target.titleText = null;
    target.editText = null;
    target.updateBtn = null;
  }
}
