/*
 * Builds the object graph for a classroom playback session out of Dagger provider objects and
 * hands out its main services. Builder collects a base component, two strings, a room id, a client
 * type and a scene, and build() passes them to the constructor, which runs initCoreProviders and
 * then initFeatureProviders. Those two methods only store Provider objects in fields, most wrapped
 * in DoubleCheck so each yields one instance for the component's lifetime, and each line may read
 * only fields assigned before it. Nothing is constructed until getServices() calls get(), which
 * builds the room manager, its listener set and the other dependencies on demand and returns 30 of
 * them keyed by interface class.
 */
package com.edu.classroom.core;

import android.content.Context;

import com.edu.aperture.FuncAuthManager;
import com.edu.aperture.FuncAuthManagerFactory;
import com.edu.aperture.StreamControllerFactory;
import com.edu.aperture.PlaybackRotateApertureFsmManagerFactory;
import com.edu.aperture.PlaybackRotateApertureFsmManagerImpl;
import com.edu.aperture.ApertureSessionFactory;
import com.edu.aperture.PlaybackStreamProvider;
import com.edu.aperture.PlaybackStreamProviderFactory;
import com.edu.aperture.RoleControllerFactory;
import com.edu.aperture.EmptyLinkMicStateManagerFactory;
import com.edu.aperture.SwitchableRtcEventHandlerFactory;
import com.edu.aperture.UserStreamManagerImplFactory;
import com.edu.aperture.UserStreamManagerImpl;
import com.edu.aperture.fieldcodec.LinkMicFsmFieldDecoderFactory;
import com.edu.aperture.fieldcodec.StageFsmFieldDecoderFactory;
import com.edu.aperture.private_chat.dispatcher.PrivateChatHandlerFactory;
import com.edu.aperture.private_chat.dispatcher.FsmFactory;
import com.edu.aperture.private_chat.dispatcher.PrivateChatMessageDispatcher;
import com.edu.aperture.private_chat.provider.PlaybackPrivateChatProvider;
import com.edu.aperture.private_chat.provider.PrivatePlaybackChatFactory;
import com.edu.aperture.recorder.NoOpRtcStatus;
import com.edu.aperture.recorder.NoOpRtcStatusFactory;
import com.edu.aperture.spectator.SpectatorFactory;
import com.edu.aperture.spectator.SpectatorStateManagerImpl;
import com.edu.aperture.texture_manager.TextureManagerFactory;
import com.edu.aperture.texture_manager.VideoTextureManagerImpl;
import com.edu.aperture.texture_manager.keys.ResolverFactory;
import com.edu.classroom.ReadyGate;
import com.edu.classroom.RoomExtension;
import com.edu.classroom.RoomMarker;
import com.edu.classroom.RoomStatusProvider;
import com.edu.classroom.RtcStreamController;
import com.edu.classroom.StreamMember;
import com.edu.classroom.StreamUpdater;
import com.edu.classroom.TeacherStateController;
import com.edu.classroom.asr.ASRManagerFactory;
import com.edu.classroom.asr.ASRProcessor;
import com.edu.classroom.asr.ClassroomASRManager;
import com.edu.classroom.asr.ClassroomASRManagerFactory;
import com.edu.classroom.authorize.AuthorizeManager;
import com.edu.classroom.authorize.AuthorizeManagerFactory;
import com.edu.classroom.authorize.GroupAuthManagerFactory;
import com.edu.classroom.authorize.GroupAuthManagerImpl;
import com.edu.classroom.authorize.fielddecoder.AuthorizeFactory;
import com.edu.classroom.base.account.AccountInfo;
import com.edu.classroom.base.config2.ConfigManager;
import com.edu.classroom.base.di.BaseComponent;
import com.edu.classroom.base.network.ServiceLocator;
import com.edu.classroom.base.setting.ClassroomSettings;
import com.edu.classroom.board.BoardPlaybackController;
import com.edu.classroom.board.BoardRepositoryFactory;
import com.edu.classroom.board.BoardRoomDelegate;
import com.edu.classroom.board.BoardSessionFactory;
import com.edu.classroom.board.DoodleDataProviderFactory;
import com.edu.classroom.board.DoodleDataProviderImpl;
import com.edu.classroom.board.DoodleDataSenderFactory;
import com.edu.classroom.board.DoodleDataSenderImpl;
import com.edu.classroom.board.SingletonFactory;
import com.edu.classroom.board.converter.BoardHelperFactory;
import com.edu.classroom.board.converter.BoardManagerFactory;
import com.edu.classroom.board.converter.BoardPresenterFactory;
import com.edu.classroom.board.repo.BoardProvider;
import com.edu.classroom.board.repo.BoardProviderFactory;
import com.edu.classroom.board.repo.PlaybackBoardRepo;
import com.edu.classroom.board.repo.PlaybackBoardRepoFactory;
import com.edu.classroom.buzzer.manager.BuzzerListener;
import com.edu.classroom.buzzer.manager.BuzzerServiceFactory;
import com.edu.classroom.buzzer.manager.PlaybackBuzzerManager;
import com.edu.classroom.classgame.StatusClassGameManager;
import com.edu.classroom.classgame.GameDataFactory;
import com.edu.classroom.buzzer.fsm.BuzzerFsmFactory;
import com.edu.classroom.repository.buzzer.BuzzerRepositoryFactory;
import com.edu.classroom.classgame.api.GameBeginGate;
import com.edu.classroom.classgame.factory.GameStateFactory;
import com.edu.classroom.classvideo.ClassVideoHandler;
import com.edu.classroom.classvideo.ClassVideoRepoImpl_Factory;
import com.edu.classroom.classvideo.ClassVideoRepoImpl;
import com.edu.classroom.classvideo.ClassVideoStateFactory;
import com.edu.classroom.classvideo.VideoHelperImpl_Factory;
import com.edu.classroom.classvideo.VideoHelperImpl;
import com.edu.classroom.classvideo.VideoManagerImpl_Factory;
import com.edu.classroom.classvideo.VideoManagerImpl;
import com.edu.classroom.classvideo.VideoMessageHelper;
import com.edu.classroom.classvideo.VideoMessageHelper_Factory;
import com.edu.classroom.classvideo.api.ClassVideoCallback;
import com.edu.classroom.classvideo.api.ClassVideoControl;
import com.edu.classroom.classvideo.api.ClassVideoListener;
import com.edu.classroom.classvideo.player.ClassVideoControllerFactory;
import com.edu.classroom.classvideo.player.ClassVideoPresenterFactory;
import com.edu.classroom.core.db.BoardDaoFactory;
import com.edu.classroom.core.db.MessageDaoFactory;
import com.edu.classroom.core.db.MessageRepoFactory;
import com.edu.classroom.core.lag.LagDataFactory;
import com.edu.classroom.core.lag.LagMonitor;
import com.edu.classroom.core.lag.LagMonitorFactory;
import com.edu.classroom.courseware.PlaybackCoursewareManagerFactory;
import com.edu.classroom.courseware.PlaybackCoursewareManagerImpl;
import com.edu.classroom.courseware.api.CoursewareObserver;
import com.edu.classroom.courseware.factory.CourseModelFactory;
import com.edu.classroom.courseware.factory.CoursewareModelFactory;
import com.edu.classroom.courseware.factory.ImageModelFactory;
import com.edu.classroom.courseware.factory.PageModelFactory;
import com.edu.classroom.courseware.factory.SlideModelFactory;
import com.edu.classroom.courseware.factory.TextModelFactory;
import com.edu.classroom.courseware.repo.CoursewareRepoFactory;
import com.edu.classroom.courseware.repo.CoursewareRepoImpl;
import com.edu.classroom.di.PlaybackListener;
import com.edu.classroom.envelope.api.EnvelopeManager;
import com.edu.classroom.envelope.manager.EnvelopeStateFactory;
import com.edu.classroom.envelope.manager.PlaybackAwareEnvelopeManager;
import com.edu.classroom.envelope.fsm.CacheFactory;
import com.edu.classroom.envelope.api2.SessionFactory;
import com.edu.classroom.feedback.FeedbackRepository;
import com.edu.classroom.feedback.FeedbackRepositoryFactory;
import com.edu.classroom.feedback.api.ProblemFeedbackService;
import com.edu.classroom.follow.AudioFollowManager;
import com.edu.classroom.follow.AudioFollowManagerFactory;
import com.edu.classroom.follow.PlaybackFollowSceneFactory;
import com.edu.classroom.follow.contract.FollowTag;
import com.edu.classroom.follow.contract.InteractiveSceneProvider;
import com.edu.classroom.follow.model.FollowStateFactory;
import com.edu.classroom.im.AltImManager;
import com.edu.classroom.im.AltImManagerFactory;
import com.edu.classroom.im.api.ImBanFlags;
import com.edu.classroom.im.decoder.AttentionStudentDecoderFactory;
import com.edu.classroom.im.decoder.CallOneDecoderFactory;
import com.edu.classroom.im.decoder.ChatDecoderFactory;
import com.edu.classroom.im.decoder.ChatFsmFactory;
import com.edu.classroom.im.decoder.ProhibitClassHintDecoderFactory;
import com.edu.classroom.im.decoder.WallChatListDecoderFactory;
import com.edu.classroom.im.history.ReplayTimeTracker;
import com.edu.classroom.im.history.replay.ReplayTimeTrackerFactory;
import com.edu.classroom.message.ChannelMessageListener;
import com.edu.classroom.message.MessageDbProvider;
import com.edu.classroom.message.MessageDbProviderFactory;
import com.edu.classroom.message.MessageDispatcher;
import com.edu.classroom.message.MessageDispatcherImpl;
import com.edu.classroom.message.MessageDispatcherImplFactory;
import com.edu.classroom.message.MessageManagerFactory;
import com.edu.classroom.message.PlaybackMessageManager;
import com.edu.classroom.message.SessionProvider;
import com.edu.classroom.message.config.MessageConfigFactory;
import com.edu.classroom.message.fsm.FsmStateFactory;
import com.edu.classroom.message.fsm.PlaybackFsmManager;
import com.edu.classroom.message.fsm.PlaybackGroupStateManager;
import com.edu.classroom.message.fsm.PlaybackMessageStateFactory;
import com.edu.classroom.message.fsm.PlaybackStateManagerFactory;
import com.edu.classroom.message.fsm.PlaybackUserStateManager;
import com.edu.classroom.message.fsm.PlaybackSpectatorStateFactory;
import com.edu.classroom.message.fsm.SpectatorStateMessageManagerImpl;
import com.edu.classroom.message.fsm.SpectatorStateMessageManagerImplFactory;
import com.edu.classroom.message.repo.LiveMessageRepoFactory;
import com.edu.classroom.message.repo.PlaybackMessageRepo;
import com.edu.classroom.message.repo.PlaybackMessageRepoFactory;
import com.edu.classroom.message.repo.datasource.PlaybackMessageDataSource;
import com.edu.classroom.message.repo.datasource.PlaybackMessageDataSourceFactory;
import com.edu.classroom.message.repo.datasource.PlaybackMessageDataSourceImpl;
import com.edu.classroom.message.repo.fetcher.PlaybackMessageDbFetcherFactory;
import com.edu.classroom.message.repo.fetcher.PlaybackMessageNetworkFetcher;
import com.edu.classroom.message.repo.fetcher.PlaybackMessageNetworkFetcherFactory;
import com.edu.classroom.message.repo.fetcher.RoomMessageFetcher;
import com.edu.classroom.page.PageManagerFactory;
import com.edu.classroom.page.PageManagerImpl;
import com.edu.classroom.page.api.PageDataProvider;
import com.edu.classroom.page.decoder.PageDataFactory;
import com.edu.classroom.playback.PlaybackController;
import com.edu.classroom.playback.SyncPlayerVideoManager;
import com.edu.classroom.playback.PlaybackSessionFactory;
import com.edu.classroom.playback.PlaybackVideoController;
import com.edu.classroom.playback.PlaybackVideoControllerFactory;
import com.edu.classroom.playback.observer.PlaybackWrapperDispatcher;
import com.edu.classroom.playback.observer.PlaybackHelperFactory;
import com.edu.classroom.playback.report.PlaybackReporter;
import com.edu.classroom.playback.report.PlaybackTrackingFactory;
import com.edu.classroom.private_chat.PrivateChatObserver;
import com.edu.classroom.quiz.InjectedQuizManager;
import com.edu.classroom.quiz.QuizControllerFactory;
import com.edu.classroom.quiz.api.QuizInfoProvider;
import com.edu.classroom.quiz.decoder.QuizAuxFactory;
import com.edu.classroom.quiz.decoder.QuizCoreFactory;
import com.edu.classroom.quiz.decoder.QuizExtraFactory;
import com.edu.classroom.quiz.decoder.QuizStateFactory;
import com.edu.classroom.quiz.repo.QuizDataSource;
import com.edu.classroom.quiz.repo.QuizRemoteRepositoryFactory;
import com.edu.classroom.room.PlaybackRoomManager;
import com.edu.classroom.room.PlaybackRoomManagerFactory;
import com.edu.classroom.room.RoomManager;
import com.edu.classroom.room.RoomLifecycleObserver;
import com.edu.classroom.room.RoomSyncLifecycleObserver;
import com.edu.classroom.room.RoomStatusFactory;
import com.edu.classroom.room.repo.PlaybackRoomRepository;
import com.edu.classroom.room.repo.PlaybackRoomRepositoryFactory;
import com.edu.classroom.room.repo.RoomApi;
import com.edu.classroom.room.statistics.RoomEnvStatisticsManager;
import com.edu.classroom.room.statistics.RoomEnvStatisticsManagerFactory;
import com.edu.classroom.roomevent.RoomEventListener;
import com.edu.classroom.signin.PlaybackSignInManager;
import com.edu.classroom.signin.SignInStateFactory;
import com.edu.classroom.signin.api.SignInApi;
import com.edu.classroom.signin.decoder.SignInCacheFactory;
import com.edu.classroom.signin.decoder.SignInRecordFactory;
import com.edu.classroom.signin.config.SignInStatusSource;
import com.edu.classroom.signin.repo.SignInSummaryFactory;
import com.edu.classroom.stimulate.StimulateManagerFactory;
import com.edu.classroom.stimulate.StimulateManagerImpl;
import com.edu.classroom.stimulate.common.StimulateObserver;
import com.edu.classroom.stimulate.decoder.StimulateStateFactory;
import com.edu.classroom.stimulate.decoder.StimulateItemFactory;
import com.edu.classroom.texture_manager.TextureObserver;
import com.edu.classroom.tools.MarkProvider;
import com.edu.classroom.tools.MarkProviderFactory;
import com.edu.classroom.tools.ballot.BallotLifecycle;
import com.edu.classroom.tools.ballot.BallotManager;
import com.edu.classroom.tools.ballot.BallotManagerFactory;
import com.edu.classroom.tools.ballot.BallotStateFactory;
import com.edu.classroom.tools.ballot.BallotSceneProvider;
import com.edu.classroom.tools.ballot.PlaybackBallotSceneFactory;
import com.edu.classroom.tools.ballot.decoder.BallotResultFactory;
import com.edu.classroom.tools.ballot.decoder.BallotSessionFactory;
import com.edu.classroom.tools.dark.manager.DarkManagerFactory;
import com.edu.classroom.tools.dark.manager.DarkManagerImpl;
import com.edu.classroom.tools.darkroom.decoder.StreamFactory;
import com.edu.classroom.tools.group.GroupManagerFactory;
import com.edu.classroom.tools.group.GroupManagerImpl;
import com.edu.classroom.tools.group.GroupRepository;
import com.edu.classroom.tools.group.GroupInfoFactory;
import com.edu.classroom.tools.group.GroupRoomListener;
import com.edu.classroom.tools.handup.manager.FallbackHandUpManager;
import com.edu.classroom.tools.handup.manager.HandUpControllerFactory;
import com.edu.classroom.tools.handup.manager.HandUpManagerApi;
import com.edu.classroom.tools.handup.decoder.RosterFactory;
import com.edu.classroom.tools.handup.decoder.RosterMemberFactory;
import com.edu.classroom.tools.session.SessionConfigFactory;
import com.edu.classroom.tools.handupclient.HandUpClientFactory;
import com.edu.classroom.tools.handupclient.HandUpClientSource;
import com.edu.classroom.tools.handup.NotesFactory;
import com.edu.classroom.tools.mark.MarkService;
import com.edu.classroom.tools.stopwatch.StopwatchCallback;
import com.edu.classroom.tools.stopwatch.StopwatchManager;
import com.edu.classroom.tools.stopwatch.StopwatchManagerFactory;
import com.edu.classroom.tools.stopwatch.timer.StopwatchHelperFactory;
import com.edu.classroom.user.SeekAwareUserInfoManager;
import com.edu.classroom.user.UserManagerFactory;
import com.edu.classroom.user.api.UserStudentListService;
import com.edu.classroom.user.channel.UserPresenterFactory;
import com.edu.classroom.user.channel.UserTrackerFactory;
import com.edu.classroom.user.repo.UserRepository;
import com.edu.classroom.user.repo.UserRepositoryFactory;
import com.edu.classroom.user.repo.UserRepositoryImpl;
import com.edu.classroom.vote.VoteManager;
import com.edu.classroom.vote.repo.VoteRepository;
import com.edu.classroom.vote.repo.VoteRepositoryFactory;
import com.edu.classroom.vote.decoder.VoteFsmFactory;
import com.edu.classroom.vote.decoder.VoteGroupStatDecoderFactory;
import com.edu.classroom.vote.manager.PlaybackVoteManager;
import com.edu.classroom.vote.manager.VoteManagerFactory;
import com.edu.survery.api.manager.SurveyManager;
import com.edu.survery.api.manager.SurveyRepository;
import com.edu.survey.PlaybackSurveyManagerFactory;
import com.edu.survey.fsm.SurveyFsmFactory;
import com.edu.survey.repo.SurveyRepoFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import edu.drariza.common.ClientType;

import java.util.Map;

import javax.inject.Provider;

/**
 * Every field is a raw Provider that holds either an unscoped factory or a DoubleCheck wrapper;
 * DoubleCheck makes the first get() build the object and makes every later get() return that same
 * object.
 */
public final class PlaybackComponentImpl implements PlaybackComponent {
  /**
   * Re-reads the Android Context from the base component on each get(); nothing here caches it,
   * and a null answer becomes a NullPointerException.
   */
  private Provider context;

  private Provider playbackRepoProvider;

  /**
   * Constant provider over the Long set through the Builder's timestamp(long); the playback
   * session, room repository and message repository read it.
   */
  private Provider roomId;

  /**
   * The single shared playback session. It is assigned in the middle of the expression on 581, so
   * it is already non-null for every later line that reads it; getServices exposes it as
   * PlaybackController.
   */
  private Provider playbackRoomProvider;

  /**
   * Single helper built over the playback session; most feature managers take it, and getServices
   * exposes it as PlaybackListener.
   */
  private Provider playbackStateProvider;

  /**
   * Holds the app_id string from the Builder as a constant provider; every factory below with a
   * roomName parameter receives this value.
   */
  private Provider roomName;

  private Provider clientType;

  private Provider networkClient;

  private Provider configManager;

  /**
   * Unscoped factory that is only read to build roomRepository on 588. Code that needs the one
   * shared repository must take roomRepository instead; the same raw-then-wrapped pairing repeats
   * for many fields below.
   */
  private Provider playbackRoomRepository;

  private Provider roomRepository;

  private Provider playbackVideoController;

  private Provider roomManager;

  /**
   * Each of these message fields is a DoubleCheck-wrapped decoder factory registered under one
   * string key in messageDecoderMap, so each key resolves to one decoder instance for the
   * component's lifetime.
   */
  private Provider uploadPageMessage;

  private Provider capturePhotoMessage;

  private Provider interactiveStatusMessage;

  private Provider interactiveEventMessage;

  private Provider updateEquipmentMessage;

  private Provider userWindowModeChangeMessage;

  private Provider groupInteractiveEventMessage;

  private Provider groupInteractiveStatusMessage;

  private Provider quizStimulateMessage;

  private Provider clearHandupMessage;

  private Provider handUpMessage;

  private Provider handUpStatisticMessage;

  private Provider studentListMessage;

  private Provider userCameraMicStateMessage;

  private Provider darkRoomMessage;

  private Provider playerMessage;

  private Provider signStatisticMessage;

  private Provider ballotStatisticMessage;

  /**
   * Map from message type string to decoder provider with 36 entries; both the message dispatcher
   * and the message DB provider receive it.
   */
  private Provider messageDecoderMap;

  /**
   * Single dispatcher shared by most managers below; it is built over messageDecoderMap, so only
   * keys listed there have a decoder in this component.
   */
  private Provider messageDispatcher;

  private Provider messageNetworkFetcher;

  private Provider messageFetcher;

  private Provider boardRepository;

  /**
   * Set that holds only boardRepository and is passed to the playback message data source.
   */
  private Provider messageHandlerSet;

  private Provider messageDataSource;

  private Provider messageDataSourceProvider;

  /**
   * Unlike most factories here it is never wrapped in DoubleCheck; messageProcessor takes this
   * factory itself on 658.
   */
  private Provider messageRepository;

  private Provider messageProcessor;

  /**
   * Map from state-machine field name to field decoder with 22 entries; in this class only
   * roomStateMachine reads it.
   */
  private Provider fsmHandlerMap;

  /**
   * Shared room state machine, taken by the page, user, authorize, courseware, board, stream,
   * vote, buzzer, ballot, survey, envelope, stopwatch, quiz, hand-up, private chat, IM, video,
   * sign-in, follow and game managers.
   */
  private Provider roomStateMachine;

  private Provider userStateManager;

  private Provider groupStateMachine;

  private Provider spectatorStateMessageManager;

  private Provider coursewareRepository;

  private Provider pageManager;

  private Provider userRepositoryImpl;

  private Provider userRepository;

  private Provider userManagerProvider;

  private Provider authorizeManager;

  private Provider authorizeRepository;

  private Provider messageDbProvider;

  private Provider messageSenderProvider;

  private Provider playbackCoursewareManager;

  private Provider classroomSettings;

  private Provider accountInfo;

  private Provider playbackBoardRepo;

  private Provider doodleDataProvider;

  private Provider doodleDataSender;

  private Provider boardProvider;

  private Provider boardPlaybackController;

  private Provider boardApi;

  private Provider apertureStateStore;

  private Provider apertureProvider;

  private Provider spectatorManager;

  private Provider playbackStreamManager;

  private Provider apertureFsm;

  private Provider rotateApertureFsmManager;

  private Provider apertureStageManagerProvider;

  private Provider interactionStateProvider;

  private Provider apertureControlManagerProvider;

  private Provider voteProvider;

  private Provider voteManagerImplProvider;

  private Provider voteApi;

  private Provider buzzerProvider;

  private Provider buzzerManager;

  private Provider buzzerManagerProvider;

  private Provider markProvider;

  private Provider ballotRepository;

  private Provider ballotProvider;

  private Provider ballotManager;

  private Provider ballotApi;

  private Provider classroomASRManager;

  private Provider asrProvider;

  private Provider asrLifecycleObserver;

  private Provider surveyRepository;

  private Provider surveyManagerImplProvider;

  private Provider surveyManager;

  private Provider envelopeRepository;

  private Provider envelopeManagerProvider;

  private Provider envelopeManager;

  private Provider stopwatchManager;

  private Provider groupRepository;

  private Provider groupManager;

  private Provider groupManagerProvider;

  /**
   * The 23 listeners passed to the playback room manager. SetFactory calls get() on every member
   * each time the set is requested, and because all 23 members are DoubleCheck-wrapped, the same
   * instances come back each time.
   */
  private Provider roomListenerSet;

  /**
   * Second set argument to the playback room manager, given beside roomListenerSet on 776.
   */
  private Provider roomListenerSet2;

  private Provider roomStatisticsManager;

  /**
   * Unscoped room manager factory; it is only read to build roomUserManagerProvider, which is what
   * the features and getServices take.
   */
  private Provider playbackRoomManager;

  /**
   * The single room manager instance. Its first get() resolves roomListenerSet, so it also
   * constructs all 23 listeners and everything they depend on.
   */
  private Provider roomUserManagerProvider;

  private Provider stimulateManager;

  private Provider stimulateApi;

  private Provider quizRepository;

  private Provider quizDataSource;

  private Provider quizManager;

  private Provider interactiveStatisticsProvider;

  private Provider handupManager;

  private Provider handupHandler;

  private Provider apertureFactory;

  private Provider textureManager;

  private Provider privateChatDispatcher;

  private Provider privateChatProvider;

  private Provider replayTimeTracker;

  private Provider imApi;

  private Provider classVideoRepo;

  private Provider videoMessageHelper;

  private Provider classVideoProvider;

  private Provider classVideoApiProvider;

  private Provider videoHelperImplProvider;

  private Provider classVideoHelperProvider;

  private Provider videoManager;

  private Provider classVideoApi;

  private Provider signInProvider;

  private Provider signInManager;

  private Provider signInApi;

  private Provider followProvider;

  private Provider audioFollowManager;

  private Provider followApi;

  private Provider contextualRepository;

  private Provider contextualApi;

  private Provider lagMonitor;

  private Provider classGameRepository;

  private Provider classGameApi;

  private Provider apertureRouter;

  private Provider toolsDataProvider;

  private Provider darkRoomManagerProvider;

  private Provider darkRoomProvider;

  private Provider funcAuthManager;

  private Provider funcAuthProvider;

  private Provider groupAuthManager;

  private Provider groupAuthProvider;

  /**
   * Entry point for callers: set all six Builder inputs, then call build(). An input left unset
   * makes build() throw.
   */
  public static PlaybackComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Assigns the base-component adapters, the playback session, message decoding, dispatch and
   * storage, the state machines, the stream and tool managers, and both room listener sets. It
   * only stores providers, so no object is built here. A line that reads a field assigned further
   * down passes null into that factory, so new entries must follow everything they read.
   */
  private void initCoreProviders(BaseComponent baseComponentParam,
      String app_id, String user_id,
      Long roomId_,
      ClientType clientType_, Scene scene_) {
    // Created first because the playback session, video controller, board session, ASR manager and
    // IM manager all read it.
    this.context = new ContextProvider(baseComponentParam);
    // One shared tracking object, handed to the playback session on 581.
    this.playbackRepoProvider = DoubleCheck.provider(PlaybackTrackingFactory.create());
    // Kept in a local so the session factory on the next lines can take the typed provider; the
    // Builder has already rejected a null room id.
    Factory<Long> roomIdProvider = InstanceFactory.create(roomId_);
    this.roomId = roomIdProvider;
    // Builds the session from context, tracking object and room id, stores it in
    // playbackRoomProvider, and wraps the helper factory around it in the same statement. Both end
    // up as single instances.
    this.playbackStateProvider = DoubleCheck.provider(PlaybackHelperFactory.create(playbackRoomProvider = DoubleCheck.provider(PlaybackSessionFactory.create(context, (Provider) playbackRepoProvider, roomIdProvider))));
    // From here on, roomName returns this app_id string; InstanceFactory gives back the same
    // object on every get().
    this.roomName = InstanceFactory.create(app_id);
    this.clientType = InstanceFactory.create(clientType_);
    // Kept in a local for the repository on 587. This local and networkClient are one adapter that
    // calls getNetwork() again on every get().
    NetworkClientProvider networkClientProvider = new NetworkClientProvider(baseComponentParam);
    this.networkClient = networkClientProvider;
    this.configManager = new ConfigManagerProvider(baseComponentParam);
    // Room repository built from the network adapter, the message DAO singleton, the room id and
    // the config manager adapter.
    this.playbackRoomRepository = PlaybackRoomRepositoryFactory.create(networkClientProvider, MessageDaoFactory.getInstance(), roomId, configManager);
    // The (Provider) casts used throughout turn typed factories into the raw field type. Java does
    // not check the element types here, so a wrong pairing would only show up as a
    // ClassCastException where a result is used.
    this.roomRepository = DoubleCheck.provider((Provider) playbackRoomRepository);
    // The video controller is built over the playback session; its DoubleCheck wrapper,
    // roomManager, is a member of the room listener set.
    this.playbackVideoController = PlaybackVideoControllerFactory.create(context, (Provider) playbackRoomProvider);
    this.roomManager = DoubleCheck.provider((Provider) playbackVideoController);
    // Decoder wrappers for message types registered further down; scoping them means map lookups
    // reuse one instance per key.
    this.uploadPageMessage = DoubleCheck.provider((Provider) ImageModelFactory.create());
    this.capturePhotoMessage = DoubleCheck.provider((Provider) CoursewareModelFactory.create());
    this.interactiveStatusMessage = DoubleCheck.provider((Provider) SlideModelFactory.create());
    this.interactiveEventMessage = DoubleCheck.provider((Provider) PageModelFactory.create());
    this.updateEquipmentMessage = DoubleCheck.provider((Provider) CourseModelFactory.create());
    this.userWindowModeChangeMessage = DoubleCheck.provider((Provider) TextModelFactory.create());
    this.groupInteractiveEventMessage = DoubleCheck.provider(QuizCoreFactory.create());
    this.groupInteractiveStatusMessage = DoubleCheck.provider(QuizAuxFactory.create());
    this.quizStimulateMessage = DoubleCheck.provider(QuizStateFactory.create());
    this.clearHandupMessage = DoubleCheck.provider(RosterMemberFactory.create());
    this.handUpMessage = DoubleCheck.provider(RosterFactory.create());
    this.handUpStatisticMessage = DoubleCheck.provider(NotesFactory.create());
    this.studentListMessage = DoubleCheck.provider(UserPresenterFactory.create());
    this.userCameraMicStateMessage = DoubleCheck.provider(UserTrackerFactory.create());
    this.darkRoomMessage = DoubleCheck.provider(StreamFactory.create());
    this.playerMessage = DoubleCheck.provider((Provider) ClassVideoControllerFactory.create());
    this.signStatisticMessage = DoubleCheck.provider(SignInCacheFactory.create());
    this.ballotStatisticMessage = DoubleCheck.provider(BallotSessionFactory.create());
    // The 36 only presizes the map and equals the number of puts that follow. Keys must stay
    // distinct within this map; "board", "chat" and "player" also appear in fsmHandlerBuilder,
    // which is a separate map.
    MapFactory.Builder decoderBuilder = MapFactory.builder(36);
    // The first eight keys cover fsm, user, group and spectator state and their versions, each
    // backed by a getInstance() factory from the message decoder package.
    decoderBuilder.put("fsm", com.edu.classroom.message.decoder.MessageDecoderFactory.getInstance());
    decoderBuilder.put("user_state", com.edu.classroom.message.decoder.UserMessageDecoderFactory.getInstance());
    decoderBuilder.put("group_state", com.edu.classroom.message.decoder.MessageTypeDecoderFactory.getInstance());
    decoderBuilder.put("group_state_seq_id", com.edu.classroom.message.decoder.ChannelStateDecoderFactory.getInstance());
    decoderBuilder.put("fsm_version", com.edu.classroom.message.decoder.MessageParserFactory.getInstance());
    decoderBuilder.put("user_state_version", com.edu.classroom.message.decoder.SpectatorMessageDecoderFactory.getInstance());
    decoderBuilder.put("spectator_state", com.edu.classroom.message.decoder.ChannelMessageDecoderFactory.getInstance());
    decoderBuilder.put("spectator_state_version", com.edu.classroom.message.decoder.GroupMessageDecoderFactory.getInstance());
    // From here on, most entries come from the scoped fields above. For example, a "hand_up"
    // lookup yields the RosterFactory decoder held in handUpMessage, the same object every time.
    decoderBuilder.put("upload_page", uploadPageMessage);
    decoderBuilder.put("capture_photo", capturePhotoMessage);
    decoderBuilder.put("interactive_status", interactiveStatusMessage);
    decoderBuilder.put("interactive_event", interactiveEventMessage);
    decoderBuilder.put("update_equipment", updateEquipmentMessage);
    decoderBuilder.put("user_window_mode_change", userWindowModeChangeMessage);
    decoderBuilder.put("group_interactive_event", groupInteractiveEventMessage);
    decoderBuilder.put("group_interactive_status", groupInteractiveStatusMessage);
    decoderBuilder.put("quiz_stimulate", quizStimulateMessage);
    // Entries created inline, such as this one and the chat decoders, get no DoubleCheck wrapper
    // from this component.
    decoderBuilder.put("board", BoardHelperFactory.create());
    decoderBuilder.put("trace", BoardPresenterFactory.create());
    decoderBuilder.put("clear_handup", clearHandupMessage);
    decoderBuilder.put("hand_up", handUpMessage);
    decoderBuilder.put("hand_up_statistic", handUpStatisticMessage);
    decoderBuilder.put("student_list", studentListMessage);
    decoderBuilder.put("user_camera_or_microphone_state_change", userCameraMicStateMessage);
    decoderBuilder.put("chat", ChatDecoderFactory.create());
    decoderBuilder.put("call_one", CallOneDecoderFactory.create());
    decoderBuilder.put("wall_chat_list", WallChatListDecoderFactory.create());
    decoderBuilder.put("attention_student_v2", AttentionStudentDecoderFactory.create());
    decoderBuilder.put("prohibit_class_hint", ProhibitClassHintDecoderFactory.create());
    decoderBuilder.put("vote_group_stat", VoteGroupStatDecoderFactory.create());
    decoderBuilder.put("dark_room", darkRoomMessage);
    decoderBuilder.put("player", playerMessage);
    decoderBuilder.put("stimulate_to_one", StimulateItemFactory.create());
    decoderBuilder.put("stimulate_to_group", StimulateStateFactory.create());
    decoderBuilder.put("sign_statistic", signStatisticMessage);
    decoderBuilder.put("ballot_statistic", ballotStatisticMessage);
    // MapFactory calls get() on every entry provider each time the map itself is requested.
    this.messageDecoderMap = decoderBuilder.build();
    // Scoped, so the dispatcher is created once, on first use, and later requests share that
    // instance.
    this.messageDispatcher = DoubleCheck.provider(MessageDispatcherImplFactory.create(messageDecoderMap));
    // The network fetcher and the DB fetcher on the next line both go into messageDataSource on
    // 654.
    this.messageNetworkFetcher = PlaybackMessageNetworkFetcherFactory.create(networkClient);
    this.messageFetcher = PlaybackMessageDbFetcherFactory.create(MessageRepoFactory.getInstance());
    this.boardRepository = BoardRepositoryFactory.create(roomName, BoardDaoFactory.getInstance());
    // One individual provider and no collection providers, matching the single addProvider call
    // below.
    SetFactory.Builder messageHandlerSetBuilder = SetFactory.builder(1, 0);
    messageHandlerSetBuilder.addProvider(boardRepository);
    this.messageHandlerSet = messageHandlerSetBuilder.build();
    // Combines room name, message config, both fetchers, the message repo and DAO singletons, the
    // network adapter and the handler set. Its shared wrapper from 655 is what the message
    // repository receives.
    this.messageDataSource = PlaybackMessageDataSourceFactory.create(roomName, MessageConfigFactory.create(), messageNetworkFetcher, MessageRepoFactory.getInstance(), MessageDaoFactory.getInstance(), messageFetcher, networkClient, messageHandlerSet);
    this.messageDataSourceProvider = DoubleCheck.provider((Provider) messageDataSource);
    // The message repository takes room name, config, dispatcher, DAO, the shared data source and
    // the room id; it is kept in a local so 658 can pass it unwrapped.
    PlaybackMessageRepoFactory messageRepoFactory = PlaybackMessageRepoFactory.create(roomName, MessageConfigFactory.create(), (Provider) messageDispatcher, MessageDaoFactory.getInstance(), messageDataSourceProvider, roomId);
    this.messageRepository = messageRepoFactory;
    // Joins dispatcher, message repository and playback session. It is registered in the room
    // listener set and exposed as SessionProvider.
    this.messageProcessor = DoubleCheck.provider(MessageManagerFactory.create((Provider) messageDispatcher, messageRepoFactory, (Provider) playbackRoomProvider));
    // 22 entries follow, keyed by state-machine field name; only roomStateMachine on 684 reads the
    // resulting map.
    MapFactory.Builder fsmHandlerBuilder = MapFactory.builder(22);
    fsmHandlerBuilder.put("room", com.edu.classroom.room.inject.RoomStatusFieldDecoderFactory.create());
    fsmHandlerBuilder.put("close_info", com.edu.classroom.room.inject.CloseInfoFieldDecoderFactory.create());
    fsmHandlerBuilder.put("audit_info", com.edu.classroom.room.inject.AuditInfoFieldDecoderFactory.create());
    fsmHandlerBuilder.put("page", PageDataFactory.create());
    fsmHandlerBuilder.put("quiz", QuizExtraFactory.create());
    fsmHandlerBuilder.put("board", BoardManagerFactory.create());
    fsmHandlerBuilder.put("stage", StageFsmFieldDecoderFactory.create());
    fsmHandlerBuilder.put("equipment", com.edu.classroom.message.fsm.StateMachineFactory.getInstance());
    fsmHandlerBuilder.put("link_mic", LinkMicFsmFieldDecoderFactory.create());
    fsmHandlerBuilder.put("private_chat", PrivateChatHandlerFactory.create());
    fsmHandlerBuilder.put("chat", ChatFsmFactory.create());
    fsmHandlerBuilder.put("vote", VoteFsmFactory.create());
    fsmHandlerBuilder.put("buzzer", BuzzerFsmFactory.create());
    fsmHandlerBuilder.put("player", ClassVideoPresenterFactory.create());
    fsmHandlerBuilder.put("game", GameStateFactory.create());
    fsmHandlerBuilder.put("sign", SignInRecordFactory.create());
    fsmHandlerBuilder.put("auth_data", AuthorizeFactory.create());
    fsmHandlerBuilder.put("ballot", BallotResultFactory.create());
    fsmHandlerBuilder.put("follow", FollowStateFactory.create());
    fsmHandlerBuilder.put("survey", SurveyFsmFactory.create());
    fsmHandlerBuilder.put("envelope", CacheFactory.create());
    fsmHandlerBuilder.put("stopwatch", StopwatchHelperFactory.create());
    MapFactory fsmHandlerMapFactory = fsmHandlerBuilder.build();
    this.fsmHandlerMap = fsmHandlerMapFactory;
    // Takes session, dispatcher and the field decoder map. The user, group and spectator state
    // managers on the next lines share session and dispatcher but get no field map.
    this.roomStateMachine = DoubleCheck.provider(PlaybackStateManagerFactory.create((Provider) playbackRoomProvider, (Provider) messageDispatcher, fsmHandlerMapFactory, LiveMessageRepoFactory.create(), roomName));
    this.userStateManager = DoubleCheck.provider(PlaybackSpectatorStateFactory.create((Provider) playbackRoomProvider, (Provider) messageDispatcher, LiveMessageRepoFactory.create(), roomName));
    this.groupStateMachine = DoubleCheck.provider(PlaybackMessageStateFactory.create((Provider) playbackRoomProvider, (Provider) messageDispatcher, LiveMessageRepoFactory.create(), roomName));
    this.spectatorStateMessageManager = DoubleCheck.provider(SpectatorStateMessageManagerImplFactory.create((Provider) messageDispatcher, LiveMessageRepoFactory.create()));
    this.coursewareRepository = CoursewareRepoFactory.create(networkClient);
    // Page manager over the room state machine; the courseware, board and quiz managers take this
    // page manager.
    this.pageManager = DoubleCheck.provider(PageManagerFactory.create((Provider) roomStateMachine));
    this.userRepositoryImpl = UserRepositoryFactory.create(networkClient, roomName);
    this.userRepository = DoubleCheck.provider((Provider) userRepositoryImpl);
    // The user manager needs dispatcher, user state manager, room state machine, playback session
    // and the shared user repository, so all of these must be assigned above this line.
    this.userManagerProvider = DoubleCheck.provider(UserManagerFactory.create(roomName, (Provider) messageDispatcher, (Provider) userStateManager, (Provider) roomStateMachine, (Provider) playbackRoomProvider, userRepository));
    // Authorization manager over the room state machine. Its scoped form authorizeRepository is
    // shared by the courseware, board and function-authorization managers.
    this.authorizeManager = AuthorizeManagerFactory.create(roomName, (Provider) roomStateMachine);
    this.authorizeRepository = DoubleCheck.provider((Provider) authorizeManager);
    // Reuses messageDecoderMap, so a message type key added to that map also reaches the message
    // DB provider.
    this.messageDbProvider = MessageDbProviderFactory.create(roomName, MessageRepoFactory.getInstance(), messageDecoderMap);
    this.messageSenderProvider = DoubleCheck.provider((Provider) messageDbProvider);
    // Courseware manager with nine inputs; messageSenderProvider is the shared message DB provider
    // from 696.
    this.playbackCoursewareManager = DoubleCheck.provider(PlaybackCoursewareManagerFactory.create(roomName, (Provider) playbackStateProvider, (Provider) coursewareRepository, (Provider) pageManager, (Provider) roomStateMachine, (Provider) messageDispatcher, (Provider) userManagerProvider, authorizeRepository, messageSenderProvider));
    // Settings and account adapters; in this class only the board session on 704 reads them.
    this.classroomSettings = new ClassroomSettingsProvider(baseComponentParam);
    this.accountInfo = new AccountInfoProvider(baseComponentParam);
    this.playbackBoardRepo = PlaybackBoardRepoFactory.create(BoardDaoFactory.getInstance(), networkClient);
    this.doodleDataProvider = DoodleDataProviderFactory.create((Provider) playbackBoardRepo);
    this.doodleDataSender = DoodleDataSenderFactory.create(networkClient);
    this.boardProvider = BoardProviderFactory.create(roomName, networkClient);
    // The board session takes 13 inputs, including an inline SingletonFactory and the raw doodle
    // provider and sender factories. Its scoped form boardApi is what the listener set and
    // getServices use.
    this.boardPlaybackController = BoardSessionFactory.create((Provider) playbackStateProvider, roomName, context, classroomSettings, accountInfo, (Provider) doodleDataProvider, (Provider) SingletonFactory.create(), (Provider) doodleDataSender, (Provider) messageDispatcher, (Provider) pageManager, authorizeRepository, (Provider) roomStateMachine, (Provider) boardProvider);
    this.boardApi = DoubleCheck.provider((Provider) boardPlaybackController);
    // Shared state store read by the user stream manager, role controller and stream controller;
    // exposed as StreamUpdater.
    this.apertureStateStore = DoubleCheck.provider(SwitchableRtcEventHandlerFactory.create());
    this.apertureProvider = DoubleCheck.provider(UserStreamManagerImplFactory.create(apertureStateStore));
    this.spectatorManager = DoubleCheck.provider(SpectatorFactory.create((Provider) spectatorStateMessageManager, apertureProvider));
    this.playbackStreamManager = DoubleCheck.provider(ApertureSessionFactory.create((Provider) roomStateMachine, (Provider) playbackStateProvider, (Provider) apertureProvider));
    this.apertureFsm = DoubleCheck.provider(PlaybackStreamProviderFactory.create((Provider) playbackRoomProvider, (Provider) userManagerProvider));
    // Built over state machine, apertureFsm, user manager, user stream manager, helper and message
    // DB provider; exposed as StreamMember.
    this.rotateApertureFsmManager = DoubleCheck.provider(PlaybackRotateApertureFsmManagerFactory.create((Provider) roomStateMachine, apertureFsm, (Provider) userManagerProvider, (Provider) apertureProvider, (Provider) playbackStateProvider, messageSenderProvider));
    // Role controller over the state store and apertureFsm; its wrapper interactionStateProvider
    // is registered as TeacherStateController.
    this.apertureStageManagerProvider = RoleControllerFactory.create((Provider) roomStateMachine, apertureStateStore, (Provider) apertureFsm, (Provider) playbackStateProvider);
    this.interactionStateProvider = DoubleCheck.provider((Provider) apertureStageManagerProvider);
    this.apertureControlManagerProvider = DoubleCheck.provider(StreamControllerFactory.create((Provider) groupStateMachine, (Provider) apertureProvider, apertureStateStore, roomName));
    // Vote, buzzer, ballot, survey, envelope and group each follow one pattern: a scoped
    // repository, an unscoped manager factory over it, and a scoped wrapper of that factory that
    // joins the room listener set.
    this.voteProvider = DoubleCheck.provider(VoteRepositoryFactory.create());
    this.voteManagerImplProvider = VoteManagerFactory.create(roomName, voteProvider, (Provider) messageDispatcher, (Provider) playbackStateProvider, (Provider) roomStateMachine);
    this.voteApi = DoubleCheck.provider((Provider) voteManagerImplProvider);
    this.buzzerProvider = DoubleCheck.provider(BuzzerRepositoryFactory.create());
    this.buzzerManager = BuzzerServiceFactory.create(buzzerProvider, (Provider) roomStateMachine, (Provider) playbackStateProvider);
    this.buzzerManagerProvider = DoubleCheck.provider((Provider) buzzerManager);
    this.markProvider = DoubleCheck.provider(MarkProviderFactory.create());
    this.ballotRepository = DoubleCheck.provider(BallotStateFactory.create());
    this.ballotProvider = DoubleCheck.provider(PlaybackBallotSceneFactory.create());
    this.ballotManager = BallotManagerFactory.create(ballotRepository, (Provider) messageDispatcher, (Provider) roomStateMachine, ballotProvider, roomName, (Provider) playbackStateProvider);
    this.ballotApi = DoubleCheck.provider((Provider) ballotManager);
    // The scoped ASR manager is passed to the ASR factory, whose wrapper asrLifecycleObserver
    // joins the room listener set.
    this.classroomASRManager = DoubleCheck.provider(ClassroomASRManagerFactory.create());
    this.asrProvider = ASRManagerFactory.create(context, classroomASRManager);
    this.asrLifecycleObserver = DoubleCheck.provider((Provider) asrProvider);
    this.surveyRepository = DoubleCheck.provider(SurveyRepoFactory.create());
    this.surveyManagerImplProvider = PlaybackSurveyManagerFactory.create(roomName, surveyRepository, (Provider) roomStateMachine);
    this.surveyManager = DoubleCheck.provider((Provider) surveyManagerImplProvider);
    this.envelopeRepository = DoubleCheck.provider(SessionFactory.create());
    this.envelopeManagerProvider = EnvelopeStateFactory.create(roomName, (Provider) roomStateMachine, envelopeRepository, (Provider) playbackStateProvider);
    this.envelopeManager = DoubleCheck.provider((Provider) envelopeManagerProvider);
    this.stopwatchManager = DoubleCheck.provider(StopwatchManagerFactory.create((Provider) roomStateMachine));
    this.groupRepository = DoubleCheck.provider(GroupInfoFactory.create());
    this.groupManager = GroupManagerFactory.create(groupRepository, roomName);
    this.groupManagerProvider = DoubleCheck.provider((Provider) groupManager);
    // 23 individual providers and no collections. Each field added must already be assigned, which
    // is why this block comes after every manager it lists.
    SetFactory.Builder roomListenerSetBuilder = SetFactory.builder(23, 0);
    roomListenerSetBuilder.addProvider(roomManager);
    roomListenerSetBuilder.addProvider(messageProcessor);
    roomListenerSetBuilder.addProvider(roomStateMachine);
    roomListenerSetBuilder.addProvider(userStateManager);
    roomListenerSetBuilder.addProvider(groupStateMachine);
    roomListenerSetBuilder.addProvider(spectatorStateMessageManager);
    roomListenerSetBuilder.addProvider(playbackCoursewareManager);
    roomListenerSetBuilder.addProvider(boardApi);
    roomListenerSetBuilder.addProvider(userManagerProvider);
    roomListenerSetBuilder.addProvider(spectatorManager);
    roomListenerSetBuilder.addProvider(playbackStreamManager);
    roomListenerSetBuilder.addProvider(rotateApertureFsmManager);
    roomListenerSetBuilder.addProvider(interactionStateProvider);
    roomListenerSetBuilder.addProvider(apertureControlManagerProvider);
    roomListenerSetBuilder.addProvider(voteApi);
    roomListenerSetBuilder.addProvider(buzzerManagerProvider);
    roomListenerSetBuilder.addProvider(markProvider);
    roomListenerSetBuilder.addProvider(ballotApi);
    roomListenerSetBuilder.addProvider(asrLifecycleObserver);
    roomListenerSetBuilder.addProvider(surveyManager);
    roomListenerSetBuilder.addProvider(envelopeManager);
    roomListenerSetBuilder.addProvider(stopwatchManager);
    roomListenerSetBuilder.addProvider(groupManagerProvider);
    this.roomListenerSet = roomListenerSetBuilder.build();
    // The arguments are one individual provider and no collections. RoomStatusFactory is
    // unscoped, so each get() of this set builds a fresh sync observer.
    SetFactory.Builder roomListenerSet2Builder = SetFactory.builder(1, 0);
    roomListenerSet2Builder.addProvider(RoomStatusFactory.getInstance());
    this.roomListenerSet2 = roomListenerSet2Builder.build();
    // Statistics manager over room name, playback helper and client type; it becomes the last
    // argument to the room manager on 776.
    this.roomStatisticsManager = DoubleCheck.provider(RoomEnvStatisticsManagerFactory.create(roomName, (Provider) playbackStateProvider, clientType));
  }

  /**
   * Builds the room manager and then the features that take it or other core managers: stimulate,
   * quiz, hand-up, texture, private chat, IM, class video, sign-in, follow, feedback, lag, game,
   * dark room and the two authorization managers. It reads fields set in initCoreProviders, so the
   * constructor must call it second.
   */
  private void initFeatureProviders(BaseComponent baseComponentParam,
      String app_id, String user_id,
      Long roomId_,
      ClientType clientType_, Scene scene_) {
    // roomRepository, both listener sets and the statistics manager all come from
    // initCoreProviders.
    this.playbackRoomManager = PlaybackRoomManagerFactory.create(roomName, clientType, roomRepository, roomListenerSet, roomListenerSet2, (Provider) roomStatisticsManager);
    // Features below that take a room manager receive this scoped instance, never the raw factory.
    this.roomUserManagerProvider = DoubleCheck.provider((Provider) playbackRoomManager);
    this.stimulateManager = StimulateManagerFactory.create((Provider) messageDispatcher, roomName);
    this.stimulateApi = DoubleCheck.provider((Provider) stimulateManager);
    this.quizRepository = QuizRemoteRepositoryFactory.create(networkClient);
    this.quizDataSource = DoubleCheck.provider((Provider) quizRepository);
    // The quiz manager takes stimulateApi from 779, so stimulate must be set up before this line.
    this.quizManager = DoubleCheck.provider(QuizControllerFactory.create(roomName, stimulateApi, (Provider) roomStateMachine, quizDataSource, (Provider) playbackCoursewareManager, (Provider) messageDispatcher, (Provider) pageManager, (Provider) playbackStateProvider));
    // Scoped client source for the hand-up controller; the controller's wrapper handupHandler is
    // exposed as HandUpManagerApi.
    this.interactiveStatisticsProvider = DoubleCheck.provider(HandUpClientFactory.create());
    this.handupManager = HandUpControllerFactory.create((Provider) roomStateMachine, (Provider) userStateManager, (Provider) messageDispatcher, (Provider) userManagerProvider, interactiveStatisticsProvider);
    this.handupHandler = DoubleCheck.provider((Provider) handupManager);
    // Exposed as RoomStatusProvider in getServices.
    this.apertureFactory = DoubleCheck.provider(EmptyLinkMicStateManagerFactory.create());
    // The texture manager takes the shared room manager, apertureFsm and an inline resolver
    // factory; it is exposed as TextureObserver.
    this.textureManager = DoubleCheck.provider(TextureManagerFactory.create(roomUserManagerProvider, (Provider) apertureFsm, (Provider) ResolverFactory.create()));
    // Private chat handler factory over the room state machine. It stays unscoped and goes
    // straight into the private chat provider on 790.
    FsmFactory privateChatHandlerFactory = FsmFactory.create((Provider) roomStateMachine);
    this.privateChatDispatcher = privateChatHandlerFactory;
    this.privateChatProvider = DoubleCheck.provider(PrivatePlaybackChatFactory.create((Provider) playbackRoomProvider, roomUserManagerProvider, (Provider) userManagerProvider, (Provider) privateChatHandlerFactory, (Provider) apertureFsm));
    // Built from session and room manager; the IM manager on 793 takes this raw factory.
    ReplayTimeTrackerFactory replayTimeTrackerFactory = ReplayTimeTrackerFactory.create((Provider) playbackRoomProvider, roomUserManagerProvider);
    this.replayTimeTracker = replayTimeTrackerFactory;
    // The IM manager takes nine inputs, including the replay tracker, both state machines, context
    // and network; it is exposed under ImManager.
    this.imApi = DoubleCheck.provider(AltImManagerFactory.create(roomUserManagerProvider, roomName, (Provider) replayTimeTrackerFactory, (Provider) messageDispatcher, (Provider) groupStateMachine, (Provider) roomStateMachine, context, networkClient, (Provider) playbackStateProvider));
    // Class video chain: repository, message helper scoped as classVideoProvider, state, helper
    // scoped as classVideoHelperProvider, and finally videoManager, whose wrapper classVideoApi is
    // exposed as ClassVideoControl.
    ClassVideoRepoImpl_Factory classVideoRepoFactory = ClassVideoRepoImpl_Factory.create(networkClient);
    this.classVideoRepo = classVideoRepoFactory;
    this.videoMessageHelper = VideoMessageHelper_Factory.create(roomName, (Provider) messageDispatcher, (Provider) roomStateMachine, (Provider) classVideoRepoFactory);
    this.classVideoProvider = DoubleCheck.provider((Provider) videoMessageHelper);
    this.classVideoApiProvider = DoubleCheck.provider(ClassVideoStateFactory.create());
    this.videoHelperImplProvider = VideoHelperImpl_Factory.create((Provider) classVideoApiProvider);
    this.classVideoHelperProvider = DoubleCheck.provider((Provider) videoHelperImplProvider);
    this.videoManager = VideoManagerImpl_Factory.create(classVideoProvider, classVideoHelperProvider, (Provider) playbackStateProvider);
    this.classVideoApi = DoubleCheck.provider((Provider) videoManager);
    // Sign-in, follow, feedback and game each wrap their manager factory once; getServices exposes
    // the sign-in, follow and feedback wrappers.
    this.signInProvider = DoubleCheck.provider(SignInSummaryFactory.create());
    this.signInManager = SignInStateFactory.create(roomName, signInProvider, (Provider) roomStateMachine, (Provider) messageDispatcher);
    this.signInApi = DoubleCheck.provider((Provider) signInManager);
    this.followProvider = DoubleCheck.provider(PlaybackFollowSceneFactory.create());
    this.audioFollowManager = AudioFollowManagerFactory.create(roomName, followProvider, (Provider) roomStateMachine, roomUserManagerProvider, (Provider) playbackStateProvider);
    this.followApi = DoubleCheck.provider((Provider) audioFollowManager);
    this.contextualRepository = FeedbackRepositoryFactory.create(roomName);
    this.contextualApi = DoubleCheck.provider((Provider) contextualRepository);
    this.lagMonitor = DoubleCheck.provider(LagMonitorFactory.create(LagDataFactory.create()));
    this.classGameRepository = GameDataFactory.create((Provider) roomStateMachine, (Provider) playbackStateProvider, messageSenderProvider);
    this.classGameApi = DoubleCheck.provider((Provider) classGameRepository);
    this.apertureRouter = DoubleCheck.provider(NoOpRtcStatusFactory.create());
    this.toolsDataProvider = DoubleCheck.provider((Provider) SessionConfigFactory.create());
    this.darkRoomManagerProvider = DarkManagerFactory.create((Provider) userStateManager, roomName);
    this.darkRoomProvider = DoubleCheck.provider((Provider) darkRoomManagerProvider);
    // Function authorization reuses the shared authorizeRepository, and group authorization reads
    // the group state machine.
    this.funcAuthManager = FuncAuthManagerFactory.create(authorizeRepository);
    this.funcAuthProvider = DoubleCheck.provider((Provider) funcAuthManager);
    this.groupAuthManager = GroupAuthManagerFactory.create((Provider) groupStateMachine);
    this.groupAuthProvider = DoubleCheck.provider((Provider) groupAuthManager);
  }

  /**
   * Returns 30 instances keyed by the interface class they serve. All 30 providers read here are
   * DoubleCheck-wrapped, so every call builds a new map that holds the same objects. The first
   * call forces construction; for example roomUserManagerProvider.get() builds the room manager
   * and, through roomListenerSet, all 23 listeners.
   */
  @Override
  public Map<Class<?>, Object> getServices() {
    // 30 matches the number of puts below and only presizes the map.
    MapBuilder<Class<?>, Object> b3 = MapBuilder.newMapBuilder(30);
    b3.put(PlaybackListener.class, playbackStateProvider.get());
    b3.put(PlaybackController.class, playbackRoomProvider.get());
    b3.put(RoomManager.class, roomUserManagerProvider.get());
    b3.put(SessionProvider.class, messageProcessor.get());
    b3.put(CoursewareObserver.class, playbackCoursewareManager.get());
    b3.put(PageDataProvider.class, pageManager.get());
    b3.put(QuizInfoProvider.class, quizManager.get());
    b3.put(BoardRoomDelegate.class, boardApi.get());
    b3.put(HandUpManagerApi.class, handupHandler.get());
    b3.put(UserStudentListService.class, userManagerProvider.get());
    // apertureFsm is registered under both RtcStreamController and RoomMarker, and both keys map
    // to the same instance.
    b3.put(RtcStreamController.class, apertureFsm.get());
    b3.put(RoomMarker.class, apertureFsm.get());
    b3.put(StreamUpdater.class, apertureStateStore.get());
    b3.put(StreamMember.class, rotateApertureFsmManager.get());
    b3.put(RoomEventListener.class, spectatorManager.get());
    b3.put(RoomStatusProvider.class, apertureFactory.get());
    b3.put(RoomExtension.class, playbackStreamManager.get());
    b3.put(TeacherStateController.class, interactionStateProvider.get());
    b3.put(TextureObserver.class, textureManager.get());
    b3.put(PrivateChatObserver.class, privateChatProvider.get());
    b3.put(com.edu.classroom.im.ImManager.class, imApi.get());
    b3.put(VoteManager.class, voteApi.get());
    b3.put(MarkService.class, markProvider.get());
    b3.put(ClassVideoControl.class, classVideoApi.get());
    b3.put(StimulateObserver.class, stimulateApi.get());
    b3.put(SignInStatusSource.class, signInApi.get());
    b3.put(BallotLifecycle.class, ballotApi.get());
    b3.put(FollowTag.class, followApi.get());
    b3.put(StopwatchCallback.class, stopwatchManager.get());
    b3.put(ProblemFeedbackService.class, contextualApi.get());
    return b3.build();
  }

  /**
   * Private; only Builder.build() calls it, after all six inputs have been checked.
   */
  private PlaybackComponentImpl(BaseComponent baseComponentParam,
      String app_id, String user_id,
      Long roomId_,
      ClientType clientType_, Scene scene_) {

    // Core first, because the feature step reads roomName, roomRepository, the listener sets and
    // many managers assigned there.
    initCoreProviders(baseComponentParam, app_id, user_id, roomId_, clientType_, scene_);
    initFeatureProviders(baseComponentParam, app_id, user_id, roomId_, clientType_, scene_);
  }

  /**
   * Collects the six inputs. Each setter rejects null at once and returns this for chaining, and
   * build() rejects any input that was never set.
   */
  private static final class Builder implements PlaybackComponent.Builder {
    private BaseComponent baseComponent;

    private String app_id;

    private String user_id;

    /**
     * Filled by timestamp(long) and used as the room id binding.
     */
    private Long roomId;

    private ClientType clientType;

    private Scene scene;

    @Override
    public PlaybackComponent.Builder baseComponent(BaseComponent baseComponent) {
      // checkNotNull throws NullPointerException on null, so a bad value fails in the setter
      // rather than later.
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }

    @Override
    public PlaybackComponent.Builder clientType(ClientType clientType) {
      this.clientType = Preconditions.checkNotNull(clientType);
      return this;
    }

    /**
     * Fills user_id, which build() requires before constructing the component.
     */
    @Override
    public PlaybackComponent.Builder roomId(String user_id) {
      this.user_id = Preconditions.checkNotNull(user_id);
      return this;
    }

    @Override
    public PlaybackComponent.Builder scene(Scene scene) {
      this.scene = Preconditions.checkNotNull(scene);
      return this;
    }

    /**
     * Fills app_id, which the component uses as its roomName binding.
     */
    @Override
    public PlaybackComponent.Builder userId(String app_id) {
      this.app_id = Preconditions.checkNotNull(app_id);
      return this;
    }

    @Override
    public PlaybackComponent.Builder timestamp(long roomId) {
      // The long is boxed to a Long, so this check cannot fail; roomId stays null only when this
      // setter is never called.
      this.roomId = Preconditions.checkNotNull(roomId);
      return this;
    }

    @Override
    public PlaybackComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the class when a field is
      // still null; app_id is checked first and baseComponent last.
      Preconditions.checkBuilderRequirement(app_id, String.class);
      Preconditions.checkBuilderRequirement(user_id, String.class);
      Preconditions.checkBuilderRequirement(roomId, Long.class);
      Preconditions.checkBuilderRequirement(clientType, ClientType.class);
      Preconditions.checkBuilderRequirement(scene, Scene.class);
      Preconditions.checkBuilderRequirement(baseComponent, BaseComponent.class);
      // Arguments follow the constructor's parameter order: base component, app_id, user_id, room
      // id, client type and scene.
      return new PlaybackComponentImpl(baseComponent, app_id, user_id, roomId, clientType, scene);
    }
  }

  /**
   * Adapts BaseComponent.getAccountInfo() to a Provider without caching: each get() asks the base
   * component again, and a null answer throws NullPointerException with the message shown. The
   * four adapters below work the same way.
   */
  private static class AccountInfoProvider implements Provider<AccountInfo> {
    private final BaseComponent baseComponent;

    AccountInfoProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public AccountInfo get() {
      return Preconditions.checkNotNull(baseComponent.getAccountInfo(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter for getSettings(); in this class only the board session reads it.
   */
  private static class ClassroomSettingsProvider implements Provider<ClassroomSettings> {
    private final BaseComponent baseComponent;

    ClassroomSettingsProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public ClassroomSettings get() {
      return Preconditions.checkNotNull(baseComponent.getSettings(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter for getConfigManager(); the room repository reads it.
   */
  private static class ConfigManagerProvider implements Provider<ConfigManager> {
    private final BaseComponent baseComponent;

    ConfigManagerProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public ConfigManager get() {
      return Preconditions.checkNotNull(baseComponent.getConfigManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter for context(); read by the playback session, video controller, board session, ASR
   * manager and IM manager.
   */
  private static class ContextProvider implements Provider<Context> {
    private final BaseComponent baseComponent;

    ContextProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(baseComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Adapter for getNetwork() behind networkClient, which the room, message, courseware, user,
   * board, quiz, video and IM factories take.
   */
  private static class NetworkClientProvider implements Provider<ServiceLocator> {
    private final BaseComponent baseComponent;

    NetworkClientProvider(BaseComponent baseComponent) {
      this.baseComponent = baseComponent;
    }

    @Override
    public ServiceLocator get() {
      return Preconditions.checkNotNull(baseComponent.getNetwork(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
