/*
 * Builder that collects web-page extras in a Bundle and opens a route through SmartRouter. The url
 * is stored when the object is built, the setters add a title and a decode flag and return this
 * for chaining, and start builds the route and passes the Bundle to it.
 */
package com.bytedance.ep.i_web

import android.content.Context
import android.os.Bundle

import com.bytedance.router.SmartRouter

class BrowserActivityStarter(private val context: Context?, url: String) {

    companion object {
        annotation class Orientation

        @JvmStatic
        fun create(context: Context?, url: String, decodeUrl: Boolean): BrowserActivityStarter {
            val starter = BrowserActivityStarter(context, url)
            starter.setDecodeUrl(decodeUrl)
            return starter
        }
    }

    private var path: String? = null

    private val extras: Bundle = Bundle()

    /**
     * Int.MIN_VALUE means no request code, and start then calls open() without one.
     */
    private var requestCode = Int.MIN_VALUE

    init {
        extras.putString("url", url)
    }

    fun setTitle(title: String?): BrowserActivityStarter {
        extras.putString("title", title)
        return this
    }

    fun setDecodeUrl(decodeUrl: Boolean): BrowserActivityStarter {
        extras.putBoolean("decode_url", decodeUrl)
        return this
    }

    fun getRequestCode(): Int {
        return requestCode
    }

    fun start() {
        // With no context, start does nothing.
        val finalContext = this.context ?: return
        var fsmPath = path
        if (fsmPath == null) {
            // A null path falls back to the "//webview" route.
            fsmPath = "//webview"
        }
        val fsmManager = SmartRouter.buildRoute(finalContext, fsmPath)
        fsmManager.withParam(extras)
        if(getRequestCode()!= Int.MIN_VALUE) {
            fsmManager.open(getRequestCode())
        }else{
            fsmManager.open()
        }
    }
}
