/*
 * Application class that keeps a static reference to itself and holds state shared across the app:
 * the next interstitial ad and the cooldown flag used by AppManage. onCreate sets up multidex,
 * Mobile Ads, Firebase and the app-open ad manager and builds the PDF folder path. loadAd fills
 * mInterstitialAd1 asynchronously, and startTimer sets the flag to "true" after a delay.
 */
package com.qualetia.errorlessbiology4.application;

import android.content.Context;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.qualetia.errorlessbiology4.Class.AppOpenManager;
import com.qualetia.errorlessbiology4.Class.CommonApiCall;

import java.io.File;

public class Global extends MultiDexApplication {

    private static Global instance;

    /**
     * Reads the instance set in attachBaseContext, so it works before onCreate has run.
     */
    public static Context applicationContext() {
        return instance.getApplicationContext();
    }

    private static Global mInstance;
    public InterstitialAd mInterstitialAd1;
    /**
     * Null until first set, then "false" or "true" as strings, read and written by AppManage.
     */
    String timer;

    public Global() {
        mInstance = this;
    }

    public static Global getInstance() {
        synchronized (Global.class) {
            return mInstance;
        }
    }

    private static AppOpenManager appOpenManager;
    public static String path;

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        instance = this;

    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        MultiDex.install(this);

        // A VM policy built with no detect calls turns on no checks and replaces any earlier one.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        FirebaseApp.initializeApp(this);
        appOpenManager = new AppOpenManager(this);
        // The files directory, a separator and "my_pdf" joined into one absolute path.
        path = this.getFilesDir().getAbsolutePath() + File.separator + "my_pdf";

    }

    /**
     * Loading is asynchronous: mInterstitialAd1 is set only when the load callback fires, and a
     * failure leaves it null. Nothing is requested when the ad ids or the interstitial id are
     * missing.
     */
    public void loadAd() {
        if (CommonApiCall.adsIds != null) {
            if (CommonApiCall.adsIds.getgInterstititalId() != null) {
                AdRequest adRequest = new AdRequest.Builder()
                        .build();

                InterstitialAd.load(this, CommonApiCall.adsIds.getgInterstititalId(),
                        adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                mInterstitialAd1 = interstitialAd;

                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.e("TAG", loadAdError.getMessage());
                                mInterstitialAd1 = null;
                            }
                        });

            }
        }
    }

    public void startTimer() {
        // A Handler built without a looper binds to the calling thread's looper, so this must run
        // on a thread that has one, such as the main thread; the flag turns "true" 20000 ms, 20
        // seconds, later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInstance.setTimer("true");
            }
        }, 20000);
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String time) {
        timer = time;
    }

    public boolean isEmptyString(String str) {
        // True for null, for blank text and for "null" after trimming: " null " and "" count as
        // empty, "false" does not.
        return !(str != null && !str.trim().equals("null") && str.trim().length() > 0);
    }
}
