/*
 * Relays group state to registered listeners from two sources: updates observed under the
 * "full_data" key of the group state manager, and the group state carried in room info passed to
 * handleMessage. Only handleMessage stores the latest state, while observed updates are forwarded
 * without being kept. Null states from either source are dropped without notifying anyone.
 */
package com.edu.classroom.tools.grouping

import com.edu.classroom.message.fsm.GroupStateManager
import com.edu.classroom.room.module.LiveRoomInfo
import com.edu.classroom.room.module.RoomModuleInfo
import edu.drariza.common.GroupState
import io.reactivex.Completable
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject

class GroupingManager @Inject constructor(groupStateManager: GroupStateManager) :
    GroupingRoomListener {
  private var groupState: GroupState? = null
  private val listeners = CopyOnWriteArrayList<GroupStateListener>()

  init {
    groupStateManager.observe<GroupState>(
        "GroupingManager",
        "full_data"
    ) { group_state ->
      group_state?.let { state ->
        listeners.forEach {
          it.onGroupStateChanged(state)
        }
      }
    }
  }

  override fun flush(): Completable {
    return Completable.fromAction { }
  }

  override fun handleMessage(result: RoomModuleInfo): Completable {
    // The cast throws ClassCastException if the result is any other RoomModuleInfo subtype.
    if ((result as LiveRoomInfo).groupState == null) {
      return Completable.complete()
    } else {
      groupState = result.groupState
    }
    listeners.forEach {
      it.onGroupStateChanged(groupState!!)
    }
    return Completable.complete()
  }
}
