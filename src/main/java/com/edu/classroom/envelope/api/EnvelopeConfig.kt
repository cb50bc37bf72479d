/*
 * Holds the envelope settings as a data class with two boolean flags and a fallback
 * BatterEnvelopeConfig made of seven stage rewards.
 */
package com.edu.classroom.envelope.api

import edu.drariza.envelope.BatterEnvelopeConfig
import edu.drariza.envelope.BatterEnvelopeStageReward

data class EnvelopeConfig(
    val forceConfig: Boolean = true,
    val useDefaultConfig: Boolean = true,
    val defaultConfig: BatterEnvelopeConfig = BatterEnvelopeConfig(
        3, 5,
        listOf(
            BatterEnvelopeStageReward(0, 0, 0, ""),
            BatterEnvelopeStageReward(1, 1, 5, ""),
            BatterEnvelopeStageReward(2, 3, 10, "classroom-data/batter_envelope_honor_01.png"),
            BatterEnvelopeStageReward(3, 7, 15, ""),
            BatterEnvelopeStageReward(4, 11, 20, "classroom-data/batter_envelope_honor_02.png"),
            BatterEnvelopeStageReward(5, 16, 25, ""),
            BatterEnvelopeStageReward(6, 21, 30, "classroom-data/batter_envelope_honor_03.png"),
        )
    )
)
