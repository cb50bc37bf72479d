/*
 * Fetches a room's marks and uploads mark images, publishing each outcome to LiveData fields that
 * the add-mark closures and other callers read or write. handleMessage loads the mark list only
 * when it is given playback room info. The add-mark closures call uploadMarkImage once a mark id
 * exists, and the error closure reads appContext. Every request subscription goes into one
 * CompositeDisposable, which flush clears.
 */
package com.edu.classroom.tools

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.base.network.ApiServerException
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.base.rx.subscribeBy
import com.edu.classroom.base.utils.toByteString
import com.edu.classroom.room.module.PlaybackRoomInfo
import com.edu.classroom.room.module.RoomModuleInfo
import com.edu.classroom.tools.api.provider.apiservice.IMarkApi
import com.edu.classroom.tools.mark.MarkResult
import com.edu.classroom.tools.mark.MarkService
import edu.drariza.mark.MarkInfo
import edu.drariza.mark.MarkListRequest
import edu.drariza.mark.UploadMarkImgRequest
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@ClassroomScope
class MarkProvider @Inject constructor() : MarkService {
    /**
     * Lazily created holder for all request subscriptions; clearing it in flush cancels those
     * still pending.
     */
    private val disposable by lazy { CompositeDisposable() }
    internal val markList = MutableLiveData<List<MarkInfo>>()
    internal val addMarkResult = MutableLiveData<MarkResult>()
    internal val uploadMarkResult = MutableLiveData<MarkResult>()
    /**
     * Nullable, unlike the other results; in this class it is set only when the list fetch fails.
     */
    internal val markListError = MutableLiveData<MarkResult?>()
    /**
     * Read from the global config on each access; the add-mark error closure uses it to check the
     * network.
     */
    internal val appContext: Context
        get() = ClassroomConfig.requireConfig().context

    override fun handleMessage(result: RoomModuleInfo): Completable {
        return Completable.fromAction {
            // Any other room info type is ignored, so the Completable completes without sending a
            // request.
            if (result is PlaybackRoomInfo) {
                val markListRequest = MarkListRequest.Builder()
                    .room_id(result.roomInfo.room_id)
                    .offset(0)
                    .limit(-1)
                    .build()
                // The fetched list is delivered only through markList or markListError, never
                // through the returned Completable.
                IMarkApi.create().fetchMarkList(markListRequest).applySchedulers()
                    .subscribeBy(disposable, { markListResponse ->
                        val result = arrayListOf<MarkInfo>()
                        // Each mark is rebuilt with just these five fields copied, so any other
                        // fields of the response entries are dropped.
                        result.addAll(markListResponse.mark_list.map {
                            MarkInfo.Builder()
                                .mark_id(it.mark_id)
                                .img_url(it.img_url)
                                .mark_time(it.mark_time)
                                .playback_relative_time(it.playback_relative_time)
                                .mark_user_type(it.mark_user_type)
                                .build()

                        })
                        markList.value = result
                    }, {
                        // A server error passes on its tips; any other failure gets an empty tip.
                        markListError.value = MarkResult(
                            false, tips = if (it is ApiServerException) {
                                it.errTips
                            } else {
                                ""
                            }
                        )
                    })
            }
        }
    }

    override fun flush(): Completable {
        return Completable.fromAction {
            // Uses clear rather than dispose, so the provider can still start requests after a
            // flush.
            disposable.clear()
        }
    }

    /**
     * 上传图片
     */
    internal fun uploadMarkImage(roomId: String, markId: String, bitmap: Bitmap, timeStamp: Long) {
        // Seeding with 0 and mapping puts the bitmap encoding inside the Rx chain, so it runs only
        // on subscription and an encoding exception reaches the error callback.
        Single.just(0).map {
            return@map bitmap.toByteString()
        }.flatMap {
            val uploadMarkImgRequest =
                UploadMarkImgRequest.Builder().room_id(roomId)
                    .mark_id(markId)
                    .img_data(it).build()
            IMarkApi.create()
                .uploadMarkImg(uploadMarkImgRequest)
        }.applySchedulers()
            .subscribeBy(disposable,
                {
                    // A missing thumbnail URL becomes an empty string, while markId and timeStamp
                    // echo the inputs.
                    uploadMarkResult.value =
                        MarkResult(true, markId, it.thumbnail_img_url ?: "", time = timeStamp)
                },
                {
                    uploadMarkResult.value = MarkResult(false, tips = when (it) {
                        is ApiServerException -> it.errTips
                        else -> ""
                    })
                }
            )
    }

    override fun onAppForeground() {
        super.onAppForeground()
    }

    override fun onAppBackground() {
        super.onAppBackground()
    }
}
