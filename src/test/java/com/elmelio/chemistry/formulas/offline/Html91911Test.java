/*
 * Robolectric tests of the Html91911 web screen, which loads bundled asset pages into webView1
 * inside a MaxTextureSizeLinearLayout. start and web are shared helpers: AdsTest and LinksTest use
 * them to build a fully set-up screen and reach its WebView shadow. The tests cover the title and
 * first page, choosing a page by intent extra, history across recreation, refresh with its loading
 * indicator, Back and Up, recording texture limits on draw, and NestedScrollWebView handing touch
 * scrolls to a nested-scrolling parent.
 */
package com.elmelio.chemistry.formulas.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class Html91911Test {
    static final String DEFAULT_PAGE = "file:///android_asset/Html91911/index.html";
    static final String SECOND_PAGE = "file:///android_asset/Html91911/acids.html";

    static Html91911 start() {
        // setup() runs create, start, postCreate, resume and visible, so the menu, the banner and
        // the first page load are all in place.
        return Robolectric.buildActivity(Html91911.class).setup().get();
    }

    static ShadowWebView web(Html91911 activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView1));
    }

    private static MenuItem refreshItem(Html91911 activity) {
        // The refresh item lives in the toolbar's menu because the toolbar is installed as the
        // support action bar.
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.refresh);
    }

    @Test
    public void startShowsTitleAndDefaultPage() {
        Html91911 activity = start();
        assertEquals("Chemistry Formulas", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        assertEquals(DEFAULT_PAGE, web(activity).getLastLoadedUrl());
        // The WebView's direct parent must be the texture-limit layout, which
        // firstHardwareDrawRecordsTextureLimits reaches through getParent.
        assertTrue(activity.findViewById(R.id.webView1).getParent() instanceof MaxTextureSizeLinearLayout);
    }

    @Test
    public void navigationPageOpensThatPageAndEmptyOpensTheDefault() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Html91911.class)
                .putExtra("com.elmelio.chemistry.formulas.offline.NAVIGATION_PAGE", "/acids.html");
        assertEquals(SECOND_PAGE, web(Robolectric.buildActivity(Html91911.class, intent).setup().get()).getLastLoadedUrl());
        intent.putExtra("com.elmelio.chemistry.formulas.offline.NAVIGATION_PAGE", "");
        assertEquals(DEFAULT_PAGE, web(Robolectric.buildActivity(Html91911.class, intent).setup().get()).getLastLoadedUrl());
    }

    @Test
    public void recreatedScreenRestoresItsHistory() {
        ActivityController<Html91911> controller = Robolectric.buildActivity(Html91911.class).setup();
        // With two entries SECOND_PAGE is current and one step back exists; recreate saves and
        // restores the WebView state, so both survive.
        web(controller.get()).pushEntryToHistory(DEFAULT_PAGE);
        web(controller.get()).pushEntryToHistory(SECOND_PAGE);
        controller.recreate();
        WebView restored = controller.get().findViewById(R.id.webView1);
        assertEquals(SECOND_PAGE, shadowOf(restored).getLastLoadedUrl());
        assertTrue(restored.canGoBack());
    }

    @Test
    public void refreshReloadsAndShowsLoadingWhilePageLoads() {
        Html91911 activity = start();
        WebView webView = activity.findViewById(R.id.webView1);
        MenuItem refresh = refreshItem(activity);
        // The screen handles the item itself (true) and asks the WebView to reload exactly once.
        assertTrue(activity.onOptionsItemSelected(refresh));
        assertEquals(1, web(activity).getReloadInvocations());

        // The client's start and finish callbacks drive the refresh item: its action view is
        // expanded as a loading indicator while a page loads, and collapsed when it finishes.
        web(activity).getWebViewClient().onPageStarted(webView, DEFAULT_PAGE, null);
        assertTrue(refresh.isActionViewExpanded());
        web(activity).getWebViewClient().onPageFinished(webView, DEFAULT_PAGE);
        assertFalse(refresh.isActionViewExpanded());
    }

    @Test
    public void menuCreatedAfterLoadingBeganShowsLoading() {
        // Only create has run, so no menu exists when loading starts; the screen must remember
        // that it is loading and expand the item once the menu is built.
        ActivityController<Html91911> controller = Robolectric.buildActivity(Html91911.class).create();
        WebView webView = controller.get().findViewById(R.id.webView1);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, DEFAULT_PAGE, null);
        controller.start().postCreate(null).resume().visible();
        // Runs queued main-thread work, including building the menu after the screen becomes
        // visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refreshItem(controller.get()).isActionViewExpanded());
    }

    @Test
    public void backWalksPageHistoryThenLeaves() {
        Html91911 activity = start();
        web(activity).pushEntryToHistory(DEFAULT_PAGE);
        web(activity).pushEntryToHistory(SECOND_PAGE);
        // With two entries the first Back steps back in the WebView and keeps the screen; the
        // second finds no history, calls goBack no more and finishes the activity.
        pressBack(activity);
        assertEquals(1, web(activity).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertEquals(1, web(activity).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    private static void pressBack(Html91911 activity) {
        // Both events are sent because an activity treats Back as pressed on the key's up event
        // after its down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void upShowsOnlyWhenAParentCanBeReachedAndGoesThere() {
        Toolbar rootToolbar = start().findViewById(R.id.toolbar);
        // A screen built alone is its task's root, so no parent is reachable and no Up icon is
        // shown.
        assertNull(rootToolbar.getNavigationIcon());

        ActivityController<Html91911> controller = Robolectric.buildActivity(Html91911.class);
        // Marked as not root before setup, so onCreate already sees a reachable parent and enables
        // Up.
        shadowOf(controller.get()).setIsTaskRoot(false);
        Toolbar toolbar = controller.setup().get().findViewById(R.id.toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                // The Up button is the toolbar's ImageButton child; clicking it reaches
                // onSupportNavigateUp, which finishes the screen.
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void firstHardwareDrawRecordsTextureLimits() {
        MaxTextureSizeLinearLayout layout = (MaxTextureSizeLinearLayout) start().findViewById(R.id.webView1).getParent();
        // The canvas claims hardware acceleration and limits of 4096 by 2048, which onDraw copies
        // into TextureLimits.
        layout.onDraw(new Canvas() {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 4096;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 2048;
            }
        });
        assertEquals(4096, TextureLimits.maxWidth);
        assertEquals(2048, TextureLimits.maxHeight);
        // Once the limits are recorded the layout turns drawing off, so onDraw is skipped from
        // then on.
        assertTrue(layout.willNotDraw());
    }

    /** A nested-scrolling parent that records what its child passes on. */
    static class ScrollParent extends FrameLayout {
        /**
         * Each field keeps the last value the child passed.
         */
        int preScrollDy, consumedDy, unconsumedDy;
        boolean stopped;

        ScrollParent() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public boolean onStartNestedScroll(View child, View target, int axes) {
            // Accepting every axis lets the child's start of a nested scroll find this parent.
            return true;
        }

        @Override
        public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
            preScrollDy = dy;
        }

        @Override
        public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
            consumedDy = dyConsumed;
            unconsumedDy = dyUnconsumed;
            // Takes the unconsumed pull by moving the child, as a collapsing header does.
            target.offsetTopAndBottom(-dyUnconsumed);
        }

        @Override
        public void onStopNestedScroll(View child) {
            stopped = true;
        }
    }

    @Test
    public void touchScrollIsPassedToNestedScrollingParent() {
        ScrollParent parent = new ScrollParent();
        // Built in code and placed in a plain activity, so ScrollParent is its only
        // nested-scrolling ancestor.
        NestedScrollWebView webView = new NestedScrollWebView(RuntimeEnvironment.getApplication());
        parent.addView(webView);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(parent);
        long now = SystemClock.uptimeMillis();
        webView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 70, 0));
        // ACTION_DOWN starts the nested scroll, so the parent is found at once.
        assertTrue(webView.hasNestedScrollingParent());
        // Pulling down at the top: nothing scrolls here, all 30 pixels go unconsumed to the parent.
        webView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 100, 0));
        // dy is the previous y minus the new one: 70 - 100 = -30, negative for a downward finger
        // move, and the pre-scroll sees the full amount first.
        assertEquals(-30, parent.preScrollDy);
        assertEquals(0, parent.consumedDy);
        assertEquals(-30, parent.unconsumedDy);
        // The parent moved the view; the caller's next event keeps its own coordinates.
        MotionEvent move = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 100, 0);
        webView.onTouchEvent(move);
        // getY still reads 100 after the call, so any offset the view applies to the event while
        // handling it is undone before it returns.
        assertEquals(100f, move.getY(), 0f);
        webView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 100, 0));
        // ACTION_UP ends the nested scroll: the parent gets onStopNestedScroll and the view lets
        // go of its parent.
        assertTrue(parent.stopped);
        assertFalse(webView.hasNestedScrollingParent());
    }
}
