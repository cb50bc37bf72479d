package com.edu.classroom.base.player

/**
 * The player was asked for something its state does not allow; errorState is that playback state.
 */
class VideoStateException(val errorState: Int) : Exception("player state $errorState does not allow this")
