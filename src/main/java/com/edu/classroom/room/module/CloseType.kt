/*
 * Reasons a room closes, including illegal states and kick-outs by device or teacher.
 */
package com.edu.classroom.room.module

enum class CloseType {
    Normal, ForceClose, Fallback, KickOut, Illegal, StudentIllegal, TeacherIllegal, KickOutTypeByDevice, KickOutTypeByTeacher
}
