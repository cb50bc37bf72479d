/*
 * Callbacks that PagerNavigator sends a tab title: select and deselect with index and tab count,
 * and leave or enter progress while scrolling.
 */
package com.bytedance.ep.uikit.pagerindicator;

/** One tab title of a PagerNavigator: told when it is selected and as the pager scrolls. */
public interface PagerTitleView {
    void onSelected(int index, int count);

    void onDeselected(int index, int count);

    void onLeave(int index, int count, float leavePercent, boolean leftToRight);

    void onEnter(int index, int count, float enterPercent, boolean leftToRight);
}
