/*
 * Maps a url to a file name by keeping the text after its last '/', and falls back to a temp name
 * built from time and a random number when the url is empty.
 */
package com.edu.classroom.courseware.api.imagepipeline.common

import com.edu.classroom.base.ntp.NtpClock
import kotlin.random.Random

/**
 * 将url映射为文件名，取最后一个'/'之后的部分。
 */
class UrlFileNameGenerator : UrlMapper {

  private fun generateTempName(): String {
    return "tmp_" + NtpClock.currentTimeMillis() + "_" + Random.nextLong()
  }

  override fun map(url: String): String {
    if (url.isEmpty()) {
      return generateTempName()
    }
    var startIndex: Int
    if (url.lastIndexOf('/').also { startIndex = it } < 0 || startIndex >= url.length) {
      // 未找到'/',直接使用url作为文件名
      return url
    }
    // 需要加1，丢弃'/'
    return url.substring(startIndex + 1)
  }
}
