/*
 * Abstract base for controllers that drive one KeynoteWebView. Attaching stores the view before
 * calling release, and detaching calls release before clearing it, so release always sees the view
 * still set.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

import androidx.annotation.CallSuper
import com.edu.classroom.base.gecko.GeckoCacheConfigType
import com.edu.classroom.courseware.api.interactive.InteractiveEventListener

abstract class BaseKeynoteWebController : LegoPageController(),
  InteractiveEventListener,
  LegoPageListener,
  LegoPageAliveListener {

  /**
   * Readable within the module, but set only through attachWebView and detachWebView.
   */
  internal var webView: KeynoteWebView? = null
    private set
  abstract val cacheConfigType: GeckoCacheConfigType
  /**
   * Null until a status provider is assigned.
   */
  protected var helper: InteractiveStatusProvider? = null

  @CallSuper
  open fun attachWebView(webView: KeynoteWebView) {
    this.webView = webView
    release()
  }

  @CallSuper
  open fun detachWebView(webView: KeynoteWebView) {
    release()
    this.webView = null
  }
}
