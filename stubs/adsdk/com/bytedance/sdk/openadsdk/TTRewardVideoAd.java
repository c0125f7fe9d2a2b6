// Stand-in for the ad SDK (no network): a reward video that plays nothing; show reports show,
// complete, the reward (with a random transId) and close on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

import java.util.UUID;

public final class TTRewardVideoAd {

    private final MediationRewardManager mediationManager = new MediationRewardManager() {
        @Override
        public boolean isReady() {
            // Fixed at true here, whereas the real mediation manager reports whether the loaded ad
            // is ready to be shown.
            return true;
        }

        @Override
        public MediationAdEcpmInfo getShowEcpm() {
            return TTAdSdk.SHOW_ECPM;
        }
    };
    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            l.onAdShow();
            l.onVideoComplete();
            l.onRewardVerify(true, 1, "奖励", 0, "");
            Bundle extraInfo = new Bundle();
            extraInfo.putString("transId", UUID.randomUUID().toString());
            l.onRewardArrived(true, 0, extraInfo);
            l.onAdClose();
        });
    }

    public MediationRewardManager getMediationManager() {
        return mediationManager;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }
}
