/*
 * Maps one non-null list of StageUserFilterInfo entries to another.
 */
package com.edu.classroom;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ItemProcessor {

    @NotNull
    List<StageUserFilterInfo> transform(@NotNull List<StageUserFilterInfo> list);
}
