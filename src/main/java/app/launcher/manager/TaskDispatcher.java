/*
 * Registers launch tasks by id, checks each task's pre-tasks against build, process and thread
 * modes, and dispatches ready tasks to the main thread, an IO pool or a CPU pool. createTask
 * stores a task and dispatches RUN_WITHOUT_LAUNCHER tasks at once, while startAll arms the timeout
 * timer, adds the task count to pendingCount and dispatches every other task in registration
 * order. dispatchTask declines a task while its pre-task count is above zero, or while it is not
 * ready and still has pending ids; notifyDependents and updateWaitCounts lower those counts.
 * awaitTaskCompleted and runTaskNow block the caller until a task finishes. The two id maps are
 * shared under one read-write lock, and pendingCount is handed to every TaskRunnable.
 */
package app.launcher.manager;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import launcher.callback.TaskCondition;
import launcher.callback.TaskStarter;
import launcher.task.ProcessUtils;
import launcher.thread.NamedThreadFactory;

import com.ep.android.launcher.constants.BuildMode;
import com.ep.android.launcher.constants.ProcessMode;
import com.ep.android.launcher.constants.TaskThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Responsible for task dispatching, scheduling, and execution.
 *
 * This class manages task lifecycle, validates pre-task dependencies,
 * decides execution thread based on ThreadMode, and notifies completion.
 *
 */
public class TaskDispatcher {

    /**
     * Double-checked in getInstance; volatile makes a fully constructed instance visible to
     * threads that skip the synchronized block.
     */
    private static volatile TaskDispatcher singleton;

    /**
     * Guards both id maps: putTask takes the write lock, while getTask, startAll, notifyDependents
     * and updateWaitCounts take the read lock.
     */
    private final ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();

    /**
     * A LinkedHashMap, so startAll and notifyDependents walk tasks in the order they were first
     * registered; re-putting an existing id keeps its original position.
     */
    private final Map<Integer, LaunchTask> taskIdMapping;

    /**
     * Maps a task id to the key used in taskIdMapping; putTask stores the id as its own key, so
     * getTask resolves through both maps.
     */
    private final SparseArray<Integer> taskIntMapping;

    /**
     * Wrapped by Collections.synchronizedList, which serializes single calls; iterating it still
     * needs a lock on the list itself.
     */
    private final List<LaunchTask> allTasks;

    private static final int cpuCores = Runtime.getRuntime().availableProcessors();

    /**
     * With 4 cores this is 5, the fixed size of the CPU pool and the core size of the IO pool.
     */
    private static final int corePoolSize = cpuCores + 1;

    /**
     * With 4 cores this is 9, the maximum size given to the IO pool.
     */
    private static final int maxPoolSize = 2 * cpuCores + 1;
    /**
     * Idle time before pool threads exit; core threads included, since both pools enable
     * allowCoreThreadTimeOut.
     */
    private static final long KEEP_ALIVE_SECONDS = 30;

    /**
     * Created lazily on the first dispatch that needs them; an executor set on Launcher is used in
     * place of the built-in pool.
     */
    private ExecutorService iOExecutor, cpuExecutor;

    private AtomicBoolean hasStarted = new AtomicBoolean(false);

    /**
     * Set up by startAll and decremented here for each task dispatchTask skips for build mode,
     * condition or process; each TaskRunnable also receives it. Example: 5 tasks with one
     * debug-only task in release mode leaves 4 after dispatch.
     */
    AtomicInteger pendingCount = new AtomicInteger(0);


    /**
     * Bound to the main looper, so posts from any thread run on the main thread.
     */
    private Handler mainHandler;

    /**
     * Source of ids for builders that pass 0; decrementAndGet makes the first generated id
     * 2147483646, then 2147483645, and so on.
     */
    private AtomicInteger taskInitSequence = new AtomicInteger(Integer.MAX_VALUE);

    private TaskDispatcher() {
        this.taskIdMapping = new LinkedHashMap();
        this.taskIntMapping = new SparseArray<>();
        this.allTasks = Collections.synchronizedList(new ArrayList<>());
        this.taskInitSequence = new AtomicInteger(Integer.MAX_VALUE);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Arms a one-shot CountDownTimer whose onFinish calls Launcher's timeout callback; with no
     * callback no timer is created, and onTick does nothing.
     */
    private void startTimeout() {
        TaskStarter timeoutCallback = Launcher.getTimeoutCallback();
        if (timeoutCallback == null) {
            return;
        }
        long time = Launcher.getTimeoutMillis();
        // A non-positive timeout becomes 60000 ms, so a configured 0 fires after one minute
        // instead of Launcher's 300000 ms default.
        if (time <= 0) {
            time = 60 * 1000L;
        }
        hasStarted.set(false);
        new CountDownTimer(time, time) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                timeoutCallback.start();
            }
        }.start();
    }

    /**
     * Both maps are updated under the write lock so readers never see one map changed without the
     * other; a second task with the same id replaces the first.
     */
    private void putTask(int taskId, LaunchTask task) {
        int newKey;
        try {
            readWriteLock.writeLock().lock();
            Integer taskKey = taskId;
            taskIdMapping.put(taskKey, task);
            newKey = taskId;
            taskIntMapping.put(newKey, taskKey);
        } finally {
            readWriteLock.writeLock().unlock();
        }
    }

    /**
     * Validate whether pre tasks is allowed to run in task's process.
     * Will throw IllegalStateException when some conditions are not met.
     *
     * @param task        launch task
     * @param preTask     depends task
     * @param stringBuilder message builder
     * @param isLoopCheck Whether it is loop checking
     */
    private void checkPreTask(LaunchTask task, LaunchTask preTask, StringBuilder stringBuilder, boolean isLoopCheck) {
        String errorMsg;
        if (preTask == null) {
            stringBuilder.append(" has a preTask which is null, please check the preTask of the Launch Task!");
            throw new IllegalStateException(stringBuilder.toString());
        }
        // The message names the pre-task by name when it has one, else by id.
        String preTaskName = preTask.getTaskName();

        if (!TextUtils.isEmpty(preTaskName)) {
            errorMsg = " has a preTask which named [" + preTaskName + "]";
        } else {
            errorMsg = " has a preTask which id : [" + preTask.getTaskId() + "]";
        }

        // 1.check debug mode
        // if current is release mode and the preTask can only run in debug mode. Throw exception.
        if (!Launcher.isDebugMode() && task.getBuildMode() == BuildMode.RELEASE && preTask.getBuildMode() == BuildMode.DEBUG) {
            stringBuilder.append(errorMsg);
            stringBuilder.append(", but the preTask can only launch in debug mode and current mode is release,so preTask can't launch, please check the debug setting of the preTask!");
            throw new IllegalStateException(stringBuilder.toString());
        }
        // if current is debug mode and the preTask can only run in release mode. Throw exception.
        if (Launcher.isDebugMode() && task.getBuildMode() == BuildMode.DEBUG && preTask.getBuildMode() == BuildMode.RELEASE) {
            stringBuilder.append(errorMsg);
            stringBuilder.append(", but the preTask can only launch in release mode and current mode is debug,so preTask can't launch, please check the debug setting of the preTask!");
            throw new IllegalStateException(stringBuilder.toString());
        }
        // 2.check process mode
        if (ProcessUtils.isTaskSkippedInProcess(task.getProcessMode(), preTask.getProcessMode(), isLoopCheck)) {
            // isLoopCheck is passed through to ProcessUtils; validatePreTasks always passes false.
            stringBuilder.append(errorMsg);
            stringBuilder.append(", but the processMode of the preTask is [" + preTask.getProcessMode().name() + "]. so the preTask can't launch in [" + task.getProcessMode().name() + "] process, please check the processMode of the preTask!");
            throw new IllegalStateException(stringBuilder.toString());
        }
        // 3.check thread mode
        if (task.getThreadMode() == TaskThreadMode.RUN_WITHOUT_LAUNCHER && preTask.getThreadMode() != task
                .getThreadMode()) {
            // RUN_WITHOUT_LAUNCHER tasks are dispatched from createTask, before startAll runs, so
            // a pre-task in any other mode would not have been dispatched by then.
            stringBuilder.append(errorMsg);
            stringBuilder.append(", but the threadMode of the preTask is [" + preTask.getThreadMode().name() + "]. so the preTask can launch after Launcher.launch() is called, so task can't launch right now, please check the threadMode of the preTask!");
            throw new IllegalStateException(stringBuilder.toString());
        }

        // 4.check the threadMode of the preTask conflicts with the task's
        if (!ProcessUtils.conflictsWith(task, preTask)) {
            // No ordering conflict between the two thread modes, so the pre-task is accepted;
            // otherwise the message below lists the run order per process.
            return;
        }
        stringBuilder.append(errorMsg);
        stringBuilder.append(", but the threadMode of the preTask is [" + preTask.getThreadMode().name() + "] and the task's threadMode is [" + task.getThreadMode().name() + "]. If you want launch task without a long time waiting for preTask , please check the threadMode of preTask and the task\t\nIn main process, the execute sequence of ThreadMode : [ MAIN_RIGHT_NOW > MAIN_POST == MIX_POST_FOR_MAIN_PROCESS > CPU_INTENSIVE == IO_INTENSIVE == MIX_CPU_FOR_MAIN_PROCESS == MIX_IO_FOR_MAIN_PROCESS ]\t\nIn sub process, the execute sequence of ThreadMode : [ MAIN_RIGHT_NOW == MIX_POST_FOR_MAIN_PROCESS == MIX_CPU_FOR_MAIN_PROCESS == MIX_IO_FOR_MAIN_PROCESS > MAIN_POST > CPU_INTENSIVE == IO_INTENSIVE ]");
        throw new IllegalStateException(stringBuilder.toString());

    }

    /**
     * Validate tasks's pre tasks meets the conditions
     *
     * @param task task built by builder
     */
    private void validatePreTasks(LaunchTask task) throws IllegalStateException {
        // Thrown exceptions are not caught by dispatchTask, so a failed check reaches whoever
        // called createTask, startAll or runTaskNow.
        List<Integer> preTaskIds = task.getPreTaskIds();
        String taskLabel;
        String taskName = task.getTaskName();
        if (TextUtils.isEmpty(taskName)) {
            taskLabel = "id is [" + task.getTaskId() + "]";
        } else {
            taskLabel = "name is [" + taskName + "]";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Launch Task which ");
        sb.append(taskLabel);
        // The message prefix is built before this check; a task with no pre-tasks passes without
        // further work.
        if (preTaskIds == null || preTaskIds.size() == 0) {
            return;
        }

        for (Integer preTaskId : preTaskIds) {
            // An id with no registered task yields null here, which checkPreTask reports as a null
            // pre-task.
            LaunchTask preTask = getTask(preTaskId);
            checkPreTask(task, preTask, sb, false);

        }
    }

    /**
     * On the main thread the runnable runs inline, so a MAIN_RIGHT_NOW task dispatched there
     * finishes before dispatchTask returns; from other threads it is posted.
     */
    private void postOrRun(TaskRunnable taskRunnable) {
        if (taskRunnable == null) {
            return;
        }
        if (ProcessUtils.isMainThread()) {
            taskRunnable.run();
        } else {
            mainHandler.post(taskRunnable);
        }
    }

    /**
     * Built-in pool has corePoolSize threads for both core and maximum, with an unbounded queue
     * and threads named by NamedThreadFactory.
     */
    private void initCpuExecutor() {
        if (cpuExecutor != null) {
            return;
        }
        cpuExecutor = Launcher.getCpuExecutor();
        if (cpuExecutor == null) {
                cpuExecutor = new ThreadPoolExecutor(corePoolSize, corePoolSize, KEEP_ALIVE_SECONDS, java.util.concurrent.TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("Launcher-CPU"));
                ((ThreadPoolExecutor) cpuExecutor).allowCoreThreadTimeOut(true);
        }
    }

    /**
     * Built-in pool uses corePoolSize core threads, maxPoolSize as maximum and an unbounded queue.
     */
    private void initIoExecutor() {
        if (iOExecutor != null) {
            return;
        }
        iOExecutor = Launcher.getIoExecutor();
        if (iOExecutor == null) {
            iOExecutor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, KEEP_ALIVE_SECONDS, java.util.concurrent.TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("Launcher-IO"));
            ((ThreadPoolExecutor) iOExecutor).allowCoreThreadTimeOut(true);
        }
    }

    /**
     * Get the singleton of TaskDispatcher.
     *
     * @return TaskDispatcher instance
     */
    public static TaskDispatcher getInstance() {
        if (singleton == null) {
            synchronized (TaskDispatcher.class) {
                if (singleton == null) {
                    singleton = new TaskDispatcher();
                }
            }
        }
        return singleton;
    }

    /**
     * Wait for completion with a timeout.
     *
     * @param timeout Max waiting time in ms; zero or less waits without limit
     * @param taskId  Target task id. Waiting on the main thread for a task that runs on the main thread throws {@link IllegalStateException}.
     */
    void awaitTaskCompleted(long timeout, int taskId) {
        // Id 0 means no task, the same value createTask returns for a null builder; unknown ids
        // also return at once.
        if (taskId == 0) {
            return;
        }
        LaunchTask toWaitTsk = getTask(taskId);
        if (toWaitTsk == null) {
            return;
        }
        TaskThreadMode threadMode = toWaitTsk.getThreadMode();
        // Tasks in these modes run on the main looper; blocking the main thread on them would stop
        // the very looper they need, so that case throws.
        boolean isRunInMainThread = threadMode == TaskThreadMode.MAIN_RIGHT_NOW || threadMode == TaskThreadMode.MAIN_POST || (ProcessUtils.isMainProcess() && threadMode == TaskThreadMode.MIX_POST_FOR_MAIN_PROCESS);
        if (Looper.getMainLooper() == Looper.myLooper() && isRunInMainThread) {
            throw new IllegalStateException("never check main thread task in main thread");
        }
        // Zero or negative timeouts wait without limit; an interrupt ends the wait early and only
        // prints the trace.
        if(timeout <= 0){
            try {
                toWaitTsk.awaitFinish();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return;
        }

        // Timed wait: a short-lived HandlerThread is given a call to markFinished that fires
        // timeout ms later, while this thread blocks in awaitFinish. Example: timeout 2000 posts
        // the call 2 s ahead.
        HandlerThread waitThread = null;
        Handler handler = null;
        try {
            waitThread = new HandlerThread("checkTaskCompleted");
            waitThread.start();
            handler = new Handler(waitThread.getLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        toWaitTsk.markFinished();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, timeout);
            try {
                toWaitTsk.awaitFinish();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } finally {
            // Removes a markFinished call that has not fired yet and quits the helper looper, so
            // each timed wait leaves no thread behind.
            try {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                if (waitThread != null) {
                    waitThread.quit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dispatch a task, choose thread based on ThreadMode.
     *
     * @param task target task context
     */
    void dispatchTask(LaunchTask task) {
        if (task == null) {
            return;
        }
        // Local reference to the shared counter, decremented on each skip path and handed to the
        // runnable.
        AtomicInteger atomicCnt = this.pendingCount;
        // Pre-tasks still outstanding; notifyDependents counts this down.
        if (task.getPreTaskCount() > 0) {
            return;
        }
        // runTaskNow sets ready, which lets a task pass this check with pending ids left, but not
        // the pre-task check above.
        if (!task.isReady() && task.getPendingCount() > 0) {
            return;
        }
        // The unlocked read is a quick exit; the synchronized re-check lets exactly one caller
        // claim the task.
        AtomicBoolean started = task.getStarted();
        if (started.get()) {
            return;
        }
        synchronized (started) {
            if (started.get()) {
                return;
            }
            // The claim happens before the skip checks below, so a skipped task stays started and
            // is never dispatched again.
            started.set(true);
        }
        BuildMode buildMode = task.getBuildMode();
        // Example: a DEBUG task when debug mode is off, or a RELEASE task when it is on, is
        // skipped and pendingCount drops by one; ALL always passes.
        if (buildMode != BuildMode.ALL) {
            if (buildMode == BuildMode.DEBUG && !Launcher.isDebugMode() || (buildMode == BuildMode.RELEASE && Launcher.isDebugMode())) {
                if (atomicCnt != null) {
                    atomicCnt.decrementAndGet();
                }
                return;
            }

        }
        // The condition is asked once, at dispatch; a task that is not ready then is skipped for
        // good.
        TaskCondition condition = task.getInterceptor();
        if (condition != null && !condition.isReady()) {
            if (atomicCnt != null) {
                atomicCnt.decrementAndGet();
            }
            return;
        }
        // MAIN-process tasks are skipped in any other process.
        if (task.getProcessMode() == ProcessMode.MAIN && !ProcessUtils.isMainProcess()) {
            if (atomicCnt != null) {
                atomicCnt.decrementAndGet();
            }
            return;
        }
        // Validation runs after the claim; only OutOfMemoryError is caught here, so
        // IllegalStateException reaches the caller.
        try {
            validatePreTasks(task);
            TaskRunnable taskRunnable = new TaskRunnable(TaskDispatcher.getInstance(), task, atomicCnt);
            TaskThreadMode threadMode = task.getThreadMode();
            if (threadMode == TaskThreadMode.MAIN_RIGHT_NOW || threadMode == TaskThreadMode.RUN_WITHOUT_LAUNCHER) {
                postOrRun(taskRunnable);
            } else if (threadMode == TaskThreadMode.MAIN_POST) {
                mainHandler.post(taskRunnable);
            } else if (threadMode == TaskThreadMode.IO_INTENSIVE) {
                initIoExecutor();
                iOExecutor.execute(taskRunnable);
            } else if (threadMode == TaskThreadMode.CPU_INTENSIVE) {
                initCpuExecutor();
                cpuExecutor.execute(taskRunnable);
            } else if (threadMode == TaskThreadMode.MIX_POST_FOR_MAIN_PROCESS) {
                if (ProcessUtils.isMainProcess()) {
                    mainHandler.post(taskRunnable);
                } else {
                    postOrRun(taskRunnable);
                }
            } else if (threadMode == TaskThreadMode.MIX_IO_FOR_MAIN_PROCESS) {
                if (ProcessUtils.isMainProcess()) {
                    initIoExecutor();
                    iOExecutor.execute(taskRunnable);
                } else {
                    postOrRun(taskRunnable);
                }
            } else if (threadMode == TaskThreadMode.MIX_CPU_FOR_MAIN_PROCESS) {
                if (ProcessUtils.isMainProcess()) {
                    initCpuExecutor();
                    cpuExecutor.execute(taskRunnable);
                } else {
                    postOrRun(taskRunnable);
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Create task from builder & register.
     *
     * @param taskBuilder builder used to build task
     * @return assigned task id, builder task id if builder task id not equal to 0, else an id counted down from Integer.MAX_VALUE
     */
    int createTask(TaskBuilder taskBuilder) {
        if (taskBuilder == null) {
            return 0;
        }
        // A nonzero builder id is kept; otherwise a generated id is written back to the builder
        // before LaunchTask is built from it.
        int newTaskId = taskBuilder.getTaskId();
        if (newTaskId == 0) {
            newTaskId = taskInitSequence.decrementAndGet();
            taskBuilder.setTaskId(newTaskId);
        }
        LaunchTask task = new LaunchTask(taskBuilder);
        putTask(newTaskId, task);
        TaskThreadMode threadMode = task.getThreadMode();
        // Dispatched at creation; startAll skips this mode so it is not dispatched twice.
        if (threadMode == TaskThreadMode.RUN_WITHOUT_LAUNCHER) {
            dispatchTask(task);
        }
        return newTaskId;
    }

    /**
     * Returns the live map, read without the lock.
     */
    public Map<Integer, LaunchTask> getTaskMap() {
        return taskIdMapping;
    }

    public List<LaunchTask> getTaskList() {
        return allTasks;
    }

    /**
     * Read lock held during lookup; an id missing from either map gives null.
     */
    public LaunchTask getTask(Integer taskId) {
        try {
            readWriteLock.readLock().lock();
            Integer taskIdKey = taskIntMapping.get(taskId);
            if (taskIdKey == null || !taskIdMapping.containsKey(taskIdKey)) {
                return null;
            }
            return taskIdMapping.get(taskIdKey);
        } finally {
            readWriteLock.readLock().unlock();
        }
    }

    /**
     * Unknown ids count as not done.
     */
    boolean isTaskDone(int taskId) {
        LaunchTask entry = getTask(taskId);
        if (entry != null) {
            return entry.isFinished();
        }
        return false;
    }

    /**
     * The read lock is held for the whole loop, so putTask on another thread waits until every
     * task here has been dispatched.
     */
    void startAll() {
        try {
            readWriteLock.readLock().lock();
            // With nothing registered, no timer is armed and pendingCount stays unchanged.
            if (taskIdMapping == null || taskIdMapping.size() == 0) {
                return;
            }
            startTimeout();
            setUp();
            // Adds every registered task before any dispatch, so skip decrements in dispatchTask
            // come off an already set total.
            pendingCount.addAndGet(taskIdMapping.size());
            for (Map.Entry<Integer, LaunchTask> entry : taskIdMapping.entrySet()) {
                LaunchTask task = entry.getValue();
                if (task != null) {
                    TaskThreadMode threadMode = task.getThreadMode();
                    if (threadMode != TaskThreadMode.RUN_WITHOUT_LAUNCHER) {
                        dispatchTask(task);
                    }
                }
            }
        } finally {
            readWriteLock.readLock().unlock();
        }
    }

    /**
     * Delegates to Launcher.release, which runs the cleanup callback and, in debug mode, starts
     * TaskGraph analysis.
     */
    void releaseResources() {
        Launcher.release();
    }

    private void setUp() {


    }

    /**
     * Scans every registered task and calls countDownPreTask once on each one that lists this task
     * as a pre-task. Example: if B and C both depend on A, finishing A counts each down by one.
     */
    void notifyDependents(LaunchTask task) {
        if (task == null) {
            return;
        }
        int taskId = task.getTaskId();
        try {
            readWriteLock.readLock().lock();
            for (Map.Entry<Integer, LaunchTask> entry : taskIdMapping.entrySet()) {
                // Integer compared with int unboxes, so this compares values, not references.
                if (entry.getKey() == taskId) {
                    continue;
                }
                LaunchTask target = entry.getValue();
                if (target == null || target.getTaskId() == taskId) {
                    continue;
                }
                List<Integer> preTaskIds = target.getPreTaskIds();
                if (preTaskIds == null || preTaskIds.size() == 0) {
                    continue;
                }
                boolean found = false;
                Iterator<Integer> preTaskIterator = preTaskIds.iterator();
                while (true) {
                    if (preTaskIterator.hasNext()) {
                        Integer preTaskId = preTaskIterator.next();
                        // Stops at the first match, so a pre-task id listed twice still counts
                        // down only once.
                        if (preTaskId == taskId) {
                            found = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                if (found) {
                    target.countDownPreTask();
                }
            }
        } finally {
            readWriteLock.readLock().unlock();
        }
    }

    /**
     * Removes taskId from the pending ids of every task that still has any; no dispatch happens
     * here.
     */
    void updateWaitCounts(int taskId) {
        try {
            readWriteLock.readLock().lock();
            for (Map.Entry<Integer, LaunchTask> entry : taskIdMapping.entrySet()) {
                LaunchTask target = entry.getValue();
                if (target.getPendingCount() > 0) {
                    target.removePendingId(taskId);
                }
            }
        } finally {
            readWriteLock.readLock().unlock();
        }
    }

    /**
     * Forces one task to run now and blocks until it finishes; an already finished task returns at
     * once.
     */
    void runTaskNow(int taskId) {
        if (taskId == 0) {
            return;
        }
        LaunchTask toRunTask = getTask(taskId);
        if (toRunTask == null) {
            return;
        }

        if (toRunTask.getFinished().get()) {
            return;
        }

        TaskThreadMode threadMode = toRunTask.getThreadMode();
        // MAIN_RIGHT_NOW is allowed from the main thread because postOrRun runs it inline before
        // awaitFinish is reached.
        boolean isRunInMainThread = threadMode == TaskThreadMode.MAIN_POST || (ProcessUtils.isMainProcess() && threadMode == TaskThreadMode.MIX_POST_FOR_MAIN_PROCESS);
        if (Looper.getMainLooper() == Looper.myLooper() && isRunInMainThread) {
            throw new IllegalStateException("never check main thread task in main thread");
        }
        // Ready lets the task pass the pending-id check; if it was already started, dispatchTask
        // returns and this call only waits.
        toRunTask.setReady(true);
        dispatchTask(toRunTask);
        try {
            toRunTask.awaitFinish();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

}
