/*
 * Builds view models for a ViewModelProvider. Subclasses of SceneBaseViewModel are created by
 * reflection through a public constructor taking (RoomConfig, ConfigSnapshot). Any other class
 * falls back to NewInstanceFactory.
 */
package com.drariza.scene.base.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.edu.classroom.base.config2.ConfigSnapshot
import com.edu.classroom.core.RoomConfig
import java.lang.reflect.InvocationTargetException

class SceneViewModelFactory(private val dependencyProvider: RoomConfig, private val config: ConfigSnapshot?) : ViewModelProvider.NewInstanceFactory() {
    private var configOrDefault: ConfigSnapshot?

    init {
        // A null snapshot is replaced by a default snapshot with an empty map, so the reflective
        // constructor never receives null.
        configOrDefault = config ?: ConfigSnapshot("0", HashMap())
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (SceneBaseViewModel::class.java.isAssignableFrom(modelClass)) {
            try {
                // getConstructor finds only public constructors with exactly these parameter
                // types, so a subclass without one ends in NoSuchMethodException.
                val constructor = modelClass.getConstructor(RoomConfig::class.java, ConfigSnapshot::class.java)
                constructor.newInstance(dependencyProvider, configOrDefault)
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: InvocationTargetException) {
                // Here the cause holds the exception thrown inside the constructor, for example a
                // missing RoomManager.
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        } else super.create(modelClass)
    }
}
