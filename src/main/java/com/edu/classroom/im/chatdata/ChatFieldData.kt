/*
 * Message state that carries a single field status from FsmField.
 */
package com.edu.classroom.im.chatdata

import com.edu.classroom.message.fsm.MessageState

import edu.drariza.common.FsmField

data class ChatFieldData(val status: FsmField.FieldStatus) : MessageState
