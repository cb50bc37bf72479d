/*
 * Builds a LiveGestureManagerImpl for Dagger from six providers: message session, group state
 * manager, gesture service, RTC API, quiz info and sign-in status. All six go straight into the
 * constructor through newInstance, with no field injection afterward, so the manager has every
 * dependency once its constructor runs. Each get call reads every provider once and returns a new
 * manager.
 */
package com.edu.classroom.gesture;

import com.edu.classroom.gesture.impl.GestureService;
import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.fsm.GroupStateManager;
import com.edu.classroom.quiz.api.QuizInfoProvider;
import com.edu.classroom.rtc.api.RtcApi;
import com.edu.classroom.signin.config.SignInStatusSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LiveGestureManagerFactory implements Factory<LiveGestureManagerImpl> {
  private final Provider<MessageSession> messageProvider;

  /**
   * Supplies the GroupStateManager, which is passed second to the constructor.
   */
  private final Provider<GroupStateManager> fsmProvider;

  private final Provider<GestureService> gestureServiceProvider;

  private final Provider<RtcApi> rtcProvider;

  private final Provider<QuizInfoProvider> quizProvider;

  private final Provider<SignInStatusSource> signinProvider;

  public LiveGestureManagerFactory(Provider<MessageSession> messageProvider,
      Provider<GroupStateManager> fsmProvider, Provider<GestureService> gestureServiceProvider,
      Provider<RtcApi> rtcProvider, Provider<QuizInfoProvider> quizProvider,
      Provider<SignInStatusSource> signinProvider) {
    this.messageProvider = messageProvider;
    this.fsmProvider = fsmProvider;
    this.gestureServiceProvider = gestureServiceProvider;
    this.rtcProvider = rtcProvider;
    this.quizProvider = quizProvider;
    this.signinProvider = signinProvider;
  }

  public static LiveGestureManagerFactory create(Provider<MessageSession> messageProvider,
      Provider<GroupStateManager> fsmProvider, Provider<GestureService> gestureServiceProvider,
      Provider<RtcApi> rtcProvider, Provider<QuizInfoProvider> quizProvider,
      Provider<SignInStatusSource> signinProvider) {
    return new LiveGestureManagerFactory(messageProvider, fsmProvider, gestureServiceProvider, rtcProvider, quizProvider, signinProvider);
  }

  /**
   * The GestureService arrives as the parameter named scene and goes in third position. Keep this
   * order in step with the LiveGestureManagerImpl constructor when adding dependencies.
   */
  public static LiveGestureManagerImpl newInstance(MessageSession message, GroupStateManager fsm,
      GestureService scene, RtcApi rtc, QuizInfoProvider quiz, SignInStatusSource signin) {
    return new LiveGestureManagerImpl(message, fsm, scene, rtc, quiz, signin);
  }

  @Override
  public LiveGestureManagerImpl get() {
    // The providers are read in constructor order on every call, so nothing is cached between
    // managers.
    return newInstance(messageProvider.get(), fsmProvider.get(), gestureServiceProvider.get(), rtcProvider.get(), quizProvider.get(), signinProvider.get());
  }
}
