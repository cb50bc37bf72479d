/*
 * Callback for a change in group users, passing two GroupUserInfo lists that may each be null.
 */
package com.edu.classroom;

import edu.drariza.common.GroupUserInfo;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface GroupUsersListener {
    void onGroupUsersChanged(@Nullable List<GroupUserInfo> list, @Nullable List<GroupUserInfo> list2);
}
