package com.drarilia.wallpaper.utils;

import android.content.Context;

public class UIUtils {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
