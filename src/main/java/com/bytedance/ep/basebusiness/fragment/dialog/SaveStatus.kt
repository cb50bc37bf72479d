/*
 * Two outcomes. SaveLoadingDialog treats anything but SAVE_SUCCESS as failure.
 */
package com.bytedance.ep.basebusiness.fragment.dialog

/** How a save shown by SaveLoadingDialog ended. */
enum class SaveStatus {
    SAVE_SUCCESS,
    SAVE_FAIL
}
