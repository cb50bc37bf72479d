/*
 * Holds the notification builder for the preload progress notification.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload

import androidx.core.app.NotificationCompat

/**
 * Holds the notification builder of the resource preload progress, made once on first use.
 */
internal class ResourceMonitor {
    /**
     * Reading the builder before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var builder: NotificationCompat.Builder
}
