/*
 * Fetches room courseware and pages through a CoursewareApi service taken from the injected
 * ServiceLocator, using NetworkConfig2's default config. The room lookup returns an Rx Observable
 * for the caller to subscribe to. The page lookup suspends on the IO dispatcher until the async
 * call completes, and returns only the response's page map.
 */
package com.edu.classroom.courseware.repo

import com.edu.classroom.base.network.NetworkConfig2
import com.edu.classroom.base.network.ServiceLocator
import com.edu.classroom.courseware.api.provider.apiservice.CoursewareApi
import edu.drariza.page.GetRoomCoursewareRequest
import edu.drariza.page.GetRoomCoursewareResponse
import edu.drariza.page.MGetPageRequest
import edu.drariza.page.Page
import io.reactivex.Observable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CoursewareRepoImpl @Inject constructor(
    private val retrofit: ServiceLocator,
) : CoursewareRepo {

    /**
     * The service is looked up from the locator only when a fetch first uses it.
     */
    private val coursewareApi by lazy { retrofit.getService(CoursewareApi::class.java) }

    override fun fetchCoursewareObservable(roomId: String): Observable<GetRoomCoursewareResponse> {
        return coursewareApi.getRoomCourseware(
            GetRoomCoursewareRequest.Builder().room_id(roomId).build(),
            NetworkConfig2.getDefaultConfig()
        )
    }

    override suspend fun fetchPages(
        roomId: String,
        coursewareId: String,
        pageIdList: List<String>
    ): Map<String, Page> = withContext(Dispatchers.IO) {
        coursewareApi.getUploadPageAsync(
            MGetPageRequest.Builder().room_id(roomId).courseware_id(coursewareId)
                .page_id_list(pageIdList).build(),
            NetworkConfig2.getDefaultConfig()
        ).await().page_map
    }

}
