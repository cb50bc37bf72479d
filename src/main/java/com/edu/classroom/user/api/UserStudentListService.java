/*
 * Extends the equipment service with a method that receives pushed StudentListChannelData.
 */
package com.edu.classroom.user.api;

import edu.drariza.student.list.StudentListChannelData;

import org.jetbrains.annotations.NotNull;

public interface UserStudentListService extends UserEquipmentService {
    void onStudentListPush(@NotNull StudentListChannelData data);
}
