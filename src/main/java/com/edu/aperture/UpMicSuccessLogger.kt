/*
 * Success consumer that writes the up-mic notification response to the debug log; one shared
 * companion instance is reused for every request.
 */
package com.edu.aperture

import com.edu.classroom.aperture.ApertureLogger
import edu.drariza.stage.UpdateUpMicStateResponse
import io.reactivex.functions.Consumer

internal class UpMicSuccessLogger : Consumer<UpdateUpMicStateResponse> {

    companion object {
        val SUCCESS_CONSUMER = UpMicSuccessLogger()
    }

    override fun accept(t: UpdateUpMicStateResponse?) {
        ApertureLogger.INSTANCE.d(" notifyUpMicSuccess success : $t")
    }
}
