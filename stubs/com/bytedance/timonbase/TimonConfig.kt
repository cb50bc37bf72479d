// Stand-in for the Timon privacy-compliance SDK (outside code), written from its callers.
package com.bytedance.timonbase

/** The app build and device the privacy SDK reports for. */
class TimonConfig(
    val versionName: String,
    val versionCode: Int,
    val updateVersionCode: Int,
    val deviceId: String
)
