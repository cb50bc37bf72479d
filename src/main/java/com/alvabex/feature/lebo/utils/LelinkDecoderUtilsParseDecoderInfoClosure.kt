/*
 * Defers building a DeviceInfo from the stored result string until invoked, and each call returns
 * a new DeviceInfo carrying that string.
 */
package com.alvabex.feature.lebo.utils

import com.alvabex.feature.projectscreen.api.entity.DeviceInfo

internal class LelinkDecoderUtilsParseDecoderInfoClosure(
    private val result: String,
) : () -> DeviceInfo? {

    override fun invoke(): DeviceInfo? {
        return DeviceInfo().apply {
            setResult(result)
        }
    }
}
