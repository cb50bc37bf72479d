/*
 * Holds Controller instances keyed by their class and hands them back by class; a null class or a
 * missing entry yields null.
 */
package com.bytedance.ep.player.dependency

import android.util.Log
import java.util.HashMap

class DependencyCenter2 {

    companion object {
        private const val TAG = "a"
    }

    private val controllers = HashMap<Class<*>, Any>()

    fun <T : Controller> getController(clazz: Class<T>?): T? {
        if (clazz == null) {
            return null
        }
        try {
            return controllers[clazz] as T?
        } catch (e: Exception) {
            Log.e(TAG, "failed to find controller class: $clazz")
        }
        return null
    }


}
