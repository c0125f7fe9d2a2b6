/*
 * Connects DetailFragment's two annotated fields to their views by id, and clears them again on
 * unbind, following the ButterKnife Unbinder contract.
 */
package com.drarilia.wallpaper.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.wallpaper.R;

public class DetailFragment_ViewBinding implements Unbinder {
  private DetailFragment target;

  public DetailFragment_ViewBinding(DetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.num_text, "field 'countText'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.countText = null;
  }
}
