// Stand-in for the ad SDK (no network): the one constant the app uses.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {

    /** Portrait orientation for AdSlot.Builder.setOrientation. */
    public static final int VERTICAL = 1;

    private TTAdConstant() {
    }
}
