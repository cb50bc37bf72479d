package app.launcher.manager;

/**
 * 任务统计信息
 * 用于记录任务执行的状态和性能数据
 */
public class TaskStats {
    private boolean started = false;  // 任务是否已开始
    private boolean finished = false; // 任务是否已完成
    /**
     * Set only in debug mode by TaskRunnable, so it stays 0 otherwise.
     */
    private long duration = 0;        // 任务执行持续时间（毫秒）
    private boolean startTask = false; // 任务图中的起始任务
    private boolean chained = false;   // 任务图为串行执行补上了依赖

    /**
     * 检查任务是否已开始
     * @return 是否已开始
     */
    public boolean isStarted() {
        return started;
    }

    /**
     * 检查任务是否已完成
     * @return 是否已完成
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * 获取任务执行持续时间
     * @return 持续时间（毫秒）
     */
    public long getDuration() {
        return duration;
    }

    /**
     * 设置任务执行持续时间
     * @param duration 持续时间（毫秒）
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 设置任务开始状态
     * @param started 是否已开始
     */
    public void setStarted(boolean started) {
        this.started = started;
    }

    /**
     * 设置任务完成状态
     * @param finished 是否已完成
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isStartTask() {
        return startTask;
    }

    public void setStartTask(boolean startTask) {
        this.startTask = startTask;
    }

    public boolean isChained() {
        return chained;
    }

    public void setChained(boolean chained) {
        this.chained = chained;
    }
}
