// Stand-in for the ad SDK (no network): a reward video's mediation info.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationRewardManager {

    boolean isReady();

    MediationAdEcpmInfo getShowEcpm();
}
