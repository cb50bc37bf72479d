/*
 * Wraps one backing map chosen at construction and forwards every MutableMap call to it unchanged.
 * The entries, keys and values properties return the backing map's own live views, so edits
 * through them change this map.
 */
package app.collections

import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

class ConcurrentLruMap<K, V>(concurrent: Boolean = false) : MutableMap<K, V> {

    /**
     * With concurrent true the backing map is a ConcurrentHashMap, which keeps no order and throws
     * NullPointerException on null keys or values; otherwise it is an access-ordered
     * LinkedHashMap.
     */
    private val delegate: MutableMap<K, V> = if (concurrent) {
        ConcurrentHashMap<K, V>()
    } else {
        // accessOrder决定连续访问策略
        LinkedHashMap<K, V>(0, 0.75f, true)
    }

    /**
     * In access-order mode a hit moves the key to the end of iteration, so calling get while
     * iterating the keys throws ConcurrentModificationException.
     */
    override fun get(key: K): V? {
        return delegate[key]
    }

    override fun put(key: K, value: V): V? {
        return delegate.put(key, value)
    }

    override fun putAll(from: Map<out K, V>) {
        return delegate.putAll(from)
    }

    override fun remove(key: K): V? {
        return delegate.remove(key)
    }

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>> get() = delegate.entries

    override val keys: MutableSet<K> get() = delegate.keys

    override val size: Int get() = delegate.size

    override val values: MutableCollection<V> get() = delegate.values

    override fun clear() {
        delegate.clear()
    }

    override fun containsKey(key: K): Boolean {
        return delegate.containsKey(key)
    }

    override fun containsValue(value: V): Boolean {
        return delegate.containsValue(value)
    }

    override fun isEmpty(): Boolean {
        return delegate.isEmpty()
    }
}
