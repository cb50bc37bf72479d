/*
 * Predicate that is true only for pairs whose definition was built without an exception.
 */
package com.edu.classroom.message.fsm

internal object FsmManagerImplTransform2RawDataMapClosure2 : (Pair<String, Result<StateCondition>>) -> Boolean {
    override fun invoke(pair: Pair<String, Result<StateCondition>>): Boolean {
        return pair.second.isSuccess
    }
}
