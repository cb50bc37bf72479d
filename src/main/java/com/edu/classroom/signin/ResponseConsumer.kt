/*
 * Supplies a shared Rx success callback that ignores each sign-record response, so all handling
 * stays in upstream operators.
 */
package com.edu.classroom.signin

import edu.drariza.signin.GetUserSignRecordResponse
import io.reactivex.functions.Consumer

internal object ResponseConsumer: Consumer<GetUserSignRecordResponse> {
    override fun accept(t: GetUserSignRecordResponse) {}
}
