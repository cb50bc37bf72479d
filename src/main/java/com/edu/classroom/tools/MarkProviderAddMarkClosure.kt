/*
 * Handles a successful add-mark response. It publishes a success result stamped with timeStamp to
 * the provider's addMarkResult, and when the response has a non-empty mark id it starts uploading
 * viewShot under that id. The reporter receives 0 in both cases.
 */
package com.edu.classroom.tools

import android.graphics.Bitmap
import com.edu.classroom.tools.mark.MarkReporter
import com.edu.classroom.tools.mark.MarkResult
import edu.drariza.mark.AddMarkResponse

class MarkProviderAddMarkClosure(
    private val provider: MarkProvider,
    private val timeStamp: Long,
    private val roomId: String,
    private val viewShot: Bitmap
) : (AddMarkResponse) -> Unit {

    override fun invoke(addMarkResponse: AddMarkResponse) {
        if (!addMarkResponse.mark_id.isNullOrEmpty()) {
            provider.addMarkResult.value = MarkResult(
                true,
                addMarkResponse.mark_id,
                time = timeStamp
            )
            provider.uploadMarkImage(roomId, addMarkResponse.mark_id, viewShot, timeStamp)
        } else {
            // Still counted as a success, just without an id, so no image is uploaded.
            provider.addMarkResult.value = MarkResult(true, time = timeStamp)
        }
        MarkReporter.INSTANCE.reportMarkResult(0)
    }
}
