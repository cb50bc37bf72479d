package com.drariza.scene.base.extension

import android.view.View
import android.view.ViewGroup

/**
 * 移除当前view在父view中的引用
 */
fun View.removeFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}
