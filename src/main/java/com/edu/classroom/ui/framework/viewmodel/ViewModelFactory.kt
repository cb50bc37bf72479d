/*
 * Instantiates view models by reflection through a public constructor that takes one RoomConfig.
 */
package com.edu.classroom.ui.framework.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.edu.classroom.core.RoomConfig

/**
 * Creates the classroom's view models, each given the room's dependencies through a constructor
 * that takes a RoomConfig.
 */
class ViewModelFactory(private val dependencyProvider: RoomConfig) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // getConstructor sees only public constructors, so a model class without one taking
        // RoomConfig throws NoSuchMethodException.
        return modelClass.getConstructor(RoomConfig::class.java).newInstance(dependencyProvider)
    }
}
