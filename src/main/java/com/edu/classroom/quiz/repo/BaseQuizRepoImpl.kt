package com.edu.classroom.quiz.repo

import com.edu.classroom.base.network.ServiceLocator
import com.edu.classroom.quiz.api.apiservice.QuizService

abstract class BaseQuizRepoImpl(
    private val retrofit: ServiceLocator
) : QuizDataSource {
    /**
     * The service is only created on first access to quizApi, so building this repo never touches
     * the service locator.
     */
    private val quizApi by lazy {
        retrofit.getService(QuizService::class.java)
    }
}
