/*
 * Holds the decoders a cast receiver reports. manifestVer stays -1 and decoders stays empty until
 * fromJson fills them. Each Decoder reads its own fields from one JSON object.
 */
package com.alvabex.feature.projectscreen.api.entity

import org.json.JSONObject

/** The decoders a receiver reports, read from its JSON ("manifestVer", "decs"). */
class DeviceDecoderInfo {
    var manifestVer = -1
    var decoders: List<Decoder> = emptyList()

    fun fromJson(jsonStr: String) = DeviceDecoderInfoFromJsonClosure(this, jsonStr).invoke()

    class Decoder {
        var name = ""
        var type = ""
        var width = 0
        var height = 0

        fun fromJson(json: JSONObject) {
            name = json.optString("name")
            type = json.optString("type")
            // Example: "1920x1080" gives width 1920 and height 1080, and "1920" gives 1920 and 0.
            // A missing key gives the empty string, so both sizes end up 0.
            val size = json.optString("resolution").split("x")
            width = size.getOrNull(0)?.toIntOrNull() ?: 0
            height = size.getOrNull(1)?.toIntOrNull() ?: 0
        }
    }
}
