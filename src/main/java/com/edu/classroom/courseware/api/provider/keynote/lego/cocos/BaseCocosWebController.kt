/*
 * Base for controllers that drive a CocosWebView and also receive interactive events, page changes
 * and page-alive updates. attachWebView and detachWebView both call release() while webView is
 * still set, so subclasses that override them must call super.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos

import androidx.annotation.CallSuper
import com.edu.classroom.courseware.api.interactive.InteractiveEventListener
import com.edu.classroom.courseware.api.provider.keynote.lego.InteractiveStatusProvider
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoPageAliveListener
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoPageController
import com.edu.classroom.courseware.api.provider.keynote.lego.LegoPageListener

abstract class BaseCocosWebController : LegoPageController(), InteractiveEventListener, LegoPageListener, LegoPageAliveListener {
    /**
     * Only attach and detach change this; it is null before attach and after detach.
     */
    protected var webView: CocosWebView? = null
        private set

    protected var interactiveStatusProvider: InteractiveStatusProvider? = null

    @CallSuper
    open fun attachWebView(webView: CocosWebView) {
        this.webView = webView
        release()
    }

    @CallSuper
    open fun detachWebView(webView: CocosWebView) {
        release()
        this.webView = null
    }
}
