/*
 * Wires one classroom's object graph with Dagger's provider helpers and hands a fixed set of
 * services to callers through getServices. The Builder collects a room id, user id, app id,
 * interval, client type, scene and a BaseComponent, and the constructor then runs initialize and
 * initialize2, which turn those values into providers. Those providers are chained into message
 * dispatching, state machines, room lifecycle, media, stream and classroom tool managers. Most
 * managers are wrapped in DoubleCheck, so inside one component each is created on the first get()
 * and reused afterwards. BaseComponent values reach the graph through small adapter providers that
 * reject null.
 */
package com.edu.classroom.core;

import android.content.Context;

import com.edu.aperture.FuncAuthManager;
import com.edu.aperture.StreamControllerFactory;
import com.edu.aperture.SmallGroupFsmManagerImpl;
import com.edu.aperture.SwitchableRtcEventHandlerFactory;
import com.edu.aperture.TeacherFsmManager;
import com.edu.aperture.TeacherFsmManagerFactory;
import com.edu.aperture.PlaybackStreamProviderFactory;
import com.edu.aperture.PlaybackStreamProvider;
import com.edu.classroom.airecord.AIRecordVideoController;
import com.edu.classroom.asr.ClassroomASRManager;
import com.edu.classroom.authorize.AuthorizeManager;
import com.edu.classroom.authorize.GroupAuthManagerImpl;
import com.edu.classroom.base.account.AccountInfo;
import com.edu.classroom.base.config2.ConfigManager;
import com.edu.classroom.base.di.BaseComponent;
import com.edu.classroom.base.setting.ClassroomSettings;
import com.edu.classroom.board.DefaultBoardManager;
import com.edu.classroom.board.DoodleDataProviderImpl;
import com.edu.classroom.board.DoodleDataSenderImpl;
import com.edu.classroom.board.repo.BoardProvider;
import com.edu.classroom.board.repo.LiveBoardRepo;
import com.edu.classroom.classvideo.ClassVideoRepoImpl;
import com.edu.classroom.classvideo.VideoHelperImpl;
import com.edu.classroom.classvideo.VideoManagerImpl;
import com.edu.classroom.classvideo.VideoMessageHelper;
import com.edu.classroom.core.lag.LagMonitor;
import com.edu.classroom.courseware.LiveCoursewareManagerImpl;
import com.edu.classroom.courseware.repo.CoursewareRepoImpl;
import com.edu.classroom.follow.AudioFollowManager;
import com.edu.classroom.gesture.LiveGestureManagerImpl;
import com.edu.classroom.message.MessageDispatcherImpl;
import com.edu.classroom.message.decoder.UserMessageDecoderFactory;
import com.edu.classroom.message.fsm.FsmManagerImpl;
import com.edu.classroom.message.fsm.GroupStateManagerImpl;
import com.edu.classroom.message.fsm.SpectatorStateMessageManagerImpl;
import com.edu.classroom.message.fsm.SpectatorStateMessageManagerImplFactory;
import com.edu.classroom.message.fsm.UserStateManagerImpl;
import com.edu.classroom.page.PageManagerImpl;
import com.edu.classroom.page.UploadPhotoRepoImpl;
import com.edu.classroom.room.LiveRoomManager;
import com.edu.classroom.room.RoomAuxFactory;
import com.edu.classroom.room.RoomManager;
import com.edu.classroom.room.RoomLifecycleObserver;
import com.edu.classroom.room.RoomSyncLifecycleObserver;
import com.edu.classroom.room.statistics.RoomEnvStatisticsManager;
import com.edu.classroom.rtc.manager.BaseRtcManager;
import com.edu.classroom.stimulate.StimulateManagerImpl;
import com.edu.classroom.tools.MarkProvider;
import com.edu.classroom.tools.dark.manager.DarkManagerImpl;
import com.edu.classroom.user.UserInfoManager;
import com.edu.classroom.user.repo.UserRepositoryImpl;
import com.edu.classroom.vote.manager.LiveVoteManagerImpl;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import edu.drariza.common.ClientType;

import java.util.Map;

import javax.inject.Provider;

/**
 * One instance holds the providers for one room, so building two components, even from identical
 * Builder values, gives two independent sets of cached managers.
 */
public final class ClassroomComponentImpl implements ClassroomComponent {

  /**
   * Every Provider field is raw-typed and is assigned during construction by initialize or
   * initialize2, not later. The (Provider) casts at call sites exist because of these raw types,
   * so the compiler does not check element types; a provider of the wrong type would show up only
   * as a ClassCastException when a consumer calls get().
   */
  private Provider networkProvider;

  private Provider gestureServiceProvider;

  private Provider groupAuthProvider;

  private Provider userIdProvider;

  private Provider roomEnvStatisticsManagerProvider;

  private Provider configManagerProvider;

  private Provider baseRtcManagerProvider;

  private Provider contextProvider;

  private Provider stimulateManagerImplProvider;

  private Provider roomRepositoryProvider;

  private Provider stimulateManagerProvider;

  private Provider userStateManagerProvider;

  private Provider quizDataSourceProvider;

  private Provider groupStateManagerProvider;

  private Provider quizRepoProvider;

  private Provider spectatorStateManagerProvider;

  private Provider coursewareRepoProvider;

  private Provider classroomSettingsProvider;

  private Provider liveCoursewareManagerProvider;

  private Provider accountInfoProvider;

  private Provider quizManagerProvider;

  private Provider liveBoardRepoProvider;

  private Provider signInApiProvider;

  private Provider doodleDataProvider;

  private Provider liveSignInManagerProvider;

  private Provider doodleDataSenderProvider;

  private Provider signInManagerProvider;

  private Provider pageManagerProvider;

  private Provider liveGestureManagerProvider;

  private Provider authorizeManagerProvider;

  private Provider gestureManagerProvider;

  private Provider authorizeApiProvider;

  /**
   * Set of the twenty room lifecycle observers. It is handed as a provider to the live room
   * manager and is not exposed through getServices.
   */
  private Provider roomLifecycleObserversProvider;

  private Provider boardProvider;

  /**
   * Set of the three room sync observers, also handed only to the live room manager.
   */
  private Provider roomSyncObserversProvider;

  private Provider defaultBoardManagerProvider;

  private Provider liveRoomManagerProvider;

  private Provider boardManagerProvider;

  private Provider handUpClientSourceProvider;

  private Provider voteRepositoryProvider;

  private Provider handUpManagerImplProvider;

  private Provider liveVoteManagerProvider;

  private Provider handUpManagerProvider;

  private Provider voteManagerProvider;

  private Provider imManagerProvider;

  private Provider buzzerRepositoryProvider;

  private Provider followRepoProvider;

  private Provider defaultBuzzerManagerProvider;

  private Provider audioFollowManagerProvider;

  private Provider buzzerManagerProvider;

  private Provider followManagerProvider;

  private Provider asrManagerProvider;

  private Provider feedbackRepositoryProvider;

  /**
   * Fixed-value provider around the room id from the Builder. Almost every manager factory
   * receives it, so it has to be assigned before any of them are wired.
   */
  private Provider roomIdProvider;

  private Provider asrProcessorProvider;

  private Provider feedbackServiceProvider;

  private Provider clientTypeProvider;

  private Provider asrObserverProvider;

  private Provider classVideoRepoProvider;

  private Provider uploadPageHandlerProvider;

  private Provider surveyApiProvider;

  private Provider videoMessageHelperProvider;

  private Provider capturePhotoHandlerProvider;

  private Provider surveyManagerDefaultProvider;

  private Provider videoMessageApiProvider;

  private Provider interactiveStatusHandlerProvider;

  private Provider surveyManagerProvider;

  private Provider videoPlayerProvider;

  private Provider interactiveEventHandlerProvider;

  private Provider userRepositoryImplProvider;

  private Provider videoHelperImplProvider;

  private Provider updateEquipmentHandlerProvider;

  private Provider userRepositoryProvider;

  private Provider videoHelperProvider;

  private Provider userWindowModeHandlerProvider;

  private Provider userInfoManagerProvider;

  private Provider videoManagerImplProvider;

  private Provider groupInteractiveEventHandlerProvider;

  private Provider markProvider;

  private Provider videoManagerProvider;

  private Provider groupInteractiveStatusHandlerProvider;

  private Provider envelopeRepoProvider;

  private Provider spectatorManagerProvider;

  private Provider quizStimulateHandlerProvider;

  private Provider envelopeManagerImplProvider;

  private Provider roomStatusProvider;

  private Provider clearHandUpHandlerProvider;

  private Provider envelopeManagerProvider;

  private Provider teacherFsmManagerProvider;

  private Provider handUpHandlerProvider;

  private Provider aiRecordTimerProvider;

  private Provider textureManagerProvider;

  private Provider handUpStatisticHandlerProvider;

  private Provider aiRecordPlayStatusLoggerProvider;

  private Provider privateChatDispatcherProvider;

  private Provider studentListHandlerProvider;

  /**
   * Holds the value passed to setTimestamp. Only the playback session factory receives it.
   */
  private Provider averageIntervalNsProvider;

  private Provider privateChatProvider;

  private Provider userCameraStateHandlerProvider;

  /**
   * Cached playback session. The playback stream provider, the private chat provider and every
   * PlayerEventRelay built in this class read from this one instance.
   */
  private Provider playbackProvider;

  private Provider lagMonitorProvider;

  private Provider userListMetaHandlerProvider;

  private Provider aiRecordVideoControllerProvider;

  private Provider uploadPhotoRepoImplProvider;

  private Provider signStatisticHandlerProvider;

  private Provider aiRecordObserverProvider;

  private Provider uploadPhotoRepoProvider;

  private Provider darkRoomHandlerProvider;

  /**
   * Not wrapped in DoubleCheck, so this component adds no caching. The aperture session, room
   * statistics, IM, follow and video managers each receive this provider itself rather than a
   * shared relay object.
   */
  private Provider playerEventRelayProvider;

  private Provider classGameManagerImplProvider;

  private Provider playerHandlerProvider;

  private Provider streamUpdaterProvider;

  private Provider classGameProvider;

  private Provider gestureStatisticsHandlerProvider;

  private Provider streamControllerProvider;

  private Provider darkManagerImplProvider;

  /**
   * Built from 39 keyed providers. Each get() on it assembles a map by calling get() on every
   * entry's provider again.
   */
  private Provider handlerMapProvider;

  private Provider apertureFsmManagerProvider;

  private Provider darkManagerProvider;

  /**
   * Cached dispatcher that owns the handler map. Nearly every manager in the graph receives this
   * same instance.
   */
  private Provider messageDispatcherProvider;

  private Provider userStreamManagerProvider;

  private Provider handUpExtensionProvider;

  private Provider messageManagerProvider;

  private Provider rotateApertureFsmManagerProvider;

  private Provider funcAuthManagerProvider;

  /**
   * Built from 20 keyed field decoders and given only to the fsm manager.
   */
  private Provider fsmHandlerMapProvider;

  private Provider rotateFsmProvider;

  private Provider funcAuthProvider;

  /**
   * Cached fsm manager that combines the dispatcher, the field decoder map, a message repo and the
   * room id. Most managers depend on it, so it has to be assigned early in initialize.
   */
  private Provider fsmManagerProvider;

  private Provider smallGroupFsmManagerProvider;

  private Provider groupAuthManagerImplProvider;

  /**
   * Returns a new Builder on each call, so values set on one builder never leak into another.
   */
  public static ClassroomComponent.ClassroomComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Calls get() on the cached playback session and the cached AI record timer and wraps them in a
   * new relay. Each call therefore yields a distinct relay object around the same two shared
   * instances.
   */
  private com.edu.classroom.airecord.inject.PlayerEventRelay createAiRecordService() {
    return new com.edu.classroom.airecord.inject.PlayerEventRelay((com.edu.classroom.playback.PlaybackController) playbackProvider.get(), (com.edu.classroom.airecord.timer.AIRecordTimer) aiRecordTimerProvider.get());
  }

  /**
   * Links the first half of the graph. Statement order matters here: each factory's create()
   * captures the Provider object it is given at that moment. A field passed before it is assigned
   * would be stored as null inside that factory and would fail only on a later get(). initialize2
   * reads fields set here, such as the fsm manager, live room manager, playback session and stream
   * providers, so the constructor must call this method first.
   */
  private void initialize(final BaseComponent baseComponentParam,
      final String roomIdParam, final String userIdParam, final String appIdParam,
      final Long averageIntervalNsParam, final ClientType typeParam, final Scene sceneParam) {
    // The room id and client type are wrapped first because the maps, the fsm manager, the
    // repositories and most managers below take them.
    this.roomIdProvider = InstanceFactory.create(roomIdParam);
    this.clientTypeProvider = InstanceFactory.create(typeParam);
    // Handler providers that get their own field are cached, so rebuilding the handler map returns
    // the same handler objects each time. Entries put into the map straight from create() or
    // getInstance() get no caching from this component.
    this.uploadPageHandlerProvider = DoubleCheck.provider(com.edu.classroom.courseware.factory.ImageModelFactory.create());
    this.capturePhotoHandlerProvider = DoubleCheck.provider(com.edu.classroom.courseware.factory.CoursewareModelFactory.create());
    this.interactiveStatusHandlerProvider = DoubleCheck.provider(com.edu.classroom.courseware.factory.SlideModelFactory.create());
    this.interactiveEventHandlerProvider = DoubleCheck.provider(com.edu.classroom.courseware.factory.PageModelFactory.create());
    this.updateEquipmentHandlerProvider = DoubleCheck.provider(com.edu.classroom.courseware.factory.CourseModelFactory.create());
    this.userWindowModeHandlerProvider = DoubleCheck.provider(com.edu.classroom.courseware.factory.TextModelFactory.create());
    this.groupInteractiveEventHandlerProvider = DoubleCheck.provider(com.edu.classroom.quiz.decoder.QuizCoreFactory.create());
    this.groupInteractiveStatusHandlerProvider = DoubleCheck.provider(com.edu.classroom.quiz.decoder.QuizAuxFactory.create());
    this.quizStimulateHandlerProvider = DoubleCheck.provider(com.edu.classroom.quiz.decoder.QuizStateFactory.create());
    this.clearHandUpHandlerProvider = DoubleCheck.provider(com.edu.classroom.tools.handup.decoder.RosterMemberFactory.create());
    this.handUpHandlerProvider = DoubleCheck.provider(com.edu.classroom.tools.handup.decoder.RosterFactory.create());
    this.handUpStatisticHandlerProvider = DoubleCheck.provider(com.edu.classroom.tools.handup.NotesFactory.create());
    this.studentListHandlerProvider = DoubleCheck.provider(com.edu.classroom.user.channel.UserPresenterFactory.create());
    this.userCameraStateHandlerProvider = DoubleCheck.provider(com.edu.classroom.user.channel.UserTrackerFactory.create());
    this.userListMetaHandlerProvider = DoubleCheck.provider(com.edu.classroom.user.channel.UserEventBusFactory.create());
    this.signStatisticHandlerProvider = DoubleCheck.provider(com.edu.classroom.signin.decoder.SignInCacheFactory.create());
    this.darkRoomHandlerProvider = DoubleCheck.provider(com.edu.classroom.tools.darkroom.decoder.StreamFactory.create());
    this.playerHandlerProvider = DoubleCheck.provider(com.edu.classroom.classvideo.player.ClassVideoControllerFactory.create());
    this.gestureStatisticsHandlerProvider = DoubleCheck.provider(com.edu.classroom.gesture.impl.GestureRecordFactory.create());
    // The size hint 39 matches the 39 put calls below. Keys are strings, and a repeated key would
    // replace the earlier provider, so each key must stay unique within this map. The strings
    // board, chat and player also appear in the fsm map, which is a separate map, so they do not
    // clash.
    MapFactory.Builder handlerMapBuilder = MapFactory.builder(39);
    handlerMapBuilder.put("kick_out", com.edu.classroom.room.RoomFsmFactory.getInstance());
    handlerMapBuilder.put("user_fallback", RoomAuxFactory.getInstance());
    handlerMapBuilder.put("fsm", com.edu.classroom.message.decoder.MessageDecoderFactory.getInstance());
    handlerMapBuilder.put("user_state", UserMessageDecoderFactory.getInstance());
    handlerMapBuilder.put("group_state", com.edu.classroom.message.decoder.MessageTypeDecoderFactory.getInstance());
    handlerMapBuilder.put("group_state_seq_id", com.edu.classroom.message.decoder.ChannelStateDecoderFactory.getInstance());
    handlerMapBuilder.put("fsm_version", com.edu.classroom.message.decoder.MessageParserFactory.getInstance());
    handlerMapBuilder.put("user_state_version", com.edu.classroom.message.decoder.SpectatorMessageDecoderFactory.getInstance());
    handlerMapBuilder.put("spectator_state", com.edu.classroom.message.decoder.ChannelMessageDecoderFactory.getInstance());
    handlerMapBuilder.put("spectator_state_version", com.edu.classroom.message.decoder.GroupMessageDecoderFactory.getInstance());
    handlerMapBuilder.put("upload_page", uploadPageHandlerProvider);
    handlerMapBuilder.put("capture_photo", capturePhotoHandlerProvider);
    handlerMapBuilder.put("interactive_status", interactiveStatusHandlerProvider);
    handlerMapBuilder.put("interactive_event", interactiveEventHandlerProvider);
    handlerMapBuilder.put("update_equipment", updateEquipmentHandlerProvider);
    handlerMapBuilder.put("user_window_mode_change", userWindowModeHandlerProvider);
    handlerMapBuilder.put("group_interactive_event", groupInteractiveEventHandlerProvider);
    handlerMapBuilder.put("group_interactive_status", groupInteractiveStatusHandlerProvider);
    handlerMapBuilder.put("quiz_stimulate", quizStimulateHandlerProvider);
    handlerMapBuilder.put("clear_handup", clearHandUpHandlerProvider);
    handlerMapBuilder.put("hand_up", handUpHandlerProvider);
    handlerMapBuilder.put("hand_up_statistic", handUpStatisticHandlerProvider);
    handlerMapBuilder.put("board", com.edu.classroom.board.converter.BoardHelperFactory.create());
    handlerMapBuilder.put("trace", com.edu.classroom.board.converter.BoardPresenterFactory.create());
    handlerMapBuilder.put("chat", com.edu.classroom.im.decoder.ChatDecoderFactory.create());
    handlerMapBuilder.put("call_one", com.edu.classroom.im.decoder.CallOneDecoderFactory.create());
    handlerMapBuilder.put("wall_chat_list", com.edu.classroom.im.decoder.WallChatListDecoderFactory.create());
    handlerMapBuilder.put("attention_student_v2", com.edu.classroom.im.decoder.AttentionStudentDecoderFactory.create());
    handlerMapBuilder.put("prohibit_class_hint", com.edu.classroom.im.decoder.ProhibitClassHintDecoderFactory.create());
    handlerMapBuilder.put("vote_group_stat", com.edu.classroom.vote.decoder.VoteGroupStatDecoderFactory.create());
    handlerMapBuilder.put("student_list", studentListHandlerProvider);
    handlerMapBuilder.put("user_camera_or_microphone_state_change", userCameraStateHandlerProvider);
    handlerMapBuilder.put("user_list_meta", userListMetaHandlerProvider);
    handlerMapBuilder.put("sign_statistic", signStatisticHandlerProvider);
    handlerMapBuilder.put("dark_room", darkRoomHandlerProvider);
    handlerMapBuilder.put("stimulate_to_one", com.edu.classroom.stimulate.decoder.StimulateItemFactory.create());
    handlerMapBuilder.put("stimulate_to_group", com.edu.classroom.stimulate.decoder.StimulateStateFactory.create());
    handlerMapBuilder.put("player", playerHandlerProvider);
    handlerMapBuilder.put("gesture_statistics", gestureStatisticsHandlerProvider);
    // build() only fixes the key and provider pairs. Handler objects are produced later, when the
    // resulting provider's get() is called.
    this.handlerMapProvider = handlerMapBuilder.build();
    // The dispatcher receives the whole map provider and is cached. The message manager wraps that
    // same cached dispatcher, so both work with one set of handlers.
    this.messageDispatcherProvider = DoubleCheck.provider(com.edu.classroom.message.MessageDispatcherImplFactory.create(handlerMapProvider));
    this.messageManagerProvider = DoubleCheck.provider(com.edu.classroom.message.MessageAdapterFactory.create(messageDispatcherProvider));
    // The size hint 20 matches the 20 put calls below. These decoders go only to the fsm manager,
    // never to the dispatcher's handler map.
    MapFactory.Builder fsmHandlerMapBuilder = MapFactory.builder(20);
    fsmHandlerMapBuilder.put("room", com.edu.classroom.room.inject.RoomStatusFieldDecoderFactory.create());
    fsmHandlerMapBuilder.put("close_info", com.edu.classroom.room.inject.CloseInfoFieldDecoderFactory.create());
    fsmHandlerMapBuilder.put("audit_info", com.edu.classroom.room.inject.AuditInfoFieldDecoderFactory.create());
    fsmHandlerMapBuilder.put("quiz", com.edu.classroom.quiz.decoder.QuizExtraFactory.create());
    fsmHandlerMapBuilder.put("board", com.edu.classroom.board.converter.BoardManagerFactory.create());
    fsmHandlerMapBuilder.put("chat", com.edu.classroom.im.decoder.ChatFsmFactory.create());
    fsmHandlerMapBuilder.put("game", com.edu.classroom.classgame.factory.GameStateFactory.create());
    fsmHandlerMapBuilder.put("vote", com.edu.classroom.vote.decoder.VoteFsmFactory.create());
    fsmHandlerMapBuilder.put("buzzer", com.edu.classroom.buzzer.fsm.BuzzerFsmFactory.create());
    fsmHandlerMapBuilder.put("follow", com.edu.classroom.follow.model.FollowStateFactory.create());
    fsmHandlerMapBuilder.put("survey", com.edu.survey.fsm.SurveyFsmFactory.create());
    fsmHandlerMapBuilder.put("page", com.edu.classroom.page.decoder.PageDataFactory.create());
    fsmHandlerMapBuilder.put("sign", com.edu.classroom.signin.decoder.SignInRecordFactory.create());
    fsmHandlerMapBuilder.put("player", com.edu.classroom.classvideo.player.ClassVideoPresenterFactory.create());
    fsmHandlerMapBuilder.put("auth_data", com.edu.classroom.authorize.fielddecoder.AuthorizeFactory.create());
    fsmHandlerMapBuilder.put("envelope", com.edu.classroom.envelope.fsm.CacheFactory.create());
    fsmHandlerMapBuilder.put("stage", com.edu.aperture.fieldcodec.StageFsmFieldDecoderFactory.create());
    fsmHandlerMapBuilder.put("equipment", com.edu.classroom.message.fsm.StateMachineFactory.getInstance());
    fsmHandlerMapBuilder.put("link_mic", com.edu.aperture.fieldcodec.LinkMicFsmFieldDecoderFactory.create());
    fsmHandlerMapBuilder.put("private_chat", com.edu.aperture.private_chat.dispatcher.PrivateChatHandlerFactory.create());
    this.fsmHandlerMapProvider = fsmHandlerMapBuilder.build();
    // Must come before pageManagerProvider and every later manager that takes fsmManagerProvider,
    // because those factories capture this field when they are created.
    this.fsmManagerProvider = DoubleCheck.provider(com.edu.classroom.message.fsm.FsmManagerImplFactory.create((Provider) messageDispatcherProvider, fsmHandlerMapProvider,
        com.edu.classroom.message.repo.LiveMessageRepoFactory.create(), roomIdProvider));
    // These four adapters read from the BaseComponent on every get() and are not cached, so a
    // consumer that calls get() twice queries the BaseComponent twice.
    this.networkProvider = new BaseNetworkProvider(baseComponentParam);
    this.userIdProvider = InstanceFactory.create(userIdParam);
    this.configManagerProvider = new ConfigManagerProvider(baseComponentParam);
    this.contextProvider = new ContextProvider(baseComponentParam);
    // The room repository is cached and needs the network, user id, config manager and context
    // adapters, so all four are assigned just above it.
    this.roomRepositoryProvider = DoubleCheck.provider(com.edu.classroom.room.repo.RoomRepositoryFactory.create(networkProvider, userIdProvider, configManagerProvider, contextProvider));
    // The user, group and spectator state managers each receive the same cached dispatcher plus
    // their own LiveMessageRepoFactory.create() result. Of the three, only the spectator manager
    // is built without the room id.
    this.userStateManagerProvider = DoubleCheck.provider(com.edu.classroom.message.fsm.UserStateManagerImplFactory.create((Provider) messageDispatcherProvider,
        com.edu.classroom.message.repo.LiveMessageRepoFactory.create(), roomIdProvider));
    this.groupStateManagerProvider = DoubleCheck.provider(com.edu.classroom.message.fsm.GroupStateManagerImplFactory.create((Provider) messageDispatcherProvider,
        com.edu.classroom.message.repo.LiveMessageRepoFactory.create(), roomIdProvider));
    this.spectatorStateManagerProvider = DoubleCheck.provider(SpectatorStateMessageManagerImplFactory.create((Provider) messageDispatcherProvider, com.edu.classroom.message.repo.LiveMessageRepoFactory.create()));
    this.classroomSettingsProvider = new ClassroomSettingsProvider(baseComponentParam);
    this.accountInfoProvider = new AccountInfoProvider(baseComponentParam);
    // The board repo, doodle data provider and doodle sender stay unscoped. Only the board manager
    // built from them is cached.
    this.liveBoardRepoProvider = com.edu.classroom.board.repo.LiveBoardRepoFactory.create(networkProvider);
    this.doodleDataProvider = com.edu.classroom.board.DoodleDataProviderFactory.create((Provider) liveBoardRepoProvider);
    this.doodleDataSenderProvider = com.edu.classroom.board.DoodleDataSenderFactory.create(networkProvider);
    this.pageManagerProvider = DoubleCheck.provider(com.edu.classroom.page.PageManagerFactory.create((Provider) fsmManagerProvider));
    this.authorizeManagerProvider = com.edu.classroom.authorize.AuthorizeManagerFactory.create(roomIdProvider, (Provider) fsmManagerProvider);
    // The authorize factory above is unscoped. This cached wrapper is what the board, courseware
    // and function-auth managers receive, so all three share one authorize instance per component.
    this.authorizeApiProvider = DoubleCheck.provider(authorizeManagerProvider);
    this.boardProvider = com.edu.classroom.board.repo.BoardProviderFactory.create(roomIdProvider, networkProvider);
    // Takes twelve providers. defaultBoardManagerProvider itself is unscoped, and only
    // boardManagerProvider, which wraps it, is placed in the lifecycle set and exposed as
    // BoardManagerImpl.
    this.defaultBoardManagerProvider = com.edu.classroom.board.DefaultBoardManagerFactory.create(roomIdProvider, contextProvider, classroomSettingsProvider, accountInfoProvider, (Provider) doodleDataProvider,
        (Provider) com.edu.classroom.board.SingletonFactory.create(), (Provider) doodleDataSenderProvider, (Provider) messageDispatcherProvider,
        (Provider) pageManagerProvider, authorizeApiProvider, (Provider) fsmManagerProvider, (Provider) boardProvider);
    this.boardManagerProvider = DoubleCheck.provider((Provider) defaultBoardManagerProvider);
    // Vote, buzzer, survey, user repository, envelope and several later services follow one
    // pattern: an unscoped implementation factory, then a DoubleCheck wrapper in a second field.
    // The wrapper goes into the lifecycle set and getServices, so new wiring should use the
    // wrapper field to keep one instance per room.
    this.voteRepositoryProvider = DoubleCheck.provider(com.edu.classroom.vote.repo.VoteRepositoryFactory.create());
    this.liveVoteManagerProvider = com.edu.classroom.vote.manager.LiveVoteManagerFactory.create(roomIdProvider, voteRepositoryProvider, (Provider) messageDispatcherProvider,
        (Provider) fsmManagerProvider);
    this.voteManagerProvider = DoubleCheck.provider(liveVoteManagerProvider);
    this.buzzerRepositoryProvider = DoubleCheck.provider(com.edu.classroom.repository.buzzer.BuzzerRepositoryFactory.create());
    this.defaultBuzzerManagerProvider = com.edu.classroom.buzzer.manager.BuzzerManagerFactory.create(buzzerRepositoryProvider, (Provider) fsmManagerProvider);
    this.buzzerManagerProvider = DoubleCheck.provider(defaultBuzzerManagerProvider);
    // The cached ASR manager feeds an unscoped processor, which asrObserverProvider then caches
    // for the lifecycle set.
    this.asrManagerProvider = DoubleCheck.provider(com.edu.classroom.asr.ClassroomASRManagerFactory.create());
    this.asrProcessorProvider = com.edu.classroom.asr.ASRManagerFactory.create(contextProvider, asrManagerProvider);
    this.asrObserverProvider = DoubleCheck.provider(asrProcessorProvider);
    this.surveyApiProvider = DoubleCheck.provider(com.edu.survey.repo.SurveyRepoFactory.create());
    this.surveyManagerDefaultProvider = com.edu.survey.SurveyManagerDefaultFactory.create(roomIdProvider, surveyApiProvider, (Provider) fsmManagerProvider);
    this.surveyManagerProvider = DoubleCheck.provider(surveyManagerDefaultProvider);
    this.userRepositoryImplProvider = com.edu.classroom.user.repo.UserRepositoryFactory.create(networkProvider, roomIdProvider);
    this.userRepositoryProvider = DoubleCheck.provider(userRepositoryImplProvider);
    // The cached user info manager is shared by the RTC, courseware, hand-up, stream and private
    // chat managers, and getServices registers it under two service types.
    this.userInfoManagerProvider = DoubleCheck.provider(com.edu.classroom.user.UserInfoManagerFactory.create(roomIdProvider, (Provider) messageDispatcherProvider, (Provider) userStateManagerProvider, userRepositoryProvider,
        (Provider) fsmManagerProvider));
    this.markProvider = DoubleCheck.provider(com.edu.classroom.tools.MarkProviderFactory.create());
    this.envelopeRepoProvider = DoubleCheck.provider(com.edu.classroom.envelope.api2.SessionFactory.create());
    this.envelopeManagerImplProvider = com.edu.classroom.envelope.manager.EnvelopeManagerFactory.create(roomIdProvider, (Provider) fsmManagerProvider, envelopeRepoProvider);
    this.envelopeManagerProvider = DoubleCheck.provider(envelopeManagerImplProvider);
    // The cached timer and status logger are each shared by the playback session and the AI record
    // video controller. The playback session also takes the interval value, and the controller is
    // cached as aiRecordObserverProvider for the lifecycle set.
    this.aiRecordTimerProvider = DoubleCheck.provider(com.edu.classroom.airecord.timer.AIRecordTimerFactory.create());
    this.aiRecordPlayStatusLoggerProvider = DoubleCheck.provider(com.edu.classroom.airecord.timer.AIRecordHolderFactory.create());
    this.averageIntervalNsProvider = InstanceFactory.create(averageIntervalNsParam);
    this.playbackProvider = DoubleCheck.provider(com.edu.classroom.playback.PlaybackSessionFactory.create(contextProvider, (Provider) aiRecordPlayStatusLoggerProvider, averageIntervalNsProvider));
    this.aiRecordVideoControllerProvider = com.edu.classroom.airecord.AIRecordVideoControllerFactory.create(contextProvider, aiRecordTimerProvider, (Provider) aiRecordPlayStatusLoggerProvider, playbackProvider);
    this.aiRecordObserverProvider = DoubleCheck.provider(aiRecordVideoControllerProvider);
    // The relay factory takes the same playback and timer providers that createAiRecordService
    // reads.
    this.playerEventRelayProvider = com.edu.classroom.airecord.inject.AIRecordSessionFactory.create((Provider) playbackProvider, aiRecordTimerProvider);
    this.streamUpdaterProvider = DoubleCheck.provider(SwitchableRtcEventHandlerFactory.create());
    // The stream controller and smallGroup/teacher FSM managers take the same singleton
    // StreamUpdater, and getServices exposes that same instance.
    this.streamControllerProvider = DoubleCheck.provider(com.edu.aperture.UserStreamManagerImplFactory.create(streamUpdaterProvider));
    // The aperture session receives the unscoped relay provider, not a cached relay, together with
    // the shared stream controller. getServices exposes it as RoomExtension.
    this.apertureFsmManagerProvider = DoubleCheck.provider(com.edu.aperture.ApertureSessionFactory.create((Provider) fsmManagerProvider, (Provider) playerEventRelayProvider, streamControllerProvider));
    // Cached provider that joins the playback session with user info. getServices exposes it as
    // both RtcStreamController and RoomMarker, and the rotate, teacher, texture and private chat
    // managers are wired to it.
    this.userStreamManagerProvider = DoubleCheck.provider(PlaybackStreamProviderFactory.create((Provider) playbackProvider, (Provider) userInfoManagerProvider));
    // Unscoped. rotateFsmProvider caches it, and that one instance is both a lifecycle observer
    // and the StreamMember service.
    this.rotateApertureFsmManagerProvider = com.edu.aperture.ApertureRtcUserFactory.create((Provider) fsmManagerProvider, userStreamManagerProvider, (Provider) userInfoManagerProvider,
        (Provider) streamControllerProvider);
    this.rotateFsmProvider = DoubleCheck.provider(rotateApertureFsmManagerProvider);
    // Cached small-group manager built from the group state manager, the shared stream controller,
    // the shared stream updater and the room id. It is registered only in the lifecycle set.
    this.smallGroupFsmManagerProvider = DoubleCheck.provider(StreamControllerFactory.create((Provider) groupStateManagerProvider, (Provider) streamControllerProvider, streamUpdaterProvider, roomIdProvider));
    this.gestureServiceProvider = DoubleCheck.provider((Provider) com.edu.classroom.gesture.impl.GestureServiceFactory.create());
    // The RTC manager below needs both the statistics manager and the user info manager, so both
    // must be assigned before it. The RTC manager is then placed in the sync set and exposed as
    // RtcApi.
    this.roomEnvStatisticsManagerProvider = DoubleCheck.provider(com.edu.classroom.room.statistics.RoomEnvStatisticsManagerFactory.create(roomIdProvider, (Provider) playerEventRelayProvider,
        clientTypeProvider));
    this.baseRtcManagerProvider = DoubleCheck.provider(com.edu.classroom.rtc.manager.BaseRtcManagerFactory.create(roomIdProvider, clientTypeProvider, (Provider) userInfoManagerProvider, roomEnvStatisticsManagerProvider));
    this.stimulateManagerImplProvider = com.edu.classroom.stimulate.StimulateManagerFactory.create((Provider) messageDispatcherProvider, roomIdProvider);
    this.stimulateManagerProvider = DoubleCheck.provider(stimulateManagerImplProvider);
    this.quizDataSourceProvider = com.edu.classroom.quiz.repo.QuizRepositoryFactory.create(networkProvider);
    this.quizRepoProvider = DoubleCheck.provider(quizDataSourceProvider);
    this.coursewareRepoProvider = com.edu.classroom.courseware.repo.CoursewareRepoFactory.create(networkProvider);
    // Needs the page, fsm, dispatcher and user info managers plus the shared authorize instance.
    // It is a room sync observer and the CoursewareObserver service, and the quiz manager depends
    // on it, so it must precede quizManagerProvider.
    this.liveCoursewareManagerProvider = DoubleCheck.provider(com.edu.classroom.courseware.LiveCoursewareManagerFactory.create(roomIdProvider, (Provider) coursewareRepoProvider,
        (Provider) pageManagerProvider, (Provider) fsmManagerProvider, (Provider) messageDispatcherProvider, (Provider) userInfoManagerProvider, authorizeApiProvider));
    // The quiz manager needs the cached stimulate manager, quiz repo and courseware manager
    // assigned just above it. It is a lifecycle observer, the QuizInfoProvider service, and a
    // dependency of the gesture manager.
    this.quizManagerProvider = DoubleCheck.provider(com.edu.classroom.quiz.QuizPresenterFactory.create(roomIdProvider, stimulateManagerProvider, (Provider) fsmManagerProvider, quizRepoProvider, liveCoursewareManagerProvider,
        (Provider) messageDispatcherProvider, (Provider) pageManagerProvider));
    this.signInApiProvider = DoubleCheck.provider(com.edu.classroom.signin.repo.SignInSummaryFactory.create());
    this.liveSignInManagerProvider = com.edu.classroom.signin.SignInSessionFactory.create(roomIdProvider, signInApiProvider, (Provider) fsmManagerProvider,
        (Provider) messageDispatcherProvider);
    this.signInManagerProvider = DoubleCheck.provider(liveSignInManagerProvider);
    // The gesture manager depends on the RTC, quiz and sign-in managers, so those three are wired
    // first.
    this.liveGestureManagerProvider = com.edu.classroom.gesture.LiveGestureManagerFactory.create((Provider) messageDispatcherProvider, (Provider) groupStateManagerProvider, gestureServiceProvider,
        (Provider) baseRtcManagerProvider, (Provider) quizManagerProvider, signInManagerProvider);
    this.gestureManagerProvider = DoubleCheck.provider((Provider) liveGestureManagerProvider);
    // The builder is sized for 20 individual providers and 0 collection providers, matching the
    // addProvider calls below. Each build of the set calls get() on all of them, so unscoped
    // entries produce new observers per set.
    SetFactory.Builder roomLifecycleObserversBuilder = SetFactory.builder(20, 0);
    roomLifecycleObserversBuilder.addProvider(com.edu.classroom.room.injection.RoomServiceFactory.getInstance());
    roomLifecycleObserversBuilder.addProvider(messageManagerProvider);
    roomLifecycleObserversBuilder.addProvider(fsmManagerProvider);
    roomLifecycleObserversBuilder.addProvider(userStateManagerProvider);
    roomLifecycleObserversBuilder.addProvider(groupStateManagerProvider);
    roomLifecycleObserversBuilder.addProvider(spectatorStateManagerProvider);
    roomLifecycleObserversBuilder.addProvider(boardManagerProvider);
    roomLifecycleObserversBuilder.addProvider(voteManagerProvider);
    roomLifecycleObserversBuilder.addProvider(buzzerManagerProvider);
    roomLifecycleObserversBuilder.addProvider(asrObserverProvider);
    roomLifecycleObserversBuilder.addProvider(surveyManagerProvider);
    roomLifecycleObserversBuilder.addProvider(userInfoManagerProvider);
    roomLifecycleObserversBuilder.addProvider(markProvider);
    roomLifecycleObserversBuilder.addProvider(envelopeManagerProvider);
    roomLifecycleObserversBuilder.addProvider(aiRecordObserverProvider);
    roomLifecycleObserversBuilder.addProvider(apertureFsmManagerProvider);
    roomLifecycleObserversBuilder.addProvider(rotateFsmProvider);
    roomLifecycleObserversBuilder.addProvider(smallGroupFsmManagerProvider);
    roomLifecycleObserversBuilder.addProvider(gestureManagerProvider);
    roomLifecycleObserversBuilder.addProvider(quizManagerProvider);
    this.roomLifecycleObserversProvider = roomLifecycleObserversBuilder.build();
    // The size hint 3 matches the three addProvider calls, with no collection providers.
    SetFactory.Builder roomSyncObserversBuilder = SetFactory.builder(3, 0);
    roomSyncObserversBuilder.addProvider(com.edu.classroom.room.RoomStatusFactory.getInstance());
    roomSyncObserversBuilder.addProvider(liveCoursewareManagerProvider);
    roomSyncObserversBuilder.addProvider(baseRtcManagerProvider);
    this.roomSyncObserversProvider = roomSyncObserversBuilder.build();
    // The live room manager takes both observer sets as providers, along with the message, fsm,
    // repository and statistics providers, so it has to follow both set builds. getServices
    // exposes it as RoomManager, and the IM, follow, texture and private chat managers are wired
    // to it.
    this.liveRoomManagerProvider = DoubleCheck.provider(com.edu.classroom.room.LiveRoomManagerFactory.create(roomIdProvider, clientTypeProvider, (Provider) messageManagerProvider, (Provider) fsmManagerProvider,
        (Provider) roomRepositoryProvider, roomLifecycleObserversProvider, roomSyncObserversProvider, (Provider) roomEnvStatisticsManagerProvider));
    // The hand-up client source is cached and feeds an unscoped hand-up manager.
    // handUpManagerProvider caches that manager for getServices.
    this.handUpClientSourceProvider = DoubleCheck.provider(com.edu.classroom.tools.handupclient.HandUpClientFactory.create());
    this.handUpManagerImplProvider = com.edu.classroom.tools.handup.manager.HandUpManagerFactory.create((Provider) fsmManagerProvider,
        (Provider) userStateManagerProvider, (Provider) messageDispatcherProvider, (Provider) userInfoManagerProvider, handUpClientSourceProvider);
    this.handUpManagerProvider = DoubleCheck.provider(handUpManagerImplProvider);
    // The IM manager depends on liveRoomManagerProvider, so it cannot move above that assignment.
    this.imManagerProvider = DoubleCheck.provider(com.edu.classroom.im.ImManagerFactory.create((Provider) liveRoomManagerProvider, roomIdProvider,
        (Provider) com.edu.classroom.im.history.store.ChatHistoryFactory.create(), (Provider) messageDispatcherProvider, (Provider) groupStateManagerProvider,
        (Provider) fsmManagerProvider, contextProvider, networkProvider, (Provider) playerEventRelayProvider));
  }

  /**
   * Links the remaining services. It reads providers that initialize assigned, such as the fsm,
   * live room, playback, stream controller and user stream providers, so the constructor calls it
   * second. It receives the same seven values as initialize.
   */
  private void initialize2(final BaseComponent baseComponentParam,
      final String roomIdParam, final String userIdParam, final String appIdParam,
      final Long averageIntervalNsParam, final ClientType typeParam, final Scene sceneParam) {
    this.followRepoProvider = DoubleCheck.provider(com.edu.classroom.follow.LiveFollowSceneFactory.create());
    // Unscoped factory. Shared use goes through followManagerProvider, which is the one exposed in
    // getServices.
    this.audioFollowManagerProvider = com.edu.classroom.follow.AudioFollowManagerFactory.create(roomIdProvider, followRepoProvider, (Provider) fsmManagerProvider, (Provider) liveRoomManagerProvider,
        (Provider) playerEventRelayProvider);
    this.followManagerProvider = DoubleCheck.provider(audioFollowManagerProvider);
    // The feedback repository factory is unscoped. feedbackServiceProvider caches it for the
    // ProblemFeedbackService entry in getServices.
    this.feedbackRepositoryProvider = com.edu.classroom.feedback.FeedbackRepositoryFactory.create(roomIdProvider);
    this.feedbackServiceProvider = DoubleCheck.provider(feedbackRepositoryProvider);
    // Two parallel chains feed the video manager: repo, then message helper, then the cached
    // videoMessageApiProvider; and cached player, then helper, then the cached
    // videoHelperProvider. The video manager combines both cached helpers with the relay provider,
    // and its cached wrapper is the ClassVideoControl service.
    this.classVideoRepoProvider = com.edu.classroom.classvideo.ClassVideoRepoImpl_Factory.create(networkProvider);
    this.videoMessageHelperProvider = com.edu.classroom.classvideo.VideoMessageHelper_Factory.create(roomIdProvider, (Provider) messageDispatcherProvider,
        (Provider) fsmManagerProvider, (Provider) classVideoRepoProvider);
    this.videoMessageApiProvider = DoubleCheck.provider((Provider) videoMessageHelperProvider);
    this.videoPlayerProvider = DoubleCheck.provider(com.edu.classroom.classvideo.ClassVideoStateFactory.create());
    this.videoHelperImplProvider = com.edu.classroom.classvideo.VideoHelperImpl_Factory.create((Provider) videoPlayerProvider);
    this.videoHelperProvider = DoubleCheck.provider((Provider) videoHelperImplProvider);
    this.videoManagerImplProvider = com.edu.classroom.classvideo.VideoManagerImpl_Factory.create(videoMessageApiProvider, videoHelperProvider, (Provider) playerEventRelayProvider);
    this.videoManagerProvider = DoubleCheck.provider((Provider) videoManagerImplProvider);
    // Cached manager that joins the spectator state manager to the shared stream controller.
    // getServices exposes it as RoomEventListener.
    this.spectatorManagerProvider = DoubleCheck.provider(com.edu.aperture.spectator.SpectatorFactory.create((Provider) spectatorStateManagerProvider, (Provider) streamControllerProvider));
    this.roomStatusProvider = DoubleCheck.provider(com.edu.aperture.EmptyLinkMicStateManagerFactory.create());
    // The teacher manager shares the stream updater and the user stream manager with the other
    // stream wiring, and getServices exposes it as TeacherStateController.
    this.teacherFsmManagerProvider = DoubleCheck.provider(TeacherFsmManagerFactory.create((Provider) fsmManagerProvider, streamUpdaterProvider, (Provider) userStreamManagerProvider));
    this.textureManagerProvider = DoubleCheck.provider(com.edu.aperture.texture_manager.TextureManagerFactory.create((Provider) liveRoomManagerProvider, (Provider) userStreamManagerProvider,
        (Provider) com.edu.aperture.texture_manager.keys.ResolverFactory.create()));
    // The private chat dispatcher is unscoped and reads the fsm manager. The cached private chat
    // provider combines it with the playback, live room, user info and user stream providers.
    this.privateChatDispatcherProvider = com.edu.aperture.private_chat.dispatcher.FsmFactory.create((Provider) fsmManagerProvider);
    this.privateChatProvider = DoubleCheck.provider(com.edu.aperture.private_chat.provider.PrivatePlaybackChatFactory.create((Provider) playbackProvider, (Provider) liveRoomManagerProvider,
        (Provider) userInfoManagerProvider, (Provider) privateChatDispatcherProvider, (Provider) userStreamManagerProvider));
    this.lagMonitorProvider = DoubleCheck.provider(com.edu.classroom.core.lag.LagMonitorFactory.create(com.edu.classroom.core.lag.LagDataFactory.create()));
    this.uploadPhotoRepoImplProvider = com.edu.classroom.page.UploadPhotoRepoFactory.create(networkProvider);
    this.uploadPhotoRepoProvider = DoubleCheck.provider((Provider) uploadPhotoRepoImplProvider);
    this.classGameManagerImplProvider = com.edu.classroom.classgame.ClassGameFactory.create((Provider) fsmManagerProvider);
    this.classGameProvider = DoubleCheck.provider((Provider) classGameManagerImplProvider);
    this.darkManagerImplProvider = com.edu.classroom.tools.dark.manager.DarkManagerFactory.create((Provider) userStateManagerProvider, roomIdProvider);
    this.darkManagerProvider = DoubleCheck.provider(darkManagerImplProvider);
    this.handUpExtensionProvider = DoubleCheck.provider(com.edu.classroom.tools.session.SessionConfigFactory.create());
    // The function-auth manager receives the same cached authorize instance that the board and
    // courseware managers use.
    this.funcAuthManagerProvider = com.edu.aperture.FuncAuthManagerFactory.create(authorizeApiProvider);
    this.funcAuthProvider = DoubleCheck.provider(funcAuthManagerProvider);
    // The group auth manager is built only from the group state manager and is cached as
    // groupAuthProvider.
    this.groupAuthManagerImplProvider = com.edu.classroom.authorize.GroupAuthManagerFactory.create((Provider) groupStateManagerProvider);
    this.groupAuthProvider = DoubleCheck.provider(groupAuthManagerImplProvider);
  }

  // Maps each exposed service type to the instance that implements it.
  @Override
  public Map<Class<?>, Object> getServices() {
    // Each call builds a new map with 29 entries, which matches the size hint. Calling get() on a
    // cached provider creates that manager and everything it is wired to on first use, so the
    // first call does most of the construction and later calls return the same instances. All keys
    // are distinct classes; adding a service means adding a put and raising the hint.
    MapBuilder<Class<?>, Object> services = MapBuilder.newMapBuilder(29);
    // The first get() here can also reach the lifecycle and sync observer sets, because the live
    // room manager holds their providers.
    services.put(RoomManager.class, liveRoomManagerProvider.get());
    services.put(com.edu.classroom.message.SessionProvider.class, messageManagerProvider.get());
    services.put(com.edu.classroom.courseware.api.CoursewareObserver.class, liveCoursewareManagerProvider.get());
    services.put(com.edu.classroom.quiz.api.QuizInfoProvider.class, quizManagerProvider.get());
    services.put(com.edu.classroom.tools.handup.manager.HandUpManagerApi.class, handUpManagerProvider.get());
    // This entry is a new PlayerEventRelay on each getServices call. All other entries are
    // per-component singletons.
    services.put(com.edu.classroom.playback.PlaybackListener.class, createAiRecordService());
    // The key is the board implementation class, and the value is the cached wrapper, not the
    // unscoped default board manager provider.
    services.put(com.edu.classroom.board.BoardManagerImpl.class, boardManagerProvider.get());
    services.put(com.edu.classroom.im.ImManager.class, imManagerProvider.get());
    services.put(com.edu.classroom.vote.VoteManager.class, voteManagerProvider.get());
    services.put(com.edu.classroom.follow.contract.FollowTag.class, followManagerProvider.get());
    services.put(com.edu.classroom.page.api.PageDataProvider.class, pageManagerProvider.get());
    // UserEquipmentService and UserStudentListService map to the same UserInfoManager instance.
    services.put(com.edu.classroom.user.api.UserEquipmentService.class, userInfoManagerProvider.get());
    services.put(com.edu.classroom.user.api.UserStudentListService.class, userInfoManagerProvider.get());
    services.put(com.edu.classroom.signin.config.SignInStatusSource.class, signInManagerProvider.get());
    services.put(com.edu.classroom.stimulate.common.StimulateObserver.class, stimulateManagerProvider.get());
    services.put(com.edu.classroom.feedback.api.ProblemFeedbackService.class, feedbackServiceProvider.get());
    services.put(com.edu.classroom.tools.mark.MarkService.class, markProvider.get());
    services.put(com.edu.classroom.classvideo.api.ClassVideoControl.class, videoManagerProvider.get());
    // RtcStreamController and RoomMarker map to the same stream manager instance.
    services.put(com.edu.classroom.RtcStreamController.class, userStreamManagerProvider.get());
    services.put(com.edu.classroom.RoomMarker.class, userStreamManagerProvider.get());
    services.put(com.edu.classroom.StreamUpdater.class, streamUpdaterProvider.get());
    // This is the same cached rotate FSM instance that is registered in the room lifecycle set.
    services.put(com.edu.classroom.StreamMember.class, rotateFsmProvider.get());
    services.put(com.edu.classroom.roomevent.RoomEventListener.class, spectatorManagerProvider.get());
    services.put(com.edu.classroom.RoomStatusProvider.class, roomStatusProvider.get());
    // This is the same cached aperture session that is registered in the room lifecycle set.
    services.put(com.edu.classroom.RoomExtension.class, apertureFsmManagerProvider.get());
    services.put(com.edu.classroom.TeacherStateController.class, teacherFsmManagerProvider.get());
    services.put(com.edu.classroom.texture_manager.TextureObserver.class, textureManagerProvider.get());
    services.put(com.edu.classroom.private_chat.PrivateChatObserver.class, privateChatProvider.get());
    // This is the same cached RTC manager that sits in the room sync set and is used by the
    // gesture manager.
    services.put(com.edu.classroom.rtc.api.RtcApi.class, baseRtcManagerProvider.get());
    return services.build();
  }

  /**
   * Private; the only caller shown is Builder.build, which runs it after all seven values pass
   * their null checks. initialize must run before initialize2.
   */
  private ClassroomComponentImpl(BaseComponent baseComponentParam, String roomIdParam, String userIdParam, String appIdParam,
      Long averageIntervalNsParam, ClientType typeParam, Scene sceneParam) {
    initialize(baseComponentParam, roomIdParam, userIdParam, appIdParam, averageIntervalNsParam, typeParam, sceneParam);
    initialize2(baseComponentParam, roomIdParam, userIdParam, appIdParam, averageIntervalNsParam, typeParam, sceneParam);
  }

  /**
   * Reads getAccountInfo from the BaseComponent on every get() and caches nothing. A null result
   * throws at the point of use, not when the component is built.
   */
  private static class AccountInfoProvider implements Provider<AccountInfo> {
    private final BaseComponent baseComponentParam;

    AccountInfoProvider(BaseComponent baseComponent) {
      this.baseComponentParam = baseComponent;
    }

    @Override
    public AccountInfo get() {
      AccountInfo accountInfo = baseComponentParam.getAccountInfo();
      // Converts a null answer from the BaseComponent into a NullPointerException, so consumers
      // never receive a null account.
      if (accountInfo == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return accountInfo;
    }
  }

  /**
   * Same adapter pattern for the settings. Only the default board manager factory receives it in
   * this class.
   */
  private static class ClassroomSettingsProvider implements Provider<ClassroomSettings> {
    private final BaseComponent baseComponentParam;

    ClassroomSettingsProvider(BaseComponent baseComponent) {
      this.baseComponentParam = baseComponent;
    }

    @Override
    public ClassroomSettings get() {
      ClassroomSettings settings = baseComponentParam.getSettings();
      if (settings == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return settings;
    }
  }

  /**
   * Context adapter. The room repository, board, ASR, playback, AI record and IM wiring take it,
   * each getting the BaseComponent's current value on get().
   */
  private static class ContextProvider implements Provider<Context> {
    private final BaseComponent baseComponentParam;

    ContextProvider(BaseComponent baseComponent) {
      this.baseComponentParam = baseComponent;
    }

    @Override
    public Context get() {
      Context context = baseComponentParam.context();
      if (context == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return context;
    }
  }

  /**
   * Config adapter. Only the room repository factory receives it in this class.
   */
  private static class ConfigManagerProvider implements Provider<ConfigManager> {
    private final BaseComponent baseComponentParam;

    ConfigManagerProvider(BaseComponent baseComponent) {
      this.baseComponentParam = baseComponent;
    }

    @Override
    public ConfigManager get() {
      ConfigManager configManager = baseComponentParam.getConfigManager();
      if (configManager == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return configManager;
    }
  }

  /**
   * Network adapter passed to every repository and sender factory in this class. A null
   * ServiceLocator fails when one of them calls get().
   */
  private static class BaseNetworkProvider implements Provider<com.edu.classroom.base.network.ServiceLocator> {
    private final BaseComponent baseComponentParam;

    BaseNetworkProvider(BaseComponent baseComponent) {
      this.baseComponentParam = baseComponent;
    }

    @Override
    public com.edu.classroom.base.network.ServiceLocator get() {
      com.edu.classroom.base.network.ServiceLocator network = baseComponentParam.getNetwork();
      if (network == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return network;
    }
  }

  /**
   * Collects the seven values needed by the constructor. Setters can be called in any order, and a
   * later call for the same value overwrites the earlier one.
   */
  private static final class Builder implements ClassroomComponent.ClassroomComponentBuilder {
    private String roomIdParam;

    private String userIdParam;

    private String appIdParam;

    private Long averageIntervalNsParam;

    private ClientType typeParam;

    private Scene sceneParam;

    private BaseComponent baseComponentParam;

    /**
     * Delegates to baseComponent, so a null argument is rejected immediately with a
     * NullPointerException, not at build time.
     */
    @Override
    public ClassroomComponent.ClassroomComponentBuilder setBaseComponent(BaseComponent baseComponent) {
      baseComponent(baseComponent);
      return this;
    }

    @Override
    public ClassroomComponent.ClassroomComponentBuilder setClientType(ClientType clientType) {
      clientType(clientType);
      return this;
    }

    /**
     * Checks the values in a fixed order and throws IllegalStateException for the first one
     * missing. The message names only the type, so a missing room id, user id or app id all report
     * java.lang.String. For example, setting everything except the scene fails with the Scene
     * class name. Each successful call creates a new component.
     */
    @Override
    public ClassroomComponent build() {
      if (roomIdParam == null) {
        throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
      }
      if (userIdParam == null) {
        throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
      }
      if (appIdParam == null) {
        throw new IllegalStateException(String.class.getCanonicalName() + " must be set");
      }
      if (averageIntervalNsParam == null) {
        throw new IllegalStateException(Long.class.getCanonicalName() + " must be set");
      }
      if (typeParam == null) {
        throw new IllegalStateException(ClientType.class.getCanonicalName() + " must be set");
      }
      if (sceneParam == null) {
        throw new IllegalStateException(Scene.class.getCanonicalName() + " must be set");
      }
      if (baseComponentParam == null) {
        throw new IllegalStateException(BaseComponent.class.getCanonicalName() + " must be set");
      }
      return new ClassroomComponentImpl(baseComponentParam, roomIdParam, userIdParam, appIdParam, averageIntervalNsParam, typeParam, sceneParam);
    }

    @Override
    public ClassroomComponent.ClassroomComponentBuilder setAppId(String appId) {
      appId(appId);
      return this;
    }

    @Override
    public ClassroomComponent.ClassroomComponentBuilder setScene(Scene scene) {
      scene(scene);
      return this;
    }

    @Override
    public ClassroomComponent.ClassroomComponentBuilder setRoomId(String roomId) {
      roomId(roomId);
      return this;
    }

    @Override
    public ClassroomComponent.ClassroomComponentBuilder setUserId(String userId) {
      userId(userId);
      return this;
    }

    /**
     * The long argument is boxed into averageIntervalNsParam, so it can never be null here. build
     * rejects a null interval only when setTimestamp was never called. For example,
     * setTimestamp(1000L) makes averageIntervalNsProvider yield 1000 to the playback session
     * factory.
     */
    @Override
    public ClassroomComponent.ClassroomComponentBuilder setTimestamp(long timestamp) {
      this.averageIntervalNsParam = timestamp;
      return this;
    }

    /**
     * These public helpers return the concrete Builder for chaining. Preconditions.checkNotNull
     * makes each of them throw a NullPointerException on null, and the interface setters above all
     * route through them.
     */
    public Builder baseComponent(BaseComponent baseComponent) {
      this.baseComponentParam = Preconditions.checkNotNull(baseComponent);
      return this;
    }

    public Builder clientType(ClientType clientType) {
      this.typeParam = Preconditions.checkNotNull(clientType);
      return this;
    }

    public Builder roomId(String roomId) {
      this.roomIdParam = Preconditions.checkNotNull(roomId);
      return this;
    }

    public Builder scene(Scene scene) {
      this.sceneParam = Preconditions.checkNotNull(scene);
      return this;
    }

    public Builder userId(String userId) {
      this.userIdParam = Preconditions.checkNotNull(userId);
      return this;
    }

    /**
     * The app id is required by build, but none of the providers wired in initialize or
     * initialize2 receive it.
     */
    public Builder appId(String appId) {
      this.appIdParam = Preconditions.checkNotNull(appId);
      return this;
    }
  }
}
