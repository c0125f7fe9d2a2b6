/*
 * ButterKnife's binder for SearchActivity: the constructor looks up each bound view under the
 * source view and assigns it to the matching field, and unbind() sets those fields back to null.
 * The one-argument constructor uses the window's decor view as the source, so the content view
 * must already be set. findRequiredViewAsType throws if a view is missing or has another type, and
 * the quoted field name appears in the message.
 */
package com.drarilia.wallpaper.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.view.FlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.backText = Utils.findRequiredViewAsType(source, R.id.back_text, "field 'backText'", TextView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", TextView.class);
    target.deleteImg = Utils.findRequiredViewAsType(source, R.id.delete_img, "field 'deleteImg'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'editText'", EditText.class);
    target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", FlowLayout.class);
    target.hotFlowLayout = Utils.findRequiredViewAsType(source, R.id.hot_flow_layout, "field 'hotFlowLayout'", FlowLayout.class);
    target.historyBox = Utils.findRequiredViewAsType(source, R.id.history_box, "field 'historyBox'", RelativeLayout.class);
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'searchBox'", RelativeLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Because target is nulled on the first call, a second unbind() fails here instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backText = null;
    target.searchText = null;
    target.deleteImg = null;
    target.editText = null;
    target.mFlowLayout = null;
    target.hotFlowLayout = null;
    target.historyBox = null;
    target.searchBox = null;
    target.gridView = null;
  }
}
