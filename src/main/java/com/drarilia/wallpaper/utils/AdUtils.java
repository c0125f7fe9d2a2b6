/*
 * Debug logging only: it reads the manager's current show eCPM record and writes two of its values
 * to logcat, returning nothing.
 */
package com.drarilia.wallpaper.utils;

import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public class AdUtils {

    /**
     * 打印当前展示广告的adn名称和eCPM；广告还没有展示时什么也不打印
     */
    public static void printShowEcpmInfo(MediationNativeManager manager) {
        // A null manager is ignored, so callers need no check of their own.
        if (manager == null) {
            return;
        }
        MediationAdEcpmInfo showEcpm = manager.getShowEcpm();
        if (showEcpm == null) {
            return;
        }
        Log.d("AdUtils", "展示的广告信息：sdkName: " + showEcpm.getSdkName() + ", ecpm: " + showEcpm.getEcpm());
    }
}
