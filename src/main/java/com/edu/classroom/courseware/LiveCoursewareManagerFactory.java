/*
 * Builds LiveCoursewareManagerImpl instances for dagger. The constructor only stores seven
 * providers. Each get() call first pulls a room id and constructs the manager, then asks the other
 * six providers for one value each and hands every value to BaseCoursewareMembersInjector to fill
 * a field. Whether the dependencies are shared between managers depends on how those providers are
 * scoped, not on this class. create is the same as calling the constructor, and newInstance builds
 * a manager with only the room id set.
 */
package com.edu.classroom.courseware;

import com.edu.classroom.authorize.group.GroupAuthSource;
import com.edu.classroom.courseware.repo.CoursewareRepo;
import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.page.api.PageDataProvider;
import com.edu.classroom.user.api.UserStudentListService;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * {@link LiveCoursewareManagerImpl} 的工厂
 */
public final class LiveCoursewareManagerFactory implements Factory<LiveCoursewareManagerImpl> {

    /**
     * The room id is the only value passed to the manager's constructor; every other provider
     * below feeds a field that is set after construction.
     */
    private final Provider<String> roomIdProvider;

    /**
     * These providers are read only inside get(), once for each manager that is built.
     */
    private final Provider<CoursewareRepo> repoProvider;

    private final Provider<PageDataProvider> pageApiProvider;
    private final Provider<FsmManager> fsmProvider;
    private final Provider<MessageSession> messageProvider;
    private final Provider<UserStudentListService> userProvider;
    private final Provider<GroupAuthSource> authorizeProvider;

    /**
     * Stores the providers without calling them, so no dependency is created until get() runs.
     */
    public LiveCoursewareManagerFactory(Provider<String> roomIdProvider,
                                        Provider<CoursewareRepo> repoProvider,
                                        Provider<PageDataProvider> pageApiProvider,
                                        Provider<FsmManager> fsmProvider,
                                        Provider<MessageSession> messageProvider,
                                        Provider<UserStudentListService> userProvider,
                                        Provider<GroupAuthSource> authorizeProvider
    ) {
        this.roomIdProvider = roomIdProvider;
        this.repoProvider = repoProvider;
        this.pageApiProvider = pageApiProvider;
        this.fsmProvider = fsmProvider;
        this.messageProvider = messageProvider;
        this.userProvider = userProvider;
        this.authorizeProvider = authorizeProvider;
    }

    /**
     * 获取一个 {@link LiveCoursewareManagerImpl} 的工厂实例
     *
     * @param authorizeProvider 创建 {@link LiveCoursewareManagerImpl} 实例所需要的参数，使用 dagger 后框架会自动提供
     * @return {@link LiveCoursewareManagerImpl} 的工厂实例
     */
    public static LiveCoursewareManagerFactory create(Provider<String> roomIdProvider,
                                                      Provider<CoursewareRepo> repoProvider,
                                                      Provider<PageDataProvider> pageApiProvider,
                                                      Provider<FsmManager> fsmProvider,
                                                      Provider<MessageSession> messageProvider,
                                                      Provider<UserStudentListService> userProvider,
                                                      Provider<GroupAuthSource> authorizeProvider) {
        return new LiveCoursewareManagerFactory(roomIdProvider,
                repoProvider,
                pageApiProvider,
                fsmProvider,
                messageProvider,
                userProvider,
                authorizeProvider);
    }

    /**
     * 创建一个 {@link LiveCoursewareManagerImpl} 实例
     *
     * @param roomId 创建 {@link LiveCoursewareManagerImpl} 实例所需要的参数，使用 dagger 后框架会自动提供
     * @return {@link LiveCoursewareManagerImpl} 实例
     */
    public static LiveCoursewareManagerImpl newInstance(String roomId) {
        // The injected fields are not yet assigned here; get() fills them through
        // BaseCoursewareMembersInjector.
        return new LiveCoursewareManagerImpl(roomId);
    }

    @Override
    public LiveCoursewareManagerImpl get() {
        // The room id must be fetched first because construction needs it; the six field providers
        // are then queried in the same fixed order on every call.
        LiveCoursewareManagerImpl instance = newInstance(roomIdProvider.get());
        // Each line reads one provider and writes its value straight into the matching field; a
        // null from a provider is stored as it is.
        BaseCoursewareMembersInjector.injectRepo(instance, repoProvider.get());
        BaseCoursewareMembersInjector.injectPageApi(instance, pageApiProvider.get());
        BaseCoursewareMembersInjector.injectFsm(instance, fsmProvider.get());
        BaseCoursewareMembersInjector.injectMessage(instance, messageProvider.get());
        BaseCoursewareMembersInjector.injectUser(instance, userProvider.get());
        BaseCoursewareMembersInjector.injectAuthorizer(instance, authorizeProvider.get());
        return instance;
    }
}
