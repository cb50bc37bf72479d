/*
 * Runs the builder lambda, builds the config and installs it as the shared DoodleConfig instance.
 */
package com.edu.classroom.doodle.model

import android.content.Context

inline fun buildDoodleConfig(context: Context, block: DoodleConfig.Builder.() -> Unit) {
    val builder = DoodleConfig.Builder(context)
    builder.apply(block)
    DoodleConfig.setInstance(builder.build())
}
