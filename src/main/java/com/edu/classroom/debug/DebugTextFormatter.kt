/*
 * Builds multi-line debug text for an RTC classroom panel from nested maps of string metrics, one
 * block per map entry. Each block pairs localized labels with values looked up by short keys,
 * showing "--" when a key is missing. Numeric codes become localized words through formatQuality
 * and the two switch-state helpers. Builders that end every block with appendLine pass the result
 * through replaceLastLineSeparator, so the text has no trailing separator. A null input map yields
 * an empty string.
 */
@file:JvmName("DebugTextFormatter")

package com.edu.classroom.debug

import android.content.Context
import android.os.Build
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.rtc.api.entity.ClientRole

/**
 * This is the separator that replaceLastLineSeparator searches for: from KitKat on it is the
 * platform value, and before that a fixed CRLF pair.
 */
private val lineSeparator: String =
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
    System.lineSeparator()
  } else {
    "\r\n"
  }

/**
 * Labels a uid by comparing it with the current account's user id and with tid. Because tid
 * defaults to empty, callers that omit it can only get the self label or the bare uid.
 */
fun prefixUidWithLabel(
  context: Context?, originUid: String, tid: String = ""
): String {
  // The narrowest case is checked first: uid "42" that is both the current user and equal to tid
  // "42" gets the self-with-stream label, not the plain self label.
  return if (originUid == ClassroomConfig.requireConfig().accountInfo.userId.invoke()
    && tid.isNotEmpty() && tid == originUid
  ) {
    context?.getString(R.string.class_format_uid_self_with_stream_id) + originUid
  } else if (originUid == ClassroomConfig.requireConfig().accountInfo.userId.invoke()) {
    context?.getString(R.string.class_format_uid_self) + originUid
  } else if (tid.isNotEmpty() && tid == originUid) {
    context?.getString(R.string.class_format_uid_him_with_stream_id) + originUid
  } else {
    originUid
  }
}

/**
 * Each entry adds two lines: the states from "MA" and "MV" shown inverted, then the states from
 * "EA" and "EV" shown directly. A missing key passes "--", which the switch helpers return
 * unchanged.
 */
fun formatAudioInfo(context: Context?, audioInfo: Map<String, Map<String, String>>?): String {
  if (null == audioInfo) {
    return ""
  }

  return StringBuilder().apply {
    audioInfo.entries.forEach { entry ->
      append(context?.getString(R.string.class_audio_mg))
      append(formatInvertedSwitchState(context, entry.value["MA"] ?: "--"))
      append(" ")
      append(context?.getString(R.string.class_video_mg))
      append(formatInvertedSwitchState(context, entry.value["MV"] ?: "--"))
      appendLine()
      append(context?.getString(R.string.class_audio_en))
      append(formatSwitchState(context, entry.value["EA"] ?: "--"))
      append(" ")
      append(context?.getString(R.string.class_video_en))
      append(formatSwitchState(context, entry.value["EV"] ?: "--"))
    }
  }.toString()
}

/**
 * Each entry adds three lines: "W*H" and "F", then "AB" and "VB", then the quality codes from "T"
 * and "R". Missing metrics show "--", while a missing quality code maps to the generic quality
 * string.
 */
fun formatVideoInfo(context: Context?, videoInfo: Map<String, Map<String, String>>?): String {
  if (null == videoInfo) {
    return ""
  }

  return StringBuilder().apply {
    videoInfo.entries.forEach { entry ->
      append(context?.getString(R.string.class_resolution),
          entry.value["W*H"] ?: "--",
          " ",
          context?.getString(R.string.class_fps),
          entry.value["F"] ?: "--")
      appendLine()
      append(context?.getString(R.string.class_audio_metric),
          entry.value["AB"] ?: "--",
          " ",
          context?.getString(R.string.class_video_metric),
          entry.value["VB"] ?: "--")
      appendLine()
      append(context?.getString(R.string.class_net_local),
          formatQuality(context,entry.value["T"]),
          " ",
          context?.getString(R.string.class_rx_quality),
          formatQuality(context,entry.value["R"]))
    }
  }.toString()
}

/**
 * Builds the same three lines as formatVideoInfo, preceded by the map key and followed by an
 * inverted-switch line for "A" and "V". Every block ends with appendLine, so the final separator
 * is stripped before returning.
 */
fun formatStreamInfo(context: Context?, streamInfo: Map<String, Map<String, String>>?): String {
  if (null == streamInfo) {
    return ""
  }

  return StringBuilder().apply {
    streamInfo.entries.forEach { entry ->
      append(context?.getString(R.string.class_stream_id), entry.key ?: "")
      appendLine()
      append(context?.getString(R.string.class_resolution),
          entry.value["W*H"] ?: "--",
          " ",
          context?.getString(R.string.class_fps),
          entry.value["F"] ?: "--")
      appendLine()
      append(context?.getString(R.string.class_audio_metric),
          entry.value["AB"] ?: "--",
          " ",
          context?.getString(R.string.class_video_metric),
          entry.value["VB"] ?: "--")
      appendLine()
      append(context?.getString(R.string.class_net_local),
          formatQuality(context,entry.value["T"]),
          " ",
          context?.getString(R.string.class_rx_quality),
          formatQuality(context,entry.value["R"]))
      appendLine()
      append(context?.getString(R.string.class_audio_mg),
          formatInvertedSwitchState(context, entry.value["A"] ?: "--"),
          " ",
          context?.getString(R.string.class_video_mg),
          formatInvertedSwitchState(context, entry.value["V"] ?: "--"))
      appendLine()
    }
  }.replaceLastLineSeparator()
}

/**
 * Writes one line per entry with a non-empty key, so entries keyed by "" are skipped, and a null
 * map gives an empty string. Roles other than the two listed fall back to the generic quality
 * string.
 */
fun formatClientRoles(
  context: Context?,
  clientRoles: Map<String, ClientRole>?
): String {
  return StringBuilder().apply {
    clientRoles?.forEach { entry ->
      if (entry.key.isNotEmpty()) {
        append(
            when (entry.value) {
              ClientRole.CLIENT_ROLE_BROADCASTER -> {
                context?.getString(R.string.class_broadcaster)
              }
              ClientRole.CLIENT_ROLE_AUDIENCE_SILENT -> {
                context?.getString(R.string.class_audience_silent)
              }

              else -> context?.getString(R.string.class_room_quality)
            }
        )
        appendLine()
      }
    }
  }.replaceLastLineSeparator()
}


/**
 * Maps codes "0" to "5" to their own strings and anything else, including null, to the generic
 * string. The context must be non-null, because the !! throws otherwise.
 */
fun formatQuality(context: Context?, quality: String?): String = context?.getString(
    when (quality) {
      "0" -> R.string.class_room_quality_0
      "1" -> R.string.class_room_quality_1
      "2" -> R.string.class_room_quality_2
      "3" -> R.string.class_room_quality_3
      "4" -> R.string.class_room_quality_4
      "5" -> R.string.class_room_quality_5
      else -> R.string.class_room_quality
    }
)!!


// "1" is shown as open, "0" as closed; any other value is returned unchanged.
fun formatSwitchState(context: Context?, string: String): String = when (string) {
  "0" -> context?.getString(R.string.class_room_quality_close)!!
  "1" -> context?.getString(R.string.class_room_quality_open)!!
  else -> string
}

// "0" is shown as open, "1" as closed; any other value is returned unchanged.
fun formatInvertedSwitchState(context: Context?, string: String): String = when (string) {
  "0" -> context?.getString(R.string.class_room_quality_open)!!
  "1" -> context?.getString(R.string.class_room_quality_close)!!
  else -> string
}

// Removes the last line separator, if there is one.
fun StringBuilder.replaceLastLineSeparator(): String {
  // An empty builder is returned as "" without searching.
  if (this.isEmpty()) {
    return this.toString()
  }

  val lineSeparatorLength = lineSeparator.length
  // Only the last occurrence is removed, so "a\nb\n" becomes "a\nb" while inner separators stay;
  // when there is no match, the text is returned as is.
  val index = this.lastIndexOf(lineSeparator)
  return if (-1 == index) {
    this.toString()
  } else {
    // replace edits this builder in place before it is converted.
    this.replace(index, index + lineSeparatorLength, "").toString()
  }
}
