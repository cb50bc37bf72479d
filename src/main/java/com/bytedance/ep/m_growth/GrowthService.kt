/*
 * Implements the growth service as a singleton: it sends score requests to the growth API, reads
 * score settings held in GrowthSystem, and shows the growth dialog. init hands GrowthSystem's
 * config listener to the caller's callback, and that listener is what fills the settings the
 * getters later return, so until it has received JSON they return their initial values. The three
 * network methods build a string map of query fields, enqueue the call asynchronously, and forward
 * either the throwable or the unpacked body fields to the given GrowScoreCallback. If the API
 * provider returns null, no request is made and the callback is never called.
 */
package com.bytedance.ep.m_growth

import android.app.Application
import androidx.annotation.NonNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bytedance.ep.basebusiness.network.ApiResponse
import com.bytedance.ep.i_growth.GrowScoreCallback
import com.bytedance.ep.i_growth.GrowthCallback
import com.bytedance.ep.i_growth.IGrowthService
import com.bytedance.ep.i_growth.network.AddUserGrowScoreResponse
import com.bytedance.ep.m_growth.network.GrowthApiProvider
import com.bytedance.ep.m_growth.widget.GrowthAddDialog
import com.bytedance.news.common.service.manager.annotation.ServiceImplFactory
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse

object GrowthService : IGrowthService {

    override fun init(
        app: Application,
        depend: GrowthCallback
    ) {
        // Gives the caller the function that parses config JSON; app is not used here.
        depend.onResult(GrowthSystem.configListener)

    }

    override fun addGrowthScoreByScene(
        scene: Int?,
        map: Map<String, String>?,
        callback: GrowScoreCallback
    ) {
        // A null scene ends the call silently, so the callback never fires.
        scene ?: return

        val paramsMap = mutableMapOf<String, String>()
        paramsMap["scene"] = scene.toString()
        // Caller entries are added after scene, so a "scene" key in map replaces the scene
        // argument.
        map?.let {
            paramsMap.putAll(it)
        }

        // Each safe call stops the chain on null: no API or no Call means no request and no
        // callback.
        GrowthApiProvider.getApi()?.addUserGrowScore(paramsMap)?.enqueue(object :
            Callback<ApiResponse<AddUserGrowScoreResponse>> {
            override fun onFailure(
                call: Call<ApiResponse<AddUserGrowScoreResponse>>?,
                throwable: Throwable?
            ) {
                callback.onError(throwable)
            }

            override fun onResponse(
                call: Call<ApiResponse<AddUserGrowScoreResponse>>?,
                response: SsResponse<ApiResponse<AddUserGrowScoreResponse>>?
            ) {
                // Each field is null when the response or its body is null, so an empty reply
                // still arrives through onSuccess, not onError.
                callback.onSuccess(
                    response?.body()?.data,
                    response?.body()?.statusCode,
                    response?.body()?.errCode,
                    response?.body()?.prompt,
                    response?.body()?.message
                )
            }
        })
    }

    override fun postUserScore(
        scene: Int,
        roomId: String,
        watchTime: Int,
        callback: GrowScoreCallback
    ) {
        // Unlike addGrowthScoreByScene, no extra map is merged, so these three keys are the whole
        // request.
        val params = mutableMapOf<String, String>()
        params["scene"] = scene.toString()
        params["room_id"] = roomId
        params["watch_time"] = watchTime.toString()

        GrowthApiProvider.getApi()?.addUserGrowScore(params)?.enqueue(object :
            Callback<ApiResponse<AddUserGrowScoreResponse>> {
            override fun onFailure(
                call: Call<ApiResponse<AddUserGrowScoreResponse>>?,
                throwable: Throwable?
            ) {
                callback.onError(throwable)
            }

            override fun onResponse(
                call: Call<ApiResponse<AddUserGrowScoreResponse>>?,
                response: SsResponse<ApiResponse<AddUserGrowScoreResponse>>?
            ) {
                callback.onSuccess(
                    response?.body()?.data,
                    response?.body()?.statusCode,
                    response?.body()?.errCode,
                    response?.body()?.prompt,
                    response?.body()?.message
                )
            }
        })
    }

    override fun getGrowthScoreByScene(
        map: Map<String, String>?,
        callback: GrowScoreCallback,
        vararg scenes: Int?
    ) {
        //getGrowScoreInfo
        if (scenes.isEmpty()) {
            return
        }
        val paramsMap = mutableMapOf<String, String>()
        // Joins the scenes with commas and no trailing comma: scenes 2, 3, 9 give "2,3,9"; a null
        // element is appended as the text null.
        val sceneJoin = buildString {
            scenes.forEachIndexed { index, scene ->
                append(scene)
                if (index != scenes.size - 1) {
                    append(",")
                }
            }
        }
        paramsMap["scene"] = sceneJoin
        // Added after the joined scenes, so a "scene" entry in map overrides them.
        map?.let {
            paramsMap.putAll(it)
        }

        // Uses the info endpoint but the same response type and callback mapping as the add
        // requests.
        GrowthApiProvider.getApi()?.getGrowScoreInfo(paramsMap)?.enqueue(object :
            Callback<ApiResponse<AddUserGrowScoreResponse>> {
            override fun onFailure(
                call: Call<ApiResponse<AddUserGrowScoreResponse>>?,
                throwable: Throwable?
            ) {
                callback.onError(throwable)
            }

            override fun onResponse(
                call: Call<ApiResponse<AddUserGrowScoreResponse>>?,
                response: SsResponse<ApiResponse<AddUserGrowScoreResponse>>?
            ) {
                callback.onSuccess(
                    response?.body()?.data,
                    response?.body()?.statusCode,
                    response?.body()?.errCode,
                    response?.body()?.prompt,
                    response?.body()?.message
                )
            }
        })
    }

    override fun showQuizDialogAddGrowth(
        @NonNull fm: FragmentManager,
        growthCount: Int?,
        title: String?,
        confirmButtonText: String?
    ): DialogFragment {
        // Passes orientation mode 0; icon, hint and confirm action are not passed and take their
        // declared defaults.
        return showGrowAddDialog(fm, 0, growthCount, title, confirmButtonText)
    }

    /**
     * These getters read GrowthSystem on every call, so they reflect the last config the listener
     * applied.
     */
    override fun getQuizJudgeScore(): List<Pair<Int, Int>> {
        return GrowthSystem.quizJudgeScore
    }

    override fun getVoteGrowthPoint(): Int {
        return GrowthSystem.voteGrowthPoint
    }
    override fun getVoteGrowthCase(): ArrayList<Int> {
        return GrowthSystem.voteGrowthCase
    }

    override fun getQuizSingleJudgeScore(): Int {
        return GrowthSystem.quizSingleJudgeScore
    }

    override fun getQuizSubmitScore(): Int {
        return GrowthSystem.quizSubmitScore
    }

    override fun getSignGrowthPoint(): Int {
        return GrowthSystem.signGrowthPoint
    }

    override fun getWatchLiveRequireSecond(): Int {
        return GrowthSystem.watchLiveRequireSecond
    }

    override fun getWatchLiveGrowthPoint(): Int {
        return GrowthSystem.watchLiveGrowthPoint
    }

    /**
     * Null for numbers outside 0 to 9.
     */
    override fun numberDrawableRes(number: Int): Int? {
        return GrowthSystem.getNumberDrawableRes(number)
    }

    override fun showGrowAddDialog(
        fm: FragmentManager,
        orientationMode: Int?,
        growthCount: Int?,
        title: String?,
        confirmButtonText: String?,
        iconDrawableResId: Int?,
        hint: String?,
        confirmAction: (() -> Unit)?
    ) : GrowthAddDialog {
        // Every setter receives the argument as given, nulls included.
        return GrowthAddDialog.Builder().apply {
            setDialogTitle(title)
            setConfirmBtnText(confirmButtonText)
            setIconDrawable(iconDrawableResId)
            setDialogHint(hint)
            setGrowthCount(growthCount)
            setOrientationMode(orientationMode)
            setConfirmAction(confirmAction)
        }.build().apply {
            // The dialog is shown under TAG before being returned, so callers get an instance that
            // is already showing.
            show(fm, TAG)
        }
    }

    private const val TAG = "GrowthServiceDialog"

    /**
     * Service factory hook; returns the object itself, so every lookup gets the same singleton.
     */
    @JvmStatic
    @ServiceImplFactory
    fun getInst(): GrowthService = this
}
