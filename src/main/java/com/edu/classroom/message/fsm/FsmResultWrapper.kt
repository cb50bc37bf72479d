/*
 * RxJava Function that wraps every Fsm it receives in a successful Result, never a failed one.
 */
package com.edu.classroom.message.fsm

import edu.drariza.common.Fsm

import io.reactivex.functions.Function

internal object FsmResultWrapper : Function<Fsm, Result<Fsm>> {
    override fun apply(it: Fsm): Result<Fsm> {
        return Result.success(it)
    }
}
