/*
 * Message state holding one link-mic field: its sequence id, update time, optional payload and
 * field status.
 */
package com.edu.aperture.fsmdata

import com.edu.classroom.message.fsm.MessageState
import edu.drariza.common.FsmField
import edu.drariza.stage.LinkMicData

data class LinkMicFieldData(
    val seqId: Long,
    val updateTimeMs: Long,
    val data: LinkMicData?,
    val status: FsmField.FieldStatus,
) : MessageState
