// Stand-in for an ad-view helper SDK, which is not rebuilt here: run only logs that it ran.
package com.bz.simplesdk.adviewdomestic;

import android.app.Activity;
import android.util.Log;

public class AdViewDomestic {

    public static void run(Activity activity) {
        Log.d("AdViewDomestic", "run in " + activity.getLocalClassName());
    }
}
