/*
 * Helpers for opening links. App links resolve by reflection to a screen or a runnable action in
 * the app's package. Browser opens fall back to a second URL and then to a toast. Store helpers
 * read the device maker, or pull the package id from a details?id= link to build a Nook page.
 */
package com.elmelio.chemistry.formulas.offline;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import java.util.Arrays;

public class IntentUtils {

    /**
     * Opens the screen or runs the action that an app link names, e.g. andromo://Market248324,
     * if it is one of the activity's classes. Returns false when it names none of them.
     */
    public static boolean handleAppLink(AndromoActivity activity, Uri uri) {
        String name = uri.getHost();
        // Only simple names in the screen's parent-class list are looked up, so a link reaches
        // nothing else. A link with no host returns false before any reflection.
        if (name == null || !Arrays.asList(activity.getParentClassNamesArray()).contains(name)) {
            return false;
        }
        try {
            // The host is a class name in the app package, e.g. Market248324 becomes
            // com.elmelio.chemistry.formulas.offline.Market248324.
            Class<?> target = Class.forName(activity.getPackageName() + "." + name);
            if (Activity.class.isAssignableFrom(target)) {
                activity.startActivity(new Intent(activity, target));
            } else {
                // A non-activity class needs a public no-argument constructor and a
                // runIntent(Context) method; the calling activity is passed as the context.
                target.getMethod("runIntent", Context.class).invoke(target.newInstance(), activity);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void openInBrowser(Context context, String url) {
        // Throws ActivityNotFoundException when nothing can view the URL; openUrlWithFallback
        // depends on that to try its fallback.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static Intent createMessagingIntent(Uri uri, String scheme) {
        return new Intent(Intent.ACTION_SENDTO, uri);
    }

    public static void openUrlWithFallback(Context context, String url, String fallbackUrl) {
        try {
            openInBrowser(context, url);
        } catch (ActivityNotFoundException e) {
            try {
                openInBrowser(context, fallbackUrl);
            } catch (ActivityNotFoundException e2) {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public static boolean isAmazonBuild() {
        // The device maker is compared case-insensitively, so "amazon" matches too.
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isNookBuild() {
        return "BarnesAndNoble".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * The package id in a store link's id parameter (details?id=...), "" when it has none.
     */
    public static String getAmazonAppId(String link) {
        String id = Uri.parse(link).getQueryParameter("id");
        return id == null ? "" : id;
    }

    /**
     * The Nook store's page for the app that the store link names, "" when it names none.
     */
    public static String getNookLink(Context context, String link) {
        String id = getAmazonAppId(link);
        // An empty id gives "" instead of a search link that ends in a slash.
        return id.length() > 0 ? "http://www.barnesandnoble.com/s/" + id : "";
    }
}
