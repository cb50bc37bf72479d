/*
 * Holds one quiz on the client. Gson fills the id and question list from snake_case keys and
 * matches the remaining fields by their Java names. Status has a setter, and isInteractive and
 * toString read the other fields.
 */
package com.edu.classroom.quiz.api.model;

import androidx.annotation.NonNull;

import com.edu.classroom.quiz.api.QuizStatus;
import com.google.gson.annotations.SerializedName;

import edu.drariza.quiz.QuestionMode;
import edu.drariza.quiz.QuestionSource;
import edu.drariza.quiz.UserQuizRecord;

import java.util.List;

public class QuizInfo {
    /**
     * Gson reads the JSON key quiz_id into this field, so the annotation value, not the field
     * name, must match the server.
     */
    @SerializedName("quiz_id")
    private String quizId;

    /**
     * The elements are untyped, so Gson produces its default shapes, such as maps for JSON
     * objects.
     */
    @SerializedName("question_list")
    private List<Object> questionList;

    /**
     * Starts as QuizUnInit until setQuizStatus replaces it, and a null passed there is stored
     * unchanged.
     */
    private QuizStatus quizStatus = QuizStatus.QuizUnInit;

    private QuestionMode questionMode;

    private boolean finished;

    private UserQuizRecord userQuizRecord;

    public QuizInfo() {
        QuestionSource questionSource = QuestionSource.EMQuestion;
    }

    public String getQuizId() {
        return quizId;
    }

    /**
     * True for both the Interactive and the Cocos mode; a null mode gives false.
     */
    public boolean isInteractive() {
        return questionMode == QuestionMode.Interactive
                || questionMode == QuestionMode.Cocos;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setQuizStatus(QuizStatus status) {
        quizStatus = status;
    }

    @Override
    @NonNull
    public String toString() {
        // Leaves out the question list and the finished flag.
        return "QuizInfo[ quizId:" + quizId
                + " questionMode:" + questionMode
                + " quizStatus:" + quizStatus
                + " userQuizRecord:" + userQuizRecord
                + "]";
    }
}
