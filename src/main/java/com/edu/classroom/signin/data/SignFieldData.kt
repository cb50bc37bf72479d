/*
 * Wraps the status of the FSM sign field as a MessageState.
 */
package com.edu.classroom.signin.data

import com.edu.classroom.message.fsm.MessageState
import edu.drariza.common.FsmField

data class SignFieldData(val status: FsmField.FieldStatus): MessageState
