/*
 * Exposes the current quiz through a LiveData that implementers promise is never null.
 */
package com.edu.classroom.quiz.api;

import androidx.lifecycle.LiveData;

import com.edu.classroom.quiz.api.model.QuizInfo;

import org.jetbrains.annotations.NotNull;

public interface QuizInfoProvider {

    @NotNull
    LiveData<QuizInfo> getQuizInfo();
}
