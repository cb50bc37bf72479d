/*
 * Readiness flag for a page's bridge module, plus a reset before each load.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge

/**
 * A page's JS bridge module as its controller sees it: whether the page has said it is ready, and
 * reset for the next page load.
 */
interface JsBridgeStateHolder {
    fun isReady(): Boolean

    fun reset()
}
