/*
 * Keeps a staggered grid's layout state across the RecyclerView being detached from and reattached
 * to the window, and swallows exceptions thrown during layout and vertical scrolling. On detach
 * the state is saved into savedState. On the next attach it is fed back through
 * onRestoreInstanceState before super runs, and the field is then cleared. While savedState is
 * held, onSaveInstanceState returns that snapshot rather than taking a new one, so a save made
 * while detached reports the detach-time state.
 */
package com.bytedance.ep.uikit.widget.compat

import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bytedance.ep.utils.log.Logger

class StaggeredGridLayoutManagerCompat
protected constructor() : StaggeredGridLayoutManager(0, 0) {

    // State captured on detach, restored on the next attach
    private var savedState: Parcelable? = null

    override fun onAttachedToWindow(view: RecyclerView?) {
        Logger.d(TAG, "onAttachedToWindow , state == null : ${savedState == null}")
        // Restore runs before super.onAttachedToWindow so the attach works from the restored
        // positions.
        savedState?.let {
            onRestoreInstanceState(it)
        }
        // Cleared so that onSaveInstanceState takes fresh snapshots again instead of returning
        // this stale one.
        savedState = null
        super.onAttachedToWindow(view)
    }

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        // savedState is normally null here because attach cleared it, so this calls through to
        // super.onSaveInstanceState and captures the current state.
        savedState = onSaveInstanceState()
        Logger.d(TAG, "onDetachedFromWindow , pre saved state == null : ${savedState == null}")
        super.onDetachedFromWindow(view, recycler)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            Logger.e(TAG, "onLayoutChildren e = ${e.message}")
            e.printStackTrace()
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        Logger.d(TAG, "onRestoreInstanceState , restore state == null : ${state == null}")
        super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable? {
        Logger.d(TAG, "onSaveInstanceState , pre saved state == null : ${savedState == null}")
        // A held snapshot wins over a fresh one; with nothing held, super builds the state.
        return savedState ?: super.onSaveInstanceState()
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        return try {
            super.scrollVerticallyBy(dy, recycler, state)
        } catch (e: Exception) {
            Logger.e(TAG, "scrollVerticallyBy e = ${e.message}")
            e.printStackTrace()
            // Reporting 0 tells RecyclerView that no distance was consumed, so the scroll is
            // treated as having gone nowhere.
            0
        }
    }

    companion object {
        private const val TAG = "StaggeredLayoutManagerCompat"
    }
}
