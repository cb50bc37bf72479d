package com.edu.classroom.quiz.repo;

import com.edu.classroom.quiz.api.model.QuizInfo;

import edu.drariza.quiz.GetUserFullQuizRecordResponse;
import edu.drariza.quiz.SubmitQuizResponse;
import edu.drariza.quiz.SubmitQuizType;
import edu.drariza.quiz.UserQuizAnswer;

import io.reactivex.Single;

import java.util.List;

import kotlin.Pair;

/**
 * The quiz manager's calls to the quiz server: the room's quizzes with the user's full record, and
 * a submit.
 */
public interface QuizDataSource {
    Single<Pair<GetUserFullQuizRecordResponse, List<QuizInfo>>> getFullQuizRecord();

    Single<SubmitQuizResponse> submitQuiz(String roomId, String quizId, UserQuizAnswer answer, SubmitQuizType submitType, long costTimeMs);
}
