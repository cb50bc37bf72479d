/*
 * Forwards the err_tips of a delete-mark response to the listener's onSuccess; a null listener
 * ignores it.
 */
package com.edu.classroom.tools

import com.edu.classroom.base.network.ResultCallback
import edu.drariza.mark.DeleteMarkResponse

class MarkProviderDeleteMarkClosure(private val listener: ResultCallback<String>?) : (DeleteMarkResponse) -> Unit {

    override fun invoke(deleteMarkResponse: DeleteMarkResponse) {
        listener?.onSuccess(deleteMarkResponse.err_tips)
    }
}
