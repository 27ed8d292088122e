package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the running game activity for the SDK code. AppActivity hands itself over in onCreate,
 * before MimoSdk or MimoAdSdk is first touched.
 */
public class SDKWrapper {

    private static SDKWrapper mInstance = null;
    private Activity mActivity = null;

    public static SDKWrapper getInstance() {
        if (null == mInstance) {
            mInstance = new SDKWrapper();
        }
        return mInstance;
    }

    public void init(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mActivity;
    }
}
