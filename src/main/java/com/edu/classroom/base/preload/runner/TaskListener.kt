/*
 * Contract of a task runner that accepts resource tasks of any result type and pauses or resumes
 * its work.
 */
package com.edu.classroom.base.preload.runner

import com.edu.classroom.base.preload.resource.rxtask.ResourceTask

/**
 * Runs resource tasks queued to it; pause and resume act on the running one.
 */
interface TaskListener {

    fun addTask(task: ResourceTask<*>)

    fun pause()

    fun resume()
}
