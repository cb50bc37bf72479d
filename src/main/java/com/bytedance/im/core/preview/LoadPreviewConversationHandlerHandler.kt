/*
 * Requests preview information for one or more conversations and turns the reply into
 * `Conversation` objects. `loadCon` builds the previewer request, and `handleResponse` checks its
 * status. On success, a background `Task` saves each conversation the user takes part in and
 * builds in-memory preview conversations for the rest. The callback then updates
 * `ConversationListModel` for the saved ones, fetching full member lists where needed, and
 * delivers the whole list. `hasMoreMemberSet` is filled in `onRun` and read in `onCallback`, so it
 * depends on the task running its callback after `onRun`. `convert` maps a single
 * `ConversationInfoV2` onto a fresh `Conversation`, merging member ids, indexes, badge, box state
 * and core and setting info.
 */
package com.bytedance.im.core.preview

import android.os.SystemClock
import android.text.TextUtils
import com.bytedance.im.core.client.callback.IRequestListener
import com.bytedance.im.core.conversationbox.ConversationBoxManager
import com.bytedance.im.core.internal.db.IMConversationMemberDao
import com.bytedance.im.core.internal.link.handler.GetConversationInfoHandler
import com.bytedance.im.core.internal.link.handler.IMBaseHandler
import com.bytedance.im.core.internal.link.handler.LoadMemberHandler
import com.bytedance.im.core.internal.queue.RequestItem
import com.bytedance.im.core.internal.task.ITaskCallback
import com.bytedance.im.core.internal.task.ITaskRunnable
import com.bytedance.im.core.internal.task.Task
import com.bytedance.im.core.internal.utils.ConvertUtils
import com.bytedance.im.core.internal.utils.IMLog
import com.bytedance.im.core.internal.utils.SPUtils
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.ConversationListModel
import com.bytedance.im.core.proto.ConversationInfoV2
import com.bytedance.im.core.proto.GetConversationInfoV2RequestBody
import com.bytedance.im.core.proto.IMCMD
import com.bytedance.im.core.proto.PreviewOperationStatus
import com.bytedance.im.core.proto.PreviewerGetConversationInfoListRequestBody
import com.bytedance.im.core.proto.PreviewerMessagesInConversationRequestBody
import com.bytedance.im.core.proto.RequestBody

class LoadPreviewConversationHandlerHandler(listener: IRequestListener<List<Conversation>>) :
    IMBaseHandler<List<Conversation>>(
        IMCMD.PREVIEWER_GET_CONVERSATION_INFO_LIST.value, listener
    ) {

    /**
     * Reading this before it is assigned throws `UninitializedPropertyAccessException`.
     */
    lateinit var requestBody: PreviewerMessagesInConversationRequestBody

    // 처리
    override fun handleResponse(item: RequestItem, runnable: Runnable?) {
        // Non-success covers transport failure, any missing response level, or a status other than
        // `PREVIEW_OP_SUCCEED`; all of these go to `callbackError`.
        if (isSuccess(item)) {
            // Holds ids of saved conversations whose first page of participants is missing or
            // reports more, so their members are fetched in full in `onCallback`.
            val hasMoreMemberSet = HashSet<String>()
            Task.execute(object : ITaskRunnable<List<Conversation>> {
                override fun onRun(): ArrayList<Conversation> {
                    val container = ArrayList<Conversation>()
                    // The `!!` holds because `isSuccess` already confirmed the response, its body
                    // and the previewer body are non-null.
                    val conversationInfoList =
                        item.getResponse()!!.body.previewer_get_conversation_info_list_body.conversation_info_list
                    for (info in conversationInfoList) {
                        // Participants' conversations are persisted through
                        // `saveSingleConversation`. Others are only built in memory and flagged as
                        // preview, so they never reach the model.
                        if (info.is_participant) {
                            // A null `inbox_type` is passed as 0.
                            val savePair =
                                GetConversationInfoHandler.saveSingleConversation(
                                    info.inbox_type ?: 0,
                                    0,
                                    info
                                )
                            // When saving returns null the entry is logged and dropped, so the
                            // result can hold fewer conversations than the response listed.
                            if (savePair != null) {
                                val infoConversation = savePair.first
                                // has_more may be null, and a null value is treated as false. A
                                // missing first page is treated as incomplete, so the full member
                                // list is fetched.
                                if (info.first_page_participants == null || (info.first_page_participants?.has_more != null && info.first_page_participants!!.has_more)) {
                                    hasMoreMemberSet.add(info.conversation_id)
                                }
                                // First-page participants replace the saved conversation's
                                // members. When the page is absent, the members are left as
                                // `saveSingleConversation` set them.
                                info.first_page_participants?.let {
                                    infoConversation.members = ConvertUtils.convert(info.conversation_id, it.participants)
                                }
                                container.add(infoConversation)
                            } else {
                                IMLog.e("conv save failed info = $info")
                            }
                        } else {
                            // A missing first page yields an empty member list rather than null.
                            val memberList = ConvertUtils.convert(info.conversation_id, info.first_page_participants?.participants ?: emptyList())
                            val conversation = ConvertUtils.convert(0, null, info, 0, null, memberList, false)
                            conversation.members = memberList
                            // The preview flag makes `onCallback` skip all model updates for this
                            // conversation.
                            conversation.setPreview(true)
                            container.add(conversation)
                        }
                    }
                    return container
                }
            }, object : ITaskCallback<List<Conversation>> {
                override fun onCallback(result: List<Conversation>) {
                    val container = result
                    for (conversation in container) {
                        // Only saved (non-preview) conversations update the shared model.
                        if (!conversation.isPreview) {
                            if (hasMoreMemberSet.contains(conversation.conversationId)) {
                                // A full member load replaces the first page. Otherwise the first
                                // page is taken as complete and handed straight to the model.
                                LoadMemberHandler().load(conversation.conversationId, null)
                            } else {
                                ConversationListModel.inst().onLoadMember(conversation.conversationId, conversation.members)
                            }
                            ConversationListModel.inst()
                                .onUpdateConversation(conversation, 12)
                        }
                    }
                    // The listener receives saved and preview conversations together, in response
                    // order minus any failed saves.
                    callbackResult(container)
                }
            })
        } else {
            callbackError(item)
        }
    }

    // 응답이 제대로인가
    override fun isSuccess(item: RequestItem?): Boolean {
        item?.let {
            if (item.isSuccess)
                item.response?.let {
                    it.body?.let {
                        it.previewer_get_conversation_info_list_body?.let {
                            return it.status == PreviewOperationStatus.PREVIEW_OP_SUCCEED.value
                        }
                    }
                }
        }
        return false
    }

    override fun forceHttp() = true

    /**
     * Wraps a single id, short id and type into a one-element request list.
     */
    fun loadCon(conId: String, shortId: Long, type: Int) {
        val requestList = listOf(
            GetConversationInfoV2RequestBody.Builder()
            .conversation_id(conId).conversation_short_id(shortId).conversation_type(type).build()
        )
        loadCon(requestList)
    }

    fun loadCon(requestList : List<GetConversationInfoV2RequestBody>){
        val reqBody = PreviewerGetConversationInfoListRequestBody.Builder().conversation_info_list(requestList)
            .build()
        // 0 is passed in the position `LoadPreviewHandler` uses for its request timeout.
        sendRequest(
            RequestBody.Builder().previewer_get_conversation_info_list_body(reqBody).build(),
            0
        )
    }

    fun convert(boxType: Int, info: ConversationInfoV2): Conversation {
        val conversation = Conversation()
        val coreInfo = info.conversation_core_info
        val settingInfo = info.conversation_setting_info
        conversation.setConversationId(info.conversation_id)
        info.conversation_type?.let { innerType ->
            conversation.conversationType = innerType
        }
        info.conversation_short_id?.let { shortId ->
            conversation.conversationShortId = shortId
        }
        // Member ids come from the response's first page. If that converts to null or empty, the
        // locally stored ids from `IMConversationMemberDao` are used instead.
        var members = ConvertUtils.convert(
            info.conversation_id, info.first_page_participants.participants
        )
        if (members != null && members.size > 0) {
            val memberIds = ArrayList<Long>()
            for (item in members!!) {
                memberIds.add(item.uid)
            }
            conversation.setMemberIds(memberIds)
        } else {
            conversation.setMemberIds(IMConversationMemberDao.getMemberId(info.conversation_id))
        }
        info.participants_count?.let {
            conversation.setMemberCount(it)
        }
        // The server badge is applied only while the conversation's own badge is zero or negative.
        if (info.badge_count != null && conversation.getBadgeCount() <= 0) {
            conversation.setBadgeCount(info.badge_count)
        }
        settingInfo?.let {
            it.min_index?.let {
                // `min_index` and `read_index` only move forward. For example, a local value of 40
                // and a server value of 50 gives 50, while a server value of 30 leaves 40.
                if (it > conversation.getMinIndex()) {
                    conversation.setMinIndex(settingInfo.min_index)
                }
            }
        }
        settingInfo?.let {
            it.read_index?.let {
                if (it > conversation.getReadIndex()) {
                    conversation.setReadIndex(settingInfo.read_index)
                }
            }
        }
        settingInfo?.let {
            // Unlike the v1 indexes, the v2 indexes overwrite whatever is present.
            it.min_index_v2?.let {
                conversation.setMinIndexV2(it)
            }
        }
        settingInfo?.let {
            it.read_index_v2?.let {
                conversation.setReadIndexV2(it)
            }
        }

        settingInfo?.let {
            it.read_badge_count?.let {
                conversation.setReadBadgeCount(it)
                // The local ext flag records that the read badge count came from the server.
                conversation.getLocalExt().put("s:read_badge_count_update", "1")
            }
        }
        settingInfo?.ext?.let {
            // The ext value is compared by its string form: "1" puts the conversation in the box,
            // "0" takes it out, and anything else leaves the in-box state unchanged.
            if (it.get("a:s_is_in_box") != null) {
                if ("${it.get("a:s_is_in_box")}" == "1") {
                    conversation.setInBox(true)
                    if (ConversationBoxManager.enableConversationBox()) {
                        // With boxes enabled, joining a box stamps the box update time with uptime
                        // and resets the stored box delete time to 0.
                        ConversationBoxManager.inst().setUpdateTime(SystemClock.uptimeMillis())
                        SPUtils.get().setConversationBoxDeleteTime(0)
                    }
                } else if ("${it.get("a:s_is_in_box")}" == "0") {
                    conversation.setInBox(false)
                }
            }
        }

        conversation.inboxType = boxType

        // Core and setting info are merged onto the conversation's existing objects rather than
        // replacing them outright.
        coreInfo?.let {
            conversation.coreInfo = ConvertUtils.convert(
                info.conversation_id, conversation.coreInfo, it
            )
        }
        settingInfo?.let {
            conversation.settingInfo = ConvertUtils.convert(conversation.settingInfo, settingInfo)
        }

        // An empty or null ticket leaves the conversation's ticket untouched.
        if (!TextUtils.isEmpty(info.ticket)) {
            conversation.setTicket(info.ticket)
        }

        info.is_participant?.let {
            conversation.setIsMember(info.is_participant)
        }

        // The user info from the response becomes the conversation's own member entry.
        conversation.member = ConvertUtils.convert(info.conversation_id, info.user_info)
        return conversation
    }
}
