/*
 * Keeps an ordered list of payloads for a scene adapter and exposes it by index, count and
 * iteration. setItems replaces the whole list with a full refresh, while insertItems splices in a
 * batch and picks a ranged or a full refresh.
 */
package com.edu.classroom.base.adapter

import com.drariza.scene.base.data.BaseSceneAdapter
import com.drariza.scene.base.data.Payload
import kotlin.math.max

class ClassroomListAdapter
constructor(controllers: Map<Class<*>, Any> = mapOf()) :
    BaseSceneAdapter(controllers),
    Iterable<Payload> {

    private val items = mutableListOf<Payload>()

    override fun getItem(index: Int): Payload? = items[index]

    override fun getItemCount(): Int = items.size

    override fun iterator(): MutableIterator<Payload> = items.iterator()

    fun getLastIndex(): Int {
        // An empty list gives 0, not -1, so 0 is returned for both zero and one item.
        return max(0, itemCount - 1)
    }

    fun setItems(datas: List<Payload>) {
        items.clear()
        items.addAll(datas)
        notifyDataSetChanged()
    }

    fun insertItems(index: Int, datas: List<Payload>, animation: Boolean) {
        items.addAll(index, datas)
        if (animation) {
            notifyItemRangeInserted(index, datas.size)
        } else {
            notifyDataSetChanged()
        }
    }
}
