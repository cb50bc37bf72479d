/*
 * Keeps a process-wide pool of wrapped RTC engines and a count of engines in use. getEngine either
 * reuses a pooled engine or destroys the pool and creates a new one. onEngineLifeStart and
 * onEngineLifeEnd adjust the count, and tryDestroyEngine frees the pool only when that count is
 * zero or below. These public methods are synchronized, so the list and the count change together.
 */
package com.edu.classroom.rtc.api

import android.content.Context
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.engine.WrappedEngine

class RtcEnginePool {
    companion object {
        private var engines = ArrayList<WrappedEngine?>()
        @Volatile
        var workingEngineCount = 0

        @JvmStatic
        @Synchronized
        fun onEngineLifeEnd() {
            // The count is not floored at zero. tryDestroyEngine treats any value at or below zero
            // as idle.
            workingEngineCount--
            CameraSwitchLogger.INSTANCE.info("engineLifeEnd workingEngineCount = $workingEngineCount")
        }

        @JvmStatic
        @Synchronized
        fun onEngineLifeStart() {
            workingEngineCount++
            CameraSwitchLogger.INSTANCE.info("engineLifeStart workingEngineCount = $workingEngineCount")
        }

        @JvmStatic
        @Synchronized
        fun tryDestroyEngine(realDestroy : Boolean = false) {
            CameraSwitchLogger.INSTANCE.info("tryDestroyEngine workingEngineCount = $workingEngineCount realDestroy = $realDestroy")
            // For example, two starts and one end leave 1, so nothing is destroyed. After the
            // second end the count is 0 and destroyIfIdle runs.
            if (workingEngineCount <= 0)
                destroyIfIdle(realDestroy)
        }

        @JvmStatic
        @Synchronized
        fun getEngine(context: Context, appId: String, onLine: Boolean, isMulti: Boolean): WrappedEngine? {
            // A multi-engine request never matches, so every isMulti call builds a new engine.
            val engine = engines.firstOrNull {
                it?.appId == appId && it.onLine == onLine && !isMulti
            }
            if (engine != null) {
                CameraSwitchLogger.INSTANCE.info("getEngine find preloaded engine : ${engine.engine.hashCode()}    wrap : ${engine.hashCode()}" +
                        "  isMulti : $isMulti")
                return engine
            } else {
                CameraSwitchLogger.INSTANCE.info("getEngine no preloaded engine ,now create appId = $appId ,  onLine = $onLine isMulti : $isMulti")
                // Because the pool is cleared before the add, it holds at most one engine. Asking
                // for a different appId or onLine value tears down the current engine.
                if (engines.size > 0) {
                    CameraSwitchLogger.INSTANCE.info("destroy no use Engine first")
                    realDestroy()
                }
                return createEngine(context, appId, onLine, false, isMulti).also {
                    // A null result from the factory is still added to the list.
                    engines.add(it)
                }
            }
        }

        private fun createEngine(
            context: Context,
            appId: String,
            onLine: Boolean,
            isHot: Boolean,
            isMulti: Boolean
        ): WrappedEngine? {
            val multiEngineController = ClassroomConfig.requireConfig().businessConfig.rtcConfig
            return multiEngineController.engineFactory?.createEngine(context, appId, onLine, isHot, isMulti)
        }

        private fun destroyIfIdle(realDestroy : Boolean) {
            if (engines.size > 0) {
                // Destruction happens only when the config enables idle destroy or the caller
                // forces it.
                if (ClassroomConfig.requireConfig().businessConfig.rtcConfig.destroyEngineWhenIdle || realDestroy) {
                    realDestroy()
                }
            }
        }

        private fun realDestroy() {
            CameraSwitchLogger.INSTANCE.info("real destroy Engine")
            ClassroomConfig.requireConfig().businessConfig.rtcConfig.engineFactory.destroyEngine()
            engines.clear()
            // The count is reset so that after a teardown no engine is counted as working.
            workingEngineCount = 0
        }
    }
}
