/*
 * Callbacks that PagerNavigator sends its indicator: title bounds after each layout, the page and
 * fraction while scrolling, and the selected page.
 */
package com.bytedance.ep.uikit.pagerindicator;

import android.graphics.Rect;

import java.util.List;

/** The mark under the selected tab of a PagerNavigator, moved as the pager scrolls. */
public interface PagerIndicator {
    /** The bounds of every tab title's content, once the titles are laid out. */
    void onPositionDataProvide(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset);

    void onPageSelected(int position);
}
