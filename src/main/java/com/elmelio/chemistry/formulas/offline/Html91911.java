/*
 * Shows bundled HTML pages in a WebView inside a toolbar activity. A custom WebViewClient routes
 * each followed link by scheme: phone, messaging, email, map, store and video links and app links
 * go to other apps through intents, and remote links can be sent to an external browser. A
 * WebChromeClient answers page geolocation prompts. While a runtime permission request is open, it
 * parks the WebView's callback and origin in activity fields until onRequestPermissionsResult
 * answers them. onCreate configures the WebView and picks the first page. Page-load callbacks
 * drive the refresh menu item, and pause/resume are forwarded to the WebView and to cookie
 * syncing.
 */
package com.elmelio.chemistry.formulas.offline;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Html91911 extends AndromoActivity {

    WebView webView;

    MenuItem refreshItem;

    /**
     * Position of this class's name in the activity_000_classes array, found in onCreate; stays -1
     * when no entry matches.
     */
    int parentIndex = -1;

    private int savedIndex = -1;
    /**
     * When true, non-local links leave the WebView for a browser, and sms/smsto links skip the
     * messaging branch and reach that browser branch instead.
     */
    private boolean openLinksExternally = false;

    /**
     * True between onPageStarted and onPageFinished, so onCreateOptionsMenu can expand the refresh
     * item if the menu is built while a page is still loading.
     */
    private boolean loading = false;

    /**
     * geolocationEnabled gates both the WebView setting in onCreate and the answer given to every
     * page prompt.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;

    /**
     * Pending WebView geolocation request, held only while a runtime permission request or its
     * rationale dialog is outstanding; onRequestPermissionsResult answers it and clears both
     * fields.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private final static int REQUEST_LOCATION = 1;

    private static String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
    };

    // region Toolbar Handling

    private static AndromoActivity.ParentNavigationChecker helper = new AndromoActivity.ParentNavigationChecker();

    /**
     * Calls a public no-argument WebView method by name through reflection, as onPause and
     * onResume do. A missing method or a throwing call is swallowed, so callers get no signal
     * whether it ran.
     */
    private void invokeWebViewMethod(String methodName) {
        // Firstly, check that we have the WebView
        if (webView == null) {
            return;
        }
        // We now need to use reflection to get the appropriate method
        try {
            Method method = WebView.class.getMethod(methodName);
            method.invoke(webView);
        } catch (NoSuchMethodException ignored) {
        } catch (IllegalAccessException ignored) {
        } catch (InvocationTargetException ignored) {
        }
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Html91911_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "HTML Archive";
    }

    @Override
    protected boolean isParentReachable() {
        return helper.isReachable(this, "material");
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.webview_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Shows a running load by expanding the refresh item's action view; onPageFinished collapses
     * it again. Does nothing before onCreateOptionsMenu has set refreshItem.
     */
    protected final void updateRefreshItem() {
        if (refreshItem != null) {
            MenuItemCompat.expandActionView(refreshItem);
        }
    }

    // endregion

    private final class LinkWebViewClient extends WebViewClient {

        /**
         * Decides by scheme, in branch order, whether a URL is taken over (true, so the WebView
         * does not load it) or left to the WebView (false). Most branches record lastUrl so a
         * following about:blank can repeat the action. Example: tel:123 goes to the dialer and
         * returns true; an http link with openLinksExternally false reaches the last branch, is
         * stored and returns false.
         */
        private boolean handleUrl(WebView webView, Uri uri) {
            boolean handled = true;

            String scheme = uri.getScheme();
            String url = uri.toString();

            // App links are always consumed; a failed hand-off only shows a toast.
            if (UriChecks.isAppLink(uri)) {
                if (!IntentUtils.handleAppLink(Html91911.this, uri)) {
                    Toast.makeText(Html91911.this.getApplicationContext(),
                            getString(R.string.failed_to_open_url, UriChecks.toDisplayText(uri)), Toast.LENGTH_SHORT).show();
                }
                lastUrl = uri.toString();
            } else if ("tel".equals(scheme)) {
                // The launch result is ignored: the link counts as handled even when no dialer
                // exists, and launchAction has already shown its toast.
                launchAction(Intent.ACTION_DIAL,
                        UriIntentBuilder.buildUri(UriChecks.normalizePhoneUri(uri), 5432),
                        R.string.dialer_not_available);
            } else if (!openLinksExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                launchUri(UriIntentBuilder.buildUri(uri, 5432), scheme);
            } else if ("mailto".equals(scheme)) {
                launchAction(Intent.ACTION_VIEW,
                        UriIntentBuilder.buildUri(uri, 5418),
                        R.string.no_email_clients_configured);
            } else if ("geo".equals(scheme)) {
                launchAction(Intent.ACTION_VIEW,
                        UriIntentBuilder.buildUri(uri, 5418),
                        R.string.no_app_found_to_open_map_location);
            } else if ("market".equals(scheme)) {
                launchAction(Intent.ACTION_VIEW,
                        UriIntentBuilder.buildUri(uri, 5432),
                        R.string.no_app_found_to_open_market_link);
            } else if ("vnd.youtube".equals(scheme)) {
                launchAction(Intent.ACTION_VIEW,
                        UriIntentBuilder.buildUri(uri, 5383),
                        R.string.no_app_found_to_open_url);
            } else if (openLinksExternally) {
                Uri browserUri = null;
                String browserUrl = null;
                try {
                    // Local URIs stay in the WebView (handled false). Anything else is rewritten
                    // into a browser form and opened outside, and lastUrl takes the rewritten
                    // form.
                    if (!UriChecks.isLocalUri(uri)) {
                        browserUri = UriIntentBuilder.toBrowserUri(uri);
                        browserUrl = browserUri.toString();
                        try {
                            IntentUtils.openInBrowser(webView.getContext(), browserUrl);
                        } catch (ActivityNotFoundException ignored) {
                            Toast.makeText(Html91911.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }
                        lastUrl = browserUrl;
                    } else {
                        handled = false;
                        lastUrl = url;
                    }
                } catch (Exception e) {
                    // Any failure while rewriting or opening shows a toast naming the most
                    // specific URL known: the original URI for local ones, the browser form if it
                    // was already built, otherwise the original.
                    if (UriChecks.isLocalUri(uri)) {
                        Toast.makeText(Html91911.this.getApplicationContext(),
                                getString(R.string.failed_to_open_url, UriChecks.shortenForDisplay(UriChecks.toDisplayText(uri))), Toast.LENGTH_SHORT).show();
                        lastUrl = url;
                    } else if (browserUri != null) {
                        Toast.makeText(Html91911.this.getApplicationContext(),
                                getString(R.string.failed_to_open_url, UriChecks.toDisplayText(browserUri)), Toast.LENGTH_SHORT).show();
                        lastUrl = browserUrl;
                    } else {
                        Toast.makeText(Html91911.this.getApplicationContext(),
                                getString(R.string.failed_to_open_url, UriChecks.toDisplayText(uri)), Toast.LENGTH_SHORT).show();
                        lastUrl = url;
                    }
                }
            } else if ("file:///android_asset/webkit/".equals(url)) {
                // This exact asset folder URL is left to the WebView without updating lastUrl.
                handled = false;
            } else if ("about:blank".equalsIgnoreCase(url)) {
                // A blank page after a handled link: handle the previous link again, otherwise reload it
                boolean foundHandler = false;
                // The scheme list covers the schemes that the branches above send to other apps,
                // plus andromo.
                Uri previousUri = Uri.parse(lastUrl);
                if (previousUri != null) {
                    String previousScheme = previousUri.getScheme();
                    foundHandler = ("andromo".equals(previousScheme) ||
                            "tel".equals(previousScheme) ||
                            "mailto".equals(previousScheme) ||
                            "geo".equals(previousScheme) ||
                            "market".equals(previousScheme) ||
                            "vnd.youtube".equals(previousScheme) ||
                            "sms".equals(previousScheme) ||
                            "smsto".equals(previousScheme));
                }
                // Either way the blank page itself is not loaded: handled stays true, and the
                // recursive call's result is ignored.
                if (foundHandler) {
                    handleUrl(webView, previousUri);
                } else {
                    webView.loadUrl(lastUrl);
                }
            } else {
                // Any other URL loads in the WebView and becomes the page restored after an
                // about:blank.
                lastUrl = url;
                handled = false;
            }

            return handled;
        }

        /**
         * Records the target as lastUrl before trying, then starts an activity for the action. On
         * any exception it shows the given message unless its id is 0. Returns whether an activity
         * was started.
         */
        private boolean launchAction(String action, Uri uri, @StringRes int noAppErrorId) {
            boolean handled = false;
            lastUrl = uri.toString();
            try {
                Intent actionIntent = new Intent(action, uri);
                startActivity(actionIntent);
                handled = true;
            } catch (Exception e) {
                if (noAppErrorId != 0) {
                    Toast.makeText(Html91911.this.getApplicationContext(), noAppErrorId, Toast.LENGTH_SHORT).show();
                }
            }
            return handled;
        }

        /**
         * Same pattern for sms/smsto, with the intent built by IntentUtils.createMessagingIntent
         * from the scheme; any failure shows the generic no-app toast.
         */
        private boolean launchUri(Uri uri, String schemeForErrorMessage) {
            boolean handled = false;
            lastUrl = uri.toString();
            try {
                Intent intent = IntentUtils.createMessagingIntent(uri, schemeForErrorMessage);
                startActivity(intent);
                handled = true;
            } catch (Exception e) {
                Toast.makeText(Html91911.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            }
            return handled;
        }

        /**
         * Last URL this client acted on or let through; read by the about:blank branch.
         */
        String lastUrl = "";

        /**
         * Callback used before API 24. Null or empty URLs are swallowed (true) without being
         * parsed; anything else goes through handleUrl.
         */
        @Override
        @SuppressWarnings("deprecation,deprecated")
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            boolean handled = false;

            if (url != null && !url.equals("")) {
                Uri uri = Uri.parse(url);
                handled = handleUrl(webView, uri);
            } else {
                lastUrl = url;
                handled = true;
            }

            return handled;
        }

        /**
         * Callback used from API 24. The request's Uri goes straight to handleUrl, so both
         * callbacks share the same routing.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
            return handleUrl(webView, webResourceRequest.getUrl());
        }

        //region Page Load Implementation

        @Override
        public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Called for every content fetch; left to the default behaviour
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public final void onLoadResource(WebView view, String url) {
            // Called for every content fetch; nothing to do
        }

        /**
         * Marks a load in progress and expands the refresh item if the menu already exists.
         */
        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            loading = true;
            updateRefreshItem();
        }

        /**
         * Ends the load state and collapses the refresh item. It then flushes cookies through the
         * CookieSyncManager instance that onCreate created.
         */
        @Override
        public final void onPageFinished(WebView view, String url) {
            loading = false;
            if (refreshItem != null) {
                MenuItemCompat.collapseActionView(refreshItem);
            }
            CookieSyncManager.getInstance().sync();
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Nothing to do here
        }

        //endregion
    }

    /**
     * Answers page geolocation prompts and enlarges the Web SQL database quota when a page asks.
     */
    private final class PermissionChromeClient extends WebChromeClient {

        @Override
        public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // With geolocation off, every origin is denied at once. Otherwise an immediate allow
            // needs both location permissions granted. The final false argument tells the WebView
            // not to retain the answer.
            if (geolocationEnabled) {
                // Is the permission already granted?
                if ((ContextCompat.checkSelfPermission(Html91911.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                        (ContextCompat.checkSelfPermission(Html91911.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                    callback.invoke(origin, true, false);
                } else {
                    // Store the callback/origin so that if we return from the permission request, we
                    // can handle actually allowing/denying them access
                    geoCallback = callback;
                    geoOrigin = origin;

                    if (ActivityCompat.shouldShowRequestPermissionRationale(Html91911.this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(Html91911.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // Permission has recently been denied, but not "never ask again" so explain why it is needed
                        // and then try to request it again
                        String message = getString(R.string.location_permission_request);
                        // OK starts the system permission request, whose answer arrives in
                        // onRequestPermissionsResult; Cancel denies the parked request directly.
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int button) {
                                switch (button) {
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Html91911.this, locationPermissions, REQUEST_LOCATION);
                                        break;
                                }
                            }

                        };
                        // Dismissing the dialog without a button also denies, so the page still
                        // gets an answer.
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public final void onCancel(DialogInterface dialog) {
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };

                        AlertDialog.Builder builder = new AlertDialog.Builder(Html91911.this).setMessage(message);
                        builder.setPositiveButton(android.R.string.ok, listener);
                        builder.setNegativeButton(android.R.string.cancel, listener);
                        builder.setOnCancelListener(cancelListener);
                        builder.create().show();
                    } else {
                        // No rationale is due (first request or "don't ask again"), so permissions
                        // are requested directly.
                        ActivityCompat.requestPermissions(Html91911.this, locationPermissions, REQUEST_LOCATION);
                    }
                }
            } else {
                callback.invoke(origin, false, false);
            }
        }

        /**
         * Example: an estimatedSize of 1 MB yields a 2 MB quota; the current and total quotas are
         * not considered.
         */
        @Override
        public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grant double the estimated size
            quotaUpdater.updateQuota(estimatedSize * 2);
        }

    }

    /**
     * A REQUEST_LOCATION result is handled here only when a geolocation request is parked. Access
     * is allowed only if the results are non-empty and every entry is PERMISSION_GRANTED;
     * {GRANTED, DENIED} gives a denial. Without a parked request the case falls through to default
     * and the superclass handles it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION: {
                // Check to see if we have the callback; otherwise fall through to the default handling
                if ((geoCallback != null) && (geoOrigin != null)) {
                    // Assume permission is granted
                    boolean granted = true;
                    // Empty results count as denied; otherwise check them.
                    if (grantResults.length > 0) {
                        for (int grantResult : grantResults) {
                            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                                // One or more permissions not granted, so set to false
                                granted = false;
                                break;
                            }
                        }
                    } else {
                        granted = false;
                    }

                    geoCallback.invoke(geoOrigin, granted, false);
                    geoCallback = null;
                    // Clearing both fields lets a later prompt start fresh.
                    geoOrigin = null;
                    break;
                }
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    //region Activity Overrides

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //region Parent Setup
        super.onCreate(savedInstanceState);
        // For each array entry, the package name plus "." plus the entry is compared with this
        // class's full name; the first match sets parentIndex.
        if (parentIndex == -1) {
            String[] classNames = getResources().getStringArray(R.array.activity_000_classes);
            String className = getClass().getName();
            String classPrefix = getPackageName() + ".";
            int index = -1;
            for (int cc = 0; cc < classNames.length; cc++) {
                if (className.equals(classPrefix + classNames[cc])) {
                    index = cc;
                    break;
                }
            }
            parentIndex = index;
            //endregion
        }
        setToolbarTitle(R.string.Html91911_activity_title);
        // The CookieSyncManager.getInstance() calls in onPageFinished, onPause and onResume rely
        // on this instance.
        CookieSyncManager.createInstance(this);

        webView = findViewById(R.id.webView1);
        webView.setWebChromeClient(new PermissionChromeClient());

        // Enable geoposition (if desired)
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        // Set the default web view client
        webView.setWebViewClient(new LinkWebViewClient());

        // Enable javascript execution
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Improve WebView
        webView.getSettings().setLightTouchEnabled(true);

        // Enable database/storage
        webView.getSettings().setDatabaseEnabled(true);
        // Web SQL database files go under the app's private data directory, built from its package
        // name.
        webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        webView.getSettings().setDomStorageEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, mixed http/https content uses compatibility mode and this WebView
            // accepts third-party cookies.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // Enable plugins
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // zoomEnabled drives pinch zoom, overview fit and the wide viewport together; the
        // on-screen zoom buttons stay hidden either way.
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // A download goes to any app that can view the URL with its MIME type; if none exists, the
        // URL opens in a browser instead.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimetype);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    IntentUtils.openInBrowser(webView.getContext(), url);
                }
            }
        });

        // Set the page to show (determined from intent specification - from navigation)
        String navigationPage = "";
        Intent intent = getIntent();
        if (intent != null) {
            navigationPage = intent.getStringExtra("com.elmelio.chemistry.formulas.offline.NAVIGATION_PAGE");
        }

        // Now set the page to display
        if ((navigationPage == null) || navigationPage.equals("")) {
            // No valid navigation page specified
            if (savedInstanceState != null) {
                // Restore state
                webView.restoreState(savedInstanceState);
            } else {
                // Navigate to the default url
                webView.loadUrl(getString(R.string.Html91911_webview_content));
            }
        } else {
            // Navigation page passed, so display that
            String url = "file:///android_asset/Html91911" + navigationPage;
            webView.loadUrl(url);
        }

        // Set up the content ad
        AdManager.setUpBanner(this, findViewById(R.id.contentAdLayout), AdConfig.AdUnits.CONTENT);
    }

    /**
     * Captures the refresh item so the load callbacks can reach it. If a page is already loading
     * when the menu is built, its progress view is expanded at once.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_options_menu, menu);
        refreshItem = menu.findItem(R.id.refresh);
        if (loading) {
            updateRefreshItem();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back steps through WebView history first; only when there is no earlier page does the key
     * reach the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bHandled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (webView.canGoBack()) {
                    webView.goBack();
                    bHandled = true;
                }
                break;
        }

        if (bHandled) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean bHandled = false;
        switch (item.getItemId()) {
            // Refresh always counts as handled, even if the WebView is not yet set.
            case R.id.refresh:
                if (webView != null) {
                    webView.reload();
                }
                bHandled = true;
                break;
        }

        if (bHandled) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses the WebView through reflection and stops periodic cookie syncing; onResume reverses
     * both.
     */
    @Override
    protected void onPause() {
        super.onPause();
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
    }

    /**
     * Stores the WebView's back/forward list in the bundle; onCreate restores it only when no
     * navigation page was passed.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        webView.saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //endregion
}
