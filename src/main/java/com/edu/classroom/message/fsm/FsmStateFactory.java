/*
 * Two-step builder: createDefinition derives a StateCondition of type V from an Fsm, and
 * createState turns a StateCondition into a MessageState of type U, possibly failing with
 * IOException.
 */
package com.edu.classroom.message.fsm;

import edu.drariza.common.Fsm;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public interface FsmStateFactory<U extends MessageState, V extends StateCondition> {
    @NotNull
    V createDefinition(@NotNull Fsm fsm);

    @NotNull
    U createState(@NotNull StateCondition stateCondition) throws IOException;
}
