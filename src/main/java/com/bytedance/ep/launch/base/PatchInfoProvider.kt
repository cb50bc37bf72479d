/*
 * Reports a patch version, a nullable patch info list, a user id and whether a patch is applied.
 */
package com.bytedance.ep.launch.base

interface PatchInfoProvider {

    fun getPatchVersion(): String

    fun getPatchInfo(): List<String>?

    fun getUserId(): Long

    fun isPatchApplied(): Boolean
}
