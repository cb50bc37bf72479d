/*
 * Pairs a user id and a teacher id with live quality data for one row. Equality and hash use
 * userId only, so DiffUtil treats a row with new LiveData or a new teacherId as unchanged. Binding
 * hands the item to a RemoteQualityViewHolder, which observes the LiveData itself.
 */
package com.edu.classroom.debug.quality

import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView

class QualityItem(val userId: String,
                  val teacherId:String,
                  val userQuality: LiveData<Map<String, Map<String, String>>>) : com.android.clivia.b {
    override fun a(newItem: com.android.clivia.b): Boolean {
        return newItem == this
    }

    override fun b(newItem: com.android.clivia.b): Boolean {
        return newItem == this
    }

    /**
     * Any other holder type is ignored, so binding into a foreign row does nothing.
     */
    override fun c(viewHolder: RecyclerView.ViewHolder) {
        if (viewHolder !is RemoteQualityViewHolder) {
            return
        }
        viewHolder.bind(this)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other is QualityItem) {
            return userId == other.userId
        }
        return false
    }

    override fun hashCode(): Int {
        return userId.hashCode()
    }
}
