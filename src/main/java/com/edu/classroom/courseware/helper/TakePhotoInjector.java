/*
 * Static setters that write the pageApi and context fields of TakePhotoManagerImpl directly, so
 * those fields must stay reachable from this package.
 */
package com.edu.classroom.courseware.helper;

import android.content.Context;

import com.edu.classroom.page.api.PageSyncApi;

import dagger.internal.InjectedFieldSignature;

public final class TakePhotoInjector {
  /**
   * The annotation names the exact field that this method assigns.
   */
  @InjectedFieldSignature("com.edu.classroom.courseware.helper.TakePhotoManagerImpl.pageApi")
  public static void injectPageApi(TakePhotoManagerImpl instance, PageSyncApi pageApi) {
    instance.pageApi = pageApi;
  }

  @InjectedFieldSignature("com.edu.classroom.courseware.helper.TakePhotoManagerImpl.context")
  public static void injectContext(TakePhotoManagerImpl instance, Context context) {
    instance.context = context;
  }
}
