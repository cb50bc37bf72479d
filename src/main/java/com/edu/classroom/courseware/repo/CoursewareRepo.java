/*
 * Contract for loading a room's courseware as an RxJava stream and for fetching a group of pages
 * for a course.
 */
package com.edu.classroom.courseware.repo;

import edu.drariza.page.GetRoomCoursewareResponse;
import edu.drariza.page.Page;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CoursewareRepo {

  @NotNull
  Observable<GetRoomCoursewareResponse> fetchCoursewareObservable(@NotNull String roomId);


  /**
   * Kotlin suspend function seen from Java: the page map is delivered through the continuation,
   * and the return value is either that map or the coroutine suspension marker.
   */
  @Nullable
  Object fetchPages(@NotNull String pageId, @NotNull String courseId,
      @NotNull List<String> pageIds, @NotNull Continuation<? super Map<String, Page>> continuation);
}
