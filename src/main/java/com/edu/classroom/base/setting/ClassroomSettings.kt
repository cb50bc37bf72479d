/*
 * Holds four Boolean-returning lambdas copied from a Builder when the settings are built, and the
 * private constructor makes Builder.build the only way to get one. Defaults are websocket channel
 * on, and room config, player options and bridge auth off.
 */
package com.edu.classroom.base.setting

import com.edu.classroom.base.config.ClassroomConfigDsl

/**
 * Switches the host app sets when it configures the classroom (ClassroomConfig.configureSettings);
 * each is read when it is needed, so a host may back it with a value that changes.
 */
class ClassroomSettings private constructor(builder: Builder) {
    /** Whether the websocket channel is used besides polling. */
    val wsChannelEnabled: () -> Boolean = builder.wsChannelEnabled

    /** Whether a room's custom config is fetched when entering. */
    val configEnabled: () -> Boolean = builder.configEnabled

    /** Whether the class video player takes the player options. */
    val playerOptionEnabled: () -> Boolean = builder.playerOptionEnabled

    /** Whether web pages' bridge calls are checked against the page auth config. */
    val enableBridgeAuth: () -> Boolean = builder.enableBridgeAuth

    /**
     * Each var may be reassigned before build, and the last value wins.
     */
    @ClassroomConfigDsl
    class Builder {
        var wsChannelEnabled: () -> Boolean = { true }
        var configEnabled: () -> Boolean = { false }
        var playerOptionEnabled: () -> Boolean = { false }
        var enableBridgeAuth: () -> Boolean = { false }

        /**
         * build copies the lambdas at that moment, so reassigning a builder var afterwards leaves
         * settings already built unchanged.
         */
        fun build() = ClassroomSettings(this)
    }
}
