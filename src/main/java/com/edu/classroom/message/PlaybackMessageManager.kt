/*
 * Loads recorded-class messages for playback and keeps the message repository in step with the
 * player. handleMessage registers this object as a player observer and builds the chat and board
 * block descriptors. It then starts the repository with the teacher video start time, the room and
 * self message urls, and those blocks. Player callbacks drive the repo from then on: status
 * changes update its position, completion resets it, and seeks trigger a prefetch. flush releases
 * the repo, removes the observer and releases the session.
 */
package com.edu.classroom.message

import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.player.PlayerException
import com.edu.classroom.message.repo.PlaybackMessageRepo
import com.edu.classroom.message.repo.block.BoardInfoBlock
import com.edu.classroom.message.repo.block.ChatInfoBlock
import com.edu.classroom.playback.PlaybackListener
import com.edu.classroom.playback.PlaybackObserverRegistry
import com.edu.classroom.room.RoomLifecycleObserver
import com.edu.classroom.room.module.PlaybackRoomInfo
import com.edu.classroom.room.module.RoomModuleInfo
import io.reactivex.Completable
import javax.inject.Inject

/**
 * 点播消息加载管理器，加载聊天、画板和课堂消息，并同步播放器位置信息
 */

@ClassroomScope
internal class PlaybackMessageManager @Inject constructor(
    val dispatcher: MessageSession,
    private val messageRepo: PlaybackMessageRepo
) : SessionProvider, PlaybackListener, RoomLifecycleObserver {
    override fun getSession(): MessageSession = dispatcher

    /**
     * This field is injected after construction, so handleMessage and flush depend on injection
     * having already happened.
     */
    @Inject
    lateinit var syncPlayStatusManager: PlaybackObserverRegistry

    override fun onPrepared() {
    }

    override fun onLoadingChanged(loading: Boolean) {
    }

    override fun onPause() {
    }

    override fun onStatusChanged(status: Int) {
        // The player status value is passed to the repo as its position, unchanged.
        messageRepo.updatePosition(status)
    }

    override fun onSpeedChanged(speed: Float) {
    }

    override fun onError(error: PlayerException) {
    }

    override fun onComplete() {
        messageRepo.reset()
    }

    override fun handleMessage(result: RoomModuleInfo): Completable {
        syncPlayStatusManager.addObserver(this)
        // The cast throws ClassCastException for any other RoomModuleInfo type.
        val info = result as PlaybackRoomInfo
        val startTime = info.teacherVideoInfo.start_time
        val roomMessageUrl = info.roomMessageUrl
        val selfMessageUrl = info.selfMessageUrl
        val chatLinkPrefix = info.chatInfo.link_prefix
        val boardLinkPrefix = info.boardInfo.link_prefix
        val chatBlocks = info.chatInfo.blocks.map {
            // Each block url is plain concatenation with no separator added; for example, prefix
            // "p/" and key "k1" give "p/k1".
            ChatInfoBlock(chatLinkPrefix + it.block_key, it.start_time, it.end_time)
        }
        val boardBlocks = info.boardInfo.blocks.map {
            BoardInfoBlock(boardLinkPrefix + it.block_key, it.start_time, it.end_time)
        }

        return messageRepo
            .startPlayback(
                startTime,
                roomMessageUrl,
                selfMessageUrl,
                chatBlocks,
                boardBlocks
            )
            .doOnComplete(OnInitCompleteAction)
            .doOnError(InitFailConsumer)
    }

    override fun flush(): Completable {
        messageRepo.release()
        syncPlayStatusManager.removeObserver(this)
        dispatcher.release()
        return Completable.complete()
    }

    override fun onProgressUpdate(isSeek: Boolean, position: Long) {
        // Ordinary progress ticks are ignored, so only seeks reach the repo.
        if (!isSeek) return
        // The seek result is discarded; a failed seek is only logged.
        messageRepo.seekTo(position).subscribe({}, { MessageLogger.e("seek prefetch error", it) })
    }
}
