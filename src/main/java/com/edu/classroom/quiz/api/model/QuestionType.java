/*
 * An empty annotation with no members; without @Retention it has class retention, so reflection
 * can't see it.
 */
package com.edu.classroom.quiz.api.model;

public @interface QuestionType {}
