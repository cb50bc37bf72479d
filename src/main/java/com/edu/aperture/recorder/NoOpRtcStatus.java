/*
 * A CounterSource that does nothing: it always reports inactive, ignores reset and has no counter,
 * so callers of getCounter must handle null.
 */
package com.edu.aperture.recorder;

import androidx.lifecycle.MutableLiveData;

import com.edu.classroom.base.di.ClassroomScope;
import com.edu.classroom.CounterSource;

import javax.inject.Inject;

import org.jetbrains.annotations.Nullable;

@ClassroomScope
public final class NoOpRtcStatus implements CounterSource {
    @Inject
    public NoOpRtcStatus() {
    }

    @Override // com.edu.classroom.CounterSource
    public boolean isActive() {
        return false;
    }

    @Override // com.edu.classroom.CounterSource
    public void reset() {
    }

    @Override // com.edu.classroom.CounterSource
    @Nullable
    public MutableLiveData<Integer> getCounter() {
        // Returns null rather than an empty LiveData, as the Nullable annotation warns.
        return null;
    }
}
