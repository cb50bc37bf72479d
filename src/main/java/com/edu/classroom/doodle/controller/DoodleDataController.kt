/*
 * Keeps per-board records of applied doodle packets and hands new strokes to the PageDoodleHost.
 * Incoming lists are decoded on the DoodleExecutor, filtered by per-operator limits, deduplicated
 * against receivedPacketIds and passed to loadPages. Packets from the given owner are only timed.
 * Picture actions load a bitmap through the DoodleRepository and redraw the host when it arrives.
 * init must run first, or picture loads and ack recording are skipped.
 */
package com.edu.classroom.doodle.controller

import android.graphics.Bitmap
import android.os.Bundle
import androidx.annotation.WorkerThread
import com.edu.classroom.doodle.model.DoodleConfig
import com.edu.classroom.doodle.model.DoodleItem
import com.edu.classroom.doodle.model.DoodleSnapshot
import com.edu.classroom.doodle.model.action.BaseAction
import com.edu.classroom.doodle.model.action.PictureAction
import com.edu.classroom.doodle.model.action.requesting
import com.edu.classroom.doodle.model.action.needRefreshBitmap
import com.edu.classroom.doodle.model.action.bitmap
import com.edu.classroom.doodle.callback.BitmapCallback
import com.edu.classroom.doodle.callback.DoodleRepository
import com.edu.classroom.doodle.callback.HistoryRecorder
import com.edu.classroom.doodle.callback.SimpleCallback
import com.edu.classroom.doodle.host.PageDoodleHost
import com.edu.classroom.doodle.host.TouchDoodleHost
import com.edu.classroom.doodle.convert.DoodleExecutor
import com.edu.classroom.doodle.convert.LogRelay
import com.edu.classroom.doodle.convert.decodePacketList
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

class DoodleDataController(private val dataBridge: PageDoodleHost,
                           private val owner: String) {

    private var provider: DoodleRepository? = null
    private var packetSupply: HistoryRecorder? = null
    /**
     * Maps a board or page id to each operator and to the packet orders already applied;
     * applyDoodleActions skips any order already listed.
     */
    val receivedPacketIds = ConcurrentHashMap<String, ConcurrentHashMap<String, LinkedList<Int>>>()
    /**
     * Maps a board id to each operator and to a packet order; processDoodleEvent drops events at
     * or below it, e.g. a limit of 10 drops order 10 but passes 11.
     */
    private val operatorPacketMaxIds: MutableMap<String, Map<String, Int>> = HashMap()
    /**
     * Holds the highest packet id used or seen by this client per board id; reset does not clear
     * it, so numbering continues across resets.
     */
    private val doodleSelfMaxPacketId by lazy { HashMap<String, Int>() }
    fun init(provider: DoodleRepository, packetSupply: HistoryRecorder) {
        this.packetSupply = packetSupply
        this.provider = provider
    }

    /**
     * Returns one above the stored maximum and stores it, e.g. 4 gives 5 and an unknown id gives
     * 1. With forceIncrement, the id is also recorded in receivedPacketIds under the constructor's
     * owner.
     */
    fun nextMaxPacketId(doodleId: String, forceIncrement: Boolean): Int {
        val nextId = getMaxPacketId(doodleId) + 1
        doodleSelfMaxPacketId[doodleId] = nextId
        if (forceIncrement) {
            recordPacketId(doodleId, nextId)
        }
        return nextId
    }

    /**
     * Rebuilds the ids of to from those of from, keeping only operators in copyRange and ids up to
     * each limit: a=[1,3,5] with a=3 gives a=[1,3]. A null or unknown from still sets an empty map
     * for to, and a null to stores nothing.
     */
    fun copyPacketIdsForRange(from: String?, to: String?, copyRange: Map<String, Int>) {
        val ids: ConcurrentHashMap<String, LinkedList<Int>>? = from?.let { receivedPacketIds[from] }
        val copyIds = ConcurrentHashMap<String, LinkedList<Int>>()

        if (ids != null) {
            for ((operator, value) in ids) {
                if (!copyRange.containsKey(operator)) {
                    continue
                }
                val inRangeIds = LinkedList<Int>()
                val packetId = copyRange[operator] ?: -1
                for (id in value) {
                    if (id <= packetId) {
                        inRangeIds.add(id)
                    }
                }
                copyIds[operator] = inRangeIds
            }
        }
        to?.apply {
            receivedPacketIds[to] = copyIds
        }
    }

    /**
     * The work runs on the DoodleExecutor, so this returns at once. An exception is reported as
     * handle_message_fail and drops the rest of the list. The owner argument, not the
     * constructor's owner, marks this client's events.
     */
    fun onPacketListReceived(owner: String, packetListData: ByteArray) {
        DoodleExecutor.getInst().executor.execute {
            try {
                val doodleEvents = decodePacketList(packetListData)
                if (doodleEvents == null || doodleEvents.isEmpty()) {
                    return@execute
                }

                for (event in doodleEvents) {
                    processDoodleEvent(owner, event)
                }
            } catch (e: Exception) {
                LogRelay.reportException("handle_message_fail", e, null)
            }
        }
    }

    /**
     * Applies only packets tagged loadPageId whose order is new for their operator, recording each
     * order and checking the host's packet limit once per new packet. With forceApply, loadPages
     * runs even for a null or empty list.
     */
    fun applyDoodleActions(
        loadPageId: String,
        doodles: List<DoodleItem>?,
        needErase: Boolean,
        scaleRateChanged: Boolean,
        forceApply: Boolean = false
    ) {

        val doodleActions = mutableListOf<BaseAction>()
        if (doodles.isNullOrEmpty() && !forceApply) {
            return
        }

        // 统计当前包
        var handledPacketList = receivedPacketIds[loadPageId]
        if (handledPacketList == null) {
            handledPacketList = ConcurrentHashMap()
            receivedPacketIds[loadPageId] = handledPacketList
        }

        doodles?.apply {
            for (packet in this) {
                if (packet.tag != loadPageId) {
                    continue
                }
                val operator = packet.name
                var orderList = handledPacketList[operator]
                val order = packet.order
                if (orderList == null) {
                    orderList = LinkedList()
                    handledPacketList[operator] = orderList
                }
                // A repeated order from the same operator is dropped, so redelivered packets are
                // not drawn twice.
                if (orderList.contains(order)) {
                    continue
                }
                val strokes = packet.strokes
                if (strokes != null) {
                    doodleActions.addAll(strokes)
                }
                orderList.add(order)
                dataBridge.checkPacketCountLimit(dataBridge.roomId)
            }
        }

        // Each picture action gets the shared invalidateAction and runs it at once, starting its
        // bitmap load before loadPages.
        doodleActions.filterIsInstance<PictureAction>()
            .forEach {
            it.invalidate = invalidateAction
            it.invalidate?.invoke(it)
        }
        dataBridge.loadPages(loadPageId, doodleActions, needErase, scaleRateChanged, forceApply)
    }

    fun handleAckResult(
        oldSnapshot: DoodleSnapshot?,
        newSnapshot: DoodleSnapshot?,
        simpleCallback: SimpleCallback?
    ) {
        // Without a new snapshot or a recorder nothing is recorded and the callback is marked handled.
        if (null == newSnapshot || null == packetSupply) {
            simpleCallback?.onHandled()
            return
        }
        // The callback is passed on, so marking it handled is left to recordChange.
        packetSupply?.recordChange(oldSnapshot, newSnapshot, simpleCallback)
    }


    fun reset() {
        packetSupply?.clear()
        receivedPacketIds.clear()
        operatorPacketMaxIds.clear()
    }

    /**
     * Drops the received ids for this board only, but clears the operator limits of every board.
     */
    fun removeBoard(boardId: String) {
        receivedPacketIds.remove(boardId)
        operatorPacketMaxIds.clear()
    }

    /**
     * Raises the stored maximum when the operator id is higher and returns the resulting maximum:
     * stored 7 with 9 stores and returns 9, and with 5 returns 7. A null argument returns 0.
     */
    fun updateMaxPacketId(boardId: String?, operatorPacketId: Int?): Int {
        if (null == boardId || null == operatorPacketId) {
            return 0
        }
        val packetId = getMaxPacketId(boardId)
        if (operatorPacketId > packetId) {
            doodleSelfMaxPacketId[boardId] = operatorPacketId
            return operatorPacketId
        }
        return packetId
    }

    /**
     * Replaces the board's whole operator map; null or empty board ids are ignored.
     */
    fun setOperatorMaxPacketIds(boardId: String?, operatorMap: Map<String, Int>) {
        if (boardId.isNullOrEmpty()) {
            return
        }
        operatorPacketMaxIds[boardId] = operatorMap
    }

    /**
     * tag is the owner given to onPacketListReceived. The limit check applies only when the
     * event's board has limits and its operator name is non-empty.
     */
    private fun processDoodleEvent(tag: String?, doodleEvent: DoodleItem) {
        val maxPacketId = operatorPacketMaxIds[doodleEvent.tag]
        val operator = doodleEvent.name
        if (null != maxPacketId && null != operator && operator.isNotEmpty()) {
            val operatorMaxId = maxPacketId[operator]
            if (null != operatorMaxId && operatorMaxId >= doodleEvent.order) {
                return
            }
        }

        if ((tag != operator)
        ) {
            // A one-item list sends a live event through the same dedup and picture handling as a
            // bulk load.
            val doodles: MutableList<DoodleItem> = ArrayList()
            doodles.add(doodleEvent)
            val scaleRateChanged = DoodleConfig.get().antiAliasing && doodleEvent.layer >= 2
            applyDoodleActions(doodleEvent.tag, doodles, scaleRateChanged, false)
        } else {
            // packets sent by this owner are only used to measure their delay
            var strokes = doodleEvent.strokes
            if (strokes.isNotEmpty()) {
                reportSelfPacketDelay(strokes[0].serverTime)
            }
        }
    }

    private val invalidateAction: (PictureAction) -> Unit = {
        receiveAction ->
        provider?.apply {
            loadBoardPicture(this, receiveAction)
        }
    }

    /**
     * requesting blocks a second load of the same action while one is in flight, and a false
     * needRefreshBitmap skips the load.
     */
    @WorkerThread
    private fun loadBoardPicture(
        component: DoodleRepository,
        receiveAction: PictureAction
    ) {
        if (receiveAction.requesting) {
            return
        }
        if (!receiveAction.needRefreshBitmap) {
            return
        }
        receiveAction.requesting = true
        component.loadDoodle(receiveAction.uri, object : BitmapCallback {
            // Clearing requesting lets a later invalidate retry the load.
            override fun onError(e: Throwable?) {
                receiveAction.requesting = false
                val bundle = Bundle()
                bundle.putString("error", e?.message ?: "")
                LogRelay.reportException("get_board_picture_by_page_failed", e, bundle)
            }

            override fun onBitmapLoaded(uri: String, bitmap: Bitmap?) {
                if (uri != receiveAction.uri) {
                    return
                }
                receiveAction.requesting = false
                receiveAction.bitmap = bitmap
                // Only a non-null bitmap triggers a redraw: a TouchDoodleHost is invalidated, and
                // any other host refreshes its doodle view if it has one.
                bitmap?.apply {
                    val isNullLayer = dataBridge.doodleViewOrNull == null
                    LogRelay.log("PictureLayer", "layer is null: $isNullLayer")
                    (dataBridge as? TouchDoodleHost)?.let { host ->
                        host.invalidate(true)
                    } ?: dataBridge.doodleViewOrNull?.refresh()

                }
            }

        })

    }
    private fun getMaxPacketId(boardId: String?) = doodleSelfMaxPacketId[boardId] ?: 0

    /**
     * Only logs the delay, which is now minus serverTime in LogRelay's clock units, e.g. 1500 -
     * 1200 = 300.
     */
    private fun reportSelfPacketDelay(serverTime: Long) {
        val now = LogRelay.currentTimeMillis()
        val delay = now - serverTime

        LogRelay.log(
            "doodle_DoodleDataController",
            "monitorSelfPacketDelay: self packet delay = $delay"
        )
    }

    /**
     * Adds the id once under the constructor's owner, creating the board and owner entries as
     * needed.
     */
    private fun recordPacketId(doodleId: String, packetId: Int) {
        var handledPacketList: ConcurrentHashMap<String, LinkedList<Int>>? =
            receivedPacketIds[doodleId]
        if (handledPacketList == null) {
            handledPacketList = ConcurrentHashMap()
            receivedPacketIds[doodleId] = handledPacketList
        }
        var orderList = handledPacketList[owner]
        if (orderList == null) {
            orderList = LinkedList()
            handledPacketList[owner] = orderList
        }
        if (!orderList.contains(packetId)) {
            orderList.add(packetId)
        }
    }

}
