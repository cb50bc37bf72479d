/*
 * Message state pairing a sequence id with an optional stage payload.
 */
package com.edu.aperture.fsmdata

import com.edu.classroom.message.fsm.MessageState
import edu.drariza.stage.Stage

data class StageFieldData(
    val seqId: Long,
    val data: Stage?
) : MessageState
