/*
 * Direct field setters for CoursewareManagerImpl. CoursewareManagerFactory.get first builds the
 * object from a room id and a message session, then calls these setters in the order user, RTC,
 * courseware API. Each setter is a plain assignment, so a null argument is stored as it is.
 */
package com.edu.classroom.courseware;

import com.edu.classroom.courseware.api.CoursewareApi2;
import com.edu.classroom.rtc.api.ExtendedRtcApi;
import com.edu.classroom.user.api.UserStudentListService;

import dagger.internal.InjectedFieldSignature;

public final class CoursewareManagerMembersInjector {
  @InjectedFieldSignature("com.edu.classroom.courseware.CoursewareManagerImpl.rtcService")
  public static void injectRtc(CoursewareManagerImpl instance, ExtendedRtcApi rtc) {
    instance.rtcService = rtc;
  }

  /**
   * The value lands in the coursewareService field even though the parameter is named
   * coursewareApi.
   */
  @InjectedFieldSignature("com.edu.classroom.courseware.CoursewareManagerImpl.coursewareService")
  public static void injectCoursewareApi(CoursewareManagerImpl instance,
      CoursewareApi2 coursewareApi) {
    instance.coursewareService = coursewareApi;
  }

  @InjectedFieldSignature("com.edu.classroom.courseware.CoursewareManagerImpl.userService")
  public static void injectUser(CoursewareManagerImpl instance, UserStudentListService user) {
    instance.userService = user;
  }
}
