/*
 * Downloads recorded classroom messages for playback, stores them in the local database, and
 * serves them back to the player through three time-ordered caches. `updatePlaybackInfo` and
 * `savePlaybackInfo` fetch the room and the per-user streams and pick the new or old pipeline from
 * the playback settings. Each pipeline parses length-prefixed protobuf frames, passes every
 * message to the injected listeners, and inserts the rest in batches of 50. It then marks the
 * entity downloaded and persists it. `cacheMessages` must run before `fetchMessagesSince` or
 * `fetchMessagesInRange`, because the chat and board caches stay uninitialised until then.
 */
package com.edu.classroom.message.repo.datasource

import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.network.ServiceLocator
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.base.rx.handleError
import com.edu.classroom.message.repo.fetcher.toClassroomMessage
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.message.MessageLogger
import com.edu.classroom.channelmanager.message.model.ChannelMessageData
import com.edu.classroom.message.ChannelMessageListener
import com.edu.classroom.message.MsgPersistException
import com.edu.classroom.message.NoStatusMsgException
import com.edu.classroom.message.repo.block.BoardInfoBlock
import com.edu.classroom.message.repo.block.ChatInfoBlock
import com.edu.classroom.message.repo.dao.MessageDao
import com.edu.classroom.message.repo.dao.PlaybackInfoDao
import com.edu.classroom.message.repo.entity.MessageEntity
import com.edu.classroom.message.repo.entity.PlaybackInfoEntity
import com.edu.classroom.message.repo.fetcher.PlaybackBoardFetcher
import com.edu.classroom.message.repo.fetcher.PlaybackChatFetcher
import com.edu.classroom.message.repo.fetcher.PlaybackMessageNetworkFetcher
import com.edu.classroom.message.repo.fetcher.RoomMessageFetcher
import com.edu.classroom.message.repo.playback.MessageCache
import com.edu.classroom.message.repo.playback.PlaybackBoardCache
import com.edu.classroom.message.repo.playback.PlaybackChatCache
import com.edu.classroom.message.repo.playback.RoomMessageCache
import edu.drariza.channel.ChannelMessage
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.LinkedBlockingQueue
import javax.inject.Inject

class PlaybackMessageDataSourceImpl @Inject constructor(
    private val roomId: String,
    private val userId: String,
    private val messageNetworkFetcher: PlaybackMessageNetworkFetcher
) : PlaybackMessageDataSource {

    @Inject
    lateinit var messageDao: MessageDao
    @Inject
    lateinit var playbackInfoDao: PlaybackInfoDao
    @Inject
    lateinit var messageDbFetcher: RoomMessageFetcher
    @Inject
    lateinit var retrofit: ServiceLocator

    @Inject
    lateinit var processors: Set<@JvmSuppressWildcards ChannelMessageListener>

    /**
     * Built lazily on first use, because it reads the field-injected `messageDbFetcher`, which is
     * unset while the constructor runs.
     */
    private val cache by lazy {
        RoomMessageCache(
            roomId = roomId,
            userId = userId,
            messageFetcher = messageDbFetcher,
            queue = LinkedBlockingQueue<ChannelMessageData>()
        )
    }

    private lateinit var chatCache: PlaybackChatCache
    private lateinit var boardCache: PlaybackBoardCache

    /**
     * Starts true when the new parser is disabled and false when it is enabled.
     * `notifyMessagesReady` later posts true from any thread.
     */
    private val playbackFlag: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = !ClassroomSettingsManager.getClassroomCoreSettings().getClassroomPlaybackSettings().newMessageParserEnabled
    }

    fun fetchRoomMessages(playbackEntity: PlaybackInfoEntity): Completable {
        return messageNetworkFetcher.fetchMessageStream(playbackEntity.roomMessageUrl)
                .flatMapCompletable {
                    parseAndPersistMessages(it, playbackEntity, true)
                }
                .subscribeOn(Schedulers.io())
    }

    fun fetchSelfMessages(playbackEntity: PlaybackInfoEntity): Completable {
        return messageNetworkFetcher.fetchMessageStream(playbackEntity.selfMessageUrl)
                .flatMapCompletable {
                    parseAndPersistMessages(it, playbackEntity, false)
                }
                .subscribeOn(Schedulers.io())
    }

    private fun parseAndPersistMessages(
        inputStream: InputStream,
        playbackEntity: PlaybackInfoEntity,
        isRoomMessage: Boolean
    ): Completable {
        // The order is listeners, then the filter, then conversion, so listeners still see
        // `fsm_version` and `user_state_version` messages that are never stored.
        return parseMessages(inputStream).doOnNext { message ->
            processors.forEach { visitor -> visitor.onMessage(message) }
        }.filter {
            "fsm_version" != it.msg_type && "user_state_version" != it.msg_type
        }.map { message ->
            toMessageEntity(message).also {
                if (!isRoomMessage) {
                    it.userId = userId
                }
            }
        }.buffer(50).flatMapCompletable {
            it.checkInsertedMessagesCompletable()
        }.doOnComplete {
            // The flag is set first because `notifyMessagesReady` and `persistPlaybackInfo` both
            // read it.
            if (isRoomMessage) {
                playbackEntity.roomMessageDownloaded = true
            } else {
                playbackEntity.selfMessageDownloaded = true
            }
            notifyMessagesReady(playbackEntity)
            persistPlaybackInfo(playbackEntity)
        }
    }

    private fun persistPlaybackInfo(playbackInfoEntity: PlaybackInfoEntity) {
        if (playbackInfoEntity.selfMessageDownloaded || playbackInfoEntity.roomMessageDownloaded) {
            // Fire-and-forget insert. Its result and any error are not joined to the returned
            // Completable.
            playbackInfoDao.insert(playbackInfoEntity).subscribe()
        }
    }

    // Playback is ready once room messages are stored and self messages are stored or absent.
    private fun notifyMessagesReady(playbackInfoEntity: PlaybackInfoEntity) {
        // For example, room downloaded with `selfMessageUrl` "" posts true, but room downloaded
        // with a pending self URL does not.
        if (playbackInfoEntity.roomMessageDownloaded
                && (playbackInfoEntity.selfMessageDownloaded || playbackInfoEntity.selfMessageUrl.isEmpty())) {
            playbackFlag.postValue(true)
        }
    }

    private fun toMessageEntity(message: ChannelMessage): MessageEntity {
        // A numeric id "123" becomes 123. A non-numeric id such as "abc" throws inside `toLong`
        // and leaves 0.
        var id = 0L
        try {
            id = message.msg_id.toLong()
        } catch (throwable: Throwable) {
            // non-numeric ids fall back to 0
        }
        return MessageEntity(
            msgId = id,
            type = message.msg_type,
            sendTimestamp = message.send_timestamp,
            roomId = message.room_id,
            payload = message.payload.toByteArray()
        )
    }

    /**
     * Completes at once when this URL's self messages are already stored, or when the new URL is
     * empty. In the empty case the entity's stored URL is left unchanged. Otherwise it records the
     * URL and downloads with the pipeline chosen by the current setting.
     */
    override fun savePlaybackInfo(playbackInfoEntity: PlaybackInfoEntity, selfMessageUrl: String): Completable {
        if (playbackInfoEntity.selfMessageDownloaded && playbackInfoEntity.selfMessageUrl == selfMessageUrl
                || selfMessageUrl.isEmpty()) {
            notifyMessagesReady(playbackInfoEntity)
            return Completable.complete()
        }
        playbackInfoEntity.selfMessageUrl = selfMessageUrl
        return if (ClassroomSettingsManager.getClassroomCoreSettings().getClassroomPlaybackSettings().newMessageParserEnabled) {
            fetchSelfMessages(playbackInfoEntity)
        } else fetchSelfMessagesOld(playbackInfoEntity)
    }

    /**
     * Same as `savePlaybackInfo` for the room stream, except that an empty URL is not
     * short-circuited and still triggers a fetch.
     */
    override fun updatePlaybackInfo(playbackInfoEntity: PlaybackInfoEntity, roomMessageUrl: String): Completable {
        if (playbackInfoEntity.roomMessageDownloaded && playbackInfoEntity.roomMessageUrl == roomMessageUrl) {
            notifyMessagesReady(playbackInfoEntity)
            return Completable.complete()
        }
        playbackInfoEntity.roomMessageUrl = roomMessageUrl
        return if (ClassroomSettingsManager.getClassroomCoreSettings().getClassroomPlaybackSettings().newMessageParserEnabled) {
                fetchRoomMessages(playbackInfoEntity)
            } else fetchRoomMessagesOld(playbackInfoEntity)

    }

    private fun queryLatestMessage(timestamp: Long): Single<List<MessageEntity>> {
        MessageLogger.d("PlaybackMessageDataSourceImpl.queryLatestMessage ts=$timestamp")
        // Emits the latest "fsm" message first and then the latest "user_state" message if one
        // exists, so the list holds one or two items. A missing fsm message throws inside
        // `create`, which surfaces as the Single's error.
        return Observable.create<MessageEntity> { emitter ->
            val fsmMessage = messageDao.getLatestMessage(roomId, "fsm", timestamp) ?: throw NoStatusMsgException(timestamp)
            emitter.onNext(fsmMessage)
            val userStateMessage = messageDao.getLatestMessage(roomId, "user_state", timestamp)
            userStateMessage?.let { m -> emitter.onNext(m) }
            emitter.onComplete()
        }.toList()
    }

    override fun fetchMessagesSince(timestamp: Long): Single<List<ChannelMessageData>> {
        MessageLogger.i("prefetch message to cache: $timestamp")
        return queryLatestMessage(timestamp).applySchedulers().doOnSuccess {
            // `it[0]` is always the fsm message from `queryLatestMessage`, so all three caches
            // restart from the same status timestamp.
            cache.restart(it[0].sendTimestamp)
            chatCache.restart(it[0].sendTimestamp)
            boardCache.restart(it[0].sendTimestamp)
        }.map { list -> list.map { it.toClassroomMessage() } }
    }

    override fun fetchMessagesInRange(start: Long, end: Long): Single<List<ChannelMessageData>> {
        MessageLogger.d("getMessages start:$start end:$end")
        // Drains each cache up to `end` and joins the results in the order room, chat, board. The
        // lists are concatenated, not merged by time.
        return getMessagesFromCache(end, cache)
                .zipWith(getMessagesFromCache(end, chatCache), { t1, t2 -> t1 + t2 })
                .zipWith(getMessagesFromCache(end, boardCache), { t1, t2 -> t1 + t2 })
    }

    private fun getMessagesFromCache(end: Long, messageCache: MessageCache): Single<List<ChannelMessageData>> {
        // The drainer, built from the cache and `end`, is the Observable's emission source. Its
        // output is collected into one list.
        return Observable.create(MessageQueueDrainer(messageCache, end)).toList()
    }

    override fun cacheMessages(chatInfoBlocks: List<ChatInfoBlock>, boardInfoBlocks: List<BoardInfoBlock>) {
        // Replaces both caches with new fetchers and empty queues, so any queued chat or board
        // messages from earlier blocks are dropped.
        chatCache = PlaybackChatCache(
            fetcher = PlaybackChatFetcher(retrofit, chatInfoBlocks),
            queue = LinkedBlockingQueue<ChannelMessageData>()
        )
        boardCache = PlaybackBoardCache(
            fetcher = PlaybackBoardFetcher(retrofit, boardInfoBlocks),
            queue = LinkedBlockingQueue<ChannelMessageData>()
        )
    }

    override fun onComplete(): Completable {
        // Deferred: listeners are told to complete only when the returned Completable is
        // subscribed.
        return Completable.fromAction {
            processors.forEach {
                it.complete()
            }
        }
    }

    /**
     * Same flow as `fetchRoomMessages`, but the result is also wrapped in `handleError`. The
     * filter lambda drops the two version types through separate checks.
     */
    fun fetchRoomMessagesOld(playbackEntity: PlaybackInfoEntity): Completable {
        return (messageNetworkFetcher.fetchMessageStream(playbackEntity.roomMessageUrl)
                .flatMapObservable {
                    parseMessages(it)
                }.doOnNext { processors.forEach { visitor -> visitor.onMessage(it) } }
                .filter {
                    if ("fsm_version" == it.msg_type) {
                        return@filter false
                    }
                    "user_state_version" != it.msg_type
                }.map {
                    toMessageEntity(it)
                }.buffer(50)
                .flatMapCompletable { it.checkInsertedMessagesCompletable() }
                .doOnComplete {
                    playbackEntity.roomMessageDownloaded = true
                    notifyMessagesReady(playbackEntity)
                    persistPlaybackInfo(playbackEntity)
                }
        ).handleError { it }.subscribeOn(Schedulers.io())
    }

    fun fetchSelfMessagesOld(playbackEntity: PlaybackInfoEntity): Completable {
        return (messageNetworkFetcher.fetchMessageStream(playbackEntity.selfMessageUrl)
                .flatMapObservable {
                    parseMessages(it)
                }.doOnNext { processors.forEach { visitor -> visitor.onMessage(it) } }
                .filter {
                    if ("fsm_version" == it.msg_type) {
                        return@filter false
                    }
                    "user_state_version" != it.msg_type
                }.map {
                    toMessageEntity(it)
                }.doOnNext {
                    it.userId = userId
                }.buffer(50)
                .flatMapCompletable { it.checkInsertedMessagesCompletable() }
                .doOnComplete {
                    playbackEntity.selfMessageDownloaded = true
                    notifyMessagesReady(playbackEntity)
                    persistPlaybackInfo(playbackEntity)
                }
        ).handleError { it }.subscribeOn(Schedulers.io())
    }

    private fun parseMessages(inputStream: InputStream): Observable<ChannelMessage> {
        // Stream format: a 4-byte big-endian length from `readInt`, then that many bytes decoded
        // as a `ChannelMessage`. For example, 00 00 00 05 followed by five bytes yields one
        // message. The input is closed by `use` before `onComplete`.
        return Observable.create<ChannelMessage> { emitter ->
            DataInputStream(inputStream).use { input ->
                while (true) {
                    // An `EOFException` here, at a frame boundary or with fewer than 4 bytes left,
                    // ends the stream normally. An EOF inside a message body is not caught and
                    // errors the Observable.
                    val size = try {
                        input.readInt()
                    } catch (e: EOFException) {
                        break
                    }
                    val bytes = readMessageBytes(input, size)
                    emitter.onNext(ChannelMessage.ADAPTER.decode(bytes))
                }
            }
            emitter.onComplete()
        }
    }

    private fun readMessageBytes(input: DataInputStream, size: Int): ByteArray {
        if (size < 0) {
            throw IOException("Invalid message length: $size")
        }
        // The read buffer is capped at 8192 bytes, and the output grows only as bytes actually
        // arrive. A size of 20000 reads in at least three chunks, and a size of 0 returns an empty
        // array without reading.
        val buffer = ByteArray(minOf(size, 8192))
        val output = ByteArrayOutputStream(buffer.size)
        var remaining = size
        while (remaining > 0) {
            // `read` may return fewer bytes than requested, so the loop continues until
            // `remaining` reaches zero.
            val read = input.read(buffer, 0, minOf(remaining, buffer.size))
            if (read < 0) {
                throw EOFException()
            }
            output.write(buffer, 0, read)
            remaining -= read
        }
        return output.toByteArray()
    }

    private fun List<MessageEntity>.checkInsertedMessagesCompletable(): Completable {
        return Completable.fromAction {
            // Treats a mismatch between the number of values returned by `insertMessages` and the
            // batch size as a persistence failure. The thrown exception fails the download
            // Completable.
            if (messageDao.insertMessages(this).size != this.size) {
                throw MsgPersistException()
            }
        }
    }

    private fun List<MessageEntity>.checkInsertedMessages(): Observable<List<MessageEntity>> {
        // Performs the same batch insert and check as the Completable variant, but emits the batch
        // itself on success.
        return Observable.fromCallable {
            if (messageDao.insertMessages(this).size != this.size) {
                throw MsgPersistException()
            }
            this
        }
    }
}
