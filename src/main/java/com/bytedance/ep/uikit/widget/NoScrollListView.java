/*
 * ListView that measures to the full height of its items instead of a scrolling viewport, so it
 * can sit inside a ScrollView.
 */
package com.bytedance.ep.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 用途：自动伸展高度的ListView，用于ScrollView中<br>
 */

public class NoScrollListView extends ListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //强制重新设定高度
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size MeasureSpec's 30-bit size field holds; in
        // AT_MOST mode ListView measures all its items and takes their total height.
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}
