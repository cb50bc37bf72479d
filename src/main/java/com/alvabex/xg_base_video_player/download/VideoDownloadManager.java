/*
 * Bridges the video engine's Downloader singleton to Flutter. Dart sends task descriptions over
 * the method channel, and download progress comes back as maps on the event channel. The
 * constructor configures the Downloader, makes this object its listener while keeping the previous
 * listener, and then starts loading saved tasks. Each downloader callback converts the task with
 * taskToMap, emits an event if Dart is listening, and then forwards the call to the previous
 * listener. JSON task specs from Dart become engine tasks through parseTasks and createTask, and
 * the load-all result goes back through the method channel as allTasksLoaded.
 */
package com.alvabex.xg_base_video_player.download;

import android.content.Context;
import android.util.Log;

import com.alvabex.xg_base_video_player.XgBaseVideoPlayerPlugin;
import com.alvabex.xg_base_video_player.PreloadKeyUtil;
import com.alvabex.xg_base_video_player.util.ResolutionConverter;
import com.alvabex.xg_base_video_player.util.UrlArrayConverter;
import com.alvabex.xg_base_video_player.util.VideoModelConverter;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.download.DownloadTask;
import com.ss.ttvideoengine.download.DownloadURLTask;
import com.ss.ttvideoengine.download.DownloadVidTask;
import com.ss.ttvideoengine.download.Downloader;
import com.ss.ttvideoengine.download.IDownloadVidTaskListener;
import com.ss.ttvideoengine.download.IDownloaderListener;
import com.ss.ttvideoengine.model.VideoModel;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoDownloadManager implements MethodChannel.MethodCallHandler, IDownloaderListener {

    private final Context context;
    private final MethodChannel methodChannel;
    /**
     * Set by onListen and cleared by onCancel; while it is null there is no Dart listener and
     * events are dropped.
     */
    private EventChannel.EventSink eventSink;
    private final EventChannel eventChannel;
    /**
     * The listener the Downloader had before this manager replaced it; it may be null, in which
     * case callbacks are not forwarded.
     */
    private final IDownloaderListener downloaderListener;

    public VideoDownloadManager(Context context, EventChannel eventChannel, MethodChannel methodChannel) {
        this.context = context;
        this.methodChannel = methodChannel;
        methodChannel.setMethodCallHandler(this);

        this.eventChannel = eventChannel;
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink eventSink) {
                VideoDownloadManager.this.eventSink = eventSink;
            }

            @Override
            public void onCancel(Object arguments) {
                VideoDownloadManager.this.eventSink = null;
            }
        });
        // The previous listener must be read before setListener(this); otherwise it would be this
        // object, and every callback would forward to itself without end.
        downloaderListener = Downloader.getInstance().getListener();
        Downloader.getInstance().setMaxDownloadOperationCount(1L);
        // 1 * 1024 * 1024 * 1024 is 1,073,741,824 bytes (1 GiB), which still fits in an int.
        Downloader.getInstance().setLimitFreeDiskSize(1 * 1024 * 1024 * 1024);
        // The listener is installed before loadAllTasks so that the load result reaches
        // downloaderDidLoadAllTask and is passed on to Dart.
        Downloader.getInstance().setListener(this);
        Downloader.getInstance().loadAllTasks(context);
    }

    /**
     * Starts from the type-specific fields of taskDetailsToMap, adds localFilePath, desc and error
     * only when they are present, and always adds both byte counts and the state.
     */
    private Map<String, Object> taskToMap(DownloadTask task) {
        Map<String, Object> map = new HashMap<>(taskDetailsToMap(task));
        if (task.getAvailableLocalFilePath() != null) {
            map.put("localFilePath", task.getAvailableLocalFilePath());
        }
        if (task.getTaskDescription() != null) {
            map.put("desc", task.getTaskDescription());
        }
        if (task.getError() != null) {
            map.put("error", task.getError().toMap());
        }
        map.put("bytesExpectedToReceive", task.getBytesExpectedToReceive());
        map.put("bytesReceived", task.getBytesReceived());
        map.put("state", task.getState());
        return map;
    }

    /**
     * A null list yields an empty list, so allTasksLoaded always carries a list to Dart, even when
     * allTasks was null.
     */
    private List<Map<String, Object>> tasksToMaps(List<DownloadTask> tasks) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (tasks == null) {
            return list;
        }
        for (DownloadTask task : tasks) {
            list.add(taskToMap(task));
        }
        return list;
    }

    /**
     * A vid task reports type "vid", the id, the boe flag and the resolution index. When its
     * model's JSON has a video_info object, that object's data object is added as videoModel. A
     * URL task reports type "url", its urls and its key, and any other task type gives an empty
     * map.
     */
    private Map<String, Object> taskDetailsToMap(DownloadTask task) {
        Map<String, Object> map = new HashMap<>();
        if (task instanceof DownloadVidTask) {
            DownloadVidTask vidTask = (DownloadVidTask) task;
            VideoModel videoModel = vidTask.getVideoModel();
            Resolution resolution = vidTask.getResolution();
            String vid = vidTask.getVideoId();
            map.put("type", "vid");
            map.put("vid", vid);
            map.put("boe", vidTask.isBoeEnable());
            if (videoModel != null) {
                JSONObject jsonObject = videoModel.getJsonInfo();
                if (jsonObject != null) {
                    JSONObject videoInfoJson = jsonObject.optJSONObject("video_info");
                    if (videoInfoJson != null) {
                        map.put("videoModel", videoInfoJson.optJSONObject("data"));
                    }
                }
            }
            map.put("resolution", ResolutionConverter.toIndex(resolution));
        } else if (task instanceof DownloadURLTask) {
            DownloadURLTask urlTask = (DownloadURLTask) task;
            map.put("type", "url");
            map.put("urls", urlTask.getUrls());
            map.put("key", urlTask.getKey());
        }

        return map;
    }

    /**
     * For example, {"type":"url","urls":["a","b"],"desc":"d"} builds a URL task keyed by
     * PreloadKeyUtil.buildKey of ["a","b"] with description "d". A missing type, urls, vid or
     * resolution makes the getter throw a JSONException, and a type other than "url" or "vid"
     * leaves task null.
     */
    private DownloadTask createTask(JSONObject json) throws Throwable {
        String type = json.getString("type");

        String desc = json.optString("desc", "");
        DownloadTask task = null;
        switch (type) {
            case "url":
                JSONArray urlsJson = json.getJSONArray("urls");
                // optString gives an empty string when vid is absent.
                String vid = json.optString("vid");
                String[] urls = UrlArrayConverter.toStringArray(urlsJson);
                String key = PreloadKeyUtil.buildKey(urls);
                task = Downloader.getInstance().urlTask(urls, key, vid);
                task.setTaskDescription(desc);
                break;
            case "vid":
                String vidStr = json.getString("vid");
                Resolution resolution = ResolutionConverter.fromIndex(json.getInt("resolution"));
                boolean enableBytevc1 = json.optBoolean("enableBytevc1", false);
                boolean enableDash = json.optBoolean("enableDash", false);
                boolean enableHttps = json.optBoolean("enableHttps", false);
                boolean enableBoe = json.optBoolean("enableBoe", false);
                DownloadVidTask vidTask = null;
                // A supplied videoModel takes priority: the task is built from that model and
                // resolution alone, and the bytevc1, dash and https flags are not used. Without a
                // model, the task is built from the vid string and those flags; enableBoe applies
                // in both cases.
                JSONObject videoModelJson = json.optJSONObject("videoModel");
                if (videoModelJson != null) {
                    VideoModel videoModel = VideoModelConverter.fromJson(videoModelJson);
                    vidTask = Downloader.getInstance().vidTask(videoModel, resolution);
                } else {
                    vidTask = Downloader.getInstance().vidTask(vidStr, resolution, enableBytevc1, enableDash, enableHttps);
                }
                vidTask.setBoeEnable(enableBoe);
                vidTask.setNetClient(null);
                vidTask.setApiVersion(1);
                // When the engine asks for the API string, the request goes to the fetcher the
                // plugin provides for that video id. authString returns null, so no auth string is
                // supplied.
                vidTask.setFetchListener(new IDownloadVidTaskListener() {

                    @Override
                    public String apiString(Map<String, String> map, String videoId, int apiVersion) {
                        return XgBaseVideoPlayerPlugin.apiFetcherProvider.getFetcher(videoId)
                                .apiForFetcher(map, apiVersion);
                    }

                    @Override
                    public String authString(String videoId, int apiVersion) {
                        return null;
                    }
                });
                vidTask.setTaskDescription(desc);
                task = vidTask;
                break;
        }
        return task;
    }

    /**
     * Each element is converted on its own. An element that is not a JSON object, or that makes
     * createTask throw, is logged and skipped, so the result can be shorter than the input and one
     * bad element never fails the whole call.
     */
    private List<DownloadTask> parseTasks(JSONArray jsonArray) {
        List<DownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject json = jsonArray.optJSONObject(i);
            try {
                DownloadTask task = createTask(json);
                tasks.add(task);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return tasks;
    }

    private void notifyAllTasksLoaded(List<DownloadTask> tasks) {
        List<Map<String, Object>> list = tasksToMaps(tasks);
        // Sent over the method channel rather than the event sink, so Dart receives it even when
        // no event stream is being listened to.
        methodChannel.invokeMethod("allTasksLoaded", list);
    }

    private void sendEvent(Object event) {
        // Copying the field first means an onCancel that nulls eventSink between the check and the
        // call cannot cause a NullPointerException.
        EventChannel.EventSink sink = eventSink;
        if (sink == null) {
            return;
        }
        sink.success(event);
    }

    /**
     * Tasks are invalidated and cancelled in list order; an empty list does nothing.
     */
    public void cancelTasks(List<DownloadTask> tasks) {
        for (DownloadTask task : tasks) {
            task.invalidateAndCancel();
        }
    }

    @Override
    public void downloaderDidComplete(Downloader downloader, DownloadTask task, com.ss.ttvideoengine.utils.Error error) {
        Log.d("VideoDownloadManager", "downloaderDidComplete " + task.toString() + " error: " + error);
        Map<String, Object> map = new HashMap<>();
        map.put("task", taskToMap(task));
        map.put("event", "downloaderComplete");
        if (error != null) {
            map.put("error", error.toMap());
        }
        sendEvent(map);
        if (downloaderListener != null) {
            downloaderListener.downloaderDidComplete(downloader, task, error);
        }
    }

    /**
     * Runs after each loadAllTasks, whether the load came from the constructor or from
     * getAllTasks.
     */
    @Override
    public void downloaderDidLoadAllTask(Downloader downloader, List<DownloadTask> allTasks, com.ss.ttvideoengine.utils.Error error) {

        if (allTasks != null) {
            Log.d("VideoDownloadManager", "load all task end,  size = " + allTasks.size());
        } else {
            Log.d("VideoDownloadManager", "load all task end,  `allTasks` object is null");
        }
        notifyAllTasksLoaded(allTasks);
        if (downloaderListener != null) {
            downloaderListener.downloaderDidLoadAllTask(downloader, allTasks, error);
        }
    }

    @Override
    public void downloaderDidResume(Downloader downloader, DownloadTask task, long fileOffset, long expectedTotalBytes) {
        Log.d("VideoDownloadManager", "downloaderDidResume " + task.toString() + " fileOffset: " + fileOffset + " expectedTotalBytes: " + expectedTotalBytes);
        Map<String, Object> map = new HashMap<>();
        map.put("task", taskToMap(task));
        map.put("event", "downloaderResume");
        map.put("fileOffset", fileOffset);
        map.put("expectedTotalBytes", expectedTotalBytes);
        sendEvent(map);
        if (downloaderListener != null) {
            downloaderListener.downloaderDidResume(downloader, task, fileOffset, expectedTotalBytes);
        }
    }

    /**
     * The new state is sent at the top level next to the state field inside the task map.
     */
    @Override
    public void downloaderStateChanged(Downloader downloader, DownloadTask task, int state) {
        Log.d("VideoDownloadManager", "downloaderStateChanged " + task.toString() + " state: " + state);
        Map<String, Object> map = new HashMap<>();
        map.put("task", taskToMap(task));
        map.put("event", "downloaderStateChanged");
        map.put("state", state);
        sendEvent(map);
        if (downloaderListener != null) {
            downloaderListener.downloaderStateChanged(downloader, task, state);
        }
    }

    @Override
    public void downloaderWriteData(Downloader downloader, DownloadTask task, long bytesWritten, long timeMS) {
        // Each write produces a log line and an event carrying the bytes written and the elapsed
        // milliseconds.
        Log.d("VideoDownloadManager", "downloaderWriteData " + task.toString() + " bytesWritten: " + bytesWritten + " timeMS: " + timeMS);
        Map<String, Object> map = new HashMap<>();
        map.put("task", taskToMap(task));
        map.put("event", "downloaderWriteData");
        map.put("bytesWritten", bytesWritten);
        map.put("timeMS", timeMS);
        sendEvent(map);
        if (downloaderListener != null) {
            downloaderListener.downloaderWriteData(downloader, task, bytesWritten, timeMS);
        }
    }

    public void resumeTasks(List<DownloadTask> tasks) {
        for (DownloadTask task : tasks) {
            task.resume();
        }
    }

    public void suspendTasks(List<DownloadTask> tasks) {
        for (DownloadTask task : tasks) {
            task.suspend();
        }
    }

    /**
     * Each task command parses Dart's argument as a JSON array of specs. If the argument is not a
     * JSONArray, the cast throws ClassCastException and the call is answered with error code
     * 10006, whereas bad individual specs are skipped by parseTasks.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Log.d("VideoDownloadManager", "flutter -> native, onMethodCall: " + call.method + " arguments: " + call.arguments);

        switch (call.method) {
            case "addTasks":
                try {
                    List<DownloadTask> tasks = parseTasks((JSONArray) call.arguments);

                    result.success(null);
                } catch (Exception e) {
                    e.printStackTrace();
                    result.error("10006", "tasks MUST be List<Map<String, Object>>", null);
                }
                break;
            case "resumeTasks":
                try {
                    List<DownloadTask> tasks = parseTasks((JSONArray) call.arguments);
                    resumeTasks(tasks);
                    result.success(null);
                } catch (Exception e) {
                    result.error("10006", "tasks MUST be List<Map<String, Object>>", null);
                }
                break;
            case "suspendTasks":
                try {
                    List<DownloadTask> tasks = parseTasks((JSONArray) call.arguments);
                    suspendTasks(tasks);
                    result.success(null);
                } catch (Exception e) {
                    result.error("10006", "tasks MUST be List<Map<String, Object>>", null);
                }
                break;
            case "cancelTasks":
                try {
                    List<DownloadTask> tasks = parseTasks((JSONArray) call.arguments);
                    cancelTasks(tasks);
                    result.success(null);
                } catch (Exception e) {
                    result.error("10006", "tasks MUST be List<Map<String, Object>>", null);
                }
                break;
            case "getAllTasks":
                // the loaded tasks arrive through downloaderDidLoadAllTask
                Downloader.getInstance().loadAllTasks(context);
                result.success(null);
                break;
        }
    }
}
