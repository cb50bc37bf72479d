/*
 * Wires one room's classroom features into a single object graph and hands the finished services
 * out as a map keyed by class. The Builder collects six required inputs. The private constructor
 * then runs initProvidersPrimary followed by initProvidersSecondary, and these assign Provider
 * fields in dependency order so that each factory captures providers that already exist. Wiring
 * builds no feature object; an instance appears only on the first get(), and DoubleCheck-wrapped
 * providers keep that first instance for the component's lifetime. getServices is where the graph
 * is actually pulled: its 32 get() calls transitively create the managers, repositories and
 * decoders behind them.
 */
package com.edu.classroom.core;

import android.content.Context;

import com.edu.aperture.FuncAuthManager;
import com.edu.aperture.FuncAuthManagerFactory;
import com.edu.aperture.StreamControllerFactory;
import com.edu.aperture.MicOrderPresenterFactory;
import com.edu.aperture.RtcUserStateFactory;
import com.edu.aperture.StageCoordinatorFactory;
import com.edu.aperture.UserStreamManagerImplFactory;
import com.edu.aperture.TeacherFsmManager;
import com.edu.aperture.TeacherFsmManagerFactory;
import com.edu.aperture.ApertureRtcUserFactory;
import com.edu.aperture.ValidStreamManagerFactory;
import com.edu.aperture.ValidStreamManagerImpl;
import com.edu.aperture.fieldcodec.LinkMicFsmFieldDecoderFactory;
import com.edu.aperture.fieldcodec.StageFsmFieldDecoderFactory;
import com.edu.aperture.private_chat.dispatcher.PrivateChatHandlerFactory;
import com.edu.aperture.private_chat.dispatcher.PrivateChatMessageDispatcher;
import com.edu.aperture.private_chat.dispatcher.FsmFactory;
import com.edu.aperture.private_chat.manager.PrivateChatManagerImpl;
import com.edu.aperture.private_chat.manager.PrivateChatManagerFactory;
import com.edu.aperture.private_chat.provider.RtcPrivateChatProvider;
import com.edu.aperture.private_chat.provider.PrivateChatProviderFactory;
import com.edu.aperture.recorder.RtcClientFactory;
import com.edu.aperture.spectator.SpectatorFactory;
import com.edu.aperture.texture_manager.TextureManagerFactory;
import com.edu.aperture.texture_manager.keys.NamerFactory;
import com.edu.classroom.RoomStatusProvider;
import com.edu.classroom.RtcStreamController;
import com.edu.classroom.RoomMarker;
import com.edu.classroom.RoomExtension;
import com.edu.classroom.TeacherStateController;
import com.edu.classroom.StreamMember;
import com.edu.classroom.StreamUpdater;
import com.edu.classroom.asr.ASRManagerFactory;
import com.edu.classroom.asr.ClassroomASRManager;
import com.edu.classroom.asr.ClassroomASRManagerFactory;
import com.edu.classroom.authorize.AuthorizeManager;
import com.edu.classroom.authorize.AuthorizeManagerFactory;
import com.edu.classroom.authorize.GroupAuthManagerImpl;
import com.edu.classroom.authorize.GroupAuthManagerFactory;
import com.edu.classroom.authorize.fielddecoder.AuthorizeFactory;
import com.edu.classroom.base.account.AccountInfo;
import com.edu.classroom.base.config2.ConfigManager;
import com.edu.classroom.base.di.BaseComponent;
import com.edu.classroom.base.network.ServiceLocator;
import com.edu.classroom.base.setting.ClassroomSettings;
import com.edu.classroom.board.BoardManagerImpl;
import com.edu.classroom.board.DefaultBoardManager;
import com.edu.classroom.board.DefaultBoardManagerFactory;
import com.edu.classroom.board.DoodleDataProviderImpl;
import com.edu.classroom.board.DoodleDataProviderFactory;
import com.edu.classroom.board.DoodleDataSenderImpl;
import com.edu.classroom.board.DoodleDataSenderFactory;
import com.edu.classroom.board.SingletonFactory;
import com.edu.classroom.board.converter.BoardHelperFactory;
import com.edu.classroom.board.converter.BoardManagerFactory;
import com.edu.classroom.board.converter.BoardPresenterFactory;
import com.edu.classroom.board.repo.BoardProvider;
import com.edu.classroom.board.repo.BoardProviderFactory;
import com.edu.classroom.board.repo.LiveBoardRepo;
import com.edu.classroom.board.repo.LiveBoardRepoFactory;
import com.edu.classroom.buzzer.manager.DefaultBuzzerManager;
import com.edu.classroom.buzzer.manager.BuzzerManagerFactory;
import com.edu.classroom.buzzer.fsm.BuzzerFsmFactory;
import com.edu.classroom.repository.buzzer.BuzzerRepositoryFactory;
import com.edu.classroom.classgame.ClassGameManagerImpl;
import com.edu.classroom.classgame.ClassGameFactory;
import com.edu.classroom.classgame.api.GameBeginGate;
import com.edu.classroom.classgame.factory.GameStateFactory;
import com.edu.classroom.classvideo.ClassVideoRepoImpl;
import com.edu.classroom.classvideo.ClassVideoRepoImpl_Factory;
import com.edu.classroom.classvideo.VideoHelperImpl;
import com.edu.classroom.classvideo.VideoHelperImpl_Factory;
import com.edu.classroom.classvideo.VideoManagerImpl;
import com.edu.classroom.classvideo.VideoManagerImpl_Factory;
import com.edu.classroom.classvideo.VideoMessageHelper;
import com.edu.classroom.classvideo.VideoMessageHelper_Factory;
import com.edu.classroom.classvideo.ClassVideoHandler;
import com.edu.classroom.classvideo.ClassVideoStateFactory;
import com.edu.classroom.classvideo.api.ClassVideoListener;
import com.edu.classroom.classvideo.api.ClassVideoControl;
import com.edu.classroom.classvideo.api.ClassVideoCallback;
import com.edu.classroom.classvideo.player.ClassVideoControllerFactory;
import com.edu.classroom.classvideo.player.ClassVideoPresenterFactory;
import com.edu.classroom.courseware.CoursewareManagerImpl;
import com.edu.classroom.courseware.CoursewareManagerFactory;
import com.edu.classroom.core.lag.LagDataFactory;
import com.edu.classroom.core.lag.LagMonitor;
import com.edu.classroom.core.lag.LagMonitorFactory;
import com.edu.classroom.courseware.LiveCoursewareManagerImpl;
import com.edu.classroom.courseware.LiveCoursewareManagerFactory;
import com.edu.classroom.courseware.api.CoursewareEvents;
import com.edu.classroom.courseware.api.CoursewareObserver;
import com.edu.classroom.courseware.api.CoursewareApi2;
import com.edu.classroom.courseware.factory.CoursewareModelFactory;
import com.edu.classroom.courseware.factory.PageModelFactory;
import com.edu.classroom.courseware.factory.SlideModelFactory;
import com.edu.classroom.courseware.factory.CourseModelFactory;
import com.edu.classroom.courseware.factory.ImageModelFactory;
import com.edu.classroom.courseware.factory.TextModelFactory;
import com.edu.classroom.courseware.helper.TakePhotoManagerImpl;
import com.edu.classroom.courseware.helper.TakePhotoManagerFactory;
import com.edu.classroom.courseware.repo.CoursewareRepoImpl;
import com.edu.classroom.courseware.repo.CoursewareRepoFactory;
import com.edu.classroom.envelope.api.EnvelopeApi;
import com.edu.classroom.envelope.api.EnvelopeManager;
import com.edu.classroom.envelope.manager.DefaultEnvelopeManager;
import com.edu.classroom.envelope.manager.EnvelopeManagerFactory;
import com.edu.classroom.envelope.api2.SessionFactory;
import com.edu.classroom.envelope.fsm.CacheFactory;
import com.edu.classroom.feedback.FeedbackRepository;
import com.edu.classroom.feedback.FeedbackRepositoryFactory;
import com.edu.classroom.feedback.api.ProblemFeedbackService;
import com.edu.classroom.follow.AudioFollowManager;
import com.edu.classroom.follow.AudioFollowManagerFactory;
import com.edu.classroom.follow.LiveFollowSceneFactory;
import com.edu.classroom.follow.contract.FollowTag;
import com.edu.classroom.follow.contract.InteractiveSceneProvider;
import com.edu.classroom.follow.model.FollowStateFactory;
import com.edu.classroom.gesture.LiveGestureManagerImpl;
import com.edu.classroom.gesture.LiveGestureManagerFactory;
import com.edu.classroom.gesture.api.GestureApi;
import com.edu.classroom.gesture.impl.GestureService;
import com.edu.classroom.gesture.impl.GestureServiceFactory;
import com.edu.classroom.gesture.impl.GestureRecordFactory;
import com.edu.classroom.im.ImManager;
import com.edu.classroom.im.ImManagerFactory;
import com.edu.classroom.im.ImManager;
import com.edu.classroom.im.decoder.AttentionStudentDecoderFactory;
import com.edu.classroom.im.decoder.CallOneDecoderFactory;
import com.edu.classroom.im.decoder.ChatDecoderFactory;
import com.edu.classroom.im.decoder.ChatFsmFactory;
import com.edu.classroom.im.decoder.ProhibitClassHintDecoderFactory;
import com.edu.classroom.im.decoder.WallChatListDecoderFactory;
import com.edu.classroom.im.history.store.ChatHistoryFactory;
import com.edu.classroom.message.LiveMessageManager;
import com.edu.classroom.message.MessageAdapterFactory;
import com.edu.classroom.message.MessageDispatcher;
import com.edu.classroom.message.MessageDispatcherImpl;
import com.edu.classroom.message.MessageDispatcherImplFactory;
import com.edu.classroom.message.SessionProvider;
import com.edu.classroom.message.decoder.UserMessageDecoderFactory;
import com.edu.classroom.message.fsm.FsmStateFactory;
import com.edu.classroom.message.fsm.FsmManagerImpl;
import com.edu.classroom.message.fsm.FsmManagerImplFactory;
import com.edu.classroom.message.fsm.GroupStateManagerImpl;
import com.edu.classroom.message.fsm.GroupStateManagerImplFactory;
import com.edu.classroom.message.fsm.SpectatorStateMessageManagerImpl;
import com.edu.classroom.message.fsm.SpectatorStateMessageManagerImplFactory;
import com.edu.classroom.message.fsm.UserStateManagerImpl;
import com.edu.classroom.message.fsm.UserStateManagerImplFactory;
import com.edu.classroom.message.repo.LiveMessageRepoFactory;
import com.edu.classroom.page.PageManagerImpl;
import com.edu.classroom.page.PageManagerFactory;
import com.edu.classroom.page.UploadPhotoRepoImpl;
import com.edu.classroom.page.UploadPhotoRepoFactory;
import com.edu.classroom.page.api.PageDataProvider;
import com.edu.classroom.page.api.PageSyncApi;
import com.edu.classroom.page.decoder.PageDataFactory;
import com.edu.classroom.playback.observer.PlaybackWrapperObserver;
import com.edu.classroom.playback.observer.PlaybackStateFactory;
import com.edu.classroom.di.PlaybackListener;
import com.edu.classroom.private_chat.PrivateChatObserver;
import com.edu.classroom.quiz.QuizPresenterFactory;
import com.edu.classroom.quiz.api.QuizInfoProvider;
import com.edu.classroom.quiz.decoder.QuizCoreFactory;
import com.edu.classroom.quiz.decoder.QuizAuxFactory;
import com.edu.classroom.quiz.decoder.QuizExtraFactory;
import com.edu.classroom.quiz.decoder.QuizStateFactory;
import com.edu.classroom.quiz.repo.QuizRepositoryFactory;
import com.edu.classroom.room.LiveRoomManager;
import com.edu.classroom.room.LiveRoomManagerFactory;
import com.edu.classroom.room.RoomLifecycleObserver;
import com.edu.classroom.room.RoomManager;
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
import com.edu.classroom.signin.SignInManagerImpl;
import com.edu.classroom.signin.SignInSessionFactory;
import com.edu.classroom.signin.decoder.SignInRecordFactory;
import com.edu.classroom.signin.decoder.SignInCacheFactory;
import com.edu.classroom.signin.repo.SignInSummaryFactory;
import com.edu.classroom.signin.config.SignInStatusSource;
import com.edu.classroom.roomevent.RoomEventListener;
import com.edu.classroom.stimulate.StimulateManagerImpl;
import com.edu.classroom.stimulate.StimulateManagerFactory;
import com.edu.classroom.stimulate.common.StimulateObserver;
import com.edu.classroom.stimulate.decoder.StimulateStateFactory;
import com.edu.classroom.stimulate.decoder.StimulateItemFactory;
import com.edu.classroom.texture_manager.TextureObserver;
import com.edu.classroom.tools.MarkProvider;
import com.edu.classroom.tools.MarkProviderFactory;
import com.edu.classroom.tools.ballot.BallotApi;
import com.edu.classroom.tools.ballot.BallotManager;
import com.edu.classroom.tools.ballot.BallotManagerFactory;
import com.edu.classroom.tools.ballot.BallotStateFactory;
import com.edu.classroom.tools.ballot.BallotSceneProvider;
import com.edu.classroom.tools.ballot.LiveBallotSceneFactory;
import com.edu.classroom.tools.ballot.decoder.BallotResultFactory;
import com.edu.classroom.tools.ballot.decoder.BallotSessionFactory;
import com.edu.classroom.tools.dark.manager.DarkManagerImpl;
import com.edu.classroom.tools.dark.manager.DarkManagerFactory;
import com.edu.classroom.tools.darkroom.decoder.StreamFactory;
import com.edu.classroom.tools.group.GroupApi;
import com.edu.classroom.tools.group.GroupManagerImpl;
import com.edu.classroom.tools.group.GroupManagerFactory;
import com.edu.classroom.tools.group.GroupInfoFactory;
import com.edu.classroom.tools.grouping.GroupingManager;
import com.edu.classroom.tools.grouping.GroupingManagerFactory;
import com.edu.classroom.tools.handup.manager.DefaultHandUpManager;
import com.edu.classroom.tools.handup.manager.HandUpManagerFactory;
import com.edu.classroom.tools.handup.manager.HandUpManagerApi;
import com.edu.classroom.tools.mark.MarkService;
import com.edu.classroom.tools.handup.decoder.RosterMemberFactory;
import com.edu.classroom.tools.handup.decoder.RosterFactory;
import com.edu.classroom.tools.handupclient.HandUpClientFactory;
import com.edu.classroom.tools.handup.NotesFactory;
import com.edu.classroom.tools.stopwatch.StopwatchCallback;
import com.edu.classroom.tools.stopwatch.StopwatchManager;
import com.edu.classroom.tools.stopwatch.StopwatchManagerFactory;
import com.edu.classroom.tools.stopwatch.timer.StopwatchHelperFactory;
import com.edu.classroom.user.UserInfoManager;
import com.edu.classroom.user.UserInfoManagerFactory;
import com.edu.classroom.user.api.UserEquipmentService;
import com.edu.classroom.user.api.UserStudentListService;
import com.edu.classroom.user.channel.UserTrackerFactory;
import com.edu.classroom.user.channel.UserPresenterFactory;
import com.edu.classroom.user.channel.UserEventBusFactory;
import com.edu.classroom.user.repo.UserRepository;
import com.edu.classroom.user.repo.UserRepositoryImpl;
import com.edu.classroom.user.repo.UserRepositoryFactory;
import com.edu.classroom.vote.VoteManager;
import com.edu.classroom.vote.decoder.VoteFsmFactory;
import com.edu.classroom.vote.decoder.VoteGroupStatDecoderFactory;
import com.edu.classroom.vote.manager.LiveVoteManagerImpl;
import com.edu.classroom.vote.manager.LiveVoteManagerFactory;
import com.edu.classroom.vote.repo.VoteRepositoryFactory;
import com.edu.survery.api.manager.SurveyManager;
import com.edu.survey.SurveyManagerImpl;
import com.edu.survey.SurveyManagerDefaultFactory;
import com.edu.survey.fsm.SurveyFsmFactory;
import com.edu.survey.repo.SurveyRepoFactory;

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
 * Each instance holds its own scoped providers. Two components built for the same room id
 * therefore still own separate dispatchers, FSM managers and RTC managers. Fields use the raw
 * Provider type, which is why so many factory arguments carry casts. Because the types are raw,
 * passing the wrong field to a factory still compiles, and the mismatch shows up only as a
 * ClassCastException when the consumer calls get().
 */
public final class ClassroomComponentImpl2 implements ClassroomComponent2 {
	/**
	 * Wraps the room id string from the builder and returns that same string on every get(). It is
	 * the room key passed to most managers, repositories and decoders below.
	 */
	private Provider classroomId;

	/**
	 * Wraps the builder's client type. The room manager, the room statistics manager and the RTC
	 * manager read it.
	 */
	private Provider clientType;

	/**
	 * Scoped decoders registered in the message map. Wrapping each in DoubleCheck means every
	 * lookup of that message type reuses one decoder instance, whereas map entries registered
	 * straight from a factory's create() or getInstance() yield whatever that factory yields on
	 * each get().
	 */
	private Provider
			uploadPageProvider,
			capturePhotoProvider,
			interactiveStatusProvider,
			interactiveEventProvider,
			updateEquipmentProvider,
			windowModeProvider,
			groupInteractiveEventProvider,
			groupInteractiveStatusProvider,
			quizStimulateProvider,
			clearHandupProvider,
			handUpProvider,
			handUpStatisticProvider,
			studentListProvider,
			cameraMicStateProvider,
			userListMetaProvider,
			signStatisticProvider,
			darkRoomProvider,
			playerProvider,
			ballotStatisticProvider,
			gestureStatisticsProvider;

	/**
	 * The type-to-decoder provider map built in initProvidersPrimary. It is handed only to
	 * MessageDispatcherImplFactory, so adding a message type means adding a put there.
	 */
	private Provider messageProviders;

	/**
	 * One shared dispatcher provider, passed to most feature managers. Since it is scoped, they
	 * all receive the same dispatcher instance once any of them is created.
	 */
	private Provider messageDispatcher;

	/**
	 * Adapter over the dispatcher. It is exposed as SessionProvider in getServices and also
	 * registered as a room hook; both paths go through the same DoubleCheck, so they see one
	 * object.
	 */
	private Provider messageService;

	/**
	 * The field-name-to-decoder map consumed only by fsmManager.
	 */
	private Provider fsmDecoders;

	/**
	 * Central FSM manager, built from the dispatcher, the field decoder map, a message repo and
	 * the room id. More than twenty providers below take it, so it has to be assigned before any
	 * of them.
	 */
	private Provider fsmManager;

	/**
	 * Reads the network ServiceLocator from the base component on every get(), with no caching of
	 * its own. Each unscoped repository factory that takes it asks the base component again
	 * whenever that repository is created.
	 */
	private Provider networkApi;

	private Provider serverUrl;

	private Provider configManager;

	private Provider context;

	/**
	 * Scoped room repository built from the network locator, server url, config manager and
	 * context. The only consumer is liveRoomManager.
	 */
	private Provider liveRoomRepository;

	/**
	 * Per-user state manager. It feeds userInfoManager, handUpManager and darkManager, and is also
	 * a room hook.
	 */
	private Provider userStateManager;

	/**
	 * Group state manager shared by group streaming, grouping, gestures, chat and group auth.
	 */
	private Provider groupStateManager;

	private Provider spectatorStateManager;

	/**
	 * Unscoped factory that builds a new repository on every get(). Consumers take userRepoApi
	 * instead, so userInfoManager ends up with a single cached repository.
	 */
	private Provider userRepository;

	private Provider userRepoApi;

	/**
	 * Scoped user info manager. getServices registers this one instance under both
	 * UserStudentListService and UserEquipmentService.
	 */
	private Provider userInfoManager;

	private Provider classroomSettings;

	private Provider accountInfo;

	/**
	 * The three board data sources below are unscoped. A new set is built each time
	 * defaultBoardManager is created, which happens only once because boardManager caches it.
	 */
	private Provider liveBoardRepo;

	private Provider doodleDataProvider;

	private Provider doodleDataSender;

	private Provider pageManager;

	/**
	 * Unscoped authorize manager factory. authorizeApi is its cached form, and both the board and
	 * courseware managers and funcAuthManager take that cached form.
	 */
	private Provider authorizeManager;

	private Provider authorizeApi;

	private Provider boardProvider;

	private Provider defaultBoardManager;

	private Provider boardManager;

	/**
	 * Scoped playback observer shared by room statistics, the stage coordinator, ballot, IM,
	 * follow and video. It is also exposed as PlaybackListener.
	 */
	private Provider playbackObserver;

	private Provider roomEnvStatistics;

	/**
	 * Scoped RTC manager. It is exposed as RtcApi and registered among the three lifecycle
	 * listeners rather than the 25 room hooks.
	 */
	private Provider rtcManager;

	/**
	 * Unscoped stream manager factory. streamManager caches it and is the copy the stream,
	 * teacher, group and private chat providers use.
	 */
	private Provider validStreamManager;

	private Provider streamManager;

	private Provider streamApi;

	private Provider spectatorManager;

	/**
	 * Scoped RTC user state object. getServices exposes it as both RtcStreamController and
	 * RoomMarker, and the stage coordinator receives it for two parameters.
	 */
	private Provider rtcStreamManager;

	/**
	 * Scoped provider built from MicOrderPresenterFactory and exposed as RoomStatusProvider.
	 */
	private Provider roomStatusProvider;

	private Provider rtcClient;

	private Provider stageCoordinator;

	private Provider userStreamManager;

	private Provider teacherFsmManager;

	private Provider groupStreamManager;

	private Provider voteRepo;

	private Provider liveVoteManager;

	private Provider voteApi;

	private Provider buzzerRepo;

	private Provider buzzerManager;

	private Provider buzzerApi;

	private Provider markProvider;

	private Provider ballotRepo;

	private Provider ballotSceneProvider;

	private Provider ballotManager;

	private Provider ballotApi;

	/**
	 * Survey chain: repository, unscoped manager factory and its cached form. Only the cached form
	 * is registered as a room hook.
	 */
	private Provider surveyRepo;

	private Provider surveyManagerImpl;

	private Provider surveyManager;

	private Provider groupingManager;

	private Provider groupingApi;

	private Provider asrManager;

	private Provider asrHelper;

	private Provider asrRoomObserver;

	private Provider envelopeApi;

	private Provider defaultEnvelopeManager;

	private Provider envelopeManager;

	/**
	 * Scoped stopwatch manager driven by the FSM manager, exposed as StopwatchCallback and
	 * registered as a room hook.
	 */
	private Provider stopwatchManager;

	private Provider gestureRepo;

	private Provider stimulateManager;

	private Provider stimulateApi;

	private Provider quizRepoImpl;

	private Provider quizRepo;

	private Provider coursewareRepo;

	private Provider liveCoursewareManager;

	private Provider quizManager;

	private Provider signInRepo;

	private Provider signInManager;

	private Provider signInState;

	private Provider liveGestureManager;

	private Provider gestureApi;

	private Provider groupRepo;

	private Provider groupManager;

	private Provider groupApi;

	/**
	 * Set of 25 room hook providers. Each request for the set calls get() on every member.
	 */
	private Provider roomHooks;

	/**
	 * Set of three lifecycle listeners, passed to liveRoomManager alongside roomHooks.
	 */
	private Provider roomListeners;

	/**
	 * Scoped room manager. Creating it pulls both sets and therefore every hook, listener and
	 * their dependencies.
	 */
	private Provider liveRoomManager;

	private Provider uploadPhotoRepoImpl;

	private Provider uploadPhotoRepo;

	private Provider takePhotoManagerImpl;

	private Provider takePhotoManager;

	private Provider coursewareHelper;

	private Provider handUpRepo;

	private Provider handUpManager;

	private Provider handUpApi;

	private Provider textureManager;

	private Provider privateChatDispatcher;

	private Provider privateChatProvider;

	private Provider imManager;

	private Provider feedbackRepository;

	private Provider feedbackService;

	private Provider followSceneProvider;

	private Provider audioFollowManager;

	private Provider followApi;

	private Provider classVideoRepo;

	private Provider videoMessageHelper;

	private Provider videoMessageApi;

	private Provider videoStateRepo;

	private Provider videoHelperImpl;

	private Provider videoHelper;

	private Provider videoManagerImpl;

	private Provider videoManager;

	private Provider lagMonitor;

	private Provider classGameManager;

	private Provider classGameApi;

	private Provider darkManager;

	private Provider darkManagerApi;

	/**
	 * Scoped provider from the tools session package, assigned in initProvidersSecondary.
	 */
	private Provider raiseHandBinding;

	private Provider funcAuthManager;

	private Provider funcAuthApi;

	private Provider groupAuthManager;

	private Provider groupAuthApi;

	private Provider privateChatManager;

	/**
	 * Assigns the first half of the providers, from the room id and decoder maps through gestures
	 * and the group repository. Each statement may read only fields assigned above it in this
	 * method. A field read too early is still null when its factory captures it, and that null
	 * surfaces only later at get().
	 */
	private void initProvidersPrimary(BaseComponent baseComponentParam,
			String roomIdParam,
			String urlParam,
			String tokenParam,
			ClientType clientTypeParam,
			Scene sceneParam) {
		// The builder has already rejected nulls, so both instance providers always wrap a
		// non-null value.
		this.classroomId = InstanceFactory.create(roomIdParam);
		this.clientType = InstanceFactory.create(clientTypeParam);

		// The scoped decoders must be assigned here, before the message map, because the map
		// stores these field values at the moment of each put.
		this.uploadPageProvider = DoubleCheck.provider(ImageModelFactory.create());
		this.capturePhotoProvider = DoubleCheck.provider(CoursewareModelFactory.create());
		this.interactiveStatusProvider = DoubleCheck.provider(SlideModelFactory.create());
		this.interactiveEventProvider = DoubleCheck.provider(PageModelFactory.create());
		this.updateEquipmentProvider = DoubleCheck.provider(CourseModelFactory.create());
		this.windowModeProvider = DoubleCheck.provider(TextModelFactory.create());
		this.groupInteractiveEventProvider = DoubleCheck.provider(QuizCoreFactory.create());
		this.groupInteractiveStatusProvider = DoubleCheck.provider(QuizAuxFactory.create());
		this.quizStimulateProvider = DoubleCheck.provider(QuizStateFactory.create());
		this.clearHandupProvider = DoubleCheck.provider(RosterMemberFactory.create());
		this.handUpProvider = DoubleCheck.provider(RosterFactory.create());
		this.handUpStatisticProvider = DoubleCheck.provider(NotesFactory.create());
		this.studentListProvider = DoubleCheck.provider(UserPresenterFactory.create());
		this.cameraMicStateProvider = DoubleCheck.provider(UserTrackerFactory.create());
		this.userListMetaProvider = DoubleCheck.provider(UserEventBusFactory.create());
		this.signStatisticProvider = DoubleCheck.provider(SignInCacheFactory.create());
		this.darkRoomProvider = DoubleCheck.provider(StreamFactory.create());
		this.playerProvider = DoubleCheck.provider(ClassVideoControllerFactory.create());
		this.ballotStatisticProvider = DoubleCheck.provider(BallotSessionFactory.create());
		this.gestureStatisticsProvider = DoubleCheck.provider(GestureRecordFactory.create());

		// Message decoders keyed by the message type they handle.
		MapFactory.Builder messageBuilder = MapFactory.builder(43);
		messageBuilder.put("auto_close_room_hint", com.edu.classroom.room.RoomStateHelperFactory.getInstance());
		messageBuilder.put("kick_out", com.edu.classroom.room.RoomFsmFactory.getInstance());
		messageBuilder.put("cqc_audit", com.edu.classroom.room.RoomCoreFactory.getInstance());
		messageBuilder.put("user_fallback", com.edu.classroom.room.RoomAuxFactory.getInstance());
		messageBuilder.put("update_room_field_in_class", com.edu.classroom.room.inject.RoomFieldUpdateParserFactory.create());
		messageBuilder.put("fsm", com.edu.classroom.message.decoder.MessageDecoderFactory.getInstance());
		messageBuilder.put("user_state", UserMessageDecoderFactory.getInstance());
		messageBuilder.put("group_state", com.edu.classroom.message.decoder.MessageTypeDecoderFactory.getInstance());
		messageBuilder.put("group_state_seq_id", com.edu.classroom.message.decoder.ChannelStateDecoderFactory.getInstance());
		messageBuilder.put("fsm_version", com.edu.classroom.message.decoder.MessageParserFactory.getInstance());
		messageBuilder.put("user_state_version", com.edu.classroom.message.decoder.SpectatorMessageDecoderFactory.getInstance());
		messageBuilder.put("spectator_state", com.edu.classroom.message.decoder.ChannelMessageDecoderFactory.getInstance());
		messageBuilder.put("spectator_state_version", com.edu.classroom.message.decoder.GroupMessageDecoderFactory.getInstance());
		// These entries reuse the scoped fields assigned above. For example, "hand_up" maps to
		// handUpProvider: its first get() builds a decoder through RosterFactory, and every later
		// get() returns that same decoder.
		messageBuilder.put("upload_page", uploadPageProvider);
		messageBuilder.put("capture_photo", capturePhotoProvider);
		messageBuilder.put("interactive_status", interactiveStatusProvider);
		messageBuilder.put("interactive_event", interactiveEventProvider);
		messageBuilder.put("update_equipment", updateEquipmentProvider);
		messageBuilder.put("user_window_mode_change", windowModeProvider);
		messageBuilder.put("group_interactive_event", groupInteractiveEventProvider);
		messageBuilder.put("group_interactive_status", groupInteractiveStatusProvider);
		messageBuilder.put("quiz_stimulate", quizStimulateProvider);
		messageBuilder.put("clear_handup", clearHandupProvider);
		messageBuilder.put("hand_up", handUpProvider);
		messageBuilder.put("hand_up_statistic", handUpStatisticProvider);
		messageBuilder.put("student_list", studentListProvider);
		messageBuilder.put("user_camera_or_microphone_state_change", cameraMicStateProvider);
		messageBuilder.put("user_list_meta", userListMetaProvider);
		messageBuilder.put("sign_statistic", signStatisticProvider);
		messageBuilder.put("board", BoardHelperFactory.create());
		messageBuilder.put("trace", BoardPresenterFactory.create());
		messageBuilder.put("chat", ChatDecoderFactory.create());
		messageBuilder.put("call_one", CallOneDecoderFactory.create());
		messageBuilder.put("wall_chat_list", WallChatListDecoderFactory.create());
		messageBuilder.put("attention_student_v2", AttentionStudentDecoderFactory.create());
		messageBuilder.put("prohibit_class_hint", ProhibitClassHintDecoderFactory.create());
		messageBuilder.put("dark_room", darkRoomProvider);
		messageBuilder.put("stimulate_to_one", StimulateItemFactory.create());
		messageBuilder.put("stimulate_to_group", StimulateStateFactory.create());
		messageBuilder.put("vote_group_stat", VoteGroupStatDecoderFactory.create());
		messageBuilder.put("player", playerProvider);
		messageBuilder.put("ballot_statistic", ballotStatisticProvider);
		messageBuilder.put("gesture_statistics", gestureStatisticsProvider);
		// Building freezes the entries into one provider of a map from type string to decoder
		// provider, which is then the dispatcher's only decoder source.
		this.messageProviders = messageBuilder.build();
		// The dispatcher is scoped, and messageService is built from the scoped dispatcher, so
		// both resolve to single instances shared across the graph.
		this.messageDispatcher = DoubleCheck.provider(MessageDispatcherImplFactory.create(this.messageProviders));
		this.messageService = DoubleCheck.provider(MessageAdapterFactory.create(this.messageDispatcher));

		// FSM field decoders keyed by the field name they handle.
		MapFactory.Builder fsmBuilder = MapFactory.builder(22);
		// Twenty-two field decoders, matching the size given to the builder. Keys are FSM field
		// names, not message types.
		fsmBuilder.put("room", com.edu.classroom.room.inject.RoomStatusFieldDecoderFactory.create());
		fsmBuilder.put("close_info", com.edu.classroom.room.inject.CloseInfoFieldDecoderFactory.create());
		fsmBuilder.put("audit_info", com.edu.classroom.room.inject.AuditInfoFieldDecoderFactory.create());
		fsmBuilder.put("page", PageDataFactory.create());
		fsmBuilder.put("quiz", QuizExtraFactory.create());
		fsmBuilder.put("sign", SignInRecordFactory.create());
		fsmBuilder.put("board", BoardManagerFactory.create());
		fsmBuilder.put("stage", StageFsmFieldDecoderFactory.create());
		fsmBuilder.put("equipment", com.edu.classroom.message.fsm.StateMachineFactory.getInstance());
		fsmBuilder.put("link_mic", LinkMicFsmFieldDecoderFactory.create());
		fsmBuilder.put("private_chat", PrivateChatHandlerFactory.create());
		fsmBuilder.put("chat", ChatFsmFactory.create());
		fsmBuilder.put("game", GameStateFactory.create());
		fsmBuilder.put("vote", VoteFsmFactory.create());
		fsmBuilder.put("buzzer", BuzzerFsmFactory.create());
		fsmBuilder.put("follow", FollowStateFactory.create());
		fsmBuilder.put("player", ClassVideoPresenterFactory.create());
		fsmBuilder.put("ballot", BallotResultFactory.create());
		fsmBuilder.put("auth_data", AuthorizeFactory.create());
		fsmBuilder.put("survey", SurveyFsmFactory.create());
		fsmBuilder.put("envelope", CacheFactory.create());
		fsmBuilder.put("stopwatch", StopwatchHelperFactory.create());
		this.fsmDecoders = fsmBuilder.build();

		// fsmManager needs the dispatcher, the decoder map and the room id; all three are assigned
		// above.
		this.fsmManager = DoubleCheck.provider(FsmManagerImplFactory.create((Provider) this.messageDispatcher,
				this.fsmDecoders, LiveMessageRepoFactory.create(), classroomId));

		// Adapters over the base component. They are plain providers, so each get() queries the
		// base component again.
		this.networkApi = new NetworkApiProvider(baseComponentParam);

		this.serverUrl = InstanceFactory.create(urlParam);

		this.configManager = new ConfigManagerProvider(baseComponentParam);
		this.context = new ContextProvider(baseComponentParam);
		this.liveRoomRepository = DoubleCheck.provider(LiveRoomRepositoryFactory.create(networkApi, serverUrl,
				configManager, context));

		// The user, group and spectator state managers each receive their own
		// LiveMessageRepoFactory.create() provider and the shared dispatcher.
		this.userStateManager = DoubleCheck.provider(UserStateManagerImplFactory.create(
				(Provider) this.messageDispatcher,
				LiveMessageRepoFactory.create(), classroomId));
		this.groupStateManager = DoubleCheck.provider(GroupStateManagerImplFactory.create(
				(Provider) this.messageDispatcher,
				LiveMessageRepoFactory.create(), classroomId));
		this.spectatorStateManager = DoubleCheck.provider(SpectatorStateMessageManagerImplFactory.create(
				(Provider) this.messageDispatcher,
				LiveMessageRepoFactory.create()));

		// The pattern used throughout is an unscoped factory field plus a DoubleCheck wrapper. The
		// wrapper is what gets passed on, so a consumer sees one repository; passing the raw
		// factory instead would give a new instance on every get().
		this.userRepository = UserRepositoryFactory.create(networkApi, classroomId);
		this.userRepoApi = DoubleCheck.provider((Provider) this.userRepository);

		// The user info manager depends on the dispatcher, user state manager, cached repository
		// and FSM manager, so all four are assigned first.
		this.userInfoManager = DoubleCheck.provider(UserInfoManagerFactory.create(classroomId,
				(Provider) this.messageDispatcher, (Provider) this.userStateManager,
				this.userRepoApi,
				(Provider) this.fsmManager));

		this.classroomSettings = new ClassroomSettingsProvider(baseComponentParam);
		this.accountInfo = new AccountInfoProvider(baseComponentParam);
		this.liveBoardRepo = LiveBoardRepoFactory.create(networkApi);
		this.doodleDataProvider = DoodleDataProviderFactory.create((Provider) this.liveBoardRepo);
		this.doodleDataSender = DoodleDataSenderFactory.create(networkApi);

		// pageManager is assigned before the board and courseware managers because both take it.
		this.pageManager = DoubleCheck.provider(PageManagerFactory.create((Provider) this.fsmManager));

		this.authorizeManager = AuthorizeManagerFactory.create(classroomId, (Provider) this.fsmManager);

		this.authorizeApi = DoubleCheck.provider((Provider) this.authorizeManager);

		this.boardProvider = BoardProviderFactory.create(classroomId, networkApi);

		// The board manager takes twelve providers, including pageManager and authorizeApi. Those
		// two are why it follows them in this method.
		this.defaultBoardManager = DefaultBoardManagerFactory.create(classroomId, context,
				this.classroomSettings, this.accountInfo,
				(Provider) this.doodleDataProvider,
				(Provider) SingletonFactory.create(),
				(Provider) this.doodleDataSender, (Provider) this.messageDispatcher, (Provider) this.pageManager,
				this.authorizeApi, (Provider) this.fsmManager, (Provider) this.boardProvider);

		this.boardManager = DoubleCheck.provider((Provider) this.defaultBoardManager);

		// The playback observer has to exist before the room statistics manager, and the
		// statistics manager before the RTC manager, since each feeds the next.
		this.playbackObserver = DoubleCheck.provider(PlaybackStateFactory.create());

		this.roomEnvStatistics = DoubleCheck.provider(RoomEnvStatisticsManagerFactory.create(
				classroomId,
				this.playbackObserver, this.clientType));

		// Calling get() on rtcManager cascades into userInfoManager, its repository, the
		// dispatcher and the FSM manager, as well as roomEnvStatistics and playbackObserver.
		this.rtcManager = DoubleCheck.provider(BaseRtcManagerFactory.create(
				classroomId, this.clientType, (Provider) this.userInfoManager,
				this.roomEnvStatistics));

		// Unscoped stream factory over the RTC manager. streamManager caches it, and streamApi is
		// built from that cached copy.
		this.validStreamManager = ValidStreamManagerFactory.create(this.rtcManager);
		this.streamManager = DoubleCheck.provider((Provider) this.validStreamManager);

		this.streamApi = DoubleCheck.provider(UserStreamManagerImplFactory.create(this.streamManager));

		this.spectatorManager = DoubleCheck.provider(SpectatorFactory.create(
				(Provider) this.spectatorStateManager, this.streamApi));
		this.rtcStreamManager = DoubleCheck.provider(RtcUserStateFactory.create((Provider) this.rtcManager,
				(Provider) this.userInfoManager));

		this.roomStatusProvider = DoubleCheck.provider(MicOrderPresenterFactory.create());

		this.rtcClient = DoubleCheck.provider(RtcClientFactory.create((Provider) this.rtcManager));

		// rtcStreamManager is passed twice because the coordinator takes two parameters that this
		// one object fills. Since the provider is scoped, both parameters resolve to the same
		// instance.
		this.stageCoordinator = DoubleCheck.provider(StageCoordinatorFactory.create((Provider) this.fsmManager,
				(Provider) this.rtcStreamManager, (Provider) this.rtcStreamManager, roomStatusProvider,
				(Provider) this.rtcManager, rtcClient, (Provider) this.playbackObserver,
				(Provider) this.streamApi));

		this.userStreamManager = DoubleCheck.provider(ApertureRtcUserFactory.create((Provider) this.fsmManager,
				(Provider) this.rtcStreamManager, (Provider) this.userInfoManager, (Provider) this.streamApi));

		this.teacherFsmManager = DoubleCheck.provider(TeacherFsmManagerFactory.create((Provider) this.fsmManager,
				this.streamManager, (Provider) this.rtcStreamManager));

		this.groupStreamManager = DoubleCheck.provider(StreamControllerFactory.create(
				(Provider) this.groupStateManager, (Provider) this.streamApi, this.streamManager, classroomId));

		this.voteRepo = DoubleCheck.provider(VoteRepositoryFactory.create());

		// The vote manager factory is unscoped; voteApi caches it, and only voteApi is passed on
		// as a room hook and as VoteManager.
		this.liveVoteManager = LiveVoteManagerFactory.create(classroomId, this.voteRepo,
				(Provider) this.messageDispatcher, (Provider) this.fsmManager);
		this.voteApi = DoubleCheck.provider((Provider) this.liveVoteManager);

		this.buzzerRepo = DoubleCheck.provider(BuzzerRepositoryFactory.create());

		this.buzzerManager = BuzzerManagerFactory.create(this.buzzerRepo, (Provider) this.fsmManager);

		this.buzzerApi = DoubleCheck.provider((Provider) this.buzzerManager);
		this.markProvider = DoubleCheck.provider(MarkProviderFactory.create());

		this.ballotRepo = DoubleCheck.provider(BallotStateFactory.create());

		this.ballotSceneProvider = DoubleCheck.provider(LiveBallotSceneFactory.create());

		// The ballot manager needs the ballot state repo, dispatcher, FSM manager, scene provider,
		// room id and playback observer, all assigned above.
		this.ballotManager = BallotManagerFactory.create(this.ballotRepo, (Provider) this.messageDispatcher,
				(Provider) this.fsmManager, this.ballotSceneProvider, classroomId,
				(Provider) this.playbackObserver);

		this.ballotApi = DoubleCheck.provider((Provider) this.ballotManager);

		this.surveyRepo = DoubleCheck.provider(SurveyRepoFactory.create());

		this.surveyManagerImpl = SurveyManagerDefaultFactory.create(classroomId, this.surveyRepo,
				(Provider) this.fsmManager);

		this.surveyManager = DoubleCheck.provider((Provider) this.surveyManagerImpl);

		// Grouping depends only on the group state manager. groupingApi is its cached form and is
		// registered as a hook.
		this.groupingManager = GroupingManagerFactory.create((Provider) this.groupStateManager);

		this.groupingApi = DoubleCheck.provider((Provider) this.groupingManager);
		// asrManager is scoped and shared by the unscoped helper factory. asrRoomObserver caches
		// the helper, so the hook set and any other consumer get one helper.
		this.asrManager = DoubleCheck.provider(ClassroomASRManagerFactory.create());
		this.asrHelper = ASRManagerFactory.create(context, this.asrManager);
		this.asrRoomObserver = DoubleCheck.provider((Provider) this.asrHelper);

		this.envelopeApi = DoubleCheck.provider(SessionFactory.create());

		// The envelope manager needs the room id, the FSM manager and the scoped envelope session.
		this.defaultEnvelopeManager = EnvelopeManagerFactory.create(
				this.classroomId, (Provider) this.fsmManager, envelopeApi);

		this.envelopeManager = DoubleCheck.provider((Provider) this.defaultEnvelopeManager);

		this.stopwatchManager = DoubleCheck.provider(StopwatchManagerFactory.create((Provider) this.fsmManager));
		this.gestureRepo = DoubleCheck.provider((Provider) GestureServiceFactory.create());

		// The stimulate manager must be assigned and cached before quizManager, which takes
		// stimulateApi.
		this.stimulateManager = StimulateManagerFactory.create((Provider) messageDispatcher, classroomId);
		this.stimulateApi = DoubleCheck.provider((Provider) this.stimulateManager);

		this.quizRepoImpl = QuizRepositoryFactory.create(networkApi);
		this.quizRepo = DoubleCheck.provider((Provider) this.quizRepoImpl);

		this.coursewareRepo = CoursewareRepoFactory.create(networkApi);

		// liveCoursewareManager has to come before quizManager, which receives it as a dependency.
		this.liveCoursewareManager = DoubleCheck.provider(LiveCoursewareManagerFactory.create(classroomId,
				(Provider) this.coursewareRepo, (Provider) this.pageManager, (Provider) this.fsmManager,
				(Provider) this.messageDispatcher, (Provider) this.userInfoManager, this.authorizeApi));

		// The quiz manager brings together stimulate, FSM, quiz repository, courseware, dispatcher
		// and page providers.
		this.quizManager = DoubleCheck.provider(QuizPresenterFactory.create(classroomId,
				this.stimulateApi,
				(Provider) this.fsmManager, this.quizRepo, this.liveCoursewareManager,
				(Provider) this.messageDispatcher,
				(Provider) this.pageManager));

		this.signInRepo = DoubleCheck.provider(SignInSummaryFactory.create());

		// signInState is cached here because liveGestureManager, assigned next, consumes it.
		this.signInManager = SignInSessionFactory.create(classroomId,
				signInRepo,
				(Provider) this.fsmManager, (Provider) this.messageDispatcher);

		this.signInState = DoubleCheck.provider((Provider) this.signInManager);

		// Gestures depend on quizManager and signInState, so this statement must stay after both.
		this.liveGestureManager = LiveGestureManagerFactory.create((Provider) this.messageDispatcher,
				(Provider) this.groupStateManager, this.gestureRepo, (Provider) this.rtcManager,
				(Provider) this.quizManager, this.signInState);

		this.gestureApi = DoubleCheck.provider((Provider) this.liveGestureManager);

		// groupRepo is assigned last in this method and read first in initProvidersSecondary. That
		// is one reason the two methods must run in that order.
		this.groupRepo = DoubleCheck.provider(GroupInfoFactory.create());
	}

	/**
	 * Assigns the remaining providers: the room hook and listener sets, the room manager, and
	 * everything that depends on the room manager. It relies on every field set by
	 * initProvidersPrimary.
	 */
	private void initProvidersSecondary(BaseComponent baseComponentParam,
			String roomIdParam,
			String urlParam,
			String tokenParam,
			ClientType clientTypeParam, Scene sceneParam) {
		// The group manager uses the scoped group repository from the primary method. groupApi
		// caches it and becomes the 24th room hook.
		this.groupManager = GroupManagerFactory.create(this.groupRepo, classroomId);
		this.groupApi = DoubleCheck.provider((Provider) this.groupManager);

		// Observers notified on room lifecycle events.
		SetFactory.Builder roomControllerFacadeSet = SetFactory.builder(25, 0);
		// Twenty-five individual providers and no collection providers, matching
		// SetFactory.builder(25, 0). Each one must already be assigned, because the builder stores
		// the field value now.
		roomControllerFacadeSet.addProvider(RoomServiceFactory.getInstance());
		roomControllerFacadeSet.addProvider(this.messageService);
		roomControllerFacadeSet.addProvider(this.fsmManager);
		roomControllerFacadeSet.addProvider(this.userStateManager);
		roomControllerFacadeSet.addProvider(this.groupStateManager);
		roomControllerFacadeSet.addProvider(this.spectatorStateManager);
		roomControllerFacadeSet.addProvider(this.userInfoManager);
		roomControllerFacadeSet.addProvider(this.boardManager);
		roomControllerFacadeSet.addProvider(this.spectatorManager);
		roomControllerFacadeSet.addProvider(this.stageCoordinator);
		roomControllerFacadeSet.addProvider(this.userStreamManager);
		roomControllerFacadeSet.addProvider(this.teacherFsmManager);
		roomControllerFacadeSet.addProvider(this.groupStreamManager);
		roomControllerFacadeSet.addProvider(this.voteApi);
		roomControllerFacadeSet.addProvider(this.buzzerApi);
		roomControllerFacadeSet.addProvider(this.markProvider);
		roomControllerFacadeSet.addProvider(this.ballotApi);
		roomControllerFacadeSet.addProvider(this.surveyManager);
		roomControllerFacadeSet.addProvider(this.groupingApi);
		roomControllerFacadeSet.addProvider(this.asrRoomObserver);
		roomControllerFacadeSet.addProvider(this.envelopeManager);
		roomControllerFacadeSet.addProvider(this.stopwatchManager);
		roomControllerFacadeSet.addProvider(this.gestureApi);
		roomControllerFacadeSet.addProvider(this.groupApi);
		roomControllerFacadeSet.addProvider(this.quizManager);

		this.roomHooks = roomControllerFacadeSet.build();

		// Three individual providers. rtcManager and liveCoursewareManager belong to this set
		// rather than to the hooks above.
		SetFactory.Builder roomControllerLifecycleSet = SetFactory.builder(3, 0);
		roomControllerLifecycleSet.addProvider(RoomStatusFactory.getInstance());
		roomControllerLifecycleSet.addProvider(this.liveCoursewareManager);
		roomControllerLifecycleSet.addProvider(this.rtcManager);

		this.roomListeners = roomControllerLifecycleSet.build();

		// The room manager must follow both sets. The texture, private chat, IM and follow
		// providers that take it are assigned after it for the same reason.
		this.liveRoomManager = DoubleCheck.provider(LiveRoomManagerFactory.create(classroomId, this.clientType,
				(Provider) this.messageService, (Provider) this.fsmManager, (Provider) this.liveRoomRepository,
				this.roomHooks, this.roomListeners, (Provider) this.roomEnvStatistics));

		// Photo chain: upload repository, then take-photo manager, then the courseware helper.
		// Each takes the cached form of the previous one.
		this.uploadPhotoRepoImpl = UploadPhotoRepoFactory.create(networkApi);
		this.uploadPhotoRepo = DoubleCheck.provider((Provider) this.uploadPhotoRepoImpl);

		this.takePhotoManagerImpl = TakePhotoManagerFactory.create(
				this.uploadPhotoRepo,
				context);
		this.takePhotoManager = DoubleCheck.provider((Provider) this.takePhotoManagerImpl);

		// Scoped courseware helper exposed as CoursewareEvents, distinct from
		// liveCoursewareManager, which is exposed as CoursewareObserver.
		this.coursewareHelper = DoubleCheck.provider(CoursewareManagerFactory.create(
				classroomId, (Provider) this.messageDispatcher,
				(Provider) this.userInfoManager, (Provider) this.rtcManager, this.takePhotoManager));

		this.handUpRepo = DoubleCheck.provider(HandUpClientFactory.create());

		// The hand-up manager needs the FSM manager, user state, dispatcher, user info and the
		// scoped hand-up client. handUpApi caches it as HandUpManagerApi.
		this.handUpManager = HandUpManagerFactory.create((Provider) this.fsmManager,
				(Provider) this.userStateManager, (Provider) this.messageDispatcher,
				(Provider) this.userInfoManager, this.handUpRepo);

		this.handUpApi = DoubleCheck.provider((Provider) this.handUpManager);

		// The texture manager reads from liveRoomManager, so it can only be assigned after the
		// room manager.
		this.textureManager = DoubleCheck.provider(TextureManagerFactory.create((Provider) this.liveRoomManager,
				(Provider) this.rtcStreamManager, (Provider) NamerFactory.create()));

		// Unscoped FSM-driven dispatcher for private chat. Its only consumer is
		// privateChatProvider.
		this.privateChatDispatcher = FsmFactory.create((Provider) this.fsmManager);

		// The private chat provider combines stream, room, user, FSM-dispatch and RTC state.
		// privateChatManager, at the end of this method, depends on it.
		this.privateChatProvider = DoubleCheck.provider(PrivateChatProviderFactory.create
				(classroomId, this.streamManager, (Provider) this.liveRoomManager, (Provider) this.userInfoManager,
						(Provider) this.privateChatDispatcher, (Provider) this.streamApi,
						(Provider) this.rtcStreamManager));

		// The IM manager gets an unscoped chat history provider, so each IM manager creation would
		// build a new history store. Because imManager is cached, that happens once.
		this.imManager = DoubleCheck.provider(ImManagerFactory.create((Provider) liveRoomManager, classroomId,
				(Provider) ChatHistoryFactory.create(), (Provider) messageDispatcher, (Provider) groupStateManager,
				(Provider) fsmManager, context, networkApi, (Provider) this.playbackObserver));

		// The feedback repository needs only the room id; feedbackService caches it as
		// ProblemFeedbackService.
		this.feedbackRepository = FeedbackRepositoryFactory.create(classroomId);
		this.feedbackService = DoubleCheck.provider((Provider) this.feedbackRepository);

		this.followSceneProvider = DoubleCheck.provider(LiveFollowSceneFactory.create());

		// The follow manager needs the scene provider, FSM, room manager and playback observer.
		// followApi caches it and exposes it as FollowTag.
		this.audioFollowManager = AudioFollowManagerFactory.create(classroomId, this.followSceneProvider,
				(Provider) this.fsmManager, (Provider) this.liveRoomManager, (Provider) this.playbackObserver);

		this.followApi = DoubleCheck.provider((Provider) this.audioFollowManager);

		// The video message path runs from the network repository through videoMessageHelper to
		// its cached form, videoMessageApi.
		this.classVideoRepo = ClassVideoRepoImpl_Factory.create(networkApi);
		this.videoMessageHelper = VideoMessageHelper_Factory.create(classroomId, (Provider) this.messageDispatcher,
				(Provider) this.fsmManager, (Provider) this.classVideoRepo);
		this.videoMessageApi = DoubleCheck.provider((Provider) this.videoMessageHelper);

		// The video state path runs from the scoped state repository through videoHelperImpl to
		// its cached form, videoHelper.
		this.videoStateRepo = DoubleCheck.provider(ClassVideoStateFactory.create());
		this.videoHelperImpl = VideoHelperImpl_Factory.create((Provider) this.videoStateRepo);
		this.videoHelper = DoubleCheck.provider((Provider) this.videoHelperImpl);

		// The video manager joins both paths with the playback observer. videoManager caches it
		// for ClassVideoControl.
		this.videoManagerImpl = VideoManagerImpl_Factory.create(this.videoMessageApi, this.videoHelper,
				(Provider) this.playbackObserver);

		this.videoManager = DoubleCheck.provider((Provider) this.videoManagerImpl);

		// Scoped lag monitor built from a LagDataFactory provider.
		this.lagMonitor = DoubleCheck.provider(LagMonitorFactory.create(LagDataFactory.create()));

		// The class game manager depends only on the FSM manager; classGameApi is its cached form.
		this.classGameManager = ClassGameFactory.create((Provider) this.fsmManager);

		this.classGameApi = DoubleCheck.provider((Provider) this.classGameManager);

		// The dark manager takes the user state manager and room id; darkManagerApi caches it.
		this.darkManager = DarkManagerFactory.create((Provider) this.userStateManager, classroomId);

		this.darkManagerApi = DoubleCheck.provider((Provider) this.darkManager);

		// Written fully qualified because the imported SessionFactory is the envelope one used for
		// envelopeApi.
		this.raiseHandBinding = DoubleCheck.provider(com.edu.classroom.tools.session.SessionFactory.create());

		// Function authorization is built on the cached authorizeApi, so it shares the authorize
		// manager used by the board and courseware managers.
		this.funcAuthManager = FuncAuthManagerFactory.create(authorizeApi);

		this.funcAuthApi = DoubleCheck.provider((Provider) this.funcAuthManager);

		// Group authorization is driven by the group state manager and cached as groupAuthApi.
		this.groupAuthManager = GroupAuthManagerFactory.create((Provider) this.groupStateManager);

		this.groupAuthApi = DoubleCheck.provider((Provider) this.groupAuthManager);

		// Assigned last because it needs privateChatProvider, which needs liveRoomManager.
		this.privateChatManager = DoubleCheck.provider(PrivateChatManagerFactory.create(classroomId,
				(Provider) this.privateChatProvider));
	}

	/**
	 * Builds a new map on every call. All 32 values come from DoubleCheck providers, so repeated
	 * calls return the same instances. The first call creates the graph: liveRoomManager.get()
	 * alone pulls the message service, FSM manager, repository, all 25 hooks and the 3 listeners.
	 * Values are typed Object, and callers must cast to the key's type. userInfoManager and
	 * rtcStreamManager each appear under two keys as a single object.
	 */
	@Override
	public Map<Class<?>, Object> getServices() {
		// 32 is the exact number of puts that follow.
		return MapBuilder.<Class<?>, Object>newMapBuilder(
				32)
				.put(RoomManager.class, liveRoomManager.get())
				.put(SessionProvider.class, messageService.get())
				.put(PageDataProvider.class, pageManager.get())
				.put(CoursewareObserver.class,
						liveCoursewareManager.get())
				.put(CoursewareEvents.class, coursewareHelper.get())
				.put(QuizInfoProvider.class, quizManager.get())
				.put(HandUpManagerApi.class, handUpApi.get())
				.put(PlaybackListener.class, playbackObserver.get())
				.put(UserStudentListService.class,
						userInfoManager.get())
				.put(UserEquipmentService.class, userInfoManager.get())
				.put(SignInStatusSource.class, signInState.get())
				.put(BoardManagerImpl.class, boardManager.get())
				.put(RtcStreamController.class, rtcStreamManager.get())
				.put(RoomMarker.class, rtcStreamManager.get())
				.put(StreamUpdater.class, streamManager.get())
				.put(StreamMember.class, userStreamManager.get())
				.put(RoomEventListener.class, spectatorManager.get())
				.put(RoomStatusProvider.class, roomStatusProvider.get())
				.put(RoomExtension.class, stageCoordinator.get())
				.put(TeacherStateController.class, teacherFsmManager.get())
				.put(TextureObserver.class, textureManager.get())
				.put(PrivateChatObserver.class, privateChatProvider.get())
				.put(ImManager.class, imManager.get())
				.put(StimulateObserver.class, stimulateApi.get())
				.put(RtcApi.class, rtcManager.get())
				.put(ProblemFeedbackService.class, feedbackService.get())
				.put(VoteManager.class, voteApi.get())
				.put(MarkService.class, markProvider.get())
				.put(FollowTag.class, followApi.get())
				.put(ClassVideoControl.class, videoManager.get())
				.put(BallotApi.class, ballotApi.get())
				.put(StopwatchCallback.class, stopwatchManager.get())
				.build();
	}

	/**
	 * Adapts the base component's account info to a Provider. Every get() asks the component
	 * again, and a null result throws NullPointerException with the given message instead of being
	 * passed into a manager.
	 */
	private static class AccountInfoProvider implements Provider<AccountInfo> {
		private final BaseComponent component;

		AccountInfoProvider(BaseComponent component) {
			this.component = component;
		}

		@Override
		public AccountInfo get() {
			AccountInfo info = component.getAccountInfo();
			Preconditions.checkNotNull(info, "Cannot return null from a non-@Nullable component method");
			return info;
		}
	}

	/**
	 * Settings adapter. As with the others, it does no caching, and a null from getSettings fails
	 * at this point rather than inside the board manager that consumes it.
	 */
	private static class ClassroomSettingsProvider implements Provider<ClassroomSettings> {
		private final BaseComponent component;

		ClassroomSettingsProvider(BaseComponent component) {
			this.component = component;
		}

		@Override
		public ClassroomSettings get() {
			ClassroomSettings settings = component.getSettings();
			Preconditions.checkNotNull(settings, "Cannot return null from a non-@Nullable component method");
			return settings;
		}
	}

	/**
	 * Context adapter, read by the room repository, board, ASR, photo and IM factories whenever
	 * they build an instance.
	 */
	private static class ContextProvider implements Provider<Context> {
		private final BaseComponent component;

		ContextProvider(BaseComponent component) {
			this.component = component;
		}

		@Override
		public Context get() {
			Context context = component.context();
			Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
			return context;
		}
	}

	/**
	 * Config manager adapter used only by the room repository factory.
	 */
	private static class ConfigManagerProvider implements Provider<ConfigManager> {
		private final BaseComponent component;

		ConfigManagerProvider(BaseComponent component) {
			this.component = component;
		}

		@Override
		public ConfigManager get() {
			ConfigManager manager = component.getConfigManager();
			Preconditions.checkNotNull(manager, "Cannot return null from a non-@Nullable component method");
			return manager;
		}
	}

	/**
	 * Network adapter behind most repositories. A null ServiceLocator from the base component
	 * fails here with NullPointerException.
	 */
	private static class NetworkApiProvider implements Provider<ServiceLocator> {
		private final BaseComponent component;

		NetworkApiProvider(BaseComponent component) {
			this.component = component;
		}

		@Override
		public ServiceLocator get() {
			ServiceLocator serviceLocator = component.getNetwork();
			Preconditions.checkNotNull(serviceLocator, "Cannot return null from a non-@Nullable component method");
			return serviceLocator;
		}
	}

	/**
	 * Reachable only through Builder.build, which has already checked all six arguments for null.
	 * The primary pass must run before the secondary one, because the secondary reads fields the
	 * primary assigns, such as groupRepo, fsmManager and the scoped decoders.
	 */
	private ClassroomComponentImpl2(BaseComponent baseComponentParam,
			String roomIdParam,
			String urlParam,
			String tokenParam,
			ClientType clientTypeParam, Scene sceneParam) {

		initProvidersPrimary(baseComponentParam, roomIdParam, urlParam, tokenParam, clientTypeParam, sceneParam);
		initProvidersSecondary(baseComponentParam, roomIdParam, urlParam, tokenParam, clientTypeParam, sceneParam);
	}

	/**
	 * The only public way to obtain a component. Each builder can produce independent components.
	 */
	public static ClassroomComponent2.Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Mutable and unsynchronized, so it is meant to be filled and built on one thread. Calling a
	 * setter twice keeps the last value. Calling build twice gives two separate graphs over the
	 * same base component.
	 */
	private static final class Builder implements ClassroomComponent2.Builder {

		/**
		 * All six fields stay null until their setter is called, and build rejects any that are
		 * still null.
		 */
		private String classroomId;

		private String userToken;

		private String serverUrl;

		private Scene scene;
		private BaseComponent component;

		private ClientType clientType;

		/**
		 * Interface setters delegate to the typed setters below and return this, so a chain keeps
		 * the interface type.
		 */
		@Override
		public ClassroomComponent2.Builder setServerUrl(String serverUrl) {
			this.setServerUrl2(serverUrl);
			return this;
		}

		/**
		 * The session key is stored as userToken and later passed to the constructor as
		 * tokenParam.
		 */
		@Override
		public ClassroomComponent2.Builder setSessionKey(String key) {
			this.setUserToken(key);
			return this;
		}

		@Override
		public ClassroomComponent2.Builder setScene(Scene scene) {
			setScene3(scene);
			return this;
		}

		@Override
		public ClassroomComponent2.Builder setRoomId(String classroomId) {
			this.setClassroomId2(classroomId);
			return this;
		}

		/**
		 * The typed setters null-check immediately, so a null value fails at the call that passed
		 * it rather than at build.
		 */
		public Builder setClassroomId2(String classroomId) {
			Preconditions.checkNotNull(classroomId);
			this.classroomId = classroomId;
			return this;
		}

		public Builder setScene3(Scene scene) {
			Preconditions.checkNotNull(scene);
			this.scene = scene;
			return this;
		}

		public Builder setServerUrl2(String serverUrl) {
			Preconditions.checkNotNull(serverUrl);
			this.serverUrl = serverUrl;
			return this;
		}

		public Builder setUserToken(String userToken) {
			Preconditions.checkNotNull(userToken);
			this.userToken = userToken;
			return this;
		}

		@Override
		public ClassroomComponent2.Builder setComponent(BaseComponent component) {
			this.setComponent2(component);
			return this;
		}

		@Override
		public ClassroomComponent2.Builder setClientType(ClientType clientType) {
			this.setClientType3(clientType);
			return this;
		}

		/**
		 * The six checks run in a fixed order and throw IllegalStateException at the first unset
		 * field. For example, with everything set except the scene, the first five checks pass and
		 * the Scene check throws. The message names only the type, so a missing room id, url or
		 * token all report String.
		 */
		@Override
		public ClassroomComponent2 build() {

			Preconditions.checkBuilderRequirement(this.classroomId, String.class);
			Preconditions.checkBuilderRequirement(this.serverUrl, String.class);
			Preconditions.checkBuilderRequirement(this.userToken, String.class);
			Preconditions.checkBuilderRequirement(this.clientType, ClientType.class);
			Preconditions.checkBuilderRequirement(this.scene, Scene.class);
			Preconditions.checkBuilderRequirement(this.component, BaseComponent.class);

			// Argument order matches the constructor: base component, room id, server url, token,
			// client type, scene.
			return new ClassroomComponentImpl2(this.component, this.classroomId, this.serverUrl,
					this.userToken, this.clientType, this.scene);
		}

		/**
		 * Stores the client type that becomes the clientType instance provider.
		 */
		public Builder setClientType3(ClientType clientType) {
			Preconditions.checkNotNull(clientType);
			this.clientType = clientType;

			return this;
		}

		/**
		 * Stores the base component that the five adapter providers read from.
		 */
		public Builder setComponent2(BaseComponent component) {
			Preconditions.checkNotNull(component);
			this.component = component;

			return this;
		}
	}

}
