/*
 * Keeps the touch host and reads its identityPainter once at construction. The private field is
 * not refreshed after that.
 */
package com.edu.classroom.doodle.controller

import com.edu.classroom.doodle.host.TouchDoodleHost
import com.edu.classroom.doodle.view.DoodlePainter

class DoodleViewBinder(private val drawBridge: TouchDoodleHost) {
    private var view: DoodlePainter? = drawBridge.identityPainter

}
