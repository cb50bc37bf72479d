/*
 * Touch-mode change listener whose callback does nothing.
 */
package com.bytedance.ep.uikit.widget;

import android.view.ViewTreeObserver;

class TouchModeListener  implements ViewTreeObserver.OnTouchModeChangeListener {

    @Override
    public void onTouchModeChanged(boolean isInTouchMode) {
    }
}
