package com.elmelio.chemistry.formulas.offline;

import android.net.Uri;

public class UriIntentBuilder {

    /**
     * The URI that the intent for a link carries: the link itself. The int is not used.
     */
    public static Uri buildUri(Uri uri, int code) {
        return uri;
    }

    public static Uri toBrowserUri(Uri uri) {
        return uri.normalizeScheme();
    }
}
