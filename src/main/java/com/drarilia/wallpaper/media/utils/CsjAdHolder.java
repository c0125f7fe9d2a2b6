package com.drarilia.wallpaper.media.utils;

import android.app.Application;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Sets up the ad SDK with the app id from the server and starts it; the callback reports the start.
 */
public enum CsjAdHolder {
    INSTANCE;

    public void init(String appId, Application app, TTAdSdk.Callback callback) {
        // The SDK must be initialised with the app id before start is called.
        TTAdSdk.init(app, new TTAdConfig.Builder().appId(appId).build());
        TTAdSdk.start(callback);
    }
}
