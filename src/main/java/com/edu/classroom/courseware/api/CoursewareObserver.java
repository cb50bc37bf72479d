package com.edu.classroom.courseware.api;

import androidx.lifecycle.LiveData;

import com.edu.classroom.courseware.api.provider.entity.KeynotePage;

import org.jetbrains.annotations.NotNull;

/**
 * The courseware page the class is on, as it changes.
 */
public interface CoursewareObserver {
    @NotNull
    LiveData<KeynotePage> getKeynotePageLiveData();
}
