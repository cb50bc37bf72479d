/*
 * Bridges Flutter file-transfer requests to native download and upload libraries, and reports each
 * outcome back as an event posted to the Flutter view. doDownloadFile turns JSON parameters into a
 * download task saved under the app's files directory and returns that task's id, which
 * cancelDownload later accepts. doUploadFile sends an image or video upload through the matching
 * uploader, registers it under a generated id in one of two concurrent maps, and returns that id.
 * Uploader callbacks go through handleNotify, which posts events and removes finished uploaders,
 * so cancelUpload only finds uploads still in flight.
 */
package com.bytedance.flutter.vessel.impl.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.bytedance.flutter.vessel.bridge.VesselBridgeManager;
import com.bytedance.flutter.vessel.host.api.network.IHostTaskService;
import com.bytedance.flutter.vessel.utils.GsonUtils;
import com.bytedance.flutter.vessel.utils.IdGen;
import com.bytedance.flutter.vessel.utils.Utils;
import com.google.gson.JsonObject;
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.ttuploader.TTImageInfo;
import com.ss.ttuploader.TTImageUploader;
import com.ss.ttuploader.TTImageUploaderListener;
import com.ss.ttuploader.TTVideoInfo;
import com.ss.ttuploader.TTVideoUploader;
import com.ss.ttuploader.TTVideoUploaderListener;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HostTaskImpl implements IHostTaskService {
  /**
   * Used as the upload domain whenever Utils.getDomainFromUrl gives an empty result for the
   * request's url.
   */
  private static final String UPLOAD_DEFAULT_DOMAIN = "upload.example";

  private Context context;
  /**
   * Captured once from Context.getFilesDir; every download path is resolved against it and must
   * stay inside it.
   */
  private File fileDir;
  /**
   * Uploaders still in flight, keyed by the IdGen id returned to Flutter; an id lives in at most
   * one of the two maps. handleNotify removes entries from uploader callbacks while cancelUpload
   * reads them, and ConcurrentHashMap allows these accesses from different threads.
   */
  private Map<Long, TTImageUploader> imageUploaderMap;
  private Map<Long, TTVideoUploader> videoUploaderMap;

  /**
   * Type codes compared with the type that the uploader listeners pass to onNotify; an unknown
   * code posts nothing but still ends tracking in handleNotify.
   */
  private static final int UPLOAD_COMPLETE = 1;
  private static final int UPLOAD_FAIL = 2;
  private static final int UPLOAD_PROGRESS_UPDATE = 3;
  private static final int UPLOAD_CANCEL = 4;

  public HostTaskImpl(Context context) {
    this.context = context;
    this.fileDir = context.getFilesDir();

    imageUploaderMap = new ConcurrentHashMap<>();
    videoUploaderMap = new ConcurrentHashMap<>();
  }

  /**
   * Splits a relative path into (file name, directory prefix), with the last slash as the split
   * point because the first group of the regex is greedy. For example, "a/b/c.txt" gives ("c.txt",
   * "a/b/"), "c.txt" gives ("c.txt", "") and "dir/" gives ("", "dir/"). An empty or null path gets
   * a name made from the current millis plus ".tmp", placed in the files directory itself.
   */
  private Pair<String, String> generateFileName(String filePath) {
    if (TextUtils.isEmpty(filePath)) {
      String fileName = System.currentTimeMillis() + ".tmp";
      return new Pair<>(fileName, "");
    }

    Pattern pattern = Pattern.compile("(.*\\/)([^\\/]*)$");
    Matcher matcher = pattern.matcher(filePath);
    if (!filePath.contains("/")) {
      return new Pair<>(filePath, "");
    } else if (matcher.find()) {
      return new Pair<>(matcher.group(2), matcher.group(1));
    }

    return new Pair<>("", "");
  }

  /**
   * Compares canonical paths, so ".." segments and symbolic links are resolved first. The appended
   * separator stops a sibling such as files2 from passing as a child of files, while the directory
   * itself passes. If canonicalization throws, the path counts as outside.
   */
  private boolean isInsideFilesDir(File target) {
    try {
      String base = fileDir.getCanonicalPath();
      String path = target.getCanonicalPath();
      return path.equals(base) || path.startsWith(base + File.separator);
    } catch (IOException e) {
      return false;
    }
  }

  /**
   * Turns an uploader notification into a Flutter event carrying the task id, and progress events
   * also carry extra as the progress value. A cancel notification posts no event. Removing the id
   * from both maps does no harm, because an id sits in only one of them.
   */
  private void handleNotify(final View view, final long id, int type, long extra) {
    // A finished upload is no longer cancellable; dropping it releases its listener and view.
    if (type != UPLOAD_PROGRESS_UPDATE) {
      imageUploaderMap.remove(id);
      videoUploaderMap.remove(id);
    }
    switch (type) {
      case UPLOAD_CANCEL:
        break;
      case UPLOAD_COMPLETE: {
        JsonObject params = new JsonObject();
        params.addProperty("task_id", id);
        VesselBridgeManager.postEventToFlutter(view, "upload_complete", params);
        break;
      }
      case UPLOAD_FAIL: {
        JsonObject params = new JsonObject();
        params.addProperty("task_id", id);
        VesselBridgeManager.postEventToFlutter(view, "upload_fail", params);
        break;
      }
      case UPLOAD_PROGRESS_UPDATE: {
        JsonObject params = new JsonObject();
        params.addProperty("task_id", id);
        params.addProperty("progress", extra);
        VesselBridgeManager.postEventToFlutter(view, "upload_progress_update", params);
        break;
      }
      default:
        break;
    }
  }

  /**
   * Builds a TTImageUploader from the url, filePath and header members. url and filePath must be
   * present, since getAsString on an absent member throws. If the uploader cannot be constructed,
   * the method returns Integer.MIN_VALUE as a long, the same value doDownloadFile returns for a
   * rejected path, and nothing is tracked.
   */
  private long uploadImage(final View view, JsonObject param) {
    TTImageUploader imageUploader = null;

    try {
      imageUploader = new TTImageUploader();
    } catch (Exception e) {
      e.printStackTrace();

      return -2147483648L;
    }

    String uploadUrl = param.get("url").getAsString();
    String domain = Utils.getDomainFromUrl(uploadUrl);
    if (TextUtils.isEmpty(domain)) {
      domain = UPLOAD_DEFAULT_DOMAIN;
    }

    String filePath = param.get("filePath").getAsString();
    Map headers = null;
    // Only the userKey and authorization entries of the header object are used; both stay empty
    // when no header map is produced.
    headers = GsonUtils.fromJsonToMap(param.get("header"));
    String authorization = "", userKey = "";
    if (headers != null) {
      userKey = Utils.getSafeStringFromMap("userKey", headers);
      authorization = Utils.getSafeStringFromMap("authorization", headers);
    }

    imageUploader.setFilePath(1, new String[] {filePath});
    imageUploader.setUserKey(userKey);
    imageUploader.setAuthorization(authorization);
    imageUploader.setImageUploadDomain(domain);
    // The uploader is registered before start, so cancelUpload can reach it from the moment the id
    // exists, and a terminal notification through handleNotify removes it again.
    final long id = IdGen.get().nextId();
    imageUploaderMap.put(id, imageUploader);
    imageUploader.setListener(new TTImageUploaderListener() {
      @Override
      public void onNotify(int type, long extra, TTImageInfo info) {
        handleNotify(view, id, type, extra);
      }
    });
    imageUploader.start();

    return id;
  }

  /**
   * Follows the same flow as uploadImage, but with TTVideoUploader and setPathName; the extra
   * listener hooks return null or 0 and ignore logs.
   */
  private long uploadVideo(final View view, JsonObject param) {
    TTVideoUploader videoUploader = null;

    try {
      videoUploader = new TTVideoUploader();
    } catch (Exception e ) {
      e.printStackTrace();

      return -2147483648L;
    }

    String uploadUrl = param.get("url").getAsString();
    String domain = Utils.getDomainFromUrl(uploadUrl);
    if (TextUtils.isEmpty(domain)) {
      domain = UPLOAD_DEFAULT_DOMAIN;
    }

    String filePath = param.get("filePath").getAsString();
    Map headers = null;
    headers = GsonUtils.fromJsonToMap(param.get("header"));
    String authorization = "", userKey = "";
    if (headers != null) {
      userKey = Utils.getSafeStringFromMap("userKey", headers);
      authorization = Utils.getSafeStringFromMap("authorization", headers);
    }

    videoUploader.setPathName(filePath);
    videoUploader.setUserKey(userKey);
    videoUploader.setAuthorization(authorization);
    videoUploader.setVideoUploadDomain(domain);
    final long id = IdGen.get().nextId();
    videoUploaderMap.put(id, videoUploader);
    videoUploader.setListener(new TTVideoUploaderListenerInVessel() {
      @Override
      public void onNotify(int type, long extra, TTVideoInfo info) {
        handleNotify(view, id, type, extra);
      }

      @Override
      public String getStringFromExtern(int key) {
        return null;
      }

      @Override
      public void onLog(int what, int code, String info) {

      }

      @Override
      public int videoUploadCheckNetState(int errorCode, int tryCount) {
        return 0;
      }
    });
    videoUploader.start();

    return id;
  }

  /**
   * Downloads url into the files directory under the relative filePath, or under a generated .tmp
   * name when filePath is missing or empty. Optional header entries become HttpHeader objects, and
   * the list stays null when there is no header. Returns the downloader's task id, which the
   * posted events also carry, or Integer.MIN_VALUE when the target leaves the files directory.
   */
  public int doDownloadFile(final View view, JsonObject param) {
    String url = param.get("url").getAsString();

    String filePath = "";
    if (GsonUtils.isNotNull(param.get("filePath"))) {
      filePath = param.get("filePath").getAsString();
    }
    Pair<String, String> downloadPair = generateFileName(filePath);
    Map headers = null;
    if (GsonUtils.isNotNull(param.get("header"))) {
      headers = GsonUtils.fromJsonToMap(param.get("header"));
    }
    List<HttpHeader> httpHeaderList = null;
    if (headers != null) {
      httpHeaderList = new LinkedList<>();
      Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
      while (iterator.hasNext()) {
        Map.Entry<String, String> entry = iterator.next();
        HttpHeader header = new HttpHeader(entry.getKey(), entry.getValue());
        httpHeaderList.add(header);
      }
    }

    File file = new File(fileDir, downloadPair.second);
    // Both the directory and the final file are checked: filePath "../x" places the directory at
    // the parent of files, so it is rejected before any task is created.
    if (!isInsideFilesDir(file) || !isInsideFilesDir(new File(file, downloadPair.first))) {
      return Integer.MIN_VALUE;
    }
    DownloadTask messageDecoder = Downloader.with(context);
    messageDecoder.url(url);
    messageDecoder.name(downloadPair.first);
    messageDecoder.savePath(file.getAbsolutePath());
    messageDecoder.extraHeaders(httpHeaderList);
    // The callbacks are registered through mainThreadListener, and each posts a download event to
    // the same view.
    messageDecoder.mainThreadListener(new AbsDownloadListener(){
      @Override
      public void onSuccessed(DownloadInfo downloadInfo) {
        super.onSuccessed(downloadInfo);
        JsonObject params = new JsonObject();
        params.addProperty("task_id", downloadInfo.getId());
        // The status code is a fixed 200 here, not read from a response.
        params.addProperty("status_code", 200);
        params.addProperty("file_path", downloadInfo.getTargetFilePath());
        VesselBridgeManager.postEventToFlutter(view, "download_complete", params);
      }

      @Override
      public void onFailed(DownloadInfo downloadInfo, BaseException e) {
        super.onFailed(downloadInfo, e);
        JsonObject params = new JsonObject();
        params.addProperty("task_id", downloadInfo.getId());
        params.addProperty("err_msg", e.getErrorMessage());
        VesselBridgeManager.postEventToFlutter(view, "download_fail", params);
      }

      @Override
      public void onProgress(DownloadInfo downloadInfo) {
        if (downloadInfo == null) return;
        // No progress event is sent once current bytes equal total bytes, so a finished download
        // is reported only through onSuccessed.
        if (downloadInfo.getCurBytes() == downloadInfo.getTotalBytes()) {
          return;
        }
        JsonObject params = new JsonObject();
        // Percentage as a double: 250 of 1000 bytes gives 25.0.
        double progress = (downloadInfo.getCurBytes() / (double) downloadInfo.getTotalBytes()) * 100;
        params.addProperty("task_id", downloadInfo.getId());
        params.addProperty("progress", progress);
        params.addProperty("total_bytes_done", downloadInfo.getCurBytes());
        params.addProperty("total_bytes_expected", downloadInfo.getTotalBytes());
        VesselBridgeManager.postEventToFlutter(view, "download_progress_update", params);
      }
    });
    int downloadId = messageDecoder.download();

    return downloadId;
  }

  /**
   * Takes the id returned by doDownloadFile, not an upload id.
   */
  @Override
  public void cancelDownload(int downloadId) {
    Downloader.getInstance(context).cancel(downloadId);
  }

  /**
   * Routes by fileType: only "image" selects the image uploader, and a missing, null or any other
   * value falls through to the video uploader. Returns the tracking id from the chosen path.
   */
  public long doUploadFile(View view, JsonObject param) {
    String fileType = "video";
    if (GsonUtils.isNotNull(param.get("fileType"))) {
      fileType = param.get("fileType").getAsString();
    }
    long result;
    switch (fileType){
      case "image":
        result = uploadImage(view, param);
        break;
      case "video":
      default:
        result = uploadVideo(view ,param);
        break;
    }

    return result;
  }

  /**
   * Looks in the video map first, then in the image map; a match is stopped, closed and untracked.
   * An id that has already finished, or was never issued, is ignored.
   */
  @Override
  public void cancelUpload(long taskId) {
    TTVideoUploader videoUploader = videoUploaderMap.get(taskId);
    if (videoUploader != null) {
      videoUploader.stop();
      videoUploader.close();
      videoUploaderMap.remove(taskId);

      return;
    }

    TTImageUploader imageUploader = imageUploaderMap.get(taskId);
    if (imageUploader != null) {
      imageUploader.stop();
      imageUploader.close();
      imageUploaderMap.remove(taskId);

      return;
    }
  }

  /**
   * Supplies an empty onUploadVideoStage, so the anonymous listener in uploadVideo only implements
   * the other callbacks.
   */
  abstract class TTVideoUploaderListenerInVessel implements TTVideoUploaderListener {
    @Override
    public void onUploadVideoStage(int stage, long extras) {

    }
  }
}
