/*
 * Copies a Bundle so that Bundle values one level down become separate objects from the source.
 */
package com.bytedance.ep.utils

import android.os.Bundle

object BundleUtil {

    // 获得一个深拷贝的Bundle
    fun deepCopy(bundle: Bundle): Bundle {
        val copyOfBundle = Bundle(bundle)
        val keySet = bundle.keySet()
        // Other values, and Bundles nested deeper, stay shared with the source.
        keySet.forEach { key ->
            val obj = bundle[key]
            if (obj is Bundle) {
                copyOfBundle.putBundle(key, Bundle(obj))
            }
        }
        return copyOfBundle
    }
}
