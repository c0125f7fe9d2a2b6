/*
 * Assigns MyFragment's package-visible view fields from views found by id under a root view, and
 * clears them again on unbind.
 */
package com.drarilia.wallpaper.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.wallpaper.R;

public class MyFragment_ViewBinding implements Unbinder {
    private MyFragment target;

    /**
     * Looks up all fourteen ids under source and casts each to its field's type.
     * findRequiredViewAsType throws, naming the field from the description string, when an id is
     * absent or holds another type. Every layout that MyFragment can choose must therefore contain
     * all fourteen.
     */
    public MyFragment_ViewBinding(MyFragment target, View source) {
        this.target = target;

        target.collectBox = Utils.findRequiredViewAsType(source, R.id.collect_box, "field 'collectBox'", RelativeLayout.class);
        target.dowloadBox = Utils.findRequiredViewAsType(source, R.id.brower_box, "field 'dowloadBox'", RelativeLayout.class);
        target.pointBox = Utils.findRequiredViewAsType(source, R.id.point_box, "field 'pointBox'", RelativeLayout.class);
        target.feedBox = Utils.findRequiredViewAsType(source, R.id.fankui_box, "field 'feedBox'", RelativeLayout.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.sign_gridview, "field 'gridView'", GridView.class);
        target.settingBox = Utils.findRequiredViewAsType(source, R.id.setting_box, "field 'settingBox'", RelativeLayout.class);
        target.jifenText = Utils.findRequiredViewAsType(source, R.id.jifen_text, "field 'jifenText'", TextView.class);
        target.logoutBtn = Utils.findRequiredViewAsType(source, R.id.logout_btn, "field 'logoutBtn'", Button.class);
        target.signBtn = Utils.findRequiredViewAsType(source, R.id.sign_btn, "field 'signBtn'", ImageView.class);
        target.headImg = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'headImg'", ImageView.class);
        target.personalStateBox = Utils.findRequiredViewAsType(source, R.id.state_box, "field 'personalStateBox'", RelativeLayout.class);
        target.mBannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'mBannerContainer'", FrameLayout.class);
        target.jifenImg = Utils.findRequiredViewAsType(source, R.id.next_img, "field 'jifenImg'", ImageView.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    }

    @Override
    public void unbind() {
        // Taking and nulling target first makes a second unbind throw instead of repeating
        // silently. The fields are then cleared so the fragment no longer holds these views.
        MyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.collectBox = null;
        target.dowloadBox = null;
        target.pointBox = null;
        target.feedBox = null;
        target.gridView = null;
        target.settingBox = null;
        target.jifenText = null;
        target.logoutBtn = null;
        target.signBtn = null;
        target.headImg = null;
        target.personalStateBox = null;
        target.mBannerContainer = null;
        target.jifenImg = null;
        target.nameText = null;
    }
}
