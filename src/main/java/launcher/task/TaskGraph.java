/*
 * Builds a dependency graph of launch tasks on a background thread and writes it as Graphviz DOT
 * text to a file. startAnalysis runs the steps in a fixed order. loadTasks deep-copies the
 * dispatcher's tasks, chains tasks of three modes into sequences, and derives successor edges from
 * predecessor ids. pruneRedundantDependencies drops direct edges that another path already covers.
 * appendDigraph renders nodes, edges and a summary of main-thread time. All state lives in two
 * static collections that are cleared and refilled on each run.
 */
package launcher.task;

import android.text.TextUtils;
import android.util.Log;

import com.ep.android.launcher.constants.TaskThreadMode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.launcher.manager.LaunchTask;
import app.launcher.manager.Launcher;
import app.launcher.manager.TaskDispatcher;
import launcher.log.LauncherLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TaskGraph {
    /**
     * Holds the copied task list used for mode scans and the summary; loadTasks fills it and
     * taskMap in separate passes, so its objects are distinct from taskMap's.
     */
    private static final List<LaunchTask> tasks = Collections.synchronizedList(new ArrayList<>());

    //taskId -> task
    private static final Map<Integer, LaunchTask> taskMap = new ConcurrentHashMap<>();

    private static final Gson gson = new Gson();

    /**
     * Emits one node statement per task with its style, fill and a label of name plus duration,
     * then one edge statement per successor id, and closes with the summary as the graph label.
     */
    private static void appendDigraph(StringBuilder result) {

        Map<Integer, LaunchTask> mapTask = taskMap;
        if (mapTask == null) {
            return;
        }

        Iterator<Map.Entry<Integer, LaunchTask>> iterator = mapTask.entrySet().iterator();
        // 创建一个有向图Digraph 图风格为Box
        result.append("digraph launch_task { \n");
        result.append("node [shape=\"box\"]; \n");
        while (iterator.hasNext()) {
            Map.Entry<Integer, LaunchTask> entry = iterator.next();
            LaunchTask currentTask = entry.getValue();
            // Unnamed tasks are drawn under their numeric id; edge targets use the same fallback
            // so both ends name the same node.
            String taskName =
                    (currentTask.getTaskName() == null || currentTask.getTaskName().isEmpty())
                            ? String.valueOf(currentTask.getTaskId())
                            : currentTask.getTaskName();

            // 输出节点名字
            result.append(taskName);
            if (currentTask.getStats().isStartTask()) {
                // 虚线
                result.append("[style=dotted]");
            }

            // 背景颜色
            TaskThreadMode threadMode = currentTask.getThreadMode();
            // Only these three modes get a fill color; tasks in other modes are drawn unfilled.
            if (threadMode == TaskThreadMode.RUN_WITHOUT_LAUNCHER) {
                result.append("[fillcolor=\"#FF4040\",style=filled]");
            } else if (threadMode == TaskThreadMode.MAIN_RIGHT_NOW) {
                result.append("[fillcolor=\"#00DBA1\",style=filled]");
            } else if (threadMode == TaskThreadMode.MAIN_POST) {
                result.append("[fillcolor=\"#52ABFF\",style=filled]");
            }

            // 节点要显示的数据
            result.append("[label=\"");
            result.append(taskName);
            result.append(" [");
            result.append(currentTask.getStats().getDuration());
            result.append("ms] ");
            result.append("\"] ");
            result.append("; \n");

            // 输出依赖信息
            List<Integer> arrows = currentTask.getCompletedIds();
            if (!arrows.isEmpty()) {
                for (int i = 0; i < arrows.size(); i++) {
                    // For ids added by loadTasks the lookup succeeds, since loadTasks only adds a
                    // successor id to a predecessor it found in taskMap.
                    LaunchTask task = taskMap.get(arrows.get(i));
                    String direction =
                            (task.getTaskName() == null || task.getTaskName().isEmpty())
                                    ? String.valueOf(task.getTaskId())
                                    : task.getTaskName();


                    result.append(taskName);
                    // 当前Task指向next
                    result.append(" -> ");
                    result.append(direction);
                    // An edge between two start tasks is dotted and highlighted; otherwise an edge
                    // into a task chained by linkDependencies is highlighted; all other edges keep
                    // the default color.
                    if (currentTask.getStats().isStartTask() && task.getStats().isStartTask()) {
                        result.append("[style=dotted , color=\"#FFB600\"]");
                        // 黄色
                    } else if (task.getStats().isChained()) {
                        result.append("[color=\"#FFB600\"]");
                    }
                    result.append(" ; \n");
                }
            } else {

                result.append(taskName);
                result.append(" ; \n");

            }
        }

        // 总结
        result.append(buildSummaryLabel());
        result.append("} \n");

        // The task count is logged at info level, but the full DOT text only at debug level.
        LauncherLogger.infoWithTag("LauncherTaskGraph", "一共" + taskMap.size() + "个启动任务");
        LauncherLogger.debugWithTag("LauncherTaskGraph", "printTaskDigraph: \n" + result);
    }

    /**
     * Chains consecutive tasks in list order: each task gets the one before it as a predecessor,
     * unless the earlier one already depends on it, e.g. A, B, C gives A before B and B before C.
     */
    private static void linkDependencies(Map<Integer, LaunchTask> map, List<LaunchTask> runTasks) {
        int i = 0;
        // i advances inside the body through ++i, so each pass handles the pair (i, i+1); fewer
        // than two tasks means no pass at all.
        while (i < runTasks.size() - 1) {
            int key1 = runTasks.get(i).getTaskId();
            int key2 = runTasks.get(++i).getTaskId();
            // Looks tasks up by id because runTasks hold objects from tasks, while the edges must
            // land on the separate taskMap objects that later steps read.
            LaunchTask task1 = map.get(key1);
            LaunchTask task2 = map.get(key2);
            if (task1 != null && task2 != null) {
                // Skips pairs that already depend on each other so the id is not added twice, and
                // pairs where task1 already depends on task2; only new links are marked as chained.
                if ((task2.getPreTaskIds() == null
                        || !task2.getPreTaskIds().contains(task1.getTaskId()))
                        && !dependsOn(map, task1, task2.getTaskId(), new HashSet<>())) {
                    task2.getStats().setChained(true);
                    // 向前面添加一个依赖
                    task2.addPreTaskId(task1.getTaskId());
                }
            }
        }
    }

    /**
     * Counts every task in tasks, but sums and ranks only RUN_WITHOUT_LAUNCHER, MAIN_POST and
     * MAIN_RIGHT_NOW tasks; it works on a copy, so the shared list is never reordered or
     * shortened.
     */
    private static String buildSummaryLabel() {
        // 只记录占用主线程的task，并且按照耗时排序 ，不会影响taskDispatcher中被分拣的任务
        List<LaunchTask> listCache = new ArrayList<>(tasks);
        Iterator<LaunchTask> it = listCache.iterator();
        // 移除掉非主线程的任务
        long originTotalManTime = 0;
        while (it.hasNext()) {
            LaunchTask task = it.next();
            TaskThreadMode threadMode = task.getThreadMode();
            if (threadMode == TaskThreadMode.RUN_WITHOUT_LAUNCHER
                    || threadMode == TaskThreadMode.MAIN_POST
                    || threadMode == TaskThreadMode.MAIN_RIGHT_NOW) {
                originTotalManTime += task.getStats().getDuration();
            } else {
                it.remove();
            }
        }

        // Longest first; e.g. durations 5, 30 and 12 ms sort to 30, 12, 5, and the loop below
        // prints those three in that order.
        Collections.sort(listCache, (o1, o2) -> (int) (o2.getStats().getDuration() - o1.getStats().getDuration()));

        StringBuilder sb = new StringBuilder();
        sb.append("label = <<B>");
        sb.append("一共");
        sb.append(tasks.size());
        sb.append("个启动任务，在主线程中共耗时：");
        sb.append(originTotalManTime);
        sb.append("ms。");

        sb.append("其中，耗时TOP3的任务分别是: ");

        for (int i = 0; i < listCache.size() && i < 3; i++) {
            LaunchTask task = listCache.get(i);
            sb.append(task.getTaskName());
            sb.append(" [ ");
            sb.append(task.getStats().getDuration());
            sb.append("ms ] ");
            sb.append("、");
        }

        // Turns the separator after the last listed task into a closing full stop; with no
        // main-thread tasks no separator is written, lastIndexOf returns -1 and nothing is
        // replaced.
        int pos = sb.lastIndexOf("、");
        if (pos < sb.length() && pos >= 0) {
            sb.replace(pos, pos + 1, " 。");
        }
        // The double angle brackets make this a Graphviz HTML-like label, so the B tags render the
        // summary in bold.
        sb.append("</B>>; \n");
        return sb.toString();
    }

    /**
     * Whether the task reaches targetId by following predecessor ids.
     */
    private static boolean dependsOn(Map<Integer, LaunchTask> map, LaunchTask task, int targetId, Set<Integer> seen) {
        List<Integer> preIds = task.getPreTaskIds();
        // seen stops revisits, so cycles and shared predecessors end that branch with false
        // instead of recursing forever.
        if (preIds == null || !seen.add(task.getTaskId())) {
            return false;
        }
        for (Integer id : preIds) {
            if (id == targetId) {
                return true;
            }
            LaunchTask pre = map.get(id);
            if (pre != null && dependsOn(map, pre, targetId, seen)) {
                return true;
            }
        }
        return false;
    }

    private static List<LaunchTask> findTasksByIds(Map<Integer, LaunchTask> map, List<Integer> arrows) {
        List<LaunchTask> arrowsTask = new ArrayList<>();
        // Ids with no task in map are skipped, so the result can be shorter than arrows; order
        // follows arrows.
        for (Integer id : arrows) {
            LaunchTask task = map.get(id);
            if (task != null) {
                arrowsTask.add(task);
            }
        }
        return arrowsTask;
    }

    /**
     * 检查前置任务中是否包含不同线程模式的任务
     */
    private static boolean hasTaskWithOtherMode(Map<Integer, LaunchTask> map, List<Integer> preTaskIds, TaskThreadMode mode) {

        if (map == null || preTaskIds == null) {
            return false;
        }

        // A predecessor id with no task behind it is ignored, so a dangling id alone never
        // excludes a task.
        for (LaunchTask task : findTasksByIds(map, preTaskIds)) {
            if (task.getThreadMode() != mode) {
                return true;
            }
        }
        return false;
    }

    /**
     * 加载启动任务并配置依赖关系
     * 核心逻辑：初始化任务列表、配置前置/后置依赖、校验任务合法性
     */
    private static void loadTasks() {
        // 初始化任务集合：清空并加载TaskDispatcher中的原始任务
        tasks.clear();
        taskMap.clear();
        // The Gson round-trip builds new objects, so the flags and edges set during analysis do
        // not alter the dispatcher's own tasks.
        tasks.addAll(
                gson.fromJson(
                        gson.toJson(TaskDispatcher.getInstance().getTaskList()),
                        new TypeToken<List<LaunchTask>>() {
                        }.getType()));
        taskMap.putAll(
                gson.fromJson(
                        gson.toJson(TaskDispatcher.getInstance().getTaskMap()),
                        new TypeToken<Map<Integer, LaunchTask>>() {
                        }.getType()));
        // 筛选RUN_WITHOUT_LAUNCHER模式任务：过滤有依赖的任务，建立依赖关系
        collectRunWithoutLauncherTasks();
        // 筛选MAIN_RIGHT_NOW模式任务：建立无依赖任务的关联
        collectMainRightNowTasks();
        // 筛选MAIN_POST模式任务：建立无依赖任务的关联
        collectMainPostTasks();

        // 遍历所有任务，配置依赖关系并校验任务合法性
        for (Map.Entry<Integer, LaunchTask> originTask : taskMap.entrySet()) {
            // Runs after the three collect passes, so the predecessor ids they added also become
            // successor edges here.
            LaunchTask task = originTask.getValue();
            // 校验任务名称非空
            if (TextUtils.isEmpty(task.getTaskName())) {
                LauncherLogger.error("LauncherTaskGraph", "task name is null id =" + task.getTaskId());
            }

            List<Integer> preIds = task.getPreTaskIds();
            if (preIds != null && preIds.size() > 0) {
                // 为前置任务添加当前任务为后置依赖
                for (Integer id : preIds) {
                    LaunchTask preTask = taskMap.get(id);
                    if (preTask != null) {
                        // Successor edges are built only from predecessor ids, so completedIds
                        // mirror preTaskIds; a predecessor id with no task is just logged and gets
                        // no edge.
                        preTask.addCompletedId(task.getTaskId());
                    } else {
                        Log.e("LauncherTaskGraph", "preTaskId not fund taskName =" + task.getTaskName() + " preId =" + id);
                    }
                }
            } else {
                // 标记无依赖但密集型的任务为开始任务
                TaskThreadMode threadMode = task.getThreadMode();
                // Dependency-free tasks in the two intensive modes become start tasks here; the
                // main-thread collect passes have already flagged their own roots.
                if (threadMode == TaskThreadMode.CPU_INTENSIVE || threadMode == TaskThreadMode.IO_INTENSIVE) {
                    task.getStats().setStartTask(true);
                }
            }
        }
    }

    /**
     * 收集主线程后置任务（无前置依赖）
     */
    private static List<LaunchTask> collectMainPostTasks() {
        // 创建收集对象
        List<LaunchTask> runTasks = new ArrayList<>();

        //遍历原始任务
        for (LaunchTask task : tasks) {
            // 过滤：只处理MAIN_POST模式且无前置依赖的任务
            if (task.getThreadMode() != TaskThreadMode.MAIN_POST) {
                continue;
            }
            if (task.getPreTaskIds() != null && task.getPreTaskIds().size() > 0) {
                continue;
            }
            // 收集并标记为起始任务
            runTasks.add(task);
            // The flag goes on the taskMap copy because this loop walks the separate tasks list;
            // e.g. roots P1 and P2 in list order are then chained so P1 precedes P2.
            taskMap.get(task.getTaskId()).getStats().setStartTask(true);
        }

        linkDependencies(taskMap, runTasks);
        return runTasks;
    }

    /**
     * 收集主线程立即执行任务（无前置依赖）
     */
    private static List<LaunchTask> collectMainRightNowTasks() {
        //创建收集对象
        List<LaunchTask> runTasks = new ArrayList<>();

        //遍历原始任务
        for (LaunchTask task : tasks) {
            // 过滤：只处理MAIN_RIGHT_NOW模式且无前置依赖的任务
            if (task.getThreadMode() != TaskThreadMode.MAIN_RIGHT_NOW) {
                continue;
            }
            if (task.getPreTaskIds() != null && task.getPreTaskIds().size() > 0) {
                continue;
            }
            //收集并标记为起始任务
            runTasks.add(task);
            // Same pattern as the MAIN_POST pass: flag the taskMap copy, then chain the roots in
            // list order.
            taskMap.get(task.getTaskId()).getStats().setStartTask(true);
        }
        linkDependencies(taskMap, runTasks);
        return runTasks;
    }

    /**
     * 收集无启动器依赖的独立任务
     */
    private static List<LaunchTask> collectRunWithoutLauncherTasks() {
        //创建收集对象
        List<LaunchTask> runTasks = new ArrayList<>();
        //遍历原始任务
        for (LaunchTask task : tasks) {
            //过滤：只处理RUN_WITHOUT_LAUNCHER模式的任务
            if (task.getThreadMode() != TaskThreadMode.RUN_WITHOUT_LAUNCHER) {
                continue;
            }
            //过滤：有前置依赖但依赖任务模式不同的任务
            if (task.getPreTaskIds() != null
                    && task.getPreTaskIds().size() > 0
                    && hasTaskWithOtherMode(
                    taskMap, task.getPreTaskIds(), TaskThreadMode.RUN_WITHOUT_LAUNCHER)) {
                // E.g. a task whose only predecessor is MAIN_POST is skipped and stays off this
                // chain.
                continue;
            }
            //收集合格任务
            runTasks.add(task);
        }
        // Unlike the two main-thread passes, no start flag is set here; the kept tasks are only
        // chained.
        linkDependencies(taskMap, runTasks);
        return runTasks;
    }


    public static void startAnalysis() {
        // 耗时操作放到子线程
        new Thread(() -> {
            // The order matters: loadTasks creates the edges, pruning trims them, and drawing
            // reads the result; any exception is printed, and then no file is written.
            try {
                StringBuilder result = new StringBuilder();
                loadTasks();
                pruneRedundantDependencies();
                appendDigraph(result);
                writeGraphFile(result.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Removes a direct successor edge when another path also reaches that successor; e.g. with
     * A→B, A→C and B→C, counting from A gives C two visits, so C leaves A's list and only A→B→C
     * remains.
     */
    private static void pruneRedundantDependencies() {
        // 剪枝：移除可经由多条路径到达的直接后继
        for (Map.Entry<Integer, LaunchTask> mainEntry : taskMap.entrySet()) {
            LaunchTask mainTask = mainEntry.getValue();
            List<Integer> currentChildIds = mainTask.getCompletedIds();
            if (currentChildIds == null || currentChildIds.size() == 0) {
                // 没有后继节点
                continue;
            }
            // 节点id -> 从当前节点出发到达该节点的次数
            Map<Integer, Integer> visitor = new HashMap<>();
            countPathVisits(
                    taskMap,
                    Collections.singletonList(mainTask),
                    visitor
            );

            // Walks backward so removals do not shift entries still to be checked.
            for (int i = currentChildIds.size() - 1; i >= 0; i--) {
                int currentTaskId = currentChildIds.get(i);
                // 到达次数大于1，说明还有其他路径可到达，直接依赖是冗余的
                if (visitor.containsKey(currentTaskId) && visitor.get(currentTaskId) > 1) {
                    // Boxed as Integer so List.remove deletes by value instead of treating the id
                    // as an index.
                    Integer idWillDelete = currentTaskId;
                    // 移除
                    currentChildIds.remove(idWillDelete);
                }
            }
        }
    }

    /**
     * Writes graph.txt in the launcher folder of the app's external files directory; FileWriter
     * truncates, so each run replaces the previous graph, and the writer is closed in finally.
     */
    private static void writeGraphFile(String data) {
        File outFile = null;
        FileWriter fileWriter = null;
        try {
            File dir = Launcher.getContext().getExternalFilesDir("launcher");
            if (dir.exists() || dir.mkdir()) {
                outFile = new File(dir, "graph.txt");
                if (outFile.exists() || outFile.createNewFile()) {
                    fileWriter = new FileWriter(outFile);
                    fileWriter.write(data);
                    fileWriter.flush();
                }
            }
            LauncherLogger.debugWithTag("LauncherTaskGraph", "写入成功");
        } catch (Exception e) {
            LauncherLogger.error("LauncherTaskGraph", "写入失败，e = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A depth-first walk over completedIds that counts every arrival rather than each node once,
     * so a node reached by two routes ends with count 2; it follows every path, so work grows with
     * the number of paths.
     */
    private static void countPathVisits(Map<Integer, LaunchTask> map, List<LaunchTask> tasks, Map<Integer, Integer> visitor) {
        for (LaunchTask task : tasks) {
            int taskId = task.getTaskId();
            if (!visitor.containsKey(taskId)) {
                visitor.put(taskId, 1);
            } else {
                int visitCount = visitor.get(taskId);
                visitor.put(taskId, ++visitCount);
            }
            //当前任务的后继不为空时继续
            List<Integer> arrows = task.getCompletedIds();
            if (arrows.size() > 0) {
                // 按id找到后继节点并递归统计
                List<LaunchTask> subTasks = findTasksByIds(map, arrows);
                countPathVisits(map, subTasks, visitor);
            }
        }
    }
}
