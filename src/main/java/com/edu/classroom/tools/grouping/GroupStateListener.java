/*
 * Callback that receives a new, non-null GroupState when the group state changes.
 */
package com.edu.classroom.tools.grouping;

import edu.drariza.common.GroupState;

import org.jetbrains.annotations.NotNull;

public interface GroupStateListener {
  void onGroupStateChanged(@NotNull final GroupState newState);
}
