/*
 * Builds a ScopedQuizManager on each get call. It constructs the manager from the room id and a
 * StimulateObserver, writes the FsmManager, QuizDataSource, CoursewareObserver, MessageSession and
 * PageDataProvider into its base-class fields through QuizManagerMembersInjector, and then calls
 * init. Every provider is read on each get, so whether managers share collaborators depends on the
 * providers' own scopes.
 */
package com.edu.classroom.quiz;

import com.edu.classroom.courseware.api.CoursewareObserver;
import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.page.api.PageDataProvider;
import com.edu.classroom.quiz.repo.QuizDataSource;
import com.edu.classroom.stimulate.common.StimulateObserver;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Implementing Factory lets Dagger obtain managers through get; create and the constructor only
 * store the providers and do not read them.
 */
public final class QuizPresenterFactory
  implements Factory<ScopedQuizManager>
{
  private final Provider<String> roomIdProvider;
  private final Provider<StimulateObserver> stimulateProvider;
  private final Provider<FsmManager> fsmProvider;
  private final Provider<QuizDataSource> repoProvider;
  private final Provider<CoursewareObserver> coursewareProvider;
  private final Provider<MessageSession> messageProvider;
  private final Provider<PageDataProvider> pageProvider;
  
  public QuizPresenterFactory(Provider<String> roomIdProvider, Provider<StimulateObserver> stimulateProvider, Provider<FsmManager> fsmProvider, Provider<QuizDataSource> repoProvider, Provider<CoursewareObserver> coursewareProvider, Provider<MessageSession> messageProvider, Provider<PageDataProvider> pageProvider)
  {
    this.roomIdProvider = roomIdProvider;
    this.stimulateProvider = stimulateProvider;
    this.fsmProvider = fsmProvider;
    this.repoProvider = repoProvider;
    this.coursewareProvider = coursewareProvider;
    this.messageProvider = messageProvider;
    this.pageProvider = pageProvider;
  }
  
  public static QuizPresenterFactory create(Provider<String> roomIdProvider, Provider<StimulateObserver> stimulateProvider, Provider<FsmManager> fsmProvider, Provider<QuizDataSource> repoProvider, Provider<CoursewareObserver> coursewareProvider, Provider<MessageSession> messageProvider, Provider<PageDataProvider> pageProvider)
  {
    return new QuizPresenterFactory(roomIdProvider, stimulateProvider, fsmProvider, repoProvider, coursewareProvider, messageProvider, pageProvider);
  }
  
  /**
   * Constructs only: the five fields stay unset and init does not run, so a caller that uses this
   * must inject them and call init in the same order get uses.
   */
  public static ScopedQuizManager newInstance(String roomId, StimulateObserver stimulateObserver)
  {
    return new ScopedQuizManager(roomId, stimulateObserver);
  }
  
  @Override
  public ScopedQuizManager get()
  {
    // If any provider throws, get stops there and init never runs on the half-built manager.
    ScopedQuizManager quizManager = newInstance(this.roomIdProvider.get(), this.stimulateProvider.get());
    QuizManagerMembersInjector.injectFsm(quizManager, this.fsmProvider.get());
    QuizManagerMembersInjector.injectRepo(quizManager, this.repoProvider.get());
    QuizManagerMembersInjector.injectCourseware(quizManager, this.coursewareProvider.get());
    QuizManagerMembersInjector.injectMessage(quizManager, this.messageProvider.get());
    // The page provider is the last field set before init, the same order QuizControllerFactory
    // uses but without its dependency step.
    QuizManagerMembersInjector.injectPageApi(quizManager, this.pageProvider.get());
    // Starts its streams once every field is set, as an @Inject method would run after the fields.
    quizManager.init();
    return quizManager;
  }
}
