// Stand-in for the ad SDK (no network): a banner's mediation info.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationNativeManager {

    MediationAdEcpmInfo getShowEcpm();
}
