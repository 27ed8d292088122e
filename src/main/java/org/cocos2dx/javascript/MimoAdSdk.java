/*
 * Wraps the Xiaomi mediation SDK to load and play rewarded video ads and to hold a splash ad,
 * reporting finished videos to the Cocos JavaScript side. getInstance must run before loadVideoAd
 * or callVideoAd, because those use the static instance. A request goes from loadVideoAd (network
 * check) to requestVideoAd (config and load). The load listener then stores the ad in mAd and
 * shows it at once. When the video completes, a JavaScript callback is run on the GL thread.
 */
package org.cocos2dx.javascript;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class MimoAdSdk {

    private Permission permission;

    /**
     * The static ad objects below are built from these IDs when the class is first loaded, so
     * SDKWrapper must already hold a context at that point.
     */
    public static final String videoHorizontalAd = "YOUR_REWARD_VIDEO_AD_ID";//横向
    public static final String openScreenAd = "YOUR_SPLASH_AD_ID";//开屏广告

    //激励视频
    private static MMAdRewardVideo mAdHorRewardVideo = new MMAdRewardVideo(SDKWrapper.getInstance().getContext(), videoHorizontalAd);
    //开屏广告
    public static MMAdSplash mAdSplash = new MMAdSplash(SDKWrapper.getInstance().getContext(), openScreenAd);
    //视频广告
    private static MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    private static MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    //视频加载成功
    private static boolean loadVideoSuccess = false;


    private static MimoAdSdk instance;

    /**
     * The first call runs onCreate on the static splash and reward objects before creating the
     * instance; later calls only return it.
     */
    public static MimoAdSdk getInstance() {
        if (instance == null) {
            mAdSplash.onCreate();
            mAdHorRewardVideo.onCreate();
            instance = new MimoAdSdk();
        }
        return instance;
    }

    //加载广告
    public static void loadVideoAd() {
        // A result of -1 from getNetWorkInfo ends the request with a toast. The toast is posted
        // through runOnUiThread, so it shows on the UI thread whichever thread called this.
        if (Utils.getNetWorkInfo(SDKWrapper.getInstance().getContext()) == -1) {
            ((Activity) SDKWrapper.getInstance().getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SDKWrapper.getInstance().getContext(), "请检查设备网络", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        instance.requestVideoAd();
    }

    /**
     * Requires mAd to hold a non-null ad; its only caller sets one just before. Only the
     * video-complete callback acts, and the other callbacks do nothing.
     */
    private void showVideoAd() {
        mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {

            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {

            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {

            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                // evalString runs on the Cocos GL thread, where the JavaScript engine lives, so
                // the call is queued there instead of running on the SDK's callback thread.
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("cc[\"Utils\"].videoComplete()");
                    }
                });
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {

            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {

            }
        });
        mAd.getValue().showAd((Activity) SDKWrapper.getInstance().getContext());
    }

    /**
     * The outcome is only logged, and nothing here waits for onSuccess, so a video request is not
     * blocked while initialization is still pending.
     */
    public void init() {
        MiMoNewSdk.init(SDKWrapper.getInstance().getContext(), "YOUR_APP_ID", "纸上战争",
                new MIMOAdSdkConfig.Builder()
                        .setDebug(false)
                        .build(), new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        //sdk init success
                        Log.d(TAG, "ad init success:---------------- ");

                    }

                    @Override
                    public void onFailed(int code) {
                        //sdk init failed
                        Log.d(TAG, "mediation config init failed" + code);
                    }
                });
    }

    /**
     * 视频广告
     */
    public void requestVideoAd() {
        // The reward count, name and user ID set here go to the SDK with the load request.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = "金币";
        adConfig.userId = "player";
        adConfig.setRewardVideoActivity((Activity) SDKWrapper.getInstance().getContext());
        Log.d(TAG, "adConfig: " + adConfig);
        // Each request replaces the reward object created at class load with a new one built from
        // the current activity, and calls onCreate on it before load.
        mAdHorRewardVideo = new MMAdRewardVideo((Activity) SDKWrapper.getInstance().getContext(), videoHorizontalAd);
        mAdHorRewardVideo.onCreate();
        mAdHorRewardVideo.load(adConfig, mRewardVideoAdListener);
    }

    /**
     * 视频广告回调
     **/
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoadError(MMAdError mmAdError) {
            mAdError.setValue(mmAdError);
            Log.d(TAG, "onRewardVideoAdLoadError: " + mmAdError);
        }

        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
            // A loaded ad is stored and played at once, with no separate show step. A null ad
            // counts as a failure: it records error -100 and shows a long toast.
            if (mmRewardVideoAd != null) {
                mAd.setValue(mmRewardVideoAd);
                showVideoAd();
                loadVideoSuccess = true;
            } else {
                loadVideoSuccess = false;
                mAdError.setValue(new MMAdError(-100));
                Toast.makeText(SDKWrapper.getInstance().getContext(), "请求广告错误，请稍后", Toast.LENGTH_LONG).show();
            }
        }

    };

    /**
     * Static entry point that only delegates to loadVideoAd, so it has the same requirement that
     * getInstance was called first.
     */
    public static void callVideoAd() {
        MimoAdSdk.loadVideoAd();
    }
}
