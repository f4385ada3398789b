/*
 * Stand-in for the ad network's SDK, which is not rebuilt here. It serves a plain banner view and
 * an interstitial that has no ad to show until a test's own call gives it one; it fetches nothing.
 */
package adnetwork;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdNetwork {

    /** A placeholder banner: the word "Ad" on a solid bar. */
    public static class BannerView extends TextView {
        public final String adUnit;

        public BannerView(Context context, String adUnit) {
            super(context);
            this.adUnit = adUnit;
            setText("Ad");
            setGravity(Gravity.CENTER);
            setTextColor(Color.WHITE);
            setBackgroundColor(Color.rgb(0x1E, 0x5A, 0x8C));
            setMinHeight(50);
        }
    }

    public interface InterstitialListener {
        void onDismissed();

        void onFailed();
    }

    public static class Interstitial {
        private final InterstitialListener listener;
        private boolean offered;
        private boolean loaded;
        private boolean showing;

        public Interstitial(InterstitialListener listener) {
            this.listener = listener;
        }

        /** Called by a test only: the network has one ad for the next load. */
        public void offerAd() {
            offered = true;
        }

        public void load() {
            loaded = loaded || offered;
            offered = false;
        }

        public boolean isLoaded() {
            return loaded;
        }

        /** Shows the loaded ad; false when there is none. */
        public boolean show() {
            showing = loaded;
            loaded = false;
            return showing;
        }

        /** The user closes the ad that is showing. */
        public void dismiss() {
            if (showing) {
                showing = false;
                listener.onDismissed();
            }
        }

        /** The ad that is showing fails. */
        public void fail() {
            if (showing) {
                showing = false;
                listener.onFailed();
            }
        }
    }
}
