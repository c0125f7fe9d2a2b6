package com.drarilia.wallpaper.ui;

import android.content.Intent;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarilia.wallpaper.R;
import com.drarilia.wallpaper.media.GromoreAdUtil;

/**
 * Splash ad screen, entered from SplashActivity when a splash code is stored. GromoreAdUtil
 * finishes it when the ad closes or fails to load or render.
 */
public class MediationSplashActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    FrameLayout splashContainer;

    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_mediation_splash);
        ButterKnife.bind(this);
        // The ad is shown into splashContainer, so binding must come before this call.
        new GromoreAdUtil().showSplash(this, splashContainer);
    }

    /**
     * Leaving the ad goes on as SplashActivity.goMain does: login when no phone is stored,
     * otherwise the main screen.
     */
    @Override
    public void finish() {
        // Every call to finish starts the next screen, whatever closed the ad.
        startActivity(new Intent(this, sharedPreferencesDB.getPhone().isEmpty() ? LoginActivity.class : MainActivity.class));
        super.finish();
    }
}
