/*
 * Builds an InjectedQuizManager in a fixed order. It constructs the manager from the room id
 * string and a StimulateObserver, sets five BaseQuizManagerImpl fields through
 * QuizManagerMembersInjector, sets the dependency field through QuizConfigInjector, and then calls
 * init. Each get creates a new manager and reads every provider anew. The static newInstance only
 * constructs, so a caller that uses it directly must inject the fields and call init itself.
 */
package com.edu.classroom.quiz;

import com.edu.classroom.courseware.api.CoursewareObserver;
import com.edu.classroom.di.PlaybackListener;
import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.page.api.PageDataProvider;
import com.edu.classroom.quiz.repo.QuizDataSource;
import com.edu.classroom.stimulate.common.StimulateObserver;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Same as QuizPresenterFactory, plus a PlaybackListener injected into the dependency field.
 */
public final class QuizControllerFactory
  implements Factory<InjectedQuizManager>
{
  /**
   * Supplies the room id string that is passed to the constructor.
   */
  private final Provider<String> roomIdProvider;
  private final Provider<StimulateObserver> stimulateProvider;
  private final Provider<FsmManager> fsmProvider;
  private final Provider<QuizDataSource> repoProvider;
  private final Provider<CoursewareObserver> coursewareProvider;
  private final Provider<MessageSession> messageProvider;
  private final Provider<PageDataProvider> pageProvider;
  /**
   * Source of the PlaybackListener written into the dependency field, the one field
   * QuizPresenterFactory does not set.
   */
  private final Provider<PlaybackListener> configProvider;
  
  public QuizControllerFactory(Provider<String> roomIdProvider, Provider<StimulateObserver> stimulateProvider, Provider<FsmManager> fsmProvider, Provider<QuizDataSource> repoProvider, Provider<CoursewareObserver> coursewareProvider, Provider<MessageSession> messageProvider, Provider<PageDataProvider> pageProvider, Provider<PlaybackListener> configProvider)
  {
    this.roomIdProvider = roomIdProvider;
    this.stimulateProvider = stimulateProvider;
    this.fsmProvider = fsmProvider;
    this.repoProvider = repoProvider;
    this.coursewareProvider = coursewareProvider;
    this.messageProvider = messageProvider;
    this.pageProvider = pageProvider;
    this.configProvider = configProvider;
  }
  
  public static QuizControllerFactory create(Provider<String> roomIdProvider, Provider<StimulateObserver> stimulateProvider, Provider<FsmManager> fsmProvider, Provider<QuizDataSource> repoProvider, Provider<CoursewareObserver> coursewareProvider, Provider<MessageSession> messageProvider, Provider<PageDataProvider> pageProvider, Provider<PlaybackListener> configProvider)
  {
    return new QuizControllerFactory(roomIdProvider, stimulateProvider, fsmProvider, repoProvider, coursewareProvider, messageProvider, pageProvider, configProvider);
  }
  
  /**
   * Only constructs: the fields stay unset and init is not called, so a caller must do both in the
   * order get uses.
   */
  public static InjectedQuizManager newInstance(String roomId, StimulateObserver stimulateObserver)
  {
    return new InjectedQuizManager(roomId, stimulateObserver);
  }
  
  @Override
  public InjectedQuizManager get()
  {
    // Providers are read in this order, so one that throws stops the build before later providers
    // are asked and before init runs.
    InjectedQuizManager quizManager = newInstance(this.roomIdProvider.get(), this.stimulateProvider.get());
    QuizManagerMembersInjector.injectFsm(quizManager, this.fsmProvider.get());
    QuizManagerMembersInjector.injectRepo(quizManager, this.repoProvider.get());
    QuizManagerMembersInjector.injectCourseware(quizManager, this.coursewareProvider.get());
    QuizManagerMembersInjector.injectMessage(quizManager, this.messageProvider.get());
    QuizManagerMembersInjector.injectPageApi(quizManager, this.pageProvider.get());
    // Set before init, like the five base fields, so init never runs while dependency is
    // unassigned.
    QuizConfigInjector.injectConfig(quizManager, this.configProvider.get());
    // Starts its streams once every field is set, as an @Inject method would run after the fields.
    quizManager.init();
    return quizManager;
  }
}
