/*
 * Callback that receives the new GroupAuth value when it changes; the argument may be null.
 */
package com.edu.classroom;

import edu.drariza.common.GroupAuth;

import org.jetbrains.annotations.Nullable;

public interface GroupAuthListener {
    void onGroupAuthChanged(@Nullable GroupAuth groupAuth);
}
