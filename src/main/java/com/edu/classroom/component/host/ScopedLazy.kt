/*
 * Property delegate that stores values by class in a ViewModel of the owner's store. The
 * initializer runs only when no value is stored for clazz, on first access.
 */
package com.edu.classroom.component.host

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A value created once per owner scope: it is kept in the owner's ViewModelStore under [clazz],
 * so it outlives a configuration change of the activity and is dropped with it.
 */
class ScopedLazy<T : Any>(
    private val owner: ViewModelStoreOwner,
    private val initializer: () -> T,
    private val clazz: Class<T>
) : ReadOnlyProperty<Any?, T> {

    /**
     * NewInstanceFactory builds the holder reflectively, so it must stay public with a no-argument
     * constructor.
     */
    class Holder : ViewModel() {
        val values = HashMap<Class<*>, Any>()
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // The provider returns the same holder every time for the same owner, and a new one after
        // the store is cleared.
        val holder = ViewModelProvider(owner, ViewModelProvider.NewInstanceFactory()).get(Holder::class.java)
        // Values are keyed by clazz alone, so two delegates of the same class on the same owner
        // share one value, and the first initializer wins.
        return clazz.cast(holder.values.getOrPut(clazz) { initializer() })!!
    }
}
