/*
 * Implementers own the LiveData they hand out; a caller checks getCounter for null before
 * observing and calls reset to stop counting.
 */
package com.edu.classroom;

import androidx.lifecycle.MutableLiveData;

import org.jetbrains.annotations.Nullable;

/**
 * A counter that runs while active (the recorder's volume): getCounter starts it and hands its
 * LiveData, or null when it can't; reset stops it.
 */
public interface CounterSource {
    boolean isActive();

    void reset();

    @Nullable
    MutableLiveData<Integer> getCounter();
}
