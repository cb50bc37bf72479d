/*
 * Stimulate-tagged logger whose logDecodeError records decode failures under msg_decode_error.
 */
package com.edu.classroom.stimulate.common

import com.edu.classroom.base.log.Logger2

internal object StimulateLogger : Logger2("stimulate") {

    fun logDecodeError(e: Throwable?) {
        e("msg_decode_error", e)
    }

}
