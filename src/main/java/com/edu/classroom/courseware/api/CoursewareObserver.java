package com.edu.classroom.courseware.api;

import androidx.lifecycle.LiveData;

import com.edu.classroom.courseware.api.provider.entity.KeynotePage;

import edu.drariza.page.Page;

import io.reactivex.Observable;

import org.jetbrains.annotations.NotNull;

/**
 * The courseware page the class is on, as it changes.
 */
public interface CoursewareObserver {
    @NotNull
    LiveData<KeynotePage> getKeynotePageLiveData();

    /** Each courseware page shown, as the server's page (the quiz manager reads its quiz). */
    @NotNull
    Observable<Page> observeSelectedPage();
}
