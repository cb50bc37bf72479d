/*
 * Carries a command number, its arguments, an optional delay and a result slot used by
 * BaseProjectController.execute and its executors.
 */
package com.alvabex.feature.projectscreen.api.cmd

/**
 * A command to a screen cast controller: [what] names its executor; a [time] above 0 runs it that many
 * milliseconds later. An executor may answer through [setResult].
 */
class ProjectScreenCmd(val what: Int, vararg args: Any?, val time: Long = 0L, val priority: Int = 0) {
    /**
     * Kotlin callers must name time and priority because they follow the vararg; args are kept as
     * the array passed.
     */
    private val arguments: Array<out Any?> = args

    /**
     * Volatile, so a result set on one thread is seen where the command is read.
     */
    @Volatile
    private var answer: Any? = null

    val result: Any?
        get() = answer

    fun args(): Array<out Any?> = arguments

    fun setResult(result: Any?) {
        answer = result
    }

    override fun toString() = "ProjectScreenCmd(what=$what, args=${arguments.contentToString()}, time=$time)"
}
