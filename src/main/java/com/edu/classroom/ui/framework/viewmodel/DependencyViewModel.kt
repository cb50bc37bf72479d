/*
 * Base ViewModel that gives subclasses the RoomConfig they use to look up services.
 */
package com.edu.classroom.ui.framework.viewmodel

import com.edu.classroom.core.RoomConfig

open class DependencyViewModel(val dependencyProvider: RoomConfig): DisposableViewModel()
