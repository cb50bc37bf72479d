/*
 * Looks up offline resources for a page url; null means none exist.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.cocos

/**
 * Maps a Cocos page url to the local path of its offline resources, or null when there is none.
 */
interface CocosResourceResolver {
    fun resolveResourcePath(url: String): String?
}
