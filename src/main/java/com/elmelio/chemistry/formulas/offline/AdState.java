/*
 * Values for the helper's state; AdManager uses ON_CLOSE, and only ON_CLOSE_OR_ERROR also runs the
 * action on failure.
 */
package com.elmelio.chemistry.formulas.offline;

/**
 * When an interstitial's post-ad action runs.
 */
public class AdState {
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_SHOW = 1;
    public static final int ON_CLOSE = 2;
    public static final int ON_CLOSE_OR_ERROR = 3;
}
