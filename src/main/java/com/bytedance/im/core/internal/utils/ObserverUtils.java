/*
 * Keeps IM event observers and fans events out to them from one lazily created singleton.
 * Conversation, message and member observers are stored in lists keyed by conversation id.
 * Interceptors, P2P observers, read-count observers and read-info listeners live in sets that hear
 * every event of their kind, and a few single global slots exist. Each event method checks its
 * input, wraps the callback in an IProxy and hands it to a private helper, which looks up the id's
 * list, invokes each entry and then, for conversation and message events, the global observer. The
 * init methods record finished inboxes in WaitChecker's shared sets, signal the InitObserver per
 * inbox and for all inboxes, and, once every inbox has ended, start repair, either directly or
 * after a config request.
 */
package com.bytedance.im.core.internal.utils;

import android.text.TextUtils;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.InitObserver;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.CloudConfig;
import com.bytedance.im.core.internal.link.WaitChecker;
import com.bytedance.im.core.internal.link.handler.GetConfigHandler;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationModel;
import com.bytedance.im.core.model.IConMsgReadCountObserver;
import com.bytedance.im.core.model.IConversationMemberObserver;
import com.bytedance.im.core.model.IConversationObserver;
import com.bytedance.im.core.model.IDBMemberObserver;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.model.IMessageObserver;
import com.bytedance.im.core.model.INewMsgInterceptor;
import com.bytedance.im.core.model.IP2PMessageObserver;
import com.bytedance.im.core.model.IReadInfoUpdateListener;
import com.bytedance.im.core.model.LocalPropertyItem;
import com.bytedance.im.core.model.Member;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.model.MessageModel;
import com.bytedance.im.core.model.MessageReadStatusModel;
import com.bytedance.im.core.model.ModifyMsgPropertyMsg;
import com.bytedance.im.core.model.ReceiveMsgExtra;
import com.bytedance.im.core.model.SendMsgMetrics;
import com.bytedance.im.core.model.WaitDelConversationManager;
import com.bytedance.im.core.model.WaitDelMessageManager;
import com.bytedance.im.core.proto.NewMessageNotify;
import com.bytedance.im.core.repair.RepairManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jetbrains.annotations.NotNull;

public class ObserverUtils {

    /**
     * Created on the first inst() call; every other member of the class is reached through this
     * instance.
     */
    private static ObserverUtils sInstance;
    /**
     * Conversation id to observers, each list kept in ascending getSortSeq order by register. The
     * lists are plain ArrayLists that register and unregister change in place.
     */
    private Map<String, List<IConversationObserver>> mConversationObserverMap;
    // 全局conversation监听
    private IConversationObserver mGlobalConversationObserver;
    /**
     * Conversation id to message observers; register creates each list as a CopyOnWriteArrayList
     * and appends in registration order.
     */
    private Map<String, List<IMessageObserver>> mMessageObserverMap;
    /**
     * Single slot, invoked after the per-conversation message observers for every message event;
     * registerGlobal replaces any previous value.
     */
    private IMessageObserver mGlobalMessageObserver;
    /**
     * Conversation id to member observers; only onMemberChange dispatches to these lists, and no
     * global member observer is called.
     */
    private Map<String, List<IConversationMemberObserver>> mConversationMemberObserMap;
    /**
     * Consulted in insertion order by interceptorNewMsg, which stops at the first interceptor that
     * returns true.
     */
    private Set<INewMsgInterceptor> mNewMsgInterceptors;
    /**
     * Each observer here receives every P2P message, whatever its conversation.
     */
    private Set<IP2PMessageObserver> mP2PMessageObserverSet;
    // Msg Read Observer
    private Set<IConMsgReadCountObserver> msgReadCountObservers;
    /**
     * Notified by both onReadInfoUpdate and onQueryReadInfo.
     */
    private Set<IReadInfoUpdateListener> IReadInfoUpdateListeners;
    /**
     * Single slot and the only target of onInsertOrUpdate; unRegisterGlobal clears it.
     */
    private IDBMemberObserver mGlobalDBMemberObserver;
    /**
     * This class only ever sets the flag to true, once the number of inboxes reporting message
     * init end reaches the inbox count.
     */
    public static boolean sMsgInitFinished = false;

    /**
     * The outer containers are concurrent maps and copy-on-write sets, so adding or removing from
     * one thread while another iterates does not throw ConcurrentModificationException. The per-id
     * lists are created later, in the register methods.
     */
    private ObserverUtils() {
        mConversationObserverMap = new ConcurrentHashMap<>();
        mMessageObserverMap = new ConcurrentHashMap<>();
        mConversationMemberObserMap = new ConcurrentHashMap<>();
        mNewMsgInterceptors = new CopyOnWriteArraySet<>();
        mP2PMessageObserverSet = new CopyOnWriteArraySet<>();
        msgReadCountObservers = new CopyOnWriteArraySet<>();
        IReadInfoUpdateListeners = new CopyOnWriteArraySet<>();
    }

    /**
     * Double-checked creation: the outer check avoids taking the lock once the instance exists,
     * and the inner check stops two racing first callers from both constructing it.
     */
    public static ObserverUtils inst() {
        if (sInstance == null) {
            synchronized (ObserverUtils.class) {
                if (sInstance == null) {
                    sInstance = new ObserverUtils();
                }
            }
        }
        return sInstance;
    }


    /**
     * Null is ignored. Because this is a set, registering the same interceptor twice keeps a
     * single entry.
     */
    public void registerNewMsgInterceptor(INewMsgInterceptor newMsgInterceptor){
        if(newMsgInterceptor != null) {
            mNewMsgInterceptors.add(newMsgInterceptor);
        }
    }

    /**
     * Null is ignored; the set holds each observer at most once, so a single unregister removes
     * it.
     */
    public void registerP2PMessageObserver(IP2PMessageObserver observer) {
        if (observer != null) {
            mP2PMessageObserverSet.add(observer);
        }
    }

    public void unregisterP2PMessageObserver(IP2PMessageObserver observer) {
        if (observer != null) {
            mP2PMessageObserverSet.remove(observer);
        }
    }

    /**
     * Null is ignored; duplicates collapse into one entry, so each observer is called once per
     * change.
     */
    public void registerMsgReadCountObservers(IConMsgReadCountObserver observer) {
        if (observer != null) {
            msgReadCountObservers.add(observer);
        }
    }

    public void unregisterMsgReadCountObservers(IConMsgReadCountObserver observer) {
        if (observer != null) {
            msgReadCountObservers.remove(observer);
        }
    }

    /**
     * Null is ignored; a listener registered twice is still notified once per event.
     */
    public void registerReadInfoUpdateListeners(IReadInfoUpdateListener observer) {
        if (observer != null) {
            IReadInfoUpdateListeners.add(observer);
        }
    }

    public void unregisterReadInfoUpdateListeners(IReadInfoUpdateListener observer) {
        if (observer != null) {
            IReadInfoUpdateListeners.remove(observer);
        }
    }

    // **********************InitObserver**********************

    public void handleInitMessageEnd(int inboxId) {
        // Runs per inbox when that inbox's message init ends. It tells the InitObserver about the
        // inbox, then counts finished inboxes to decide whether the all-inbox callback fires.
        IMLog.i("handleInitMessageEnd:" + inboxId);
        InitObserver observer = IMClient.inst().getInitObserver();
        if (observer != null) {
            observer.onInboxInitMessageEnd(inboxId);
        }
        // This is WaitChecker's shared set, so a repeated report for the same inbox counts once.
        // Example: with two inboxes, reports for 0 and then 1 bring the size to 2 and fire
        // onInitMessageEnd. Any later report keeps the size at 2, so the branch runs again.
        Set<Integer> sInitEndInboxSet = WaitChecker.sInitMessageEndInboxSet;
        sInitEndInboxSet.add(inboxId);
        int inboxCount = CommonUtil.getInboxCount();
        // Exact equality with CommonUtil.getInboxCount(); the all-inbox branch runs only when the
        // set size matches that count.
        if (inboxCount == sInitEndInboxSet.size()) {
            IMLog.i("all inbox message init end");
            if (observer != null) {
                observer.onInitMessageEnd();
            }
            sMsgInitFinished = true;
        }

        // Init end for this inbox is signalled here only if WaitChecker reports no conversation
        // fetch still running for it.
        if (!WaitChecker.hasInitFetchingConversations(inboxId)) {
            onInitEnd(inboxId);
        }
        // Runs on every call, whether or not all inboxes have finished.
        IMClient.inst().checkRecover();
    }

    /**
     * Returns true as soon as one interceptor claims the notify, and later interceptors are then
     * skipped. With no interceptors, or when none returns true, the result is false.
     */
    public boolean interceptorNewMsg(int inboxId,NewMessageNotify newMessageNotify){
        boolean isIntercept = false;
        for(INewMsgInterceptor interceptor : mNewMsgInterceptors){
            if(interceptor != null && interceptor.interceptorMessage(inboxId, newMessageNotify)) {
                isIntercept = true;
                break;
            }
        }
        return isIntercept;
    }

    // Once global messages are pulled, run the pending conversation and message deletions
    public void onGlobalMsgPulled(boolean pulled) {
        // A false argument does nothing, so the pending deletions stay queued.
        if (pulled) {
            WaitDelConversationManager.trigger();
            WaitDelMessageManager.trigger();
        }
    }

    public void onInitEnd(final int inboxId) {
        // Called per inbox once its conversations are ready. It follows the same pattern as
        // handleInitMessageEnd, but counts in WaitChecker.sInitEndInboxSet and ends with repair
        // rather than a recover check.
        IMLog.i("onInitEnd:" + inboxId);
        final InitObserver observer = IMClient.inst().getInitObserver();
        if (observer != null) {
            observer.onInboxInitEnd(inboxId);
        }
        // The set deduplicates inbox ids; when its size equals the inbox count, onInitEnd fires
        // and repair is scheduled.
        Set<Integer> sInitEndInboxSet = WaitChecker.sInitEndInboxSet;
        sInitEndInboxSet.add(inboxId);
        int inboxCount = CommonUtil.getInboxCount();
        if (inboxCount == sInitEndInboxSet.size()) {
            IMLog.i("all inbox init end");
            if (observer != null) {
                observer.onInitEnd();
            }

            // Repair always starts after the last inbox; when settings do not come from user app
            // settings and config fetching is allowed, it waits for GetConfigHandler, and starts
            // on failure as well as success.
            if (CloudConfig.isUserAppSettings() || IMClient.inst().getBridge().forbidGetConfig()) {
                RepairManager.startRepairAfterInit();
            } else {
                new GetConfigHandler(new IRequestListener<Void>() {
                    @Override
                    public void onFailure(IMError error) {
                        RepairManager.startRepairAfterInit();
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        RepairManager.startRepairAfterInit();
                    }
                }).get();
            }
        }
    }

    /**
     * Registers under the model's own conversation id; the model must be non-null.
     */
    public void register(final ConversationModel conversationObserver) {
        register(conversationObserver.getConversationId(), conversationObserver);
    }

    // **********************ConversationObserver**********************

    public void register(String conversationId, IConversationObserver observer) {
        // Inserts the observer so the list stays sorted by ascending sortSeq. An entry with an
        // equal seq goes after the existing ones, so ties keep registration order. Example: for
        // seqs [1,3,3,5], a new 3 skips 1, 3 and 3, stops at 5, is inserted at index 3 and gives
        // [1,3,3,3,5]. Null entries are always stepped past. An observer already in the list (by
        // equals) is not added again.
        List<IConversationObserver> list = mConversationObserverMap.get(conversationId);
        if (list == null) {
            list = new ArrayList<>();
        }

        if (!list.contains(observer)) {
            int index = 0;
            while (index < list.size()) {
                if (list.get(index) == null || observer.getSortSeq() >= list.get(index).getSortSeq()) {
                    index++;
                } else {
                    break;
                }
            }
            list.add(index, observer);
        }
        // The put stores a newly created list; for an existing list it writes back the same
        // object.
        mConversationObserverMap.put(conversationId, list);
    }

    public void unregister(final ConversationModel conversationObserver) {
        unregister(conversationObserver.getConversationId(), conversationObserver);
    }

    /**
     * Replaces the previous global conversation observer; passing null clears the slot.
     */
    public void registerGlobal(IConversationObserver conversationObserver) {
        this.mGlobalConversationObserver = conversationObserver;
    }

    /**
     * Removes one equal entry. The list stays in the map even when it becomes empty, so later
     * dispatches find an empty list.
     */
    public void unregister(String conversationId, IConversationObserver observer) {
        List<IConversationObserver> list = mConversationObserverMap.get(conversationId);
        if (list != null) {
            list.remove(observer);
            mConversationObserverMap.put(conversationId, list);
        }
    }

    /**
     * Walks the list by index in sortSeq order, then invokes the global observer last. An id with
     * no list still reaches the global observer.
     */
    private void handleConversationObserver(String conversationId, IProxy<IConversationObserver> proxyInvocation) {
        List<IConversationObserver> list = mConversationObserverMap.get(conversationId);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                proxyInvocation.invoke(list.get(i));
            }
        }

        if (mGlobalConversationObserver != null) {
            proxyInvocation.invoke(mGlobalConversationObserver);
        }
    }

    /**
     * There is no id check here, so conversationId must be non-null: ConcurrentHashMap rejects
     * null keys and the lookup would throw NullPointerException.
     */
    public void onSilentConversation(final String conversationId, final int muteType) {
        handleConversationObserver(conversationId, new IProxy<IConversationObserver>() {
            @Override
            public void invoke(IConversationObserver observer) {
                observer.onSilentConversation(conversationId, muteType);
            }
        });
    }

    /**
     * A null conversation or empty id returns before any observer is notified, the global one
     * included. The same guard opens the other single-conversation events below.
     */
    public void onCreateConversation(final Conversation conversation) {
        if (conversation == null || TextUtils.isEmpty(conversation.getConversationId())) {
            return;
        }
        handleConversationObserver(conversation.getConversationId(), new IProxy<IConversationObserver>() {
            @Override
            public void invoke(IConversationObserver observer) {
                observer.onCreateConversation(conversation);
            }
        });
    }

    public void onUpdateConversation(final Conversation conversation, final int source) {
        if (conversation == null || TextUtils.isEmpty(conversation.getConversationId())) {
            return;
        }
        handleConversationObserver(conversation.getConversationId(), new IProxy<IConversationObserver>() {
            @Override
            public void invoke(IConversationObserver observer) {
                observer.onUpdateConversation(conversation, source);
            }
        });
    }

    public void onDeleteConversation(final Conversation conversation) {
        if (conversation == null || TextUtils.isEmpty(conversation.getConversationId())) {
            return;
        }
        handleConversationObserver(conversation.getConversationId(), new IProxy<IConversationObserver>() {
            @Override
            public void invoke(IConversationObserver observer) {
                observer.onDeleteConversation(conversation);
            }
        });
    }

    public void onLeaveConversation(final Conversation conversation) {
        if (conversation == null || TextUtils.isEmpty(conversation.getConversationId())) {
            return;
        }
        handleConversationObserver(conversation.getConversationId(), new IProxy<IConversationObserver>() {
            @Override
            public void invoke(IConversationObserver observer) {
                observer.onLeaveConversation(conversation);
            }
        });
    }

    public void onDissolveConversation(final Conversation conversation) {
        if (conversation == null || TextUtils.isEmpty(conversation.getConversationId())) {
            return;
        }
        handleConversationObserver(conversation.getConversationId(), new IProxy<IConversationObserver>() {
            @Override
            public void invoke(IConversationObserver observer) {
                observer.onDissolveConversation(conversation);
            }
        });
    }

    /**
     * Only the id is checked; a null members list is passed through to the observers unchanged.
     */
    public void onLoadMember(final String conversationId, final List<Member> members) {
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        handleConversationObserver(conversationId, new IProxy<IConversationObserver>() {
            @Override
            public void invoke(IConversationObserver observer) {
                observer.onLoadMember(conversationId, members);
            }
        });

    }

    /**
     * Unguarded like onSilentConversation, so a null conversationId throws in the map lookup.
     */
    public void onSilentMembers(final String conversationId, final int covInboxType, final List<Long> core_infoList) {
        handleConversationObserver(conversationId, new IProxy<IConversationObserver>() {
            @Override
            public void invoke(IConversationObserver observer) {
                observer.onSilentMember(conversationId, covInboxType, core_infoList);
            }
        });
    }

    /**
     * Goes to the member-observer map rather than the conversation observers, and no global
     * observer is invoked.
     */
    public void onMemberChange(final Conversation conversation) {
        if (conversation == null || TextUtils.isEmpty(conversation.getConversationId())) {
            return;
        }
        handleMemberObserver(conversation.getConversationId(), new IProxy<IConversationMemberObserver>() {
            @Override
            public void invoke(IConversationMemberObserver observer) {
                observer.onMemberChange(conversation);
            }
        });
    }

    /**
     * Routes by the first member's conversation id, so every member in the list is taken to share
     * that conversation. An empty list returns without notifying anyone.
     */
    public void onAddMembers(final List<Member> members) {
        if (members == null || members.isEmpty()) {
            return;
        }
        handleConversationObserver(members.get(0).getConversationId(), new IProxy<IConversationObserver>() {
            @Override
            public void invoke(IConversationObserver observer) {
                observer.onAddMembers(members);
            }
        });
    }

    /**
     * Same routing as onAddMembers: the first member decides which conversation's observers are
     * called.
     */
    public void onRemoveMembers(final List<Member> members) {
        if (members == null || members.isEmpty()) {
            return;
        }
        handleConversationObserver(members.get(0).getConversationId(), new IProxy<IConversationObserver>() {
            @Override
            public void invoke(IConversationObserver observer) {
                observer.onRemoveMembers(members);
            }
        });
    }

    /**
     * Same routing as onAddMembers: the first member's conversation id selects the observers that
     * receive the whole list.
     */
    public void onUpdateMembers(final List<Member> members) {
        if (members == null || members.isEmpty()) {
            return;
        }
        handleConversationObserver(members.get(0).getConversationId(), new IProxy<IConversationObserver>() {
            @Override
            public void invoke(IConversationObserver observer) {
                observer.onUpdateMembers(members);
            }
        });
    }

    // **********************MessageObserver**********************

    private interface IProxy<T> {
        /**
         * Every event method wraps its observer call in an anonymous IProxy, so the handle*
         * helpers share the lookup and iteration while each event supplies only the call.
         */
        void invoke(T observer);
    }

    /**
     * Registers under the model's own conversation id; the model must be non-null.
     */
    public void register(final MessageModel messageObserver) {
        register(messageObserver.getConversationId(), messageObserver);
    }

    /**
     * Unlike conversation observers, message observers are not sorted: they are appended and
     * notified in registration order.
     */
    public void register(String conversationId, IMessageObserver observer) {
        List<IMessageObserver> list = mMessageObserverMap.get(conversationId);
        if (list == null) {
            // Copy-on-write, so dispatch iterates a snapshot while observers (un)register.
            list = new CopyOnWriteArrayList<>();
        }

        if (!list.contains(observer)) {
            list.add(observer);
        }

        // On first registration this stores the new list; otherwise it writes back the same list.
        mMessageObserverMap.put(conversationId, list);
    }

    /**
     * Replaces any previous global message observer; null clears the slot.
     */
    public void registerGlobal(IMessageObserver messageObserver) {
        this.mGlobalMessageObserver = messageObserver;
    }

    public void unregister(final MessageModel messageObserver) {
        unregister(messageObserver.getConversationId(), messageObserver);
    }

    /**
     * Removes one equal observer and leaves the list, possibly empty, in the map.
     */
    public void unregister(String conversationId, IMessageObserver observer) {
        List<IMessageObserver> list = mMessageObserverMap.get(conversationId);
        if (list != null) {
            list.remove(observer);
            mMessageObserverMap.put(conversationId, list);
        }
    }

    private void handleMessageObserver(String conversationId, IProxy<IMessageObserver> proxyInvocation) {
        List<IMessageObserver> list = mMessageObserverMap.get(conversationId);
        if (list != null) {
            // The list is copy-on-write, so an observer that registers or unregisters on the
            // same conversation during dispatch does not affect this pass.
            for (IMessageObserver observer : list) {
                proxyInvocation.invoke(observer);
            }
        }

        // The global observer is invoked after every per-conversation observer, so it sees each
        // event last.
        if (mGlobalMessageObserver != null) {
            proxyInvocation.invoke(mGlobalMessageObserver);
        }
    }

    public void onQueryMessage(final List<Message> messageList) {

    }

    public void onLoadOlder(final List<Message> messageList) {

    }

    /**
     * Empty ids are dropped; the observers always receive true as the second argument.
     */
    public void onLoadOlder(String conversationId, final List<Message> messageList) {
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        handleMessageObserver(conversationId, new IProxy<IMessageObserver>() {
            @Override
            public void invoke(IMessageObserver observer) {
                observer.onLoadOlder(messageList, true);
            }
        });
    }

    /**
     * Same as onLoadOlder, but calls onLoadNewer, always with true as the second argument.
     */
    public void onLoadNewer(String conversationId, final List<Message> messageList) {
        if (TextUtils.isEmpty(conversationId)) {
            return;
        }
        handleMessageObserver(conversationId, new IProxy<IMessageObserver>() {
            @Override
            public void invoke(IMessageObserver observer) {
                observer.onLoadNewer(messageList, true);
            }
        });
    }

    /**
     * The metrics are passed through unchanged, and null metrics are not checked.
     */
    public void onSendMessage(final int inboxType, final Message message, SendMsgMetrics sendMsgMetrics) {
        if (message == null || TextUtils.isEmpty(message.getConversationId())) {
            return;
        }
        handleMessageObserver(message.getConversationId(), new IProxy<IMessageObserver>() {
            @Override
            public void invoke(IMessageObserver observer) {
                observer.onSendMessage(inboxType, message, sendMsgMetrics);
            }
        });
    }

    /**
     * Forwards only non-null messages whose getSvrStatus() is 0. Example: three messages with
     * statuses [0, 1, 0] forward two. If none qualifies, no observer is called.
     */
    public void onGetMessage(final List<Message> messageList, final int inboxType, @NotNull final ReceiveMsgExtra receiveMsgExtra) {
        if (messageList == null || messageList.isEmpty()) {
            return;
        }
        final List<Message> needUpdate = new ArrayList<>();
        for (Message message : messageList) {
            if (message != null && message.getSvrStatus() == 0) {
                needUpdate.add(message);
            }
        }
        if (needUpdate.isEmpty()) {
            return;
        }
        // Routing uses the first forwarded message, so the list must belong to a single
        // conversation.
        handleMessageObserver(needUpdate.get(0).getConversationId(), new IProxy<IMessageObserver>() {
            @Override
            public void invoke(IMessageObserver observer) {
                observer.onGetMessage(needUpdate, inboxType, receiveMsgExtra);
            }
        });
    }

    /**
     * There is no conversation routing or message check: every non-null P2P observer receives each
     * call, in insertion order.
     */
    public void onGetP2PMessage(final int inboxType, final int type, final Message message) {
        for (IP2PMessageObserver p2PMessageObserver : mP2PMessageObserverSet) {
            if (p2PMessageObserver != null) {
                p2PMessageObserver.onGetP2PMessage(inboxType, type, message);
            }
        }
    }

    /**
     * Guarded like onSendMessage; the orderIndexChanged flag is passed through unchanged.
     */
    public void onSendMessageAsyncResp(final Message message, final boolean orderIndexChanged) {
        if (message == null || TextUtils.isEmpty(message.getConversationId())) {
            return;
        }
        handleMessageObserver(message.getConversationId(), new IProxy<IMessageObserver>() {
            @Override
            public void invoke(IMessageObserver observer) {
                observer.onSendMessageAsyncResp(message, orderIndexChanged);
            }
        });
    }

    /**
     * The message must be non-null, because the list overload reads its conversation id without a
     * null check.
     */
    public void onUpdateMessage(Message message) {
        onUpdateMessage(Collections.singletonList(message));
    }

    /**
     * Defaults to an empty old-ext map and an update source of -1.
     */
    public void onUpdateMessage(List<Message> messageList) {
        onUpdateMessage(messageList, new HashMap<String, Map<String, String>>(), -1);
    }

    /**
     * The message must be non-null; the update source is kept and an empty old-ext map is
     * supplied.
     */
    public void onUpdateMessage(Message message, final int updateSource) {
        onUpdateMessage(Collections.singletonList(message), updateSource);
    }

    /**
     * Supplies an empty old-ext map while keeping the caller's update source.
     */
    public void onUpdateMessage(List<Message> messageList, final int updateSource) {
        onUpdateMessage(messageList, new HashMap<String, Map<String, String>>(), updateSource);
    }

    public void onUpdateMessage(final List<Message> messageList, final Map<String, Map<String, String>> oldCoreExtMap,
                                final int updateSource) {
        // Only empty or null lists are rejected. Routing uses the first message's conversation id,
        // with no empty-id check, so the list should belong to one conversation.
        if (messageList == null || messageList.isEmpty()) {
            return;
        }
        handleMessageObserver(messageList.get(0).getConversationId(), new IProxy<IMessageObserver>() {
            @Override
            public void invoke(IMessageObserver observer) {
                observer.onUpdateMessage(messageList, oldCoreExtMap, updateSource);
            }
        });
    }

    /**
     * Null messages or empty ids return before any observer, global included, is called.
     */
    public void onRecallMessage(final Message message) {
        if (message == null || TextUtils.isEmpty(message.getConversationId())) {
            return;
        }
        handleMessageObserver(message.getConversationId(), new IProxy<IMessageObserver>() {
            @Override
            public void invoke(IMessageObserver observer) {
                observer.onRecallMessage(message);
            }
        });
    }

    /**
     * Same guard as onRecallMessage; observers receive the message object as given.
     */
    public void onDelMessage(final Message message) {
        if (message == null || TextUtils.isEmpty(message.getConversationId())) {
            return;
        }
        handleMessageObserver(message.getConversationId(), new IProxy<IMessageObserver>() {
            @Override
            public void invoke(IMessageObserver observer) {
                observer.onDelMessage(message);
            }
        });
    }

    /**
     * Same guard as the other single-message events; inboxType is passed through unchanged.
     */
    public void onAddMessage(final int inboxType, final Message message) {
        if (message == null || TextUtils.isEmpty(message.getConversationId())) {
            return;
        }

        handleMessageObserver(message.getConversationId(), new IProxy<IMessageObserver>() {
            @Override
            public void invoke(IMessageObserver observer) {
                observer.onAddMessage(inboxType, message);
            }
        });
    }

    /**
     * Unguarded, so conversationId must be non-null or the map lookup throws.
     */
    public void onClearMessage(final String conversationId, final boolean needNotify) {

        handleMessageObserver(conversationId, new IProxy<IMessageObserver>() {
            @Override
            public void invoke(IMessageObserver observer) {
                observer.onClearMessage(conversationId, needNotify);
            }
        });
    }

    /**
     * Both property maps are passed through unchanged; only the message and its id are checked.
     */
    public void onGetModifyPropertyMsg(final Message message, final Map<String, List<LocalPropertyItem>> oldItemList, final Map<String,
            List<LocalPropertyItem>> localPropertyItemList) {
        if (message == null || TextUtils.isEmpty(message.getConversationId())) {
            return;
        }
        handleMessageObserver(message.getConversationId(), new IProxy<IMessageObserver>() {
            @Override
            public void invoke(IMessageObserver observer) {
                observer.onGetModifyPropertyMsg(message, oldItemList, localPropertyItemList);
            }
        });
    }

    /**
     * Routes by the modify message's own conversation id and drops it when that id is empty.
     */
    public void onSendModifyPropertyMsg(final int inboxType, final ModifyMsgPropertyMsg modifyMsgPropertyMsg) {
        if (modifyMsgPropertyMsg == null || TextUtils.isEmpty(modifyMsgPropertyMsg.getConversationId())) {
            return;
        }
        handleMessageObserver(modifyMsgPropertyMsg.getConversationId(), new IProxy<IMessageObserver>() {
            @Override
            public void invoke(IMessageObserver observer) {
                observer.onSendModifyPropertyMsg(inboxType, modifyMsgPropertyMsg);
            }
        });
    }

    /**
     * Every registered observer receives the same list object, with no null check on the list
     * itself.
     */
    public void onMsgReadCountChange(List<MessageReadStatusModel> msgReadCountList) {
        for (IConMsgReadCountObserver msgReadCountObserver : msgReadCountObservers) {
            msgReadCountObserver.onReadCountChange(msgReadCountList);
        }
    }

    /**
     * Broadcast to all read-info listeners, whatever the conversation ids in the list.
     */
    public void onReadInfoUpdate(List<String> conversationIdList) {
        for (IReadInfoUpdateListener listener : IReadInfoUpdateListeners) {
            listener.onConReadInfoUpdate(conversationIdList);
        }
    }

    /**
     * Goes to the same listener set as onReadInfoUpdate, but calls its query callback.
     */
    public void onQueryReadInfo() {
        for (IReadInfoUpdateListener listener : IReadInfoUpdateListeners) {
            listener.onQueryRadInfo();
        }
    }

    /**
     * Replaces the single DB member observer slot.
     */
    public void registerGlobal(IDBMemberObserver dbMemberObserver) {
        this.mGlobalDBMemberObserver = dbMemberObserver;
    }

    /**
     * Clears the slot whatever argument is passed, even if a different observer is currently
     * registered.
     */
    public void unRegisterGlobal(IDBMemberObserver dbMemberObserver) {
        this.mGlobalDBMemberObserver = null;
    }

    /**
     * Has no per-conversation lookup: only the global DB member observer, if set, is invoked.
     */
    private void handleSecUidObserver(IProxy<IDBMemberObserver> proxyInvocation) {
        if (mGlobalDBMemberObserver != null) {
            proxyInvocation.invoke(mGlobalDBMemberObserver);
        }
    }

    /**
     * A null or empty list returns without notifying.
     */
    public void onInsertOrUpdate(final List<Member> memberList) {
        if (memberList == null || memberList.isEmpty()) {
            return;
        }
        handleSecUidObserver(new IProxy<IDBMemberObserver>() {
            @Override
            public void invoke(IDBMemberObserver observer) {
                observer.onInsertOrUpdate(memberList);
            }
        });
    }

    /**
     * Null entries are skipped here, unlike in the conversation helper, and there is no global
     * fallback after the list.
     */
    private void handleMemberObserver(String conversationId, IProxy<IConversationMemberObserver> proxyInvocation) {
        List<IConversationMemberObserver> list = mConversationMemberObserMap.get(conversationId);
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                IConversationMemberObserver memberObserver = list.get(i);
                if (memberObserver != null) {
                    proxyInvocation.invoke(memberObserver);
                }
            }
        }
    }

    /**
     * Appends in registration order without sorting; an observer already present (by equals) is
     * not added twice.
     */
    public void register(String conversationId, IConversationMemberObserver observer) {
        List<IConversationMemberObserver> list = mConversationMemberObserMap.get(conversationId);
        if (list == null) {
            list = new ArrayList<>();
        }
        if (!list.contains(observer)) {
            list.add(observer);
        }
        mConversationMemberObserMap.put(conversationId, list);
    }

    /**
     * Removes one equal entry; an emptied list stays stored under its id.
     */
    public void unregister(String conversationId, IConversationMemberObserver observer) {
        List<IConversationMemberObserver> list = mConversationMemberObserMap.get(conversationId);
        if (list != null) {
            list.remove(observer);
            mConversationMemberObserMap.put(conversationId, list);
        }
    }
}
