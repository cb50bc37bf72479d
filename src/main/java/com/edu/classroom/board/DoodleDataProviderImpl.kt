/*
 * Supplies doodle data and images to the board: bitmap downloads run as coroutines on a background
 * scope, while doodle and point fetches subscribe to RxJava streams from the injected data source
 * and pass each emission or error to the caller's callback. Every subscription goes into one
 * composite, and clear() disposes those, cancels the scope and releases the picture downloader, so
 * later loadDoodle calls on this instance start cancelled.
 */
package com.edu.classroom.board

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.board.repo.BoardDataSource
import com.edu.classroom.doodle.callback.BitmapCallback
import com.edu.classroom.doodle.callback.DoodleDataCallback
import com.edu.classroom.doodle.callback.DoodleRepository
import com.edu.classroom.doodle.model.DoodleItem
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class DoodleDataProviderImpl @Inject constructor() :
    DoodleRepository {

    /**
     * Field-injected, so it must be set before isRunning or either fetch runs, or reading it
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var repo: BoardDataSource

    private val disposables by lazy {
        CompositeDisposable()
    }

    /**
     * SupervisorJob keeps one failed download from cancelling the other downloads in this scope.
     */
    private val mScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    private val pictureDownloadManager = PictureDownloadManager()

    override fun clear() {
        mScope.cancel()
        pictureDownloadManager.release()
        disposables.clear()
    }

    override fun isRunning(): Boolean {
        return repo.isPlaybackSupported()
    }

    override fun loadDoodle(uri: String, callback: BitmapCallback) {
        // An exception escaping the block, such as one from fetchString, reaches
        // CoroutineErrorHandler and is logged rather than thrown.
        mScope.launch(
            CoroutineErrorHandler(CoroutineExceptionHandler) +
                Dispatchers.Default
        ) {
            // A null response is turned into an empty string before decoding.
            pictureDownloadManager.tryDecodeBitmap(ClassroomConfig.requireConfig().networkFactory
                .fetchString(uri).orEmpty(), { callback.onBitmapLoaded(uri, it) }, { callback.onError(it) })
        }
    }

    override fun submitDoodle(
        boardId: String,
        pageId: String,
        roomId: String,
        maxPIdMap: Map<String, Int>,
        isReplay: Boolean,
        callback: DoodleDataCallback?
    ) {
        val disposable = repo.fetchDoodles(roomId, boardId, maxPIdMap, isReplay).subscribe(
            {
                // onNext
                callback?.onDataLoaded(it as ArrayList<DoodleItem>)
            },
            {
                callback?.onError(it)
            }
        )
        // clear() empties the composite but leaves it usable, so fetches made after clear() are
        // still tracked.
        disposables.add(disposable)
    }

    override fun submitPoints(
        boardId: String,
        roomId: String,
        supplyMap: Map<String, List<Int>>,
        isReplay: Boolean,
        callback: DoodleDataCallback?
    ) {
        val disposable = repo.fetchDoodlesForPackets(roomId, boardId, supplyMap, isReplay).subscribe(
            {
                // onNext
                callback?.onDataLoaded(it as ArrayList<DoodleItem>)
            },
            {
                callback?.onError(it)
            }
        )
        disposables.add(disposable)
    }

    /**
     * Built with CoroutineExceptionHandler's key, so coroutines find it as their exception
     * handler.
     */
    private class CoroutineErrorHandler(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            BoardLog.INSTANCE.error("board_download_error", exception)
        }
    }
}
