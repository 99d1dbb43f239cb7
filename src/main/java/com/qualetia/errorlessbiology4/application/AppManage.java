/*
 * Shows a cached interstitial ad and then lets the caller continue through its callback, which
 * runs when the ad is dismissed, fails to show or is skipped. loadAdmobInterstitial picks the path
 * from a mode string; mode "yes" is throttled by a string flag in Global that startTimer sets to
 * "true" after a delay. Global holds the loaded ad and loads the next one. The callback sits in a
 * static field so the ad listeners can reach it, and getInstance must be used before loading since
 * it sets global.
 */
package com.qualetia.errorlessbiology4.application;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.qualetia.errorlessbiology4.Class.CommonApiCall;

public class AppManage {
    private static AppManage mInstance = null;
    public static Global global;
    /**
     * Holds one pending callback at a time; a new call to loadAdmobInterstitial replaces any
     * callback not yet run.
     */
    static MyCallback myCallback;
    static Context activity;

    /**
     * The application context goes into a static field, so no activity is held. getInstance
     * builds only once, so contexts passed to later calls are ignored.
     */
    public AppManage(Context context) {
        activity = context.getApplicationContext();
    }

    /**
     * Global is read again on every call, so it is set even when the singleton already exists;
     * loadAdmobInterstitial relies on it.
     */
    public static AppManage getInstance(Context activity) {
        if (mInstance == null) {
            mInstance = new AppManage(activity);
        }
        global = Global.getInstance();

        return mInstance;
    }

    /**
     * timer selects the mode and must not be null: "yes" shows at most once per cooldown, "fix"
     * and any other value show whenever an ad is loaded. With no ad ids, no interstitial id or no
     * loaded ad, the callback runs at once.
     */
    public void loadAdmobInterstitial(String timer, Activity activity1, MyCallback myCallback1) {
        myCallback = myCallback1;
        if (CommonApiCall.adsIds != null) {
            if (CommonApiCall.adsIds.getgInterstititalId() != null) {
                if (timer.equalsIgnoreCase("yes")) {
                    // Global's timer is null before the first show, "false" during the cooldown
                    // and "true" once it ends. Example: the first call sees null, falls to the
                    // else, shows the ad and sets "false"; a call 5 s later sees "false" and goes
                    // straight to the callback; after 20 s the flag is "true" and the ad shows
                    // again.
                    if (!global.isEmptyString(global.getTimer()) && !global.getTimer().equals("true")) {
                        interstitialCallBack();
                    } else {
                        // The cooldown starts before the ad check, so it also starts when no ad is
                        // loaded and the callback runs directly.
                        global.setTimer("false");
                        global.startTimer();
                        if (global.mInterstitialAd1 != null) {
                            global.mInterstitialAd1.show(activity1);
                            global.mInterstitialAd1.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Dismissal and failure both drop the used ad, start loading
                                    // the next one and then let the caller continue.
                                    global.mInterstitialAd1 = null;
                                    global.loadAd();
                                    interstitialCallBack();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    global.mInterstitialAd1 = null;
                                    global.loadAd();
                                    interstitialCallBack();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // The reference is dropped once shown, so the same ad object
                                    // is not shown again; the next one is loaded only on dismissal
                                    // or failure.
                                    global.mInterstitialAd1 = null;
                                }
                            });
                        } else {
                            interstitialCallBack();
                        }
                    }
                } else if (timer.equalsIgnoreCase("fix")) {
                    if (global.mInterstitialAd1 != null) {
                        global.mInterstitialAd1.show(activity1);
                        global.mInterstitialAd1.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                global.mInterstitialAd1 = null;
                                global.loadAd();
                                interstitialCallBack();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                global.mInterstitialAd1 = null;
                                global.loadAd();
                                interstitialCallBack();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                global.mInterstitialAd1 = null;
                            }
                        });
                    } else {
                        interstitialCallBack();
                    }
                } else {
                    if (global.mInterstitialAd1 != null) {
                        global.mInterstitialAd1.show(activity1);
                        global.mInterstitialAd1.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                global.mInterstitialAd1 = null;
                                global.loadAd();
                                interstitialCallBack();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                global.mInterstitialAd1 = null;
                                global.loadAd();
                                interstitialCallBack();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                global.mInterstitialAd1 = null;
                            }
                        });
                    } else {
                        interstitialCallBack();
                    }
                }
            } else {
                interstitialCallBack();
            }
        } else {
            interstitialCallBack();
        }
    }

    public void interstitialCallBack() {
        // Clearing after the call makes later calls do nothing until a new callback is stored, so
        // one load runs its callback once.
        if (myCallback != null) {
            myCallback.callbackCall();
            myCallback = null;
        }
    }

}
