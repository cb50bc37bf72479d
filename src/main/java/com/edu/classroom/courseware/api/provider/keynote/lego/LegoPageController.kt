/*
 * Shared base for web page controllers, built around the bridge state holder.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.JsBridgeStateHolder

/**
 * Base of the keynote, cocos and quiz web controllers: the page's bridge module, whether it is
 * ready, the page to show and the release of per-page state on attach and detach.
 */
abstract class LegoPageController {
    abstract val jsBridge: JsBridgeStateHolder

    /**
     * Open, so a subclass can add its own readiness conditions.
     */
    open fun isBridgeReady(): Boolean = jsBridge.isReady()

    /**
     * Resets the bridge so the next page load starts not ready.
     */
    open fun release() {
        jsBridge.reset()
    }

    /**
     * force defaults to false, and a null pageType leaves the choice to the subclass.
     */
    abstract fun showIndex(index: Int, force: Boolean = false, pageType: LegoWebPageType? = null)
}
