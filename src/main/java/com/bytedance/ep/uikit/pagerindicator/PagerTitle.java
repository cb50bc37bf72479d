/*
 * Tab title that reports its content's edges, which PagerNavigator passes to the indicator instead
 * of the view's own bounds.
 */
package com.bytedance.ep.uikit.pagerindicator;

/** A tab title that tells where its content (its text) sits, for an indicator to follow it. */
public interface PagerTitle extends PagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
