/*
 * Finds and fills gaps in the indexInConversationV2 sequence of one conversation's message list
 * before the list is handed on. A FixTask carries the list through four stages on this model:
 * analyseMsgList picks the index span to verify, checkByRange walks that span against the stored
 * checked ranges, checkByDB asks the local database about what is still missing, and request pulls
 * the rest from the server and rebuilds the list by order index. The model keeps state that all
 * tasks share: the checked range list, its single merged span and the base index, and each span
 * proven complete is merged in and persisted. Only one check runs at a time, guarded by
 * mIsChecking.
 */
package com.bytedance.im.core.model;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.internal.link.handler.LoadMsgByIndexV2RangeHandler;
import com.bytedance.im.core.internal.task.ExecutorFactory;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.internal.utils.CollectionUtils;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.internal.utils.SPUtils;
import com.bytedance.im.core.internal.utils.ThreadUtils;
import com.bytedance.im.core.report.IMPerfMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/*
 * 校验缓存消息列表中indexInConversationV2的缺失段：
 * 1 分析消息列表，确定校验范围（analyseMsgList）
 * 2 基于已校验的范围列表确定缺失（checkByRange）
 * 3 查询db（checkByDB）
 * 4 db未补全时走网络拉取并合并消息列表（request）
 */
public class FixMessageModel {

    /**
     * Receives a finished asynchronous task. The constants are the values fixStatus takes once a
     * stage decides the outcome; FixTask starts at -2, which matches none of them.
     */
    public interface IFixCallback {

        int FIX_RESULT_FULL_SUCCESS = 1;
        int FIX_RESULT_PART_SUCCESS = 0;
        int FIX_RESULT_FAILED = -1;

        void onFixResult(FixTask task);
    }

    /**
     * Holds one check run's input, its intermediate ranges and lists, its outcome and its timings.
     * A check* entry point creates it, each stage fills it in turn, and callers, callbacks and
     * IMPerfMonitor read it afterwards.
     */
    public static class FixTask {

        /**
         * Stage markers written to step as each stage begins, so a logged task shows how far it
         * got.
         */
        private static final int STEP_DEFAULT = 0;
        private static final int STEP_ANALYSE = 1;//通过CacheList分析校验区间和缺失区间
        private static final int STEP_RANGE = 2;//基于CheckedRangeList再次确定缺失
        private static final int STEP_DB = 3;//查询数据库
        private static final int STEP_NET = 4;//网络

        /**
         * Default and upper limit for threshold, the widest span of missing indexes that one run
         * collects.
         */
        private static final int MAX_THRESHOLD = 40;
        /**
         * Tags for the entry point that created the task; they are only stored in label.
         */
        private static final int LABEL_INIT = 1;
        private static final int LABEL_LOAD_MORE = 2;
        private static final int LABEL_LOAD_NEWER = 3;
        private static final int LABEL_GET = 4;

        /**
         * originList keeps the input as given, while analyseMsgList may remove a tail from
         * msgList. The constructor builds each one with its own new ArrayList.
         */
        public List<Message> originList;//原始数据
        public List<Message> msgList;//输入数据
        public int label = 0;

        /**
         * Span of indexInConversationV2 to verify, set by analyseMsgList. The empty sentinel (MAX,
         * MIN) lets the first value win both the min and the max folding.
         */
        public Range indexV2Range;
        public Range orderRange;

        /**
         * Messages at or above the base index, keyed by indexInConversationV2. When an index
         * repeats, the first message is kept.
         */
        public Map<Long, Message> indexV2MsgMap;

        /**
         * missIndexV2List is filled by checkByRange in walk order (descending for direction 1,
         * ascending for direction 2) and then passed to the database check.
         */
        public Range missIndexV2Range;
        public List<Long> missIndexV2List;//可以考虑直接存储Range
        /**
         * preConList holds the messages before the first gap in the walk, and an async caller gets
         * it at once. moreConList holds the allConList messages whose uuid is not in preConList.
         */
        public List<Message> preConList;
        public List<Message> allConList;//最终消息列表
        public List<Message> moreConList;
        /**
         * -2 until a stage sets one of the IFixCallback results.
         */
        public int fixStatus;

        public int step = STEP_DEFAULT;
        public boolean isRequestSuccess;
        public IMError requestError;
        public int threshold;
        /**
         * Direction 1 walks the range from its top index downward and direction 2 from its bottom
         * upward; any other constructor value falls back to 1.
         */
        public int direction = 1;
        /**
         * When true, analyseMsgList does not stretch indexV2Range toward mCheckedRange.
         */
        public boolean onlyCheckCurrentList = false;
        public IFixCallback asyncCallback;
        /**
         * Set from the caller's flag. When true, analyseMsgList may extend the range down to the
         * base, or cut trailing messages that are below it.
         */
        public boolean hasMoreLocal = false;
        /**
         * Records whether analyse cut the list or checkByRange stopped at threshold. The network
         * path grants full success only when both are false.
         */
        public boolean isCropByAnalyse = false;
        public boolean isCropByRangeCheck = false;

        /**
         * Model ranges captured at the start and end of the run, for reporting.
         */
        public RangeList checkedRangeListBefore;
        public Range checkedRangeBefore;
        public RangeList checkedRangeListAfter;
        public Range checkedRangeAfter;

        //cost time
        public long requestCost;
        /**
         * Elapsed milliseconds per stage. mergeRange, mergeMsg, processResp and request times are
         * all measured inside other stages.
         */
        public long prepareCost;
        public long cacheCheckCost;
        public long dbCheckCost;
        public long mergeRangeCost;
        public long netFixCost;
        public long mergeMsgCost;
        public long processRespCost;

        /**
         * Passes MAX_THRESHOLD, which fails the strict below-40 test in the other constructor, so
         * threshold stays 40.
         */
        FixTask(List<Message> list, int direction, int label) {
            this(list, direction, MAX_THRESHOLD, label);
        }

        /**
         * Sets every field explicitly, then copies the list twice, so cropping msgList never
         * touches the caller's list or originList. A null list throws NullPointerException in the
         * ArrayList copy, before validate ever runs. Invalid direction or threshold arguments are
         * dropped silently, leaving 1 and 40.
         */
        FixTask(List<Message> list, int direction, int threshold, int label) {
            this.direction = 1;
            this.threshold = MAX_THRESHOLD;
            this.hasMoreLocal = false;
            this.indexV2MsgMap = new HashMap<>();
            this.missIndexV2List = new ArrayList<>();
            this.allConList = new ArrayList<>();
            this.preConList = new ArrayList<>();
            this.moreConList = new ArrayList<>();
            // -2 means no result yet.
            this.fixStatus = -2;
            this.isCropByAnalyse = false;
            this.isCropByRangeCheck = false;
            this.missIndexV2Range = new Range(Long.MAX_VALUE, Long.MIN_VALUE);
            this.indexV2Range = new Range(Long.MAX_VALUE, Long.MIN_VALUE);
            this.orderRange = new Range(Long.MAX_VALUE, Long.MIN_VALUE);

            this.step = STEP_DEFAULT;
            this.isRequestSuccess = false;
            this.requestCost = 0;
            this.prepareCost = 0;
            this.cacheCheckCost = 0;
            this.dbCheckCost = 0;
            this.mergeRangeCost = 0;
            this.netFixCost = 0;
            this.mergeMsgCost = 0;
            this.processRespCost = 0;

            this.originList = new ArrayList<>(list);
            this.msgList = new ArrayList<>(list);
            if (isDirectionValid(direction)) {
                this.direction = direction;
            }
            // Only 1 to 39 is accepted; 0, negatives and 40 or more keep MAX_THRESHOLD. The single
            // & evaluates both sides, but the result is the same as with &&.
            if (threshold > 0 & threshold < MAX_THRESHOLD) {
                this.threshold = threshold;
            }
            this.label = label;
        }

        /**
         * Reads the model's checked ranges through copy() as they stand after the run; a null
         * range stays null.
         */
        private void onFinish(FixMessageModel model) {
            this.checkedRangeListAfter = model.mCheckedRangeList != null ? model.mCheckedRangeList.copy() : null;
            this.checkedRangeAfter = model.mCheckedRange != null ? model.mCheckedRange.copy() : null;
        }

        private void onStart(FixMessageModel model) {
            this.checkedRangeListBefore = model.mCheckedRangeList != null ? model.mCheckedRangeList.copy() : null;
            this.checkedRangeBefore = model.mCheckedRange != null ? model.mCheckedRange.copy() : null;
        }

        /**
         * Sums only the outer stage timings. The other costs fall inside these (mergeRange inside
         * cacheCheck or dbCheck; request, processResp and mergeMsg inside netFix), so adding them
         * would count that time twice.
         */
        public long totalCost() {
            return prepareCost + cacheCheckCost + dbCheckCost + netFixCost;
        }

        String costTimeLog() {
            StringBuilder costTimeInfoStringBuilder = new StringBuilder();
            costTimeInfoStringBuilder.append("costTime:").append("{")
                    .append("total:").append(totalCost()).append(", ")
                    .append("prepare:").append(prepareCost).append(", ")
                    .append("cacheCheck:").append(cacheCheckCost).append(", ")
                    .append("dbCheck:").append(dbCheckCost).append(", ")
                    .append("mergeRange:").append(mergeRangeCost).append(", ")
                    .append("netFix:").append(netFixCost).append(", ")
                    .append("mergeMsg:").append(mergeMsgCost).append(", ")
                    .append("processResp:").append(processRespCost).append("}");
            return costTimeInfoStringBuilder.toString();
        }

        String debugAll() {
            return toString() + ", " + costTimeLog();
        }

        @Override
        public String toString() {
            StringBuilder taskInfoStringBuilder = new StringBuilder();
            taskInfoStringBuilder.append("CheckTask:").append("{")
                    .append("msgList:").append(msgList.size()).append(", ")
                    .append("hasMoreLocal:").append(hasMoreLocal).append(", ")
                    .append("missIndexV2List:").append(missIndexV2List).append(", ")
                    .append("indexV2Range:").append(indexV2Range).append(", ")
                    .append("missIndexV2Range:").append(missIndexV2Range).append(", ")
                    .append("orderRange").append(orderRange).append(", ")
                    .append("preConList").append(preConList.size()).append(", ")
                    .append("moreConList:").append(moreConList.size()).append(", ")
                    .append("allConList:").append(allConList.size()).append(", ")
                    .append("fixStatus:").append(fixStatus).append(", ")
                    .append("direction:").append(direction).append(", ")
                    .append("threshold:").append(threshold).append(", ")
                    .append("isCropByAnalyse:").append(isCropByAnalyse).append(", ")
                    .append("isCropByRangeCheck:").append(isCropByRangeCheck).append("}");
            return taskInfoStringBuilder.toString();
        }
    }

    private static final String TAG = "FixMessageModel ";

    protected String mConversationId;
    /**
     * Stored set of verified index spans for this conversation. prepareCheckRange loads it lazily
     * and mergeRange writes it back.
     */
    private RangeList mCheckedRangeList;
    /**
     * A single Range that mergeRange grows with each merged span. It is null until the first merge
     * and is never loaded from storage.
     */
    private Range mCheckedRange;
    /**
     * Lowest indexInConversationV2 that takes part in checking; -1 means not loaded yet, and
     * prepareCheckRange then reads it from SPUtils.
     */
    private long mBaseIndexV2 = -1;

    /**
     * Stays true for the whole run, including the async tail, and validate rejects new tasks while
     * it is set. The async task callback can be the one that clears it, so it is volatile.
     */
    volatile boolean mIsChecking = false;

    /**
     * Blocks request until the network reply arrives or unregister releases it; each request
     * creates a new one.
     */
    private CountDownLatch mCountDownLatch = null;

    FixMessageModel(String cid) {
        this.mConversationId = cid;
    }

    private static void printCostTime(FixTask task) {
        if (IMClient.inst().getOptions().debuggable) {
            IMLog.i(TAG + "check " + task.costTimeLog());
        }
    }

    /**
     * Uses uptimeMillis, which wall-clock changes do not affect.
     */
    private static long costTime(long startTime) {
        return SystemClock.uptimeMillis() - startTime;
    }

    private static boolean isDirectionValid(int direction) {
        return direction == 1 || direction == 2;
    }

    /**
     * Runs the database check and, only when gaps remain, the network fetch, timing each one. The
     * sync path and the async background task both use it.
     */
    private void afterRangeCheck(FixTask task) {
        long dbCheckStartTime = SystemClock.uptimeMillis();
        boolean isMissAfterDBFull = checkByDB(task);
        task.dbCheckCost = costTime(dbCheckStartTime);
        // False means the database filled every gap, or the walk had been cut at threshold.
        if (!isMissAfterDBFull) {
            IMLog.i(TAG + "check stop after check local, task:" + task);
            printCostTime(task);
            return;
        }

        long requestStartTime = SystemClock.uptimeMillis();
        request(task);
        task.netFixCost = costTime(requestStartTime);
        IMLog.i(TAG + "check stop after netFix, task:" + task);
        printCostTime(task);
    }

    /*
     * 分析消息列表，确定indexV2校验范围和order范围
     */
    private boolean analyseMsgList(FixTask task) {
        boolean needCheckByRangeList = true;
        task.step = FixTask.STEP_ANALYSE;
        IMLog.i(TAG + "analyse start, task:" + task);
        Range analyseLimitRange;
        // With hasMoreLocal set, trailing messages below the base are kept or cut depending on how
        // far the lowest at-or-above-base index sits from the base. Keeping them means pulling the
        // check range down to the base.
        if (task.hasMoreLocal) {
            //use tail control check range，【1，2，3】，【4，5，6】
            List<Message> tailList = new ArrayList<>();
            Range originIndexV2Range = new Range(Long.MAX_VALUE, Long.MIN_VALUE);
            boolean containBase = false;
            // Walks from the end. Messages below the base are collected only until the first
            // at-or-above-base message is seen, so tailList is just the trailing run, while
            // originIndexV2Range spans every at-or-above-base index.
            for (int i = task.msgList.size() - 1; i >= 0; i--) {
                Message temp = task.msgList.get(i);
                if (temp.getIndexInConversationV2() < mBaseIndexV2 && !containBase) {
                    tailList.add(temp);
                }
                if (temp.getIndexInConversationV2() >= mBaseIndexV2) {
                    originIndexV2Range.start = Math.min(originIndexV2Range.start, temp.getIndexInConversationV2());
                    originIndexV2Range.end = Math.max(originIndexV2Range.end, temp.getIndexInConversationV2());
                    containBase = true;
                }
            }
            // Acts only if there is a tail, at least one message at or above the base, and a gap
            // between the base and the lowest such index.
            if (!tailList.isEmpty() && containBase && originIndexV2Range.start > mBaseIndexV2) {
                // Example with base 100: a lowest index of 120 gives a gap of 20, so the range
                // starts at 100 and 100..119 get checked. A lowest index of 150 gives 50, so the
                // tail is removed and the task is marked as cropped.
                if (originIndexV2Range.start - mBaseIndexV2 <= 30) {
                    analyseLimitRange = new Range(mBaseIndexV2, Long.MAX_VALUE);
                    IMLog.i(TAG + "analyse, adjust start by base index" +", tail:" + tailList.size() + ", originIndexV2Range:" + originIndexV2Range);
                } else {
                    analyseLimitRange = new Range(Long.MAX_VALUE, Long.MIN_VALUE);
                    task.msgList.removeAll(tailList);
                    task.isCropByAnalyse = true;
                    IMLog.i(TAG + "analyse, crop tail:" + tailList.size() + ", originIndexV2Range:" + originIndexV2Range);
                }
            } else {
                analyseLimitRange = new Range(Long.MAX_VALUE, Long.MIN_VALUE);
            }
        } else {
            analyseLimitRange = new Range(Long.MAX_VALUE, Long.MIN_VALUE);
        }
        // When the limit start is the base, min keeps the base as the floor; otherwise MAX lets
        // the first counted message set the start.
        Range indexV2Range = new Range(analyseLimitRange.start, Long.MIN_VALUE);
        Range orderRange = new Range(Long.MAX_VALUE, Long.MIN_VALUE);
        List<Message> msgList = task.msgList;
        for (int i = 0; i < msgList.size(); i++) {//cid消息列表分段
            Message message = msgList.get(i);

            long order = message.getOrderIndex();
            // A message with a non-positive orderIndex is logged and left out of orderRange.
            if (order > 0) {
                orderRange.start = Math.min(orderRange.start, order);
                orderRange.end = Math.max(orderRange.end, order);
            } else {//fatal err
                IMLog.e(TAG + "analyse, invalid orderIndex:" + order + ", msgId:" + message.getMsgId());
            }

            //只过滤base前以及重复消息
            long indexV2 = message.getIndexInConversationV2();
            // Only indexes at or above the base count.
            if (indexV2 >= mBaseIndexV2) {
                if (task.indexV2MsgMap.containsKey(indexV2)) {//log for debug
                    IMLog.e(TAG, "analyse, duplicate indexV2:" + indexV2 + ", msgId:" + message.getMsgId());
                } else {
                    indexV2Range.start = Math.min(indexV2Range.start, indexV2);
                    indexV2Range.end = Math.max(indexV2Range.end, indexV2);
                    task.indexV2MsgMap.put(indexV2, message);
                }
            }
        }

        // Stretches the range to meet the already-checked span, so the gap between them is
        // verified too. Example for direction 2: checked end 50 and a list starting at 60 move
        // start to 51. For direction 1: checked start 200 and a list ending at 180 move end to
        // 199. If the two already overlap, min and max leave the range unchanged.
        if (mCheckedRange != null) {
            if (task.direction == 2) {
                if (!task.onlyCheckCurrentList) {
                    if (mCheckedRange.end > 0 && indexV2Range.start - mCheckedRange.end != 1) {
                        long temp = indexV2Range.start;
                        indexV2Range.start = Math.min(mCheckedRange.end + 1, indexV2Range.start);
                        IMLog.i(TAG + "analyse, adjust start, before:" + temp + ", after:" + indexV2Range.start);
                    }
                }
            } else {
                if (!task.onlyCheckCurrentList) {
                    if (mCheckedRange.start > 0 && mCheckedRange.start - indexV2Range.end != 1) {
                        long temp = indexV2Range.end;
                        indexV2Range.end = Math.max(mCheckedRange.start - 1, indexV2Range.end);
                        IMLog.i(TAG + "analyse, adjust end, before:" + temp + ", after:" + indexV2Range.end);
                        // No message at or above the base set a start, so the start is anchored at
                        // the base and the range runs from the base to the stretched end.
                        if (indexV2Range.start == Long.MAX_VALUE) {
                            indexV2Range.start = mBaseIndexV2;
                            IMLog.i(TAG + "analyse, adjust start by reach base");
                        }
                    }
                }
            }
        }

        task.indexV2Range = indexV2Range;
        task.orderRange = orderRange;

        // An empty or single-index range needs no walk; check then returns msgList as it is.
        if (indexV2Range.start >= indexV2Range.end) {
            needCheckByRangeList = false;
        }
        return needCheckByRangeList;
    }

    /**
     * Runs the stages for one task under the model lock and returns the list to show, plus whether
     * it is fully verified. On rejection that is the task's copy of the input and true. When
     * analyse stops, it is msgList and false only if the tail was cut. When the walk finds no gap,
     * it is msgList and true. In sync mode it is allConList and whether fixStatus is full. In
     * async mode it is a copy of preConList and false, while the rest finishes on the default
     * executor and is reported to asyncCallback.
     */
    private Pair<List<Message>, Boolean> check(FixTask task, boolean isSync, IFixCallback asyncCallback) {
        boolean isFullSuccess = true;
        synchronized (this) {
            if (!validate(task)) {
                IMLog.i(TAG + "check, validate failed");
                return new Pair<>(task.msgList, isFullSuccess);
            }
            ThreadUtils.checkWorkThread();
            mIsChecking = true;
            long prepareStartTime = SystemClock.uptimeMillis();
            // The callback is stored on the task only in async mode.
            if (asyncCallback != null && !isSync) {
                task.asyncCallback = asyncCallback;
            }

            // Loads the stored checked ranges and the base once per model, then records them on
            // the task before any merge.
            prepareCheckRange();
            task.prepareCost = costTime(prepareStartTime);
            task.onStart(this);

            long analyseStartTime = SystemClock.uptimeMillis();
            if (!analyseMsgList(task)) {//fix needless checkByRangeList
                IMLog.i(TAG + "check stop after analyse, task:" + task);
                task.cacheCheckCost = costTime(analyseStartTime);
                printCostTime(task);
                mIsChecking = false;
                task.onFinish(this);
                // An analyse crop reports false even though nothing was fetched.
                return new Pair<>(task.msgList, task.isCropByAnalyse ? false : isFullSuccess);
            }

            boolean isMissAfterRange = checkByRange(task);
            task.cacheCheckCost = costTime(analyseStartTime);
            if (!isMissAfterRange) {
                IMLog.i(TAG + "check stop after range, task:" + task);
                printCostTime(task);
                mIsChecking = false;
                task.onFinish(this);
                return new Pair<>(task.preConList, isFullSuccess);
            }

            // Sync mode blocks the calling thread through the database query and any network wait.
            if (isSync) {
                afterRangeCheck(task);
                mIsChecking = false;
                task.onFinish(this);
                return new Pair<>(task.allConList, task.fixStatus == IFixCallback.FIX_RESULT_FULL_SUCCESS);
            } else {
                // The caller gets a separate list from the task's preConList.
                final List<Message> result = new ArrayList<>(task.preConList);
                // mIsChecking stays true until onCallback runs, so validate rejects other calls on
                // this model meanwhile, even though the lock is released when check returns. onRun
                // returns null, so the callback reads the outcome from the task rather than from
                // its argument.
                Task.execute(new ITaskRunnable<Boolean>() {
                    @Override
                    public Boolean onRun() {
                        IMLog.i(TAG + "check async onRun");
                        afterRangeCheck(task);
                        task.onFinish(FixMessageModel.this);
                        return null;
                    }
                }, new ITaskCallback<Boolean>() {
                    @Override
                    public void onCallback(Boolean isFixSuccess) {
                        IMLog.i(TAG + "check async onCallback");
                        if (asyncCallback != null) {
                            asyncCallback.onFixResult(task);
                        }
                        mIsChecking = false;
                    }
                }, ExecutorFactory.getDefaultExecutor());
                // false because the returned list stops at the first gap.
                return new Pair<>(result, false);
            }
        }
    }

    /**
     * Asks the database about missIndexV2List; a list that is empty afterwards is taken to mean
     * every gap exists locally. Returns true when gaps remain for the network.
     */
    private boolean checkByDB(FixTask task) {
        task.step = FixTask.STEP_DB;
        IMLog.i(TAG + "checkByDB start, task:" + task);
        IMMsgDao.checkMissedMsgIndexV2List(mConversationId, task.missIndexV2List);

        if (task.missIndexV2List.isEmpty()) {
            // When the walk had been cut at threshold, returns false without setting fixStatus or
            // allConList.
            if (task.isCropByRangeCheck) {
                IMLog.e(TAG + "checkByDB success but range crop, amazing!!!");
                return false;
            }
            // The whole range now counts as verified. allConList becomes msgList, and moreConList
            // gets the msgList entries whose uuid is not in preConList.
            task.mergeRangeCost = mergeRange(task.indexV2Range);
            task.allConList = task.msgList;
            Set<String> preConUuidSet = new HashSet<>();
            for (Message message : task.preConList) {
                preConUuidSet.add(message.getUuid());
            }
            for (Message message : task.allConList) {
                if (!preConUuidSet.contains(message.getUuid())) {
                    task.moreConList.add(message);
                }
            }

            task.fixStatus = IFixCallback.FIX_RESULT_FULL_SUCCESS;
            IMLog.i(TAG + "checkByDB success");
            return false;
        }
        // The list was built in walk order, so its first and last elements are the ends. Direction
        // 2 builds it ascending, so the pair comes out reversed and is swapped back.
        task.missIndexV2Range.start = task.missIndexV2List.get(task.missIndexV2List.size() - 1);
        task.missIndexV2Range.end = task.missIndexV2List.get(0);
        if (task.missIndexV2Range.start > task.missIndexV2Range.end) {
            task.missIndexV2Range.reverse();
        }

        IMLog.i(TAG + "checkByDB end, missRange:" + task.missIndexV2Range);
        // Marks as checked the verified part between the remaining gap and the end where the walk
        // started.
        mergeContinuousByCheck(task.missIndexV2Range, task.indexV2Range, task.direction);
        return true;
    }

    /*
     * 在校验范围[indexV2Range.start, indexV2Range.end]内，按方向查找缺失的indexV2，缺失数量受threshold限制
     */
    private boolean checkByRange(FixTask task) {
        // Walks indexV2Range from the end that direction selects, collecting indexes that have no
        // message and are not already in mCheckedRangeList, and stops early once the collected
        // span reaches threshold. Returns true if any gap was found.
        task.step = FixTask.STEP_RANGE;
        IMLog.i(TAG + "checkByRange start, task:" + task);
        Range missRange = new Range(Long.MAX_VALUE, Long.MIN_VALUE);

        long start;
        if (task.direction == 2) {
            start = task.indexV2Range.start;
        } else {
            start = task.indexV2Range.end;
        }
        // Example for direction 1, range 10..15, messages at 10, 11, 13 and 15: 15 is found, 14
        // missing, 13 found, 12 missing, so missIndexV2List is [14, 12] and missRange is 12..14.
        while (start >= task.indexV2Range.start && start <= task.indexV2Range.end) {
            Message message = task.indexV2MsgMap.get(start);
            if (message == null) {
                if (!mCheckedRangeList.check(start)) {

                    // Compares the span from the lowest to the highest collected index, not the
                    // count, so indexes skipped as already checked still widen it.
                    if (missRange.end - missRange.start + 1 >= task.threshold) {
                        task.isCropByRangeCheck = true;
                        IMLog.i(TAG + "checkByRange adjust missRange:" + missRange + ", threshold:" + task.threshold);
                        break;
                    }

                    task.missIndexV2List.add(start);
                    missRange.start = Math.min(missRange.start, start);
                    missRange.end = Math.max(missRange.end, start);
                }
            }
            if (task.direction == 2) {
                start++;
            } else {
                start--;
            }
        }

        // No gap: the whole range is merged as checked and msgList is the result. An earlier
        // analyse crop lowers the status to partial.
        if (task.missIndexV2List.isEmpty()) {
            task.mergeRangeCost = mergeRange(task.indexV2Range);
            task.allConList = task.preConList = task.msgList;
            task.fixStatus = task.isCropByAnalyse ? IFixCallback.FIX_RESULT_PART_SUCCESS : IFixCallback.FIX_RESULT_FULL_SUCCESS;
            IMLog.i(TAG + "checkByRange success");
            return false;
        }

        // Builds preConList from msgList in its own order and stops for good at the first message
        // that reaches the gap. Direction 1 stops at an index at or below missRange.end, direction
        // 2 at one at or above missRange.start.
        List<Message> checkedMsgList = new ArrayList<>();
        //一旦到达缺失范围，之后的消息都不再放入checkedMsgList
        if (task.direction == 1) {
            long preIndexV2 = -1;
            boolean indexInLimitRange = false;
            for (Message message : task.msgList) {
                long indexV2 = message.getIndexInConversationV2();
                // When mCheckedRange already starts at or above the base, any index reaching the
                // gap ends the list. Otherwise the message or the one before it must also be at or
                // above the base, so leading below-base messages are still kept.
                if (mCheckedRange != null && mCheckedRange.start >= mBaseIndexV2) {
                    if (indexV2 <= missRange.end) {
                        indexInLimitRange = true;
                    }
                } else if ((indexV2 >= mBaseIndexV2 || preIndexV2 >= mBaseIndexV2) && indexV2 <= missRange.end) {
                    indexInLimitRange = true;
                }
                if (!indexInLimitRange) {
                    checkedMsgList.add(message);
                }
                preIndexV2 = indexV2;
            }
        } else {
            long preIndexV2 = -1;
            boolean LowerRange = false;
            for (Message message : task.msgList) {
                long indexV2 = message.getIndexInConversationV2();
                if (mCheckedRange != null && mCheckedRange.end >= mBaseIndexV2) {
                    if (indexV2 >= missRange.start) {
                        LowerRange = true;
                    }
                } else if ((indexV2 >= mBaseIndexV2 || preIndexV2 >= mBaseIndexV2) && indexV2 >= missRange.start) {
                    LowerRange = true;
                }
                if (!LowerRange) {
                    checkedMsgList.add(message);
                }
                preIndexV2 = indexV2;
            }
        }
        // checkByDB later replaces missIndexV2Range with the span of the list that is left.
        task.missIndexV2Range = missRange;
        task.preConList = checkedMsgList;
        IMLog.i(TAG + "checkByRange end, missRange:" + missRange + ", preConList:" + checkedMsgList.size());
        // Example: missRange 12..14 inside 10..15 with direction 1 merges 15..15.
        mergeContinuousByCheck(task.missIndexV2Range, task.indexV2Range, task.direction);
        return true;
    }

    /**
     * Merges the stretch of indexV2Range that the walk passed before reaching missRange, since it
     * held no unchecked gap. Direction 1 takes missRange.end+1 up to the range end, direction 2
     * takes the range start up to missRange.start-1. Nothing is merged when the gap touches that
     * end.
     */
    private void mergeContinuousByCheck(Range missRange, Range indexV2Range, int direction) {
        IMLog.i(TAG + "mergeContinuous start, missRange:" + missRange + ", fullRange:" + indexV2Range + ", direction:" + direction);
        Range continuousRange = new Range();
        if (direction == 1) {
            continuousRange.start = missRange.end;
            if (missRange.end < indexV2Range.end) {
                continuousRange.start++;
                continuousRange.end = indexV2Range.end;
                IMLog.i(TAG + "mergeContinuous find continuous right range:" + continuousRange + ", missRange:" + missRange + ", range:" + indexV2Range);
                mergeRange(continuousRange);
            }
        } else {
            continuousRange.start = indexV2Range.start;
            if (missRange.start > indexV2Range.start) {
                continuousRange.end = missRange.start - 1;
                IMLog.i(TAG + "mergeContinuous find continuous left range:" + continuousRange + ", missRange:" + missRange + ", range:" + indexV2Range);
                mergeRange(continuousRange);
            }
        }
        IMLog.i(TAG + "mergeContinuous end");
    }

    /**
     * After the fetch, rebuilds the list from the database by order index, records which messages
     * are new to the caller, and marks their index span as checked.
     */
    private void mergeMsgList(FixTask task, LoadMsgByIndexV2RangeResult loadResult) {
        long startTime = SystemClock.uptimeMillis();
        IMLog.i(TAG + "mergeMsgList start, task:" + task + "loadResult:" + loadResult);

        // Order spans of the fetched messages and of preConList; non-positive orders are ignored.
        Range fixedOrderRange = new Range(Long.MAX_VALUE, Long.MIN_VALUE);
        for (Message message : loadResult.msgList) {
            if (message.getOrderIndex() > 0) {
                fixedOrderRange.start = Math.min(fixedOrderRange.start, message.getOrderIndex());
                fixedOrderRange.end = Math.max(fixedOrderRange.end, message.getOrderIndex());
            }
        }
        Range firstPartOrderRange = new Range(Long.MAX_VALUE, Long.MIN_VALUE);
        Set<String> preConUuidSet = new HashSet<>();
        for (Message message : task.preConList) {
            preConUuidSet.add(message.getUuid());
            if (message.getOrderIndex() > 0) {
                firstPartOrderRange.start = Math.min(firstPartOrderRange.start, message.getOrderIndex());
                firstPartOrderRange.end = Math.max(firstPartOrderRange.end, message.getOrderIndex());
            }
        }
        // The end away from the walk's start comes from the whole input list only on full success;
        // otherwise it comes from preConList, so messages past the gap that were never verified
        // are left out. Example for direction 1: input orders 10..60, preConList 50..60 and
        // fetched 40..49 give 10..60 when full and 40..60 when partial.
        Range allOrderRange = new Range();
        if (task.direction == 2) {
            allOrderRange.start = Math.min(task.orderRange.start, fixedOrderRange.start);
            if (task.fixStatus == IFixCallback.FIX_RESULT_FULL_SUCCESS) {
                allOrderRange.end = Math.max(task.orderRange.end, fixedOrderRange.end);
            } else {
                allOrderRange.end = Math.max(firstPartOrderRange.end, fixedOrderRange.end);
            }

        } else {
            allOrderRange.end = Math.max(task.orderRange.end, fixedOrderRange.end);
            if (task.fixStatus == IFixCallback.FIX_RESULT_FULL_SUCCESS) {
                allOrderRange.start = Math.min(task.orderRange.start, fixedOrderRange.start);
            } else {
                allOrderRange.start = Math.min(firstPartOrderRange.start, fixedOrderRange.start);
            }
        }
        IMLog.i(TAG + "mergeMsgList, orderRange:" + task.orderRange +
                ", fixedOrderRange:" + fixedOrderRange +
                ", allOrderRange:" + allOrderRange);

        List<Message> allConList = new ArrayList<>();
        // When isValid() is false the list stays empty, and a null or empty query result also
        // becomes an empty list.
        if (allOrderRange.isValid()) {
            allConList = IMMsgDao.queryByOrderRange(mConversationId, allOrderRange, task.direction, FixMessageModel.this.mFilterMsgTypes);
            if (allConList == null || allConList.isEmpty()) {
                allConList = new ArrayList<>();
            }
        }
        Range moreOrderRange = new Range(Long.MAX_VALUE, Long.MIN_VALUE);
        for (Message message : allConList) {
            if (!preConUuidSet.contains(message.getUuid())) {
                task.moreConList.add(message);
            }
            // moreOrderRange collects the positive indexInConversationV2 values of every requeried
            // message, not just the new ones, and that span is merged as checked.
            if (message.getIndexInConversationV2() > 0) {
                moreOrderRange.start = Math.min(message.getIndexInConversationV2(), moreOrderRange.start);
                moreOrderRange.end = Math.max(message.getIndexInConversationV2(), moreOrderRange.end);
            }
        }
        mergeRange(moreOrderRange);
        task.allConList = allConList;

        task.mergeMsgCost = costTime(startTime);
        IMLog.i(TAG + "mergeMsgList end, preConList:" + task.preConList.size() + ", moreConList:" + task.moreConList.size() + ", allConList:" + task.allConList.size());
    }

    /**
     * Adds a verified span to mCheckedRangeList and mCheckedRange, persists the list, and returns
     * the time taken in ms. An invalid range changes nothing and returns 0. prepareCheckRange must
     * have loaded mCheckedRangeList first.
     */
    private long mergeRange(Range range) {
        IMLog.i(TAG + "mergeRange start, checkedList:" + mCheckedRangeList + ", checked:" + mCheckedRange + ", range:" + range);
        long startTime = SystemClock.uptimeMillis();
        if (!range.isValid()) {//log for debug
            IMLog.e(TAG + "mergeRange invalid range:" + range);
            return 0;
        }
        Range copyRange = range.copy();
        mCheckedRangeList.merge(copyRange);
        if (mCheckedRange != null) {
            mCheckedRange.merge(copyRange);
        } else {
            mCheckedRange = copyRange.copy();
        }
        IMLog.i(TAG + "mergeRange end, checkedList:" + mCheckedRangeList + ", checked:" + mCheckedRange);
        CheckRangeListStore.update(mConversationId, mCheckedRangeList);
        return costTime(startTime);
    }

    /**
     * Each value is loaded once per model. A stored base below zero is read again on every check,
     * because a negative value means not loaded.
     */
    private void prepareCheckRange() {
        if (mCheckedRangeList == null) {
            mCheckedRangeList = CheckRangeListStore.get(mConversationId);
        }

        if (mBaseIndexV2 < 0) {
            mBaseIndexV2 = SPUtils.get().getBaseMsgIndexV2();
        }

        IMLog.i(TAG + "prepareCheckRange, mBaseIndexV2:" + mBaseIndexV2 + ", mCheckedRange:" + mCheckedRange + ", mCheckedRangeList:" + mCheckedRangeList);
    }

    /**
     * Fetches the missing span from the server and blocks the current thread until a reply comes
     * or unregister runs. The listener fills in the task fields and rebuilds the list before it
     * releases the latch.
     */
    private void request(final FixTask task) {
        task.step = FixTask.STEP_NET;
        IMLog.i(TAG + "fixFromNet start, task:" + task);
        mCountDownLatch = new CountDownLatch(1);

        final long requestStartTime = SystemClock.uptimeMillis();
        LoadMsgByIndexV2RangeHandler loadHandler = new LoadMsgByIndexV2RangeHandler(new IRequestListener<LoadMsgByIndexV2RangeResult>() {
            @Override
            public void onFailure(IMError IMError) {
                IMLog.e(TAG + "fixFromNet fetch net onFailure:" + IMError);
                task.fixStatus = IFixCallback.FIX_RESULT_FAILED;
                task.requestError = IMError;
                task.isRequestSuccess = false;
                task.requestCost = SystemClock.uptimeMillis() - requestStartTime;
                task.allConList = task.preConList;
                // Without this countDown, the await below would never return.
                mCountDownLatch.countDown();//need to execute this
            }

            @Override
            public void onSuccess(LoadMsgByIndexV2RangeResult result) {
                IMLog.i(TAG + "fixFromNet fetch net onSuccess, result:" + result);
                task.requestError = result.error;
                task.isRequestSuccess = result.isFullSuccess;
                task.requestCost = SystemClock.uptimeMillis() - requestStartTime;

                long startTime = SystemClock.uptimeMillis();

                // An invalid checked range in the reply means nothing usable came back, so the fix
                // fails and only the already verified messages are kept.
                if (!result.checkedRange.isValid()) {
                    task.fixStatus = IFixCallback.FIX_RESULT_FAILED;
                    task.allConList = task.preConList;
                } else {
                    // Full only when the server reports full and neither stage cut the range;
                    // otherwise the result is partial, but the list is still rebuilt.
                    if (result.isFullSuccess && !task.isCropByAnalyse && !task.isCropByRangeCheck) {
                        task.fixStatus = IFixCallback.FIX_RESULT_FULL_SUCCESS;
                    } else {//resp partial, fix msgList for update range checked
                        task.fixStatus = IFixCallback.FIX_RESULT_PART_SUCCESS;
                    }
                    mergeMsgList(task, result);
                }
                task.processRespCost = costTime(startTime);
                mCountDownLatch.countDown();
            }
        });

        // Pulls missIndexV2Range as checkByDB left it.
        loadHandler.pull(mConversationId, task.missIndexV2Range.start, task.missIndexV2Range.end, task.direction);

        try {
            // An interrupt is logged and the method returns with whatever the task holds at that
            // point.
            mCountDownLatch.await();
        } catch (InterruptedException e) {
            IMLog.e(TAG, e);
        }
    }

    /**
     * Releases a thread blocked in request, which then returns even if no reply has arrived.
     */
    public void unregister() {
        IMLog.i(TAG + "unregister");
        if (mCountDownLatch != null) {
            mCountDownLatch.countDown();
        }
    }

    /**
     * Rejects a task when a check is already running, the conversation id is empty, the list is
     * empty, the direction is not 1 or 2, or SPUtils reports that the recent link was never used.
     */
    private boolean validate(FixTask task) {
        if (mIsChecking) {
            IMLog.e(TAG + "validate, checking now!!!");
            return false;
        }

        if (TextUtils.isEmpty(mConversationId)) {
            IMLog.e(TAG + "validate, invalid cid:" + mConversationId);
            return false;
        }

        if (CollectionUtils.isEmpty(task.msgList)) {
            IMLog.i(TAG + "validate, invalid list");
            return false;
        }

        if (!isDirectionValid(task.direction)) {
            IMLog.e(TAG + "validate, invalid direction");
            return false;
        }

        if (!SPUtils.get().isEverUseRecentLink()) {
            IMLog.i(TAG + "validate, no recent mode");
            return false;
        }

        return true;
    }

    /**
     * Empty in this class; checkInit's async callback calls it when no verified prefix was
     * returned.
     */
    void onProcessInit(List<Message> resultMessageList, boolean isFullSuccess, int limit) {

    }

    void onProcessLoadMore(List<Message> allOrderList, boolean notContainBase) {

    }

    void onProcessLoadNewer(List<Message> allOrderList, boolean notAppearDetect) {

    }

    /**
     * Empty in this class; checkOnGet calls it with the list it has checked, or with the raw list
     * when not in recent link mode.
     */
    void onProcessGetMessage(List<Message> allOrderList, int msgSource) {

    }

    /**
     * Checks the initial list with direction 1 in async mode and returns the pair at once. When a
     * gap needed fetching, the callback later passes the full list to onProcessInit if no verified
     * prefix was returned, or else the new messages to onProcessLoadMore.
     */
    Pair<List<Message>, Boolean> checkInit(List<Message> allOrderList, boolean appearDetect, final int limit) {
        IMLog.i(TAG + "checkInit start, list:" + (allOrderList != null ? allOrderList.size() : null) + ", hasMoreLocal:" + appearDetect);
        final FixTask task = new FixTask(allOrderList, 1, FixTask.LABEL_INIT);
        task.hasMoreLocal = appearDetect;
        Pair<List<Message>, Boolean> pair = check(task, false, new IFixCallback() {
            @Override
            public void onFixResult(FixTask task) {
                IMLog.i(TAG + "checkInit onFixResult, task:" + task);
                boolean isFullSuccess = task.fixStatus == IFixCallback.FIX_RESULT_FULL_SUCCESS;
                if (task.preConList.isEmpty()) {
                    onProcessInit(task.allConList, isFullSuccess, limit);
                } else if (!task.moreConList.isEmpty()) {
                    onProcessLoadMore(task.moreConList, appearDetect ? false : isFullSuccess);
                }
                IMPerfMonitor.monitorFixMsg(FixMessageModel.this.mConversationId, task);
            }
        });
        // Monitors right away only when check returned full success. The async path returns false
        // and monitors in its callback instead.
        if (pair.second) {
            IMPerfMonitor.monitorFixMsg(mConversationId, task);
        }
        return pair;
    }

    /**
     * Direction 1 in sync mode, so the call blocks until the database check and any network fix
     * finish.
     */
    Pair<List<Message>, Boolean> checkLoadMore(List<Message> list, boolean notContainBase) {
        IMLog.i(TAG + "checkLoadMore start, list:" + (list != null ? list.size() : null) + ", hasMoreLocal:" + notContainBase);
        final FixTask task = new FixTask(list, 1, FixTask.LABEL_LOAD_MORE);
        task.hasMoreLocal = notContainBase;
        Pair<List<Message>, Boolean> pair = check(task, true, null);
        IMPerfMonitor.monitorFixMsg(mConversationId, task);
        return pair;
    }

    /**
     * Same as checkLoadMore, but the walk uses direction 2.
     */
    Pair<List<Message>, Boolean> checkLoadNewer(List<Message> list, boolean notAppearDetect) {
        IMLog.i(TAG + "checkLoadNewer start, list:" + (list != null ? list.size() : null) + ", hasMoreLocal:" + notAppearDetect);
        final FixTask task = new FixTask(list, 2, FixTask.LABEL_LOAD_NEWER);
        task.hasMoreLocal = notAppearDetect;
        Pair<List<Message>, Boolean> pair = check(task, true, null);
        IMPerfMonitor.monitorFixMsg(mConversationId, task);
        return pair;
    }

    /**
     * Without recent link mode, the list goes straight to onProcessGetMessage on the caller's
     * thread. Otherwise a sync check with direction 2 runs on the common single executor, and its
     * result is passed on only if it is not empty.
     */
    void checkOnGet(final List<Message> list, final int msgSource) {
        if (list == null || list.isEmpty()) {
            IMLog.e(TAG + "checkOnGet list empty, msgSource:" + msgSource);
            return;
        }
        if (!SPUtils.get().isEverUseRecentLink()) {
            IMLog.i(TAG + "onGetMessageInner, no recent mode");
            onProcessGetMessage(list, msgSource);
        } else {
            IMLog.i(TAG + "checkOnGet start, list:" + list.size() + ", msgSource:" + msgSource);
            Task.execute(new ITaskRunnable<Pair<List<Message>, Boolean>>() {
                @Override
                public Pair<List<Message>, Boolean> onRun() {
                    IMLog.i(TAG, "checkOnGet onRun");
                    FixTask task = new FixTask(list, 2, FixTask.LABEL_GET);
                    Pair<List<Message>, Boolean> pair = check(task, true, null);
                    IMPerfMonitor.monitorFixMsg(mConversationId, task);
                    return pair;
                }
            }, new ITaskCallback<Pair<List<Message>, Boolean>>() {
                @Override
                public void onCallback(Pair<List<Message>, Boolean> listBooleanPair) {
                    IMLog.i(TAG,
                            "checkOnGet onCallback, result:" + listBooleanPair.first.size() + ", isFullSuccess:" + listBooleanPair.second);
                    if (!listBooleanPair.first.isEmpty()) {
                        onProcessGetMessage(listBooleanPair.first, msgSource);
                    }
                }
            }, ExecutorFactory.getCommonSingleExecutor());
        }
    }

    /**
     * Message types passed to queryByOrderRange in mergeMsgList; null until assigned.
     */
    int[] mFilterMsgTypes;
}
