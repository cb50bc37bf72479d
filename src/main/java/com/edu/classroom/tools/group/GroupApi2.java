/*
 * Declares one call that returns a Single of GetUserRoomGroupResponse for a classroom id.
 */
package com.edu.classroom.tools.group;

import edu.drariza.group.GetUserRoomGroupResponse;

import io.reactivex.Single;

import org.jetbrains.annotations.NotNull;

public interface GroupApi2 {
  @NotNull
  Single<GetUserRoomGroupResponse> fetchUserRoomGroup(@NotNull final String classRoomId);
}
