/*
 * Invoked as a no-argument function, parses a JSON string into an existing DeviceDecoderInfo,
 * setting its manifest version and its decoder list.
 */
package com.alvabex.feature.projectscreen.api.entity

import org.json.JSONObject

internal class DeviceDecoderInfoFromJsonClosure(
    private val decoderInfo: DeviceDecoderInfo,
    private val jsonStr: String,
) : () -> Unit {
    override fun invoke() {
        val json = JSONObject(jsonStr)


        decoderInfo.manifestVer = json.optInt("manifestVer", -1)
        // With no "decs" array the decoders stay as they were, but manifestVer is still set, to -1
        // if absent.
        val decsJsonArray = json.optJSONArray("decs") ?: return
        val size = decsJsonArray.length()

        val decoders = ArrayList<DeviceDecoderInfo.Decoder>(size)
        for (i in 0 until size) {
            val decoder = DeviceDecoderInfo.Decoder()
            // Entries that are not objects still add a default Decoder, so list positions match
            // the array.
            val jsonObj = decsJsonArray.optJSONObject(i)
            if (jsonObj != null) {
                // Reads name, type and "WIDTHxHEIGHT" resolution into the decoder
                decoder.fromJson(jsonObj)
            }

            decoders.add(decoder)
        }

        decoderInfo.decoders = decoders
    }
}
