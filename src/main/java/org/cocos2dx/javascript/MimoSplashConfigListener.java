/*
 * Routes the ad SDK init result for MimoSplash: success shows the splash ad, and failure goes
 * straight to the game activity, so launch continues either way.
 */
package org.cocos2dx.javascript;

import static android.content.ContentValues.TAG;

import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

class MimoSplashConfigListener implements IMediationConfigInitListener {

    final MimoSplash splash;

    MimoSplashConfigListener(MimoSplash splash) {
        this.splash = splash;
    }

    @Override
    public void onSuccess() {
        Log.d(TAG, "00000000000000onSuccess0000000000000000000: ");

        splash.showSplashAd();
    }

    @Override
    public void onFailed(int code) {
        splash.goMainActivity();
        Log.d(TAG, "mediation config init failed");

    }
}
