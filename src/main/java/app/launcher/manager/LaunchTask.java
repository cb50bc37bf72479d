/*
 * Holds one startup task's configuration and its run-time state, copied from a TaskBuilder when
 * the constructor runs. Two latches coordinate execution: preTasksLatch starts at the number of
 * listed predecessors that TaskDispatcher does not yet report as done and is counted down once per
 * finished predecessor, while finishLatch opens once markFinished is called. When either the
 * predecessor count or the set of pending sub-task IDs drains to empty, the task hands itself back
 * to TaskDispatcher.dispatchTask. TaskRunnable waits with awaitPreTasks before running the body
 * and calls markFinished after it.
 */
package app.launcher.manager;

import android.content.Context;
import android.os.Process;

import com.ep.android.launcher.constants.BuildMode;
import com.ep.android.launcher.constants.ProcessMode;
import com.ep.android.launcher.constants.TaskThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import launcher.callback.TaskCondition;
import launcher.callback.TaskListener;
import launcher.callback.TaskRunnable;

/**
 * 启动任务实体
 * 封装一个具体的启动任务，包含任务的执行逻辑、依赖关系和配置信息
 */
public class LaunchTask {

    // 任务监听器和拦截器
    private TaskListener listener;             // 任务生命周期监听器
    private TaskCondition interceptor;            // 任务执行拦截器
    
    // 任务基本信息
    private String taskName;                        // 任务名称
    private int taskId;                          // 任务ID
    /**
     * The body that TaskRunnable invokes; when it is null the runner returns before any callback
     * is made.
     */
    private TaskRunnable scheduler;                    // 任务执行体，实际的业务逻辑
    
    // 已完成任务ID列表
    private List<Integer> completedIds = new ArrayList<>();
    
    // 任务依赖关系
    private List<Integer> preTaskIds;                  // 前置任务ID列表
    private List<Integer> postTaskIds;                 // 后续任务ID列表
    /**
     * Sized once in initLatches; later addPreTaskId calls add IDs to the list but do not raise
     * this count.
     */
    private CountDownLatch preTasksLatch;                 // 前置任务等待锁


    /**
     * These defaults survive only when the constructor returns early on a null builder; otherwise
     * all four are overwritten from the builder.
     */
    private TaskThreadMode threadMode = TaskThreadMode.MAIN_POST;               // 任务执行线程模式
    private ProcessMode processMode = ProcessMode.MAIN;           // 任务执行进程
    private int threadPriority = Process.THREAD_PRIORITY_BACKGROUND; // 任务线程优先级
    private BuildMode buildMode = BuildMode.ALL;
    
    // 任务执行状态
    private AtomicBoolean finished = new AtomicBoolean(false);         // 是否已完成

    /**
     * Count of one, so a single markFinished releases every thread blocked in awaitFinish.
     */
    private CountDownLatch finishLatch;                // 结束等待锁
    /**
     * Volatile so the null check and the list reference are read fresh across threads; the list
     * contents are guarded by synchronizing on the list itself in getPendingCount and
     * removePendingId.
     */
    private volatile List<Integer> pendingIds;               // 异步子任务Id集合
    
    /**
     * Final and exposed only as the AtomicBoolean itself, so callers change it through the
     * returned object rather than a setter.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);          // 是否已开始
    
    // 调试统计信息
    private final TaskStats stats = new TaskStats();                        // 任务统计信息

    /**
     * Written by setReady and read by isReady, possibly on different threads, hence volatile.
     */
    private volatile boolean ready;

    /**
     * 构造函数，由TaskBuilder调用
     * @param taskBuilder 任务构建器
     */
    LaunchTask(TaskBuilder taskBuilder) {
        //为null时直接返回
        if (null == taskBuilder) {
            // Returning here skips initLatches, so both latches remain null and every field keeps
            // its declared default.
            return;
        }

        taskId = taskBuilder.getTaskId();
        taskName = taskBuilder.getTaskName();

        // The builder's list object is kept, not copied, so later changes made through either
        // reference are seen by both.
        preTaskIds = taskBuilder.getPreTaskIds();

        threadMode = taskBuilder.getThreadMode();
        processMode = taskBuilder.getProcessMode();
        buildMode = taskBuilder.getBuildMode();

        postTaskIds = taskBuilder.getPostTaskIds();
        pendingIds = taskBuilder.getPendingIds();

        threadPriority = taskBuilder.getThreadPriority();
        listener = taskBuilder.getListener();
        interceptor = taskBuilder.getInterceptor();
        scheduler = taskBuilder.getScheduler();

        // 初始化任务计数器
        initLatches();
    }

    /**
     * 初始化前置任务计数器和结束计数器
     */
    private void initLatches() {
        // Example: predecessors [1, 2, 3] with the dispatcher reporting 2 done gives a latch of 2,
        // so awaitPreTasks waits for 1 and 3 only. A repeated ID is counted each time it appears,
        // and a null or empty list gives 0.
        int counter=0;
        if(preTaskIds!=null){
            for (Integer id:preTaskIds){
                if(!TaskDispatcher.getInstance().isTaskDone(id))
                    counter+=1;
            }
        }
        preTasksLatch = new CountDownLatch(counter);
        finishLatch = new CountDownLatch(1);

    }

    /**
     * 标记任务已完成，释放所有等待的依赖任务
     */
     void markFinished() {
        // The flag is set before the latch opens, so a thread released from awaitFinish already
        // sees isFinished() as true.
        finished.set(true);
        finishLatch.countDown();
    }

    /**
     * 等待所有前置任务完成
     * @throws InterruptedException 线程被中断时抛出
     */
     void awaitPreTasks() throws InterruptedException {
            // Blocks with no timeout; returns at once when the count was zero at creation or has
            // since reached zero.
            preTasksLatch.await();
    }

    /**
     * 添加已完成任务ID
     * @param id 已完成任务ID
     */
    public void addCompletedId(int id) {
        // The linear contains check keeps each ID once; adding 7 twice leaves a single 7.
        if (!completedIds.contains(id)) {
            completedIds.add(id);
        }
    }

    /**
     * 添加前置任务ID
     * @param preTaskId 前置任务ID
     */
    public void addPreTaskId(int preTaskId) {

        // Creates the list on first use when the builder supplied none.
        if(null==preTaskIds){
            preTaskIds = new ArrayList<>();
        }

        if (!preTaskIds.contains(preTaskId)) {
            preTaskIds.add(preTaskId);
        }
    }

    /**
     * 获取子任务数量
     * @return 子任务数量
     */
    public int getPendingCount() {
        if(pendingIds==null) {
            return 0;
        }else{
            // Locks the same list monitor as removePendingId, so the size is never read in the
            // middle of a removal.
            synchronized (pendingIds) {
                return pendingIds.size();
            }
        }
    }

    /**
     * 获取构建环境模式
     * @return 构建环境模式
     */
    public BuildMode getBuildMode() {
        return buildMode;
    }

    /**
     * 获取任务完成状态原子变量
     * @return 完成状态原子变量
     */
    AtomicBoolean getFinished() {
        return finished;
    }


    /**
     * 获取前置任务计数
     * @return 前置任务数量
     */
    long getPreTaskCount() {
        // Remaining unfinished predecessors, starting from the count computed in initLatches.
        return preTasksLatch.getCount();
    }

    /**
     * 获取任务统计信息
     * @return 任务统计信息
     */
    public TaskStats getStats() {
        return stats;
    }

    /**
     * 获取任务ID
     */
    public int getTaskId() {
        return taskId;
    }

    /**
     * 获取任务拦截器
     */
    TaskCondition getInterceptor() {
        return interceptor;
    }

    /**
     * 获取任务监听器
     */
    TaskListener getListener() {
        return listener;
    }

    /**
     * 获取任务执行体
     */
    TaskRunnable getScheduler() {
        return scheduler;
    }

    /**
     * 获取任务名称
     */
    public String getTaskName() {
        return taskName;
    }

    /**
     * 获取已完成任务ID列表
     * @return 已完成任务ID列表
     */
    public List<Integer> getCompletedIds() {
        return completedIds;
    }

    /**
     * 获取前置任务ID列表
     */
    public List<Integer> getPreTaskIds() {
        return preTaskIds;
    }

    /**
     * 获取进程模式
     */
    ProcessMode getProcessMode() {
        return processMode;
    }

    /**
     * 获取开始状态原子变量
     */
    AtomicBoolean getStarted() {
        return started;
    }

    /**
     * 获取线程执行模式
     */
    public TaskThreadMode getThreadMode() {
        return threadMode;
    }

    /**
     * 获取后续任务ID列表
     */
    public List<Integer> getPostTaskIds() {
        return postTaskIds;
    }

    /**
     * 获取线程优先级
     */
    int getThreadPriority() {
        return threadPriority;
    }

    /**
     * 检查任务是否已完成
     */
    boolean isFinished() {
        return finished.get();
    }

    boolean isReady() {
        return ready;
    }

    void awaitFinish() throws InterruptedException {
        finishLatch.await();
    }

    /**
     * 减少前置任务计数，当所有前置任务完成时通知调度器
     */
     void countDownPreTask() {
        preTasksLatch.countDown();
        // Dispatch fires when this call brings the count to zero; with two predecessors, only the
        // second countDownPreTask dispatches.
        if ( preTasksLatch.getCount() == 0) {
            TaskDispatcher.getInstance().dispatchTask(this);
        }
    }

    /**
     * 移除待完成子任务ID，当所有子任务完成时通知调度器
     * @param id 子任务ID
     */
    void removePendingId(Integer id) {
        //避免空指针异常
        if(pendingIds==null){
            return;
        }

        synchronized (pendingIds) {
            // id is an Integer, so List.remove(Object) removes that value rather than the element
            // at that index; removing 5 from [5, 9] leaves [9].
            pendingIds.remove(id);

            // Tested under the same lock as the removal; an absent id on an already empty list
            // also dispatches.
            if (pendingIds.size() == 0) {
                TaskDispatcher.getInstance().dispatchTask(this);
            }
        }
    }

    /**
     * 设置任务ready状态
     * @param  ready 标志
     */
    void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * 静态初始化方法，创建任务构建器
     * @param context 上下文
     * @return 任务构建器
     */
    public static TaskBuilder initialize(Context context){
        // Called only for its side effect of obtaining the Launcher instance with this context
        // before a builder is handed out.
        Launcher.getInstance(context);

        return TaskBuilder.create();
    }

}
