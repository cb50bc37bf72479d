/*
 * Exposes the fragment's rtcDebugFragment as a property object. get reads the field through the
 * bound receiver, and set writes it back, casting the receiver to SceneClassroomFragment each
 * time.
 */
package com.drariza.scene.teach.fragment

import com.edu.classroom.debug.RtcDebugPanelController
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound mutable reference to the fragment's rtcDebugFragment property
internal class SceneClassroomFragmentSubscribeSwitchDebugPanelEventClosure1x1(fragment: SceneClassroomFragment) :
    MutablePropertyReference0Impl(
        fragment,
        SceneClassroomFragment::class.java,
        "rtcDebugFragment",
        "getRtcDebugFragment()Lcom/edu/drariza/debug/RtcDebugPanelController;",
        0
    ) {
    override fun get(): Any? = (receiver as SceneClassroomFragment).rtcDebugFragment

    /**
     * The non-nullable cast makes set throw ClassCastException for null or for any value that is
     * not a RtcDebugPanelController.
     */
    override fun set(value: Any?) {
        (receiver as SceneClassroomFragment).rtcDebugFragment = value as RtcDebugPanelController
    }
}
