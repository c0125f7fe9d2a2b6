/*
 * Sets PlazaFragment's subWidget, viewPager and rightText from ids tabbar, view_pager and
 * right_text under the given root; unbind nulls all three. The binding fails at once if any id is
 * missing or any view has another type, and the error names the field.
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
 * Binds PlazaFragment's view fields by id and clears them on unbind.
 */
public class PlazaFragment_ViewBinding implements Unbinder {
    private PlazaFragment target;

    public PlazaFragment_ViewBinding(PlazaFragment target, View source) {
        this.target = target;

        target.subWidget = Utils.findRequiredViewAsType(source, R.id.tabbar, "field 'subWidget'", TabBarScrollView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    }

    @Override
    public void unbind() {
        PlazaFragment target = this.target;
        // Clearing target makes a repeated unbind throw. Nulling the fields lets the fragment
        // release its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subWidget = null;
        target.viewPager = null;
        target.rightText = null;
    }
}
