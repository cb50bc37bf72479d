/*
 * Unwraps a pair's Result to its bare definition while keeping the key.
 */
package com.edu.classroom.message.fsm

internal object FsmManagerImplTransform2RawDataMapClosure3 : (Pair<String, Result<StateCondition>>) -> Pair<String, StateCondition> {
    override fun invoke(pair: Pair<String, Result<StateCondition>>): Pair<String, StateCondition> {
        // getOrThrow rethrows a stored failure, so failed pairs must be removed before this runs.
        return pair.first to pair.second.getOrThrow()
    }
}
