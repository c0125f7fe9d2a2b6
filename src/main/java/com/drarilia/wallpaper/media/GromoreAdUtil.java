/*
 * Loads and shows ads through the ad SDK's TTAdNative loader: a banner into a given container, a
 * splash into a view group, a full-screen video, and a rewarded video. Each method builds an
 * AdSlot from a code id, requests the ad, and shows it from the load or render callback, mostly on
 * the activity that is on top when the callback runs. The rewarded flow runs through jiliCallBack,
 * showJiLi and loadShowJiLi: the reward callback records a transaction id and the shown eCPM,
 * saves the eCPM under gromoreCoin for the next request, and on close hands both values to the
 * JiLiListener. The splash flow finishes the given activity when the ad fails or closes.
 */
package com.drarilia.wallpaper.media;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import cn.hutool.core.util.StrUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;
import com.drarilia.wallpaper.db.SharedPreferencesDB;

import java.util.List;

public class GromoreAdUtil {

    /**
     * Last full-screen video handed over by the load or cached callback in showChaPing; only the
     * load callback also shows it.
     */
    private TTFullScreenVideoAd mTTFullScreenVideoAd;

    /**
     * The loader is created for the activity on top at call time. The request is deferred with
     * post so the container has been measured; the slot asks for its measured width and a 70dp
     * height, and the first returned banner replaces whatever the container held.
     */
    public void showBanner(ViewGroup bannerContainer, String bannerId) {
        Activity topActivity = ActivityUtils.getTopActivity();
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(topActivity);
        //初始化模板渲染size
        bannerContainer.post(new Runnable() {
            @Override
            public void run() {
                int width = bannerContainer.getMeasuredWidth();
                int height = SizeUtils.dp2px(70);
                System.out.println("-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=");
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(bannerId)
                        .setImageAcceptedSize(width, height)
                        .build();
                adNativeLoader.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        System.out.println(message);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // A null or empty result leaves the container unchanged.
                        if (ads == null || ads.size() == 0) {
                            return;
                        }
                        TTNativeExpressAd mTTAd = ads.get(0);
                        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {


                            }

                            @Override
                            public void onAdShow(View view, int type) {

                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {


                            }

                            @Override
                            public void onRenderSuccess(View view, float width, float height) {

                            }

                        });
                        // The dislike callback binds to the activity on top when the ad loads,
                        // which can differ from the one the loader was created for.
                        mTTAd.setDislikeCallback(ActivityUtils.getTopActivity(), new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onSelected(int position, String value, boolean enforce) {

                            }

                            @Override
                            public void onCancel() {


                            }
                        });
                        View expressAdView = mTTAd.getExpressAdView();
                        // The container is cleared only when the ad has a view, so a missing view
                        // keeps the old content.
                        if (expressAdView != null) {
                            bannerContainer.removeAllViews();
                            bannerContainer.addView(expressAdView);
                        }
                    }
                });

            }
        });

    }

    /**
     * Requests a full-screen splash with the stored splash code id, passing 3500 as the SDK's load
     * timeout. The given activity is finished on load failure, render failure or close; only a
     * render success puts the ad on screen.
     */
    public void showSplash(Activity activity, ViewGroup viewGroup) {
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(activity);
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(SharedPreferencesDB.getInstance(activity).getSplashCode())
                .setImageAcceptedSize   (ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                .build();
        //请求广告，对请求回调的广告作渲染处理
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Nothing happens on load; the ad is shown in onSplashRenderSuccess.
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                LogUtils.e(csjAdError.getMsg());
                LogUtils.e(csjAdError.getMsg());
                ActivityUtils.finishActivity(activity);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // The close listener is attached before the view is added, so closing the shown
                // splash finishes the activity.
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {

                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                        ActivityUtils.finishActivity(activity);
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {

                    }
                });
                View splashView = csjSplashAd.getSplashView();
                // Clears viewGroup so the splash view is its only child.
                viewGroup.removeAllViews();
                viewGroup.addView(splashView);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                LogUtils.e(csjAdError.getMsg() +"------");
                ActivityUtils.finishActivity(activity);
            }
        },3500);
    }


    /**
     * Loads a muted full-screen video in portrait and shows it as soon as it loads, on whatever
     * activity is then on top.
     */
    public void showChaPing(String chaping) {
        // The loader and the later show both use whichever activity is on top at that moment; load
        // errors are ignored.
        TTAdSdk.getAdManager().createAdNative(ActivityUtils.getTopActivity()).loadFullScreenVideoAd(new AdSlot.Builder()
                .setCodeId(chaping)
                .setOrientation(TTAdConstant.VERTICAL)
                .setMediationAdSlot(
                        new MediationAdSlot.Builder()
                                .setMuted(true)
                                .setVolume(0.7f)
                                .setBidNotify(true)
                                .build()
                ).build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // Stored so the ad stays reachable from the field; onFullScreenVideoCached
                // overwrites it with the cached instance.
                mTTFullScreenVideoAd = ttFullScreenVideoAd;

                //设置FullScreenVideoAd的互动监听回调
                mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {//视频开始播放，或者全屏广告页面展示

                    }


                    @Override
                    public void onAdVideoBarClick() {//视频广告被点击

                    }

                    @Override
                    public void onAdClose() {//全屏广告视频关闭

                    }

                    @Override
                    public void onVideoComplete() {//全屏广告视频播放完成

                    }

                    @Override
                    public void onSkippedVideo() {//全屏广告跳过按钮的点击回调

                    }
                });
                mTTFullScreenVideoAd.showFullScreenVideoAd(ActivityUtils.getTopActivity());

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                mTTFullScreenVideoAd = ttFullScreenVideoAd;
            }

            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }

    /**
     * Receiver for reward results, set through jiliCallBack; it gets onError on load failure and
     * onShow after a rewarded ad closes.
     */
    JiLiListener mJiLiListener;

    /**
     * Returns this so the listener can be set and showJiLi called in one chain; set it before
     * showJiLi, because the close callback calls onShow on it directly.
     */
    public GromoreAdUtil jiliCallBack(JiLiListener jiLiListener){
        mJiLiListener = jiLiListener;
        return this;
    }

    /**
     * Rewarded ad in play; loadShowJiLi sets it, and its reward callback reads the ad's mediation
     * manager.
     */
    TTRewardVideoAd mTTRewardVideoAd;



    /**
     * Requests a portrait rewarded video for userId. The coin extra sends the eCPM saved under
     * gromoreCoin by the previous reward, or the fixed default 1580 when the stored value is
     * blank; that stored value is also toasted before the request.
     */
    public void showJiLi(String userId,String jiliId) {
        String gromoreCoin = SPUtils.getInstance().getString("gromoreCoin");

        TTAdNative ttan = TTAdSdk.getAdManager().createAdNative(ActivityUtils.getTopActivity());

        ToastUtils.showShort(gromoreCoin);

        ttan.loadRewardVideoAd(
                new AdSlot.Builder()
                        .setCodeId(jiliId)
                        .setOrientation(TTAdConstant.VERTICAL)
                        .setUserID(userId)
                        .setMediationAdSlot(
                                new MediationAdSlot.Builder()
                                        .setExtraObject("coin", StrUtil.isBlank(gromoreCoin)?"1580":gromoreCoin)
                                        .setExtraObject("pangle","pangleRewardCustomData")
                                        .setExtraObject("ks","ksRewardCustomData")
                                        .build()
                        )
                        .build(),
                new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        // Only the load callback shows the ad; the cached callback only stores it.
                        loadShowJiLi(ad);
                    }


                    @Override
                    public void onRewardVideoCached() {
                    }

                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ad) {
                        mTTRewardVideoAd = ad;

                    }

                    @Override
                    public void onError(int code, String message) {
                        LogUtils.e("------------"+ message);
                        LogUtils.e("------------"+ message);
                        LogUtils.e("------------"+ message);
                        LogUtils.e("------------"+ message);

                        // On failure the listener, if set, gets a fixed try-again-later message
                        // instead of the SDK's code and text.
                        if (mJiLiListener != null){
                            mJiLiListener.onError("当前暂无广告，不要频繁拉取，稍后再试");
                        }
                    }
                }
        );


    }

    /**
     * Attaches the reward listener, then shows the ad on the top activity. mEcpm and mTransId live
     * in this listener object, so each shown ad starts with both null and onAdClose reports only
     * the values from that ad's own reward.
     */
    private void loadShowJiLi(TTRewardVideoAd ad) {
        mTTRewardVideoAd = ad;
        mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            private String mEcpm;
            private String mTransId;

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdVideoBarClick() {
            }

            @Override
            public void onAdClose() {
                // Reports only when the reward callback filled both values; closing before a
                // reward arrives, or with no eCPM from the mediation manager, reports nothing.
                if (StrUtil.isNotBlank(mTransId) && StrUtil.isNotBlank(mEcpm)){
                    mJiLiListener.onShow(mTransId,mEcpm);
                }
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {

            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg) {

            }

            @Override
            public void onSkippedVideo() {

            }

            // Reads transId from the reward bundle and the shown eCPM from the mediation manager;
            // the eCPM is also saved under gromoreCoin, which showJiLi sends as the coin extra
            // next time.
            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle bundle) {

                LogUtils.e("--------------------"+ isRewardValid);
                LogUtils.e("--------------------"+ bundle.getBoolean("isGroMoreServerSideVerify"));
                Integer reason = bundle.getInt("reason");
                if (reason != null) {
                    Log.d("Demo", "onRewardArrived，开发者服务器回传的reason，开发者不传时为空");
                }
                Integer errorCode = (Integer) bundle.get("errorCode");
                if (errorCode != null) {
                    String errorMsg = (String) bundle.get("errorMsg");
                    Log.d("Demo", "onRewardArrived, gromore服务端验证异常时的错误信息，未发生异常时为0或20000：" + "errorCode:" + errorCode + ", errMsg: " + errorMsg);
                }
                String extra = (String) bundle.get("gromoreExtra");
                Log.d("Demo", "rewardItem, 开发者通过AdSlot传入的extra信息，会透传给媒体的服务器。开发者不传时为空，extra:" + extra);

                String transId = (String) bundle.get("transId");
                Log.d("Demo", "rewardItem, gromore服务端验证产生的transId，一次广告播放会产生的唯一的transid: " + transId);

                mTransId = transId;
                LogUtils.e("--------------------"+ mTransId);

                // A null manager or null eCPM info leaves mEcpm unset, so onAdClose skips the
                // report.
                MediationRewardManager mgr = mTTRewardVideoAd.getMediationManager();
                if (mgr != null) {
                    MediationAdEcpmInfo showEcpm = mgr.getShowEcpm();
                    ToastUtils.showShort("showEcpm====" + showEcpm);
                    if (showEcpm != null) {
                        mEcpm = showEcpm.getEcpm();
                        SPUtils.getInstance().put("gromoreCoin",mEcpm);
                        LogUtils.e("--------------------"+ mEcpm);

                    }
                }

            }
        });

        mTTRewardVideoAd.showRewardVideoAd(ActivityUtils.getTopActivity());
    }


    /**
     * Callback for reward results: onShow gets the transaction id and the eCPM after the ad
     * closes, and onError gets a user-facing message when loading fails.
     */
    public interface JiLiListener{
        void onShow(String transId,String ecpm);
        void onError(String error);
    }


}
