/*
 * Callback that receives the new TeacherStageInfo when the teacher stage changes; null is allowed.
 */
package com.edu.classroom;

import edu.drariza.stage.TeacherStageInfo;

import org.jetbrains.annotations.Nullable;

public interface TeacherStageListener {
    void onTeacherStageChanged(@Nullable TeacherStageInfo teacherStageInfo);
}
