/*
 * Room lifecycle observer that exposes a writable Boolean enabled LiveData and a read-only
 * TeacherState LiveData, plus a release method.
 */
package com.edu.classroom;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.edu.classroom.room.RoomLifecycleObserver;

import edu.drariza.common.TeacherState;

import org.jetbrains.annotations.NotNull;

public interface TeacherStateController extends RoomLifecycleObserver {
    @NotNull
    MutableLiveData<Boolean> getEnabledLiveData();

    @NotNull
    LiveData<TeacherState> getTeacherStateLiveData();

    void release();

    public static final class DefaultImpls {
        /**
         * Default enter forwards to onAppForeground and default exit to onAppBackground, both from
         * RoomLifecycleObserver's defaults, with the same controller passed along.
         */
        public static void enter(@NotNull TeacherStateController teacherStateController) {
            RoomLifecycleObserver.RoomLifecycleDefaults.onAppForeground(teacherStateController);
        }

        public static void exit(@NotNull TeacherStateController teacherStateController) {
            RoomLifecycleObserver.RoomLifecycleDefaults.onAppBackground(teacherStateController);
        }
    }
}
