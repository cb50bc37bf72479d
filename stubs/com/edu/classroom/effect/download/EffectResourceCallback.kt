// Stand-in for the effect SDK's resource loader (outside code): told whether a model prefetch succeeded.
package com.edu.classroom.effect.download

interface EffectResourceCallback {
    fun onFailed()

    fun onSuccess(taskId: Long)
}
