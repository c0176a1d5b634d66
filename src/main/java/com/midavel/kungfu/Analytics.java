/*
 * Writes each tracked page name to the Android log under the Analytics tag.
 */
package com.midavel.kungfu;

import android.util.Log;

/**
 * Stand-in for the analytics service, which can't be reached here: each page goes to the log.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void trackPage(String page) {
        Log.i("Analytics", page);
    }
}
