/*
 * Fragment base for a debug panel whose button callers can toggle and query.
 */
package com.edu.classroom.debug

import androidx.fragment.app.Fragment

abstract class RtcDebugPanelController: Fragment() {

    abstract fun switchPanelButtonVisibility()
    abstract fun isPanelButtonVisible(): Boolean
}
