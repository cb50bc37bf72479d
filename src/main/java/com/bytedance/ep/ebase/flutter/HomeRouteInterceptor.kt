/*
 * b accepts a request whose g() is "native_home". Once the main activity exists, a finishes every
 * unfinished activity after the first one on ActivityStackManager's stack, pops Flutter to its
 * home page and returns true.
 */
package com.bytedance.ep.ebase.flutter

import android.content.Context
import com.bytedance.ep.router.RouterUtils
import com.bytedance.ep.utils.ActivityStackManager
import com.bytedance.router.c
import com.bytedance.router.j.a

/**
 * A route to the home ("//native_home") while the home is open goes back to it: the screens above
 * it (the oldest screen) close and its Flutter side pops to its home page.
 */
class HomeRouteInterceptor : a {
    override fun a(context: Context?, request: c?): Boolean {
        if (!RouterUtils.isMainActivityCreated()) {
            return false
        }
        // drop(1) keeps the stack's first entry open. Activities already finishing are skipped.
        ActivityStackManager.getActivityStack().drop(1).filter { !it.isFinishing }.forEach { it.finish() }
        FlutterCommonPlugin.popUntilHomePage()
        return true
    }

    override fun b(request: c?): Boolean {
        return request != null && "native_home" == request.g()
    }
}
