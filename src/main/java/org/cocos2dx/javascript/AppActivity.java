package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game screen. Where consent is already stored it logs in and starts the ad SDK at once;
 * otherwise the JS consent dialog calls MimoSdk.initMimoAdSdkAndAgreePrivacy.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKWrapper.getInstance().init(this);
        MimoSdk.init();
        if (MimoSdk.instance.isAgreePrivacy()) {
            MimoSdk.initMimoAdSdkAndAgreePrivacy();
        }
    }
}
