/*
 * Config item that Gson deserializes: the JSON number template_id becomes layout, and theme is
 * optional.
 */
package com.edu.classroom.ui.framework.config

import com.edu.classroom.base.config2.ConfigItem
import com.google.gson.annotations.SerializedName

data class UiConfig(
    @SerializedName("template_id") val layout: Int,
    @SerializedName("theme") val theme: Theme?
) : ConfigItem
