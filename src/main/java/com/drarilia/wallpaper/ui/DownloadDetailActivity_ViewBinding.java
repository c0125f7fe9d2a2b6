/*
 * Looks up four views of a download detail layout by resource id under a root view, assigns them
 * to fields of a DownloadDetailActivity, and nulls those fields on unbind. Each lookup is
 * required, so a missing id or a view of another type makes construction fail.
 */
package com.drarilia.wallpaper.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.wallpaper.R;

public class DownloadDetailActivity_ViewBinding implements Unbinder {
  private DownloadDetailActivity target;

  @UiThread
  public DownloadDetailActivity_ViewBinding(DownloadDetailActivity target) {
    // With no root given, the window's decor view is searched, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadDetailActivity_ViewBinding(DownloadDetailActivity target, View source) {
    this.target = target;

    target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageView'", ImageView.class);
    target.dowloadImg = Utils.findRequiredViewAsType(source, R.id.dowload_img, "field 'dowloadImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadDetailActivity target = this.target;
    // Unbinding twice throws, because the first call clears the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backText = null;
    target.titleText = null;
    target.imageView = null;
    target.dowloadImg = null;
  }
}
