/*
 * Turns player state from the FSM into LiveData for the UI and drives preloading of class videos
 * through TTVideoEngine. updateFromFsm builds an FSMMediaData from PlayerData and posts status,
 * cover URLs and a VideoInfo2, taking cover URLs from the cached video MediaList. initPreload
 * points the engine at a preloader directory and starts its data loader, and preloadVideos then
 * queues preload items. decodeAsync parses PageData bytes off the main thread. The class is its
 * own CoroutineScope, backed by a MainScope.
 */
package com.edu.classroom.classvideo

import androidx.lifecycle.MutableLiveData
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.utils.FileUtils2
import com.edu.classroom.classvideo.api.ClassVideoCallback
import com.edu.classroom.classvideo.api.ClassVideoLog
import com.edu.classroom.classvideo.api.FSMMediaData
import com.edu.classroom.classvideo.api.VideoInfo2
import com.edu.classroom.classvideo.api.VideoPlayInfo
import com.edu.classroom.classvideo.api.events.ClassVideoEvents
import com.edu.classroom.message.MessageSession
import com.edu.classroom.message.fsm.FsmManager
import com.ss.ttvideoengine.PreloaderVidItem
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.TTVideoEngine
import edu.drariza.classvideo.Media
import edu.drariza.classvideo.MediaList
import edu.drariza.classvideo.MediaStatus
import edu.drariza.classvideo.MediaType
import edu.drariza.classvideo.PlayerData
import edu.drariza.common.FsmField
import edu.drariza.page.PageData
import java.io.File
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.ByteString

internal class VideoMessageHelper @Inject constructor(roomId: String) : ClassVideoCallback,
    CoroutineScope {

    @Inject
    lateinit var messageHandler: MessageSession

    @Inject
    lateinit var fsmHandler: FsmManager

    @Inject
    lateinit var dataProvider: ClassVideoEvents

    private var statusData: VideoPlayInfo? = null
    /**
     * Its context is exposed as coroutineContext, so coroutines launched on this helper start on
     * the main dispatcher.
     */
    private val scope = MainScope()

    /**
     * Keyed by MediaType value; only the video entry is read, through videoMediaList. While empty,
     * every cover URL lookup yields an empty list.
     */
    private var mediaLists: Map<Int, MediaList> = emptyMap()
    private val disposables by lazy { io.reactivex.disposables.CompositeDisposable() }

    private val mediaDataLive = MutableLiveData<FSMMediaData>()
    val statusLive = MutableLiveData<VideoPlayInfo>()
    val coverUrlsLive = MutableLiveData<List<String>>()
    val mediaInfoLive = MutableLiveData<VideoInfo2>()

    /**
     * Holds the last media status seen in updateFromFsm, starting from the PlayerData default.
     */
    private var mediaStatus: MediaStatus = PlayerData.DEFAULT_MEDIA_STATUS
    private val videoMediaList: MediaList?
        get() = mediaLists[MediaType.MediaType_Video.value]

    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    internal fun updateFromFsm(
        data: PlayerData?,
        status: FsmField.FieldStatus?,
        data1: PageData?
    ) {
        // Rebuilt on every call: null data makes statusData null and nothing at all is posted, and
        // a null status falls back to FieldStatusUnknown.
        statusData =
            data?.let { VideoPlayInfo(status ?: FsmField.FieldStatus.FieldStatusUnknown, it.media_status) }

        statusData?.run {
            // postValue allows calls from any thread; LiveData delivers only the latest pending
            // value on the main thread.
            statusLive.postValue(this)
        }
        data?.also { playerData ->
            mediaStatus = playerData.media_status

            val fsmData = FSMMediaData()
            fsmData.identifier = playerData.identifier
            fsmData.mediaType = playerData.media_type.value
            fsmData.playProgress = playerData.play_progress.toInt()
            fsmData.mediaStatus = playerData.media_status.value
            fsmData.mediaId = playerData.media_id

            // Takes the first video-list media whose identifier matches; for identifier "a" and
            // media [a, b] it returns a's cover_urls. No list or no match gives an empty list,
            // which is still posted.
            val coverUrls =
                videoMediaList?.media_list?.firstOrNull { it.identifier == playerData.identifier }?.cover_urls
                    ?: emptyList()
            fsmData.tags = coverUrls
            coverUrlsLive.postValue(coverUrls)

            // Passes the raw, possibly null, FSM status rather than the FieldStatusUnknown
            // fallback used for statusLive.
            mediaInfoLive.postValue(VideoInfo2(fsmData, status))
        }
    }

    //初始化预加载功能
    internal fun initPreload() {
        // Any exception from config lookup, directory creation or the engine is logged and
        // swallowed, so the caller continues without the data loader started.
        try {
            val context = ClassroomConfig.requireConfig().context
            val preaload =
                File(FileUtils2.getDir(context, true), "classVideoPreloader").apply {
                    // mkdirs is harmless when the directory already exists.
                    mkdirs()
                }
            TTVideoEngine.setStringValue(
                0,
                preaload.absolutePath
            )
            TTVideoEngine.startDataLoader(ClassroomConfig.requireConfig().context)
            ClassVideoLog.INSTANCE.i("initPreload - startDataLoader success")
        } catch (e: Exception) {
            ClassVideoLog.INSTANCE.w("initPreload - startDataLoader fail - e - $e")
            e.printStackTrace()
        }
    }

    //预加载视频
    internal fun preloadVideos(media: Media) {
        ClassVideoLog.INSTANCE.i("preloadVideos ${media.identifier}")
        // The third argument evaluates to 104,857,600 as a Long; the 100L literal keeps the
        // multiplication out of Int.
        val item = PreloaderVidItem(
            media.identifier,
            Resolution.SuperHigh,
            100L * 1024 * 1024,
            false
        ).apply {
            mDashEnable = true
            mHttpsEnable = true
            // A fresh network client is taken from the config factory for each item.
            setNetworkClient(ClassroomConfig.requireConfig().playerNetClientFactory.invoke())
            mApiVersion = 1
            // PreloadListener builds the play URL for the engine, while PreloadCallback only logs
            // the outcome.
            mListener = PreloadListener()
            setCallBackListener(PreloadCallback)
        }
        TTVideoEngine.addTask(item)
    }

    /**
     * Decoding runs on the IO dispatcher; any Throwable, including a malformed payload, is logged
     * and turned into null, so callers must handle a null result.
     */
    internal suspend fun decodeAsync(data: ByteString) = try {
        withContext(Dispatchers.IO) {
            PageData.ADAPTER.decode(data)
        }
    } catch (e: Throwable) {
        Logger.e("class_video", "VideoDataDecoder - decodeAsync - fail - $e")
        null
    }
}
