/*
 * Theme settings that Gson reads from JSON: an id and a list of logo URLs.
 */
package com.edu.classroom.ui.framework.config

import com.google.gson.annotations.SerializedName

data class Theme(
    @SerializedName("id") var id: String,
    @SerializedName("logo_urls") var logoUrls: List<String>,
)
