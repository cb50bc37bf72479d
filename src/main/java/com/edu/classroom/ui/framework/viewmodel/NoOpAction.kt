/*
 * Rx Action that does nothing, for completions that need no handling.
 */
package com.edu.classroom.ui.framework.viewmodel

import io.reactivex.functions.Action

internal object NoOpAction : Action {
    override fun run() {
    }
}
