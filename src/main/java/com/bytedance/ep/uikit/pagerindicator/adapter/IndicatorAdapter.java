/*
 * Abstract adapter for a pager indicator: subclasses supply a page count, one title view per
 * position and one indicator, and data changes reach registered observers through a shared
 * DataSetObservable. Subclasses call notifyDataSetChanged after their data changes.
 */
package com.bytedance.ep.uikit.pagerindicator.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

import com.bytedance.ep.uikit.pagerindicator.PagerIndicator;
import com.bytedance.ep.uikit.pagerindicator.PagerTitleView;

public abstract class IndicatorAdapter {

    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract PagerTitleView createTitleView(Context context, int pos);

    public abstract PagerIndicator createIndicator(Context context);

    /**
     * Returns 1 for every position unless a subclass overrides it.
     */
    public float getPageWidth(Context context, int pos) {
        return 1f;
    }

    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
