/*
 * Exposes a nullable Integer counter LiveData, together with reset and an isActive check.
 */
package com.edu.classroom;

import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.Nullable;

public interface LogUtils {
    @Nullable
    MutableLiveData<Integer> getCounter();

    void reset();

    boolean isActive();
}
