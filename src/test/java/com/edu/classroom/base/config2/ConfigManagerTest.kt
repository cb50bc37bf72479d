/*
 * Checks that fetching a room's config by id yields a snapshot with an empty module-config map
 * when the by-id call answers with a null config. A hand-built api object reaches
 * ClassroomConfigRepo through a ServiceLocator that casts it to whichever service class is asked
 * for. The manager's fetch is then observed with a test observer, polled until it emits or fails,
 * and checked for exactly one error-free value.
 */
package com.edu.classroom.base.config2

import android.app.Application
import com.drariza.scene.teach.await
import com.edu.classroom.base.network.ServiceLocator
import edu.drariza.config.GetClassroomConfigByIDRequest
import edu.drariza.config.GetClassroomConfigByIDResponse
import edu.drariza.config.GetClassroomConfigRequest
import edu.drariza.config.GetClassroomConfigResponse
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Fetching a room's config by its id. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigManagerTest {
    @Test
    fun anIdWithoutAConfigGivesAnEmptySnapshot() {
        // The list call never emits, so the test can only finish through the by-id answer below.
        val api = object : ClassroomConfigApi {
            override fun getClassroomConfigs(request: GetClassroomConfigRequest) =
                Single.never<GetClassroomConfigResponse>()

            override fun getClassroomConfigById(request: GetClassroomConfigByIDRequest) =
                Single.just(GetClassroomConfigByIDResponse(null, "", null))
        }
        val manager = ConfigManager()
        manager.repo = ClassroomConfigRepo(object : ServiceLocator {
            // cast throws a ClassCastException if the repo asks for a service type that the api
            // object does not implement.
            override fun <T> getService(serviceClass: Class<T>): T = serviceClass.cast(api)!!
        })
        val result = manager.fetchConfig("7").test()
        // Polls until the observer has seen either a value or an error, so a failed fetch ends the
        // wait too.
        await { result.valueCount() + result.errorCount() > 0 }
        result.assertNoErrors()
        // single() also asserts that exactly one snapshot was emitted.
        assertEquals(emptyMap<String, ConfigItem>(), result.values().single()!!.moduleConfigs)
    }
}
