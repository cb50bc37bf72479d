package app.launcher.manager;

import android.os.Process;

import com.ep.android.launcher.constants.BuildMode;
import com.ep.android.launcher.constants.ProcessMode;
import com.ep.android.launcher.constants.TaskThreadMode;

import java.util.Arrays;
import java.util.List;

import launcher.callback.TaskCondition;
import launcher.callback.TaskListener;
import launcher.callback.TaskRunnable;

/**
 * 任务构建器
 * 采用构建者模式，用于配置启动任务并提交到任务调度器
 * 提供流畅的API以便于链式调用
 */
public class TaskBuilder {

    // 任务监听器和拦截器
    private TaskListener listener;             // 任务生命周期监听器
    private TaskCondition interceptor;            // 任务执行拦截器
    
    // 任务基本信息
    private String taskName;                        // 任务名称
    private int taskId;                          // 任务ID
    private TaskRunnable scheduler;                    // 任务执行体，实际的业务逻辑
    
    // 任务依赖关系
    private List<Integer> preTaskIds;                  // 前置任务ID列表
    private List<Integer> postTaskIds;                 // 后续任务ID列表
    /**
     * No setter exists, so this stays null unless the dispatcher fills it.
     */
    private List<Integer> pendingIds;                  // 子任务ID列表
    
    // 任务执行配置
    private TaskThreadMode threadMode = TaskThreadMode.MAIN_POST;               // 任务执行线程模式
    private ProcessMode processMode = ProcessMode.MAIN;           // 任务执行进程
    /**
     * No setter exists, so every submitted task uses ALL.
     */
    private BuildMode buildMode = BuildMode.ALL;            // 构建环境

    /**
     * Defaults to background priority; it applies only when the task runs off the main thread.
     */
    private int threadPriority = Process.THREAD_PRIORITY_BACKGROUND; // 任务线程优先级

    /**
     * 私有构造函数
     * 只能通过create()方法创建实例
     */
    private TaskBuilder() {
    }

    /**
     * 创建任务构建器实例
     */
    static TaskBuilder create() {
        return new TaskBuilder();
    }

    /**
     * 提交任务到任务调度器
     * @return 任务ID
     */
    public int submit() {
        // Returns the id the dispatcher assigns, which may differ from setTaskId.
        return TaskDispatcher.getInstance().createTask(this);
    }

    /**
     * 获取子任务ID列表
     */
    public List<Integer> getPendingIds() {
        return pendingIds;
    }
    /**
     * 获取环境构建模式
     */
    public BuildMode getBuildMode() {
        return buildMode;
    }

    /**
     * 获取任务ID
     */
    int getTaskId() {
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
    String getTaskName() {
        return taskName;
    }

    /**
     * 获取前置任务ID列表
     */
    List<Integer> getPreTaskIds() {
        return preTaskIds;
    }

    /**
     * 获取进程执行模式
     */
    ProcessMode getProcessMode() {
        return processMode;
    }

    /**
     * 获取线程执行模式
     */
    TaskThreadMode getThreadMode() {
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
     * 设置任务ID
     * @param taskId 任务ID
     * @return 任务构建器
     */
    public TaskBuilder setTaskId(int taskId) {
        this.taskId = taskId;
        return this;
    }

    /**
     * 设置任务监听器
     * @param listener 任务监听器
     * @return 任务构建器
     */
    public TaskBuilder setListener(TaskListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 设置任务执行体
     * @param runnable 任务执行体
     * @return 任务构建器
     */
    public TaskBuilder setScheduler(TaskRunnable runnable) {
        this.scheduler = runnable;
        return this;
    }

    /**
     * 设置任务名称
     * @param taskName 任务名称
     * @return 任务构建器
     */
    public TaskBuilder setTaskName(String taskName) {
        this.taskName = taskName;
        return this;
    }

    /**
     * 设置前置任务ID列表
     * @param preTaskIds 前置任务ID数组
     * @return 任务构建器
     */
    public TaskBuilder setPreTaskIds(Integer... preTaskIds) {
        // Fixed-size list backed by the array, so later addPreTaskId on the task fails. Null is
        // not allowed for the array.
        this.preTaskIds = Arrays.asList(preTaskIds);
        return this;
    }

    /**
     * 设置进程执行模式
     * @param processMode 进程执行模式
     * @return 任务构建器
     */
    public TaskBuilder setProcessMode(ProcessMode processMode) {
        this.processMode = processMode;
        return this;
    }

    /**
     * 设置线程执行模式
     * @param threadMode 线程执行模式
     * @return 任务构建器
     */
    public TaskBuilder setThreadMode(TaskThreadMode threadMode) {
        this.threadMode = threadMode;
        return this;
    }

    /**
     * 设置线程优先级
     * @param priority 线程优先级
     * @return 任务构建器
     */
    public TaskBuilder setThreadPriority(int priority) {
        // Takes an android.os.Process priority such as THREAD_PRIORITY_BACKGROUND; it is not
        // validated.
        this.threadPriority = priority;
        return this;
    }
}
