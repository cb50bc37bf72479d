/*
 * Holds one lateinit Disposable; reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package com.drariza.scene.base.utils

import io.reactivex.disposables.Disposable

/**
 * 检测连续两次返回
 */
class DoubleBackPressChecker{
    internal lateinit var disposable: Disposable

}
