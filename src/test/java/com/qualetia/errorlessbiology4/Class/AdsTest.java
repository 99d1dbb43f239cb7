/*
 * Robolectric tests of the ad flows against the local Mobile Ads classes, which need no network.
 * Each test puts ad ids into CommonApiCall, then drives activities and the main looper's clock.
 * Global's held interstitial and AppOpenManager's static flag show when an ad is taken and given
 * back. Idling for FullScreenAd.SHOWN_MILLIS is what lets a shown ad close, which then runs
 * whatever waited on it.
 */
package com.qualetia.errorlessbiology4.Class;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.qualetia.errorlessbiology4.R;
import com.qualetia.errorlessbiology4.activity.MainActivity;
import com.qualetia.errorlessbiology4.activity.PDFView_Solution_Activity;
import com.qualetia.errorlessbiology4.activity.ReaderTest;
import com.qualetia.errorlessbiology4.application.AppManage;
import com.qualetia.errorlessbiology4.application.Global;
import com.qualetia.errorlessbiology4.model.AdsIdsModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * adsIds is static and outlives a test, so it is cleared after each one; otherwise ids set
     * here would turn ads on in later tests.
     */
    @After
    public void forgetIds() {
        CommonApiCall.adsIds = null;
    }

    /**
     * Moves the main looper's clock forward by millis and runs everything due by then, so delays
     * and time gaps pass without real waiting.
     */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void globalStartsTheServices() {
        // Getting the instance is enough: by then Mobile Ads reports a status, a Firebase app
        // exists and something observes the process lifecycle.
        Global global = Global.getInstance();
        assertNotNull(MobileAds.getInitializationStatus());
        assertFalse(FirebaseApp.getApps(global).isEmpty());
        assertTrue(((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).getObserverCount() > 0);
        assertTrue(Global.path.endsWith("my_pdf"));
    }

    @Test
    public void bannerFillsTheScreenWidthOnlyOnceAnIdIsKnown() {
        // With no ids set, the reader's banner slot stays empty.
        LinearLayout llads = ReaderTest.openChapter(0).get().findViewById(R.id.llads);
        assertEquals(0, llads.getChildCount());

        CommonApiCall.adsIds = new AdsIdsModel("banner", null, null);
        Activity reader = ReaderTest.openChapter(0).get();
        // The hint tap yields the intent for the answers screen, so both viewers are checked with
        // the same banner id.
        reader.findViewById(R.id.hint).performClick();
        Intent answers = shadowOf(reader).getNextStartedActivity();
        for (Activity viewer : new Activity[]{reader,
                Robolectric.buildActivity(PDFView_Solution_Activity.class, answers).setup().get()}) {
            AdView banner = (AdView) ((LinearLayout) viewer.findViewById(R.id.llads)).getChildAt(0);
            DisplayMetrics metrics = viewer.getResources().getDisplayMetrics();
            // The banner is as wide as the screen in dp: for example, 1080 px at density 2.625
            // gives 411.43, cut to 411.
            assertEquals((int) (metrics.widthPixels / metrics.density), banner.getAdSize().getWidth());
            assertEquals("banner", banner.getAdUnitId());
        }
    }

    @Test
    public void launcherShowsAnInterstitialAtMostOnceIn20Seconds() {
        CommonApiCall.adsIds = new AdsIdsModel(null, "interstitial", null);
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Global global = Global.getInstance();
        ListView chapters = launcher.findViewById(R.id.chapters);
        // The launcher's onCreate already loaded an interstitial into Global.
        assertNotNull(global.mInterstitialAd1);

        // The first tap shows the held ad: Global gives it up, and the reader waits for the ad to
        // close.
        shadowOf(chapters).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(global.mInterstitialAd1);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        // Once the ad closes, the reader opens on chapter 0 and a fresh ad is loaded.
        idleFor(FullScreenAd.SHOWN_MILLIS);
        assertEquals(0, shadowOf(launcher).getNextStartedActivity().getSerializableExtra("selectedChapterNo"));
        assertNotNull(global.mInterstitialAd1);

        // A tap right after an ad skips the ad: the reader opens at once, and the held ad stays.
        shadowOf(chapters).performItemClick(1);
        assertEquals(1, shadowOf(launcher).getNextStartedActivity().getSerializableExtra("selectedChapterNo"));
        assertNotNull(global.mInterstitialAd1);

        // After 20 s of clock time, the next tap shows an ad again and holds back the reader.
        idleFor(20000);
        shadowOf(chapters).performItemClick(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(global.mInterstitialAd1);
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void fixShowsWheneverLoadedAndEachCallbackRunsOnce() {
        int[] calls = {0};
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no ids, the "fix" call runs its callback at once without an ad.
        AppManage.getInstance(launcher).loadAdmobInterstitial("fix", launcher, () -> calls[0]++);
        assertEquals(1, calls[0]);

        CommonApiCall.adsIds = new AdsIdsModel(null, "interstitial", null);
        Global global = Global.getInstance();
        global.setTimer("false");
        // Each round loads, shows and closes one ad. The callback waits while the ad is up and
        // runs once when it closes, and the next round shows again with no gap; round 2 moves
        // calls from 2 to 3.
        for (int shown = 1; shown <= 2; shown++) {
            global.loadAd();
            shadowOf(Looper.getMainLooper()).idle();
            AppManage.getInstance(launcher).loadAdmobInterstitial("fix", launcher, () -> calls[0]++);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(shown, calls[0]);
            idleFor(FullScreenAd.SHOWN_MILLIS);
            assertEquals(shown + 1, calls[0]);
        }
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesBackToTheForeground() {
        CommonApiCall.adsIds = new AdsIdsModel(null, null, "app-open");
        // Starts ProcessLifecycleOwner as the manifest provider would; without it, no ON_START
        // reaches AppOpenManager.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The first foreground only loads the app-open ad, so nothing shows yet.
        assertFalse(AppOpenManager.isShowingAd);

        launcher.pause().stop();
        // ProcessLifecycleOwner sends ON_STOP 700 ms after the last activity stops, so idling 1 s
        // makes the restart a new ON_START.
        idleFor(1000);
        launcher.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The held ad is now shown over the launcher.
        assertTrue(AppOpenManager.isShowingAd);
        idleFor(FullScreenAd.SHOWN_MILLIS);
        // Closing the ad clears the static flag.
        assertFalse(AppOpenManager.isShowingAd);
    }
}
