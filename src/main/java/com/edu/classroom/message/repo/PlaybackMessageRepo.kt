/*
 * Replays recorded classroom messages in step with video playback. startPlayback loads the saved
 * playback record or creates one, updates and saves it through the data source, then seeks to the
 * start position. seekTo sends messages from that point at once and starts a stream in which each
 * updatePosition call, paired with the previous one, fetches and sends the messages between them.
 * Session times are video positions in milliseconds added to videoStartRecordTs. release saves the
 * last position and stops the stream.
 */
package com.edu.classroom.message.repo

import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.message.MessageLogger
import com.edu.classroom.message.MessageSession
import com.edu.classroom.message.repo.block.BoardInfoBlock
import com.edu.classroom.message.repo.block.ChatInfoBlock
import com.edu.classroom.message.repo.dao.LastPlayRecord
import com.edu.classroom.message.repo.dao.PlaybackInfoDao
import com.edu.classroom.message.repo.datasource.PlaybackMessageDataSource
import com.edu.classroom.message.repo.entity.PlaybackInfoEntity
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotlin.properties.Delegates

class PlaybackMessageRepo @Inject constructor(
    private val roomId: String,
    private val userId: String,
    private val dispatcher: MessageSession,
    private val playbackInfoDao: PlaybackInfoDao,
    val dataSource: PlaybackMessageDataSource,
    private val startPositionOverride: Long
) {
    /**
     * Subscription to the position stream; seekTo replaces it and release disposes it.
     */
    internal lateinit var disposable: Disposable

    private val currentPosition: PublishSubject<Long> = PublishSubject.create()

    /**
     * Must be set by startPlayback before updatePosition or seekTo read it, otherwise
     * Delegates.notNull throws.
     */
    private var videoStartRecordTs: Long by Delegates.notNull()

    /**
     * -1 means no position has been set yet, so release skips saving a record.
     */
    private var playPosition = -1

    fun startPlayback(
        videoInfoStartRecordTs: Long,
        roomMessageUrl: String,
        selfMessageUrl: String?,
        chatInfoBlocks: List<ChatInfoBlock>,
        boardInfoBlocks: List<BoardInfoBlock>
    ): Completable {
        this.videoStartRecordTs = videoInfoStartRecordTs
        dataSource.cacheMessages(chatInfoBlocks, boardInfoBlocks)

        // When no saved record exists, a fresh entity built from the URLs is used, and a null
        // selfMessageUrl becomes an empty string.
        return playbackInfoDao.getPlaybackInfo(roomId, userId)
            .toSingle(PlaybackInfoEntity(roomId, userId, roomMessageUrl, selfMessageUrl ?: ""))
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { info ->
                this.playPosition = resolveStartPosition(info.lastPlayPosition)
                // Example: a saved position of 30000, no override and a start ts of 1000 give a
                // sessionTime of 31000.
                info.apply {
                    this.lastAccessTime = System.currentTimeMillis()
                    this.sessionTime = videoStartRecordTs + playPosition
                }
                // Both data source writes run concurrently. After that, the data source is
                // completed, the record is persisted if it was downloaded, and playback seeks to
                // the start position.
                Completable.mergeArray(dataSource.updatePlaybackInfo(info, roomMessageUrl),
                    dataSource.savePlaybackInfo(info, selfMessageUrl ?: ""))
                    .andThen(dataSource.onComplete())
                    .andThen(persistIfNeeded(info))
                    .andThen(seekTo(resolveStartPosition(info.lastPlayPosition).toLong()))
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun reset() {
        playPosition = 0
        seekTo(0)
            .subscribe({}, { MessageLogger.e("reset prefetch error", it) })
    }

    /**
     * Each call pushes an absolute session time, which the buffer in seekTo pairs with the
     * previous one.
     */
    fun updatePosition(position: Int) {
        playPosition = position
        val exactSessionTime = videoStartRecordTs + position
        currentPosition.onNext(exactSessionTime)
    }

    fun release() {
        // The record is saved asynchronously, and errors are only logged.
        if (playPosition >= 0) {
            playbackInfoDao.update(
                LastPlayRecord(
                    room_id = roomId,
                    user_id = userId,
                    last_play_position = playPosition
                )
            )
                .applySchedulers()
                .subscribe({}, { MessageLogger.e("save last play record error", it) })
        }
        if (this::disposable.isInitialized && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    fun seekTo(timestamp: Long): Completable {

        // The previous stream is disposed so that only one subscription dispatches messages at a
        // time.
        if (this::disposable.isInitialized && !disposable.isDisposed) {
            disposable.dispose()
        }
        MessageLogger.d("seekTo ts:$timestamp")
        // buffer(2, 1) yields overlapping pairs: session times 1000, 1500 and 1200 give
        // [1000,1500] and [1500,1200]. The filter drops the second pair, so a backward step
        // fetches nothing. The first pair needs two updatePosition calls after this subscription.
        disposable = currentPosition.buffer(2, 1)
            .doOnNext { MessageLogger.d("message position: [${it[0]}, ${it[1]}]") }
            .filter { it[0] < it[1] }
            .flatMapSingle { dataSource.fetchMessagesInRange(it[0], it[1]) }
            .flatMapIterable { it }
            .subscribe(
                {
                    dispatcher.send(it)
                }, {
                    MessageLogger.e("get message error", it)
                }
            )

        // messages of the first two seconds are always prefetched
        val offset = if (timestamp > 2000) {
            // Example: timestamp 500 becomes offset 2000, so with a start ts of 10000, messages
            // since 12000 are fetched. Timestamp 5000 gives 15000.
            timestamp
        } else {
            2000
        }
        val startSession = videoStartRecordTs + offset
        // Recorded so that release saves this position even if no updatePosition call follows.
        playPosition = timestamp.toInt()
        return dataSource.fetchMessagesSince(startSession)
            .doOnSuccess { msgs ->
                msgs.map {
                    dispatcher.send(it)
                }
            }
            .ignoreElement()
    }

    private fun persistIfNeeded(info: PlaybackInfoEntity): Completable {
        // Only records with at least one downloaded message file are written to the database.
        return if (info.selfMessageDownloaded || info.roomMessageDownloaded) {
            playbackInfoDao.insert(info)
        } else {
            Completable.complete()
        }
    }

    private fun resolveStartPosition(saved: Int): Int {
        // A positive override wins over the saved position; zero or a negative value falls back to
        // the saved one.
        return if (startPositionOverride > 0) {
            startPositionOverride.toInt()
        } else {
            saved
        }
    }
}
