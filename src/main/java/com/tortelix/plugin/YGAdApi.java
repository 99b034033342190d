/*
 * Manages AdMob rewarded ads keyed by ad unit ID, and the Google UMP consent flow. loadAdMob
 * requests an ad and, on success, caches it in mRewardedAdMap along with its load time. showAdMob
 * later looks up that entry, reports AD_NONE when it is missing or older than 55 minutes, attaches
 * full-screen callbacks and shows the ad. The cache entry is dropped once a reward is earned or
 * the ad is closed.
 * Progress goes to the caller through StatCodeCallBack as AdStatCode values, and each show and
 * each reward are also logged through YGEventApi. requestAdMobPermission refreshes the consent
 * state that loadAdMob checks through canRequestAds.
 */
package com.tortelix.plugin;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.yllgame.sdk.event.YGEventApi;
import com.yllgame.sdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告管理类
 */

public class YGAdApi {
    private static YGAdApi mInstance;

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists. The inner
     * test stops two threads that both passed the outer test from each creating an instance.
     */
    public static YGAdApi getInstance() {
        if (mInstance == null) {
            synchronized (YGAdApi.class) {
                if (mInstance == null) {
                    mInstance = new YGAdApi();
                }
            }
        }
        return mInstance;
    }

    /**
     * Receives AdStatCode values as loading, showing and rewarding progress. Every call site
     * checks it for null, so callers may pass null.
     */
    public interface StatCodeCallBack {
        void onResult(int code);
    }

    /**
     * Invoked once the consent flow ends, both when the form is dismissed and when the consent
     * update fails. It carries no argument, so success and failure look the same to the receiver.
     */
    public interface GDPRStatCodeCallBack {
        void onClick();
    }

    /**
     * Codes sent through StatCodeCallBack. AD_PLAY_END is sent when the reward is earned, not when
     * the ad closes; closing is reported separately as AD_CLOSED.
     */
    public interface AdStatCode {
        /**
         * 广告加载中
         */
        int AD_LOADING = 1;
        /**
         * 广告加载成功
         */
        int AD_LOAD_SUCCEED = 2;
        /**
         * 广告加载失败
         */
        int AD_LOAD_FAILED = 3;
        /**
         * 广告播放中
         */
        int AD_PLAYING = 4;
        /**
         * 广告播放结束
         */
        int AD_PLAY_END = 5;
        /**
         * 广告播放失败
         */
        int AD_PLAY_FAILED = 6;
        /**
         * 广告已点击
         */
        int AD_CLICKED = 7;
        /**
         * 广告已关闭
         */
        int AD_CLOSED = 8;
        /**
         * 未找到广告
         */
        int AD_NONE = 9;

        /**
         * 无广告请求权限
         */
        int AD_NO_PERMISSION = 10;
    }

    // 重用广告对象
    private Map<String, AdRewardedEntity> mRewardedAdMap = new HashMap<>();

    /**
     * Pairs a loaded RewardedAd with the wall-clock time, in milliseconds, at which it loaded.
     * showAdMob uses that time to expire the ad, and both YGEventApi logs send it as their last
     * argument.
     */
    class AdRewardedEntity {
        private Long loadTime;
        private RewardedAd rewardedAd = null;

        public AdRewardedEntity(Long loadTime, RewardedAd rewardedAd) {
            this.loadTime = loadTime;
            this.rewardedAd = rewardedAd;
        }

        public Long getLoadTime() {
            return loadTime;
        }

        public void setLoadTime(Long loadTime) {
            this.loadTime = loadTime;
        }

        public RewardedAd getRewardedAd() {
            return rewardedAd;
        }

        public void setRewardedAd(RewardedAd rewardedAd) {
            this.rewardedAd = rewardedAd;
        }
    }

    /**
     * Starts an asynchronous rewarded-ad load for adUnitId. Load results reach callBack later,
     * from the load callback, after this method has returned.
     */
    public void loadAdMob(final Activity activity, final String adUnitId, final StatCodeCallBack callBack) {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        if (!consentInformation.canRequestAds()) {
            if (callBack != null) {
                callBack.onResult(AdStatCode.AD_NO_PERMISSION);
            }
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(activity, adUnitId, adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load writes nothing to the cache, so an earlier entry for the
                        // same unit ID, if any, stays in place.
                        if (callBack != null) {
                            callBack.onResult(AdStatCode.AD_LOAD_FAILED);
                        }
                        LogUtils.logD("onAdFailedToLoad：" + loadAdError.getCode());
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        LogUtils.logD("onAdLoaded：" + rewardedAd.getAdUnitId());
                        final AdRewardedEntity adRewardedEntity = new AdRewardedEntity(System.currentTimeMillis(), rewardedAd);
                        // A new load for the same unit ID replaces the earlier entry and resets
                        // its load time.
                        mRewardedAdMap.put(adUnitId, adRewardedEntity);
                        // The server-side verification options are set on the cached ad object, so
                        // they apply to whichever later show uses this entry.
                        ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder().setCustomData("SAMPLE_CUSTOM_DATA_STRING").setUserId("123").build();
                        adRewardedEntity.getRewardedAd().setServerSideVerificationOptions(options);
                        // AD_LOAD_SUCCEED is reported once the ad is in the cache, so a showAdMob
                        // call made directly inside this callback finds it.
                        if (callBack != null) {
                            callBack.onResult(AdStatCode.AD_LOAD_SUCCEED);
                        }
                    }
                });
    }

    /**
     * Shows the cached ad for adUnitId only when an entry exists and is younger than 55 minutes;
     * otherwise it reports AD_NONE and returns. All later status codes arrive asynchronously
     * through the full-screen callbacks and the reward listener.
     */
    public void showAdMob(final Activity activity, final String adUnitId, final StatCodeCallBack callBack) {
        if (!mRewardedAdMap.containsKey(adUnitId)) {
            if (callBack != null) {
                callBack.onResult(AdStatCode.AD_NONE);
            }
            return;
        }
        final AdRewardedEntity adRewardedEntity = mRewardedAdMap.get(adUnitId);
        // The limit is 55 * 60 * 1000 = 3,300,000 ms. An ad loaded at t = 0 is shown up to t =
        // 3,300,000; after that it reports AD_NONE. The stale entry stays in the map until a new
        // load for the unit replaces it.
        if (adRewardedEntity.getLoadTime() + 55 * 60 * 1000L < System.currentTimeMillis()) {
            if (callBack != null) {
                callBack.onResult(AdStatCode.AD_NONE);
            }
            return;
        }
        final RewardedAd rewardedAd = adRewardedEntity.getRewardedAd();
        if (rewardedAd != null) {
            // The callback is installed before show so that no full-screen event is missed. Each
            // call replaces it, so the callBack from the most recent showAdMob call receives the
            // events.
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdClicked() {
                    LogUtils.logD("onAdClicked");
                    // Called when a click is recorded for an ad.
                    if (callBack != null) {
                        callBack.onResult(AdStatCode.AD_CLICKED);
                    }
                    super.onAdClicked();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // An ad is shown once: a close, with or without a reward, takes it out of
                    // the cache (an ad loaded meanwhile stays), so the next showAdMob reports
                    // AD_NONE.
                    mRewardedAdMap.remove(adUnitId, adRewardedEntity);
                    if (callBack != null) {
                        callBack.onResult(AdStatCode.AD_CLOSED);
                    }
                    LogUtils.logD("onAdDismissedFullScreenContent");
                    // Called when ad is dismissed.
                    super.onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    LogUtils.logD("onAdFailedToShowFullScreenContent");
                    // Called when ad fails to show.
                    if (callBack != null) {
                        // A failed show also leaves the cache entry in place.
                        callBack.onResult(AdStatCode.AD_PLAY_FAILED);
                    }
                    super.onAdFailedToShowFullScreenContent(adError);
                }

                @Override
                public void onAdImpression() {
                    LogUtils.logD("onAdImpression");
                    super.onAdImpression();
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    if (callBack != null) {
                        // AD_PLAYING is reported as soon as the ad appears on screen, before the
                        // event log below.
                        callBack.onResult(AdStatCode.AD_PLAYING);
                    }
                    AdapterResponseInfo loadedAdapterResponseInfo = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();
                    LogUtils.logD("rewardedAd.getRewardItem().getType()" + rewardedAd.getRewardItem().getType());
                    // The show is logged to YGEventApi only when the response names a loaded
                    // adapter. The load time passed is the cached entry's millisecond timestamp,
                    // not the time of showing.
                    if (loadedAdapterResponseInfo != null) {
                        YGEventApi.onAdMobLogWithDataType(1
                                , 1
                                , "Success"
                                , rewardedAd.getRewardItem().getType()
                                , 2
                                , "Test"
                                , adUnitId
                                , loadedAdapterResponseInfo.getAdSourceId()
                                , loadedAdapterResponseInfo.getAdSourceName()
                                , loadedAdapterResponseInfo.getAdSourceInstanceId()
                                , loadedAdapterResponseInfo.getAdSourceInstanceName()
                                , loadedAdapterResponseInfo.getLatencyMillis()
                                , adRewardedEntity.loadTime
                        );
                    }
                    LogUtils.logD("onAdShowedFullScreenContent");
                    // Called when ad is shown.
                    super.onAdShowedFullScreenContent();

                }
            });
            rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    // This fires when the user earns the reward, which can happen before the ad is
                    // dismissed, so AD_CLOSED may still follow AD_PLAY_END.
                    if (callBack != null) {
                        callBack.onResult(AdStatCode.AD_PLAY_END);
                    }
                    AdapterResponseInfo loadedAdapterResponseInfo = rewardedAd.getResponseInfo().getLoadedAdapterResponseInfo();
                    // Mirrors the show log, but takes its type from the earned RewardItem, and is
                    // likewise skipped when no loaded adapter is reported.
                    if (loadedAdapterResponseInfo != null) {
                        YGEventApi.onAdMobLogWithDataType(2
                                , 1
                                , "Success"
                                , rewardItem.getType()
                                , 1
                                , "Test"
                                , adUnitId
                                , loadedAdapterResponseInfo.getAdSourceId()
                                , loadedAdapterResponseInfo.getAdSourceName()
                                , loadedAdapterResponseInfo.getAdSourceInstanceId()
                                , loadedAdapterResponseInfo.getAdSourceInstanceName()
                                , loadedAdapterResponseInfo.getLatencyMillis()
                                , adRewardedEntity.loadTime
                        );
                    }
                    // Once the entry is removed, the next showAdMob for this unit reports AD_NONE
                    // until loadAdMob succeeds again.
                    if (mRewardedAdMap.containsKey(adUnitId)) {
                        mRewardedAdMap.remove(adUnitId);
                    }
                    LogUtils.logD("onUserEarnedReward");
                }
            });
        }
    }

    /**
     * Refreshes the consent information and lets the UMP library load and show the consent form
     * only when it decides one is required. callBack.onClick runs on every outcome, including
     * failure.
     */
    public void requestAdMobPermission(final Activity activity,final GDPRStatCodeCallBack callBack) {

        // The debug settings set the debug geography to the EEA for the listed hashed test device
        // ID, so consent behaves as if that device were in the EEA.
        ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(activity)
                .addTestDeviceHashedId("0E9CDBFAC1BD5BA952950FAF0B5754B1")
                .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                .build();

        // Marks the request as not coming from a user under the age of consent, and attaches the
        // debug settings.
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder().setTagForUnderAgeOfConsent(false)
                .setConsentDebugSettings(debugSettings)
                .build();

        final ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.requestConsentInfoUpdate(
                activity,params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        LogUtils.logD("onConsentInfoUpdateSuccess");
                        //检查是否给予同意并显示同意表单

                        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                activity,
                                new ConsentForm.OnConsentFormDismissedListener() {
                                    @Override
                                    public void onConsentFormDismissed(FormError loadAndShowError) {
                                        // Runs whether a form was shown, not needed or failed to
                                        // load; loadAndShowError is only received, never
                                        // inspected.
                                        if(callBack !=null){
                                            callBack.onClick();
                                        }
                                        LogUtils.logD("onConsentFormDismissed：");
                                    }
                                }
                        );
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                        // The failure path sends the same signal as success, so the receiver
                        // cannot tell them apart.
                        if(callBack !=null){
                            callBack.onClick();
                        }
                        LogUtils.logD("onConsentInfoUpdateFailure：");
                    }
                });
    }

    /**
     * Clears the stored consent state for this device. The next requestAdMobPermission starts from
     * no stored consent, and canRequestAds in loadAdMob reflects the cleared state.
     */
    public void resetAdMobPermission(Activity activity) {
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        consentInformation.reset();
    }
}
