/*
 * Adapts a two-argument status callback to one taking only interactive_status. The error is
 * dropped, and a null status gives null.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

import edu.drariza.page.InteractiveStatusInfo

class SyncStatusCallback(private val callback: (String?) -> Unit) : (InteractiveStatusInfo?, Throwable?) -> Unit {
    override fun invoke(status: InteractiveStatusInfo?, throwable: Throwable?) {
        callback(status?.interactive_status)
    }
}
