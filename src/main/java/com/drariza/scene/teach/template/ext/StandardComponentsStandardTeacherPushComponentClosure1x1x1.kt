/*
 * A function object that ignores both arguments and returns a new RTCTeacherPushFragment on each
 * call.
 */
package com.drariza.scene.teach.template.ext

import com.drariza.scene.rtc.push.RTCTeacherPushFragment

internal object StandardComponentsStandardTeacherPushComponentClosure1x1x1 : (Int?, Unit?) -> RTCTeacherPushFragment {
    override fun invoke(componentId: Int?, extra: Unit?): RTCTeacherPushFragment {
        return RTCTeacherPushFragment()
    }
}
