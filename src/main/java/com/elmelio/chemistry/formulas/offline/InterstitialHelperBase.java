/*
 * Base for interstitial ad helpers, built around an action that runs once after an ad. Subclasses
 * report through getState() when that action should run and through isAvailable() whether an ad is
 * there. showAd stores the action, then runs it at once or leaves it for onAdDismissed or
 * onAdFailed; runPendingAction clears it after running. A nested receiver records the audio item
 * reported when playback pauses while awaitingAudio is set.
 */
package com.elmelio.chemistry.formulas.offline;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

@SuppressWarnings({"WeakerAccess", "UnusedParameters"})
public abstract class InterstitialHelperBase {
    static Context appContext;

    boolean enabled = true;

    public static class AudioServiceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only on the matching action; the state extra goes through valueOf, so it must
            // name a PlaybackState constant.
            if ((intent != null) && "".equals(intent.getAction())) {
                String stateName = intent.getStringExtra("");
                AudioEvents.PlaybackState state = AudioEvents.PlaybackState.valueOf(stateName);
                switch (state) {
                    case Paused:
                        // Only the first pause after awaitingAudio is set stores the item; later
                        // pauses leave currentAudio alone until the flag is set again.
                        if (awaitingAudio) {
                            currentAudio = intent.getParcelableExtra("");
                            awaitingAudio = false;
                        }
                        break;
                }
            }
        }
    }

    static AudioItem currentAudio;
    static boolean awaitingAudio;
    static AudioServiceReceiver audioReceiver;

    private Runnable pendingAction;

    // Runs the stored action at most once: it is cleared after running, so a second call does
    // nothing.
    private void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    protected abstract int getState();
    protected abstract boolean canShow(Activity activity);
    // In BEFORE_SHOW state the action runs before anything else. Otherwise it runs now if no ad is
    // available or the state is AFTER_SHOW. Returns isAvailable(). Example: in ON_CLOSE state with
    // an ad available, the action waits for onAdDismissed.
    public final boolean showAd(Runnable postAdAction) {
        pendingAction = postAdAction;
        if (getState() == AdState.BEFORE_SHOW) {
            runPendingAction();
            AdManager.onInterstitialFinished();
        }
        boolean adDisplayed = isAvailable();
        if (!adDisplayed || (getState() == AdState.AFTER_SHOW)) {
            runPendingAction();
            AdManager.onInterstitialFinished();
        }
        return adDisplayed;
    }

    protected abstract boolean isReady();
    protected abstract boolean isAvailable();
    protected abstract void load();
    protected void onHidden() { }

    // Only ON_CLOSE and ON_CLOSE_OR_ERROR run the action when the ad closes; AdManager is told the
    // interstitial ended in every state.
    protected final void onAdDismissed() {
        if ((getState() == AdState.ON_CLOSE) || (getState() == AdState.ON_CLOSE_OR_ERROR)) {
            runPendingAction();
        }
        AdManager.onInterstitialFinished();
    }
    // Only ON_CLOSE_OR_ERROR runs the action on failure. In other states it stays pending until
    // the next showAd replaces it.
    protected final void onAdFailed() {
        if (getState() == AdState.ON_CLOSE_OR_ERROR) {
            runPendingAction();
        }
        AdManager.onInterstitialFinished();
    }
}
