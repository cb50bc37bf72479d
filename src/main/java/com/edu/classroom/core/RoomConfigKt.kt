/*
 * Offers DSL-style construction: the block configures a fresh Builder, then build() validates it.
 */
package com.edu.classroom.core

fun buildRoomConfig(block: RoomConfig.Builder.() -> Unit): RoomConfig =
    RoomConfig.Builder().apply(block).build()
