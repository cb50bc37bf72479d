/*
 * Pairs a rank with an image, and Gson uses the property names as keys.
 */
package com.bytedance.ep.m_homework.model

import java.io.Serializable

data class RankImage(
    var rank: Int = 0,
    var image: com.bytedance.ep.m_homework.model.Image? = null,
) : Serializable
