/*
 * Supplies a new, empty HashMap from String keys to mutable BaseAction lists on every invoke.
 */
package com.edu.classroom.doodle.controller

import com.edu.classroom.doodle.model.action.BaseAction

internal object DoodleDrawControllerReadyToScheduleActionClosure2 : Function0<HashMap<String, MutableList<BaseAction>>> {
    override fun invoke() = HashMap<String, MutableList<BaseAction>>()
}
