/*
 * Keeps at most one app-open ad ready and shows it over the activity in front whenever the whole
 * process returns to the foreground. The constructor sets up both parts. Activity callbacks keep
 * currentActivity on the latest started or resumed activity, and the process observer calls
 * onStart. The first ON_START only starts a load because no ad is held yet; the asynchronous load
 * stores the ad, and it shows at the next ON_START. After the ad is dismissed or fails to show,
 * closed drops it and loads the next one, so each ad is shown at most once.
 */
package com.qualetia.errorlessbiology4.Class;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.qualetia.errorlessbiology4.application.Global;

/**
 * Shows an app-open ad each time the app comes to the foreground. It observes the process
 * lifecycle through AppOpenManager_LifecycleAdapter and follows the activity in front.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private final Global myApplication;
    private AppOpenAd appOpenAd;
    private Activity currentActivity;
    /**
     * Static, so every instance shares it and same-package tests can read it; it turns true only
     * when the ad really appears, and false again in closed.
     */
    static boolean isShowingAd;

    public AppOpenManager(Global myApplication) {
        this.myApplication = myApplication;
        // Construction alone wires the manager in; a second instance would also track activities
        // and show ads on its own.
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Shows a loaded ad over the activity in front, else loads one when an app-open id is known.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // Any missing piece leads to a load attempt instead: no ad yet, an ad already up, or no
        // activity to show over. A loaded ad then waits for the next ON_START.
        if (appOpenAd == null || isShowingAd || currentActivity == null) {
            fetchAd();
            return;
        }
        // The callbacks are set before show so that no show event is missed.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                closed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                closed();
            }
        });
        appOpenAd.show(currentActivity);
    }

    /** An app-open ad is single-use: it is dropped and the next one requested. */
    private void closed() {
        appOpenAd = null;
        isShowingAd = false;
        // appOpenAd was cleared first because fetchAd returns at once while an ad is held.
        fetchAd();
    }

    private void fetchAd() {
        // Null ids mean no app-open ad, never an error; a held ad also stops a new load.
        if (appOpenAd != null || CommonApiCall.adsIds == null || CommonApiCall.adsIds.getgAppOpenId() == null) {
            return;
        }
        AppOpenAd.load(myApplication, CommonApiCall.adsIds.getgAppOpenId(), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        // Only stored; it shows at the next ON_START.
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load is only logged; the next ON_START or close tries again.
                        Log.e("AppOpenManager", loadAdError.getMessage());
                    }
                });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resumed also catches a return to an activity that was already started.
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the tracked activity itself is destroyed, so destroying an older
        // activity keeps the newer one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
