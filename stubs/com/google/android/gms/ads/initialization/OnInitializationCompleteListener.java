// Stand-in for Google Mobile Ads, which is not served here: no network, no real ad.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
