/*
 * Declares a runner with one execute entry point for a nullable script.
 */
package com.bytedance.ep.web.e

class WebScriptRunner {
    fun execute(script: String?) {
        throw NullPointerException()
    }
}
