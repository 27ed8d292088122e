/*
 * Connects the Cocos game to the game-center and ad mediation SDKs through one static instance.
 * init() must run first, since it sets instance, which the static entry points dereference, and
 * prepares the shared reward-video loader. Consent leads to login, and a successful login leads to
 * initMiMoAdSdk via MimoLoginListener. A video goes from callVideoAd to requestVideoAd, the load
 * listener and showVideoAd, and on completion a script call goes back into the game.
 */
package org.cocos2dx.javascript;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import paperwar.yixian.mi.R;

public class MimoSdk extends Fragment {

    // 应用ID,  MUST ASSIGN BY DEVELOPER
    public static final String appId = "YOUR_MI_APP_ID";

    // 开屏广告展示位置, MUST ASSIGN BY DEVELOPER
    public static final String openScreenAd = "YOUR_SPLASH_AD_TAG_ID";

    // 横屏视频广告展示位置, MUST ASSIGN BY DEVELOPER
    public static final String videoHorizontalAd = "YOUR_REWARD_VIDEO_AD_TAG_ID";

    // 实例化横屏视屏广告对象
    private static MMAdRewardVideo mAdHorRewardVideo = new MMAdRewardVideo(SDKWrapper.getInstance().getContext(), videoHorizontalAd);

    /**
     * Hold the latest loaded ad and load error and are shared by all instances; setValue only
     * works on the main thread, so the callbacks that write them must arrive there.
     */
    private static MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    private static MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();

    /**
     * Null until init() or getInstance() runs; the static methods use it directly.
     */
    static MimoSdk instance = null;

    // 隐私协议相关
    private SharedPreferences mSharedPreferences = null;
    /**
     * Same file and key that MimoSplash reads at launch to decide whether to show the splash ad.
     */
    private final String PRIVACY_FILE = "privacy_file";
    private final String PRIVACY_KEY = "privacy_key";

    public static MimoSdk getInstance() {
        if(instance == null){
            instance = new MimoSdk();
        }
        return instance;
    }


    /**
     * Builds the load listener; its results go to the static holders, not to fields of this
     * instance.
     */
    public MimoSdk() {



        mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                mAdError.setValue(mmAdError);
                Toast.makeText(SDKWrapper.getInstance().getContext(), "请求广告错误，请稍后再试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                // A null ad is handled like a load failure, recorded with code -100 and a toast,
                // so showVideoAd only ever runs with a non-null value in mAd.
                if (null != mmRewardVideoAd) {
                    mAd.setValue(mmRewardVideoAd);
                    // The ad is shown as soon as it loads; no ad is kept preloaded for a later
                    // request.
                    showVideoAd();
                } else {
                    mAdError.setValue(new MMAdError(-100));
                    Toast.makeText(SDKWrapper.getInstance().getContext(), "请求广告错误，请稍后", Toast.LENGTH_LONG).show();
                }
            }
        };
    }

    // 横屏视频广告监听器，处理拉取广告、加载广告等回调。
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener;


    /**
     * Runs after a successful login. Both the debug flag and the staging flag are off here.
     */
    public void initMiMoAdSdk() {
        MIMOAdSdkConfig config = new MIMOAdSdkConfig.Builder()
                // 设置为 true 来查看日志, 生产版本中须置为 false
                .setDebug(false)
                // 设置为 true 来使用 staging 测试环境
                .setStaging(false)
                .build();
        // Both callbacks only log; no field records whether init succeeded, and video requests do
        // not check it.
        MiMoNewSdk.init(SDKWrapper.getInstance().getContext(), appId,
                SDKWrapper.getInstance().getActivity().getString(R.string.app_name),
                config, new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        Log.d(TAG, "00000000000000onSuccess0000000000000000000: ");
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.d(TAG, "mediation config init failed");
                    }
                });


    }


    /**
     * Static entry for a reward video. A network result of -1 only shows a toast, posted to the UI
     * thread because Toast needs a looper thread; any other value requests an ad through instance,
     * which init() must already have set.
     */
    public static void callVideoAd(){

        Log.d(TAG, "networkState: "+Utils.getNetWorkInfo(SDKWrapper.getInstance().getActivity()));
        if (Utils.getNetWorkInfo(SDKWrapper.getInstance().getActivity()) == -1) {
            SDKWrapper.getInstance().getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(SDKWrapper.getInstance().getContext(), "请检查设备网络", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            instance.requestVideoAd();
        }

    }
    /**
     * Sets instance and calls onCreate on the shared loader before any load uses it.
     */
    public static void init(){
        instance = MimoSdk.getInstance();
        mAdHorRewardVideo.onCreate();
    }




    /**
     * Changes orientation only when the current and wanted ones differ; an undefined or square
     * orientation is left alone.
     */
    private void changeScreenOrientation(boolean wantLandscape) {
        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE && !wantLandscape) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT && wantLandscape) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Ends the process immediately, without the exit prompt that miExitApp shows.
     */
    public static void exit() {
        Process.killProcess(Process.myPid());
    }

    /**
     * The result arrives in MimoLoginListener, which starts the ad SDK on success.
     */
    public void MiLogin() {
        MiCommplatform.getInstance().miLogin(SDKWrapper.getInstance().getActivity(), new MimoLoginListener(this));
    }

    public static void miExitApp(){

        // Only code 10001 kills the process; any other code leaves the game running.
        MiCommplatform.getInstance().miAppExit(SDKWrapper.getInstance().getActivity(), new OnExitListner() {
            @Override
            public void onExit(int code) {
                // 10001: 用户确认退出
                if(code == 10001) {
                    Process.killProcess(Process.myPid());
                }
            }
        });
    }
    // 记录用户同意隐私协议并登录
    public static void initMimoAdSdkAndAgreePrivacy(){

        // setAgreePrivacy writes through mSharedPreferences, which isAgreePrivacy assigns when
        // AppActivity starts.
        instance.setAgreePrivacy();
        // 同意用户协议必须放在登录前
        MiCommplatform.getInstance().onUserAgreed(SDKWrapper.getInstance().getActivity());

        // 小米登录
        instance.MiLogin();
    }
    /**
     * Asks for a 1080x1920 reward video with reward count 5, played in the game activity. The
     * result goes to mRewardVideoAdListener, which shows the ad on success or records the error.
     */
    public void requestVideoAd() {
        // 实例化MMAdConfig
        MMAdConfig adConfig = new MMAdConfig();
        // 是否支持DeepLink
        adConfig.supportDeeplink = true;
        // 请求的视频图像宽度<pix>(必传)
        adConfig.imageWidth = 1080;
        // 请求的视频图像高度<pix>(必传)
        adConfig.imageHeight = 1920;
        // 期望视频播放时View的宽度<pix>
        adConfig.viewWidth = 1080;
        // 期望视频播放时View的高度<pix>
        adConfig.viewHeight = 1920;
        // 激励视频奖励数量
        adConfig.rewardCount = 5;
        // 激励视频奖励名字
        adConfig.rewardName = "金币";
        // 用户唯一标识，透传字段
        adConfig.userId = "player";

        // 设置Activity用于播放视频
        adConfig.setRewardVideoActivity(SDKWrapper.getInstance().getActivity());
        // 加载广告
        mAdHorRewardVideo.load(adConfig, mRewardVideoAdListener);
    }
    /**
     * The interaction listener is attached before showAd so the completion callback is in place
     * when playback starts. Only onAdVideoComplete reaches the game; skip, close, click and reward
     * events do nothing, and onAdError only shows a toast.
     */
    private void showVideoAd() {
        mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {

                // 通知 JS 端视频播放完成
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    public void run() {

                        Log.d(TAG, "java call ts ");
                        // Queued to the GL thread because the script engine is driven from that
                        // thread; the string calls cc.Utils.videoComplete, which the game script
                        // must define.
                        Cocos2dxJavascriptJavaBridge.evalString("cc[\"Utils\"].videoComplete()");

                    }
                });
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
            }

            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                // This fragment is never attached, so the toast uses the game's context.
                Toast.makeText(SDKWrapper.getInstance().getContext(), mmAdError.toString(), Toast.LENGTH_LONG).show();
            }
        });

        mAd.getValue().showAd(SDKWrapper.getInstance().getActivity());
    }

    /**
     * @Description: 隐私权限判断方法
     */
    public boolean isAgreePrivacy() {
        // With no stored value the result is false, so a fresh install counts as not agreed.
        mSharedPreferences = SDKWrapper.getInstance().getActivity().getSharedPreferences(PRIVACY_FILE, Context.MODE_PRIVATE);
        return mSharedPreferences.getBoolean(PRIVACY_KEY, false);
    }

    /**
     * apply writes to disk in the background, but the in-memory value changes at once, so a later
     * read of the same file sees true; nothing shown ever sets it back to false.
     */
    public void setAgreePrivacy() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(PRIVACY_KEY, true);
        editor.apply();
    }

}
