/*
 * Single setter that assigns a MessageFetcher directly to PlaybackCoursewareManagerImpl's
 * messageProvider field; PlaybackCoursewareManagerFactory.get calls it last.
 */
package com.edu.classroom.courseware;

import com.edu.classroom.message.MessageFetcher;

import dagger.internal.InjectedFieldSignature;

public final class PlaybackCoursewareMembersInjector {
  @InjectedFieldSignature("com.edu.classroom.courseware.PlaybackCoursewareManagerImpl.messageProvider")
  public static void injectService(PlaybackCoursewareManagerImpl instance,
      MessageFetcher messageProvider) {
    instance.messageProvider = messageProvider;
  }
}
