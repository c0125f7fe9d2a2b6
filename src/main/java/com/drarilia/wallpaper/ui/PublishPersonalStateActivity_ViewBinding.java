/*
 * Binds PublishPersonalStateActivity's four view fields by id from a root view, by default the
 * window's decor view, and sets them back to null on unbind.
 */
package com.drarilia.wallpaper.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.wallpaper.R;

public class PublishPersonalStateActivity_ViewBinding implements Unbinder {
  private PublishPersonalStateActivity target;

  public PublishPersonalStateActivity_ViewBinding(PublishPersonalStateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishPersonalStateActivity_ViewBinding(PublishPersonalStateActivity target, View source
  ) {
    this.target = target;

    // The back image is found under back_btn and the submit text under subject_text; a missing id
    // or a wrong view class throws with the quoted field name.
    target.backImg = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backImg'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editText'", EditText.class);
    target.subjectBtn = Utils.findRequiredViewAsType(source, R.id.subject_text, "field 'subjectBtn'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PublishPersonalStateActivity target = this.target;
    // target is cleared before the fields, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backImg = null;
    target.editText = null;
    target.subjectBtn = null;
    target.imageView = null;
  }
}
