/*
 * Receives one fetch result as nullable JSON with a code and message.
 */
package com.bytedance.ep.i_supplayer

import org.json.JSONObject

interface DataFetchCallback {

    fun onResult(data: JSONObject?, code: Int, message: String?)
}
