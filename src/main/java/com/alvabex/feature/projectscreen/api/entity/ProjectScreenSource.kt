/*
 * Describes a source to project by id, URL and start position; the shorter constructors default
 * the id to the URL and the position to 0.
 */
package com.alvabex.feature.projectscreen.api.entity

import android.os.Bundle

import java.io.Serializable

open class ProjectScreenSource(
    var id: String,
    val url: String,
    var startPosition: Long
) : Serializable {

    /**
     * Excluded from Java serialization, so the Bundle's contents are not carried across.
     */
    @Transient
    val extras: Bundle = Bundle()

    constructor(url: String) : this(url, url)

    constructor(id: String, url: String) : this(id, url, 0L)

    constructor(url: String, startPosition: Long) : this(url, url, startPosition)

    override fun toString(): String {
        return "ProjectScreenSource(url='$url', id='$id', startPosition=$startPosition, extras=$extras)"
    }
}
