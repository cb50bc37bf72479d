/*
 * Supplies a new, empty HashSet of Long on every invoke.
 */
package com.edu.classroom.doodle.controller

internal object DoodleHandlerReceivedSeqListClosure2 : Function0<HashSet<Long>> {
    override fun invoke() = HashSet<Long>()
}
