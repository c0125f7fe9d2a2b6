// Stand-in for the ad SDK (no network): keeps the init config and answers start() on the main thread.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

public final class TTAdSdk {

    private static TTAdConfig sConfig;

    /** What every stand-in ad reports as its shown eCPM. */
    static final MediationAdEcpmInfo SHOW_ECPM = new MediationAdEcpmInfo() {
        @Override
        public String getSdkName() {
            return "stand-in";
        }

        @Override
        public String getEcpm() {
            return "1500";
        }
    };

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
    }

    /** Fails when init wasn't called or the app id is empty; the answer comes after this returns. */
    public static void start(Callback callback) {
        TTAdConfig config = sConfig;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null) {
                callback.fail(4000, "TTAdSdk.init 未调用");
            } else if (config.appId == null || config.appId.isEmpty()) {
                callback.fail(4001, "appId为空");
            } else {
                callback.success();
            }
        });
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
