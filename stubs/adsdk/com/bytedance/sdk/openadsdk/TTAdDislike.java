// Stand-in for the ad SDK (no network): the dislike callback a banner keeps (the stand-in never calls it).
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
