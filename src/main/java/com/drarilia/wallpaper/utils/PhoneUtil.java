/*
 * Screen size helpers: a dp to px conversion and the window width in pixels.
 */
package com.drarilia.wallpaper.utils;

import android.content.Context;
import android.content.res.Resources;

public class PhoneUtil {

    /**
     * dp转px，按系统的屏幕密度换算，不需要Context
     */
    public static int dip2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 gives 27.5
        // + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
