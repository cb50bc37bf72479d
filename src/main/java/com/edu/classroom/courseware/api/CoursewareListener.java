/*
 * Callbacks for the load result with a message, page moves from old to next, and page selection.
 */
package com.edu.classroom.courseware.api;

import org.jetbrains.annotations.NotNull;

public interface CoursewareListener {
    void onLoadResult(boolean ret, @NotNull String msg);

    void onPageChanged(int old, int next);

    void onPageSelected(int page);
}
