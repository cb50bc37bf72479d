/*
 * Holds one instance per class key; the first registration wins and later ones for that class are
 * ignored.
 */
package com.bytedance.ep.basebusiness.recyclerview

class DependencyContainer {

    private val instances = hashMapOf<Class<*>, Any>()

    fun register(clazz: Class<*>, dependency: Any) {
        if (instances.containsKey(clazz)) return
        instances[clazz] = dependency
    }

    fun <T> resolve(clazz: Class<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return instances[clazz] as T?
    }

}
