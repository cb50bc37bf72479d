/*
 * Gson fills name from the "name" key, and it stays null when absent. The class implements
 * Serializable.
 */
package com.bytedance.ep.basemodel.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A user as the API returns it inside lessons, papers and rooms.
 */
class EPUser : Serializable {
    @SerializedName("name")
    var name: String? = null
}
