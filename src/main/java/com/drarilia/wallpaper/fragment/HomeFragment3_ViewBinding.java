/*
 * Sets HomeFragment3's viewPager, subWidget and rightText from ids view_pager, tabbar and
 * right_text under the given root; unbind nulls them. These are the same ids and types as
 * HomeFragment2's binding, in a different order.
 */
package com.drarilia.wallpaper.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.view.TabBarScrollView;

/**
 * Binds HomeFragment3's view fields by id and clears them on unbind.
 */
public class HomeFragment3_ViewBinding implements Unbinder {
    private HomeFragment3 target;

    public HomeFragment3_ViewBinding(HomeFragment3 target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.subWidget = Utils.findRequiredViewAsType(source, R.id.tabbar, "field 'subWidget'", TabBarScrollView.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeFragment3 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this line a repeated unbind throws, and the nulled fields let the fragment drop
        // its old views.
        this.target = null;

        target.viewPager = null;
        target.subWidget = null;
        target.rightText = null;
    }
}
