/*
 * Holds the toast displayer, font provider and dialog delegate for the UI layer. Instances are
 * built through the nested Builder, which gives any member left unset a default. The companion
 * object keeps one shared instance. init must run before get: calling get first throws, and a
 * second init throws too.
 */
package com.drariza.scene.base

import com.drariza.scene.base.dialog.DefaultDialog
import com.drariza.scene.base.dialog.DialogDelegate
import com.drariza.scene.base.provider.DefaultProvider
import com.drariza.scene.base.provider.Provider
import com.drariza.scene.base.toast.AnimToastProvider
import com.drariza.scene.base.toast.ToastDisplayer

/**
 * Description:UI接口配置类
 */
class UiConfig private constructor(builder: Builder) {
    val toast: ToastDisplayer
    private val fontSupport: Provider
    private val dialog: DialogDelegate
    fun getDialog(): DialogDelegate {
        return dialog
    }

    class Builder {
        internal lateinit var toast: ToastDisplayer
        internal lateinit var fontSupport: Provider
        internal lateinit var dialog: DialogDelegate
        fun withToast(toast: ToastDisplayer): Builder {
            this.toast = toast
            return this
        }

        fun withDialog(dialog: DialogDelegate): Builder {
            this.dialog = dialog
            return this
        }

        /**
         * Gives each lateinit member that was never assigned its default. This ensures the init
         * block can read all three without an UninitializedPropertyAccessException.
         */
        fun build(): UiConfig {
            if (!this::toast.isInitialized) {
                toast = AnimToastProvider()
            }
            if (!this::fontSupport.isInitialized) {
                fontSupport = DefaultProvider()
            }
            if (!this::dialog.isInitialized) {
                dialog = DefaultDialog()
            }
            return UiConfig(this)
        }
    }

    init {
        toast = builder.toast
        fontSupport = builder.fontSupport
        dialog = builder.dialog
    }

    companion object {
        /**
         * Nothing resets this flag, so a registered config cannot be replaced later.
         */
        private var inited = false
        @JvmStatic
        fun init(config: UiConfig) {
            if (inited) {
                throw RuntimeException("UiConfig has inited")
            }
            inited = true
            instance = config
        }

        private var instance: UiConfig? = null
        @JvmStatic
        fun get(): UiConfig {
            if (!inited) {
                throw RuntimeException("Classroom has not inited")
            }
            // Not null at this point, because init stores a non-null config in the same call that
            // sets inited.
            return instance!!
        }
    }
}
