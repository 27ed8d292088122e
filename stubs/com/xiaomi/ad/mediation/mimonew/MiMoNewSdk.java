// Stand-in for the Xiaomi ad mediation SDK, which is not rebuilt here. init answers on the main
// thread: onSuccess given a context, an app id and a connected network, onFailed otherwise.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        Log.d("MiMoNewSdk", "init " + appId + " (" + appName + ") debug=" + config.debug + " staging=" + config.staging);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null || appId == null || appId.isEmpty()) {
                listener.onFailed(-1);
                return;
            }
            NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                listener.onFailed(-2);
            } else {
                listener.onSuccess();
            }
        });
    }
}
