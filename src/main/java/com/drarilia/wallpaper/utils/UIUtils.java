package com.drarilia.wallpaper.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class UIUtils {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for non-negative dp. For
        // example, 3 dp at density 2.75 is 8.25, plus 0.5 is 8.75, which truncates to 8.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Widens the view's touch area by the given dp on each side, through its parent's
     * TouchDelegate; the parent keeps one delegate, so the last call on a parent wins.
     */
    public static void expandViewTouchDelegate(final View view, final int top, final int bottom, final int left, final int right) {
        // The view must already be attached; otherwise the parent is null, or is not a View.
        final View parent = (View) view.getParent();
        // Posted so that getHitRect runs after the pending layout pass. Before layout, the hit
        // rect is empty.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= dp2px(view.getContext(), top);
                bounds.bottom += dp2px(view.getContext(), bottom);
                bounds.left -= dp2px(view.getContext(), left);
                bounds.right += dp2px(view.getContext(), right);
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
