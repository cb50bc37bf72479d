/*
 * Wraps one URL string so that Image can hold lists of them.
 */
package com.bytedance.ep.m_homework.model

import java.io.Serializable

data class ImageUrl(
        var url: String? = ""
) : Serializable
