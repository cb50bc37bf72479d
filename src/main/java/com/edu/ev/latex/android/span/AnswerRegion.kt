/*
 * Answer area that Gson reads from JSON by the SerializedName keys, plus mutable drawing fields
 * that are filled in later.
 */
package com.edu.ev.latex.android.span

import android.graphics.drawable.Drawable
import com.edu.ev.latex.android.data.AnswerDataType
import com.google.gson.annotations.SerializedName

data class AnswerRegion(
    @SerializedName("id")
    val id: String,
    @SerializedName("uId")
    val uId: Long,
    @SerializedName("type")
    val type: Int,
    @SerializedName("region")
    val region: Region2,
) {

    /**
     * Fields in the class body are left out of data-class equals, hashCode and copy, so two
     * regions with different drawing data can still compare equal.
     */
    var dataType: AnswerDataType? = null

    /**
     * 绘制的数据
     */
    var drawable: Drawable? = null

    /**
     * 文字
     */
    var text: String? = null

    /**
     * 分值
     */
    var score: Int? = null

    /**
     * 绘制数据的缩放比例
     */
    var scale: Float? = null
}
