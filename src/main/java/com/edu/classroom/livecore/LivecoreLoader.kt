/*
 * Keeps one TextureVideoPlayer found through ServiceLoader and initialized with the given context.
 * If none is registered, loadService returns null and tries again on the next call, while release
 * drops the player so a later call loads it afresh.
 */
package com.edu.classroom.livecore

import android.content.Context
import java.util.ServiceLoader

object LivecoreLoader {
    private var service: TextureVideoPlayer? = null

    fun loadService(context: Context): TextureVideoPlayer? {
        if (service == null) {
            val serviceLoader = ServiceLoader.load(TextureVideoPlayer::class.java)
            for (loadApi in serviceLoader) {
                service = loadApi
                break
            }
            service?.init(context)
        }
        return service
    }

    fun release() {
        service?.release()
        service = null
    }
}
