/*
 * Extension functions that record per-user quality readings on an RtcUserEntity as a map from a
 * user key to an inner map of short string codes. Each function reads qualityInfo, creating the
 * outer map when it is null, then updates the inner map for the key in place or creates and
 * inserts one. It then assigns the outer map back to qualityInfo so that a newly created map gets
 * stored. Stats and remote mute states are keyed by the uid parameter, while local mute and enable
 * states go under the fixed key "Local".
 */
package com.edu.classroom.rtc.manager

import com.edu.classroom.compat.IClassroomOnerEngineHandler
import com.edu.classroom.rtc.api.RtcUserEntity

// qualityInfo相关

fun RtcUserEntity.notifyLocalAudioStatsChanged(uid: String, stats: IClassroomOnerEngineHandler.LocalAudioStats) {
    // When qualityInfo is null, a new empty map is used, and the final assignment stores it.
    val curAudioStats = qualityInfo ?: mutableMapOf()

    // apply returns the inner map itself, so the elvis branch runs only when the uid has no entry
    // yet. An existing entry keeps its other codes, such as video or network ones, and only AB is
    // overwritten.
    curAudioStats[uid]?.apply {
        // 上行音频码率
        this["AB"] = stats.sendKBitrate.toString()
    } ?: mutableMapOf<String, String>().apply {
        this["AB"] = stats.sendKBitrate.toString()
        curAudioStats[uid] = this
    }
    qualityInfo = curAudioStats
}

/**
 * Width and height come from the parameters rather than from stats; for example, 640 and 360
 * produce "640*360".
 */
fun RtcUserEntity.notifyLocalVideoStatsChanged(uid: String, stats: IClassroomOnerEngineHandler.LocalVideoStats, width: Int, height: Int) {
    val curVideoStats = qualityInfo ?: mutableMapOf()
    curVideoStats[uid]?.apply {
        this["W*H"] = "${width}*${height}"
        this["VB"] = stats.sentKBitrate.toString()
        this["F"] = stats.sentFrameRate.toString()
    } ?: mutableMapOf<String, String>().apply {
        this["W*H"] = "${width}*${height}"
        this["VB"] = stats.sentKBitrate.toString()
        this["F"] = stats.sentFrameRate.toString()
        curVideoStats[uid] = this
    }

    qualityInfo = curVideoStats
}

/**
 * This writes the same W*H, VB and F codes as the local video function, so for one uid whichever
 * call ran last wins.
 */
fun RtcUserEntity.notifyRemoteVideoStatsChanged(uid: String, stats: IClassroomOnerEngineHandler.RemoteVideoStats) {
    // 接收视频分辨率
    // 接收视频码率
    // 接收视频帧率

    val curVideoStats = qualityInfo ?: mutableMapOf()
    curVideoStats[uid]?.apply {
        this["W*H"] = "${stats.width}*${stats.height}"
        this["VB"] = stats.receivedKBitrate.toString()
        this["F"] = stats.decoderOutputFrameRate.toString()
    } ?: mutableMapOf<String, String>().apply {
        this["W*H"] = "${stats.width}*${stats.height}"
        this["VB"] = stats.receivedKBitrate.toString()
        this["F"] = stats.decoderOutputFrameRate.toString()
        curVideoStats[uid] = this
    }

    qualityInfo = curVideoStats
}

fun RtcUserEntity.notifyRemoteAudioStatsChanged(uid: String, stats: IClassroomOnerEngineHandler.RemoteAudioStats) {
    // When stats carry no uid, the function returns without touching qualityInfo. The entry is
    // still keyed by the uid parameter, not by stats.uid.
    stats.uid ?: return
    // Local and remote audio both write AB, so for the same uid the latest reading replaces the
    // earlier one.
    val curAudioStats = qualityInfo ?: mutableMapOf()

    curAudioStats[uid]?.apply {
        // 接收音频码率
        this["AB"] = stats.receivedKBitrate.toString()
    } ?: mutableMapOf<String, String>().apply {
        this["AB"] = stats.receivedKBitrate.toString()
        curAudioStats[uid] = this
    }
    qualityInfo = curAudioStats
}

/**
 * Both qualities are stored as their raw integers turned into strings, for example 2 becomes "2".
 */
fun RtcUserEntity.notifyNetworkQualityChanged(uid: String, txQuality: Int, rxQuality: Int) {
    // 网络质量 变化
    val curNetworkStats = qualityInfo ?: mutableMapOf()

    curNetworkStats[uid]?.apply {
        this["T"] = txQuality.toString()
        this["R"] = rxQuality.toString()
    } ?: mutableMapOf<String, String>().apply {
        this["T"] = txQuality.toString()
        this["R"] = rxQuality.toString()
        curNetworkStats[uid] = this
    }
    qualityInfo = curNetworkStats
}

/**
 * A muted flag of true writes "1" and false writes "0", under the shared "Local" entry.
 */
fun RtcUserEntity.notifyLocalMuteAudioChanged(muted: Boolean) {
    val curNetworkStats = qualityInfo ?: mutableMapOf()

    curNetworkStats["Local"]?.apply {
        // 本地音频静音状态
        this["MA"] = if (!muted) "0" else "1"
    } ?: mutableMapOf<String, String>().apply {
        this["MA"] = if (!muted) "0" else "1"
        curNetworkStats["Local"] = this
    }
    qualityInfo = curNetworkStats
}

fun RtcUserEntity.notifyLocalMuteVideoChanged(muted: Boolean) {
    val curNetworkStats = qualityInfo ?: mutableMapOf()

    curNetworkStats["Local"]?.apply {
        // 本地视频静音状态
        this["MV"] = if (!muted) "0" else "1"
    } ?: mutableMapOf<String, String>().apply {
        this["MV"] = if (!muted) "0" else "1"
        curNetworkStats["Local"] = this
    }

    qualityInfo = curNetworkStats
}

/**
 * Remote audio mute is stored under the user's uid as A, next to that user's stats codes.
 */
fun RtcUserEntity.notifyRemoteAudioMuteChanged(uid: String, muted: Boolean) {
    val curNetworkStats = qualityInfo ?: mutableMapOf()
    curNetworkStats[uid]?.apply {
        // 音频订阅状态
        this["A"] = if (!muted) "0" else "1"
    } ?: mutableMapOf<String, String>().apply {
        this["A"] = if (!muted) "0" else "1"
        curNetworkStats[uid] = this
    }
    qualityInfo = curNetworkStats
}

/**
 * Remote video mute is stored as V; for example, muted=false writes "0".
 */
fun RtcUserEntity.notifyRemoteVideoMuteChanged(uid: String, muted: Boolean) {
    val curNetworkStats = qualityInfo ?: mutableMapOf()
    curNetworkStats[uid]?.apply {
        // 视频订阅状态
        this["V"] = if (!muted) "0" else "1"
    } ?: mutableMapOf<String, String>().apply {
        this["V"] = if (!muted) "0" else "1"
        curNetworkStats[uid] = this
    }
    qualityInfo = curNetworkStats
}

/**
 * Here "1" means enabled, which is the opposite sense of MA, where "1" means muted.
 */
fun RtcUserEntity.notifyLocalEnableAudioChanged(enabled: Boolean) {
    val curNetworkStats = qualityInfo ?: mutableMapOf()

    curNetworkStats["Local"]?.apply {
        // 音频是否有效
        this["EA"] = if (!enabled) "0" else "1"
    } ?: mutableMapOf<String, String>().apply {
        this["EA"] = if (!enabled) "0" else "1"
        curNetworkStats["Local"] = this
    }
    qualityInfo = curNetworkStats
}

/**
 * EV is written into the same "Local" entry as MA, MV and EA, leaving those codes intact.
 */
fun RtcUserEntity.notifyLocalEnableVideoChanged(enabled: Boolean) {
    val curNetworkStats = qualityInfo ?: mutableMapOf()

    curNetworkStats["Local"]?.apply {
        // 视频是否有效
        this["EV"] = if (!enabled) "0" else "1"
    } ?: mutableMapOf<String, String>().apply {
        this["EV"] = if (!enabled) "0" else "1"
        curNetworkStats["Local"] = this
    }

    qualityInfo = curNetworkStats
}
