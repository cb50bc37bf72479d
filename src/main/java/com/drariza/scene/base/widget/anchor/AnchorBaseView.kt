package com.drariza.scene.base.widget.anchor

import android.content.Context
import android.view.View
import android.widget.LinearLayout

/**
 * Subclasses must be created through this constructor and set anchor, mainView and pointerView
 * before use.
 */
abstract class AnchorBaseView<MainView : View> protected constructor(context: Context) : LinearLayout(context) {
    var anchorView: View? = null
    var parentView: View? = null
    protected lateinit var anchor: Anchor
        protected set
    lateinit var mainView: MainView
        protected set
    protected lateinit var pointerView: View
        protected set
}
