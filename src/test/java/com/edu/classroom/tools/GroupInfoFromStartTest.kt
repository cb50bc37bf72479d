/*
 * Launches the app, puts the current user in group-1 for room 2004 on the server, and replaces the
 * Rx computation scheduler with a TestScheduler before entering. The scheduler handler must be
 * installed before startClassroom, so the group manager's delayed fetch lands on the test clock.
 * The subscription to the group manager is made before the clock moves, so the one result is not
 * missed. Advancing 500 ms releases the fetch, and the test waits for exactly one group info.
 */
package com.edu.classroom.tools

import com.bytedance.ep.StartApp
import com.drariza.scene.teach.ClassroomActivity
import com.drariza.scene.teach.await
import com.drariza.scene.teach.config.EnterRoomData
import com.edu.classroom.ClassroomService
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.core.Scene
import com.edu.classroom.room.AbsRoomManager
import com.edu.classroom.room.RoomManager
import com.edu.classroom.tools.group.GroupManagerImpl
import edu.drariza.common.ClientType
import edu.drariza.common.Group
import edu.drariza.common.UserGroupInfo
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.classroom.ClassroomServer
import stubserver.classroom.GroupEndpoints

/**
 * From the app's start a student whom the teacher put in a group enters a live room: the student's group
 * manager, started with the room, fetches the student's group info from the classroom server replacement
 * half a second after entering. The test keeps that half second on its own clock, so that it listens first.
 */
@RunWith(RobolectricTestRunner::class)
class GroupInfoFromStartTest {
    @Test
    fun studentInAGroupGetsTheGroupInfoAfterEntering() {
        System.setProperty(ClassroomService.HOST_SETTING, ClassroomServer.start().host())
        val app = StartApp().apply { launch(); tap("Agree") }
        // The assignment needs the account's user id, so it comes after the app has launched.
        GroupEndpoints.assign("2004", ClassroomConfig.requireConfig().accountInfo.userId(), Group.Builder().group_id("group-1").build())
        val clock = TestScheduler()
        // Every later call for the computation scheduler returns clock; work on it runs only when
        // the clock is advanced.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        ClassroomActivity.startClassroom(app.shown, EnterRoomData("2004", "", Scene.Live, 100000, ClientType.ClientTypeStudentNormal), null)
        val activity = app.follow() as ClassroomActivity
        val groups = mutableListOf<UserGroupInfo>()
        (activity.obtainDependencyProvider().sceneConfig.services[RoomManager::class.java] as AbsRoomManager).roomLifecycleListener
            .filterIsInstance<GroupManagerImpl>().single().getGroupInfoSubject().subscribe { groups += it }
        await { activity.supportFragmentManager.findFragmentByTag("classroom_fragment") != null }
        // Moves virtual time 500 ms and runs what became due, which starts the fetch from the
        // server.
        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS)
        await { groups.size == 1 }
    }
}
