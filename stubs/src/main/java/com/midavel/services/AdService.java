package com.midavel.services;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad service, which is not rebuilt here: each request is logged and no ad shows.
 */
public final class AdService {
    private AdService() {
    }

    public static void requestAd(Activity activity) {
        Log.i("AdService", "ad requested by " + activity.getLocalClassName());
    }
}
