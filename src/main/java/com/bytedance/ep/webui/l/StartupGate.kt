package com.bytedance.ep.webui.l

interface StartupGate {
    companion object {
        /**
         * Evaluated once when the companion loads, which also forces Holder to initialize.
         */
        val started: Boolean = begin()

        fun begin(): Boolean {
            // Referencing Holder makes sure it is initialized
            Holder
            return true
        }
    }

    object Holder {
    }
}
