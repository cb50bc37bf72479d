/*
 * Builds the object graph for one classroom session and hands out its services. ComponentBuilder
 * checks that six values are set, the constructor passes them to initialize, and initialize wires
 * javax.inject providers in dependency order. Most providers are wrapped in DoubleCheck, so each
 * yields a single shared instance per component. Wire messages reach decoders through a
 * string-keyed map held by the message dispatcher, and state-machine fields reach decoders through
 * a second map held by the FSM manager. getServices forces the main managers into existence and
 * returns them keyed by interface class. Three nested providers read network, config and context
 * from BaseComponent on each request.
 */
package com.edu.classroom.core;

import android.content.Context;

import com.edu.aperture.FuncAuthManager;
import com.edu.aperture.FuncAuthManagerFactory;
import com.edu.aperture.MicOrderPresenterFactory;
import com.edu.aperture.ApertureRtcUserFactory;
import com.edu.aperture.RtcUserStateFactory;
import com.edu.aperture.SmallGroupFsmManagerImpl;
import com.edu.aperture.StageCoordinatorFactory;
import com.edu.aperture.StreamControllerFactory;
import com.edu.aperture.TeacherFsmManager;
import com.edu.aperture.TeacherFsmManagerFactory;
import com.edu.aperture.UserStreamManagerImpl;
import com.edu.aperture.UserStreamManagerImplFactory;
import com.edu.aperture.ValidStreamManagerFactory;
import com.edu.aperture.ValidStreamManagerImpl;
import com.edu.aperture.private_chat.dispatcher.FsmFactory;
import com.edu.aperture.private_chat.dispatcher.PrivateChatHandlerFactory;
import com.edu.aperture.private_chat.manager.PrivateChatManagerFactory;
import com.edu.aperture.private_chat.manager.PrivateChatManagerImpl;
import com.edu.aperture.private_chat.provider.PrivateChatProviderFactory;
import com.edu.aperture.recorder.RtcClientFactory;
import com.edu.aperture.fieldcodec.LinkMicFsmFieldDecoderFactory;
import com.edu.aperture.fieldcodec.StageFsmFieldDecoderFactory;
import com.edu.aperture.teacher.SessionFactory;
import com.edu.aperture.texture_manager.TextureManagerFactory;
import com.edu.aperture.texture_manager.keys.NamerFactory;
import com.edu.classroom.ReadyGate;
import com.edu.classroom.RoomExtension;
import com.edu.classroom.RoomMarker;
import com.edu.classroom.RoomStatusProvider;
import com.edu.classroom.RtcStreamController;
import com.edu.classroom.StreamMember;
import com.edu.classroom.StreamUpdater;
import com.edu.classroom.TeacherStateController;
import com.edu.classroom.authorize.AuthorizeManager;
import com.edu.classroom.authorize.AuthorizeManagerFactory;
import com.edu.classroom.authorize.GroupAuthManagerFactory;
import com.edu.classroom.authorize.GroupAuthManagerImpl;
import com.edu.classroom.authorize.fielddecoder.AuthorizeFactory;
import com.edu.classroom.base.config2.ConfigManager;
import com.edu.classroom.base.di.BaseComponent;
import com.edu.classroom.base.network.ServiceLocator;
import com.edu.classroom.core.lag.LagMonitor;
import com.edu.classroom.feedback.FeedbackRepository;
import com.edu.classroom.feedback.FeedbackRepositoryFactory;
import com.edu.classroom.feedback.api.ProblemFeedbackService;
import com.edu.classroom.im.ImManagerFactory;
import com.edu.classroom.im.api.ImBanFlags;
import com.edu.classroom.im.decoder.AttentionStudentDecoderFactory;
import com.edu.classroom.im.decoder.CallOneDecoderFactory;
import com.edu.classroom.im.decoder.ChatFsmFactory;
import com.edu.classroom.im.decoder.ChatDecoderFactory;
import com.edu.classroom.im.decoder.ProhibitClassHintDecoderFactory;
import com.edu.classroom.im.decoder.WallChatListDecoderFactory;
import com.edu.classroom.message.MessageAdapterFactory;
import com.edu.classroom.message.MessageDispatcherImpl;
import com.edu.classroom.message.MessageDispatcherImplFactory;
import com.edu.classroom.message.SessionProvider;
import com.edu.classroom.message.decoder.ChannelMessageDecoderFactory;
import com.edu.classroom.message.decoder.ChannelStateDecoderFactory;
import com.edu.classroom.message.decoder.GroupMessageDecoderFactory;
import com.edu.classroom.message.decoder.MessageDecoderFactory;
import com.edu.classroom.message.decoder.MessageParserFactory;
import com.edu.classroom.message.decoder.MessageTypeDecoderFactory;
import com.edu.classroom.message.decoder.SpectatorMessageDecoderFactory;
import com.edu.classroom.message.decoder.UserMessageDecoderFactory;
import com.edu.classroom.message.fsm.FsmManagerImpl;
import com.edu.classroom.message.fsm.FsmManagerImplFactory;
import com.edu.classroom.message.fsm.GroupStateManagerImpl;
import com.edu.classroom.message.fsm.GroupStateManagerImplFactory;
import com.edu.classroom.message.fsm.SpectatorStateMessageManagerImpl;
import com.edu.classroom.message.fsm.SpectatorStateMessageManagerImplFactory;
import com.edu.classroom.message.fsm.StateMachineFactory;
import com.edu.classroom.message.fsm.UserStateManagerImpl;
import com.edu.classroom.message.fsm.UserStateManagerImplFactory;
import com.edu.classroom.message.repo.LiveMessageRepoFactory;
import com.edu.classroom.di.PlaybackListener;
import com.edu.classroom.playback.observer.PlaybackStateFactory;
import com.edu.classroom.private_chat.PrivateChatObserver;
import com.edu.classroom.room.LiveRoomManager;
import com.edu.classroom.room.LiveRoomManagerFactory;
import com.edu.classroom.room.RoomAuxFactory;
import com.edu.classroom.room.RoomManager;
import com.edu.classroom.room.RoomCoreFactory;
import com.edu.classroom.room.RoomFsmFactory;
import com.edu.classroom.room.RoomLifecycleObserver;
import com.edu.classroom.room.RoomStateHelperFactory;
import com.edu.classroom.room.RoomStatusFactory;
import com.edu.classroom.room.RoomSyncLifecycleObserver;
import com.edu.classroom.room.injection.RoomServiceFactory;
import com.edu.classroom.room.repo.LiveRoomRepository;
import com.edu.classroom.room.repo.LiveRoomRepositoryFactory;
import com.edu.classroom.room.statistics.RoomEnvStatisticsManager;
import com.edu.classroom.room.statistics.RoomEnvStatisticsManagerFactory;
import com.edu.classroom.rtc.api.RtcApi;
import com.edu.classroom.rtc.manager.BaseRtcManager;
import com.edu.classroom.rtc.manager.BaseRtcManagerFactory;
import com.edu.classroom.signin.LiveSignInManager;
import com.edu.classroom.signin.SignInSessionFactory;
import com.edu.classroom.signin.api.SignInApi;
import com.edu.classroom.signin.decoder.SignInRecordFactory;
import com.edu.classroom.signin.config.SignInStatusSource;
import com.edu.classroom.signin.repo.SignInSummaryFactory;
import com.edu.classroom.roomevent.RoomEventListener;
import com.edu.classroom.stimulate.StimulateManagerFactory;
import com.edu.classroom.stimulate.StimulateManagerImpl;
import com.edu.classroom.stimulate.common.StimulateObserver;
import com.edu.classroom.stimulate.decoder.StimulateItemFactory;
import com.edu.classroom.stimulate.decoder.StimulateStateFactory;
import com.edu.classroom.permission.PermissionCallback;
import com.edu.classroom.texture_manager.TextureObserver;
import com.edu.classroom.tools.MarkProvider;
import com.edu.classroom.tools.MarkProviderFactory;
import com.edu.classroom.tools.dark.manager.DarkManagerFactory;
import com.edu.classroom.tools.dark.manager.DarkManagerImpl;
import com.edu.classroom.tools.group.GroupInfoFactory;
import com.edu.classroom.tools.group.GroupManagerFactory;
import com.edu.classroom.tools.group.GroupManagerImpl;
import com.edu.classroom.tools.grouping.GroupingManager;
import com.edu.classroom.tools.grouping.GroupingManagerFactory;
import com.edu.classroom.tools.mark.MarkService;
import com.edu.classroom.tools.stopwatch.StopwatchCallback;
import com.edu.classroom.tools.stopwatch.StopwatchManager;
import com.edu.classroom.tools.stopwatch.StopwatchManagerFactory;
import com.edu.classroom.tools.stopwatch.timer.StopwatchHelperFactory;
import com.edu.classroom.user.TeacherPushManager;
import com.edu.classroom.user.TeacherPushManagerFactory;
import com.edu.classroom.user.api.UserEquipmentService;
import com.edu.classroom.user.repo.UserRepositoryFactory;
import com.edu.classroom.user.repo.UserRepositoryImpl;
import com.edu.classroom.vote.VoteManager;
import com.edu.classroom.vote.repo.VoteRepositoryFactory;
import com.edu.classroom.vote.decoder.VoteFsmFactory;
import com.edu.classroom.vote.decoder.VoteGroupStatDecoderFactory;
import com.edu.classroom.vote.manager.LiveVoteManagerFactory;
import com.edu.classroom.vote.manager.LiveVoteManagerImpl;

import dagger.internal.Preconditions;

import edu.drariza.common.ClientType;

import java.util.Map;

public final class ClassroomComponentImpl3 implements MessageComponent {
  /**
   * Every Provider field is assigned exactly once in initialize and is raw-typed, which is why
   * initialize suppresses unchecked warnings.
   */
  private javax.inject.Provider roomId;

  private javax.inject.Provider clientType;

  /**
   * Memoized, so every manager that takes messageDispatcher shares one dispatcher and therefore
   * one decoder table.
   */
  private javax.inject.Provider messageDispatcher;

  private javax.inject.Provider messageHandler;

  /**
   * Memoized FSM manager shared by teacher push, stage, user, vote, stopwatch, sign-in, authorize,
   * IM and private-chat wiring.
   */
  private javax.inject.Provider fsmManager;

  /**
   * Not memoized: each get calls BaseComponent.getNetwork again, so caching depends on the base
   * component.
   */
  private javax.inject.Provider networkClient;

  private javax.inject.Provider roomServerUrl;

  private javax.inject.Provider configManager;

  private javax.inject.Provider contextProvider;

  private javax.inject.Provider liveRoomRepository;

  private javax.inject.Provider userStateManager;

  private javax.inject.Provider groupStateManager;

  private javax.inject.Provider spectatorStateManager;

  /**
   * Unscoped factory; downstream code receives only its memoized wrapper userRepoHolder, so a
   * single repository is used.
   */
  private javax.inject.Provider userRepository;

  private javax.inject.Provider userRepoHolder;

  private javax.inject.Provider teacherPushManager;

  private javax.inject.Provider playbackHolder;

  private javax.inject.Provider roomEnvStatisticsManager;

  private javax.inject.Provider rtcManager;

  /**
   * Unscoped like userRepository; mediaStreamHolder is the memoized wrapper that the stream,
   * teacher and private-chat wiring receive.
   */
  private javax.inject.Provider validStreamManager;

  private javax.inject.Provider mediaStreamHolder;

  private javax.inject.Provider streamController;

  private javax.inject.Provider spectatorManager;

  private javax.inject.Provider streamHolder;

  private javax.inject.Provider sessionHolder;

  private javax.inject.Provider rtcEngineHolder;

  private javax.inject.Provider teacherController;

  private javax.inject.Provider userController;

  private javax.inject.Provider teacherFsm;

  private javax.inject.Provider videoController;

  private javax.inject.Provider voteHolder;

  private javax.inject.Provider liveVoteManager;

  private javax.inject.Provider voteManager;

  private javax.inject.Provider markProvider;

  private javax.inject.Provider groupingManager;

  private javax.inject.Provider groupingHelper;

  private javax.inject.Provider stopwatchManager;

  private javax.inject.Provider mediaController;

  private javax.inject.Provider groupApi;

  private javax.inject.Provider groupManager;

  private javax.inject.Provider groupDelegate;

  /**
   * Set of 17 room hooks handed to LiveRoomManager; since the members are memoized, a hook here is
   * the same object that getServices returns for it.
   */
  private javax.inject.Provider roomHooks;

  private javax.inject.Provider roomListeners;

  private javax.inject.Provider liveRoomManager;

  private javax.inject.Provider signinApi;

  private javax.inject.Provider signinManager;

  private javax.inject.Provider signinStateHolder;

  private javax.inject.Provider textureManager;

  private javax.inject.Provider privateChatDispatcher;

  private javax.inject.Provider userListDecoder;

  private javax.inject.Provider privateChatProvider;

  private javax.inject.Provider signStatisticDecoder;

  private javax.inject.Provider imManager;

  private javax.inject.Provider darkRoomDecoder;

  private javax.inject.Provider stimulateManager;

  /**
   * Provider of the wire-type-to-decoder map; it is only read by the dispatcher factory.
   */
  private javax.inject.Provider messageDecoderMap;

  private javax.inject.Provider stimulateHolder;

  private javax.inject.Provider classroomHolder;

  private javax.inject.Provider classroomRouter;

  /**
   * Provider of the state-field-to-decoder map read by the FSM manager; its keys form a namespace
   * separate from messageDecoderMap, so "chat" appears in both.
   */
  private javax.inject.Provider fsmMap;

  private javax.inject.Provider lagMonitor;

  private javax.inject.Provider darkManager;

  private javax.inject.Provider darkManagerHolder;

  private javax.inject.Provider authorizeManager;

  private javax.inject.Provider funcAuthManager;

  private javax.inject.Provider authorizeHolder;

  private javax.inject.Provider classroomFactory;

  private javax.inject.Provider groupAuthManager;

  private javax.inject.Provider groupAuthHolder;

  private javax.inject.Provider privateChatManager;

  /**
   * Returns a fresh builder; all six setters must be called before build or it throws.
   */
  public static MessageComponent.Builder newBuilder() {
    return new ComponentBuilder();
  }

  /**
   * Order matters: each factory captures the current value of the Provider fields it is given, so
   * a field read before its assignment would be passed as null. For example, fsmManager at the FSM
   * step needs messageDispatcher and fsmMap already set, and textureManager needs liveRoomManager.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final BaseComponent baseComponentParam, final String roomIdParam,
      final String serverUrlParam, final String sessionKeyParam, final ClientType clientTypeParam,
      final Scene sceneParam) {
    // InstanceFactory returns the same bound string on every get, so no DoubleCheck is needed.
    this.roomId = dagger.internal.InstanceFactory.create(roomIdParam);
    this.clientType = dagger.internal.InstanceFactory.create(clientTypeParam);
    // These three decoders are held in fields and memoized, unlike the other map entries, which
    // are passed as factories directly.
    this.userListDecoder = dagger.internal.DoubleCheck.provider(com.edu.classroom.user.channel.UserEventBusFactory.create());
    this.signStatisticDecoder = dagger.internal.DoubleCheck.provider(com.edu.classroom.signin.decoder.SignInCacheFactory.create());
    this.darkRoomDecoder = dagger.internal.DoubleCheck.provider(com.edu.classroom.tools.darkroom.decoder.StreamFactory.create());
    dagger.internal.MapFactory.Builder messageDecoderMapBuilder;
    // Sized for the 24 entries put below; each key is a wire message type string that the
    // dispatcher uses to choose a decoder.
    messageDecoderMapBuilder = dagger.internal.MapFactory.builder(24);
    messageDecoderMapBuilder.put("auto_close_room_hint", RoomStateHelperFactory.getInstance());
    messageDecoderMapBuilder.put("kick_out", RoomFsmFactory.getInstance());
    messageDecoderMapBuilder.put("cqc_audit", RoomCoreFactory.getInstance());
    messageDecoderMapBuilder.put("user_fallback", RoomAuxFactory.getInstance());
    messageDecoderMapBuilder.put("update_room_field_in_class", com.edu.classroom.room.inject.RoomFieldUpdateParserFactory.create());
    messageDecoderMapBuilder.put("fsm", MessageDecoderFactory.getInstance());
    messageDecoderMapBuilder.put("user_state", UserMessageDecoderFactory.getInstance());
    messageDecoderMapBuilder.put("group_state", MessageTypeDecoderFactory.getInstance());
    messageDecoderMapBuilder.put("group_state_seq_id", ChannelStateDecoderFactory.getInstance());
    messageDecoderMapBuilder.put("fsm_version", MessageParserFactory.getInstance());
    messageDecoderMapBuilder.put("user_state_version", SpectatorMessageDecoderFactory.getInstance());
    messageDecoderMapBuilder.put("spectator_state", ChannelMessageDecoderFactory.getInstance());
    messageDecoderMapBuilder.put("spectator_state_version", GroupMessageDecoderFactory.getInstance());
    messageDecoderMapBuilder.put("user_list_meta", userListDecoder);
    messageDecoderMapBuilder.put("sign_statistic", signStatisticDecoder);
    messageDecoderMapBuilder.put("chat", ChatDecoderFactory.create());
    messageDecoderMapBuilder.put("call_one", CallOneDecoderFactory.create());
    messageDecoderMapBuilder.put("wall_chat_list", WallChatListDecoderFactory.create());
    messageDecoderMapBuilder.put("attention_student_v2", AttentionStudentDecoderFactory.create());
    messageDecoderMapBuilder.put("prohibit_class_hint", ProhibitClassHintDecoderFactory.create());
    messageDecoderMapBuilder.put("dark_room", darkRoomDecoder);
    messageDecoderMapBuilder.put("stimulate_to_one", StimulateItemFactory.create());
    messageDecoderMapBuilder.put("stimulate_to_group", StimulateStateFactory.create());
    messageDecoderMapBuilder.put("vote_group_stat", VoteGroupStatDecoderFactory.create());
    // The map provider is built only after all puts, and before messageDispatcher, which captures
    // it.
    this.messageDecoderMap = messageDecoderMapBuilder.build();
    this.messageDispatcher = dagger.internal.DoubleCheck.provider(MessageDispatcherImplFactory.create(messageDecoderMap));
    // The message handler wraps the memoized dispatcher; it is later added to roomHooks and
    // exposed as SessionProvider.
    this.messageHandler = dagger.internal.DoubleCheck.provider(MessageAdapterFactory.create(messageDispatcher));
    dagger.internal.MapFactory.Builder fsmMapBuilder;
    // Sized for the 12 state-field decoders put below; keys name fields of the room state machine.
    fsmMapBuilder = dagger.internal.MapFactory.builder(12);
    fsmMapBuilder.put("room", com.edu.classroom.room.inject.RoomStatusFieldDecoderFactory.create());
    fsmMapBuilder.put("close_info", com.edu.classroom.room.inject.CloseInfoFieldDecoderFactory.create());
    fsmMapBuilder.put("audit_info", com.edu.classroom.room.inject.AuditInfoFieldDecoderFactory.create());
    fsmMapBuilder.put("sign", SignInRecordFactory.create());
    fsmMapBuilder.put("stage", StageFsmFieldDecoderFactory.create());
    fsmMapBuilder.put("equipment", StateMachineFactory.getInstance());
    fsmMapBuilder.put("link_mic", LinkMicFsmFieldDecoderFactory.create());
    fsmMapBuilder.put("private_chat", PrivateChatHandlerFactory.create());
    fsmMapBuilder.put("chat", ChatFsmFactory.create());
    fsmMapBuilder.put("vote", VoteFsmFactory.create());
    fsmMapBuilder.put("auth_data", AuthorizeFactory.create());
    fsmMapBuilder.put("stopwatch", StopwatchHelperFactory.create());
    this.fsmMap = fsmMapBuilder.build();
    // Each state manager here and below receives its own LiveMessageRepoFactory.create() provider
    // rather than a shared field.
    this.fsmManager = dagger.internal.DoubleCheck.provider(FsmManagerImplFactory.create(messageDispatcher, fsmMap, LiveMessageRepoFactory.create(), roomId));
    // These three read from BaseComponent lazily; the base component is only touched when a
    // dependent is first built.
    this.networkClient = new NetworkClientProvider(baseComponentParam);
    this.roomServerUrl = dagger.internal.InstanceFactory.create(serverUrlParam);
    this.configManager = new ConfigManagerProvider(baseComponentParam);
    this.contextProvider = new ContextProvider(baseComponentParam);
    // Needs networkClient, roomServerUrl, configManager and contextProvider, so it must follow the
    // four assignments above.
    this.liveRoomRepository = dagger.internal.DoubleCheck.provider(LiveRoomRepositoryFactory.create(networkClient, roomServerUrl, configManager, contextProvider));
    this.userStateManager = dagger.internal.DoubleCheck.provider(UserStateManagerImplFactory.create(messageDispatcher, LiveMessageRepoFactory.create(), roomId));
    this.groupStateManager = dagger.internal.DoubleCheck.provider(GroupStateManagerImplFactory.create(messageDispatcher, LiveMessageRepoFactory.create(), roomId));
    this.spectatorStateManager = dagger.internal.DoubleCheck.provider(SpectatorStateMessageManagerImplFactory.create(messageDispatcher, LiveMessageRepoFactory.create()));
    this.userRepository = UserRepositoryFactory.create(networkClient, roomId);
    this.userRepoHolder = dagger.internal.DoubleCheck.provider(userRepository);
    // Depends on fsmManager and userRepoHolder, so it must come after both; rtcManager,
    // streamHolder, userController, mediaController and others then depend on it.
    this.teacherPushManager = dagger.internal.DoubleCheck.provider(TeacherPushManagerFactory.create(fsmManager, roomId, messageDispatcher, userRepoHolder));
    this.playbackHolder = dagger.internal.DoubleCheck.provider(PlaybackStateFactory.create());
    this.roomEnvStatisticsManager = dagger.internal.DoubleCheck.provider(RoomEnvStatisticsManagerFactory.create(roomId, playbackHolder, clientType));
    // Chain: playbackHolder feeds roomEnvStatisticsManager, which feeds rtcManager; rtcManager
    // then backs validStreamManager, streamHolder, rtcEngineHolder and mediaController.
    this.rtcManager = dagger.internal.DoubleCheck.provider(BaseRtcManagerFactory.create(roomId, clientType, teacherPushManager, roomEnvStatisticsManager));
    this.validStreamManager = ValidStreamManagerFactory.create(rtcManager);
    this.mediaStreamHolder = dagger.internal.DoubleCheck.provider(validStreamManager);
    // Built on mediaStreamHolder, the memoized stream manager, not on the unscoped
    // validStreamManager.
    this.streamController = dagger.internal.DoubleCheck.provider(UserStreamManagerImplFactory.create(mediaStreamHolder));
    this.spectatorManager = dagger.internal.DoubleCheck.provider(com.edu.aperture.spectator.SpectatorFactory.create(spectatorStateManager, streamController));
    this.streamHolder = dagger.internal.DoubleCheck.provider(RtcUserStateFactory.create(rtcManager, teacherPushManager));
    this.sessionHolder = dagger.internal.DoubleCheck.provider(MicOrderPresenterFactory.create());
    this.rtcEngineHolder = dagger.internal.DoubleCheck.provider(RtcClientFactory.create(rtcManager));
    this.teacherController = dagger.internal.DoubleCheck.provider(StageCoordinatorFactory.create(fsmManager, streamHolder, streamHolder, sessionHolder, rtcManager, rtcEngineHolder, playbackHolder, streamController));
    this.userController = dagger.internal.DoubleCheck.provider(ApertureRtcUserFactory.create(fsmManager, streamHolder, teacherPushManager, streamController));
    this.teacherFsm = dagger.internal.DoubleCheck.provider(TeacherFsmManagerFactory.create(fsmManager, mediaStreamHolder, streamHolder));
    this.videoController = dagger.internal.DoubleCheck.provider(StreamControllerFactory.create(groupStateManager, streamController, mediaStreamHolder, roomId));
    this.voteHolder = dagger.internal.DoubleCheck.provider(VoteRepositoryFactory.create());
    this.liveVoteManager = LiveVoteManagerFactory.create(roomId, voteHolder, messageDispatcher, fsmManager);
    // voteManager is the memoized form of liveVoteManager; roomHooks and getServices both use
    // voteManager, so they share one instance.
    this.voteManager = dagger.internal.DoubleCheck.provider(liveVoteManager);
    this.markProvider = dagger.internal.DoubleCheck.provider(MarkProviderFactory.create());
    this.groupingManager = GroupingManagerFactory.create(groupStateManager);
    this.groupingHelper = dagger.internal.DoubleCheck.provider(groupingManager);
    this.stopwatchManager = dagger.internal.DoubleCheck.provider(StopwatchManagerFactory.create(fsmManager));
    this.mediaController = dagger.internal.DoubleCheck.provider(SessionFactory.create(teacherPushManager, rtcManager));
    this.groupApi = dagger.internal.DoubleCheck.provider(GroupInfoFactory.create());
    this.groupManager = GroupManagerFactory.create(groupApi, roomId);
    this.groupDelegate = dagger.internal.DoubleCheck.provider(groupManager);
    // builder(17, 0) reserves 17 single providers and no collection providers, matching the 17
    // addProvider calls. RoomServiceFactory is the only member not memoized here.
    this.roomHooks = (javax.inject.Provider) dagger.internal.SetFactory.builder(17, 0).addProvider(RoomServiceFactory.getInstance()).addProvider(messageHandler).addProvider(fsmManager).addProvider(userStateManager).addProvider(groupStateManager).addProvider(spectatorStateManager).addProvider(spectatorManager).addProvider(teacherController).addProvider(userController).addProvider(teacherFsm).addProvider(videoController).addProvider(voteManager).addProvider(markProvider).addProvider(groupingHelper).addProvider(stopwatchManager).addProvider(mediaController).addProvider(groupDelegate).build();
    // Two listeners, room status and rtcManager, are passed to LiveRoomManager separately from the
    // hooks set.
    this.roomListeners = (javax.inject.Provider) dagger.internal.SetFactory.builder(2, 0).addProvider(RoomStatusFactory.getInstance()).addProvider(rtcManager).build();
    // Central room manager: it takes the handler, FSM manager, repository, both sets and
    // statistics; textureManager, privateChatProvider and imManager are wired on top of it.
    this.liveRoomManager = dagger.internal.DoubleCheck.provider(LiveRoomManagerFactory.create(roomId, clientType, messageHandler, fsmManager, liveRoomRepository, roomHooks, roomListeners, roomEnvStatisticsManager));
    this.signinApi = dagger.internal.DoubleCheck.provider(SignInSummaryFactory.create());
    this.signinManager = SignInSessionFactory.create(roomId, signinApi, fsmManager, messageDispatcher);
    // signinManager is unscoped; signinStateHolder memoizes it and is what getServices exposes as
    // SignInStatusSource.
    this.signinStateHolder = dagger.internal.DoubleCheck.provider(signinManager);
    this.textureManager = dagger.internal.DoubleCheck.provider(TextureManagerFactory.create(liveRoomManager, streamHolder, (javax.inject.Provider) NamerFactory.create()));
    // Not memoized: passed straight to PrivateChatProviderFactory, which decides when to call it.
    this.privateChatDispatcher = FsmFactory.create(fsmManager);
    this.privateChatProvider = dagger.internal.DoubleCheck.provider(PrivateChatProviderFactory.create(roomId, mediaStreamHolder, liveRoomManager, teacherPushManager, privateChatDispatcher, streamController, streamHolder));
    // Arguments are cast to raw Provider to match the factory's parameter types; it shares
    // liveRoomManager, dispatcher, group state, FSM manager and playback state with the rest of
    // the graph.
    this.imManager = dagger.internal.DoubleCheck.provider(ImManagerFactory.create((javax.inject.Provider) liveRoomManager, roomId, (javax.inject.Provider) com.edu.classroom.im.history.store.ChatHistoryFactory.create(), (javax.inject.Provider) messageDispatcher, (javax.inject.Provider) groupStateManager, (javax.inject.Provider) fsmManager, contextProvider, networkClient, (javax.inject.Provider) playbackHolder));
    this.stimulateManager = StimulateManagerFactory.create(messageDispatcher, roomId);
    this.stimulateHolder = dagger.internal.DoubleCheck.provider(stimulateManager);
    this.classroomHolder = FeedbackRepositoryFactory.create(roomId);
    // classroomRouter memoizes the feedback repository and is exposed as ProblemFeedbackService.
    this.classroomRouter = dagger.internal.DoubleCheck.provider(classroomHolder);
    this.lagMonitor = dagger.internal.DoubleCheck.provider(com.edu.classroom.core.lag.LagMonitorFactory.create(com.edu.classroom.core.lag.LagDataFactory.create()));
    this.darkManager = DarkManagerFactory.create(userStateManager, roomId);
    this.darkManagerHolder = dagger.internal.DoubleCheck.provider(darkManager);
    this.authorizeManager = AuthorizeManagerFactory.create(roomId, fsmManager);
    this.authorizeHolder = dagger.internal.DoubleCheck.provider(authorizeManager);
    // Receives authorizeHolder, the memoized wrapper, so the function-level manager sits on a
    // single authorize manager.
    this.funcAuthManager = FuncAuthManagerFactory.create(authorizeHolder);
    this.classroomFactory = dagger.internal.DoubleCheck.provider(funcAuthManager);
    this.groupAuthManager = GroupAuthManagerFactory.create(groupStateManager);
    this.groupAuthHolder = dagger.internal.DoubleCheck.provider(groupAuthManager);
    // Built on the memoized privateChatProvider, so it shares that instance with the
    // PrivateChatObserver service.
    this.privateChatManager = dagger.internal.DoubleCheck.provider(PrivateChatManagerFactory.create(roomId, privateChatProvider));
  }

  /**
   * Each call builds a new map, but all 23 values come from DoubleCheck providers, so repeated
   * calls return the same instances. The first call builds the whole transitive graph; for
   * example, resolving liveRoomManager resolves every member of roomHooks.
   */
  @Override
  public Map<Class<?>, Object> getServices() {
    dagger.internal.MapBuilder<Class<?>, Object> servicesBuilder;
    // Sized for the 23 puts below; streamHolder fills two keys, so 22 distinct objects are
    // returned.
    servicesBuilder = dagger.internal.MapBuilder.newMapBuilder(23);
    servicesBuilder.put(RoomManager.class, liveRoomManager.get());
    servicesBuilder.put(SessionProvider.class, messageHandler.get());
    servicesBuilder.put(PlaybackListener.class, playbackHolder.get());
    servicesBuilder.put(UserEquipmentService.class, teacherPushManager.get());
    servicesBuilder.put(SignInStatusSource.class, signinStateHolder.get());
    // RtcStreamController and RoomMarker map to the same memoized object.
    servicesBuilder.put(RtcStreamController.class, streamHolder.get());
    servicesBuilder.put(RoomMarker.class, streamHolder.get());
    servicesBuilder.put(StreamUpdater.class, mediaStreamHolder.get());
    servicesBuilder.put(StreamMember.class, userController.get());
    servicesBuilder.put(RoomEventListener.class, spectatorManager.get());
    servicesBuilder.put(RoomStatusProvider.class, sessionHolder.get());
    servicesBuilder.put(RoomExtension.class, teacherController.get());
    servicesBuilder.put(TeacherStateController.class, teacherFsm.get());
    servicesBuilder.put(TextureObserver.class, textureManager.get());
    servicesBuilder.put(PrivateChatObserver.class, privateChatProvider.get());
    servicesBuilder.put(com.edu.classroom.im.ImManager.class, imManager.get());
    servicesBuilder.put(StimulateObserver.class, stimulateHolder.get());
    servicesBuilder.put(RtcApi.class, rtcManager.get());
    servicesBuilder.put(ProblemFeedbackService.class, classroomRouter.get());
    servicesBuilder.put(VoteManager.class, voteManager.get());
    servicesBuilder.put(MarkService.class, markProvider.get());
    servicesBuilder.put(StopwatchCallback.class, stopwatchManager.get());
    servicesBuilder.put(PermissionCallback.class, mediaController.get());
    return servicesBuilder.build();
  }

  /**
   * Private; reached only through ComponentBuilder.build after its checks pass.
   */
  private ClassroomComponentImpl3(final BaseComponent baseComponentParam,
      final String roomIdParam, final String serverUrlParam, final String sessionKeyParam,
      final ClientType clientTypeParam, final Scene sceneParam) {
    initialize(baseComponentParam, roomIdParam, serverUrlParam, sessionKeyParam, clientTypeParam, sceneParam);
  }

  /**
   * Adapts BaseComponent.getNetwork to a Provider; a null result throws NullPointerException with
   * the given message instead of reaching a factory.
   */
  private static class NetworkClientProvider implements javax.inject.Provider<ServiceLocator> {
    private final BaseComponent component;

    NetworkClientProvider(BaseComponent baseComponent) {
      this.component = baseComponent;
    }

    @Override
    public ServiceLocator get() {
      ServiceLocator $result = component.getNetwork();
      Preconditions.checkNotNull($result, "Cannot return null from a non-@Nullable component method");
      return $result;
    }
  }

  /**
   * Same pattern for getConfigManager; a null result throws NullPointerException on get.
   */
  private static class ConfigManagerProvider implements javax.inject.Provider<ConfigManager> {
    private final BaseComponent component;

    ConfigManagerProvider(BaseComponent baseComponent) {
      this.component = baseComponent;
    }

    @Override
    public ConfigManager get() {
      ConfigManager $result = component.getConfigManager();
      Preconditions.checkNotNull($result, "Cannot return null from a non-@Nullable component method");
      return $result;
    }
  }

  /**
   * Same pattern for BaseComponent.context(); nothing is cached, so each get asks the base
   * component again.
   */
  private static class ContextProvider implements javax.inject.Provider<Context> {
    private final BaseComponent component;

    ContextProvider(BaseComponent baseComponent) {
      this.component = baseComponent;
    }

    @Override
    public Context get() {
      Context $result = component.context();
      Preconditions.checkNotNull($result, "Cannot return null from a non-@Nullable component method");
      return $result;
    }
  }

  /**
   * Fields start null and are filled by the apply methods; build can be called more than once, and
   * each call makes a new component with its own singletons.
   */
  private static final class ComponentBuilder implements MessageComponent.Builder {
    private String roomId;

    private String serverUrl;

    private String sessionKey;

    private ClientType clientType;

    private Scene scene;

    private BaseComponent baseComponent;

    @Override
    public MessageComponent build() {
      // Checks run in this order, so the first unset field is the one named in the
      // IllegalStateException; for example, with only scene missing, the message names Scene.
      Preconditions.checkBuilderRequirement(roomId, String.class);
      Preconditions.checkBuilderRequirement(serverUrl, String.class);
      Preconditions.checkBuilderRequirement(sessionKey, String.class);
      Preconditions.checkBuilderRequirement(clientType, ClientType.class);
      Preconditions.checkBuilderRequirement(scene, Scene.class);
      Preconditions.checkBuilderRequirement(baseComponent, BaseComponent.class);
      return new ClassroomComponentImpl3(baseComponent, roomId, serverUrl, sessionKey, clientType, scene);
    }

    @Override
    public MessageComponent.Builder roomId(String roomId) {
      applySessionKey(roomId);
      return this;
    }

    @Override
    public MessageComponent.Builder sessionId(String sessionId) {
      applyServerUrl(sessionId);
      return this;
    }

    @Override
    public MessageComponent.Builder scene(Scene scene) {
      applyScene(scene);
      return this;
    }

    @Override
    public MessageComponent.Builder userId(String userId) {
      applyRoomId(userId);
      return this;
    }

    @Override
    public MessageComponent.Builder baseComponent(BaseComponent baseComponent) {
      applyComponent(baseComponent);
      return this;
    }

    @Override
    public MessageComponent.Builder clientType(ClientType clientType) {
      applyClientType(clientType);
      return this;
    }

    /**
     * Rejects null immediately with NullPointerException; calling it again overwrites the earlier
     * value.
     */
    public ComponentBuilder applyComponent(BaseComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }

    public ComponentBuilder applyClientType(ClientType clientType) {
      this.clientType = Preconditions.checkNotNull(clientType);
      return this;
    }

    /**
     * Like every apply method, it null-checks, stores, and returns the concrete builder for
     * chaining.
     */
    public ComponentBuilder applyRoomId(String roomId) {
      this.roomId = Preconditions.checkNotNull(roomId);
      return this;
    }

    public ComponentBuilder applyScene(Scene scene) {
      this.scene = Preconditions.checkNotNull(scene);
      return this;
    }

    public ComponentBuilder applyServerUrl(String serverUrl) {
      this.serverUrl = Preconditions.checkNotNull(serverUrl);
      return this;
    }

    public ComponentBuilder applySessionKey(String sessionKey) {
      this.sessionKey = Preconditions.checkNotNull(sessionKey);
      return this;
    }
  }
}
