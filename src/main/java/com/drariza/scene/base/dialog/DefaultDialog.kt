/*
 * Adapts a DialogDelegate.DialogBuilder into a SceneDialog. createFragment copies the title,
 * description, button texts, colors and listeners onto a SceneDialog.Builder. It then builds the
 * dialog and keeps it so getTitleView and dismiss can reach it later. Button listeners and the
 * show and hide callbacks receive this DefaultDialog rather than the fragment.
 */
package com.drariza.scene.base.dialog

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.edu.classroom.ui.framework.theme.ThemedContext

/**
 * 通用的默认弹框样式
 */
internal class DefaultDialog : DialogDelegate {

    private var sceneDialog: SceneDialog? = null
    override fun createFragment(builder: DialogDelegate.DialogBuilder, themedContext: ThemedContext?): DialogFragment {
        var sceneBuilder = SceneDialog.Builder(builder.context, null)
        builder.title?.let {
            sceneBuilder.setTitle(it)
        }
        builder.description?.let {
            sceneBuilder.setDescription(it)
        }
        val leftText = builder.leftText
        val rightText = builder.rightText
        // Which texts are set picks the layout: left "OK" with right null gives one button
        // labelled OK that uses the left listener and left color, and with neither text set no
        // button is added.
        if (leftText != null && rightText != null) { // 显示双按钮弹框
            sceneBuilder.setTwoButtons(leftText, leftBtnCallback(builder), rightText, rightBtnCallback(builder))
            builder.leftColor?.let {
                sceneBuilder.setLeftBtnTextColor(it)
            }
            builder.rightColor?.let {
                sceneBuilder.setRightBtnTextColor(it)
            }
        }else if(leftText != null){// 显示单按钮弹框
            sceneBuilder.setSingleButton(leftText, leftBtnCallback(builder))
            builder.leftColor?.let {
                sceneBuilder.setSingleBtnTextColor(it)
            }
        } else if(rightText != null){// 显示单按钮弹框
            sceneBuilder.setSingleButton(rightText, rightBtnCallback(builder))
            builder.rightColor?.let {
                sceneBuilder.setSingleBtnTextColor(it)
            }
        }
        sceneBuilder.setOnShownAndHiddenCallbacks( onHidden = {
            builder.callback?.onDismiss(this@DefaultDialog)
        }, onShown = {
            builder.callback?.onShow(this@DefaultDialog)
        })
        sceneDialog = sceneBuilder.build()
        // Cancelable and back-press settings are applied to the built fragment, not to the
        // builder.
        sceneDialog?.isCancelable = builder.cancelable
        sceneDialog?.setEnableBackPress(builder.canceledOnTouchOutside)
        return sceneDialog!!
    }

    /**
     * Returns null when no left listener is set, otherwise a lambda that passes this DefaultDialog
     * to that listener.
     */
    private fun leftBtnCallback(builder: DialogDelegate.DialogBuilder): (() -> Unit)? {
        return if (builder.leftListener == null) {
            null
        } else {
            {
                builder.leftListener?.onClick(this@DefaultDialog)
            }
        }
    }

    private fun rightBtnCallback(builder: DialogDelegate.DialogBuilder): (() -> Unit)? {
        return if (builder.rightListener == null) {
            null
        } else {
            {
                builder.rightListener?.onClick(this@DefaultDialog)
            }
        }
    }

    /**
     * Returns null until createFragment has run.
     */
    override fun getTitleView(): TextView? {
        return sceneDialog?.descriptionTv
    }


    override fun dismiss() {
        // Does nothing before createFragment has run; state loss is allowed so this can run after
        // the host has saved its state.
        sceneDialog?.dismissAllowingStateLoss()
    }

}
