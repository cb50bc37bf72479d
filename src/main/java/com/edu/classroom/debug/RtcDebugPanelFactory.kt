/*
 * Creates an RtcDebugPanelFragment, wires in the stream controller, stream updater and room
 * manager, and returns it as an RtcDebugPanelController.
 */
package com.edu.classroom.debug

import com.edu.classroom.RtcStreamController
import com.edu.classroom.StreamUpdater
import com.edu.classroom.room.RoomManager

class RtcDebugPanelFactory {

  companion object {
    fun createPanel(
      apertureProvider: RtcStreamController,
      validStreamManager: StreamUpdater,
      roomManager: RoomManager
    ): RtcDebugPanelController {
      // Each call creates a new fragment, and all three fields are set before the caller receives
      // it.
      val debugPanel = RtcDebugPanelFragment()
      debugPanel.apertureProvider = apertureProvider
      debugPanel.validStreamManager = validStreamManager
      debugPanel.roomManager = roomManager
      return debugPanel
    }
  }
}
