/*
 * Fills PersonalInfoActivity's seven view fields by id from a root view and clears them on unbind;
 * the one-argument constructor uses the window's decor view as that root.
 */
package com.drarilia.wallpaper.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.wallpaper.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view is of the wrong class, and
    // the quoted field name goes into that error message.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
    target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.nameBox = Utils.findRequiredViewAsType(source, R.id.name_box, "field 'nameBox'", RelativeLayout.class);
    target.phoneBox = Utils.findRequiredViewAsType(source, R.id.phone_box, "field 'phoneBox'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // target is set to null before the fields are cleared, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headImg = null;
    target.backText = null;
    target.nameText = null;
    target.phoneText = null;
    target.titleText = null;
    target.nameBox = null;
    target.phoneBox = null;
  }
}
