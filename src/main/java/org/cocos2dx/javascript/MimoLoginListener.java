/*
 * Handles the game-center login result: code 0 starts the ad SDK through the shared
 * MimoSdk.instance, and any other code does nothing, so the ad SDK is not initialized.
 */
package org.cocos2dx.javascript;

import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

class MimoLoginListener implements OnLoginProcessListener {

    final MimoSdk mimoSdk;

    MimoLoginListener(MimoSdk mimoSdk) {
        this.mimoSdk = mimoSdk;
    }

    @Override
    public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
        // 0: 登录成功
        if (code == 0) {

            // 获取用户的登陆后的UID（即用户唯一标识）
            miAccountInfo.getUid();
            MimoSdk.instance.initMiMoAdSdk();


            // 获取用户的登录的Session
            miAccountInfo.getSessionId();
        }

    }

}
