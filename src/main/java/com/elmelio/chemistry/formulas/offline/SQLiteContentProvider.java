/*
 * Abstract ContentProvider base that gives each thread its own applyingBatch flag through a
 * ThreadLocal.
 */
package com.elmelio.chemistry.formulas.offline;

import android.content.ContentProvider;

@SuppressWarnings("WeakerAccess")
public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> applyingBatch = new ThreadLocal<Boolean>();
}
