package com.edu.ev.latex.android.data

import java.io.Serializable

//"options": [
//  {
//    "option_id": 1,
//    "option_values": [
//      {
//        "key": "1",
//        "value": "A",
//      }
//    ]
//  }
//],
data class Option(
    val option_id: Int,
    val option_values: List<OptionValue>? = null
) : Serializable
