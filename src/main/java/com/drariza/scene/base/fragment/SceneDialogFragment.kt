package com.drariza.scene.base.fragment

import android.content.Context
import androidx.fragment.app.DialogFragment
import com.edu.classroom.component.host.findHost
import com.edu.classroom.ui.framework.FrameworkStateProvider
import com.edu.classroom.ui.framework.theme.ThemedContext

/**
 * 课堂中Dialog的基类
 */
open class SceneDialogFragment : DialogFragment() {

    var themeManager: ThemedContext? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Read on every attach, so themeManager follows the host's themed context current at that
        // moment; it stays null before the first attach.
        themeManager = findHost(FrameworkStateProvider::class.java, this).themedContext
    }
}
