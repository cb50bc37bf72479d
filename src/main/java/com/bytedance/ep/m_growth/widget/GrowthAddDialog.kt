/*
 * Shows a dialog announcing gained growth points. Callers configure it only through the nested
 * Builder, which copies its values into the fragment's private fields. When the view is created,
 * getLayoutResId picks a horizontal or vertical layout from orientationMode. initContentView then
 * fills in the title, hint, button text, icon and a digit image capped at 9. Tapping confirm plays
 * a sound only when the count is positive, runs the optional action, and then dismisses the
 * dialog.
 */
package com.bytedance.ep.m_growth.widget

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import com.bytedance.ep.basebusiness.fragment.dialog.ImmersionDialogFragment
import com.bytedance.ep.m_growth.GrowthSystem
import com.bytedance.ep.m_growth.R
import com.bytedance.ep.m_growth.sound.SoundPlayer
import com.bytedance.ep.uikit.base.UiUtils
import kotlin.math.min

class GrowthAddDialog : ImmersionDialogFragment() {
    /**
     * A count of 0 or less shows no gain, so the confirm sound is skipped.
     */
    private var growthCount = 0
    private var dialogTitle: String = ""
    private var dialogHint: String = ""
    private var confirmBtnText: String = ""
    @DrawableRes
    private var iconDrawable: Int = R.drawable.growth_default_icon
    /**
     * A value of 0 selects the horizontal layout, and any other value, including the default 1,
     * selects the vertical one.
     */
    private var orientationMode: Int = 1
    private var confirmAction: (() -> Unit)? = null
    @RawRes
    private var soundRes: Int? = null
    @RawRes
    private var confirmSoundRes: Int? = null

    /**
     * Text that is empty or only whitespace falls back to the growth_confirm_text string resource.
     */
    private fun getConfirmBtnText() = if (confirmBtnText.isBlank()) {
        getString(R.string.growth_confirm_text)
    } else {
        confirmBtnText
    }

    private fun getDialogHint() =
            if (dialogHint.isBlank()) {
                getString(R.string.growth_def_hint)
            } else {
                dialogHint
            }

    private fun hasGrowthPoint() = growthCount > 0

    override fun getLayoutResId(): Int {
        return if (orientationMode == 0) R.layout.growth_dialog_add_horizontal else R.layout.growth_dialog_add_vertical
    }

    override fun initContentView(parent: FrameLayout) {
        // These are set here rather than through the Builder, so every dialog gets the same sound
        // resources.
        soundRes = R.raw.growth_add_sound
        confirmSoundRes = R.raw.growth_confirm_sound
        parent.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // the confirm sound only plays when points were actually gained
            confirmSoundRes?.let {
                if (hasGrowthPoint()) {
                    SoundPlayer.getInstance().play(it)
                }
            }
            // The action runs before dismiss, while the fragment is still attached.
            confirmAction?.invoke()
            dismiss()
        }
        parent.findViewById<TextView>(R.id.tv_title).text = dialogTitle
        parent.findViewById<TextView>(R.id.tv_hint).text = getDialogHint()
        parent.findViewById<TextView>(R.id.tv_confirm).text = getConfirmBtnText()
        parent.findViewById<ImageView>(R.id.iv_icon).setImageDrawable(
                UiUtils.getDrawable(requireContext(), iconDrawable)
        )
        // The count is capped at 9, so 12 becomes 9 and only a single-digit image is requested. If
        // no drawable comes back, the image view keeps whatever its layout set.
        GrowthSystem.getNumberDrawableRes(
            min(
                growthCount,
                9
            )
        )?.let {
            parent.findViewById<ImageView>(R.id.iv_growth_count).setImageResource(it)
        }
    }

    override fun onShow() {
        super.onShow()

    }

    /**
     * Each setter given null falls back to the dialog's own default: 0, an empty string, the
     * default icon or orientation 1.
     */
    class Builder {
        private var growthCount = 0
        private var dialogTitle: String = ""
        private var dialogHint: String = ""
        private var confirmBtnText: String = ""
        @DrawableRes
        private var iconDrawable: Int = R.drawable.growth_default_icon
        private var orientationMode: Int = 1
        private var confirmAction: (() -> Unit)? = null

        fun setGrowthCount(growthCount: Int?): Builder {
            this.growthCount = growthCount ?: 0
            return this
        }

        fun setDialogTitle(dialogTitle: String?): Builder {
            this.dialogTitle = dialogTitle.orEmpty()
            return this
        }

        fun setDialogHint(dialogHint: String?): Builder {
            this.dialogHint = dialogHint.orEmpty()
            return this
        }

        fun setConfirmBtnText(confirmBtnText: String?): Builder {
            this.confirmBtnText = confirmBtnText.orEmpty()
            return this
        }

        fun setIconDrawable(@DrawableRes iconDrawable: Int?): Builder {
            this.iconDrawable = iconDrawable ?: R.drawable.growth_default_icon
            return this
        }

        fun setOrientationMode(orientationMode: Int?): Builder {
            this.orientationMode = orientationMode ?: 1
            return this
        }

        fun setConfirmAction(action: (() -> Unit)?): Builder {
            confirmAction = action
            return this
        }

        /**
         * The values are assigned as plain properties on a new instance, not stored as fragment
         * arguments.
         */
        fun build(): GrowthAddDialog {
            return GrowthAddDialog().apply {
                this@apply.growthCount = this@Builder.growthCount
                this@apply.dialogTitle = this@Builder.dialogTitle
                this@apply.dialogHint = this@Builder.dialogHint
                this@apply.confirmBtnText = this@Builder.confirmBtnText
                this@apply.iconDrawable = this@Builder.iconDrawable
                this@apply.orientationMode = this@Builder.orientationMode
                this@apply.confirmAction = this@Builder.confirmAction
            }
        }
    }
}
