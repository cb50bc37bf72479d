/*
 * List that forwards every MutableList call to one backing list chosen at construction. The
 * backing list is a plain mutable list, or, with sync true, one wrapped by
 * Collections.synchronizedList, where each single call locks on the wrapper.
 */
package app.collections

import java.util.Collections

class SyncList<V>(sync: Boolean = false) : MutableList<V> {

    private val delegate = if (sync) {
        Collections.synchronizedList<V>(mutableListOf<V>())
    } else {
        mutableListOf<V>()
    }

    /**
     * Throws IndexOutOfBoundsException unless index is in 0 until size, and returns the removed
     * element.
     */
    override fun removeAt(index: Int): V = delegate.removeAt(index)

    override val size: Int get() = delegate.size

    override fun add(element: V): Boolean = delegate.add(element)

    override fun add(index: Int, element: V) = delegate.add(index, element)

    override fun addAll(elements: Collection<V>): Boolean = delegate.addAll(elements)

    override fun addAll(index: Int, elements: Collection<V>): Boolean = delegate.addAll(index, elements)

    override fun clear() = delegate.clear()

    override fun contains(element: V): Boolean = delegate.contains(element)

    override fun containsAll(elements: Collection<V>): Boolean = delegate.containsAll(elements)

    override fun get(index: Int): V = delegate[index]

    override fun indexOf(element: V): Int = delegate.indexOf(element)

    override fun isEmpty(): Boolean = delegate.isEmpty()

    /**
     * In sync mode the returned iterator is not guarded by the list's lock, so iterating while
     * another thread writes can throw ConcurrentModificationException.
     */
    override fun iterator(): MutableIterator<V> = delegate.iterator()

    override fun lastIndexOf(element: V): Int = delegate.lastIndexOf(element)

    override fun listIterator(): MutableListIterator<V> = delegate.listIterator()

    override fun listIterator(index: Int): MutableListIterator<V> = delegate.listIterator(index)

    override fun remove(element: V): Boolean = delegate.remove(element)

    override fun removeAll(elements: Collection<V>): Boolean = delegate.removeAll(elements)

    override fun retainAll(elements: Collection<V>): Boolean = delegate.retainAll(elements)

    /**
     * Returns the element that was replaced at index.
     */
    override operator fun set(index: Int, element: V): V = delegate.set(index, element)

    /**
     * Returns a live view over the backing list; in sync mode the view shares the same lock, and
     * structural changes made outside the view invalidate it.
     */
    override fun subList(fromIndex: Int, toIndex: Int): MutableList<V> {
        return delegate.subList(fromIndex, toIndex)
    }

}
