/*
 * Finds doodle packets missing from each board's per-operator packet-id lists and requests them
 * again, driven by the snapshots passed to recordChange. Each snapshot carries a board key, a
 * hash, per-operator maximum packet ids in counts, and optionally a copy path with start indices.
 * When useSkipBackMode is false, a board switch restores operations from another board's handler
 * or queries the whole board, and the first snapshot with counts starts a self-rescheduling check
 * loop on a main-looper handler. When useSkipBackMode is true, gaps are computed and requested as
 * each snapshot arrives. Requests covering more than 100 ids fall back to a full board query, and
 * attempts per id are capped in boardSkipCounts.
 */
package com.edu.classroom.doodle.supply

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import com.edu.classroom.doodle.callback.DoodleDataCallback
import com.edu.classroom.doodle.callback.DoodleRepository
import com.edu.classroom.doodle.callback.HistoryRecorder
import com.edu.classroom.doodle.callback.SimpleCallback
import com.edu.classroom.doodle.convert.DoodleExecutor
import com.edu.classroom.doodle.convert.LogRelay
import com.edu.classroom.doodle.convert.toLogString
import com.edu.classroom.doodle.host.PageDoodleHost
import com.edu.classroom.doodle.model.DoodleItem
import com.edu.classroom.doodle.model.DoodleSnapshot
import com.edu.classroom.doodle.out.DoodleInfo
import org.json.JSONArray
import org.json.JSONObject
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap

/**
 * recordChange is the entry point for snapshots, and clear removes the retry quotas and cancels
 * every queued handler message.
 */
class DoodlePacketSupply(
    private val doodleConfigInfo: DoodleInfo,
    private val processor: PageDoodleHost,
    private val dataProvider: DoodleRepository
) : HistoryRecorder {

    /**
     * The latest snapshot seen in the normal path. scheduleCheck clones it for each loop round, so
     * the loop always checks the newest board; it is never set when useSkipBackMode is true.
     */
    private var currentState: DoodleSnapshot? = null
    /**
     * Snapshot last posted as MSG_CHECK_PACKET; its label stops the same label from being reported
     * twice in a row.
     */
    private var lastRequestedState: DoodleSnapshot? = null
    /**
     * Last snapshot found with no gaps; getBoardPacketData skips gap work while the checked state
     * keeps this label.
     */
    private var pendingState: DoodleSnapshot? = null

    /**
     * Board key to operator to packet id to attempt count. A board's entry is removed when it is
     * queried in full, and everything is removed by clear().
     */
    private val boardSkipCounts = HashMap<String, MutableMap<String, SparseArray<Int>>>()

    /**
     * Read once at construction, so the path chosen in recordChange never changes for this
     * instance.
     */
    private val useSkipBackMode: Boolean = dataProvider.isRunning()

    /**
     * Lets checkMissingPacket start the check loop only once.
     */
    private var firstPacketCheck: Boolean = true
    /**
     * Delay between loop rounds in ms; queryPackets raises it from 2000 to DELAY_LONG after
     * FAILURE_THRESHOLD failures.
     */
    private var retryDelayMs: Int = 2000
    /**
     * -1 means no loss report has been posted yet, which isRequestAllowed accepts.
     */
    private var lastRequestTime: Long = -1
    /**
     * Counts failed point queries from queryPackets.
     */
    private var failureCount: Int = 0

    /**
     * Queues the next MSG_END_CHECK round with a clone of currentState. If currentState is null
     * the message carries null, the handler drops it and the loop stops. Exceptions, for example
     * from clone, are swallowed.
     */
    private fun scheduleCheck() {
        try {
            val msg = handler.obtainMessage(MSG_END_CHECK, currentState?.clone())
            handler.sendMessageDelayed(msg, retryDelayMs.toLong())
        } catch (e: Exception) {
        }
    }

    /**
     * Runs on the main looper. super.dispatchMessage runs before the switch on what, and the gap
     * work in getBoardPacketData is sent to the executor so it stays off the main thread.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            // A message whose obj is not a snapshot yields null here.
            val packetState = msg.obj as? DoodleSnapshot
            when (msg.what) {
                MSG_CHECK_PACKET -> {
                    reportLostPackets(packetState)
                }
                MSG_END_CHECK -> {
                    if (packetState == null) {
                        return
                    }
                    DoodleExecutor.getInst().executor.execute {
                        getBoardPacketData(packetState)
                    }
                }
            }
        }
    }

    /**
     * The path is chosen by useSkipBackMode, which is fixed when the instance is built.
     */
    override fun recordChange(lastState: DoodleSnapshot?, curState: DoodleSnapshot, callback: SimpleCallback?) {
        if (useSkipBackMode) {
            handleStateSwitch(lastState, curState, callback)
        } else {
            handleStateNormal(lastState, curState, callback)
        }
    }

    /**
     * Stores curState and starts the check and report scheduling before branching. A missing last
     * state or a different key counts as a board switch and restores or queries the board; on the
     * same board only shouldSkipBack leads to a full query.
     */
    private fun handleStateNormal(lastState: DoodleSnapshot?, curState: DoodleSnapshot, callback: SimpleCallback?) {
        currentState = curState
        checkMissingPacketSafely(curState)
        if (lastState == null || lastState.key != curState.key) {
            LogRelay.log(TAG, "handleStateNormal: boardSwitch lastDoodleState $lastState currentDoodleState $currentState")
            // For example counts {"a": 5} with owner "a" gives updateMaxPacketId(key, 5); an
            // absent or zero count skips the call.
            val curCount = curState.counts?.get(doodleConfigInfo.owner) ?: 0
            if (curCount > 0) {
                processor.updateMaxPacketId(curState.key, curCount)
            }
            if (!curState.path.isNullOrEmpty()) {
                restoreFromHandler(curState, callback)
            } else {
                queryBoardIfNeeded(curState, callback)
            }
            return
        }
        LogRelay.log(TAG, "handleStateNormal: currentDoodleState ${curState.label}")
        // Both states exist and share a key here, so this is true only when an operator from
        // lastState is gone or its maximum id dropped.
        if (shouldSkipBack(lastState, curState)) {
            LogRelay.log(TAG, "handleStateNormal: handle skip back")
            queryBoardPackets(curState, callback)
        }
    }

    /**
     * Returns early when the host map already has an entry for the board. Otherwise operations are
     * copied from the handler found for the copy path, on the executor, from the snapshot's start
     * indices. With no handler the whole board is queried instead.
     */
    private fun restoreFromHandler(state: DoodleSnapshot, callback: SimpleCallback?) {
        if (getBoardOperatorPacketMap()[state.key] != null) {
            return
        }
        val handler = processor.getHandler(state.path)
        if (handler != null) {
            DoodleExecutor.getInst().executor.execute {
                val operations = handler.copyOperations(state.indices)
                if (operations.isNotEmpty()) {
                    // Restored operations are only saved when the copy yields any; the callback is
                    // marked handled either way.
                    processor.restoreOperations(state.key, state.hash, ArrayList(operations))
                    processor.copyPacketIdsForRange(state.path, state.key, state.indices)
                }
                callback?.onHandled()
            }
        } else {
            queryBoardPackets(state, callback)
        }
    }

    /**
     * Does nothing, not even the callback, when the host map already has an entry for the board.
     */
    private fun queryBoardIfNeeded(state: DoodleSnapshot, callback: SimpleCallback?) {
        if (getBoardOperatorPacketMap()[state.key] == null) {
            // A board with no packets from any operator is not queried and the callback is
            // marked handled.
            val countSum = state.counts.values.sum()
            // For example counts {"a": 0, "b": 3} sum to 3, so the board is queried.
            if (countSum > 0) {
                queryBoardPackets(state, callback)
            } else {
                callback?.onHandled()
            }
        }
    }

    /**
     * A board switch or a skip-back drops the board's quotas and queries it in full; any other
     * change only requests gaps. A null lastState skips the first branch, but shouldSkipBack
     * returns true for it, so the board is still queried in full.
     */
    private fun handleStateSwitch(lastState: DoodleSnapshot?, curState: DoodleSnapshot, callback: SimpleCallback?) {
        if (lastState != null && lastState.key != curState.key) {
            boardSkipCounts.remove(curState.key)
            queryBoardPackets(curState, callback)
        } else if (shouldSkipBack(lastState, curState)) {
            boardSkipCounts.remove(curState.key)
            queryBoardPackets(curState, callback)
        } else {
            checkAndSupplyPacket(curState)
        }
    }

    /**
     * Passes no callback, so the result is not followed up and no loop round is scheduled from
     * here.
     */
    private fun checkAndSupplyPacket(state: DoodleSnapshot) {
        val supplyMap = HashMap<String, List<Int>>()
        if (hasPacketsToSupplyMap(state, supplyMap)) {
            val key = doodleConfigInfo.id
            val timestamp = state.timestamp
            // The owner sent is the timestamp as text when it is positive; for a timestamp of 0
            // the config id is used.
            supplyPackets(state, if (timestamp > 0) timestamp.toString() else key, supplyMap, null)
        } else {
            LogRelay.log(TAG, "checkAndSupplyPacket: no need not supply packet")
        }
    }

    /**
     * Only operators present in lastState are checked. For example last {a: 5} and cur {a: 4}
     * gives true, while cur {a: 5, b: 1} gives false because a new operator is not a drop.
     */
    private fun shouldSkipBack(lastState: DoodleSnapshot?, curState: DoodleSnapshot?): Boolean {
        val cur = curState
        val last = lastState
        if (cur == null || last == null) {
            LogRelay.log(TAG, "skipBack - ${lastState ?: "lastState null"}, ${curState ?: "curState null"}")
            return true
        }
        if (last.key != cur.key) {
            LogRelay.log(TAG, "skipBack - boardId diff: lastId=${last.key}, curId=${cur.key}")
            return true
        }
        val curCounts = cur.counts
        val lastCounts = last.counts
        for ((operatorId, lastMax) in lastCounts) {
            val curMax = curCounts[operatorId]
            if (curMax == null) {
                return true
            }
            if (curMax < lastMax) {
                LogRelay.log(TAG, "skipBack - maxPacketId decrease: lastState=${last.label}, currentState=${cur.label}")
                return true
            }
        }
        return false
    }

    private fun supplyPackets(state: DoodleSnapshot, owner: String, supplyMap: Map<String, List<Int>>, callback: SimpleCallback?) {
        val boardId = state.key
        val hash = state.hash
        // Without a board id or hash no query can be made, so the callback reports a
        // handle error straight away.
        if (boardId.isNullOrEmpty() || hash.isNullOrEmpty()) {
            callback?.onHandleError()
            return
        }
        var allSupplyPacketCount = 0
        for (pacList in supplyMap.values) {
            // For example two operators with 60 and 50 missing ids total 110, which is over 100
            // and leads to a full board query instead of a point query.
            allSupplyPacketCount += pacList.size
        }
        LogRelay.log(TAG, "supplyPacket allSupplyPacketCount = $allSupplyPacketCount")
        if (allSupplyPacketCount > 100) {
            LogRelay.log(TAG, "supplyPacket getBoardDataById")
            queryBoardPackets(state, BoardDataStateWrapper(callback))
        } else {
            LogRelay.log(TAG, "supplyPacket getPacketData")
            // Derived from the snapshot's copy path, independently of the useSkipBackMode field.
            val isSkipBackMode = !state.path.isNullOrEmpty()
            queryPackets(boardId, hash, owner, supplyMap, isSkipBackMode, PacketDataStateWrapper(callback))
        }
    }

    /**
     * Builds per-operator upper bounds for a board query by taking the larger of the start indices
     * (only when a path is set) and the max ids. For example indices {a: 8} and counts {a: 5, b:
     * 2} give {a: 8, b: 2}. An empty result becomes null, which queryBoardPackets turns into an
     * empty map.
     */
    private fun mergeCopyRange(state: DoodleSnapshot): Map<String, Int>? {
        val mergedRange = HashMap<String, Int>()
        val maxPacketIds = state.counts ?: return null
        val path = state.path
        if (!path.isNullOrEmpty()) {
            val startPacketIds = state.indices
            for ((owner, index) in startPacketIds) {
                val current = mergedRange[owner] ?: -1
                if (current < index) {
                    mergedRange[owner] = index
                }
            }
        }
        for ((owner, index) in maxPacketIds) {
            val current = mergedRange[owner] ?: -1
            if (current < index) {
                mergedRange[owner] = index
            }
        }
        return mergedRange.takeIf { it.isNotEmpty() }
    }

    /**
     * For each operator in counts, compares the host's id list against 1 to the max id and puts
     * the ids still missing into supplyMap. Each listed id uses one unit of its quota, so every
     * call, including the recheck in onHandled, counts as an attempt. Ids whose quota is used up
     * are left out.
     */
    private fun hasPacketsToSupplyMap(state: DoodleSnapshot, supplyMap: MutableMap<String, List<Int>>): Boolean {
        var allPacketNotReceived = false
        for ((owner, pastLatestPacketId) in state.counts) {
            val lostPacketIDs = arrayListOf<Int>()
            val boardOperatorPacketCount = getBoardOperatorPacketMap()[state.key]
            val savedOperatorPacketCount = boardOperatorPacketCount?.get(owner)
            // With no list for the operator, every id from 1 to the max is a candidate; a max of 0
            // adds nothing.
            if (savedOperatorPacketCount == null) {
                if (pastLatestPacketId > 0) {
                    for (id in 1..pastLatestPacketId) {
                        if (consumeSupplyQuota(state.key, owner, id)) {
                            lostPacketIDs.add(id)
                            allPacketNotReceived = true
                        }
                    }
                }
            } else {
                // Sorts the host's list in place.
                savedOperatorPacketCount.sort()
                // For example received [1, 2, 5] and max 7: expectId reaches 3, so ids 3 and 4 are
                // missing; expectId becomes 6 and the tail adds 6 and 7, giving [3, 4, 6, 7].
                var expectId = 1
                for (received in savedOperatorPacketCount) {
                    // A duplicate or smaller id only resets expectId to one past itself, so
                    // duplicates add no gaps.
                    if (received == expectId || received <= expectId) {
                        expectId = received + 1
                        continue
                    }
                    var missing = expectId
                    while (missing < received) {
                        if (consumeSupplyQuota(state.key, owner, missing)) {
                            lostPacketIDs.add(missing)
                            allPacketNotReceived = true
                        }
                        missing++
                    }
                    expectId = received + 1
                }
                if (expectId <= pastLatestPacketId) {
                    for (missing in expectId..pastLatestPacketId) {
                        if (consumeSupplyQuota(state.key, owner, missing)) {
                            lostPacketIDs.add(missing)
                            allPacketNotReceived = true
                        }
                    }
                }
            }
            if (lostPacketIDs.isNotEmpty()) {
                supplyMap[owner] = lostPacketIDs
            }
        }
        return allPacketNotReceived
    }

    // Each missing packet id is requested at most MAX_QUERY_MISSING_PACKET_COUNT times per board and operator.
    private fun consumeSupplyQuota(boardId: String, operator: String, id: Int): Boolean {
        // The count is increased before true is returned. With a limit of 20, the 20th call for an
        // id still returns true and every later call returns false until the board's entry is
        // removed or clear() runs.
        val operatorMap = boardSkipCounts.getOrPut(boardId) { HashMap() }
        val map = operatorMap.getOrPut(operator) { SparseArray() }
        val count = map.get(id, 0)
        if (count >= MAX_QUERY_MISSING_PACKET_COUNT) {
            return false
        }
        map.put(id, count + 1)
        return true
    }

    /**
     * Posts the first loop round only once and only when counts has values; later rounds come from
     * scheduleCheck.
     */
    private fun checkMissingPacket(state: DoodleSnapshot) {
        if (firstPacketCheck && !state.counts?.values.isNullOrEmpty()) {
            firstPacketCheck = false
            val msg = handler.obtainMessage(MSG_END_CHECK, state.clone())
            handler.sendMessageDelayed(msg, retryDelayMs.toLong())
        }
    }

    /**
     * Errors from either step are reported instead of thrown, so handleStateNormal carries on.
     */
    private fun checkMissingPacketSafely(state: DoodleSnapshot) {
        try {
            checkMissingPacket(state)
            scheduleBoardPacketRequest(state)
        } catch (e: Exception) {
            LogRelay.reportException("check_missing_packet_fail", e, null)
        }
    }

    /**
     * Posts a loss report after CHECK_APPLY_TIME ms, at most once per REQUEST_INTERVAL, and never
     * for the same label as the last one posted. The time and state are recorded when the message
     * is posted, not when the report runs.
     */
    private fun scheduleBoardPacketRequest(state: DoodleSnapshot) {
        val lastRequestKey = lastRequestedState?.label.orEmpty()
        val isSameBoard = lastRequestKey == state.label
        if (isRequestAllowed() && !isSameBoard) {
            val msg = handler.obtainMessage(MSG_CHECK_PACKET, state.clone())
            handler.sendMessageDelayed(msg, CHECK_APPLY_TIME.toLong())
            lastRequestTime = System.currentTimeMillis()
            lastRequestedState = state
        }
    }

    private fun isRequestAllowed(): Boolean {
        val now = System.currentTimeMillis()
        // The check is strict: a post at time t blocks another until after t + 60000.
        return lastRequestTime == -1L || now - lastRequestTime > REQUEST_INTERVAL
    }

    /**
     * Builds and sends the loss report on the executor. No event is sent when collectLostPacketIds
     * returns null.
     */
    private fun reportLostPackets(state: DoodleSnapshot?) {
        if (state == null) {
            return
        }
        DoodleExecutor.getInst().executor.execute {
            val packetIds = JSONObject()
            val lostCount = collectLostPacketIds(state, packetIds)
            if (lostCount != null) {
                val hasLoss = if (lostCount > 0) 1 else 0
                LogRelay.reportEvent(
                    "board_packet_lost", Bundle().apply {
                        putString("board_id", state.key ?: "")
                        putInt("status", if (hasLoss == 1) STATUS_FAIL else STATUS_SUCCESS)
                        putString("packet_ids", packetIds.toString())
                    }
                )
            }
        }
    }

    /**
     * Counts gaps the same way as hasPacketsToSupplyMap, but works on a sorted copy, uses no quota
     * and returns null if the board or any operator in counts has no list. For example received
     * [1, 3] with max 4 records ids 2 and 4 and returns 2.
     */
    private fun collectLostPacketIds(state: DoodleSnapshot, packetIds: JSONObject): Int? {
        val log = getBoardOperatorPacketMap()[state.key] ?: return null
        var total = 0
        for ((owner, effectiveMax) in state.counts) {
            val lostIds = JSONArray()
            val received = log[owner] ?: return null
            val receivedPacketIds = arrayListOf<Int>().apply { addAll(received) }
            receivedPacketIds.sort()
            var expectId = 1
            for (id in receivedPacketIds) {
                if (id > expectId) {
                    for (missing in expectId until id) {
                        total++
                        lostIds.put(missing)
                    }
                }
                expectId = id + 1
            }
            if (expectId <= effectiveMax) {
                for (missing in expectId..effectiveMax) {
                    total++
                    lostIds.put(missing)
                }
            }
            if (lostIds.length() > 0) {
                packetIds.put(owner, lostIds)
            }
        }
        return total
    }

    /**
     * Requests the whole board up to the ranges from mergeCopyRange. On success it logs timing and
     * hands the operations to processor.saveOperations. On error it reports the failure and calls
     * onHandleError.
     */
    private fun queryBoardPackets(state: DoodleSnapshot, callback: SimpleCallback?) {
        val boardId = state.key
        val hash = state.hash
        // Same guard as supplyPackets: missing id or hash reports a handle error without querying.
        if (boardId.isNullOrEmpty() || hash.isNullOrEmpty()) {
            callback?.onHandleError()
            return
        }
        LogRelay.reportEvent(
            "query_board_packets", Bundle().apply {
                putString("board_id", boardId)
            }
        )
        val start = System.currentTimeMillis()
        val supplyMap = mergeCopyRange(state)
        val source = supplyMap ?: emptyMap()
        val isSkipBackMode = !state.path.isNullOrEmpty()
        dataProvider.submitDoodle(
            boardId, hash, doodleConfigInfo.id, source, isSkipBackMode,
            object : DoodleDataCallback {
                override fun onDataLoaded(operations: ArrayList<DoodleItem>?) {
                    val duration = System.currentTimeMillis() - start
                    LogRelay.reportEvent(
                        "query_board_packets_success", Bundle().apply {
                            putString("board_id", boardId)
                            putLong("duration", duration)
                        }
                    )
                    LogRelay.reportMetrics(
                        log = JSONObject().apply {
                            put("query_board_duration", duration)
                        }
                    )
                    // The callback is passed to the host, so success is signalled from
                    // saveOperations rather than from here.
                    processor.saveOperations(boardId, hash, operations, true, useSkipBackMode, callback)
                }

                override fun onError(e: Throwable?) {
                    LogRelay.reportException(
                        "query_board_packets_failed", e, Bundle().apply {
                            putString("board_id", boardId)
                            putString("error", e?.message ?: "")
                        }
                    )
                    callback?.onHandleError()
                }
            }
        )
    }

    /**
     * Requests only the listed ids for each operator; unlike the board query it passes false as
     * the fifth saveOperations argument.
     */
    private fun queryPackets(
        boardId: String,
        hash: String,
        owner: String,
        supplyMap: Map<String, List<Int>>,
        isSkipBackMode: Boolean,
        callback: SimpleCallback?
    ) {
        LogRelay.reportEvent(
            "query_packets", Bundle().apply {
                putString("board_id", boardId)
                putString("supply_map", supplyMap.toLogString())
            }
        )
        val start = System.currentTimeMillis()
        dataProvider.submitPoints(
            boardId, owner, supplyMap, isSkipBackMode,
            object : DoodleDataCallback {
                override fun onDataLoaded(operations: ArrayList<DoodleItem>?) {
                    val duration = System.currentTimeMillis() - start
                    LogRelay.reportEvent(
                        "query_packets_success", Bundle().apply {
                            putString("board_id", boardId)
                            putString("supply_map", supplyMap.toLogString())
                            putLong("duration", duration)
                        }
                    )
                    LogRelay.reportMetrics(
                        log = JSONObject().apply {
                            put("query_packet_duration", duration)
                        }
                    )
                    processor.saveOperations(boardId, hash, operations, true, false, callback)
                }

                override fun onError(e: Throwable?) {
                    LogRelay.reportException(
                        "query_packets_failed", e, Bundle().apply {
                            putString("board_id", boardId)
                            putString("supply_map", supplyMap.toLogString())
                            putString("error", e?.message ?: "")
                        }
                    )
                    // For example, the third failure raises retryDelayMs from 2000 to 5000 ms.
                    failureCount++
                    if (failureCount >= FAILURE_THRESHOLD) {
                        retryDelayMs = DELAY_LONG
                    }
                    // Reporting the error keeps the check chain going through scheduleCheck.
                    callback?.onHandleError()
                }
            }
        )
    }

    /**
     * Runs on the executor for each MSG_END_CHECK round. A state whose label matches pendingState
     * only reschedules. A board missing from the host map gets an empty entry, so its gaps are
     * computed in a later round. When gaps are requested, the next round is queued only from the
     * callback, so rounds do not overlap.
     */
    private fun getBoardPacketData(state: DoodleSnapshot) {
        val currentPacketState = state.counts
        val key = state.key
        var isOver = true
        val pending = pendingState
        if (pending == null || pending.label != state.label) {
            val boardOperatorPacketMap = getBoardOperatorPacketMap()
            LogRelay.log(TAG, "getBoardPacketData: boardOperatorPacketMap $boardOperatorPacketMap")
            if (boardOperatorPacketMap[key] == null) {
                // Puts an empty entry into the map returned by getOperationMap.
                boardOperatorPacketMap[key] = ConcurrentHashMap<String, LinkedList<Int>>()
            } else {
                val supplyMap = HashMap<String, List<Int>>()
                LogRelay.log(TAG, "getBoardPacketData: packetState $currentPacketState")
                if (hasPacketsToSupplyMap(state, supplyMap)) {
                    val owner = doodleConfigInfo.id
                    val timestamp = state.timestamp
                    supplyPackets(
                        state,
                        if (timestamp > 0) timestamp.toString() else owner,
                        supplyMap,
                        object : SimpleCallback {
                            override fun onHandleError() {
                                scheduleCheck()
                            }

                            override fun onHandled() {
                                // When handled the state is remembered as done only if no id is still
                                // missing, otherwise the next check retries.
                                if (!hasPacketsToSupplyMap(state, HashMap())) {
                                    try {
                                        pendingState = state.clone() as DoodleSnapshot
                                    } catch (e: Exception) {
                                    }
                                }
                                scheduleCheck()
                            }
                        }
                    )
                    // Keeps the final scheduleCheck from running, because the callback reschedules
                    // instead.
                    isOver = false
                } else {
                    try {
                        pendingState = state.clone() as DoodleSnapshot
                    } catch (e: Exception) {
                    }
                    LogRelay.log(TAG, "getBoardPacketData: no need not supply packet")
                }
            }
        }
        if (isOver) {
            scheduleCheck()
        }
    }

    private fun getBoardOperatorPacketMap(): ConcurrentHashMap<String, ConcurrentHashMap<String, LinkedList<Int>>> {
        // Every presence and gap check reads processor.getOperationMap() again on each call.
        return processor.getOperationMap()
    }

    override fun clear() {
        // Removes all quotas and every queued message, which stops the loop. firstPacketCheck
        // stays false, so checkMissingPacket does not start the loop again.
        boardSkipCounts.clear()
        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        private const val TAG: String = "doodle_DoodlePacketSupply"

        /**
         * Attempts allowed per missing id for each board and operator.
         */
        private const val MAX_QUERY_MISSING_PACKET_COUNT: Int = 20
        private const val MSG_CHECK_PACKET: Int = 3
        private const val MSG_END_CHECK: Int = 4
        /**
         * Delay in ms before a posted loss report runs; REQUEST_INTERVAL is the minimum gap in ms
         * between posted reports.
         */
        private const val CHECK_APPLY_TIME: Int = 3000

        private const val REQUEST_INTERVAL: Int = 60000

        private const val FAILURE_THRESHOLD: Int = 3
        private const val DELAY_LONG: Int = 5000

        /**
         * Status values sent in the board_packet_lost event: success when no id is missing, fail
         * otherwise.
         */
        private const val STATUS_SUCCESS: Int = 1
        private const val STATUS_FAIL: Int = 2
    }
}
