/*
 * These helpers store a produce time under "produce_time" as a decimal string and read it back. A
 * missing map, a missing key or an unparsable value gives null.
 */
package com.edu.classroom.courseware.api.imagepipeline.listener

fun toProduceTimeMap(produceTime: Long): Map<String, String> {
  return mapOf(Pair("produce_time", produceTime.toString()))
}

fun getProduceTime(map: Map<String, String>?): Long? {
  try {
    return map?.get("produce_time")?.toLong()
  } catch (e: Exception) {
    return null
  }
}

fun putProduceTime(extra: MutableMap<String, String>, produceTime: Long): Map<String, String> {
  extra["produce_time"] = produceTime.toString()
  return extra
}
