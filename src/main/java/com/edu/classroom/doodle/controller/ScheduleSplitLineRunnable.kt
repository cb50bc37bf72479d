/*
 * Submits a batch of received actions to the handler for the first action's shapeId, then logs the
 * size of allActions. actions must be non-empty, and when no handler is found nothing is submitted
 * or logged.
 */
package com.edu.classroom.doodle.controller

import com.edu.classroom.doodle.model.action.BaseAction
import com.edu.classroom.doodle.convert.LogRelay

class ScheduleSplitLineRunnable(
    val actions: MutableList<BaseAction>,
    val controller: DoodleDrawController,
    val allActions: MutableList<BaseAction>
) : Runnable {
    override fun run() {
       controller.findHandler(actions[0].shapeId)?.apply {
           submitReceivedActions(actions, false)
           LogRelay.log(
               "doodle_DoodleDrawController",
               "scheduleSplitLineActions: real distribute action  3 ,actionSize=${allActions.size}"
           )
       }
    }
}
