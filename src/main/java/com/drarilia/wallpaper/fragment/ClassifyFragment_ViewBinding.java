/*
 * Sets ClassifyFragment's gridView and swipeRefreshLayout from the views with ids gridview and
 * swipe_refresh_layout under the given root. unbind nulls them again. Each lookup fails at bind
 * time if the id is missing or has another type, and the quoted field name appears in that error.
 */
package com.drarilia.wallpaper.fragment;

import android.view.View;
import android.widget.GridView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.wallpaper.R;

/**
 * Binds ClassifyFragment's view fields by id and clears them on unbind.
 */
public class ClassifyFragment_ViewBinding implements Unbinder {
    private ClassifyFragment target;

    public ClassifyFragment_ViewBinding(ClassifyFragment target, View source) {
        this.target = target;

        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ClassifyFragment target = this.target;
        // target is cleared on the first unbind, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridView = null;
        target.swipeRefreshLayout = null;
    }
}
