/*
 * Takes an event name and a JSONObject of parameters and ignores both, so calling it has no
 * effect.
 */
package com.alvabex.feature.projectscreen.adapter.report

import org.json.JSONObject

// No-op event handler.
internal object ProjectScreenEventManagerClosure : Function2<String, JSONObject, Unit> {
    override fun invoke(
        event: String,
        params: JSONObject,
    ): Unit {
    }
}
