/*
 * Looks up the sixteen views of the main screen's tab bar and pager by resource id under a root
 * view, assigns them to MainActivity's fields, and nulls every one on unbind. Each lookup is
 * required, so a missing id or a view of another class makes construction of the binding fail.
 * This includes the tool and plaza views, which MainActivity hides but still restyles.
 */
package com.drarilia.wallpaper.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.wallpaper.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The one-argument form searches the activity window's decor view, which holds the main layout
    // once setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Fields are assigned directly on the target, so they must stay non-private in MainActivity
    // for this class to compile.
    target.homeBox = Utils.findRequiredViewAsType(source, R.id.home_box, "field 'homeBox'", RelativeLayout.class);
    target.findBox = Utils.findRequiredViewAsType(source, R.id.find_box, "field 'findBox'", RelativeLayout.class);
    target.toolBox = Utils.findRequiredViewAsType(source, R.id.tool_box, "field 'toolBox'", RelativeLayout.class);
    target.myBox = Utils.findRequiredViewAsType(source, R.id.my_box, "field 'myBox'", RelativeLayout.class);
    target.plazaBox = Utils.findRequiredViewAsType(source, R.id.plaza_box, "field 'plazaBox'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.homeImg = Utils.findRequiredViewAsType(source, R.id.home_img, "field 'homeImg'", ImageView.class);
    target.findImg = Utils.findRequiredViewAsType(source, R.id.find_img, "field 'findImg'", ImageView.class);
    target.toolImg = Utils.findRequiredViewAsType(source, R.id.tool_img, "field 'toolImg'", ImageView.class);
    target.plazaImg = Utils.findRequiredViewAsType(source, R.id.plaza_img, "field 'plazaImg'", ImageView.class);
    target.myImg = Utils.findRequiredViewAsType(source, R.id.my_img, "field 'myImg'", ImageView.class);
    target.homeText = Utils.findRequiredViewAsType(source, R.id.home_text, "field 'homeText'", TextView.class);
    target.findText = Utils.findRequiredViewAsType(source, R.id.find_text, "field 'findText'", TextView.class);
    target.myText = Utils.findRequiredViewAsType(source, R.id.my_text, "field 'myText'", TextView.class);
    target.toolText = Utils.findRequiredViewAsType(source, R.id.tool_text, "field 'toolText'", TextView.class);
    target.plazaText = Utils.findRequiredViewAsType(source, R.id.plaza_text, "field 'plazaText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A null target means unbind already ran, so the second call throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added to one list must also be
    // added to the other.
    target.homeBox = null;
    target.findBox = null;
    target.toolBox = null;
    target.myBox = null;
    target.plazaBox = null;
    target.viewPager = null;
    target.homeImg = null;
    target.findImg = null;
    target.toolImg = null;
    target.plazaImg = null;
    target.myImg = null;
    target.homeText = null;
    target.findText = null;
    target.myText = null;
    target.toolText = null;
    target.plazaText = null;
  }
}
