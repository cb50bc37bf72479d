/*
 * Debug fragment that lists each user's stream quality and the client roles. The three controllers
 * must be assigned before onViewCreated runs, since it reads them at once. Both lists are observed
 * through viewLifecycleOwner, so they stop updating when the view is destroyed.
 */
package com.edu.classroom.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.edu.classroom.RtcStreamController
import com.edu.classroom.StreamUpdater
import com.edu.classroom.debug.quality.QualityAdapter
import com.edu.classroom.debug.quality.QualityItem
import com.edu.classroom.room.RoomManager

/**
 * RTC debug panel over the classroom: the client roles, and each user's stream quality as the RTC
 * layer reports it. Its button shows and hides the panel.
 */
class RtcDebugPanelFragment : RtcDebugPanelController() {
    /**
     * Must be assigned before the view is created; an unassigned lateinit throws when
     * onViewCreated reads it.
     */
    lateinit var apertureProvider: RtcStreamController
    lateinit var validStreamManager: StreamUpdater
    lateinit var roomManager: RoomManager

    private val adapter = QualityAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rtc_debug_panel, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val panel = view.findViewById<View>(R.id.debug_panel)
        // Toggles the panel between VISIBLE and GONE. GONE removes it from layout, which INVISIBLE
        // would not.
        view.findViewById<View>(R.id.debug_panel_button).setOnClickListener {
            panel.visibility = if (panel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        val qualityList = view.findViewById<RecyclerView>(R.id.rv_remote_quality)
        qualityList.layoutManager = LinearLayoutManager(requireContext())
        qualityList.adapter = adapter
        // Each change to the user id list rebuilds every row and hands the new list to the
        // adapter.
        apertureProvider.getUserIds().observe(viewLifecycleOwner, Observer { userIds ->
            val teacherId = roomManager.getRoomInfo().value?.teacher_id ?: ""
            // Each row reads the quality once, so a later change in quality shows only after the
            // next update of the user ids.
            adapter.submitList(userIds.map { QualityItem(it, teacherId, apertureProvider.getQualityByUid(it, false)) })
        })
        apertureProvider.getClientRoles().observe(viewLifecycleOwner, Observer { roles ->
            view.findViewById<TextView>(R.id.tv_client_roles).text = formatClientRoles(requireContext(), roles)
        })
    }

    /**
     * Does nothing when the view is not created.
     */
    override fun switchPanelButtonVisibility() {
        val button = view?.findViewById<View>(R.id.debug_panel_button) ?: return
        button.visibility = if (button.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * Returns false when the view or the button is missing.
     */
    override fun isPanelButtonVisible(): Boolean {
        return view?.findViewById<View>(R.id.debug_panel_button)?.visibility == View.VISIBLE
    }
}
