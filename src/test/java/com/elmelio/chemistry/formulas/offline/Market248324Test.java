/*
 * Robolectric tests for the store-link action Market248324.runIntent, run against a screen from
 * Html91911Test.start(). Each test reads back the data string of the intent that was started, and
 * sometimes the latest toast. withSublink swaps in a different link for one string resource.
 * onlyBrowserFor controls which intents can resolve, so the tests can reach the fallback branches.
 * The device maker is set through ShadowBuild to pick the Amazon or Nook paths.
 */
package com.elmelio.chemistry.formulas.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Market248324Test {
    private static final String LINK = "details?id=com.elmelio.chemistry.formulas.offline";
    private Html91911 activity;

    @Before
    public void startScreen() {
        activity = Html91911Test.start();
    }

    /** The screen, with R.string.Market248324_sublink read as the given link. */
    private Context withSublink(final String link) {
        Resources base = activity.getResources();
        // The copy shares the screen's assets, metrics and configuration and overrides only
        // getString(int), so every other resource lookup behaves as on the real screen.
        final Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.Market248324_sublink ? link : super.getString(id);
            }
        };
        // ContextWrapper passes startActivity on to the activity, so intents started through this
        // wrapper still reach shadowOf(activity), where viewed() reads them.
        return new ContextWrapper(activity) {
            @Override
            public Context getApplicationContext() {
                // Returning the wrapper itself means code that asks for the application context
                // still sees the overridden string.
                return this;
            }

            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    private String viewed() {
        // getNextStartedActivity removes the intent it returns, so each call sees only the next
        // start, and null means nothing more was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    /** No app takes any intent, except a browser for the given scheme when one is named. */
    static void onlyBrowserFor(Activity activity, String scheme) {
        // With checking on, Robolectric makes a start fail for any intent that no registered
        // activity resolves, so only intents the fake browser accepts show up as started.
        shadowOf(activity.getApplication()).checkActivities(true);
        if (scheme != null) {
            ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme(scheme);
            // addActivityIfNotPresent lets repeated calls, such as one for http and one for https,
            // reuse a single component and add one filter each.
            shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        }
    }

    @Test
    public void storeLinkOpensInTheStoreApp() {
        new Market248324().runIntent(activity);
        assertEquals("market://" + LINK, viewed());
    }

    @Test
    public void withoutStoreAppTheWebFallbackFollowsTheLinksForm() {
        // Each row pairs a sublink with the web address expected for it. For example,
        // "search?q=chemistry" maps under store/ rather than store/apps/, and "dev?id=123" is
        // expected over https.
        String[][] cases = {
                {LINK, "http://play.google.com/store/apps/" + LINK},
                {"developer?id=Elmelio", "http://play.google.com/store/apps/developer?id=Elmelio"},
                {"dev?id=123", "https://play.google.com/store/apps/dev?id=123"},
                {"search?q=chemistry", "http://play.google.com/store/search?q=chemistry"}};
        onlyBrowserFor(activity, "http");
        onlyBrowserFor(activity, "https");
        for (String[] c : cases) {
            new Market248324().runIntent(withSublink(c[0]));
            assertEquals(c[1], viewed());
        }
    }

    @Test
    public void toastsWhenNeitherLinkOpens() {
        // A null scheme registers no browser, so neither the market intent nor the web intent
        // resolves.
        onlyBrowserFor(activity, null);
        new Market248324().runIntent(activity);
        assertNull(viewed());
        assertEquals(activity.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void amazonDeviceOpensTheAmazonStore() {
        ShadowBuild.setManufacturer("Amazon");
        new Market248324().runIntent(activity);
        assertEquals("amzn://apps/com.elmelio.chemistry.formulas.offline", viewed());

        onlyBrowserFor(activity, "http");
        new Market248324().runIntent(activity);
        assertEquals("http://www.amazon.com/gp/mas/dl/com.elmelio.chemistry.formulas.offline", viewed());

        // A search sublink on an Amazon device starts nothing and shows the toast.
        new Market248324().runIntent(withSublink("search?q=chemistry"));
        assertNull(viewed());
        assertEquals(activity.getString(R.string.unable_to_open_market_link), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nookDeviceOpensTheNookLinkOrNothing() {
        ShadowBuild.setManufacturer("BarnesAndNoble");
        new Market248324().runIntent(activity);
        assertEquals("http://www.barnesandnoble.com/s/com.elmelio.chemistry.formulas.offline", viewed());

        // Checking is still off here, yet a search sublink on a Nook device starts nothing and
        // shows no toast at all.
        new Market248324().runIntent(withSublink("search?q=chemistry"));
        assertNull(viewed());
        assertNull(ShadowToast.getLatestToast());
    }
}
