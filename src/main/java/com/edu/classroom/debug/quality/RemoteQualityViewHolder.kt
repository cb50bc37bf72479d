/*
 * Renders one quality row: bind labels the user id and subscribes to the item's LiveData, so each
 * new map is formatted into the info text. The observer is tied to the lifecycle owner found from
 * the info view. Because holders are recycled, bind first detaches the observer it added for the
 * previous item, and views are looked up once and cached by id.
 */
package com.edu.classroom.debug.quality

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.edu.classroom.base.utils.getLifecycleOwnerFromView
import com.edu.classroom.debug.formatStreamInfo
import com.edu.classroom.debug.prefixUidWithLabel
import com.edu.classroom.debug.R
import kotlinx.android.extensions.LayoutContainer

class RemoteQualityViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    private var viewCache: HashMap<Int, View>? = null
    private var remoteInfoObserver: Observer<Map<String, Map<String, String>>>? = null
    private var item: QualityItem? = null

    private fun unobserveRemoteInfo(uid: String?) {
        if (uid == null) {
            return
        }
        val prevObserver = remoteInfoObserver ?: return
        item?.userQuality?.removeObserver(prevObserver)
    }

    fun bind(item: QualityItem) {
        // This must run before this.item is replaced, since unobserveRemoteInfo removes the
        // observer from the previous item's LiveData.
        unobserveRemoteInfo(this.item?.userId)
        this.item = item
        // Without a lifecycle owner for the info view, bind stops here and the new item is neither
        // labelled nor observed.
        val lifecycleOwner = findCachedView(R.id.tv_remote_info)?.let {
            getLifecycleOwnerFromView(it as TextView)
        } ?: return
        findCachedView(R.id.tv_user_id)?.apply {
            (this as TextView).text = prefixUidWithLabel(containerView.context, item.userId, item.teacherId)
        }
        remoteInfoObserver = object :Observer<Map<String,Map<String,String>>> {
            override fun onChanged(t: Map<String, Map<String, String>>?) {
                (findCachedView(R.id.tv_remote_info) as TextView).text =
                        formatStreamInfo(containerView.context, t)
            }

        }
        item.userQuality.observe(lifecycleOwner,
                remoteInfoObserver!!)
    }

    /**
     * A null lookup result is also cached, but a null read falls through to findViewById, so a
     * missing id is searched again on each call.
     */
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache!![viewId]
                ?: containerView.findViewById<View>(viewId).also {
            viewCache!![viewId] = it
        }
    }

}
