/*
 * Reports retry on tap exactly when the inherited tap-to-retry flag is off.
 */
package com.bytedance.ep.uikit.image;

import com.facebook.drawee.components.RetryManager;

public class ImageRetryManager extends RetryManager {
    @Override
    public boolean shouldRetryOnTap() {
        return !isTapToRetryEnabled();
    }
}
