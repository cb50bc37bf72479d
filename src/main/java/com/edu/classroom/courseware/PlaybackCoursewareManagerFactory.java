/*
 * Builds PlaybackCoursewareManagerImpl instances for dagger. A room id and a PlaybackListener go
 * into the constructor. The six fields it shares with the live manager are then filled through
 * BaseCoursewareMembersInjector, and last the MessageFetcher is set through
 * PlaybackCoursewareMembersInjector. The nine providers are stored by the constructor and read
 * only in get(), one call each for every manager built. newInstance returns a manager with only
 * the constructor arguments set.
 */
package com.edu.classroom.courseware;

import com.edu.classroom.authorize.group.GroupAuthSource;
import com.edu.classroom.courseware.repo.CoursewareRepo;
import com.edu.classroom.di.PlaybackListener;
import com.edu.classroom.message.MessageFetcher;
import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.page.api.PageDataProvider;
import com.edu.classroom.user.api.UserStudentListService;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * {@link PlaybackCoursewareManagerImpl} 的工厂
 *
 */
public final class PlaybackCoursewareManagerFactory implements Factory<PlaybackCoursewareManagerImpl> {

    private final Provider<String> roomIdProvider;

    /**
     * Supplies the PlaybackListener, which together with the room id is a constructor argument
     * rather than an injected field.
     */
    private final Provider<PlaybackListener> playerProvider;

    private final Provider<CoursewareRepo> repoProvider;

    private final Provider<PageDataProvider> pageApiProvider;
    private final Provider<FsmManager> fsmProvider;
    private final Provider<MessageSession> messageProvider;
    private final Provider<UserStudentListService> userProvider;
    private final Provider<GroupAuthSource> authorizeProvider;
    /**
     * Supplies the MessageFetcher for the playback-only messageProvider field; it is set by
     * PlaybackCoursewareMembersInjector rather than by the base injector.
     */
    private final Provider<MessageFetcher> serviceProvider;

    /**
     * Only stores the nine providers; nothing is requested from them until get() runs.
     */
    public PlaybackCoursewareManagerFactory(Provider<String> roomIdProvider,
                                            Provider<PlaybackListener> playerProvider,
                                            Provider<CoursewareRepo> repoProvider,
                                            Provider<PageDataProvider> pageApiProvider,
                                            Provider<FsmManager> fsmProvider,
                                            Provider<MessageSession> messageProvider,
                                            Provider<UserStudentListService> userProvider,
                                            Provider<GroupAuthSource> authorizeProvider, Provider<MessageFetcher> serviceProvider
    ) {
        this.roomIdProvider = roomIdProvider;
        this.playerProvider = playerProvider;
        this.repoProvider = repoProvider;
        this.pageApiProvider = pageApiProvider;
        this.fsmProvider = fsmProvider;
        this.messageProvider = messageProvider;
        this.userProvider = userProvider;
        this.authorizeProvider = authorizeProvider;
        this.serviceProvider = serviceProvider;
    }

    /**
     * 获取一个 {@link PlaybackCoursewareManagerImpl} 的工厂实例
     *
     * @param serviceProvider   创建 {@link PlaybackCoursewareManagerImpl} 实例所需要的参数，使用 dagger 后框架会自动提供
     * @return {@link PlaybackCoursewareManagerImpl} 的工厂实例
     */
    public static PlaybackCoursewareManagerFactory create(Provider<String> roomIdProvider,
                                                          Provider<PlaybackListener> playerProvider,
                                                          Provider<CoursewareRepo> repoProvider,
                                                          Provider<PageDataProvider> pageApiProvider,
                                                          Provider<FsmManager> fsmProvider,
                                                          Provider<MessageSession> messageProvider,
                                                          Provider<UserStudentListService> userProvider,
                                                          Provider<GroupAuthSource> authorizeProvider, Provider<MessageFetcher> serviceProvider) {
        // Identical to calling the constructor with the same nine providers in the same order.
        return new PlaybackCoursewareManagerFactory(roomIdProvider,
                playerProvider,
                repoProvider,
                pageApiProvider,
                fsmProvider,
                messageProvider,
                userProvider,
                authorizeProvider, serviceProvider);
    }

    /**
     * 创建一个 {@link PlaybackCoursewareManagerImpl} 实例
     *
     * @param roomId 创建 {@link PlaybackCoursewareManagerImpl} 实例所需要的参数，使用 dagger 后框架会自动提供
     * @return {@link PlaybackCoursewareManagerImpl} 实例
     */
    public static PlaybackCoursewareManagerImpl newInstance(String roomId, PlaybackListener palyer) {
        // Neither the base fields nor the MessageFetcher field is assigned here; get() fills them
        // after this returns.
        return new PlaybackCoursewareManagerImpl(roomId, palyer);
    }

    @Override
    public PlaybackCoursewareManagerImpl get() {
        // The room id and the player are fetched first because the constructor needs both; the
        // field providers are queried afterwards in a fixed order.
        PlaybackCoursewareManagerImpl instance = newInstance(roomIdProvider.get(), playerProvider.get());
        // These six calls are the same sequence the live factory runs, because the target fields
        // are declared on BaseCoursewareManagerImpl.
        BaseCoursewareMembersInjector.injectRepo(instance, repoProvider.get());
        BaseCoursewareMembersInjector.injectPageApi(instance, pageApiProvider.get());
        BaseCoursewareMembersInjector.injectFsm(instance, fsmProvider.get());
        BaseCoursewareMembersInjector.injectMessage(instance, messageProvider.get());
        BaseCoursewareMembersInjector.injectUser(instance, userProvider.get());
        BaseCoursewareMembersInjector.injectAuthorizer(instance, authorizeProvider.get());
        // Runs after the base fields are set; it writes the field declared on
        // PlaybackCoursewareManagerImpl itself.
        PlaybackCoursewareMembersInjector.injectService(instance, serviceProvider.get());
        return instance;
    }
}
