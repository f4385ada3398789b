/*
 * Robolectric tests for ad setup and the interstitial helper. Each test clears the process-wide
 * setup state and starts a fresh Html91911 screen, so setUpBanner runs its first-call branch
 * again. The tests check the banner slot, the moment each AdState runs the post-ad action, and how
 * the audio receiver handles Paused broadcasts.
 */
package com.elmelio.chemistry.formulas.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import adnetwork.AdNetwork;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Html91911 activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void startScreen() {
        // Ads are set up once per process; each test starts the app afresh.
        InterstitialHelperBase.appContext = null;
        // Cleared together with appContext so that audio state left by an earlier test cannot leak
        // into this one.
        InterstitialHelperBase.awaitingAudio = false;
        InterstitialHelperBase.currentAudio = null;
        activity = Html91911Test.start();
    }

    /** The program's interstitial helper with the given state, holding a loaded ad. */
    private AdManager.Interstitial helperWithAd(int state) {
        AdManager.Interstitial helper = new AdManager.Interstitial(state);
        // Replaces the shared helper, so onInterstitialFinished reloads this one. offerAd before
        // load is what leaves it holding a loaded ad.
        AdManager.interstitial = helper;
        helper.ad.offerAd();
        helper.load();
        return helper;
    }

    private Runnable action(final AdManager.Interstitial helper) {
        return new Runnable() {
            @Override
            public void run() {
                // isReady reads whether the ad is still loaded: "before show" means the action ran
                // before the ad was displayed, "after show" means it ran after.
                events.add(helper.isReady() ? "before show" : "after show");
            }
        };
    }

    @Test
    public void contentSlotHoldsTheBanner() {
        LinearLayout slot = activity.findViewById(R.id.contentAdLayout);
        assertEquals(1, slot.getChildCount());
        // The banner carries the unit's enum name, and first-call setup stored the application
        // context, not the activity.
        assertEquals("CONTENT", ((AdNetwork.BannerView) slot.getChildAt(0)).adUnit);
        assertSame(activity.getApplicationContext(), InterstitialHelperBase.appContext);
    }

    @Test
    public void withoutAnAdTheActionRunsAtOnceAndTheNextAdLoads() {
        AdManager.Interstitial helper = AdManager.interstitial;
        // The start-up load found no ad on offer, so showAd returns false and the action runs at
        // once; the reload that follows picks up the offered ad.
        helper.ad.offerAd();
        assertFalse(helper.showAd(action(helper)));
        assertEquals(List.of("after show"), events);
        assertTrue(helper.isReady());
    }

    @Test
    public void actionRunsOnceAtTheMomentItsStateGives() {
        AdManager.Interstitial before = helperWithAd(AdState.BEFORE_SHOW);
        // BEFORE_SHOW runs the action while the ad is still loaded; the dismiss that follows must
        // not run it again, so exactly one event appears.
        assertTrue(before.showAd(action(before)));
        before.ad.dismiss();
        assertEquals(List.of("before show"), events);

        events.clear();
        AdManager.Interstitial after = helperWithAd(AdState.AFTER_SHOW);
        // AFTER_SHOW runs the action once the ad is displayed and no longer ready.
        assertTrue(after.showAd(action(after)));
        after.ad.dismiss();
        assertEquals(List.of("after show"), events);

        events.clear();
        AdManager.Interstitial onClose = helperWithAd(AdState.ON_CLOSE);
        onClose.showAd(action(onClose));
        // ON_CLOSE waits: nothing runs at show time, and the action runs when the ad is dismissed.
        assertTrue(events.isEmpty());
        onClose.ad.dismiss();
        assertEquals(List.of("after show"), events);
    }

    @Test
    public void failureRunsTheActionOnlyForOnCloseOrError() {
        AdManager.Interstitial onClose = helperWithAd(AdState.ON_CLOSE);
        onClose.showAd(action(onClose));
        onClose.ad.fail();
        // A failure does not run an ON_CLOSE action.
        assertTrue(events.isEmpty());

        AdManager.Interstitial onCloseOrError = helperWithAd(AdState.ON_CLOSE_OR_ERROR);
        onCloseOrError.showAd(action(onCloseOrError));
        onCloseOrError.ad.fail();
        // ON_CLOSE_OR_ERROR also runs the action on failure; the list holds only this event
        // because the first helper never ran its action.
        assertEquals(List.of("after show"), events);
    }

    @Test
    public void pausedBroadcastIsTakenOnceWhileAwaitingAudio() {
        // The receiver takes a Paused broadcast only while awaitingAudio is set, and clears the
        // flag; idle delivers the broadcast queued on the main looper.
        InterstitialHelperBase.awaitingAudio = true;
        activity.sendBroadcast(new Intent("").putExtra("", "Paused"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(InterstitialHelperBase.awaitingAudio);

        AudioItem kept = new AudioItem();
        InterstitialHelperBase.currentAudio = kept;
        // awaitingAudio is now false, so this Paused broadcast is ignored and currentAudio keeps
        // the item set above.
        activity.sendBroadcast(new Intent("").putExtra("", "Paused"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(kept, InterstitialHelperBase.currentAudio);
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownPlaybackStateThrows() {
        // Called directly rather than broadcast, so the exception reaches the test instead of the
        // looper.
        InterstitialHelperBase.audioReceiver.onReceive(activity, new Intent("").putExtra("", "Rewinding"));
    }
}
