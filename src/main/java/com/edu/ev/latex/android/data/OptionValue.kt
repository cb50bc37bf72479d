/*
 * Serializable key and value pair, one entry in an Option's option_values list.
 */
package com.edu.ev.latex.android.data

import java.io.Serializable

data class OptionValue(
    val key: String,
    val value: String
) : Serializable
