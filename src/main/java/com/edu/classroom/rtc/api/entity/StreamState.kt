/*
 * Lists stream states that carry explicit integer codes and looks states up by those codes.
 */
package com.edu.classroom.rtc.api.entity

enum class StreamState(val value: Int) {
    Init(0),
    StartSuccess(1),
    FirstFrameDecodeSuccess(2),
    StartFail(3);

    companion object {

        fun fromValue(value: Int): StreamState? {
            // The search matches the code, not the ordinal, so an unknown code such as 7 returns
            // null.
            for (item in values()) {
                if (item.value == value) {
                    return item
                }
            }
            return null
        }

    }
}
