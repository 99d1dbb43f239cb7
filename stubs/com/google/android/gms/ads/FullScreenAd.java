// Stand-in for Google Mobile Ads, which is not served here: no network, no real ad.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** What the interstitial and the app-open ad share: loading, and showing over an activity. */
public abstract class FullScreenAd {
    /** How long a shown ad stays up before the stand-in closes it, as a user would. */
    public static final long SHOWN_MILLIS = 1000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private FullScreenContentCallback callback;

    /** Answers on the main thread: the ad for a non-empty unit id, else a load error. */
    protected static <AdT> void load(String adUnitId, AdT ad, AdLoadCallback<AdT> loadCallback) {
        MAIN.post(() -> {
            if (adUnitId != null && !adUnitId.isEmpty()) {
                loadCallback.onAdLoaded(ad);
            } else {
                loadCallback.onAdFailedToLoad(new LoadAdError("No ad unit id"));
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Tells the callback "showed", then "dismissed" once the ad has been up for SHOWN_MILLIS. */
    public void show(Activity activity) {
        // The activity is ignored and nothing is drawn, unlike the real SDK, which displays the ad
        // over it.
        MAIN.post(() -> {
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
        });
        MAIN.postDelayed(() -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        }, SHOWN_MILLIS);
    }
}
