/*
 * Contract for one user's devices and the student list: look up a user by uid, observe equipment
 * info as LiveData, switch the camera or microphone with an optional result callback, query
 * students by rules, and pass new device states in.
 */
package com.edu.classroom.user.api;

import androidx.lifecycle.LiveData;

import edu.drariza.common.UserCameraState;
import edu.drariza.common.UserMicrophoneState;
import edu.drariza.student.list.ExtraDataType;
import edu.drariza.student.list.FilterRules;
import edu.drariza.student.list.FilterRulesRelation;
import edu.drariza.student.list.GetStudentListByRulesResponse;
import edu.drariza.student.list.SortRules;

import io.reactivex.Single;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface UserEquipmentService {

    @NotNull
    UserInfoEntity getUserInfo(@NotNull String uid);

    @NotNull
    LiveData<UserEquipmentInfo> getEquipmentInfo();

    /**
     * The callback may be null and receives a Boolean once the switch is handled by an
     * implementation.
     */
    void setCameraEnabled(boolean enable, @Nullable Function1<? super Boolean, Unit> callback);

    void setMicrophoneEnabled(boolean enable, @Nullable Function1<? super Boolean, Unit> callback);

    /**
     * Returns an RxJava Single, so the query result is delivered asynchronously to whoever
     * subscribes.
     */
    @NotNull
    Single<GetStudentListByRulesResponse> queryStudentList(@NotNull List<FilterRules> filterRules, @NotNull List<SortRules> sortRules, int limit, @NotNull FilterRulesRelation filterRelation, @NotNull List<? extends ExtraDataType> extraDataTypes);

    /**
     * Both states are nullable, so a caller may pass only one of them.
     */
    void updateEquipmentState(@Nullable UserMicrophoneState micState, @Nullable UserCameraState camState);

}
