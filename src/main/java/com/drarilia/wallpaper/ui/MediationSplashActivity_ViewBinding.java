/*
 * Binds the one frame the splash ad is drawn into and clears it on unbind. The decor-view
 * constructor needs the activity's layout set first; a missing splash_container id makes the
 * lookup throw.
 */
package com.drarilia.wallpaper.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarilia.wallpaper.R;

public class MediationSplashActivity_ViewBinding implements Unbinder {
    private MediationSplashActivity target;

    public MediationSplashActivity_ViewBinding(MediationSplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MediationSplashActivity_ViewBinding(MediationSplashActivity target, View source) {
        this.target = target;

        target.splashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'splashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MediationSplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field, so the guard above stops a repeat unbind.
        this.target = null;

        target.splashContainer = null;
    }
}
