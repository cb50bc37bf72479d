/*
 * Retrofit-style declarations of the quiz endpoints. Three cover group interactive events and
 * status under the courseware page path, and four cover quiz records, option submission and quiz
 * submission under the quiz path. Every method POSTs its request object as the body and returns an
 * RxJava2 Single that emits one response or one error. Each method is marked Retry(2) for the
 * network layer's RxJava2 retry adapter.
 */
package com.edu.classroom.quiz.api.apiservice;

import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.POST;
import com.edu.classroom.base.network.adapters.rxjava2.retry.Retry;

import edu.drariza.page.GetGroupInteractiveStatusRequest;
import edu.drariza.page.GetGroupInteractiveStatusResponse;
import edu.drariza.page.SubmitGroupInteractiveEventRequest;
import edu.drariza.page.SubmitGroupInteractiveEventResponse;
import edu.drariza.page.UpdateGroupInteractiveStatusRequest;
import edu.drariza.page.UpdateGroupInteractiveStatusResponse;
import edu.drariza.quiz.GetUserFullQuizRecordRequest;
import edu.drariza.quiz.GetUserFullQuizRecordResponse;
import edu.drariza.quiz.GetUserQuizRecordRequest;
import edu.drariza.quiz.GetUserQuizRecordResponse;
import edu.drariza.quiz.SubmitOptionRequest;
import edu.drariza.quiz.SubmitOptionResponse;
import edu.drariza.quiz.SubmitQuizRequest;
import edu.drariza.quiz.SubmitQuizResponse;

import io.reactivex.Single;

/**
 * Each request class pairs with the response class of the same name stem, for example
 * SubmitQuizRequest with SubmitQuizResponse. getQuizRecord and getFullQuizRecord hit separate
 * endpoints and return different response types, so switching one for the other changes what the
 * caller must read.
 */
public interface QuizService {

    /**
     * 提交课上练习
     * uri=/classroom/courseware/page/v1/submit_group_interactive_event/
     */
    @Retry(2)
    @POST("/classroom/courseware/page/v1/submit_group_interactive_event/")
    Single<SubmitGroupInteractiveEventResponse> submitGroupInteractiveEvent(@Body SubmitGroupInteractiveEventRequest request);


    /**
     * 获取课上练习状态
     * uri=/classroom/courseware/page/v1/get_group_interactive_status/
     */
    @Retry(2)
    @POST("/classroom/courseware/page/v1/get_group_interactive_status/")
    Single<GetGroupInteractiveStatusResponse> getGroupInteractiveStatus(@Body GetGroupInteractiveStatusRequest request);

    /**
     * 更新课上练习状态
     * uri=/classroom/courseware/page/v1/update_group_interactive_status/
     */
    @Retry(2)
    @POST("/classroom/courseware/page/v1/update_group_interactive_status/")
    Single<UpdateGroupInteractiveStatusResponse> updateGroupInteractiveStatus(@Body UpdateGroupInteractiveStatusRequest request);

    /**
     * 获取用户的题目作答记录
     */
    @Retry(2)
    @POST("/classroom/courseware/quiz/v1/user_quiz_record/")
    Single<GetUserQuizRecordResponse> getQuizRecord(@Body GetUserQuizRecordRequest request);

    /**
     * 提交题目作答结果。
     */
    @Retry(2)
    @POST("/classroom/courseware/quiz/v1/submit_quiz/")
    Single<SubmitQuizResponse> submitQuiz(@Body SubmitQuizRequest request);

    /**
     * 提交题目选项。
     */
    @Retry(2)
    @POST("/classroom/courseware/quiz/v1/submit_option/")
    Single<SubmitOptionResponse> submitQuizOption(@Body SubmitOptionRequest request);

    /**
     * 获取用户完整的作答记录。
     */
    @Retry(2)
    @POST("/classroom/courseware/quiz/v1/user_full_quiz_record/")
    Single<GetUserFullQuizRecordResponse> getFullQuizRecord(@Body GetUserFullQuizRecordRequest request);


}
