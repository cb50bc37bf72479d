/*
 * Static setters that each write one collaborator into a field of a BaseQuizManagerImpl, so they
 * work for both ScopedQuizManager and InjectedQuizManager. The factories call them right after
 * construction and before init. Their order among themselves does not matter, since each one
 * touches a separate field.
 */
package com.edu.classroom.quiz;

import com.edu.classroom.courseware.api.CoursewareObserver;
import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.page.api.PageDataProvider;
import com.edu.classroom.quiz.repo.QuizDataSource;

import dagger.internal.InjectedFieldSignature;

public final class QuizManagerMembersInjector
{
  @InjectedFieldSignature("com.edu.classroom.quiz.BaseQuizManagerImpl.coursewareManager")
  public static void injectCourseware(BaseQuizManagerImpl manager, CoursewareObserver coursewareManager)
  {
    manager.coursewareManager = coursewareManager;
  }
  
  @InjectedFieldSignature("com.edu.classroom.quiz.BaseQuizManagerImpl.fsmManager")
  public static void injectFsm(BaseQuizManagerImpl manager, FsmManager fsmManager)
  {
    manager.fsmManager = fsmManager;
  }
  
  @InjectedFieldSignature("com.edu.classroom.quiz.BaseQuizManagerImpl.messageManager")
  public static void injectMessage(BaseQuizManagerImpl manager, MessageSession messageManager)
  {
    manager.messageManager = messageManager;
  }
  
  /**
   * Stores the PageDataProvider, whose observePageData stream the manager can subscribe to.
   */
  @InjectedFieldSignature("com.edu.classroom.quiz.BaseQuizManagerImpl.pageApi")
  public static void injectPageApi(BaseQuizManagerImpl manager, PageDataProvider pageApi)
  {
    manager.pageApi = pageApi;
  }
  
  @InjectedFieldSignature("com.edu.classroom.quiz.BaseQuizManagerImpl.quizRepo")
  public static void injectRepo(BaseQuizManagerImpl manager, QuizDataSource quizRepo)
  {
    manager.quizRepo = quizRepo;
  }
}
