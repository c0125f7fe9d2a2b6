// Stand-in for the ad SDK (no network): the eCPM of a shown ad and the network that served it.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationAdEcpmInfo {

    String getSdkName();

    String getEcpm();
}
