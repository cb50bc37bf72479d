/*
 * Runs an environment check on the main thread: a BaseStrategy built from the settings supplies a
 * state, the subclass's checkEnvironment refines it, then the result goes to the optional uploader
 * and listener. setEnvConfig must run first, since mEnvConfig is lateinit.
 */
package com.edu.classroom.base.environment

import com.edu.classroom.base.settings.ClassroomEnvSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class AbsEnvironmentChecker : CoroutineScope by MainScope() {

    interface SnapshotUploader {
        fun upload(state: EnvironmentState?, tags: Map<String, String>?)
    }

    lateinit var mEnvConfig: ClassroomEnvSettings

    private var strategy: BaseStrategy? = null

    private var result: EnvironmentState? = null

    private var checkJob: Job? = null


    fun cancelCheck() {
        checkJob?.cancel()
    }

    fun getEnvironmentCheckResult(
        callback: EnvironmentReadyListener?,
        snapshotUploader: SnapshotUploader?,
        snapshotTags: Map<String, String>?
    ) {
        // The strategy is built once and reused, even if setEnvConfig later swaps the settings.
        if (strategy == null) {
            strategy = BaseStrategy(mEnvConfig)
        }
        // When disabled, nothing launches, so neither the uploader nor the callback is called.
        if (!mEnvConfig.isEnvEnabled) {
            return
        }
        // Each call overwrites checkJob, so cancelCheck only stops the latest launch.
        checkJob = launch(Dispatchers.Main) {
            result = checkEnvironment(strategy!!.getEnvironmentState())
            snapshotUploader?.upload(result, snapshotTags)
            callback?.onReady(result!!)
        }
    }


    fun setEnvConfig(
        config: ClassroomEnvSettings
    ): AbsEnvironmentChecker {
        this.mEnvConfig = config
        return this
    }

    abstract fun checkEnvironment(state: EnvironmentState): EnvironmentState

}
