/*
 * Loads one page of chat history for a room and merges it into a local store.
 * ChatHistoryRepository supplies the room id, display filter, store, cache and network call, and
 * ChatHistoryHelper drives them. loadHistory picks a timestamp from the stored items and fetches a
 * page. The page is filtered, put in ascending order, merged into the history store at index 0,
 * and the merged list is saved. The returned Completable completes after a full page and fails
 * with NoHistoryDataException when the page is empty or short, which signals the end of paging.
 */
package com.edu.classroom.im.history

import android.os.Bundle
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.im.ChatHistoryStore
import com.edu.classroom.im.api.ChatItemFilter
import com.edu.classroom.im.api.ChatLogger
import com.edu.classroom.im.api.ChatMonitor
import com.edu.classroom.im.api.ImBanFlags
import com.edu.classroom.im.api.exception.NoHistoryDataException
import edu.drariza.chat.ChatItem
import edu.drariza.chat.GetChatHistoryResponse
import edu.drariza.chat.GetChatHistoryUserType
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Implementations supply the data sources and persistence. The nested helper holds the paging
 * logic and keeps no state of its own.
 */
internal interface ChatHistoryRepository : ImBanFlags {
    fun getRoomId(): String
    fun getMessageFilter(): ChatItemFilter
    fun getHistoryStore(): ChatHistoryStore
    fun getHistoryCache(): ChatHistoryStore

    fun saveChatItems(chatItems: List<ChatItem>)
    fun getChatHistory(
        chatTimestamp: String,
        count: Int,
        userType: GetChatHistoryUserType
    ): Single<GetChatHistoryResponse>

    object ChatHistoryHelper {
        // The start log comes before validation, so a non-positive count is still logged. The
        // error is then returned as a failed Completable rather than thrown.
        fun loadHistory(repository: ChatHistoryRepository, count: Int, userType: GetChatHistoryUserType): Completable {
            ChatLogger.i("getHistoryData start", Bundle().apply {
                putInt("count", count)
                putInt("user_type", userType.ordinal)
            })
            if (count <= 0) {
                return Completable.error(IllegalArgumentException("count"))
            }
            // The timestamp is read now, when loadHistory is called, not when the returned
            // Completable is subscribed.
            val timestamp = getLatestTimestamp(repository)
            return fetchHistoryCompletable(repository, timestamp, count, userType)
        }

        fun sortChatItems(repository: ChatHistoryRepository, list: List<ChatItem>): List<ChatItem> {
            // 无数据、或者数据已经升序排列时，直接返回原数据
            return ensureAscendingOrder(repository, list)
        }

        private fun fetchHistoryCompletable(
            repository: ChatHistoryRepository,
            timestamp: String,
            count: Int,
            userType: GetChatHistoryUserType
        ): Completable {
            // Captured at call time rather than on subscribe, so reported durations include any
            // delay before subscription.
            val startTime = System.currentTimeMillis()
            // The request's disposable is handed to the emitter, so disposing the returned
            // Completable also cancels the network call.
            return Completable.create { emitter ->
                emitter.setDisposable(repository.getChatHistory(timestamp, count, userType)
                    .applySchedulers()
                    .subscribe({ response: GetChatHistoryResponse ->
                        ChatLogger.i("getHistoryData get network data success: size=${response.chat_history?.size}")
                        ChatLogger.d("getHistoryData get network data success: ${response.chat_history.map { it.msg_id }}")
                        val during = System.currentTimeMillis() - startTime

                        // A null or empty page is reported with code 0 and no size, and nothing is
                        // merged or saved.
                        if (response.chat_history.isNullOrEmpty()) {
                            ChatMonitor.reportChatHistory(0, duration = during)
                            emitter.onError(NoHistoryDataException())
                            ChatLogger.d("getHistoryData empty result")
                        } else {
                            // Filtering happens before sorting; the size check uses the server's
                            // page size, so hidden items do not end paging early.
                            val list = response.chat_history
                                .filter { repository.getMessageFilter().shouldDisplay(it) }
                                .let { sorted: List<ChatItem> -> sortChatItems(repository, sorted) }

                            // The store's merged result is persisted, not just the new page.
                            repository.getHistoryStore().mergeItems(list, 0).also { mergedItems: List<ChatItem> ->
                                repository.saveChatItems(mergedItems)
                            }

                            // The reported size counts only the items that passed the display
                            // filter.
                            ChatMonitor.reportChatHistory(0, list.size, during)

                            // Example: count 20 with 15 items returned by the server errors here;
                            // filtered items still count toward the page.
                            if (response.chat_history.size < count) {
                                // 没有更多
                                emitter.onError(NoHistoryDataException())
                                ChatLogger.d("getHistoryData no more")
                            } else {
                                emitter.onComplete()
                            }
                        }
                    }, { error: Throwable ->
                        val during = System.currentTimeMillis() - startTime
                        // For server errors, err_no is reported only when the exception carries a
                        // GetChatHistoryResponse; otherwise nothing is reported for that case.
                        if (error is ApiServerException) {
                            (error.response as? GetChatHistoryResponse)?.apply {
                                ChatMonitor.reportChatHistory(err_no.value, duration = during)
                            }
                        } else if (error is NetworkNotAvailabeException) {
                            // No network is reported as -2, and every other failure as -1.
                            ChatMonitor.reportChatHistory(-2, duration = during)
                        } else {
                            ChatMonitor.reportChatHistory(-1, duration = during)
                        }
                        ChatLogger.i("getHistoryData get network data error ${error.stackTrace}")
                        emitter.onError(error)
                    }))
            }
        }

        // Compares only the first and last timestamps. When first >= last, the list is treated as
        // descending and reversed. Example: 300,200,100 becomes 100,200,300, while 100,200,300 is
        // returned unchanged. A single item passes the check and is reversed, which leaves it the
        // same.
        private fun ensureAscendingOrder(repository: ChatHistoryRepository, list: List<ChatItem>): List<ChatItem> {
            var result = list
            val first = list.firstOrNull()?.chat_timestamp
            val last = list.lastOrNull()?.chat_timestamp

            first?.let {
                last?.let {
                    try {
                        if (first.toLong() >= last.toLong()) {
                            result = list.reversed()
                        }
                    } catch (e: Exception) {
                        ChatLogger.e("getHistoryData sort error", e)
                    }
                }
            }
            return result
        }

        private fun getLatestTimestamp(repository: ChatHistoryRepository): String {
            // Tries the history store, then the cache, both queried with the display filter. If
            // neither has an item, it falls back to the room id with six zeros appended.
            return (repository.getHistoryStore().query(repository.getMessageFilter()).firstOrNull()?.chat_timestamp
                ?: repository.getHistoryCache().query(repository.getMessageFilter()).firstOrNull()?.chat_timestamp
                ?: repository.getRoomId().plus("000000"))
                .also { ChatLogger.i("getHistoryData get timestamp", Bundle().apply { putString("timestamp", it) }) }
        }
    }
}
