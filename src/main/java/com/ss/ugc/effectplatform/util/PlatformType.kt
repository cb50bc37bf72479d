/*
 * Lists the three platform kinds: Android, iOS and PC.
 */
package com.ss.ugc.effectplatform.util

enum class PlatformType {
    ANDROID,
    IOS,
    PC
}
