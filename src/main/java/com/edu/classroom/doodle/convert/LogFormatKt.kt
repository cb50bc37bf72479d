/*
 * Turns values into log text: a nullable throwable becomes its printed stack trace, or an empty
 * string for null. A map of integer lists becomes a JSON object string, or the failure's stack
 * trace if building it throws.
 */
package com.edu.classroom.doodle.convert

import java.io.PrintWriter
import java.io.StringWriter
import org.json.JSONArray
import org.json.JSONObject

fun Throwable?.stackTraceToString(): String = this?.let { e ->
    val stringWriter = StringWriter(256)
    val printWriter = PrintWriter(stringWriter, false)
    e.printStackTrace(printWriter)
    printWriter.flush()
    stringWriter.toString()
} ?: ""

fun Map<String, List<Int>>.toLogString(): String = try {
    JSONObject().run {
        this@toLogString.forEach { (k, v) ->
            put(k, JSONArray().run {
                v.forEach { element ->
                    put(element)
                }
                this
            })
        }
        this
    }.toString()
} catch (t: Throwable) {
    t.stackTraceToString()
}
