/*
 * Shows a splash ad before the game when consent is stored. After the SDK init succeeds,
 * showSplashAd sets the layout and reads the timeout on the UI thread, then requestSplashAd loads
 * the ad into the splash container; dismissal or any load error ends in goMainActivity, which
 * replaces this activity with AppActivity.
 */
package org.cocos2dx.javascript;

import static android.content.ContentValues.TAG;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.bz.simplesdk.adviewdomestic.AdViewDomestic;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import paperwar.yixian.mi.R;

/**
 * Launch activity. With stored consent it starts the ad SDK and shows the splash ad through
 * MimoSplashConfigListener; without it, onCreate forwards straight to AppActivity.
 */
public class MimoSplash extends Activity {

    // 开屏广告实例对象，用于接入广告
    private MMAdSplash mAdSplash;

    /**
     * Default tolerance for the splash request; showSplashAd overwrites it from the launching
     * intent's timeout extra, which also defaults to 1000.
     */
    private int timeout = 1000;
    // 隐私协议相关
    private SharedPreferences mSharedPreferences = null;
    private String PRIVACY_FILE = "privacy_file";
    private String PRIVACY_KEY = "privacy_key";

    private MimoSplash app;

    /**
     * finish() removes the splash from the back stack, so pressing back in the game does not
     * return here.
     */
    public void goMainActivity() {
        startActivity(new Intent(this, AppActivity.class));
        this.finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        AdViewDomestic.run(this);
        super.onCreate(savedInstanceState);
        app = this;
        mSharedPreferences = getSharedPreferences(PRIVACY_FILE, MODE_PRIVATE);
        // A fresh install has no flag, so it skips the ad SDK and the splash entirely; consent is
        // recorded later through MimoSdk.
        if (mSharedPreferences.getBoolean(PRIVACY_KEY, false)) {
            MiMoNewSdk.init(this, MimoSdk.appId, getString(R.string.app_name),
                    new MIMOAdSdkConfig.Builder().build(), new MimoSplashConfigListener(this));
        } else {
            goMainActivity();
        }

    }



    // 拉取开屏广告
    public void requestSplashAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        // 请求的图像宽度<pix>
        adConfig.imageWidth = 1080;
        // 请求的图像高度<pix>
        adConfig.imageHeight = 1920;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;

        // splashAdTimeOut设定开屏广告容忍的超时时间;setSplashContainer为开屏广告布局容器
        adConfig.splashAdTimeOut = this.timeout;
        adConfig.setSplashActivity(MimoSplash.this);
        // findViewById returns null unless the splash layout is already set, so this must follow
        // setContentView in showSplashAd.
        adConfig.setSplashContainer(findViewById(R.id.splash_container));
        Log.d(TAG,"requestSplashAd: ");
        // Only dismissal and error leave the splash; a shown, skipped or clicked ad waits for one
        // of those two callbacks.
        mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDismissed() {
                Log.d(TAG,"onAdDismissed: ");
                goMainActivity();
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdSkip() {

            }

            @Override
            public void onError(MMAdError mmAdError) {
                Log.d(TAG,"onError: ");
                goMainActivity();
            }
        });


    }


    public void showSplashAd() {


        // Posted to the UI thread because it is called from the SDK init callback; the layout,
        // timeout and splash object must all be ready before requestSplashAd reads them.
        this.runOnUiThread(new Runnable() {
            public void run() {
                setContentView(R.layout.activity_splash);

                // 从入口获取timeout并设置
                Intent intent = getIntent();
                timeout = intent.getIntExtra("timeout", 1000);


                // 初始化开屏广告,传入开屏广告位Id
                mAdSplash = new MMAdSplash(app, MimoSdk.openScreenAd);

                mAdSplash.onCreate();
                requestSplashAd();
            }
        });
    }


}
