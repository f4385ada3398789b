/*
 * Subclasses supply the layout, the toolbar switch and parent reachability through abstract hooks.
 * onCreate calls setContentView before it looks up the toolbar, because the toolbar is found in
 * that layout. Up finishes the screen instead of starting a parent, so it lands on whatever screen
 * lies below.
 */
package com.elmelio.chemistry.formulas.offline;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: sets the content view, makes the layout's toolbar the action bar and
 * offers Up when a parent screen can be reached.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    /**
     * Tells whether a parent screen can be reached from an activity: it can when the activity was
     * opened from another screen rather than as its task's root.
     */
    public static class ParentNavigationChecker {
        public boolean isReachable(Activity activity, String navigation) {
            return !activity.isTaskRoot();
        }
    }

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isDetailActivity();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean isParentReachable();

    public abstract String[] getParentClassNamesArray();

    protected abstract void setContentView();

    protected abstract boolean isToolbarEnabled();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            // Requires a view with id toolbar in the layout; the next line uses
            // getSupportActionBar() unchecked and relies on this toolbar being set.
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int titleId) {
        // There is no action bar when the toolbar is disabled, so the title is skipped then
        // instead of throwing.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(titleId);
        }
    }

    /**
     * Up returns to the screen this one was opened from.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        // True tells the support library the Up press was handled.
        return true;
    }
}
