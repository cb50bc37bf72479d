/*
 * Fetches a room's video media list. The ClassVideoApi service is built lazily from the injected
 * ServiceLocator. getRoomVideo sends a GetRoomPlayerDataRequest with an unknown bind type on the
 * IO dispatcher, awaits the reply and returns its media_list.
 */
package com.edu.classroom.classvideo

import com.edu.classroom.base.network.ServiceLocator
import com.edu.classroom.classvideo.api.events.ClassVideoEvents
import com.edu.classroom.classvideo.api.repo.api.ClassVideoApi
import edu.drariza.classvideo.GetRoomPlayerDataRequest
import edu.drariza.classvideo.Media
import edu.drariza.classvideo.MediaBindType
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClassVideoRepoImpl @Inject constructor(
    internal val retrofit: ServiceLocator
) : ClassVideoEvents {

    internal fun getClassVideoApi() = apiHolder.value

    /**
     * Built on the first getClassVideoApi call, then reused.
     */
    private val apiHolder: Lazy<ClassVideoApi> = lazy { retrofit.getService(ClassVideoApi::class.java) }

    suspend fun getRoomVideo(roomId: String): List<Media> = withContext(Dispatchers.IO) {
        getClassVideoApi().getRoomVideoAsync(
            GetRoomPlayerDataRequest(
                roomId,
                MediaBindType.MediaBindType_Unknown
            )
        ).await().media_list
    }
}
