// Stand-in for the Xiaomi game-center SDK, which is not rebuilt here. Consent is kept in the app's
// own preferences; login answers code 0 with an account once the user agreed, -1 and no account
// before. The exit dialog answers 10001 on confirm, 10002 on cancel. Callbacks run on the main thread.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {

    private static MiCommplatform instance;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences("micommplatform", Context.MODE_PRIVATE);
    }

    public void onUserAgreed(Activity activity) {
        store(activity).edit().putBoolean("agreed", true).apply();
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        boolean agreed = store(activity).getBoolean("agreed", false);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (agreed) {
                String uid = UUID.nameUUIDFromBytes(activity.getPackageName().getBytes()).toString();
                listener.finishLoginProcess(0, new MiAccountInfo(uid, UUID.randomUUID().toString()));
            } else {
                listener.finishLoginProcess(-1, null);
            }
        });
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> listener.onExit(10001))
                .setNegativeButton("Cancel", (dialog, which) -> listener.onExit(10002))
                .show();
    }
}
