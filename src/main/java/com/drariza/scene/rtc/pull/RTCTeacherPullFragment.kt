/*
 * Places the teacher's TextureView from the view model in a container, and shows a loading view
 * whenever there is none.
 */
package com.drariza.scene.rtc.pull

import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import classroom.scene.ids.LayoutIds
import classroom.scene.ids.WidgetIds
import com.drariza.scene.base.fragment.SceneComponentFragment
import com.drariza.scene.base.widget.ButtonLoadingView

/**
 * The teacher's video on the student side: pulls the teacher's stream and shows its view, with
 * the loading view until the stream has one.
 */
class RTCTeacherPullFragment : SceneComponentFragment(LayoutIds.layoutId) {
    private lateinit var viewModel: RTCTeacherPullViewModel

    override fun observeStates() {
        super.observeStates()
        viewModel = createViewModel(RTCTeacherPullViewModel::class.java)
        // Called before observing, so the loading view shows until the observed value arrives.
        showTexture(null)
        viewModel.observeTextureView(viewLifecycleOwner).observe(viewLifecycleOwner, Observer { showTexture(it) })
    }

    private fun showTexture(textureView: TextureView?) {
        // With no view, before creation or after destruction, nothing is shown.
        val view = view ?: return
        val container = view.findViewById<FrameLayout>(WidgetIds.teacher_texture_container)
        val loading = view.findViewById<ButtonLoadingView>(WidgetIds.loading)
        // Cleared on every call, so at most one texture is shown and null empties the container.
        container.removeAllViews()
        if (textureView == null) {
            view.findViewById<View>(WidgetIds.fl_rtc_loading).visibility = View.VISIBLE
            loading.start()
            return
        }
        (textureView.parent as? ViewGroup)?.removeView(textureView)
        container.addView(textureView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        view.findViewById<View>(WidgetIds.fl_rtc_loading).visibility = View.INVISIBLE
        loading.stop()
    }
}
