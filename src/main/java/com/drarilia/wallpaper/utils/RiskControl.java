/*
 * fengKong writes "0" through setIsShow when either check holds, and otherwise writes nothing,
 * leaving the stored value unchanged.
 */
package com.drarilia.wallpaper.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.drarilia.wallpaper.db.SharedPreferencesDB;

/**
 * 风控：USB调试已打开或设置了代理的设备视为有风险，关掉更多功能（is_show 改回 "0"）
 */
public class RiskControl {

    public static void fengKong(Context context) {
        if (isAdbEnabled(context) || isProxySet()) {
            SharedPreferencesDB.getInstance(context).setIsShow("0");
        }
    }

    private static boolean isAdbEnabled(Context context) {
        // Reads 0 when the setting is absent, so an unknown state counts as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
    }

    private static boolean isProxySet() {
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }
}
