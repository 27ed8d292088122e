// Stand-in for the Xiaomi ad mediation SDK, which is not rebuilt here. load shows a plain
// placeholder ad in the container and dismisses it after the config's timeout; without a context,
// a container or a positive timeout it reports an error. Callbacks arrive on the main thread.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {

    public interface SplashAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdShow();

        void onAdSkip();

        void onError(MMAdError error);
    }

    private final Context context;
    private final String tagId;

    public MMAdSplash(Context context, String tagId) {
        this.context = context;
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            ViewGroup container = config.getSplashContainer();
            if (context == null || container == null || config.splashAdTimeOut <= 0) {
                listener.onError(new MMAdError(-3));
                return;
            }
            TextView ad = new TextView(context);
            ad.setText("AD " + tagId);
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(Color.rgb(255, 120, 0));
            container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            listener.onAdShow();
            main.postDelayed(listener::onAdDismissed, config.splashAdTimeOut);
        });
    }
}
