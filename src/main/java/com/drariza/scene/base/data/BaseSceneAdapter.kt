/*
 * Hands out view types lazily. The first time getItemViewType meets an item class, it appends the
 * class and reads that class's binding by reflection; the class's position in the list becomes the
 * view type, and onCreateViewHolder uses it to inflate. Binding sets the holder's controllers
 * before calling bind.
 */
package com.drariza.scene.base.data

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter over [Payload] items of several kinds: each item class gives its layout and holder
 * through its VH_BINDING field, and each holder finds its listeners in [controllers] by class.
 */
abstract class BaseSceneAdapter(private val controllers: Map<Class<*>, Any>) :
    RecyclerView.Adapter<BaseViewHolder<Payload>>() {

    private val bindings = ArrayList<ViewHolderBinding>()
    private val itemClasses = ArrayList<Class<*>>()

    abstract fun getItem(index: Int): Payload?

    override fun getItemViewType(position: Int): Int {
        // A null item throws here, so getItem must return an item for every position.
        val itemClass = getItem(position)!!.javaClass
        val index = itemClasses.indexOf(itemClass)
        if (index >= 0) {
            return index
        }
        itemClasses.add(itemClass)
        // getField finds only public fields and get(null) needs a static one; if either is missing
        // this throws.
        bindings.add(itemClass.getField("VH_BINDING").get(null) as ViewHolderBinding)
        return itemClasses.size - 1
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Payload> {
        val binding = bindings[viewType]
        val view = LayoutInflater.from(parent.context).inflate(binding.layoutIdProvider(), parent, false)
        return binding.viewHolderProvider(view) as BaseViewHolder<Payload>
    }

    override fun onBindViewHolder(holder: BaseViewHolder<Payload>, position: Int) {
        holder.setControllers(controllers)
        holder.bind(getItem(position)!!)
    }
}
