package com.elmelio.chemistry.formulas.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    private Html91911 activity;
    private WebView webView;
    private WebViewClient client;

    @Before
    public void startScreen() {
        activity = Html91911Test.start();
        webView = activity.findViewById(R.id.webView1);
        client = shadowOf(webView).getWebViewClient();
    }

    private boolean click(String url) {
        // True means the screen dealt with the URL itself; false lets the WebView load it.
        return client.shouldOverrideUrlLoading(webView, url);
    }

    private Intent started() {
        // Removes and returns the next started intent, so each call uses one up and null means
        // none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Records each answer that the WebView is given for a geolocation prompt. */
    static class Answers implements GeolocationPermissions.Callback {
        /**
         * Each answer is appended, so the list's size shows how many times the prompt was
         * answered.
         */
        final List<Boolean> allowed = new ArrayList<>();

        @Override
        public void invoke(String origin, boolean allow, boolean retain) {
            allowed.add(allow);
        }
    }

    @Test
    public void telLinkDialsTheNormalisedNumber() {
        assertTrue(click("tel:+1 (555) 123-4567"));
        Intent intent = started();
        // ACTION_DIAL opens the dialer with the number filled in; spaces, parentheses and dashes
        // are stripped first.
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("+15551234567", intent.getData().getSchemeSpecificPart());
    }

    @Test
    public void schemeLinksOpenTheirApps() {
        // sms goes to SENDTO with the link unchanged, while the rest become VIEW intents carrying
        // the URL as given.
        assertTrue(click("sms:5551234"));
        Intent sms = started();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:5551234", sms.getDataString());
        for (String url : new String[]{"mailto:a@example.com", "geo:47.6,-122.3", "market://details?id=x", "vnd.youtube:abc"}) {
            assertTrue(click(url));
            Intent view = started();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }
    }

    @Test
    public void eachSchemeToastsItsOwnMessageWhenNoAppCanOpenIt() {
        // Leaves no app to handle these links, so each click below ends in its scheme's toast.
        Market248324Test.onlyBrowserFor(activity, null);
        String[][] cases = {
                {"tel:5551234", activity.getString(R.string.dialer_not_available)},
                {"sms:5551234", activity.getString(R.string.no_app_found_to_open_url)},
                {"mailto:a@example.com", activity.getString(R.string.no_email_clients_configured)},
                {"geo:47.6,-122.3", activity.getString(R.string.no_app_found_to_open_map_location)},
                {"market://details?id=x", activity.getString(R.string.no_app_found_to_open_market_link)},
                {"vnd.youtube:abc", activity.getString(R.string.no_app_found_to_open_url)}};
        for (String[] c : cases) {
            // The click still reports handled even when no app opens it; the URL serves as the
            // assertion message.
            assertTrue(click(c[0]));
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void appLinkRunsTheNamedActionOrToastsWhenItNamesNothing() {
        assertTrue(click("andromo://Market248324"));
        // Market248324 is not an activity, so its runIntent runs and opens the store page for this
        // app's package.
        assertEquals("market://details?id=com.elmelio.chemistry.formulas.offline", started().getDataString());

        // Nowhere is not in the screen's parent-class list, so handleAppLink returns false and the
        // screen shows a toast instead of starting anything.
        assertTrue(click("andromo://Nowhere"));
        assertNull(started());
        assertEquals("Failed to open andromo://Nowhere", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appLinkToAScreenStartsIt() {
        // Html91911 is an Activity subclass, so the link starts it with an explicit component.
        assertTrue(click("andromo://Html91911"));
        assertEquals(new ComponentName(activity, Html91911.class), started().getComponent());
    }

    @Test
    public void blankPageReplaysAHandledLinkOrReloadsAPlainOne() {
        click("tel:5551234");
        // Takes the first dial intent off the queue, so the next assertion sees only the replay.
        started();
        // about:blank repeats the last handled link, giving a second dial intent instead of a
        // blank page.
        assertTrue(click("about:blank"));
        assertEquals(Intent.ACTION_DIAL, started().getAction());

        // A plain http link is left to the WebView (false); about:blank then reloads it in the
        // view and starts no intent.
        assertFalse(click("http://example.com/page"));
        assertTrue(click("about:blank"));
        assertNull(started());
        assertEquals("http://example.com/page", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageLinksLoadInThePageAndEmptyLinksLoadNothing() {
        assertFalse(click("https://example.com/"));
        assertFalse(click(Html91911Test.SECOND_PAGE));
        // An empty URL is claimed (true), so the WebView loads nothing and no intent starts.
        assertTrue(click(""));
        assertNull(started());
    }

    @Test
    public void downloadOpensInAnAppForItsTypeElseInABrowser() {
        // When an app handles the MIME type, the intent carries that type.
        shadowOf(webView).getDownloadListener().onDownloadStart("http://example.com/table.pdf", "", "", "application/pdf", 10);
        Intent typed = started();
        assertEquals(Intent.ACTION_VIEW, typed.getAction());
        assertEquals("application/pdf", typed.getType());

        // When only a browser handles http, the intent drops the type and carries just the URL, so
        // a browser can take it.
        Market248324Test.onlyBrowserFor(activity, "http");
        shadowOf(webView).getDownloadListener().onDownloadStart("http://example.com/table.pdf", "", "", "application/pdf", 10);
        Intent browsed = started();
        assertEquals(Uri.parse("http://example.com/table.pdf"), browsed.getData());
        assertNull(browsed.getType());
    }

    @Test
    public void geolocationPromptIsDeniedAtOnceInThisBuild() {
        Answers answers = new Answers();
        // geolocationEnabled is false here, so the prompt is refused at once without asking for
        // the location permission.
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("file://", answers);
        assertEquals(List.of(false), answers.allowed);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void permissionResultAnswersAStoredPromptOnce() {
        // Set by reflection to take the enabled branch: the prompt is then held and a permission
        // request with code 1 is made instead of an answer.
        ReflectionHelpers.setField(activity, "geolocationEnabled", true);
        Answers answers = new Answers();
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("file://", answers);
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(answers.allowed.isEmpty());

        // An empty grant array counts as denied, and the stored prompt is answered only once, so
        // the second result adds nothing.
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEquals(List.of(false), answers.allowed);
    }

    @Test
    public void rationaleDialogAnswersThePromptOnce() {
        ReflectionHelpers.setField(activity, "geolocationEnabled", true);
        // When a rationale is due the screen shows a dialog first, so no permission request is
        // made yet.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        Answers answers = new Answers();
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("file://", answers);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // The positive button goes on to request code 1; grants of 0 (PERMISSION_GRANTED) allow
        // the prompt.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1, new String[0], new int[]{0, 0});
        assertEquals(List.of(true), answers.allowed);

        // Cancelling the dialog answers false instead, giving two answers in all.
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("file://", answers);
        ((AlertDialog) ShadowDialog.getLatestDialog()).cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true, false), answers.allowed);
    }
}
