/*
 * Supplies the IM SDK with what it asks its host for: identity (device id, uid, token, app id),
 * transport (socket sends through WsChannelManager, HTTP through OkHttpRequester), network and
 * process checks, and the rule for which conversations may be shown. Most other callbacks only
 * write debug lines under the IMClient tag. Token and uid are read from values stored by
 * EPIMClientPlugin, and token invalidation is passed back to it. getImAppId delegates to getAppId,
 * so both return the same fixed number.
 */
package com.bytedance.ep.m_im.channel

import android.app.Application
import android.util.ArrayMap

import com.bytedance.ep.m_im.OkHttpRequester
import com.bytedance.ep.websocket.WsChannelManager
import com.bytedance.im.core.client.AbsImClientBridge
import com.bytedance.im.core.client.IExtendMsgHandler
import com.bytedance.im.core.client.IFTSProxy
import com.bytedance.im.core.internal.queue.http.HttpCallback
import com.bytedance.im.core.internal.queue.http.HttpRequest
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.proto.MessageBody
import com.ss.android.agilelogger.ALog
import com.ss.android.common.applog.e0
import com.bytedance.common.utility.NetworkUtils
import com.ss.android.common.util.e

import java.text.SimpleDateFormat
import java.util.Locale

class ImClientBridge(private val application: Application) : AbsImClientBridge() {

  private fun log(message: String) {
    ALog.d("IMClient", message)
  }

  /**
   * A result of 0 marks the start of a global pull; any other value marks its end and is logged
   * with it.
   */
  override fun onGlobalPulling(inbox: Int, result: Int) {
    if (result == 0) {
      log("Start global pull inbox $inbox")
    }else{
      log("End global pull inbox $inbox, result $result")
    }
  }

  override fun onTokenInvalid(code: Int) =
    EPIMClientPlugin.notifyTokenInvalid()

  override fun getFtsProxy(): IFTSProxy? = null

  override fun send(cmd: Int, seqId: Long, encodeType: String, payload: ByteArray?) {
    log("Send by WS, cmd:$cmd, seqId:$seqId, encode:$encodeType")
    WsChannelManager.sendMsg(cmd, seqId, encodeType, payload)
  }

  /**
   * Falls back to an empty string when the call returns null.
   */
  override fun getDeviceId(): String {
    return e0.e() ?: ""
  }

  override fun getExtendMsgHandler(): IExtendMsgHandler {
    return ExtendMsgHandler()
  }

  override fun isNetAvailable(): Boolean {
    return NetworkUtils.isNetworkAvailable(application)
  }

  /**
   * Picks the label by array index, e.g. reason 3 logs NET, while 9 or any negative value falls
   * outside the eight labels and logs unknown.
   */
  override fun onPullMsg(inbox: Int, reason: Int) {
    val reasonDesc = arrayOf(
    "INIT", "MORE_PAGE", "CURSOR", "NET", "MANUAL", "DONE", "TOKEN_REFRESH", "END_ERROR"
    )
    val desc = if (reason in reasonDesc.indices) {
      reasonDesc[reason]
    } else {
      "unknown"
    }
    log("onPullMsg $desc, inbox $inbox")
  }

  /**
   * Status 2 logs success; any status outside 0 to 3 logs unknown.
   */
  override fun onIMInitResult(inbox: Int, status: Int) {
    val reasonDesc = arrayOf(
      "start", "error", "success", "already inited"
    )
    val desc = if (status in reasonDesc.indices) {
      reasonDesc[status]
    } else {
      "unknown"
    }
    log("Init IM $desc")
  }

  private val dateFormat = SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.CANADA)

  override fun onIMInitPageResult(code: Int, startTime: Long, endTime: Long) {
    log("onIMInitPageResult:($code) from ${dateFormat.format(startTime)} to ${dateFormat.format(endTime)}")
  }

  override fun getImAppId(): Int {
    return getAppId()
  }

  /**
   * The uid is 0 when no user id has been stored.
   */
  override fun getUid(): Long {
    return EPIMClientPlugin.getStoredUserId()?.toLong() ?: 0L
  }

  override fun sendHttp(request: HttpRequest, callback: HttpCallback?) {
    log("Send by http, url:${request.url}")
    OkHttpRequester.sendRequest(request, callback)
  }

  override fun doDBProxy() {
  }

  override fun getToken(): String {
    return EPIMClientPlugin.getStoredToken() ?: ""
  }

  override fun getRequestCommonHeader(): Map<String, String>? {
    return ArrayMap()
  }

  override fun isMainProcess(): Boolean {
    return e.i(application)
  }

  override fun isWsConnected(): Boolean {
    return WsChannelManager.isConnected()
  }

  override fun onLocalPush(messages: MutableList<Message>?) {
    log("onLocalPush")
  }

  /**
   * A conversation is shown only when the user is a member and core info is present; single chats
   * also need a last message, while other chats must not be waiting for info.
   */
  override fun canShowConversation(conversation: Conversation): Boolean {
    if (!conversation.isMember) {
      return false
    }
    if (conversation.coreInfo == null) {
      return false
    }

    return if (conversation.isSingleChat) {
      conversation.lastMessage != null
    } else {
      !conversation.isWaitingInfo
    }
  }

  override fun getSecUid(): String? {
    return null
  }

  override fun getAppId(): Int {
    return 2989
  }

  /**
   * Each getExtendMsgHandler call builds a new instance; it leaves message bodies unchanged,
   * reports server status 0 and counts any message that is not recalled as unread.
   */
  class ExtendMsgHandler internal constructor() : IExtendMsgHandler {
    override fun notifyMessageDropped(body: MessageBody?) {
    }

    override fun genMsgSvrStatus(message: Message?): Int {
      return 0
    }

    override fun hackMessage(body: MessageBody, type: Int): MessageBody {
      return body
    }

    override fun isMsgUnread(msg: Message): Boolean {
      return !msg.isRecalled
    }

  }
}
