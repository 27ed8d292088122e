// Stand-in for the Xiaomi ad mediation SDK, which is not rebuilt here: the SDK init callback.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
