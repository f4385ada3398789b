/*
 * Sets up ads once per process, and uses whether the shared app context is still null to tell
 * which call is the first. The first setUpBanner stores the application context, registers the
 * audio receiver, then creates and loads the single interstitial. Every call adds a banner to the
 * given layout. Interstitial adapts the network's ad to InterstitialHelperBase: it forwards
 * dismiss and fail callbacks and treats a loaded ad as ready. onInterstitialFinished starts the
 * next load once a shown ad is done.
 */
package com.elmelio.chemistry.formulas.offline;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.LinearLayout;

import adnetwork.AdNetwork;

/**
 * Sets up the app's ads: the banner in a screen's ad slot and, the first time, the interstitial
 * helper and the audio-state receiver.
 */
public class AdManager {

    /** When the interstitial's post-ad action runs in this app. */
    static final int INTERSTITIAL_STATE = AdState.ON_CLOSE;

    /**
     * Null until the first setUpBanner, then shared by every screen; tests may replace it, and
     * onInterstitialFinished reloads whichever helper it holds.
     */
    static Interstitial interstitial;

    static final class Interstitial extends InterstitialHelperBase implements AdNetwork.InterstitialListener {
        /**
         * Built with this helper as its listener, so the ad's dismiss and fail events arrive at
         * onDismissed and onFailed below.
         */
        final AdNetwork.Interstitial ad = new AdNetwork.Interstitial(this);
        private final int state;

        Interstitial(int state) {
            this.state = state;
        }

        @Override
        protected int getState() {
            return state;
        }

        @Override
        protected boolean canShow(Activity activity) {
            // An ad is offered only when the helper is enabled and the network ad has finished
            // loading.
            return enabled && isReady();
        }

        @Override
        protected boolean isReady() {
            return ad.isLoaded();
        }

        /** Shows the loaded ad; showAd reads the answer as whether an ad is now displayed. */
        @Override
        protected boolean isAvailable() {
            return ad.show();
        }

        @Override
        protected void load() {
            ad.load();
        }

        @Override
        public void onDismissed() {
            onAdDismissed();
        }

        @Override
        public void onFailed() {
            onAdFailed();
        }
    }

    public static void setUpBanner(Activity activity, LinearLayout layout, AdConfig.AdUnits adUnit) {
        // A null app context marks the first call in the process, so later screens only add their
        // banner; the tests reset it to null to run setup again.
        if (InterstitialHelperBase.appContext == null) {
            Context appContext = activity.getApplicationContext();
            InterstitialHelperBase.appContext = appContext;
            InterstitialHelperBase.audioReceiver = new InterstitialHelperBase.AudioServiceReceiver();
            IntentFilter filter = new IntentFilter("");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 registerReceiver takes export flags; NOT_EXPORTED limits the
                // receiver to broadcasts from this app.
                appContext.registerReceiver(InterstitialHelperBase.audioReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                appContext.registerReceiver(InterstitialHelperBase.audioReceiver, filter);
            }
            // Loading starts now so an ad can be ready before the first show is asked for.
            interstitial = new Interstitial(INTERSTITIAL_STATE);
            interstitial.load();
        }
        // Runs on every call, so calling twice for one layout adds two banners.
        layout.addView(new AdNetwork.BannerView(activity, adUnit.name()));
    }

    /**
     * Before the first setUpBanner there is no helper, so this does nothing.
     */
    public static void onInterstitialFinished() {
        if (interstitial != null) {
            interstitial.load();
        }
    }
}
