/*
 * The constructor copies every builder field into read-only properties once, so later builder
 * changes do not reach a ChooserParams that is already built. The builder's fields are internal,
 * so code in the same module can set them directly. That includes canBack, which has no setter
 * here.
 */
package com.bytedance.ep.i_chooser

/**
 * What the chooser screen shows and allows, and the callback that receives the choice; built with
 * [Builder].
 */
class ChooserParams private constructor(builder: Builder) {
    val mediaType: Int = builder.mediaType
    val selectMode: Int = builder.selectMode
    val displayMode: Int = builder.displayMode
    val enterType: Int = builder.enterType
    val titleBarText: String? = builder.titleBarText
    val maxSelectCount: Int = builder.maxSelectCount
    val minSelectCount: Int = builder.minSelectCount
    val limitNum: Int = builder.limitNum
    val isClearSelections: Boolean = builder.clearSelections
    val pageSource: Int = builder.pageSource
    val callback: ChooserCallback? = builder.callback
    val isNeedCrop: Boolean = builder.needCrop
    private val canBack: Boolean = builder.canBack

    fun canBack(): Boolean = canBack

    class Builder {
        internal var mediaType = 0
        internal var selectMode = 0
        internal var displayMode = 0
        internal var enterType = 0
        internal var titleBarText: String? = null
        /**
         * Max, min and limit all default to one and are stored exactly as given; nothing here
         * checks that min is not above max.
         */
        internal var maxSelectCount = 1
        internal var minSelectCount = 1
        internal var limitNum = 1
        /**
         * Selections are cleared by default, and no builder setter changes this.
         */
        internal var clearSelections = true
        internal var pageSource = 0
        internal var canBack = false
        internal var callback: ChooserCallback? = null
        internal var needCrop = false

        fun setMaxNum(maxNum: Int) = apply { maxSelectCount = maxNum }

        fun setMinNum(minNum: Int) = apply { minSelectCount = minNum }

        fun setLimitNum(limitNum: Int) = apply { this.limitNum = limitNum }

        /** The camera opens at once instead of the album (enter type 1). */
        fun setCameraType(camera: Boolean) = apply { enterType = if (camera) 1 else 0 }

        fun setMediaType(mediaType: Int) = apply { this.mediaType = mediaType }

        fun setShowStyle(displayMode: Int) = apply { this.displayMode = displayMode }

        fun setNeedCrop(needCrop: Boolean) = apply { this.needCrop = needCrop }

        fun setPageSource(pageSource: Int) = apply { this.pageSource = pageSource }

        /**
         * setCallback and setSuccessAction write the same field, so whichever is called last wins.
         */
        fun setCallback(callback: ChooserCallback) = apply { this.callback = callback }

        fun setSuccessAction(action: (MutableList<IChooserModel>) -> Unit) = apply {
            // Wraps the lambda in a ChooserCallback that passes the list on unchanged.
            callback = ChooserCallback { action(it) }
        }

        fun build() = ChooserParams(this)
    }
}
