/*
 * Exposes a single drawable resource id, the red close icon, as a constant.
 */
package com.edu.classroom.courseware.api;

/**
 * 课件相关的icon
 *
 */
public final class CoursewareIcons {
    public static final int iconResId = R.drawable.icon_close_red;
}
