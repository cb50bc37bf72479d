/*
 * Notification RemoteViews built from the compact media control layout for the given package name.
 */
package com.bytedance.bd.media_control.notification.widget

import android.annotation.SuppressLint
import android.widget.RemoteViews
import com.bytedance.bd.media_control.R

@SuppressLint("RemoteViewLayout")
class MediaControlRemoteView(packageName: String) :
    RemoteViews(packageName, R.layout.media_control_remote_view)
