package com.edu.classroom.ui.framework.theme

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.edu.classroom.ui.framework.config.Theme

class ThemeInflaterFactory constructor(theme: Theme) : LayoutInflater.Factory {
    // Returns null so the inflater creates each view itself.
    override fun onCreateView(name: String?, context: Context?, attrs: AttributeSet?): View? = null
}
