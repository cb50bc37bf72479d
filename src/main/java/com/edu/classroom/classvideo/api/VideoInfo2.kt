/*
 * Pairs media data with the player field status, which may be null.
 */
package com.edu.classroom.classvideo.api

import edu.drariza.common.FsmField

data class VideoInfo2(val videoData: FSMMediaData, val playerStatus: FsmField.FieldStatus?)
