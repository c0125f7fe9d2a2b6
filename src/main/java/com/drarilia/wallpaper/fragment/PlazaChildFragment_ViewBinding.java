/*
 * Sets PlazaChildFragment's swipeRefreshLayout and listView from ids swipe_refresh_layout and
 * listview under the given root; unbind nulls both. Each lookup throws at bind time if its id is
 * absent or its view has another type.
 */
package com.drarilia.wallpaper.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.wallpaper.R;

/**
 * Binds PlazaChildFragment's view fields by id and clears them on unbind.
 */
public class PlazaChildFragment_ViewBinding implements Unbinder {
    private PlazaChildFragment target;

    public PlazaChildFragment_ViewBinding(PlazaChildFragment target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        PlazaChildFragment target = this.target;
        // target is cleared on the first unbind, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.listView = null;
    }
}
