/*
 * Pairs a rank with an img_uri. The Transient fields are skipped by Gson and Java serialization
 * and come back null afterwards.
 */
package com.bytedance.ep.m_homework.model

import com.bytedance.ep.i_chooser.IChooserModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RankImageUri(
    var rank: Int = 0,
    @SerializedName("img_uri")
    var imgUri: String? = "",
    @Transient
    var localImage: IChooserModel? = null,
    @Transient
    var image: Image? = null,
) : Serializable
