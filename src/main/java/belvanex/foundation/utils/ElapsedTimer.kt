package belvanex.foundation.utils

import platform.foundation.core.time.clock.Clock

/**
 * 用于进行已用时间的测算。调用 [create] 可以创建一个 timer。此后调用 [elapsedMillis] 可以获取从 create 时点到现在的时间间隔。
 */
class ElapsedTimer(private var startTime: Long) {
    /**
     * create stamps Clock.now() at construction, so elapsedMillis starts near zero.
     */
    companion object {
        fun create(): ElapsedTimer {
            return ElapsedTimer(Clock.now())
        }
    }

    /**
     * Uses the same Clock as create, so the difference is in that clock's units.
     */
    fun elapsedMillis(): Long {
        return Clock.now() - startTime
    }
}
