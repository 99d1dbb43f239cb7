// Stand-in for Google Mobile Ads, which is not served here: no network, no real ad.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
