/*
 * Builds store links from the Market248324_sublink string in the form for whichever store
 * IntentUtils reports for this build: Amazon, Nook or Google Play.
 */
package com.elmelio.chemistry.formulas.offline;

import android.content.Context;
import android.widget.Toast;

public class Market248324 {

    /**
     * Opens the configured store link, in the store app if possible, otherwise on the web.
     */

    public void runIntent(Context context) {
        final String link = context.getApplicationContext().getResources().getString(R.string.Market248324_sublink);
        if (IntentUtils.isAmazonBuild()) {
            String amazonId = IntentUtils.getAmazonAppId(link);
            // An empty Amazon id means no app id could be taken from the link, so only a toast is
            // shown.
            if (amazonId.length() > 0) {
                IntentUtils.openUrlWithFallback(context, "amzn://apps/" + amazonId,
                        "http://www.amazon.com/gp/mas/dl/" + amazonId);
            } else {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        } else if (IntentUtils.isNookBuild()) {
            String nook = IntentUtils.getNookLink(context, link);
            // Without a Nook link nothing happens, not even a toast.
            if ((nook != null) && !nook.equals("")) {
                IntentUtils.openUrlWithFallback(context, nook, nook);
            }
        } else {
            String fallbackLink = link.startsWith("details?") || link.startsWith("developer?") ?
                    "http://play.google.com/store/apps/" + link :
                        (link.startsWith("dev?") ? "https://play.google.com/store/apps/" + link :
                                "http://play.google.com/store/" + link);
            IntentUtils.openUrlWithFallback(context, "market://" + link, fallbackLink);
        }
    }
}
