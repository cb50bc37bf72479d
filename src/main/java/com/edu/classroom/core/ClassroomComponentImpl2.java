package com.edu.classroom.core;

import android.content.Context;

import com.edu.aperture.FuncAuthManager;
import com.edu.aperture.FuncAuthManagerFactory;
import com.edu.aperture.GroupStreamManager;
import com.edu.aperture.GroupStreamManagerFactory;
import com.edu.aperture.RoomStatusProviderFactory;
import com.edu.aperture.RtcStreamManager;
import com.edu.aperture.RtcStreamManagerFactory;
import com.edu.aperture.StageCoordinator;
import com.edu.aperture.StageCoordinatorFactory;
import com.edu.aperture.StreamApi;
import com.edu.aperture.StreamApiFactory;
import com.edu.aperture.TeacherFsmManager;
import com.edu.aperture.TeacherFsmManagerFactory;
import com.edu.aperture.UserStreamManager;
import com.edu.aperture.UserStreamManagerFactory;
import com.edu.aperture.ValidStreamManagerFactory;
import com.edu.aperture.ValidStreamManagerImpl;
import com.edu.aperture.decoder.LinkMicFieldDecoderFactory;
import com.edu.aperture.decoder.StageFieldDecoderFactory;
import com.edu.aperture.private_chat.dispatcher.PrivateChatFieldDecoderFactory;
import com.edu.aperture.private_chat.dispatcher.PrivateChatMessageDispatcher;
import com.edu.aperture.private_chat.dispatcher.PrivateChatMessageDispatcherFactory;
import com.edu.aperture.private_chat.manager.PrivateChatManagerImpl;
import com.edu.aperture.private_chat.manager.PrivateChatManagerImplFactory;
import com.edu.aperture.private_chat.provider.RtcPrivateChatProvider;
import com.edu.aperture.private_chat.provider.RtcPrivateChatProviderFactory;
import com.edu.aperture.rtcclient.RtcClient;
import com.edu.aperture.recorder.RtcClientFactory;
import com.edu.aperture.spectator.SpectatorManager;
import com.edu.aperture.spectator.SpectatorManagerFactory;
import com.edu.aperture.texture_manager.VideoTextureManager;
import com.edu.aperture.texture_manager.VideoTextureManagerFactory;
import com.edu.aperture.texture_manager.namer.TextureNamerFactory;
import com.edu.classroom.FuncAuthApi;
import com.edu.classroom.RoomStatusProvider;
import com.edu.classroom.RtcStreamController;
import com.edu.classroom.RtcStreamProvider;
import com.edu.classroom.StageApi;
import com.edu.classroom.TeacherStateController;
import com.edu.classroom.UserStreamApi;
import com.edu.classroom.ValidStreamManager;
import com.edu.classroom.asr.AsrHelper;
import com.edu.classroom.asr.AsrHelperFactory;
import com.edu.classroom.asr.ClassroomASRManager;
import com.edu.classroom.asr.ClassroomASRManagerFactory;
import com.edu.classroom.authorize.AuthorizeManager;
import com.edu.classroom.authorize.AuthorizeManagerFactory;
import com.edu.classroom.authorize.GroupAuthManagerImpl;
import com.edu.classroom.authorize.GroupAuthManagerFactory;
import com.edu.classroom.authorize.group.GroupAuthSource;
import com.edu.classroom.authorize.fielddecoder.AuthorizeFactory;
import com.edu.classroom.base.account.AccountInfo;
import com.edu.classroom.base.config2.ConfigManager;
import com.edu.classroom.base.di.BaseComponent;
import com.edu.classroom.base.network.ServiceLocator;
import com.edu.classroom.base.setting.ClassroomSettings;
import com.edu.classroom.board.BoardManager;
import com.edu.classroom.board.DefaultBoardManager;
import com.edu.classroom.board.DefaultBoardManagerFactory;
import com.edu.classroom.board.DoodleDataProviderImpl;
import com.edu.classroom.board.DoodleDataProviderImplFactory;
import com.edu.classroom.board.DoodleDataSenderImpl;
import com.edu.classroom.board.DoodleDataSenderImplFactory;
import com.edu.classroom.board.SingletonFactory;
import com.edu.classroom.board.decoder.BoardDecoderFactory;
import com.edu.classroom.board.decoder.BoardFieldDecoderFactory;
import com.edu.classroom.board.decoder.TraceDecoderFactory;
import com.edu.classroom.board.repo.BoardProvider;
import com.edu.classroom.board.repo.BoardProviderFactory;
import com.edu.classroom.board.repo.LiveBoardRepo;
import com.edu.classroom.board.repo.LiveBoardRepoFactory;
import com.edu.classroom.buzzer.manager.BuzzerListener;
import com.edu.classroom.buzzer.manager.DefaultBuzzerManager;
import com.edu.classroom.buzzer.manager.BuzzerManagerFactory;
import com.edu.classroom.buzzer.fsm.BuzzerFsmFactory;
import com.edu.classroom.repository.buzzer.BuzzerRepository;
import com.edu.classroom.repository.buzzer.BuzzerRepositoryFactory;
import com.edu.classroom.classgame.ClassGameManagerImpl;
import com.edu.classroom.classgame.ClassGameManagerImplFactory;
import com.edu.classroom.classgame.api.ClassGameApi;
import com.edu.classroom.classgame.decoder.GameFieldDecoderFactory;
import com.edu.classroom.classvideo.ClassVideoRepoImpl;
import com.edu.classroom.classvideo.ClassVideoRepoImplFactory;
import com.edu.classroom.classvideo.VideoHelperImpl;
import com.edu.classroom.classvideo.VideoHelperImplFactory;
import com.edu.classroom.classvideo.VideoManagerImpl;
import com.edu.classroom.classvideo.VideoManagerImplFactory;
import com.edu.classroom.classvideo.VideoMessageHelper;
import com.edu.classroom.classvideo.VideoMessageHelperFactory;
import com.edu.classroom.classvideo.VideoStateRepo;
import com.edu.classroom.classvideo.VideoStateRepoFactory;
import com.edu.classroom.classvideo.api.VideoHelper;
import com.edu.classroom.classvideo.api.VideoManager;
import com.edu.classroom.classvideo.api.VideoMessageApi;
import com.edu.classroom.classvideo.decoder.PlayerDecoderFactory;
import com.edu.classroom.classvideo.decoder.PlayerFieldDecoderFactory;
import com.edu.classroom.core.lag.LagDataFactory;
import com.edu.classroom.core.lag.LagMonitor;
import com.edu.classroom.core.lag.LagMonitorFactory;
import com.edu.classroom.courseware.CoursewareHelper;
import com.edu.classroom.courseware.CoursewareHelperFactory;
import com.edu.classroom.courseware.LiveCoursewareManagerImpl;
import com.edu.classroom.courseware.LiveCoursewareManagerImplFactory;
import com.edu.classroom.courseware.api.CoursewareEvents;
import com.edu.classroom.courseware.api.CoursewareManager;
import com.edu.classroom.courseware.api.TakePhotoManager;
import com.edu.classroom.courseware.decoder.CapturePhotoDecoderFactory;
import com.edu.classroom.courseware.decoder.InteractiveEventDecoderFactory;
import com.edu.classroom.courseware.decoder.InteractiveStatusDecoderFactory;
import com.edu.classroom.courseware.decoder.UpdateEquipmentDecoderFactory;
import com.edu.classroom.courseware.decoder.UploadPageDecoderFactory;
import com.edu.classroom.courseware.decoder.WindowModeChangeDecoderFactory;
import com.edu.classroom.courseware.helper.TakePhotoManagerImpl;
import com.edu.classroom.courseware.helper.TakePhotoManagerImplFactory;
import com.edu.classroom.courseware.repo.CoursewareRepoImpl;
import com.edu.classroom.courseware.repo.CoursewareRepoImplFactory;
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
import com.edu.classroom.gesture.LiveGestureManagerImplFactory;
import com.edu.classroom.gesture.api.GestureApi;
import com.edu.classroom.gesture.data.GestureRepo;
import com.edu.classroom.gesture.data.GestureRepoFactory;
import com.edu.classroom.gesture.data.GestureStatisticsDecoderFactory;
import com.edu.classroom.im.ImManager;
import com.edu.classroom.im.ImManagerFactory;
import com.edu.classroom.im.api.ImApi;
import com.edu.classroom.im.decoder.AttentionStudentDecoderFactory;
import com.edu.classroom.im.decoder.CallOneDecoderFactory;
import com.edu.classroom.im.decoder.ChatDecoderFactory;
import com.edu.classroom.im.decoder.ChatFieldDecoderFactory;
import com.edu.classroom.im.decoder.ProhibitClassHintDecoderFactory;
import com.edu.classroom.im.decoder.WallChatListDecoderFactory;
import com.edu.classroom.im.history.store.ChatHistoryFactory;
import com.edu.classroom.message.LiveMessageManager;
import com.edu.classroom.message.LiveMessageManagerFactory;
import com.edu.classroom.message.MessageDecoder;
import com.edu.classroom.message.MessageDispatcherImpl;
import com.edu.classroom.message.MessageDispatcherImplFactory;
import com.edu.classroom.message.MessageManager;
import com.edu.classroom.message.decoder.FsmDecoderFactory;
import com.edu.classroom.message.decoder.FsmVersionDecoderFactory;
import com.edu.classroom.message.decoder.GroupStateDecoderFactory;
import com.edu.classroom.message.decoder.GroupStateSeqIdDecoderFactory;
import com.edu.classroom.message.decoder.SpectatorStateDecoderFactory;
import com.edu.classroom.message.decoder.SpectatorStateVersionDecoderFactory;
import com.edu.classroom.message.decoder.UserMessageDecoderFactory;
import com.edu.classroom.message.decoder.UserStateVersionDecoderFactory;
import com.edu.classroom.message.fsm.EquipmentFieldDecoderFactory;
import com.edu.classroom.message.fsm.FsmFieldDecoder;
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
import com.edu.classroom.page.PageManagerImplFactory;
import com.edu.classroom.page.UploadPhotoRepoImpl;
import com.edu.classroom.page.UploadPhotoRepoImplFactory;
import com.edu.classroom.page.api.PageManager;
import com.edu.classroom.page.api.UploadPhotoRepo;
import com.edu.classroom.page.decoder.PageFieldDecoderFactory;
import com.edu.classroom.playback.observer.PlaybackStateObserver;
import com.edu.classroom.playback.observer.PlaybackStateObserverFactory;
import com.edu.classroom.di.PlaybackListener;
import com.edu.classroom.private_chat.PrivateChatApi;
import com.edu.classroom.quiz.ScopedQuizManager;
import com.edu.classroom.quiz.QuizPresenterFactory;
import com.edu.classroom.quiz.api.QuizInfoProvider;
import com.edu.classroom.quiz.decoder.QuizCoreFactory;
import com.edu.classroom.quiz.decoder.QuizAuxFactory;
import com.edu.classroom.quiz.decoder.QuizExtraFactory;
import com.edu.classroom.quiz.decoder.QuizStateFactory;
import com.edu.classroom.quiz.repo.QuizDataSource;
import com.edu.classroom.quiz.repo.DefaultQuizRepo;
import com.edu.classroom.quiz.repo.QuizRepositoryFactory;
import com.edu.classroom.room.AutoCloseRoomHintDecoderFactory;
import com.edu.classroom.room.CqcAuditDecoderFactory;
import com.edu.classroom.room.KickOutDecoderFactory;
import com.edu.classroom.room.LiveRoomManager;
import com.edu.classroom.room.LiveRoomManagerFactory;
import com.edu.classroom.room.RoomLifecycleObserver;
import com.edu.classroom.room.RoomManager;
import com.edu.classroom.room.RoomStatusObserverFactory;
import com.edu.classroom.room.RoomSyncLifecycleObserver;
import com.edu.classroom.room.UserFallbackDecoderFactory;
import com.edu.classroom.room.decoder.AuditInfoFieldDecoderFactory;
import com.edu.classroom.room.decoder.CloseInfoFieldDecoderFactory;
import com.edu.classroom.room.decoder.RoomFieldDecoderFactory;
import com.edu.classroom.room.decoder.UpdateRoomFieldDecoderFactory;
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
import com.edu.classroom.signin.decoder.SignInCacheFactory;
import com.edu.classroom.signin.repo.SignInSummaryFactory;
import com.edu.classroom.signin.config.SignInStatusSource;
import com.edu.classroom.spectator.SpectatorApi;
import com.edu.classroom.stimulate.StimulateManagerImpl;
import com.edu.classroom.stimulate.StimulateManagerFactory;
import com.edu.classroom.stimulate.common.StimulateObserver;
import com.edu.classroom.stimulate.decoder.StimulateStateFactory;
import com.edu.classroom.stimulate.decoder.StimulateItemFactory;
import com.edu.classroom.texture_manager.TextureManager;
import com.edu.classroom.tools.MarkProvider;
import com.edu.classroom.tools.MarkProviderFactory;
import com.edu.classroom.tools.ballot.BallotApi;
import com.edu.classroom.tools.ballot.BallotManager;
import com.edu.classroom.tools.ballot.BallotManagerFactory;
import com.edu.classroom.tools.ballot.BallotApi2;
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
import com.edu.classroom.tools.group.GroupRepository;
import com.edu.classroom.tools.group.GroupInfoFactory;
import com.edu.classroom.tools.grouping.GroupingRoomListener;
import com.edu.classroom.tools.grouping.GroupingManager;
import com.edu.classroom.tools.grouping.GroupingManagerFactory;
import com.edu.classroom.tools.handup.manager.DefaultHandUpManager;
import com.edu.classroom.tools.handup.manager.HandUpManagerFactory;
import com.edu.classroom.tools.handup.manager.HandUpManagerApi;
import com.edu.classroom.tools.mark.MarkService;
import com.edu.classroom.tools.handup.decoder.RosterMemberFactory;
import com.edu.classroom.tools.handup.decoder.RosterFactory;
import com.edu.classroom.tools.handupclient.HandUpClientSource;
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
import com.edu.classroom.user.decoder.CameraMicStateDecoderFactory;
import com.edu.classroom.user.decoder.StudentListDecoderFactory;
import com.edu.classroom.user.decoder.UserListMetaDecoderFactory;
import com.edu.classroom.user.repo.UserRepository;
import com.edu.classroom.user.repo.UserRepositoryImpl;
import com.edu.classroom.user.repo.UserRepositoryImplFactory;
import com.edu.classroom.vote.VoteManager;
import com.edu.classroom.vote.decoder.VoteFsmFactory;
import com.edu.classroom.vote.decoder.VoteGroupStatDecoderFactory;
import com.edu.classroom.vote.manager.LiveVoteManagerImpl;
import com.edu.classroom.vote.manager.LiveVoteManagerFactory;
import com.edu.classroom.vote.repo.VoteRepository;
import com.edu.classroom.vote.repo.VoteRepositoryFactory;
import com.edu.survery.api.manager.SurveyManager;
import com.edu.survery.api.manager.SurveyRepository;
import com.edu.survey.SurveyManagerDefault;
import com.edu.survey.SurveyManagerDefaultFactory;
import com.edu.survey.fsm.SurveyFsmFactory;
import com.edu.survey.repo.SurveyRepoFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SetFactory;

import edu.drariza.common.ClientType;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

public final class ClassroomComponentImpl2 implements ClassroomComponent2 {
	private Provider<String> classroomId;

	private Provider<ClientType> clientType;

	private Provider<MessageDecoder<?>>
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

	private Provider<Map<String, MessageDecoder<?>>> messageProviders;

	private Provider<MessageDispatcherImpl> messageDispatcher;

	private Provider<LiveMessageManager> messageService;

	private Provider<Map<String, FsmFieldDecoder<?, ?>>> fsmDecoders;

	private Provider<FsmManagerImpl> fsmManager;

	private Provider<ServiceLocator> networkApi;

	private Provider<String> serverUrl;

	private Provider<ConfigManager> configManager;

	private Provider<Context> context;

	private Provider<LiveRoomRepository> liveRoomRepository;

	private Provider<UserStateManagerImpl> userStateManager;

	private Provider<GroupStateManagerImpl> groupStateManager;

	private Provider<SpectatorStateMessageManagerImpl> spectatorStateManager;

	private Provider<UserRepositoryImpl> userRepository;

	private Provider<UserRepository> userRepoApi;

	private Provider<UserInfoManager> userInfoManager;

	private Provider<ClassroomSettings> classroomSettings;

	private Provider<AccountInfo> accountInfo;

	private Provider<LiveBoardRepo> liveBoardRepo;

	private Provider<DoodleDataProviderImpl> doodleDataProvider;

	private Provider<DoodleDataSenderImpl> doodleDataSender;

	private Provider<PageManagerImpl> pageManager;

	private Provider<AuthorizeManager> authorizeManager;

	private Provider<GroupAuthSource> authorizeApi;

	private Provider<BoardProvider> boardProvider;

	private Provider<DefaultBoardManager> defaultBoardManager;

	private Provider<BoardManager> boardManager;

	private Provider<PlaybackStateObserver> playbackObserver;

	private Provider<RoomEnvStatisticsManager> roomEnvStatistics;

	private Provider<BaseRtcManager> rtcManager;

	private Provider<ValidStreamManagerImpl> validStreamManager;

	private Provider<ValidStreamManager> streamManager;

	private Provider<StreamApi> streamApi;

	private Provider<SpectatorManager> spectatorManager;

	private Provider<RtcStreamManager> rtcStreamManager;

	private Provider<RoomStatusProvider> roomStatusProvider;

	private Provider<RtcClient> rtcClient;

	private Provider<StageCoordinator> stageCoordinator;

	private Provider<UserStreamManager> userStreamManager;

	private Provider<TeacherFsmManager> teacherFsmManager;

	private Provider<GroupStreamManager> groupStreamManager;

	private Provider<VoteRepository> voteRepo;

	private Provider<LiveVoteManagerImpl> liveVoteManager;

	private Provider<VoteManager> voteApi;

	private Provider<BuzzerRepository> buzzerRepo;

	private Provider<DefaultBuzzerManager> buzzerManager;

	private Provider<BuzzerListener> buzzerApi;

	private Provider<MarkProvider> markProvider;

	private Provider<BallotApi2> ballotRepo;

	private Provider<BallotSceneProvider> ballotSceneProvider;

	private Provider<BallotManager> ballotManager;

	private Provider<BallotApi> ballotApi;

	private Provider<SurveyRepository> surveyRepo;

	private Provider<SurveyManagerDefault> surveyManagerImpl;

	private Provider<SurveyManager> surveyManager;

	private Provider<GroupingManager> groupingManager;

	private Provider<GroupingRoomListener> groupingApi;

	private Provider<ClassroomASRManager> asrManager;

	private Provider<AsrHelper> asrHelper;

	private Provider<RoomLifecycleObserver> asrRoomObserver;

	private Provider<EnvelopeApi> envelopeApi;

	private Provider<DefaultEnvelopeManager> defaultEnvelopeManager;

	private Provider<EnvelopeManager> envelopeManager;

	private Provider<StopwatchManager> stopwatchManager;

	private Provider<GestureRepo> gestureRepo;

	private Provider<StimulateManagerImpl> stimulateManager;

	private Provider<StimulateObserver> stimulateApi;

	private Provider<DefaultQuizRepo> quizRepoImpl;

	private Provider<QuizDataSource> quizRepo;

	private Provider<CoursewareRepoImpl> coursewareRepo;

	private Provider<LiveCoursewareManagerImpl> liveCoursewareManager;

	private Provider<ScopedQuizManager> quizManager;

	private Provider<SignInApi> signInRepo;

	private Provider<LiveSignInManager> signInManager;

	private Provider<SignInStatusSource> signInState;

	private Provider<LiveGestureManagerImpl> liveGestureManager;

	private Provider<GestureApi> gestureApi;

	private Provider<GroupRepository> groupRepo;

	private Provider<GroupManagerImpl> groupManager;

	private Provider<GroupApi> groupApi;

	private Provider<Set<RoomLifecycleObserver>> roomHooks;

	private Provider<Set<RoomSyncLifecycleObserver>> roomListeners;

	private Provider<LiveRoomManager> liveRoomManager;

	private Provider<UploadPhotoRepoImpl> uploadPhotoRepoImpl;

	private Provider<UploadPhotoRepo> uploadPhotoRepo;

	private Provider<TakePhotoManagerImpl> takePhotoManagerImpl;

	private Provider<TakePhotoManager> takePhotoManager;

	private Provider<CoursewareHelper> coursewareHelper;

	private Provider<HandUpClientSource> handUpRepo;

	private Provider<DefaultHandUpManager> handUpManager;

	private Provider<HandUpManagerApi> handUpApi;

	private Provider<VideoTextureManager> textureManager;

	private Provider<PrivateChatMessageDispatcher> privateChatDispatcher;

	private Provider<RtcPrivateChatProvider> privateChatProvider;

	private Provider<ImManager> imManager;

	private Provider<FeedbackRepository> feedbackRepository;

	private Provider<ProblemFeedbackService> feedbackService;

	private Provider<InteractiveSceneProvider> followSceneProvider;

	private Provider<AudioFollowManager> audioFollowManager;

	private Provider<FollowTag> followApi;

	private Provider<ClassVideoRepoImpl> classVideoRepo;

	private Provider<VideoMessageHelper> videoMessageHelper;

	private Provider<VideoMessageApi> videoMessageApi;

	private Provider<VideoStateRepo> videoStateRepo;

	private Provider<VideoHelperImpl> videoHelperImpl;

	private Provider<VideoHelper> videoHelper;

	private Provider<VideoManagerImpl> videoManagerImpl;

	private Provider<VideoManager> videoManager;

	private Provider<LagMonitor> lagMonitor;

	private Provider<ClassGameManagerImpl> classGameManager;

	private Provider<ClassGameApi> classGameApi;

	private Provider<DarkManagerImpl> darkManager;

	private Provider<Object> darkManagerApi;

	private Provider<Object> raiseHandBinding;

	private Provider<FuncAuthManager> funcAuthManager;

	private Provider<FuncAuthApi> funcAuthApi;

	private Provider<GroupAuthManagerImpl> groupAuthManager;

	private Provider<Object> groupAuthApi;

	private Provider<PrivateChatManagerImpl> privateChatManager;

	private void initProvidersPrimary(BaseComponent baseComponentParam,
			String roomIdParam,
			String urlParam,
			String tokenParam,
			ClientType clientTypeParam,
			Scene sceneParam) {
		this.classroomId = InstanceFactory.create(roomIdParam);
		this.clientType = InstanceFactory.create(clientTypeParam);

		this.uploadPageProvider = DoubleCheck.provider(UploadPageDecoderFactory.create());
		this.capturePhotoProvider = DoubleCheck.provider(CapturePhotoDecoderFactory.create());
		this.interactiveStatusProvider = DoubleCheck.provider(InteractiveStatusDecoderFactory.create());
		this.interactiveEventProvider = DoubleCheck.provider(InteractiveEventDecoderFactory.create());
		this.updateEquipmentProvider = DoubleCheck.provider(UpdateEquipmentDecoderFactory.create());
		this.windowModeProvider = DoubleCheck.provider(WindowModeChangeDecoderFactory.create());
		this.groupInteractiveEventProvider = DoubleCheck.provider((Provider) QuizCoreFactory.create());
		this.groupInteractiveStatusProvider = DoubleCheck.provider((Provider) QuizAuxFactory.create());
		this.quizStimulateProvider = DoubleCheck.provider((Provider) QuizStateFactory.create());
		this.clearHandupProvider = DoubleCheck.provider((Provider) RosterMemberFactory.create());
		this.handUpProvider = DoubleCheck.provider((Provider) RosterFactory.create());
		this.handUpStatisticProvider = DoubleCheck.provider((Provider) NotesFactory.create());
		this.studentListProvider = DoubleCheck.provider(StudentListDecoderFactory.create());
		this.cameraMicStateProvider = DoubleCheck.provider(CameraMicStateDecoderFactory.create());
		this.userListMetaProvider = DoubleCheck.provider(UserListMetaDecoderFactory.create());
		this.signStatisticProvider = DoubleCheck.provider((Provider) SignInCacheFactory.create());
		this.darkRoomProvider = DoubleCheck.provider((Provider) StreamFactory.create());
		this.playerProvider = DoubleCheck.provider(PlayerDecoderFactory.create());
		this.ballotStatisticProvider = DoubleCheck.provider((Provider) BallotSessionFactory.create());
		this.gestureStatisticsProvider = DoubleCheck.provider(GestureStatisticsDecoderFactory.create());

		// Message decoders keyed by the message type they handle.
		MapProviderFactory.Builder messageBuilder = MapProviderFactory.builder(43);
		messageBuilder.put("auto_close_room_hint", AutoCloseRoomHintDecoderFactory.create());
		messageBuilder.put("kick_out", KickOutDecoderFactory.create());
		messageBuilder.put("cqc_audit", CqcAuditDecoderFactory.create());
		messageBuilder.put("user_fallback", UserFallbackDecoderFactory.create());
		messageBuilder.put("update_room_field_in_class", UpdateRoomFieldDecoderFactory.create());
		messageBuilder.put("fsm", FsmDecoderFactory.create());
		messageBuilder.put("user_state", UserMessageDecoderFactory.create());
		messageBuilder.put("group_state", GroupStateDecoderFactory.create());
		messageBuilder.put("group_state_seq_id", GroupStateSeqIdDecoderFactory.create());
		messageBuilder.put("fsm_version", FsmVersionDecoderFactory.create());
		messageBuilder.put("user_state_version", UserStateVersionDecoderFactory.create());
		messageBuilder.put("spectator_state", SpectatorStateDecoderFactory.create());
		messageBuilder.put("spectator_state_version", SpectatorStateVersionDecoderFactory.create());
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
		messageBuilder.put("board", BoardDecoderFactory.create());
		messageBuilder.put("trace", TraceDecoderFactory.create());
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
		this.messageProviders = messageBuilder.build();
		this.messageDispatcher = DoubleCheck.provider(MessageDispatcherImplFactory.create(this.messageProviders));
		this.messageService = DoubleCheck.provider(LiveMessageManagerFactory.create(this.messageDispatcher));

		// FSM field decoders keyed by the field name they handle.
		MapProviderFactory.Builder fsmBuilder = MapProviderFactory.builder(22);
		fsmBuilder.put("room", RoomFieldDecoderFactory.create());
		fsmBuilder.put("close_info", CloseInfoFieldDecoderFactory.create());
		fsmBuilder.put("audit_info", AuditInfoFieldDecoderFactory.create());
		fsmBuilder.put("page", PageFieldDecoderFactory.create());
		fsmBuilder.put("quiz", QuizExtraFactory.create());
		fsmBuilder.put("sign", SignInRecordFactory.create());
		fsmBuilder.put("board", BoardFieldDecoderFactory.create());
		fsmBuilder.put("stage", StageFieldDecoderFactory.create());
		fsmBuilder.put("equipment", EquipmentFieldDecoderFactory.create());
		fsmBuilder.put("link_mic", LinkMicFieldDecoderFactory.create());
		fsmBuilder.put("private_chat", PrivateChatFieldDecoderFactory.create());
		fsmBuilder.put("chat", ChatFieldDecoderFactory.create());
		fsmBuilder.put("game", GameFieldDecoderFactory.create());
		fsmBuilder.put("vote", VoteFsmFactory.create());
		fsmBuilder.put("buzzer", BuzzerFsmFactory.create());
		fsmBuilder.put("follow", FollowStateFactory.create());
		fsmBuilder.put("player", PlayerFieldDecoderFactory.create());
		fsmBuilder.put("ballot", BallotResultFactory.create());
		fsmBuilder.put("auth_data", AuthorizeFactory.create());
		fsmBuilder.put("survey", SurveyFsmFactory.create());
		fsmBuilder.put("envelope", CacheFactory.create());
		fsmBuilder.put("stopwatch", StopwatchHelperFactory.create());
		this.fsmDecoders = fsmBuilder.build();

		this.fsmManager = DoubleCheck.provider(FsmManagerImplFactory.create((Provider) this.messageDispatcher,
				this.fsmDecoders, LiveMessageRepoFactory.create(), classroomId));

		this.networkApi = new NetworkApiProvider(baseComponentParam);

		this.serverUrl = InstanceFactory.create(urlParam);

		this.configManager = new ConfigManagerProvider(baseComponentParam);
		this.context = new ContextProvider(baseComponentParam);
		this.liveRoomRepository = DoubleCheck.provider(LiveRoomRepositoryFactory.create(networkApi, serverUrl,
				configManager, context));

		this.userStateManager = DoubleCheck.provider(UserStateManagerImplFactory.create(
				(Provider) this.messageDispatcher,
				LiveMessageRepoFactory.create(), classroomId));
		this.groupStateManager = DoubleCheck.provider(GroupStateManagerImplFactory.create(
				(Provider) this.messageDispatcher,
				LiveMessageRepoFactory.create(), classroomId));
		this.spectatorStateManager = DoubleCheck.provider(SpectatorStateMessageManagerImplFactory.create(
				(Provider) this.messageDispatcher,
				LiveMessageRepoFactory.create()));

		this.userRepository = UserRepositoryImplFactory.create(networkApi, classroomId);
		this.userRepoApi = DoubleCheck.provider((Provider) this.userRepository);

		this.userInfoManager = DoubleCheck.provider(UserInfoManagerFactory.create(classroomId,
				(Provider) this.messageDispatcher, (Provider) this.userStateManager,
				this.userRepoApi,
				(Provider) this.fsmManager));

		this.classroomSettings = new ClassroomSettingsProvider(baseComponentParam);
		this.accountInfo = new AccountInfoProvider(baseComponentParam);
		this.liveBoardRepo = LiveBoardRepoFactory.create(networkApi);
		this.doodleDataProvider = DoodleDataProviderImplFactory.create(this.liveBoardRepo);
		this.doodleDataSender = DoodleDataSenderImplFactory.create(networkApi);

		this.pageManager = DoubleCheck.provider(PageManagerImplFactory.create((Provider) this.fsmManager));

		this.authorizeManager = AuthorizeManagerFactory.create(classroomId, (Provider) this.fsmManager);

		this.authorizeApi = DoubleCheck.provider((Provider) this.authorizeManager);

		this.boardProvider = BoardProviderFactory.create(classroomId, networkApi);

		this.defaultBoardManager = DefaultBoardManagerFactory.create(classroomId, context,
				this.classroomSettings, this.accountInfo,
				(Provider) this.doodleDataProvider,
				(Provider) SingletonFactory.create(),
				(Provider) this.doodleDataSender, (Provider) this.messageDispatcher, (Provider) this.pageManager,
				this.authorizeApi, (Provider) this.fsmManager, (Provider) this.boardProvider);

		this.boardManager = DoubleCheck.provider((Provider) this.defaultBoardManager);

		this.playbackObserver = DoubleCheck.provider(PlaybackStateObserverFactory.create());

		this.roomEnvStatistics = DoubleCheck.provider(RoomEnvStatisticsManagerFactory.create(
				classroomId,
				this.playbackObserver, this.clientType));

		this.rtcManager = DoubleCheck.provider(BaseRtcManagerFactory.create(
				classroomId, this.clientType, (Provider) this.userInfoManager,
				this.roomEnvStatistics));

		this.validStreamManager = ValidStreamManagerFactory.create(this.rtcManager);
		this.streamManager = DoubleCheck.provider((Provider) this.validStreamManager);

		this.streamApi = DoubleCheck.provider(StreamApiFactory.create(this.streamManager));

		this.spectatorManager = DoubleCheck.provider(SpectatorManagerFactory.create(
				(Provider) this.spectatorStateManager, this.streamApi));
		this.rtcStreamManager = DoubleCheck.provider(RtcStreamManagerFactory.create((Provider) this.rtcManager,
				(Provider) this.userInfoManager));

		this.roomStatusProvider = DoubleCheck.provider(RoomStatusProviderFactory.create());

		this.rtcClient = DoubleCheck.provider(RtcClientFactory.create((Provider) this.rtcManager));

		this.stageCoordinator = DoubleCheck.provider(StageCoordinatorFactory.create((Provider) this.fsmManager,
				(Provider) this.rtcStreamManager, (Provider) this.rtcStreamManager, roomStatusProvider,
				(Provider) this.rtcManager, rtcClient, (Provider) this.playbackObserver,
				(Provider) this.streamApi));

		this.userStreamManager = DoubleCheck.provider(UserStreamManagerFactory.create((Provider) this.fsmManager,
				(Provider) this.rtcStreamManager, (Provider) this.userInfoManager, (Provider) this.streamApi,
				(Provider) this.rtcManager));

		this.teacherFsmManager = DoubleCheck.provider(TeacherFsmManagerFactory.create((Provider) this.fsmManager,
				this.streamManager, (Provider) this.rtcStreamManager));

		this.groupStreamManager = DoubleCheck.provider(GroupStreamManagerFactory.create(
				(Provider) this.groupStateManager, (Provider) this.streamApi, this.streamManager, classroomId));

		this.voteRepo = DoubleCheck.provider(VoteRepositoryFactory.create());

		this.liveVoteManager = LiveVoteManagerFactory.create(classroomId, this.voteRepo,
				(Provider) this.messageDispatcher, (Provider) this.fsmManager);
		this.voteApi = DoubleCheck.provider((Provider) this.liveVoteManager);

		this.buzzerRepo = DoubleCheck.provider(BuzzerRepositoryFactory.create());

		this.buzzerManager = BuzzerManagerFactory.create(this.buzzerRepo, (Provider) this.fsmManager);

		this.buzzerApi = DoubleCheck.provider((Provider) this.buzzerManager);
		this.markProvider = DoubleCheck.provider(MarkProviderFactory.create());

		this.ballotRepo = DoubleCheck.provider((Provider) BallotStateFactory.create());

		this.ballotSceneProvider = DoubleCheck.provider((Provider) LiveBallotSceneFactory.create());

		this.ballotManager = BallotManagerFactory.create(this.ballotRepo, (Provider) this.messageDispatcher,
				(Provider) this.fsmManager, this.ballotSceneProvider, classroomId,
				(Provider) this.playbackObserver);

		this.ballotApi = DoubleCheck.provider((Provider) this.ballotManager);

		this.surveyRepo = DoubleCheck.provider((Provider) SurveyRepoFactory.create());

		this.surveyManagerImpl = SurveyManagerDefaultFactory.create(classroomId, this.surveyRepo,
				(Provider) this.fsmManager);

		this.surveyManager = DoubleCheck.provider((Provider) this.surveyManagerImpl);

		this.groupingManager = GroupingManagerFactory.create((Provider) this.groupStateManager);

		this.groupingApi = DoubleCheck.provider((Provider) this.groupingManager);
		this.asrManager = DoubleCheck.provider(ClassroomASRManagerFactory.create());
		this.asrHelper = AsrHelperFactory.create(context, this.asrManager);
		this.asrRoomObserver = DoubleCheck.provider((Provider) this.asrHelper);

		this.envelopeApi = DoubleCheck.provider((Provider) SessionFactory.create());

		this.defaultEnvelopeManager = EnvelopeManagerFactory.create(
				this.classroomId, (Provider) this.fsmManager, envelopeApi);

		this.envelopeManager = DoubleCheck.provider((Provider) this.defaultEnvelopeManager);

		this.stopwatchManager = DoubleCheck.provider(StopwatchManagerFactory.create((Provider) this.fsmManager));
		this.gestureRepo = DoubleCheck.provider(GestureRepoFactory.create());

		this.stimulateManager = StimulateManagerFactory.create((Provider) messageDispatcher, classroomId);
		this.stimulateApi = DoubleCheck.provider((Provider) this.stimulateManager);

		this.quizRepoImpl = QuizRepositoryFactory.create(networkApi);
		this.quizRepo = DoubleCheck.provider((Provider) this.quizRepoImpl);

		this.coursewareRepo = CoursewareRepoImplFactory.create(networkApi);

		this.liveCoursewareManager = DoubleCheck.provider(LiveCoursewareManagerImplFactory.create(classroomId,
				(Provider) this.coursewareRepo, (Provider) this.pageManager, (Provider) this.fsmManager,
				(Provider) this.messageDispatcher, (Provider) this.userInfoManager, this.authorizeApi));

		this.quizManager = DoubleCheck.provider(QuizPresenterFactory.create(classroomId,
				this.stimulateApi,
				(Provider) this.fsmManager, this.quizRepo, (Provider) this.liveCoursewareManager,
				(Provider) this.messageDispatcher,
				(Provider) this.pageManager));

		this.signInRepo = DoubleCheck.provider((Provider) SignInSummaryFactory.create());

		this.signInManager = SignInSessionFactory.create(classroomId,
				signInRepo,
				(Provider) this.fsmManager, (Provider) this.messageDispatcher);

		this.signInState = DoubleCheck.provider((Provider) this.signInManager);

		this.liveGestureManager = LiveGestureManagerImplFactory.create((Provider) this.messageDispatcher,
				(Provider) this.groupStateManager, this.gestureRepo, (Provider) this.rtcManager,
				(Provider) this.quizManager, this.signInState);

		this.gestureApi = DoubleCheck.provider((Provider) this.liveGestureManager);

		this.groupRepo = DoubleCheck.provider((Provider) GroupInfoFactory.create());
	}

	private void initProvidersSecondary(BaseComponent baseComponentParam,
			String roomIdParam,
			String urlParam,
			String tokenParam,
			ClientType clientTypeParam, Scene sceneParam) {
		this.groupManager = GroupManagerFactory.create(this.groupRepo, classroomId);
		this.groupApi = DoubleCheck.provider((Provider) this.groupManager);

		// Observers notified on room lifecycle events.
		SetFactory.Builder roomControllerFacadeSet = SetFactory.builder(24, 0);
		roomControllerFacadeSet.addProvider(RoomServiceFactory.create());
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

		this.roomHooks = roomControllerFacadeSet.build();

		SetFactory.Builder roomControllerLifecycleSet = SetFactory.builder(3, 0);
		roomControllerLifecycleSet.addProvider(RoomStatusObserverFactory.create());
		roomControllerLifecycleSet.addProvider(this.liveCoursewareManager);
		roomControllerLifecycleSet.addProvider(this.rtcManager);

		this.roomListeners = roomControllerLifecycleSet.build();

		this.liveRoomManager = DoubleCheck.provider(LiveRoomManagerFactory.create(classroomId, this.clientType,
				(Provider) this.messageService, (Provider) this.fsmManager, (Provider) this.liveRoomRepository,
				this.roomHooks, this.roomListeners, (Provider) this.roomEnvStatistics));

		this.uploadPhotoRepoImpl = UploadPhotoRepoImplFactory.create(networkApi);
		this.uploadPhotoRepo = DoubleCheck.provider((Provider) this.uploadPhotoRepoImpl);

		this.takePhotoManagerImpl = TakePhotoManagerImplFactory.create(
				this.uploadPhotoRepo,
				context);
		this.takePhotoManager = DoubleCheck.provider((Provider) this.takePhotoManagerImpl);

		this.coursewareHelper = DoubleCheck.provider(CoursewareHelperFactory.create(
				classroomId, (Provider) this.messageDispatcher,
				(Provider) this.userInfoManager, (Provider) this.rtcManager, this.takePhotoManager));

		this.handUpRepo = DoubleCheck.provider((Provider) HandUpClientFactory.create());

		this.handUpManager = HandUpManagerFactory.create((Provider) this.fsmManager,
				(Provider) this.userStateManager, (Provider) this.messageDispatcher,
				(Provider) this.userInfoManager, this.handUpRepo);

		this.handUpApi = DoubleCheck.provider((Provider) this.handUpManager);

		this.textureManager = DoubleCheck.provider(VideoTextureManagerFactory.create((Provider) this.liveRoomManager,
				(Provider) this.rtcStreamManager, (Provider) TextureNamerFactory.create()));

		this.privateChatDispatcher = PrivateChatMessageDispatcherFactory.create((Provider) this.fsmManager);

		this.privateChatProvider = DoubleCheck.provider(RtcPrivateChatProviderFactory.create
				(classroomId, this.streamManager, (Provider) this.liveRoomManager, (Provider) this.userInfoManager,
						(Provider) this.privateChatDispatcher, (Provider) this.streamApi,
						(Provider) this.rtcStreamManager));

		this.imManager = DoubleCheck.provider(ImManagerFactory.create((Provider) liveRoomManager, classroomId,
				(Provider) ChatHistoryFactory.create(), (Provider) messageDispatcher, (Provider) groupStateManager,
				(Provider) fsmManager, context, networkApi, (Provider) this.playbackObserver));

		this.feedbackRepository = FeedbackRepositoryFactory.create(classroomId);
		this.feedbackService = DoubleCheck.provider((Provider) this.feedbackRepository);

		this.followSceneProvider = DoubleCheck.provider((Provider) LiveFollowSceneFactory.create());

		this.audioFollowManager = AudioFollowManagerFactory.create(classroomId, this.followSceneProvider,
				(Provider) this.fsmManager, (Provider) this.liveRoomManager, (Provider) this.playbackObserver);

		this.followApi = DoubleCheck.provider((Provider) this.audioFollowManager);

		this.classVideoRepo = ClassVideoRepoImplFactory.create(networkApi);
		this.videoMessageHelper = VideoMessageHelperFactory.create(classroomId, (Provider) this.messageDispatcher,
				(Provider) this.fsmManager, (Provider) this.classVideoRepo);
		this.videoMessageApi = DoubleCheck.provider((Provider) this.videoMessageHelper);

		this.videoStateRepo = DoubleCheck.provider(VideoStateRepoFactory.create());
		this.videoHelperImpl = VideoHelperImplFactory.create(this.videoStateRepo);
		this.videoHelper = DoubleCheck.provider((Provider) this.videoHelperImpl);

		this.videoManagerImpl = VideoManagerImplFactory.create(this.videoMessageApi, this.videoHelper,
				(Provider) this.playbackObserver);

		this.videoManager = DoubleCheck.provider((Provider) this.videoManagerImpl);

		this.lagMonitor = DoubleCheck.provider(LagMonitorFactory.create(LagDataFactory.create()));

		this.classGameManager = ClassGameManagerImplFactory.create((Provider) this.fsmManager);

		this.classGameApi = DoubleCheck.provider((Provider) this.classGameManager);

		this.darkManager = DarkManagerFactory.create((Provider) this.userStateManager, classroomId);

		this.darkManagerApi = DoubleCheck.provider((Provider) this.darkManager);

		this.raiseHandBinding = DoubleCheck.provider((Provider) com.edu.classroom.tools.session.SessionFactory.create());

		this.funcAuthManager = FuncAuthManagerFactory.create(authorizeApi);

		this.funcAuthApi = DoubleCheck.provider((Provider) this.funcAuthManager);

		this.groupAuthManager = GroupAuthManagerFactory.create((Provider) this.groupStateManager);

		this.groupAuthApi = DoubleCheck.provider((Provider) this.groupAuthManager);

		this.privateChatManager = DoubleCheck.provider(PrivateChatManagerImplFactory.create(classroomId,
				(Provider) this.privateChatProvider));
	}

	@Override
	public Map<Class<?>, Object> getServices() {
		return MapBuilder.<Class<?>, Object>newMapBuilder(
				32)
				.put(RoomManager.class, liveRoomManager.get())
				.put(MessageManager.class, messageService.get())
				.put(PageManager.class, pageManager.get())
				.put(CoursewareManager.class,
						liveCoursewareManager.get())
				.put(CoursewareEvents.class, coursewareHelper.get())
				.put(QuizInfoProvider.class, quizManager.get())
				.put(HandUpManagerApi.class, handUpApi.get())
				.put(PlaybackListener.class, playbackObserver.get())
				.put(UserStudentListService.class,
						userInfoManager.get())
				.put(UserEquipmentService.class, userInfoManager.get())
				.put(SignInStatusSource.class, signInState.get())
				.put(BoardManager.class, boardManager.get())
				.put(RtcStreamController.class, rtcStreamManager.get())
				.put(RtcStreamProvider.class, rtcStreamManager.get())
				.put(ValidStreamManager.class, streamManager.get())
				.put(UserStreamApi.class, userStreamManager.get())
				.put(SpectatorApi.class, spectatorManager.get())
				.put(RoomStatusProvider.class, roomStatusProvider.get())
				.put(StageApi.class, stageCoordinator.get())
				.put(TeacherStateController.class, teacherFsmManager.get())
				.put(TextureManager.class, textureManager.get())
				.put(PrivateChatApi.class, privateChatProvider.get())
				.put(ImApi.class, imManager.get())
				.put(StimulateObserver.class, stimulateApi.get())
				.put(RtcApi.class, rtcManager.get())
				.put(ProblemFeedbackService.class, feedbackService.get())
				.put(VoteManager.class, voteApi.get())
				.put(MarkService.class, markProvider.get())
				.put(FollowTag.class, followApi.get())
				.put(VideoManager.class, videoManager.get())
				.put(BallotApi.class, ballotApi.get())
				.put(StopwatchCallback.class, stopwatchManager.get())
				.build();
	}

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

	private ClassroomComponentImpl2(BaseComponent baseComponentParam,
			String roomIdParam,
			String urlParam,
			String tokenParam,
			ClientType clientTypeParam, Scene sceneParam) {

		initProvidersPrimary(baseComponentParam, roomIdParam, urlParam, tokenParam, clientTypeParam, sceneParam);
		initProvidersSecondary(baseComponentParam, roomIdParam, urlParam, tokenParam, clientTypeParam, sceneParam);
	}

	public static ClassroomComponent2.Builder newBuilder() {
		return new Builder();
	}

	private static final class Builder implements ClassroomComponent2.Builder {

		private String classroomId;

		private String userToken;

		private String serverUrl;

		private Scene scene;
		private BaseComponent component;

		private ClientType clientType;

		@Override
		public ClassroomComponent2.Builder setServerUrl(String serverUrl) {
			this.setServerUrl2(serverUrl);
			return this;
		}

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
		public ClassroomComponent2.Builder setClassroomId(String classroomId) {
			this.setClassroomId2(classroomId);
			return this;
		}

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

		@Override
		public ClassroomComponent2 build() {

			Preconditions.checkBuilderRequirement(this.classroomId, String.class);
			Preconditions.checkBuilderRequirement(this.serverUrl, String.class);
			Preconditions.checkBuilderRequirement(this.userToken, String.class);
			Preconditions.checkBuilderRequirement(this.clientType, ClientType.class);
			Preconditions.checkBuilderRequirement(this.scene, Scene.class);
			Preconditions.checkBuilderRequirement(this.component, BaseComponent.class);

			return new ClassroomComponentImpl2(this.component, this.classroomId, this.serverUrl,
					this.userToken, this.clientType, this.scene);
		}

		public Builder setClientType3(ClientType clientType) {
			Preconditions.checkNotNull(clientType);
			this.clientType = clientType;

			return this;
		}

		public Builder setComponent2(BaseComponent component) {
			Preconditions.checkNotNull(component);
			this.component = component;

			return this;
		}
	}

}
