package com.edu.classroom.courseware;

import com.edu.classroom.courseware.api.CoursewareApi2;
import com.edu.classroom.message.MessageSession;
import com.edu.classroom.rtc.api.ExtendedRtcApi;
import com.edu.classroom.user.api.UserStudentListService;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * {@link CoursewareManagerImpl} 的工厂
 *
 */
public final class CoursewareManagerFactory implements Factory<CoursewareManagerImpl> {

    /**
     * Each dependency is held as a Provider and read only inside get(), so nothing is created when
     * the factory is built.
     */
    private final Provider<String> roomIdProvider;

    private final Provider<MessageSession> messageProvider;

    private final Provider<UserStudentListService> userProvider;

    private final Provider<ExtendedRtcApi> rtcProvider;

    private final Provider<CoursewareApi2> coursewareApiProvider;

    /**
     * The argument order must match create(); the providers are stored as passed, without null
     * checks.
     */
    public CoursewareManagerFactory(Provider<String> roomIdProvider,
                                    Provider<MessageSession> messageProvider,
                                    Provider<UserStudentListService> userProvider,
                                    Provider<ExtendedRtcApi> rtcProvider,
                                    Provider<CoursewareApi2> coursewareApiProvider) {
        this.roomIdProvider = roomIdProvider;
        this.messageProvider = messageProvider;
        this.userProvider = userProvider;
        this.rtcProvider = rtcProvider;
        this.coursewareApiProvider = coursewareApiProvider;
    }

    /**
     * 获取一个 {@link CoursewareManagerImpl} 的工厂实例
     *
     * @param roomIdProvider  创建 {@link CoursewareManagerImpl} 实例所需要的参数，使用 dagger 后框架会自动提供
     * @param messageProvider 创建 {@link CoursewareManagerImpl} 实例所需要的参数，使用 dagger 后框架会自动提供
     * @param userProvider    用于依赖注入 {@link CoursewareManagerImpl} 实例所需要的参数，使用 dagger 后框架会自动提供
     * @param rtcProvider     用于依赖注入 {@link CoursewareManagerImpl} 实例所需要的参数，使用 dagger 后框架会自动提供
     * @return {@link CoursewareManagerImpl} 的工厂实例
     */
    public static CoursewareManagerFactory create(
            Provider<String> roomIdProvider,
            Provider<MessageSession> messageProvider,
            Provider<UserStudentListService> userProvider,
            Provider<ExtendedRtcApi> rtcProvider,
            Provider<CoursewareApi2> coursewareApiProvider) {
        // Returns a new factory for every call; no instance is cached.
        return new CoursewareManagerFactory(
                roomIdProvider,
                messageProvider,
                userProvider,
                rtcProvider,
                coursewareApiProvider);
    }

    /**
     * 创建一个 {@link CoursewareManagerImpl} 实例
     *
     * @param roomId  创建 {@link CoursewareManagerImpl} 实例所需要的参数，使用 dagger 后框架会自动提供
     * @param message 创建 {@link CoursewareManagerImpl} 实例所需要的参数，使用 dagger 后框架会自动提供
     * @return {@link CoursewareManagerImpl} 实例
     */
    public static CoursewareManagerImpl newInstance(String roomId,
                                                    MessageSession message) {
        // Only the room id and message session go through the constructor; the other dependencies
        // are set afterwards by field injection.
        return new CoursewareManagerImpl(
                roomId,
                message);
    }

    @Override
    public CoursewareManagerImpl get() {
        // The constructor runs first, so the user, RTC and courseware API fields are still null
        // while the constructor body executes.
        CoursewareManagerImpl instance = newInstance(
                roomIdProvider.get(),
                messageProvider.get());
        // Field injection happens in a fixed order: user, then RTC, then the courseware API. Code
        // that runs during construction must not read these fields.
        CoursewareManagerMembersInjector.injectUser(instance, userProvider.get());
        CoursewareManagerMembersInjector.injectRtc(instance, rtcProvider.get());
        CoursewareManagerMembersInjector.injectCoursewareApi(instance, coursewareApiProvider.get());
        // The instance is returned only after all three fields have been set.
        return instance;
    }
}
