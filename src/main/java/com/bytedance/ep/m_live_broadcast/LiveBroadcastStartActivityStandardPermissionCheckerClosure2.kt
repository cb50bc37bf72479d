/*
 * Supplies a new StandardPermissionChecker each time this singleton function object is invoked.
 */
package com.bytedance.ep.m_live_broadcast

import com.bytedance.ep.utils.permission.StandardPermissionChecker

internal object LiveBroadcastStartActivityStandardPermissionCheckerClosure2 : () -> StandardPermissionChecker {

    override fun invoke(): StandardPermissionChecker {
        return StandardPermissionChecker()
    }
}
