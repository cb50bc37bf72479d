/*
 * Adds nothing to SceneBaseViewModel and passes the room config and the config snapshot straight
 * through.
 */
package com.drariza.scene.base.viewmodel

import com.edu.classroom.base.config2.ConfigSnapshot
import com.edu.classroom.core.RoomConfig

open class SceneComponentViewModel(dependencyProvider: RoomConfig, config: ConfigSnapshot) : SceneBaseViewModel(dependencyProvider, config)
