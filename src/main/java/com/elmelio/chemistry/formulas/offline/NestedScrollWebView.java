/*
 * WebView that takes part in Android nested scrolling as a child. onTouchEvent offers each
 * vertical drag to the nested-scrolling parent both before and after the WebView's own scroll. The
 * NestedScrollingChild methods forward to a NestedScrollingChildHelper created in every
 * constructor. A gesture starts the nested scroll on ACTION_DOWN and stops it on up, cancel or a
 * pointer change. Between those, nestedOffsetY and lastY carry the parent's movement from one MOVE
 * event to the next.
 */
package com.elmelio.chemistry.formulas.offline;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * Solve conflict between Webview Content Scroll and Android Nested Scrolling
 */
public class NestedScrollWebView extends WebView implements NestedScrollingChild {

    public static final String TAG=NestedScrollWebView.class.getSimpleName();
    /**
     * Out-arrays for the dispatch calls, index 1 holding y; reused across events instead of
     * allocating per move.
     */
    private final int[] scrollOffset = new int[2];//list of 2 items. used in onTouchEvent
    private final int[] scrollConsumed = new int[2];//list of 2 items. used in onTouchEvent
    /**
     * Total y shift in the window caused by the parent during the current gesture, reset on
     * ACTION_DOWN. It is added to each event copy so the WebView sees steady coordinates while the
     * view moves.
     */
    private int nestedOffsetY;//Used in onTouchEvent
    /**
     * Y of the previous event, corrected for parent shifts; each move's drag distance is measured
     * from it.
     */
    private int lastY;//Used in onTouchEvent
    private NestedScrollingChildHelper childHelper;


    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChildHelper();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChildHelper();
    }

    public NestedScrollWebView(Context context) {
        super(context);
        initChildHelper();
    }

    /**
     * The helper must be assigned before setNestedScrollingEnabled, because that override and
     * every other nested-scrolling method use childHelper.
     */
    private void initChildHelper() {
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        // Touch-type nested scrolling only, matching startNestedScroll and stopNestedScroll below.
        return childHelper.hasNestedScrollingParent(ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isHandled=false;
        // The copy carries the parent offsets and goes to the WebView on move and at the end of the
        // gesture; the caller's event is left as it came.
        MotionEvent curMotionEvent= MotionEvent.obtain(event);

        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            nestedOffsetY = 0;
        }
        // Raw y of the incoming event; parent offsets apply only to the copy.
        int eventY = (int)event.getY();
        curMotionEvent.offsetLocation(0, nestedOffsetY);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastY = eventY;
                startNestedScroll(SCROLL_AXIS_VERTICAL);
                isHandled = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up; example: lastY 500 and eventY 480 give deltaY
                // 20.
                int deltaY = lastY - eventY;

                // NestedPreScroll
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    // If the parent consumes part of the drag, say 15 of 20 px, only 5 px is left
                    // for the WebView. The parent's window shift is folded into the copy and into
                    // nestedOffsetY.
                    deltaY -= scrollConsumed[1];
                    curMotionEvent.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }

                int oldY = getScrollY();
                // Subtracting the parent's window shift keeps the next delta measured in stable
                // coordinates.
                lastY = eventY - scrollOffset[1];
                // Scrolling cannot pass the top. Example: oldY 3 and deltaY -10 give newScrollY 0,
                // dyConsumed -3 and dyUnconsumed -7, which is offered to the parent.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;

                // NestedScroll
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {
                    lastY -= scrollOffset[1];
                    curMotionEvent.offsetLocation(0, scrollOffset[1]);
                    nestedOffsetY += scrollOffset[1];
                }
                // The WebView receives the shifted copy, not the caller's event.
                isHandled = super.onTouchEvent(curMotionEvent);
                curMotionEvent.recycle();
                break;
            // A second finger going down or up ends the nested scroll just like lifting or
            // cancelling.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopNestedScroll();
                isHandled = super.onTouchEvent(curMotionEvent);
                break;

        }
        // Actions not listed in the switch are not passed to the WebView and report false.
        return isHandled;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll(ViewCompat.TYPE_TOUCH);
    }
}
