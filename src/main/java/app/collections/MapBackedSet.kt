/*
 * Set built on the keys of a ConcurrentLruMap, storing true as every value, so iteration order and
 * thread behaviour follow the map chosen by concurrent.
 */
package app.collections

import kotlin.collections.AbstractMutableSet

internal class MapBackedSet<E>(concurrent: Boolean = false) : AbstractMutableSet<E>() {

    private val map = ConcurrentLruMap<E, Boolean>(concurrent)

    override val size: Int get() = map.keys.size

    override fun add(element: E): Boolean {
        // put returns null only for a new key, so this is true once per distinct element.
        return map.put(element, true) == null
    }

    override fun clear() {
        map.clear()
    }

    override fun contains(element: E): Boolean {
        return map.keys.contains(element)
    }

    override fun isEmpty(): Boolean {
        return map.keys.isEmpty()
    }

    override fun iterator(): MutableIterator<E> {
        return map.keys.iterator()
    }

    override fun remove(element: E): Boolean {
        // Every stored value is true, so this is true only when the element was present.
        return map.remove(element) == true
    }
}
