/*
 * Exposes room info, room-name changes and a paged list of online students to the UI as LiveData.
 * The listener is registered with roomManager in init and removed in onCleared, so pushes reach
 * roomFieldsData only while the view model is alive. loadStudentList queries the user service and
 * publishes the users plus the online count as one StudentListInfo. Errors from that query are
 * dropped by ErrorIgnoringConsumer, so a failed load leaves the last posted list in place.
 */
package com.drariza.scene.teach.component.roominfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.drariza.scene.base.extension.unMutable
import com.drariza.scene.base.viewmodel.SceneComponentViewModel
import com.edu.classroom.base.config2.ConfigSnapshot
import com.edu.classroom.core.RoomConfig
import com.edu.classroom.room.RoomHintListener
import com.edu.classroom.user.api.UserEquipmentService

import edu.drariza.common.AutoCloseRoomHintInfo
import edu.drariza.common.RoomFieldType
import edu.drariza.common.RoomInfo
import edu.drariza.room.UpdateRoomFieldInClassInfo
import edu.drariza.student.list.ExtraDataType
import edu.drariza.student.list.FilterOptions
import edu.drariza.student.list.FilterRules
import edu.drariza.student.list.FilterRulesRelation
import edu.drariza.student.list.SortOptions
import edu.drariza.student.list.SortOrder
import edu.drariza.student.list.SortRules

/**
 * RoomInfoComponent view model, provides room related
 * interface, and room event hint
 */
class RoomInfoViewModel(
  dependencyProvider: RoomConfig,
  config: ConfigSnapshot,
) :
  SceneComponentViewModel(dependencyProvider, config) {
  /**
   * The as? followed by !! makes construction throw NullPointerException when the services map has
   * no entry of this type.
   */
  private val userService =
    (dependencyProvider.sceneConfig.services[UserEquipmentService::class.java] as? UserEquipmentService)!!

  private val roomFieldsData = MutableLiveData<Map<RoomFieldType, String>>()
  private val roomFieldsLiveData: LiveData<Map<RoomFieldType, String>> = roomFieldsData

  private val studentListData = MutableLiveData<StudentListInfo>()
  private val studentListLiveData: LiveData<StudentListInfo> = studentListData

  private val listener = object : RoomHintListener {
    override fun onRoomFieldUpdated(updateInfo: UpdateRoomFieldInClassInfo) {
      var hasUpdate = false
      val map = mutableMapOf<RoomFieldType, String>()
      // Only the room name is read, keyed by its enum ordinal in room_field_map; other fields are
      // ignored. If the name is absent nothing is emitted, so observers see only real updates.
      updateInfo.room_field_map[RoomFieldType.RoomFieldTypeRoomName.ordinal]?.let {
        hasUpdate = true
        map[RoomFieldType.RoomFieldTypeRoomName] = it
      }
      if (hasUpdate) {
        // setValue must run on the main thread, so this listener callback is expected there.
        roomFieldsData.value = map
      }
    }

    override fun onAutoCloseHint(message: AutoCloseRoomHintInfo) {
    }
  }

  init {
    roomFieldsData.unMutable()
    studentListData.unMutable()
    roomManager.addRoomHintListener(listener)
  }

  override fun onCleared() {
    roomManager.removeRoomHintListener(listener)
    super.onCleared()
  }

  fun getRoomInfo(): LiveData<RoomInfo> {
    return roomManager.getRoomInfo()
  }

  fun getStudentList(): LiveData<StudentListInfo> {
    return studentListLiveData
  }

  fun getRoomFields(): LiveData<Map<RoomFieldType, String>> {
    return roomFieldsLiveData
  }

  /**
   * offset is passed through unchanged as the paging position. The query keeps online users,
   * newest entry time first, and asks for the online user count as extra data.
   */
  fun loadStudentList(offset: Int) {
    val filterRules = listOf(
      FilterRules(
        FilterOptions.FilterOptionsOnline,
        false,
        ""
      )
    )
    val sortRules = listOf(
      SortRules(
        SortOptions.SortOptionsLatestEnterTime,
        SortOrder.SortOrderDesc
      )
    )
    val extraDataRule = listOf(ExtraDataType.ExtraDataTypeOnlineUserCount)
    disposables.add(userService.queryStudentList(
      filterRules,
      sortRules,
      offset,
      FilterRulesRelation.FilterRulesRelationAND,
      extraDataRule
    ).subscribe({
      // Stays 0 when the response has no online-count entry; the first matching entry wins.
      var onlineUserCount = 0
      loop@ for (extraData in it.extra_data_list) {
        if (extraData.extra_data_type == ExtraDataType.ExtraDataTypeOnlineUserCount) {
          onlineUserCount = extraData.count
          break@loop
        }
      }
      // postValue lets the result arrive from any thread.
      studentListData.postValue(StudentListInfo(it.user_list_info, onlineUserCount))
    }, ErrorIgnoringConsumer))
  }
}
