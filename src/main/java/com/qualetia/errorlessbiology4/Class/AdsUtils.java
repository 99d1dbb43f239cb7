/*
 * Adds an adaptive Google banner ad to a given container, sized to the screen width in
 * density-independent pixels. A banner appears only when the ad ids held by CommonApiCall include
 * a banner id. Each call builds a new AdView and keeps the latest one in a shared static field.
 */
package com.qualetia.errorlessbiology4.Class;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdsUtils {
    static AdView mAdView;

    public static void showGoogleBannerAd(Context context, LinearLayout bannerContainer, WindowManager windowManager) {

        // Without a loaded banner id, nothing is created and the container keeps its current
        // visibility.
        if(CommonApiCall.adsIds != null && CommonApiCall.adsIds.getgBannerId() != null){
            bannerContainer.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView = new AdView(context);
            mAdView.setAdSize(getAdSize(windowManager, context));
            mAdView.setAdUnitId(CommonApiCall.adsIds.getgBannerId());
            mAdView.loadAd(adRequest);
            bannerContainer.addView(mAdView);
        }

    }

    private static AdSize getAdSize(WindowManager windowManager, Context context) {
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        // Converts pixels to dp, which is the width the anchored adaptive size expects. For
        // example, 1080 px at density 2.625 gives 411 dp.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }
}
