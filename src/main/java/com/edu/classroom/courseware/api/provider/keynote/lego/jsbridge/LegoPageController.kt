/*
 * Receives what LegoJsBridgeModule forwards from the page, one method per bridge call, with the
 * page's arguments already unpacked. Where a method takes a callback, invoking it is what sends
 * the bridge reply. getSyncStatus, beginSubmit, beginOptionSubmit, optionSubmit and quizSubmit
 * have empty default bodies, so an implementer must override only the rest.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge

import com.edu.classroom.courseware.api.provider.entity.LegoAnswerResult
import com.edu.classroom.courseware.api.provider.entity.LegoOptionAnswerResult
import org.json.JSONException
import org.json.JSONObject

interface LegoPageController {

    /**
     * Bridge 通知页面已经准备完成
     */
    @Throws(JSONException::class)
    fun pageLoad()

    /**
     * 关闭页面
     */
    fun close()

    /**
     * 页面事件
     */
    fun sendLog(event: String, params: JSONObject?)

    /**
     * status is the raw string from the page; nothing here parses or checks it.
     */
    fun mediaStatus(
        url: String,
        vid: String,
        nodeId: String,
        status: String,
    )

    /**
     * 获取同步状态
     */
    fun getSyncStatus(
        pageIndex: Int,
        callback: (String?) -> Unit
    ) {

    }

    /**
     * 数据加载状态回调
     */
    @Throws(JSONException::class)
    fun dataLoad(dataUrl: String, status: String)

    /**
     * sync 失败回调
     */
    fun failure(code: String, message: String, extra: String)

    /**
     * 翻页回调
     */
    @Throws(JSONException::class)
    fun pageSwipe(pageIndex: Int, status: String)

    /**
     * 开始反馈
     */
    fun beginSubmit(pageIndex: Int) {

    }

    /**
     * 开始反馈
     */
    fun beginOptionSubmit(pageIndex: Int) {

    }

    /**
     * 课件输出的日志
     */
    fun jsLog(level: String, tag: String, message: String)

    /**
     * lego.sync
     */
    fun sync(type: String, data: String, callback: (Boolean) -> Unit)

    /**
     * lego.optionSubmit
     */
    fun optionSubmit(result: LegoOptionAnswerResult, callback: ((Boolean) -> Unit)?) {

    }

    /**
     * lego.quizSubmit
     */
    fun quizSubmit(
        submitType: String,
        answer: LegoAnswerResult?,
        callback: ((Boolean) -> Unit),
    ) {

    }
}
