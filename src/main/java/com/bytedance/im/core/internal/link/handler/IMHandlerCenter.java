/*
 * Routes every client-level IM operation to a freshly built per-request handler object and owns
 * the main-looper message path that delivers queued results back to those handlers. The singleton
 * creates a WeakHandler on the main looper and passes it to IMRequestQueueManager. The queue posts
 * RequestItems through it, and handleMsg hands each item to the handler attached to it. For
 * server-pushed commands, the static fitHandler picks the handler: three notify commands have
 * built-in handlers, and registered intercepts can override them. Message pulls are gated by the
 * current link mode. A websocket-online flag is toggled by notifyOnline and notifyOffline, and
 * going offline also clears every pending main-looper message.
 */
package com.bytedance.im.core.internal.link.handler;

import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.callback.IPageRequestListener;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.queue.IMRequestQueueManager;
import com.bytedance.im.core.internal.queue.RequestCallback;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.internal.utils.LinkModeManager;
import com.bytedance.im.core.internal.utils.WeakHandler;
import com.bytedance.im.core.model.BatchUnmarkMessageModel;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.model.CreateConversationBean;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.model.MarkMessageListModel;
import com.bytedance.im.core.model.MarkMessageModel;
import com.bytedance.im.core.model.MarkMsgGetUnreadCountModel;
import com.bytedance.im.core.model.MarkMsgUnreadCountReportModel;
import com.bytedance.im.core.model.Member;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.model.MessageReadStatusModel;
import com.bytedance.im.core.model.ModifyMsgPropertyMsg;
import com.bytedance.im.core.model.SilentMemberInfo;
import com.bytedance.im.core.model.UserAction;
import com.bytedance.im.core.model.UserAction2;
import com.bytedance.im.core.proto.ActionType;
import com.bytedance.im.core.proto.BatchUpdateConversationParticipantResponseBody;
import com.bytedance.im.core.proto.GroupRole;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.MsgReportType;
import com.bytedance.im.core.proto.ParticipantMinIndex;
import com.bytedance.im.core.proto.ParticipantReadIndex;
import com.bytedance.im.core.proto.Response;
import com.bytedance.im.core.proto.SortType;
import com.bytedance.im.core.stranger.handler.StrangerMarkReadHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Singleton facade that also acts as the callback target of its own WeakHandler, so every message
 * posted to mHandler comes back through handleMsg below.
 */
public final class IMHandlerCenter implements WeakHandler.IHandler {

    /**
     * The trailing space lets callers append a method tag directly, producing log lines such as
     * "IMHandlerCenter getMessageByLinkMode migrating now".
     */
    private static final String TAG = "IMHandlerCenter ";

    /**
     * Stays null until the first inst() call, which builds the instance and, through the
     * constructor, initialises the request queue manager.
     */
    private static IMHandlerCenter sInstance = null;

    /**
     * Static and shared across callers. fitHandler consults the entries in registration order, and
     * the first entry that returns a non-null handler wins.
     */
    private static List<FitHandlerIntercept> interceptList = new ArrayList<>();

    /**
     * Bound to the main looper and handed to IMRequestQueueManager in the constructor.
     * notifyOffline wipes everything still pending on it.
     */
    private WeakHandler mHandler;

    /**
     * Only written by notifyOnline/notifyOffline and only read by isWsOnline. Nothing else in this
     * class branches on it.
     */
    private boolean mIsWsOnline;

    /**
     * Double-checked creation: the unsynchronised first test skips locking once the instance
     * exists. The second test inside the lock stops two racing first callers from both
     * constructing it.
     */
    public static IMHandlerCenter inst() {
        if (sInstance == null) {
            synchronized (IMHandlerCenter.class) {
                if (sInstance == null) {
                    sInstance = new IMHandlerCenter();
                }
            }
        }
        return sInstance;
    }

    /**
     * 注册自定义Handler拦截器
     */
    public static void addFitHandlerIntercept(FitHandlerIntercept fitHandlerIntercept) {
        // No duplicate check is made, so registering the same intercept twice makes it run twice
        // per lookup until its first copy returns non-null.
        interceptList.add(fitHandlerIntercept);
    }

    /**
     * 注销自定义Handler拦截器
     */
    public static void removeFitHandlerIntercept(FitHandlerIntercept fitHandlerIntercept) {
        // Removes only the first entry equal to the argument; a duplicate registration leaves
        // another copy behind.
        interceptList.remove(fitHandlerIntercept);
    }

    /**
     * Returns the same item with a handler set, or null when nothing claimed the command. Built-in
     * notify handlers are assigned first, and intercepts run afterwards. An intercept returning
     * non-null therefore replaces a built-in choice: for NEW_MSG_NOTIFY the NewMsgNotifyHandler
     * set here is overwritten by the intercept's handler. For an unrecognised command where every
     * intercept returns null, the result is null.
     */
    public static RequestItem fitHandler(IMCMD imcmd, RequestItem requestItem) {
        boolean handled = false;
        if (imcmd == IMCMD.NEW_MSG_NOTIFY) {
            requestItem.setHandler(new NewMsgNotifyHandler());
            handled = true;
        } else if (imcmd == IMCMD.STRANGER_NEW_MSG_NOTIFY) {
            requestItem.setHandler(new StrangerNewMsgNotifyHandler());
            handled = true;
        } else if (imcmd == IMCMD.NEW_P2P_MSG_NOTIFY) {
            requestItem.setHandler(new NewP2PMsgNotifyHandler());
            handled = true;
        }

        if (interceptList != null && !interceptList.isEmpty()) {
            for (FitHandlerIntercept fitHandlerIntercept : interceptList) {

                // Each intercept sees the item as it currently stands, including any built-in
                // handler already attached above.
                IMBaseHandler iMBaseHandler = fitHandlerIntercept.fitHandler(imcmd, requestItem);
                if (iMBaseHandler != null) {
                    //拿到自定义的Handler
                    requestItem.setHandler(iMBaseHandler);
                    handled = true;
                    break;
                }
            }
        }
        // A null return tells the caller no handler applies. A built-in match is never undone by
        // intercepts declining, so it still returns the item.
        if (!handled) {
            return null;
        }

        return requestItem;
    }

    /**
     * Extension point for commands not covered by the built-in checks. Implementations return null
     * to decline and let the next intercept, or the built-in choice, stand.
     */
    public interface FitHandlerIntercept {
        IMBaseHandler fitHandler(IMCMD imcmd, RequestItem requestItem);
    }

    /**
     * The handler must exist before init so the queue manager receives a usable handler rather
     * than null.
     */
    private IMHandlerCenter() {
        mHandler = new WeakHandler(Looper.getMainLooper(), this);
        IMRequestQueueManager.inst().init(mHandler);
    }

    /**
     * Entry point for everything posted to mHandler. Only RequestItem payloads that carry a
     * handler are dispatched; any other message object or a handler-less item is silently dropped.
     */
    @Override
    public void handleMsg(android.os.Message msg) {
        if (msg.obj instanceof RequestItem) {
            RequestItem item = (RequestItem) msg.obj;
            if (item.getHandler() != null) {
                item.getHandler().handleMsg(item);
            }
        }
    }

    /**
     * The runnable runs on mHandler's main looper. A runnable still pending when notifyOffline is
     * called is discarded along with all other queued messages.
     */
    public void postRunnable(Runnable runnable) {
        mHandler.post(runnable);
    }

    /**
     * Starts IM initialisation for the given reason. retryInitIM differs only by calling
     * init(true) on a new IMInitHandler.
     */
    public void initIM(int reason) {
        new IMInitHandler(reason).init();
    }

    public void retryInitIM(int reason) {
        new IMInitHandler(reason).init(true);
    }

    //*******************群成员相关********************

    public long addMember(String conversionId, List<Long> longs, RequestCallback callback) {
        return new AddMemberHandler().add(conversionId, longs, null, callback);
    }

    /**
     * Passes the caller's ext map through and leaves the callback slot null, since results go to
     * the listener given to the handler.
     */
    public void addMember(String conversionId, List<Long> userIds, Map<String, String> ext, IRequestListener<List<Member>> listener) {
        new AddMemberHandler(listener).add(conversionId, userIds, ext, null);
    }

    public void addMember(String conversionId, long revisor, List<Long> userIds, Map<String, String> ext, IRequestListener<List<Member>> listener) {
        new AddMemberHandler(listener).add(conversionId, revisor, userIds, ext);
    }

    /**
     * Forwards limit and hasSameFrequentGroup unchanged to the handler along with the revisor.
     */
    public void addMember(String conversationId, long revisor, List<Long> userIds, int limit, int hasSameFrequentGroup, Map<String, String> ext, IRequestListener<List<Member>> listener) {
        new AddMemberHandler(listener).add(conversationId, revisor, userIds, limit, hasSameFrequentGroup, ext);
    }


    /**
     * The listener-based removal also forwards an ext map. The RequestCallback overload further
     * down passes null for it.
     */
    public void removeMember(String conversationId, List<Long> memberIds, Map<String, String> ext, IRequestListener<List<Member>> listener) {
        new RemoveMemberHandler(listener).remove(conversationId, memberIds, ext, null);
    }

    /**
     * Fire-and-forget load: no listener and a null callback, so the result is only visible through
     * whatever the handler updates itself.
     */
    public void loadMember(String conversationId) {
        new LoadMemberHandler().load(conversationId, null);
    }

    public void loadMember(String conversationId, IRequestListener<List<Member>> listener) {
        new LoadMemberHandler(listener).load(conversationId, null);
    }

    public long loadMember(String conversationId, RequestCallback listener) {
        return new LoadMemberHandler().load(conversationId, listener);
    }

    public long removeMember(String conversationId, List<Long> memberIds, RequestCallback callback) {
        return new RemoveMemberHandler().remove(conversationId, memberIds, null, callback);
    }

    public void changeMemberAlias(String conversationId, long memberId, String alias, Map<String, String> ext, IRequestListener<Member> listener) {
        new UpdateMemberHandler(listener).changeAlias(conversationId, memberId, alias, ext, null);
    }

    public long changeMemberAlias(String conversationId, long memberId, String alias, RequestCallback listener) {
        return new UpdateMemberHandler().changeAlias(conversationId, memberId, alias, null, listener);
    }

    public void setMemberRole(String conversationId, long memberId, int role, Map<String, String> ext, IRequestListener<Member> listener) {
        new UpdateMemberHandler(listener).changeRole(conversationId, memberId, role, ext, null);
    }


    public long setMemberRole(String conversationId, long memberId, int role, RequestCallback listener) {
        return new UpdateMemberHandler().changeRole(conversationId, memberId, role, null, listener);
    }

    /**
     * Batch role change goes through a separate handler whose listener receives the raw response
     * body, not member objects.
     */
    public void batchChangeMemberRole(String conversationId, List<Long> memberIds, int role, Map<String, String> ext, IRequestListener<BatchUpdateConversationParticipantResponseBody> listener) {
        new BatchUpdateMemberHandler(listener).changeRole(conversationId, memberIds, role, ext);
    }

    /**
     * Arguments are passed in the same order to SilentMemberHandler.setMemberSilent; this method
     * adds no logic of its own.
     */
    public void setMemberSilent(boolean bs, String s, List<SilentMemberInfo> list, Map<String, String> map, IRequestListener<List<Long>> iRequestListener) {
        (new SilentMemberHandler(iRequestListener)).setMemberSilent(bs, s, list, map);
    }

    //*******************消息相关********************

    public void sendMessage(Message message) {
        // Send without a listener. The overload below attaches one to the same SendMsgHandler
        // path.
        new SendMsgHandler().send(message);
    }

    public void sendMessage(Message message, IRequestListener<Message> listener) {
        new SendMsgHandler(listener).send(message);
    }

    public void sendActionMessage(Message message, IRequestListener<Message> listener) {
        new SendActionMsgHandler(listener).send(message);
    }

    /**
     * Convenience form: deletes for all parties (isOnlySelf false) and reports to no listener.
     */
    public void deleteMsg(Message msg) {
        deleteMsg(msg, false, null);
    }

    /**
     * Rejects a null message or one with an empty conversation id with error code -1015 before any
     * lookup. Otherwise it looks the conversation up first, because the stranger flag decides how
     * DeleteMsgHandler is built. A failed lookup is dropped in onFailure, so the listener is not
     * called in that case.
     */
    public void deleteMsg(final Message msg, final boolean isOnlySelf, final IRequestListener<Message> listener) {
        if (msg == null || TextUtils.isEmpty(msg.getConversationId())) {
            if (listener != null) {
                listener.onFailure(IMError.from(RequestItem.buildError(-1015)));
            }
            return;
        }

        ConversationListModel.inst().getConversation(msg.getConversationId(), new IRequestListener<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                // A null conversation from a successful lookup is treated as a normal,
                // non-stranger conversation.
                boolean isStrangerConversation = conversation != null && conversation.isStranger();

                new DeleteMsgHandler(isStrangerConversation, listener).delete(msg, isOnlySelf);
            }

            @Override
            public void onFailure(IMError imError) {
                // ignore
            }
        });
    }

    public void recallMsg(Message message) {
        new RecallMsgHandler().recall(message);
    }

    public void recallMsg(Message message, IRequestListener<Message> listener) {
        new RecallMsgHandler(listener).recall(message);
    }

    /**
     * Parameters pass straight through to PullMarkMessageHandler; the listener receives a
     * MarkMessageListModel.
     */
    public void pullMarkMessage(String conversationId, long messageId, long featureId, boolean isPositive, ActionType actionType, long revisor, boolean downgrade, IRequestListener<MarkMessageListModel> iRequestListener) {
        (new PullMarkMessageHandler(iRequestListener)).pullMarkMessage(conversationId, messageId, featureId, isPositive, actionType, revisor, downgrade);
    }

    public void markMessage(String conversationId, long messageId, int prototypeType, long createTime, boolean downgrade, ActionType actionType, long revisor, long expireTime, IRequestListener<MarkMessageModel> iRequestListener) {
        (new MarkMessageHandler(iRequestListener)).markMessage(conversationId, messageId, prototypeType, createTime, downgrade, actionType, revisor, expireTime);
    }

    public void markMsgGetUnreadCount(String str, long userId, int type, boolean downgrad, List<Long> mids, IRequestListener<MarkMsgGetUnreadCountModel> iRequestListener) {
        (new MarkMsgGetUnreadCountHandler(iRequestListener)).markMsgGetUnreadCount(str, userId, type, downgrad, mids);
    }

    public void markMsgUnreadCountReport(String str, long userId, int type, long startTime, Map<Long, Long> map, IRequestListener<MarkMsgUnreadCountReportModel> iRequestListener) {
        (new MarkMsgUnreadCountReportHandler(iRequestListener)).markMsgUnreadCountReport(str, userId, type, startTime, map);
    }

    /**
     * Looks up one message by its server id within the given conversation and reports it to the
     * callback.
     */
    public void getMsgByServerID(long serverMsgId, Conversation conversation, IRequestListener<Message> callback) {
        new GetMessageByIdHandler(callback).get(serverMsgId, conversation);
    }

    /**
     * Only allowed in link mode 0. checkLinkMode rejects the pull while migrating or in another
     * mode unless reason is 9.
     */
    public void getMessageByUser(int inboxType, int reason) {
        if (!checkLinkMode("getMessageByUser", 0, inboxType, reason)) {
            return;
        }
        new GetMsgByUserHandler(inboxType).pull(reason);
    }

    /**
     * Migration aborts the request before any mode is read. Mode 0 uses the per-user pull, mode 1
     * the recent-plus-command pull, and any other value is only logged. The called methods
     * re-check the mode, so a change between these reads is still caught there unless reason is 9.
     */
    public void getMessageByLinkMode(int inboxType, int reason) {
        if (LinkModeManager.get().isMigrating()) {
            IMLog.e(TAG + "getMessageByLinkMode migrating now");
            return;
        }

        final int linkMode = LinkModeManager.get().getLinkMode();

        if (linkMode == 0) {
            getMessageByUser(inboxType, reason);
        } else if (linkMode == 1) {
            getRecentAndCmdMessage(inboxType, reason);
        } else {
            IMLog.e(TAG + "getMessageByLinkMode invalid mode:" + linkMode);
        }
    }

    /**
     * Command-message pulls, like the recent pulls below, require link mode 1.
     */
    public void getCmdMessage(int inboxType, int reason) {
        if (!checkLinkMode("pullCmdMessage", 1, inboxType, reason)) {
            return;
        }
        new GetCmdMsgByUserHandler(inboxType).pull(reason);
    }

    /**
     * When the pullRecentAndCmdParallel option is set, both pulls start at once. Otherwise the
     * command pull starts only after the recent pull reports success. A failed recent pull skips
     * the command pull entirely, since onFailure does nothing.
     */
    public void getRecentAndCmdMessage(int inboxType, int reason) {
        if (!checkLinkMode("pullRecentAndCmdMessage", 1, inboxType, reason)) {
            return;
        }

        if (IMClient.inst().getOptions().pullRecentAndCmdParallel) {
            new GetRecentMsgHandler(inboxType).pull(reason);
            new GetCmdMsgByUserHandler(inboxType).pull(reason);
        } else {
            //串行执行
            new GetRecentMsgHandler(inboxType, new IRequestListener<Boolean>() {
                @Override
                public void onSuccess(Boolean aBoolean) {
                    // Only the command pull runs here; the link mode is not re-checked before it
                    // starts.
                    new GetCmdMsgByUserHandler(inboxType).pull(reason);
                }

                @Override
                public void onFailure(IMError error) {

                }
            }).pull(reason);
        }
    }

    /**
     * Recent-only pull, gated on link mode 1 like the combined variant.
     */
    public void getRecentMessage(int inboxType, int reason) {
        if (!checkLinkMode("pullRecentMessage", 1, inboxType, reason)) {
            return;
        }
        new GetRecentMsgHandler(inboxType).pull(reason);
    }

    public void loadNewerMessage(String conversationId) {
        new LoadNewerHandler().pull(conversationId);
    }

    public void loadHistoryMessage(String conversationId) {
        new LoadHistoryHandler().pull(conversationId);
    }

    /**
     * The cutoffTime is forwarded unchanged to UnreadCountReportHandler along with the inbox type.
     */
    public void reportUnreadCount(int inboxType, long cutoffTime) {
        new UnreadCountReportHandler().report(inboxType, cutoffTime);
    }

    /**
     * The conversation is resolved first so stranger conversations take the stranger read path.
     * That path takes only the id, so msgIndex is used only for normal conversations. A failed
     * lookup marks nothing.
     */
    public void markConversationRead(String conversationId, long msgIndex) {
        ConversationListModel.inst().getConversation(conversationId, new IRequestListener<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                boolean isStrangerConversation = conversation != null && conversation.isStranger();

                if (isStrangerConversation) {
                    new StrangerMarkReadHandler().mark(conversationId);
                } else {
                    new MarkConversationReadHandler().mark(conversationId, msgIndex);
                }
            }

            @Override
            public void onFailure(IMError imError) {
                // ignore
            }
        });
    }

    /**
     * Same branching as the indexed variant, but the normal path marks without an explicit index.
     */
    public void markConversationRead(String conversationId) {
        ConversationListModel.inst().getConversation(conversationId, new IRequestListener<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                boolean isStrangerConversation = conversation != null && conversation.isStranger();

                if (isStrangerConversation) {
                    new StrangerMarkReadHandler().mark(conversationId);
                } else {
                    new MarkConversationReadHandler().mark(conversationId);
                }
            }

            @Override
            public void onFailure(IMError imError) {
                // ignore
            }
        });
    }

    public void markAllConversationRead() {
        new MarkAllConversationReadHandler().markAll();
    }

    /**
     * Older action path via SendActionHandler; sendUserAction2 below uses SendUserActionHandler
     * with the UserAction2 model.
     */
    @Deprecated
    public void sendUserAction(UserAction userAction, IRequestListener<Boolean> listener) {
        new SendActionHandler(listener).send(userAction);
    }

    public void sendUserAction2(UserAction2 userAction2, IRequestListener<Boolean> listener) {
        new SendUserActionHandler(listener).send(userAction2);
    }

    /**
     * Delegates to the helper's shared instance rather than a new handler, unlike most methods
     * here.
     */
    public void batchGetConversationReadIndex(List<Message> messages, String shortId, IRequestListener<List<MessageReadStatusModel>> batchBotListener) {
        BatchGetMultiConversationParticipantsReadIndexHelper.inst().batchGetMessageReadStatusModel(messages,shortId,batchBotListener);
    }

    //*******************会话操作相关********************

    public long changeStickTop(String conversationId, boolean isStickTop, RequestCallback callback) {
        return new SetConversationSettingHandler().changeStickTop(conversationId, isStickTop, callback);
    }

    public void changeStickTop(String conversationId, boolean isStickTop, IRequestListener<Conversation> listener) {
        new SetConversationSettingHandler(listener).changeStickTop(conversationId, isStickTop, null);
    }

    /**
     * Favorite has only a listener form, and its handler call takes no callback argument at all.
     */
    public void changeFavorite(String conversationId, boolean isFavorite, IRequestListener<Conversation> listener) {
        new SetConversationSettingHandler(listener).changeFavorite(conversationId, isFavorite);
    }

    public long changeMute(String conversationId, boolean isMute, RequestCallback callback) {
        return new SetConversationSettingHandler().changeMute(conversationId, isMute, callback);
    }

    public void changeMute(String conversationId, boolean isMute, IRequestListener<Conversation> listener) {
        new SetConversationSettingHandler(listener).changeMute(conversationId, isMute, null);
    }

    /**
     * Box-level settings use a different handler class from upsertSettingExt below, though the
     * argument shape is the same.
     */
    public void upsertBoxSettingExt(String conversationId, Map<String, String> ext, IRequestListener<Conversation> listener) {
        new UpsertConversationBoxSettingExtHandler(listener).upsertSettingExt(conversationId, ext, null);
    }

    public long upsertSettingExt(String conversationId, Map<String, String> ext, RequestCallback callback) {
        return new UpsertConversationSettingExtHandler().upsertSettingExt(conversationId, ext, callback);
    }

    public void upsertSettingExt(String conversationId, Map<String, String> ext, IRequestListener<Conversation> listener) {
        new UpsertConversationSettingExtHandler(listener).upsertSettingExt(conversationId, ext, null);
    }

    public long upsertCoreExt(String conversationId, Map<String, String> ext, RequestCallback callback) {
        return new UpsertConversationCoreExtHandler().upsertCoreExt(conversationId, ext, callback);
    }

    public void upsertCoreExt(String conversationId, Map<String, String> ext, IRequestListener<Conversation> listener) {
        new UpsertConversationCoreExtHandler(listener).upsertCoreExt(conversationId, ext, null);
    }

    public long updateName(String conversationId, String name, RequestCallback callback) {
        return new SetConversationCoreHandler().updateName(conversationId, name, callback);
    }

    /**
     * Unlike most listener forms, this one still returns the handler's long value.
     */
    public long updateName(String conversationId, String name, IRequestListener<Conversation> listener) {
        return new SetConversationCoreHandler(listener).updateName(conversationId, name, null);
    }

    /**
     * Name updates with ext call a handler overload that takes ext before the null callback.
     */
    public long updateName(String conversationId, String name, Map<String, String> ext, IRequestListener<Conversation> listener) {
        return new SetConversationCoreHandler(listener).updateName(conversationId, name, ext, null);
    }

    public long updateIcon(String conversationId, String icon, RequestCallback callback) {
        return new SetConversationCoreHandler().updateIcon(conversationId, icon, callback);
    }

    public void updateIcon(String conversationId, String icon, IRequestListener<Conversation> listener) {
        new SetConversationCoreHandler(listener).updateIcon(conversationId, icon, null);
    }


    public void updateIcon(String conversationId, String icon, Map<String, String> ext, IRequestListener<Conversation> listener) {
        new SetConversationCoreHandler(listener).updateIcon(conversationId, icon, ext, null);
    }

    public long updateDesc(String conversationId, String desc, RequestCallback callback) {
        return new SetConversationCoreHandler().updateDesc(conversationId, desc, callback);
    }

    public void updateDesc(String conversationId, String desc, IRequestListener<Conversation> listener) {
        new SetConversationCoreHandler(listener).updateDesc(conversationId, desc, null);
    }

    public void updateDesc(String conversationId, String desc, Map<String, String> ext, IRequestListener<Conversation> listener) {
        new SetConversationCoreHandler(listener).updateDesc(conversationId, desc, ext, null);
    }

    public long updateNotice(String conversationId, String notice, RequestCallback callback) {
        return new SetConversationCoreHandler().updateNotice(conversationId, notice, callback);
    }

    public void updateNotice(String conversationId, String notice, IRequestListener<Conversation> listener) {
        new SetConversationCoreHandler(listener).updateNotice(conversationId, notice, null);
    }

    public void updateNotice(String conversationId, String notice, Map<String, String> ext, IRequestListener<Conversation> listener) {
        new SetConversationCoreHandler(listener).updateNotice(conversationId, notice, ext, null);
    }

    /**
     * The handler receives the flags first and the conversation id last, the reverse of this
     * method's order.
     */
    public void setConversationSilent(String conversationId, boolean isSilent, boolean isSendAll, IRequestListener<String> listener) {
        new SilentConversationHandler(listener).setConversationSilent(isSilent, isSendAll, conversationId);
    }

    public long leaveConversation(String conversationId, RequestCallback callback) {
        return new LeaveConversationHandler().leave(conversationId, callback);
    }

    public long leaveConversation(String conversationId, IRequestListener<String> listener) {
        return new LeaveConversationHandler(listener).leave(conversationId, null);
    }

    /**
     * The third flag is forwarded to the handler's three-argument leave; the callback-based
     * variant below passes its flag the same way.
     */
    public long leaveConversation(String conversationId,IRequestListener<String> listener, boolean isDissolve) {
        return new LeaveConversationHandler(listener).leave(conversationId, null, isDissolve);
    }

    public long leaveConversation(String conversationId,RequestCallback listener, boolean isDelete) {
        return new LeaveConversationHandler().leave(conversationId, listener, isDelete);
    }

    /**
     * Forwards fromServer and the listener to DissolveConversationHandler for this conversation.
     */
    public void dissolveConversation(String conversationId, final boolean fromServer, IRequestListener<String> listener) {
        new DissolveConversationHandler(listener).dissolve(conversationId, fromServer);
    }

    /**
     * Both short forms delegate with fromServer false, one without a listener.
     */
    public void deleteConversation(String conversationId) {
        deleteConversation(conversationId, false, null);
    }

    public void deleteConversation(String conversationId, IRequestListener<String> listener) {
        deleteConversation(conversationId, false, listener);
    }

    public void deleteConversation(String conversationId, final boolean fromServer, IRequestListener<String> listener) {
        // Deletion goes through a static method rather than a new handler instance.
        DeleteConversationHandler.delete(conversationId, fromServer, listener);
    }

    /**
     * Creates a conversation from a prepared bean and reports the resulting Conversation to the
     * listener.
     */
    public void createConversation(CreateConversationBean bean, IRequestListener<Conversation> listener) {
        new CreateConversationHandler(listener).createConversation(bean);
    }


    public long createSingleConversation(int inboxType, long userId, RequestCallback callback) {
        return new CreateConversationHandler().createSingleConversation(inboxType, userId, callback);
    }

    public void createSingleConversation(int inboxType, long userId, IRequestListener<Conversation> listener) {
        new CreateConversationHandler(listener).createSingleConversation(inboxType, userId, null);
    }


    public void createSingleConversation(int inboxType, long userId, Map<String, String> ext, IRequestListener<Conversation> listener) {
        new CreateConversationHandler(listener).createSingleConversation(inboxType, userId, ext, null);
    }


    /**
     * Group creation follows the same callback/listener split; the named variant adds name and
     * ext.
     */
    public long createGroupConversation(int inboxType, List<Long> userIds, RequestCallback callback) {
        return new CreateConversationHandler().createGroupConversation(inboxType, userIds, callback);
    }

    public void createGroupConversation(int inboxType, List<Long> userIds, IRequestListener<Conversation> listener) {
        new CreateConversationHandler(listener).createGroupConversation(inboxType, userIds, null);
    }

    public void createGroupConversation(int inboxType, List<Long> userIds, String name, Map<String, String> ext, IRequestListener<Conversation> listener) {
        new CreateConversationHandler(listener).createGroupConversation(inboxType, userIds, name, ext, null);
    }


    /**
     * Static handler entry; the overload below adds an explicit fromServer flag.
     */
    public void getConversationInfoList(int reason, Map<String, MessageBody> conversationsInfo) {
        GetConversationInfoListHandler.get(reason, conversationsInfo);
    }

    public void getConversationInfoList(int reason, Map<String, MessageBody> conversationsInfo, boolean fromServer) {
        GetConversationInfoListHandler.get(reason, conversationsInfo, fromServer);
    }

    public void getConversationInfo(String conversationId) {
        new GetConversationInfoHandler().get(conversationId);
    }

    /**
     * Online and offline reports use separate handlers. neither touches mIsWsOnline, which only
     * notifyOnline/notifyOffline set.
     */
    public void sendOnline() {
        new SendOnlineHandler().send();
    }

    public void sendOffline() {
        new SendOfflineHandler().send();
    }


    /**
     * 获取会话信息
     */
    public void getConversationInfo(int reason, String conversationId, long revisor, int role, IRequestListener<Conversation> listener) {
        // The request timestamp is taken at call time and passed along with a true flag to the
        // handler's get.
        long timeStamp = System.currentTimeMillis();
        new GetConversationInfoHandler(listener).get(reason, conversationId, revisor, role, timeStamp, true);
    }

    /**
     * 获取置顶会话列表
     */
    public void getTopConversationInfoList(int reason, long maxFetchCnt, IPageRequestListener<List<Conversation>> listener) {
        new GetTopConversationInfoListHandler(listener).getTop(reason, maxFetchCnt);
    }

    /**
     * 获取收藏会话列表
     */
    public void getFavoriteConversationInfoList(int reason, long maxFetchCnt, IPageRequestListener<List<Conversation>> listener) {
        new GetFavoriteConversationInfoListHandler(listener).getFavorite(reason, maxFetchCnt);
    }

    /**
     * 获取群聊会话列表
     */
    public void getGroupConversationInfoList(int reason, long maxFetchCnt, SortType sortType, GroupRole sinceRole, GroupRole untilRole, Boolean addTimeInCursor, IPageRequestListener<List<Conversation>> listener) {
        // In this overload reason goes into the handler constructor, while the next overload puts
        // cmd there and passes reason to the call.
        new GetGroupConversationListHandler(listener, reason).getGroupList(maxFetchCnt, sortType, sinceRole, untilRole, addTimeInCursor);
    }

    public void getGroupConversationInfoList(int reason, int cmd, long maxFetchCnt, IPageRequestListener<List<Conversation>> listener) {
        new GetGroupConversationListHandler(listener, cmd).getGroupConversationList(reason, maxFetchCnt);
    }

    public void getJoinedGroupList(int reason, long max_fetch_cnt, SortType sortType, IPageRequestListener<List<Conversation>> listener) {
        new GetGroupConversationListHandler(listener, reason).getJoinedGroupList(max_fetch_cnt, sortType);
    }

    public void getOwnedGroupList(int reason, long max_fetch_cnt, SortType sortType, IPageRequestListener<List<Conversation>> listener) {
        new GetGroupConversationListHandler(listener, reason).getOwnedGroupList(max_fetch_cnt, sortType);
    }


    /**
     * Same shape as getConversationInfo, except inboxType is passed and an extra 0 precedes the
     * true flag.
     */
    public void getConversationInfoNoSave(int inboxType, String conversationId, long revisor, int role, IRequestListener<Conversation> listener) {
        long timeStamp = System.currentTimeMillis();
        new GetConversationInfoNoSavaDbHandler(listener).get(inboxType, conversationId, revisor, role, timeStamp, 0, true);
    }


    /**
     * Acknowledges a single websocket response through a new ClientAckHandler.
     */
    public void clientAckHandler(Response response) {
        new ClientAckHandler().wsClientAck(response);
    }

    /**
     * Acks messages loaded from the database, so there is no server response to draw from: cmd 0,
     * start time 0 and an empty log id are sent. A null list sends nothing.
     */
    public void clientAckListHandler(List<Message> messages, int inboxType, MsgReportType reportType) {
        if (messages != null) {
            new ClientBatchAckHandler().clientBatchAckByLoadDB(messages, 0, 0L, "", inboxType, reportType);
        }
    }

    public void clientAckListHandler(RequestItem item, List<Message> messages, MsgReportType reportType) {
        if (messages != null) {
            // Copies cmd, start time, log id and inbox type from the item's response, which must
            // be non-null. A null start_time_stamp becomes 0 instead of being unboxed.
            new ClientBatchAckHandler().clientBatchAckByUser(messages, item.getResponse().cmd, item.getResponse().start_time_stamp == null ? 0 : item.getResponse().start_time_stamp, item.getResponse().log_id, item.getResponse().inbox_type, reportType);
        }
    }

    /**
     * 获取会话成员的最小索引
     *
     * @param conversationId  会话id
     * @param iRequestListener 获取回调
     */
    public void getConversationMinIndex(String conversationId, IRequestListener<List<ParticipantMinIndex>> iRequestListener) {
        // Each call builds a new handler that fetches the minimum index per participant of the
        // conversation.
        new GetConversationParticipantsMinIndexHandler(iRequestListener).get(conversationId);
    }

    /**
     * 获取会话成员的已读索引
     *
     * @param conversationId  会话id
     * @param iRequestListener 获取回调
     */
    public void getConversationReadIndex(String conversationId, IRequestListener<List<ParticipantReadIndex>> iRequestListener) {
        new GetConversationParticipantsReadIndexHandler(iRequestListener).get(conversationId);
    }

    public void modifyMsgProperty(ModifyMsgPropertyMsg modifyMsgPropertyMsg, IRequestListener<ModifyMsgPropertyMsg> iRequestListener) {
        new ModifyMsgPropertyHander(iRequestListener).send(modifyMsgPropertyMsg);
    }

    /**
     * Uses the listener-less handler to resend pending property modifications.
     */
    public void triggerResendMsgProperty() {
        new ModifyMsgPropertyHander().triggerResend();
    }

    /**
     * Arguments pass through unchanged; note minIndex is a long while maxIndex is an int.
     */
    public void batchUnmarkMessage(String conversationId, long minIndex, int maxIndex, List<Long> userIds, ActionType actionType, long currentTime, IRequestListener<BatchUnmarkMessageModel> iRequestListener){
        new BatchUnmarkMessageHandler(iRequestListener).batchUnmarkMessage(conversationId,minIndex,maxIndex,userIds,actionType,currentTime);
    }

    public boolean isWsOnline() {
        return mIsWsOnline;
    }

    public void getConversationTicket(int inboxType, long cursor, long count, IRequestListener<String> iRequestListener) {
        new GetConversationTicketHandler(iRequestListener).getTicket(inboxType, cursor, count);
    }

    public void notifyOnline() {
        mIsWsOnline = true;
    }

    /**
     * Clearing the handler drops all pending RequestItems not yet dispatched to handleMsg, as well
     * as runnables queued through postRunnable.
     */
    public void notifyOffline() {
        mIsWsOnline = false;

        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 检查消息
     *
     * @param indexes     检查的数据
     * @param listener    结果回调
     */
    public void checkMessageByUser(int[] indexes, IRequestListener<int[]> listener) {
        // Each int in indexes is forwarded to the check, and the listener receives an int array
        // result.
        new CheckMsgByUserHandler(listener).check(indexes);
    }

    /**
     * 检测当前连接模式(长链/短链)是否合法
     */
    private boolean checkLinkMode(String tag, int mode, int inboxType, int reason) {
        final boolean isMigrating = LinkModeManager.get().isMigrating();
        final int currMode = LinkModeManager.get().getLinkMode();

        //若linkMode发生变化，或正在迁移，则不允许拉取
        //reason为9时不做此检查
        boolean invalidMode = isMigrating || (mode != currMode);

        if (reason != 9 && invalidMode) {
            IMLog.e(TAG + tag + " illegal state, inbox:" + inboxType + ", reason:" + reason
                    + ", isMigrating:" + isMigrating + ", linkMode:" + currMode);
            return false;
        }

        return true;
    }
}
