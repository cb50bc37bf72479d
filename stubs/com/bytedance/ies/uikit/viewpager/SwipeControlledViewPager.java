// Stand-in for the ies uikit library (outside code): the ViewPager of the homework's sub-question
// panel; the app only sets its adapter, listener and page, and it pages as the platform's does.
package com.bytedance.ies.uikit.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class SwipeControlledViewPager extends ViewPager {
    public SwipeControlledViewPager(Context context) {
        super(context);
    }

    public SwipeControlledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
