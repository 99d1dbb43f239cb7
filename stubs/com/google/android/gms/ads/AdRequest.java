// Stand-in for Google Mobile Ads, which is not served here: no network, no real ad.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            // Always an empty request; the real Builder also takes keywords and a content URL.
            return new AdRequest();
        }
    }
}
