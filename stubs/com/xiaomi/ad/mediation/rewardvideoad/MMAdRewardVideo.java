// Stand-in for the Xiaomi ad mediation SDK, which is not rebuilt here. load hands over an ad on
// the main thread, or an error when onCreate has not run or no usable activity was set.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }

    private final Context context;
    private final String tagId;
    private boolean created;

    public MMAdRewardVideo(Context context, String tagId) {
        this.context = context;
        this.tagId = tagId;
    }

    public void onCreate() {
        created = true;
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Activity activity = config.getRewardVideoActivity();
            if (!created || activity == null || activity.isFinishing()) {
                listener.onRewardVideoAdLoadError(new MMAdError(-4));
            } else {
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd(tagId, config));
            }
        });
    }
}
