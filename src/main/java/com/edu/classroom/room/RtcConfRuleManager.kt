/*
 * Holds a process-wide observable map from RTC equipment to its rule, seeded with stream name
 * suffixes for three equipment types, and builds stream names from a user id plus that suffix.
 */
package com.edu.classroom.room

import androidx.lifecycle.MutableLiveData
import edu.drariza.common.RtcConfRule
import edu.drariza.common.RtcEquipment

object RtcConfRuleManager {
    val rtcConfRules: MutableLiveData<Map<RtcEquipment, RtcConfRule>> = MutableLiveData()

    init {
        rtcConfRules.value = mutableMapOf(
            RtcEquipment.RtcEquipmentShareScreen to RtcConfRule.Builder()
                .rtc_equip(RtcEquipment.RtcEquipmentShareScreen)
                .stream_name_suffix(".screen_share")
                .build(),
            RtcEquipment.RtcEquipmentHighCamera to RtcConfRule.Builder()
                .rtc_equip(RtcEquipment.RtcEquipmentHighCamera)
                .stream_name_suffix(".high_camera")
                .build(),
            RtcEquipment.RtcEquipmentLocalMedia to RtcConfRule.Builder()
                .rtc_equip(RtcEquipment.RtcEquipmentLocalMedia)
                .stream_name_suffix(".local_media")
                .build()
        )
    }

    fun getStreamName(rtcEquipment: RtcEquipment?, userId: String?): String? {
        if (rtcEquipment == null || userId == null) return null

        // Equipment without a rule or an unset map adds no suffix: user 42 with high camera gives
        // 42.high_camera, otherwise just 42; a null argument gives null.
        return userId + (rtcConfRules.value?.get(rtcEquipment)?.stream_name_suffix
            ?: "")
    }
}
