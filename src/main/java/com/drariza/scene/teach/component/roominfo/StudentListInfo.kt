/*
 * Pairs one page of users with the total online user count.
 */
package com.drariza.scene.teach.component.roominfo

import edu.drariza.student.list.UserAttr

data class StudentListInfo(
  val userList: List<UserAttr>,
  val onlineUserCount: Int
)
