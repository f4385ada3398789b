/*
 * Predicates and text helpers that sort a link by its scheme and prepare it for dialing or
 * display.
 */
package com.elmelio.chemistry.formulas.offline;

import android.net.Uri;
import android.telephony.PhoneNumberUtils;

public class UriChecks {

    private static final int MAX_DISPLAY_LENGTH = 50;

    /**
     * The app's own links, such as andromo://Market248324, name a screen or action of the app.
     */
    public static boolean isAppLink(Uri uri) {
        return "andromo".equals(uri.getScheme());
    }

    public static String toDisplayText(Uri uri) {
        // Decodes percent escapes for display, e.g. %20 is shown as a space.
        return Uri.decode(uri.toString());
    }

    public static String shortenForDisplay(String text) {
        // Text of up to 50 characters is kept whole. Longer text keeps its first 49 and adds an
        // ellipsis, so the result is always 50 characters; a 60-character URL becomes 49 plus the
        // ellipsis.
        return text.length() <= MAX_DISPLAY_LENGTH ? text : text.substring(0, MAX_DISPLAY_LENGTH - 1) + "\u2026";
    }

    /**
     * Keeps only the dialable characters of the number, e.g. +1 (555) 123-4567 becomes +15551234567.
     */
    public static Uri normalizePhoneUri(Uri uri) {
        // Whatever the input scheme, the result is tel, with no fragment.
        return Uri.fromParts("tel", PhoneNumberUtils.stripSeparators(uri.getSchemeSpecificPart()), null);
    }

    /**
     * Links that stay inside the app: the bundled file:///android_asset pages and other file or
     * content links.
     */
    public static boolean isLocalUri(Uri uri) {
        // Only these two schemes match exactly; http, https and every other scheme are not local.
        return "file".equals(uri.getScheme()) || "content".equals(uri.getScheme());
    }
}
