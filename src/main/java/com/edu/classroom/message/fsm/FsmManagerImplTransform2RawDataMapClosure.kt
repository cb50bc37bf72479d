/*
 * Pairs each entry's key with the captured outcome of creating its state definition from the Fsm.
 */
package com.edu.classroom.message.fsm

import edu.drariza.common.Fsm

internal class FsmManagerImplTransform2RawDataMapClosure(
    private val fsm: Fsm
) : (Map.Entry<String, FsmStateFactory<*, *>>) -> Pair<String, Result<StateCondition>> {
    override fun invoke(entry: Map.Entry<String, FsmStateFactory<*, *>>): Pair<String, Result<StateCondition>> {
        // A factory that throws yields a failed Result rather than an exception.
        return entry.key to runCatching {
            entry.value.createDefinition(fsm)
        }
    }
}
