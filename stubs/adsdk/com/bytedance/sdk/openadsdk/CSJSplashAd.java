// Stand-in for the ad SDK (no network): a splash whose view is a full-size TextView reading 广告; when
// attached it reports show, and it closes once, on a tap (type 1) or 3 s later (type 2).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class CSJSplashAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeUp = () -> close(2);
    private final TextView view;
    private SplashAdListener listener;
    private boolean shown;
    private boolean closed;

    CSJSplashAd(Context context) {
        view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextSize(24);
        view.setTextColor(0xFF999999);
        view.setBackgroundColor(0xFFEEEEEE);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A tap anywhere on the view closes the splash with type 1, and onSplashAdClick is never
        // called, unlike the real SDK, which reports a tap on the ad itself through
        // onSplashAdClick.
        view.setOnClickListener(v -> close(1));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (shown) {
                    return;
                }
                shown = true;
                if (listener != null) {
                    listener.onSplashAdShow(CSJSplashAd.this);
                }
                handler.postDelayed(timeUp, 3000);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void close(int type) {
        if (closed) {
            return;
        }
        closed = true;
        handler.removeCallbacks(timeUp);
        if (listener != null) {
            listener.onSplashAdClose(this, type);
        }
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        return view;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);

        void onSplashAdClick(CSJSplashAd ad);
    }
}
