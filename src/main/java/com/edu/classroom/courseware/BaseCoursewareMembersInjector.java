/*
 * Static setters that write one dependency each straight into a field of BaseCoursewareManagerImpl
 * after the object is constructed. LiveCoursewareManagerFactory and
 * PlaybackCoursewareManagerFactory call all six on every fresh instance, in the order repo, page
 * API, FSM, message, user, authorizer. Each method only assigns, so a null argument leaves the
 * field null and a second call replaces the earlier value. The fields must be visible from this
 * package because the writes are direct.
 */
package com.edu.classroom.courseware;

import com.edu.classroom.authorize.group.GroupAuthSource;
import com.edu.classroom.courseware.repo.CoursewareRepo;
import com.edu.classroom.message.MessageSession;
import com.edu.classroom.message.fsm.FsmManager;
import com.edu.classroom.page.api.PageDataProvider;
import com.edu.classroom.user.api.UserStudentListService;

import dagger.internal.InjectedFieldSignature;

public final class BaseCoursewareMembersInjector {
  @InjectedFieldSignature("com.edu.classroom.courseware.BaseCoursewareManagerImpl.repo")
  public static void injectRepo(BaseCoursewareManagerImpl instance, CoursewareRepo repo) {
    instance.repo = repo;
  }

  @InjectedFieldSignature("com.edu.classroom.courseware.BaseCoursewareManagerImpl.pageApi")
  public static void injectPageApi(BaseCoursewareManagerImpl instance, PageDataProvider pageApi) {
    instance.pageApi = pageApi;
  }

  /**
   * The method is called injectFsm, but the field it writes is messageFsm, as the annotation
   * string records.
   */
  @InjectedFieldSignature("com.edu.classroom.courseware.BaseCoursewareManagerImpl.messageFsm")
  public static void injectFsm(BaseCoursewareManagerImpl instance, FsmManager fsm) {
    instance.messageFsm = fsm;
  }

  @InjectedFieldSignature("com.edu.classroom.courseware.BaseCoursewareManagerImpl.messageCenter")
  public static void injectMessage(BaseCoursewareManagerImpl instance, MessageSession message) {
    instance.messageCenter = message;
  }

  @InjectedFieldSignature("com.edu.classroom.courseware.BaseCoursewareManagerImpl.userApi")
  public static void injectUser(BaseCoursewareManagerImpl instance, UserStudentListService user) {
    instance.userApi = user;
  }

  /**
   * The parameter is named authorizer, but it is stored in the authorizeManager field.
   */
  @InjectedFieldSignature("com.edu.classroom.courseware.BaseCoursewareManagerImpl.authorizeManager")
  public static void injectAuthorizer(BaseCoursewareManagerImpl instance,
      GroupAuthSource authorizer) {
    instance.authorizeManager = authorizer;
  }
}
