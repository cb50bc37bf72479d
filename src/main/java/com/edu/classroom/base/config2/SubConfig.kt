/*
 * Gson maps the JSON key flag to an Int; @Keep keeps the class when the code is shrunk.
 */
package com.edu.classroom.base.config2

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class SubConfig(@SerializedName("flag") val flag: Int)
