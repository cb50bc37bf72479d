/*
 * Contract to show or hide a panel, optionally animated over a duration, returning an AnimHandle
 * that may be null. The nested helper substitutes default arguments selected by a bit mask before
 * delegating.
 */
package com.drariza.scene.chat.controller;

import com.drariza.scene.base.widget.AnimatorBuilder;

import org.jetbrains.annotations.Nullable;

public interface PanelVisibilityController {
    @Nullable
    AnimatorBuilder.AnimHandle show(boolean animate, int duration);
    @Nullable
    AnimatorBuilder.AnimHandle hide(boolean animate, int duration);

    public static final class PanelVisibilityDefaults {
        // 按掩码补默认参数：第 1 位为 animate（false），第 2 位为 duration（0）
        public static AnimatorBuilder.AnimHandle hide(PanelVisibilityController controller, boolean animate, int duration,
                int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: hide");
            }
            // Bit 1 forces animate to false and bit 2 forces duration to 0. For example, mask 3
            // calls hide(false, 0), while mask 2 keeps the caller's animate value and passes
            // duration 0.
            return controller.hide((mask & 1) != 0 ? false : animate, (mask & 2) != 0 ? 0 : duration);
        }

        public static AnimatorBuilder.AnimHandle show(PanelVisibilityController controller, boolean animate, int duration,
                int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: show");
            }
            // Same masking as hide: for example, mask 1 gives show(false, duration).
            return controller.show((mask & 1) != 0 ? false : animate, (mask & 2) != 0 ? 0 : duration);
        }
    }
}
