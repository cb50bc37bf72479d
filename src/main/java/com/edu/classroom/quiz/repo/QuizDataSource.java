package com.edu.classroom.quiz.repo;

/**
 * Empty marker interface; implementers gain no methods from it.
 */
public interface QuizDataSource {
}
