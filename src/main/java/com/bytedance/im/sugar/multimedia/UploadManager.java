/*
 * Uploads a message's attachments through the image and video uploader SDK, then asks the server
 * for readable URLs and reports each stage to registered IUploadListener objects on the main
 * thread. uploadAttachments checks the message, then for each attachment uploadAttachment makes
 * sure a usable token is held (fetching one if not), and doRealUploadAttachment picks an image
 * uploader or a video-kind uploader by the ext type key. Each started upload is registered in
 * taskQueue under its uploader's hashCode, which is how SDK listener callbacks find their
 * TaskRecord again. The handle methods turn those callbacks into Messages for LocalHandler, which
 * notifies listeners and logs a per-message metric event. Video-kind uploaders are also cached per
 * message uuid so they can be reused, stopped, restarted or closed.
 */
package com.bytedance.im.sugar.multimedia;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.db.IMMsgDao;
import com.bytedance.im.core.internal.task.ITaskCallback;
import com.bytedance.im.core.internal.task.ITaskRunnable;
import com.bytedance.im.core.internal.task.Task;
import com.bytedance.im.core.internal.utils.AttachmentUtils;
import com.bytedance.im.core.internal.utils.GsonUtil;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.internal.utils.ThreadUtils;
import com.bytedance.im.core.metric.ImSDKMonitorHelper;
import com.bytedance.im.core.metric.TeaEventMonitorBuilder;
import com.bytedance.im.core.model.Attachment;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.MediaTokenType;
import com.bytedance.im.core.proto.MediaType;
import com.bytedance.im.core.proto.ReadURLFrom;
import com.bytedance.im.sugar.multimedia.handler.GetMediaUrlHandler;
import com.bytedance.im.sugar.multimedia.handler.GetUploadTokenHandler;
import com.bytedance.im.sugar.multimedia.model.UploaderModel;
import com.ss.bduploader.BDImageInfo;
import com.ss.bduploader.BDImageUploader;
import com.ss.bduploader.BDImageUploaderListener;
import com.ss.bduploader.BDUploadUtil;
import com.ss.bduploader.BDVideoInfo;
import com.ss.bduploader.BDVideoUploader;
import com.ss.bduploader.BDVideoUploaderListener;
import com.ss.bduploader.UploadEventManager;

import java.net.URI;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务于Sugar的上传管理器，负责上传多个文件，上传完后获取url
 */
public class UploadManager {
    /**
     * Token for uploads and URL reads on the VSDK path. It is replaced by setUploadToken, by the
     * token fetch in uploadAttachment and by the refresh after a 10401 error, and counts as usable
     * only when it has at least one host, a token and an access key.
     */
    private UploadTokenInfo mUploadTokenInfo;
    /**
     * Token for attachments whose isUseImageX() is true. No setter exists, so it is filled only by
     * the IMAGEX_V5 fetch in uploadAttachment or by the IMAGEX refresh in the image uploader's
     * listener.
     */
    private UploadTokenInfo mUploadTokenInfoImageX;
    /**
     * Per-kind uploader settings, each starting from its default constructor and replaced only by
     * a non-null value through its setter. getUploader receives the video, audio and file ones as
     * FileUploadConfig, and for the video type casts back to VideoUploadConfig to read the poster.
     */
    private VideoUploadConfig mVideoUploadConfig = new VideoUploadConfig();
    private ImageUploadConfig mImageUploadConfig = new ImageUploadConfig();
    private AudioUploadConfig mAudioUploadConfig = new AudioUploadConfig();
    private FileUploadConfig mFileUploadConfig = new FileUploadConfig();
    /**
     * 200 × 1024 × 1024 = 209,715,200 bytes, computed in int and still in range before widening to
     * long; getUploader turns on the big-file setting only for attachments longer than this.
     */
    private final long FILE_LENGTH_200M = 200 * 1024 * 1024;
    /**
     * Uploaders kept per message uuid. Only addUploadTask adds entries, and a later attachment of
     * the same message replaces the earlier one, so at most one uploader per message is held here.
     */
    private Map<String,UploaderModel> mUploaderCacheMap;
    /**
     * Start time and message for the imsdk_upload_msg event, keyed by message uuid. The first
     * upload success or failure reported for that uuid logs the event and removes the entry, so
     * later attachments of the same message log nothing.
     */
    private Map<String,UploadMetriceModel> uploadMerticeMap;

    /**
     * Runs once, on the first inst() call, and reads IMClient's options and context at that
     * moment. When disk resume is enabled, the uploader SDK's config directory is set to
     * file_cache under the external cache directory before any uploader is built.
     */
    private UploadManager() {
        mUploaderCacheMap = new HashMap<>();
        uploadMerticeMap = new HashMap<>();
        if(IMClient.inst().getOptions().isOpenDiskResume){
            IMLog.e("UploadMxm","open disk resume "+IMClient.inst().getContext().getExternalCacheDir()+"/file_cache/");
            BDUploadUtil.setSDKConfigDir(IMClient.inst().getContext().getExternalCacheDir()+"/file_cache/");
        }
    }

    /**
     * Holder idiom: the JVM initialises sInstance when InstanceHolder is first used, which happens
     * inside inst(), so construction is lazy and happens once even with concurrent callers.
     */
    private static final class InstanceHolder {
        private static final UploadManager sInstance = new UploadManager();
    }

    public static UploadManager inst() {
        return InstanceHolder.sInstance;
    }

    /**
     * 获取上传Token
     *
     * @param listener 请求回调
     */
    public void getUploadToken(int inboxType, IRequestListener<UploadTokenInfo> listener) {
        // Always requests a VSDK_V5 token. The result only reaches the listener; callers that want
        // it reused must store it, as uploadAttachment does.
        new GetUploadTokenHandler(listener).getToken(inboxType, MediaTokenType.VSDK_V5);
    }

    /**
     * 获取上传Token
     *
     * @param type     获取的token类型 VSDK IMAGEX IMAGEX_V5
     * @param listener 回调
     */
    public void getUploadToken(int inboxType, MediaTokenType type, IRequestListener<UploadTokenInfo> listener) {
        // Same request with an explicit token type; a new GetUploadTokenHandler is made for every
        // call, so each request has its own handler.
        new GetUploadTokenHandler(listener).getToken(inboxType, type);
    }

    /**
     * 设置上传Token
     */
    public void setUploadToken(UploadTokenInfo uploadTokenInfo) {
        // Sets only the VSDK token. A null or incomplete token is not rejected here; it only makes
        // the next upload fetch a new one.
        this.mUploadTokenInfo = uploadTokenInfo;
    }

    /**
     * 设置FileUploader配置
     */
    public void setFileUploadConfig(FileUploadConfig fileUploadConfig) {
        // A null argument keeps the current config instead of clearing it, so the field is never
        // null; the three setters below follow the same rule.
        if (fileUploadConfig != null) {
            this.mFileUploadConfig = fileUploadConfig;
        }
    }

    /**
     * 设置ImageUploader配置
     */
    public void setImageUploadConfig(ImageUploadConfig imageUploadConfig) {
        if (imageUploadConfig != null) {
            this.mImageUploadConfig = imageUploadConfig;
        }
    }

    /**
     * 设置VideoUploader配置
     */
    public void setVideoUploadConfig(VideoUploadConfig videoUploadConfig) {
        if (videoUploadConfig != null) {
            this.mVideoUploadConfig = videoUploadConfig;
        }
    }

    /**
     * 设置AudioUploader配置
     */
    public void setAudioUploadConfig(AudioUploadConfig audioUploadConfig) {
        if (audioUploadConfig != null) {
            this.mAudioUploadConfig = audioUploadConfig;
        }
    }

    /**
     * 注册监听器
     *
     * @param listener 监听器
     */
    public void registerListener(IUploadListener listener) {
        // Null is ignored. The list is the CopyOnWriteArrayList shared with LocalHandler, so
        // registering during a notification loop is allowed and that loop keeps its old snapshot.
        // Adding the same listener twice makes it notified twice.
        if (listener == null) {
            return;
        }
        this.listeners.add(listener);
    }

    /**
     * 反注册监听器
     *
     * @param listener 监听器
     */
    public void unregisterListener(IUploadListener listener) {
        if (listener == null) {
            return;
        }
        this.listeners.remove(listener);
    }

    /**
     * 刷新Url
     *
     * @param listener  回调
     */
    public void refreshMediaUrl(int inboxType, final Message message, final IRequestListener<GetMediaUrlInfo> listener) {
        // Only the first attachment is refreshed; an empty attachment list makes get(0) throw
        // before any request is sent.
        final Attachment attachment = message.getAttachments().get(0);
        getMediaUrl(inboxType, attachment, new IRequestListener<GetMediaUrlInfo>() {
            @Override
            public void onSuccess(final GetMediaUrlInfo result) {
                // The attachment and database update run through Task.execute; onRun returns the
                // server result unchanged and the callback passes it on to the caller's listener.
                Task.execute(new ITaskRunnable<GetMediaUrlInfo>() {
                    @Override
                    public GetMediaUrlInfo onRun() {
                        String url = result.getRemoteUrl();
                        attachment.setRemoteUrl(url);
                        Map<String, String> ext = attachment.getExt();
                        // Image results add preview and thumbnail URLs to ext, video results add
                        // the cover URL; any other media type only changes the remote URL.
                        if (result.getMediaType() == MediaType.IMG) {
                            String previewUrl = result.getImgPreviewUrl();
                            String thumbUrl = result.getImgThumbUrl();
                            ext.put("s:file_ext_key_preview_url", previewUrl);
                            ext.put("s:file_ext_key_thumb_url", thumbUrl);
                        } else if (result.getMediaType() == MediaType.VIDEO) {
                            String coverUrl = result.getVideoCoverUrl();
                            ext.put("s:file_ext_key_video_cover_url", coverUrl);
                        }
                        // Encrypted attachments also receive the ciphertext URLs, kept next to the
                        // plain ones so both sets stay on the attachment.
                        if (attachment.isEncrypt()) {
                            // 密文Uri
                            attachment.setEncryptUrl(result.getEncryptedImgObjectUrl());
                            ext.put("s:file_ext_key_preview_encrypt_url", result.getEncryptedPreviewUrl());
                            ext.put("s:file_ext_key_thumb_encrypt_url", result.getEncryptedImgThumbUrl());
                        }
                        // The edited attachment is merged back into the message content before the
                        // stored message is updated, so the refreshed URLs persist.
                        IMMsgDao.updateMessage(AttachmentUtils.mergeAttachmentIntoContent(message));
                        return result;
                    }
                }, new ITaskCallback<GetMediaUrlInfo>() {
                    @Override
                    public void onCallback(GetMediaUrlInfo result) {
                        listener.onSuccess(result);
                    }
                });
            }

            @Override
            public void onFailure(IMError error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * 获取url
     *
     * @param listener 回调
     */
    public void getMediaUrl(int inboxType, Attachment attachment, IRequestListener<GetMediaUrlInfo> listener) {
        ReadURLFrom readURLFrom;
        // The read source follows the service the attachment was uploaded to; the overload below
        // lets the caller pick it directly.
        if (attachment.isUseImageX()) {
            readURLFrom = ReadURLFrom.URL_IMAGEX;
        } else {
            readURLFrom = ReadURLFrom.URL_VSDK;
        }
        new GetMediaUrlHandler(listener).get(inboxType, attachment, readURLFrom);
    }

    /**
     * 获取url
     *
     * @param listener 回调
     */
    public void getMediaUrl(int inboxType, Attachment attachment, ReadURLFrom readURLFrom, IRequestListener<GetMediaUrlInfo> listener) {
        new GetMediaUrlHandler(listener).get(inboxType, attachment, readURLFrom);
    }

    /**
     * Message codes for LocalHandler: progress, upload success and URL success carry a TaskRecord,
     * the two failures carry a FailResult.
     */
    private static final int MSG_UPLOAD_PROGRESS = 1;
    private static final int MSG_UPLOAD_SUCCESS = 2;
    private static final int MSG_UPLOAD_FAIL = 3;
    private static final int MSG_GET_URL_SUCCESS = 4;
    private static final int MSG_GET_URL_FAIL = 5;
    /**
     * Must stay declared before handler: field initialisers run in text order, so this list exists
     * when LocalHandler captures it. Swapping the two would hand the handler null, and every
     * notify method would return early.
     */
    private List<IUploadListener> listeners = new CopyOnWriteArrayList<IUploadListener>();
    /**
     * Delivers upload events on the main looper, so listeners run on the UI thread whichever
     * worker or SDK thread produced the event. A message with a null obj is dropped without
     * notifying anyone.
     */
    private static class LocalHandler extends Handler {
        private List<IUploadListener> updateObservers;

        public LocalHandler(Looper mainLooper, List<IUploadListener> updateObservers) {
            super(mainLooper);
            this.updateObservers = updateObservers;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            switch(msg.what) {
                case MSG_UPLOAD_PROGRESS:
                    TaskRecord progressRecord = (TaskRecord) msg.obj;
                    if (progressRecord != null) {
                        notifyUploadProgress(progressRecord);
                    }
                    break;
                case MSG_UPLOAD_SUCCESS:
                    TaskRecord successRecord = (TaskRecord) msg.obj;
                    if (successRecord != null) {
                        notifyUploadSuccess(successRecord);
                    }
                    break;
                case MSG_UPLOAD_FAIL:
                    FailResult failResult = (FailResult) msg.obj;
                    if (failResult != null) {
                        notifyUploadFail(failResult);
                    }
                    break;
                case MSG_GET_URL_SUCCESS:
                    TaskRecord urlSuccessRecord = (TaskRecord) msg.obj;
                    if (urlSuccessRecord != null) {
                        notifyGetUrlSuccess(urlSuccessRecord);
                    }
                    break;
                case MSG_GET_URL_FAIL:
                    FailResult urlFailResult = (FailResult) msg.obj;
                    if (urlFailResult != null) {
                        notifyGetUrlFail(urlFailResult);
                    }
                    break;
                default:
                    break;
            }
        }

        private void notifyGetUrlFail(FailResult failResult) {
            if (updateObservers == null) {
                return;
            }
            for (IUploadListener listener : updateObservers) {
                if (listener != null) {
                    // The done flag here comes from FailResult itself, not from position and size
                    // as in the success notifications.
                    listener.onGetUrlFail(failResult, failResult.isAllDone());
                }
            }
        }

        private void notifyGetUrlSuccess(TaskRecord successRecord) {
            if (updateObservers == null) {
                return;
            }
            for (IUploadListener listener : updateObservers) {
                if (listener != null) {
                    // The flag is true for the highest position: with size 3, positions 0 and 1
                    // give false and position 2 gives 2 + 1 >= 3, true. It follows position, not
                    // completion order, so an earlier attachment finishing last still reports
                    // false.
                    listener.onGetUrlSuccess(successRecord, successRecord.getPosition() + 1 >= successRecord.getSize());
                }
            }
        }

        private void notifyUploadFail(FailResult failResult) {
            if (updateObservers == null) {
                return;
            }
            for (IUploadListener listener : updateObservers) {
                if (listener != null) {
                    listener.onUploadFail(failResult, failResult.isAllDone());
                }
            }
            // Reached through inst() because this nested class is static. Result 1 and error_code
            // -1 mark failure, and the cost is measured from when uploadAttachments stored the
            // model.
            UploadMetriceModel uploadMetriceModel = UploadManager.inst().uploadMerticeMap.get(failResult.getUuid());
            if (uploadMetriceModel != null) {
                TeaEventMonitorBuilder.newBuilder()
                        .event("imsdk_upload_msg")
                        .appendParam("conversation_id", uploadMetriceModel.message.getConversationId())
                        .appendParam("result", 1)
                        .appendParam("msg_type", uploadMetriceModel.message.getMsgType())
                        .appendParam("upload_cost_time", System.currentTimeMillis() - uploadMetriceModel.startTime)
                        .appendParam("error_msg", failResult.getReason())
                        .appendParam("error_code", -1)
                        .monitor();
            }
            // Removed even when no model was found, so a later success or failure for the same
            // uuid logs nothing.
            UploadManager.inst().uploadMerticeMap.remove(failResult.getUuid());
        }

        /**
         * Each progress post carries the same TaskRecord instance, so by the time the main thread
         * runs, its progress may already hold a newer value set by handleUploadProgress.
         */
        private void notifyUploadProgress(TaskRecord successRecord) {
            if (updateObservers == null) {
                return;
            }
            for (IUploadListener listener : updateObservers) {
                if (listener != null) {
                    listener.onUploadProgress(successRecord);
                }
            }
        }

        private void notifyUploadSuccess(TaskRecord successRecord) {
            if (updateObservers == null) {
                return;
            }
            for (IUploadListener listener : updateObservers) {
                if (listener != null) {
                    listener.onUploadSuccess(successRecord, successRecord.getPosition() + 1 >= successRecord.getSize());
                }
            }
            // Result 0 marks success, and no error fields are sent.
            UploadMetriceModel uploadMetriceModel = UploadManager.inst().uploadMerticeMap.get(successRecord.getUuid());
            if (uploadMetriceModel != null) {
                TeaEventMonitorBuilder.newBuilder()
                        .event("imsdk_upload_msg")
                        .appendParam("conversation_id", uploadMetriceModel.message.getConversationId())
                        .appendParam("result", 0)
                        .appendParam("msg_type", uploadMetriceModel.message.getMsgType())
                        .appendParam("upload_cost_time", System.currentTimeMillis() - uploadMetriceModel.startTime)
                        .monitor();
            }
            UploadManager.inst().uploadMerticeMap.remove(successRecord.getUuid());
        }
    }

    /**
     * All handle methods post through this handler, bound to the main looper and to the shared
     * listener list.
     */
    private LocalHandler handler = new LocalHandler(Looper.getMainLooper(), listeners);

    /**
     * SDK内部多图/视频/音频/文件上传的接口
     *
     *
     * @param message       消息
     */
    public void uploadAttachments(int inboxType, Message message) {
        // A null message is still reported to listeners, as an upload failure with uuid "-1",
        // position -1 and size -1.
        if (message == null) {
            IMLog.e("uploadAttachments msg is null");
            handleUploadFail("-1", MediaType.OTHER, -1, "uploadAttachments msg is null", -1);
            return;
        }
        // The metric model's start time is taken here, and upload_cost_time is measured from it.
        uploadMerticeMap.put(message.getUuid(),new UploadMetriceModel(message));
        String msgUuid = message.getUuid();
        // An empty uuid stops here because tasks, cache and metrics are all keyed by it.
        if (TextUtils.isEmpty(msgUuid)) {
            IMLog.e("uploadAttachments msg uuid is null or empty");
            handleUploadFail("-1", MediaType.OTHER, -1, "uploadAttachments msg uuid is null or empty", -1);
            return;
        }
        List<Attachment> attachmentList = message.getAttachments();
        if (attachmentList == null || attachmentList.isEmpty()) {
            IMLog.e("uploadAttachments attachmentList is null or empty");
            handleUploadFail(message.getUuid(), MediaType.OTHER, -1, "uploadAttachments attachmentList is null or empty", -1);
            return;
        }
        // Each attachment starts with its index as position and the list size as count; the calls
        // hand work off to token callbacks or Task.execute and return, so results can arrive in
        // any order.
        int attachCount = attachmentList.size();
        for (int i = 0; i < attachCount; i++) {
            Attachment attachment = attachmentList.get(i);
            uploadAttachment(inboxType, msgUuid, i, attachment, attachCount);
        }
    }

    /**
     * Checks the attachment, then makes sure a complete token for its service is held before
     * uploading. When the held one lacks hosts, token or access key, a new one is fetched and
     * stored, and the upload continues in the success callback. Each failed check posts an upload
     * failure for this position.
     */
    private void uploadAttachment(final int inboxType, final String uuid, final int position,
                                  final Attachment attachment, final int attachCount) {
        if (TextUtils.isEmpty(uuid)) {
            IMLog.e("uploadAttachment uuid is null or empty");
            handleUploadFail("-1", MediaType.OTHER, position, "uploadAttachment uuid is null or empty", attachCount);
            return;
        }
        if (attachment == null) {
            IMLog.e("uploadAttachment attachment is null");
            handleUploadFail(uuid, MediaType.OTHER, position, "uploadAttachment attachment is null", attachCount);
            return;
        }

        Map<String, String> ext = attachment.getExt();
        if (ext == null || ext.isEmpty()) {
            IMLog.e("uploadAttachment attachment ext is null or empty");
            handleUploadFail(uuid, MediaType.OTHER, position, "uploadAttachment attachment ext is null or empty", attachCount);
            return;
        }
        String localPath = attachment.getLocalPath();
        Uri uploadUri = attachment.getUploadUri();
        if (TextUtils.isEmpty(localPath) && uploadUri == null) {
            IMLog.e("uploadAttachment path is null or empty");
            handleUploadFail(uuid, MediaType.OTHER, position, "uploadAttachment path is null or empty", attachCount);
            return;
        }
        // The ext type key later selects the uploader; checking it here makes a missing type fail
        // before any token request.
        String fileType = ext.get("s:file_ext_key_type");
        if (TextUtils.isEmpty(fileType)) {
            IMLog.e("uploadAttachment fileType is null or empty ");
            handleUploadFail(uuid, MediaType.OTHER, position, "uploadAttachment fileType is null or empty", attachCount);
            return;
        }
        // ImageX attachments use their own token field and request IMAGEX_V5; all others use the
        // VSDK field through the VSDK_V5 overload.
        if (attachment.isUseImageX()) {
            if (mUploadTokenInfoImageX != null
                    && mUploadTokenInfoImageX.getHosts() != null && !mUploadTokenInfoImageX.getHosts().isEmpty()
                    && !TextUtils.isEmpty(mUploadTokenInfoImageX.getToken()) && !TextUtils.isEmpty(mUploadTokenInfoImageX.getAccessKey())) {
                doRealUploadAttachment(inboxType, uuid, position, attachment, attachCount, mUploadTokenInfoImageX);
            } else {
                IMLog.e("isUseImageX uploadAttachment uploadTokenInfo need request");
                // 说明上传信息无效,再次请求
                getUploadToken(inboxType, MediaTokenType.IMAGEX_V5, new IRequestListener<UploadTokenInfo>() {
                    @Override
                    public void onFailure(IMError error) {
                        String reason = String.format("isUseImageX uploadFiles getUploadToken error=%s", GsonUtil.GSON.toJson(error));
                        IMLog.e(reason);
                        handleGetUrlFail(uuid, MediaType.OTHER, position, reason, attachCount);
                    }
                    @Override
                    public void onSuccess(UploadTokenInfo result) {
                        // The fetched token is kept for later attachments before this upload runs;
                        // each attachment that found the field unusable makes its own request.
                        mUploadTokenInfoImageX = result;
                        String tokenResult = "isUseImageX uploadAttachment getUploadToken success";
                        IMLog.d(tokenResult);
                        doRealUploadAttachment(inboxType, uuid, position, attachment, attachCount, mUploadTokenInfoImageX);
                    }
                });
            }
        } else {
            if (mUploadTokenInfo != null
                    && mUploadTokenInfo.getHosts() != null && !mUploadTokenInfo.getHosts().isEmpty()
                    && !TextUtils.isEmpty(mUploadTokenInfo.getToken()) && !TextUtils.isEmpty(mUploadTokenInfo.getAccessKey())) {
                doRealUploadAttachment(inboxType, uuid, position, attachment, attachCount, mUploadTokenInfo);
            } else {
                IMLog.e("uploadAttachment uploadTokenInfo need request");
                // 说明上传信息无效,再次请求
                getUploadToken(inboxType, new IRequestListener<UploadTokenInfo>() {
                    @Override
                    public void onFailure(IMError error) {
                        String reason = String.format("uploadFiles getUploadToken error=%s", GsonUtil.GSON.toJson(error));
                        IMLog.e(reason);
                        handleGetUrlFail(uuid, MediaType.OTHER, position, reason, attachCount);
                    }
                    @Override
                    public void onSuccess(UploadTokenInfo result) {
                        mUploadTokenInfo = result;
                        String tokenResult = "uploadAttachment getUploadToken success";
                        IMLog.d(tokenResult);
                        doRealUploadAttachment(inboxType, uuid, position, attachment, attachCount, mUploadTokenInfo);
                    }
                });
            }
        }
    }

    /**
     * Repeats the checks from uploadAttachment because it is also reached from the asynchronous
     * token callback, then either reuses a cached uploader or builds one by file type. A missing
     * uuid or attachment is reported with uuid "-1".
     */
    private void doRealUploadAttachment(int inboxType, final String uuid, final int position,
                                        final Attachment attachment, final int attachCount, final UploadTokenInfo uploadTokenInfo) {
        if (TextUtils.isEmpty(uuid)) {
            IMLog.e("doRealUploadAttachment uuid is null or empty");
            handleUploadFail("-1", MediaType.OTHER, position, "doRealUploadAttachment uuid is null or empty position=" + position, attachCount);
            return;
        }
        if (attachment == null) {
            IMLog.e("doRealUploadAttachment attachment is null position=" + position);
            handleUploadFail("-1", MediaType.OTHER, position, "doRealUploadAttachment attachment is null position=" + position, attachCount);
            return;
        }
        Map<String, String> ext = attachment.getExt();
        if (ext == null || ext.isEmpty()) {
            IMLog.e("doRealUploadAttachment attachment ext is null or empty position=" + position);
            handleUploadFail(uuid, MediaType.OTHER, position, "doRealUploadAttachment attachment ext is null or empty position=" + position, attachCount);
            return;
        }
        final String localPath = attachment.getLocalPath();
        final Uri uploadUri = attachment.getUploadUri();
        if (TextUtils.isEmpty(localPath) && uploadUri == null) {
            IMLog.e("doRealUploadAttachment localPath is null or empty position=" + position);
            handleUploadFail(uuid, MediaType.OTHER, position, "doRealUploadAttachment localPath is null or empty position=" + position, attachCount);
            return;
        }
        final String fileType = ext.get("s:file_ext_key_type");
        if (TextUtils.isEmpty(fileType)) {
            IMLog.e("doRealUploadAttachment fileType is null or empty position=" + position);
            handleUploadFail(uuid, MediaType.OTHER, position, "doRealUploadAttachment fileType is null or empty position=" + position, attachCount);
            return;
        }
        // At least one host is required because the upload tasks read getHosts().get(0) for the
        // upload domain.
        if (uploadTokenInfo != null
                && uploadTokenInfo.getHosts() != null
                && !uploadTokenInfo.getHosts().isEmpty()
                && !TextUtils.isEmpty(uploadTokenInfo.getToken())
                && !TextUtils.isEmpty(uploadTokenInfo.getAccessKey())) {
            //...执行上传文件
            IMLog.e("uploaderMxm","start uploader "+mUploaderCacheMap.size());
            // For a single-attachment message, a cached uploader takes priority over creating a new one.
            if(attachCount == 1 && doUploadWithCache(uuid,position, attachCount,uploadTokenInfo,localPath,fileType)){
                return;
            }
            // Image, video and audio types match ignoring case, the file type only exactly; a type
            // that matches none of the four starts nothing and posts no result.
            if ("file_ext_value_type_image".equalsIgnoreCase(fileType)) {
                doUploadImage(inboxType, uuid,position, attachment, attachCount, uploadTokenInfo, localPath);
            } else if ("file_ext_value_type_video".equalsIgnoreCase(fileType)) {
                addUploadTask(uuid,position, attachment, attachCount, uploadTokenInfo, getVideoUploader(inboxType, position, attachment,  attachCount), MediaType.VIDEO);
            } else if ("file_ext_value_type_audio".equalsIgnoreCase(fileType)) {
                addUploadTask(uuid,position, attachment, attachCount, uploadTokenInfo, getAudioUploader(inboxType, position, attachment, attachCount), MediaType.AUDIO);
            } else if ("file_ext_value_type_file".equals(fileType)) {
                doUploadFile(uuid,inboxType, position, attachment, attachCount, uploadTokenInfo);
            }
        } else {
            IMLog.e("doRealUploadAttachment uploadTokenInfo invalid position=" + position);
            // The failure carries the media type derived from the ext type, so listeners can tell
            // which kind failed.
            MediaType mediaType = getMediaType(fileType);
            handleUploadFail(uuid, mediaType, position, "doRealUploadAttachment uploadTokenInfo invalid position=" + position, attachCount);
        }
    }

    /**
     * Reuses the uploader cached under this uuid by calling start() again; no domain or
     * credentials are reapplied, and the current token is only checked for being non-empty.
     * Returns true when a restart was queued, false when nothing usable is cached or an image type
     * finds no image uploader, in which case the caller builds a new uploader. The new TaskRecord
     * uses the same hashCode key, replacing any earlier record for that uploader.
     */
    private boolean doUploadWithCache(final String uuid, final int position, final int attachCount,
                                      final UploadTokenInfo uploadTokenInfo, final String localPath, final String fileType){
        if(mUploaderCacheMap.containsKey(uuid)){
            IMLog.e("uploaderMxm"," get uploader from cache " +" image "+ mUploaderCacheMap.containsKey(uuid));
            if(mUploaderCacheMap.get(uuid) ==null){
                return false;
            }else if("file_ext_value_type_image".equalsIgnoreCase(fileType)){
                final BDImageUploader imageUploader = mUploaderCacheMap.get(uuid).getImageUploader();
                if(imageUploader !=null){
                    IMLog.e("uploaderMxm","getUploader from map image");
                    TaskRecord taskRecord = new TaskRecord(imageUploader.hashCode(),MediaType.IMG, uuid, position, attachCount);
                    addTask(new Runnable() {
                        @Override
                        public void run() {
                            IMLog.d("doRealUploadAttachment upload image localPath=" + localPath + " position=" + position);
                            // The check reads the token captured when doRealUploadAttachment ran,
                            // not the current field.
                            if (TextUtils.isEmpty(uploadTokenInfo.getToken()) || TextUtils.isEmpty(uploadTokenInfo.getAccessKey())) {
                                IMLog.d("doRealUploadAttachment upload image uploadTokenInfo invalid position=" + position);
                                handleUploadFail(imageUploader.hashCode(), "doRealUploadAttachment upload image uploadTokenInfo invalid position=" + position);
                                return;
                            }

                            imageUploader.start();
                        }
                    }, taskRecord);
                    return true;
                }
            }else{
                // Any type other than image uses the video-kind uploader, and its record takes the
                // media type stored in the cached model.
                final BDVideoUploader otherUploader = mUploaderCacheMap.get(uuid).getVideoUploader();
                TaskRecord taskRecord = new TaskRecord(otherUploader.hashCode(),mUploaderCacheMap.get(uuid).getType(), uuid, position, attachCount);
                if(otherUploader !=null){
                    IMLog.e("uploaderMxm","getUploader from map video");
                    addTask(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(uploadTokenInfo.getToken()) || TextUtils.isEmpty(uploadTokenInfo.getAccessKey())) {
                                IMLog.d("doRealUploadAttachment upload video uploadTokenInfo invalid position=" + position);
                                handleUploadFail(otherUploader.hashCode(), "doRealUploadAttachment upload video uploadTokenInfo invalid position=" + position);
                                return;
                            }
                            IMLog.e("uploaderMxm"," do uploader with cache start "+" uploader hashcode "+otherUploader.hashCode());
                            otherUploader.start();
                        }
                    }, taskRecord);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shared path for video, audio and file uploads. A null uploader means construction failed and
     * is reported at once; otherwise the uploader is cached under the message uuid and its
     * configure-and-start runnable is queued with a TaskRecord keyed by its hashCode.
     */
    private void addUploadTask(String uuid, final int position, final Attachment attachment, final int attachCount,
                               final UploadTokenInfo uploadTokenInfo, final BDVideoUploader uploader,MediaType mediaType) {
        if (uploader == null) {
            // 说明Uploader构造失败.
            IMLog.e("doRealUploadAttachment upload File failed to instance TTImageUploader position=" + position);
            handleUploadFail(uuid, mediaType, position, "doRealUploadAttachment upload file failed to instance TTFilEUploader position=" + position, attachCount);
        } else {
            TaskRecord taskRecord = new TaskRecord(uploader.hashCode(),mediaType, uuid, position, attachCount);

            Runnable uplodVideoTask = new Runnable() {
                @Override
                public void run() {
                    IMLog.d("doRealUploadAttachment upload file localPath=" + attachment.getUploadUri() + " position=" + position);
                    if (TextUtils.isEmpty(uploadTokenInfo.getToken()) || TextUtils.isEmpty(uploadTokenInfo.getAccessKey())) {
                        IMLog.d("doRealUploadAttachment upload audio uploadTokenInfo invalid position=" + position);
                        handleUploadFail(uploader.hashCode(),"doRealUploadAttachment upload audio uploadTokenInfo invalid position=" + position);
                        return;
                    }
                    // 设置文件端直传域名
                    String domain = "";
                    // Takes the host part of the first token host. A scheme-less entry parses with
                    // no host and a malformed one throws and is logged; either way domain stays
                    // empty and the raw entry is used instead.
                    try {
                        URI uri = new URI(uploadTokenInfo.getHosts().get(0));
                        domain = uri.getHost();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    IMLog.d("doRealUploadAttachment domain " +  domain);
                    uploader.setUploadDomain(TextUtils.isEmpty(domain) ? uploadTokenInfo.getHosts().get(0) : domain);
                    // A data reader is used when the attachment came with a Uri or the app targets
                    // API 30 or higher; a local path is also passed whenever one exists.
                    if(attachment.getUploadUri() != null || IMClient.inst().getContext().getApplicationInfo().targetSdkVersion >= 30){
                        IMLog.e("ttuploader", "setMediaDataReader file");
                        uploader.setMediaDataReader(new TTMediaDataReaderImplFD("UPLOAD_VIDEO", attachment.getLocalPath(), attachment.getUploadUri()));
                    }
                    if(!TextUtils.isEmpty(attachment.getLocalPath())){
                        uploader.setPathName(attachment.getLocalPath());
                    }
                    IMLog.e("ttmn","set assess key: "+uploadTokenInfo.getAccessKey() + " space name :"+uploadTokenInfo.getSpaceName());
                    // Credentials come from the token captured when the task was built, so a later
                    // refresh of the field does not reach an upload already queued.
                    uploader.setTopAccessKey(uploadTokenInfo.getAccessKey());
                    uploader.setTopSecretKey(uploadTokenInfo.getSecretAccessKey());
                    uploader.setTopSessionToken(uploadTokenInfo.getToken());
                    uploader.setSpaceName(uploadTokenInfo.getSpaceName());
                    uploader.start();
                    IMLog.e("uploaderMxm","file uploader start "+"uploader hashcode "+uploader.hashCode());
                }
            };
            // Cached before queuing, so stopUploader and restartUploader can reach it as soon as
            // this method returns; it replaces an uploader cached for another attachment of the
            // same message.
            mUploaderCacheMap.put(uuid,new UploaderModel(uploader,mediaType));
            addTask(uplodVideoTask, taskRecord);
        }
    }

    /**
     * Maps the ext type to a MediaType for failure reports; file and unknown types both map to
     * OTHER.
     */
    private MediaType getMediaType(final String fileType){
        MediaType mediaType;
        if ("file_ext_value_type_image".equalsIgnoreCase(fileType)) {
            mediaType = MediaType.IMG;
        }else if ("file_ext_value_type_video".equalsIgnoreCase(fileType)) {
            mediaType = MediaType.VIDEO;
        } else if ("file_ext_value_type_audio".equalsIgnoreCase(fileType)) {
            mediaType =MediaType.AUDIO;
        } else{
            mediaType = MediaType.OTHER;
        }
        return mediaType;
    }
    /**
     * Files use the same path as video and audio, built with mFileUploadConfig and reported as
     * MediaType.FILE.
     */
    private void doUploadFile(String uuid,int inboxType, final int position, final Attachment attachment, final int attachCount,
                              final UploadTokenInfo uploadTokenInfo) {
        IMLog.e("UploadManagerFile"," file length"+attachment.getLength());
        addUploadTask(uuid,position, attachment, attachCount, uploadTokenInfo, getFileUploader(inboxType, position, attachment,  attachCount),MediaType.FILE);
    }

    /**
     * Builds an image uploader and queues the task that configures and starts it. It is not put
     * into mUploaderCacheMap here, so stopUploader and restartUploader cannot reach uploaders made
     * on this path.
     */
    private void doUploadImage(final int inboxType, final String uuid, final int position, final Attachment attachment, final int attachCount,
                               final UploadTokenInfo uploadTokenInfo, final String localPath) {
        final BDImageUploader imageUploader = getImageUploader(inboxType, position, attachment, attachCount);
        if (imageUploader == null) {
            // 说明ImageUploader构造失败.
            IMLog.e("doRealUploadAttachment upload image failed to instance TTImageUploader position=" + position);
            handleUploadFail(uuid, MediaType.IMG, position, "doRealUploadAttachment upload image failed to instance TTImageUploader position=" + position, attachCount);
        } else {
            TaskRecord taskRecord = new TaskRecord(imageUploader.hashCode(),MediaType.IMG, uuid, position, attachCount);
            Runnable uploadImageTask = new Runnable() {
                @Override
                public void run() {
                    IMLog.d("doRealUploadAttachment upload image localPath=" + localPath + " position=" + position);
                    if (TextUtils.isEmpty(uploadTokenInfo.getToken()) || TextUtils.isEmpty(uploadTokenInfo.getAccessKey())) {
                        IMLog.d("doRealUploadAttachment upload image uploadTokenInfo invalid position=" + position);
                        handleUploadFail(imageUploader.hashCode(),"doRealUploadAttachment upload image uploadTokenInfo invalid position=" + position);
                        return;
                    }
                    // 设置文件端直传域名
                    String domain = "";
                    try {
                        URI uri = new URI(uploadTokenInfo.getHosts().get(0));
                        domain = uri.getHost();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    IMLog.d("doRealUploadAttachment domain " + domain);
                    imageUploader.setUploadDomain(TextUtils.isEmpty(domain) ? uploadTokenInfo.getHosts().get(0) : domain);
                    // A data reader is used when a Uri is set or the app targets API 30 or higher;
                    // otherwise the local path is passed as a one-element array.
                    if(attachment.getUploadUri() != null || IMClient.inst().getContext().getApplicationInfo().targetSdkVersion >= 30){
                        IMLog.e("ttuploader", "setMediaDataReader");
                        imageUploader.setMediaDataReader(new TTMediaDataReaderImplFD("UPLOAD_IMAGE", attachment.getLocalPath(), attachment.getUploadUri()), 1);
                    }else{
                        IMLog.e("ttuploader", "set file path");
                        imageUploader.setFilePath(1, new String[]{localPath});
                    }
                    IMLog.e("ttmn","path = " + localPath);
                    IMLog.e("ttmn","set assess key: "+uploadTokenInfo.getAccessKey() + " space name :"+uploadTokenInfo.getSpaceName());
                    imageUploader.setTopAccessKey(uploadTokenInfo.getAccessKey());
                    imageUploader.setTopSecretKey(uploadTokenInfo.getSecretAccessKey());
                    imageUploader.setTopSessionToken(uploadTokenInfo.getToken());
                    // ImageX uploads use the token's service id as space name; VSDK uploads use
                    // its space name.
                    if(attachment.isUseImageX()){
                        imageUploader.setSpaceName(uploadTokenInfo.getServiceId());
                    }else{
                        imageUploader.setSpaceName(uploadTokenInfo.getSpaceName());
                    }
                    imageUploader.start();
                }
            };
            addTask(uploadImageTask, taskRecord);
        }
    }


    /**
     * Builds an image uploader whose listener maps SDK status codes to this class's handlers, all
     * keyed by this uploader's hashCode. Any Throwable while building is logged and becomes null,
     * which doUploadImage reports as a failure.
     */
    private BDImageUploader getImageUploader(final int inboxType, final int position, final Attachment attachment, final int attachCount) {
        try {
            final BDImageUploader imageUploader = new BDImageUploader();
            imageUploader.setListener(new BDImageUploaderListener() {
                @Override
                public void onNotify(int status, long parameter, BDImageInfo imageInfo) {
                    // On status 6 the upload is first reported done, then the key is stored on the
                    // attachment, then the read URL is requested; the same TaskRecord stays in
                    // taskQueue and later carries the URL result.
                    if (6 == status) {
                        // 1.上传成功
                        IMLog.d(String.format("getImageUploader complete tosKey=%s ", imageInfo != null ? imageInfo.mImageTosKey : "null"));
                        JSONObject uriObject = null;
                        // The encryption metadata is parsed as JSON; when it is missing or
                        // unparsable, the three encryption fields fall back to empty strings.
                        try {
                            uriObject = new JSONObject(imageInfo.mEncryptionMeta);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        String encryTosKey = uriObject!=null ? uriObject.optString("Uri"):"";
                        String secretKey =  uriObject!=null ? uriObject.optString("SecretKey"):"";
                        String algorithm =  uriObject!=null ? uriObject.optString("Algorithm"):"";
                        IMLog.d("uploadImage", String.format(" getImageUploader encryTosKey=%s" +
                                ", algorithm = %s", encryTosKey, algorithm));
                        // 发送本地消息.
                        handleImageUploadSuccess(imageUploader.hashCode(),imageInfo != null ? imageInfo.mImageTosKey : "", attachment.isEncrypt(),
                                encryTosKey, secretKey, algorithm);
                        // Plain uploads store only the tos key; encrypted ones also store the
                        // encrypted URI, key and algorithm read from the metadata.
                        if(!attachment.isEncrypt()) {
                            attachment.setUri(imageInfo != null ? imageInfo.mImageTosKey : "");
                        }else{
                            attachment.setEncryptUri(imageInfo.mImageTosKey,encryTosKey,secretKey,algorithm);
                        }
                        // 上传成功,请求URL
                        getMediaUrl(inboxType, attachment, new IRequestListener<GetMediaUrlInfo>() {
                            @Override
                            public void onFailure(IMError error) {
                                String reason = String.format("checkMsg=%s, statusMsg=%s", error.getCheckMsg(), error.getStatusMsg());
                                handleGetUrlFail(imageUploader.hashCode(), reason);
                            }

                            @Override
                            public void onSuccess(GetMediaUrlInfo result) {
                                handleGetUrlSuccess(imageUploader.hashCode(),  result);
                            }
                        });
                    } else if (7 == status) {
                        // 2.上传失败
                        String errorMsg = imageInfo.mErrorMsg;
                        String reason = String.format("getImageUploader fail parameter=%s, index=%s, errorCode=%s, errorLog=%s",
                                String.valueOf(parameter), String.valueOf(position), imageInfo != null ? String.valueOf(imageInfo.mErrorCode) : "null",
                                imageInfo != null ? String.valueOf(imageInfo.mErrorMsg) : "null");
                        IMLog.d(reason);
                        handleUploadFail(imageUploader.hashCode(), imageInfo != null ? String.valueOf(imageInfo.mErrorCode) : "null");
                        // On code 10401 a new token of the matching service is fetched and stored
                        // in its field for later uploads; this upload is not retried, its failure
                        // has already been posted.
                        if (imageInfo != null && imageInfo.mErrorCode == 10401L) {
                            // 凭证失效的异常
                            MediaTokenType mediaTokenType;
                            if(attachment.isUseImageX()){
                                mediaTokenType = MediaTokenType.IMAGEX;
                            }else{
                                mediaTokenType = MediaTokenType.VSDK;
                            }
                            getUploadToken(inboxType,mediaTokenType, new IRequestListener<UploadTokenInfo>() {
                                @Override
                                public void onFailure(IMError error) {
                                    String reason = String.format("getImageUploader onNotify getToken error=%s", GsonUtil.GSON.toJson(error));
                                    IMLog.e(reason);
                                }

                                @Override
                                public void onSuccess(UploadTokenInfo result) {
                                    if(attachment.isUseImageX()){
                                        mUploadTokenInfoImageX = result;
                                    }else{
                                        mUploadTokenInfo = result;
                                    }
                                    String reason = "getImageUploader onNotify getToken success";
                                    IMLog.d(reason);
                                }
                            });
                        }
                    } else if (1 == status) {
                        // 3.正在上传
                        IMLog.d(String.format("getImageUploader progress=%s, index=%s", imageInfo != null ? String.valueOf(imageInfo.mProgress) :"null", String.valueOf(position)));
                        // Progress is cast to int; a missing info reports 0.
                        handleUploadProgress(imageUploader.hashCode(), imageInfo != null ? (int) imageInfo.mProgress : 0);
                    }else if(status == 0){
                        // Statuses 0 and 2 only flush the SDK's queued events to the monitor.
                        uploadUploadSDkEvent();
                    }else if(status == 2){
                        uploadUploadSDkEvent();
                    }
                }

                @Override
                public void onLog(int level, int code, String msg) {

                }

                @Override
                public int imageUploadCheckNetState(int errorCode, int tryCount) {
                    // Always answers 1 to the SDK's network check.
                    return 1;
                }
            });

            // Settings are read from mImageUploadConfig when the uploader is built, so a later
            // setImageUploadConfig call affects only uploaders built afterwards.
            imageUploader.setFileRetryCount(mImageUploadConfig.getFileRetryCount());
            imageUploader.setSocketNum(mImageUploadConfig.getSocketNum());
            imageUploader.setRWTimeout(mImageUploadConfig.getRwTimeout());
            imageUploader.setTranTimeOutUnit(mImageUploadConfig.getTranTimeOutUnit());
            imageUploader.setMaxFailTime(mImageUploadConfig.getMaxFailTime());
            if(attachment.isEncrypt()){
                imageUploader.setProcessActionType(1);
            }
            imageUploader.setObjectType("image");
            TreeMap<String,Object> config = new TreeMap<>();
            config.put("copies","both");
            imageUploader.setConfig(config);

            // 设置文件分片大小
            imageUploader.setSliceSize(mImageUploadConfig.getSliceSize());
            imageUploader.setEnableHttps(mImageUploadConfig.getEnableHttps());
            imageUploader.setOpenBoe(mImageUploadConfig.isOpenBoe());
            return imageUploader;
        } catch (Throwable e) {
            IMLog.e("getImageUploader error", e);
        }
        return null;
    }

    /**
     * The three getters differ only in which config they pass; attachCount is not passed on.
     */
    private BDVideoUploader getFileUploader(int inboxType, int position, Attachment attachment, int attachCount) {
        return getUploader(inboxType, position, attachment, mFileUploadConfig);
    }

    private BDVideoUploader getVideoUploader(int inboxType, int position, Attachment attachment, int attachCount) {
        return getUploader(inboxType, position, attachment, mVideoUploadConfig);
    }

    private BDVideoUploader getAudioUploader(int inboxType, int position, Attachment attachment, int attachCount) {
        return getUploader(inboxType, position, attachment, mAudioUploadConfig);
    }

    /**
     * Drains the SDK's event queue on a worker thread and forwards each entry to the monitor under
     * the name in its event field, with the whole entry as payload. An entry that is not an object
     * or lacks the event field throws JSONException, is logged and skipped, and the loop goes on.
     */
    public void uploadUploadSDkEvent(){
        ThreadUtils.runInWorkThread(new Runnable() {
            @Override
            public void run() {
                JSONArray uploadEventList = UploadEventManager.instance.popAllEvents();
                if(uploadEventList!=null){
                    for(int i=0;i<uploadEventList.length();i++){
                        try {
                            JSONObject eventJson = uploadEventList.getJSONObject(i);
                            if(eventJson != null){
                                Object event = eventJson.get("event");
                                String eventValue = event.toString();
                                IMLog.d("uploadUploadSDkEvent","eventValue "+ eventValue);
                                ImSDKMonitorHelper.INSTANCE.monitorTeaEvent(eventValue,uploadEventList.getJSONObject(i));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });


    }
    /**
     * Builds a video-kind uploader for video, audio or file attachments. The type read from ext,
     * defaulting to the file type when empty, decides which attachment fields are filled on
     * success and which object type is set. Callbacks find their TaskRecord by this uploader's
     * hashCode; a Throwable while building is logged and yields null.
     */
    private BDVideoUploader getUploader(final int inboxType, final int position, final Attachment attachment, final FileUploadConfig fileUploadConfig) {
        try {

            final BDVideoUploader videoUploader = new BDVideoUploader();

            String uploadFileType = attachment.getExt().get("s:file_ext_key_type");
            if (TextUtils.isEmpty(uploadFileType)) {
                uploadFileType = "file_ext_value_type_file";
            }
            final String fileType = uploadFileType;
            videoUploader.setListener(new BDVideoUploaderListener() {
                @Override
                public void onNotify(int status, long parameter, BDVideoInfo videoInfo) {
                    IMLog.d("getFileUploadNotify","TTVideoUploader status "+status +"parameter "+parameter);
                    // Status 0 both flushes SDK events here and is handled as success below.
                    if(status == 0){
                        uploadUploadSDkEvent();
                    }
                    if (0 == status) {
                        // 1.上传成功
                        IMLog.d("getFileUploadNotify",String.format("getVideoUploader complete parameter=%s, index=%s, uri=%s vid=%s coverUri=%s", String.valueOf(parameter), String.valueOf(position),
                                videoInfo != null ? videoInfo.mTosKey : "null",videoInfo != null ? videoInfo.mVideoId :"null",
                                videoInfo != null ? videoInfo.mCoverUri : "null"));
                        // 发送本地消息.
                        handleUploadSuccess(videoUploader.hashCode(), videoInfo != null ? videoInfo.mTosKey : "",
                                videoInfo != null ? videoInfo.mVideoId : "",
                                videoInfo != null ? videoInfo.mCoverUri : "");
                        // Every kind stores the tos key as URI; video also stores vid and cover,
                        // audio only vid. These comparisons are exact, so a type that matched only
                        // ignoring case gets neither.
                        attachment.setUri(videoInfo != null ? videoInfo.mTosKey : "");
                        if ("file_ext_value_type_video".equals(fileType)) {
                            attachment.setVid(videoInfo != null ? videoInfo.mVideoId : "");
                            attachment.setCoverUri(videoInfo != null ? videoInfo.mCoverUri : "");
                        } else if ("file_ext_value_type_audio".equals(fileType)) {
                            attachment.setVid(videoInfo != null ? videoInfo.mVideoId : "");
                        }
                        // 上传成功,请求URL
                        getMediaUrl(inboxType, attachment, new IRequestListener<GetMediaUrlInfo>() {
                            @Override
                            public void onFailure(IMError error) {
                                String reason = String.format("checkMsg=%s, statusMsg=%s", error.getCheckMsg(), error.getStatusMsg());
                                IMLog.d("getFileUploader","getMediaUrlInfo error "+error.toString());
                                handleGetUrlFail(videoUploader.hashCode(),reason);
                            }

                            @Override
                            public void onSuccess(GetMediaUrlInfo result) {
                                IMLog.d("getFileUploader","getMediaUrlInfo success");
                                handleGetUrlSuccess(videoUploader.hashCode(), result);
                            }
                        });
                    } else if (2 == status) {
                        // 2.上传失败
                        uploadUploadSDkEvent();
                        String errorMsg = videoInfo.mErrorMsg;
                        String reason = String.format("getFileUploader fail parameter=%s, index=%s, errorCode=%s, errorLog=%s",
                                String.valueOf(parameter), String.valueOf(position), videoInfo != null ? String.valueOf(videoInfo.mErrorCode) : "null", errorMsg);
                        IMLog.d("getFileUploadNotify",reason);
                        handleUploadFail(videoUploader.hashCode(), videoInfo != null ? String.valueOf(videoInfo.mErrorCode) : "null");
                        // On 10401 only the VSDK token is refreshed, through the VSDK_V5 overload,
                        // and the upload is not retried.
                        if (videoInfo != null && videoInfo.mErrorCode == 10401L) {
                            // 凭证失效的异常
                            getUploadToken(inboxType, new IRequestListener<UploadTokenInfo>() {
                                @Override
                                public void onFailure(IMError error) {
                                    String reason = String.format("getFileUploader onNotify getToken error=%s", GsonUtil.GSON.toJson(error));
                                    IMLog.e("getFileUploadNotify",reason);
                                }

                                @Override
                                public void onSuccess(UploadTokenInfo result) {
                                    mUploadTokenInfo = result;
                                    String reason = "getFileUploader onNotify getToken success";
                                    IMLog.d("getFileUploadNotify",reason);
                                }
                            });
                        }
                    } else if (1 == status) {
                        // 3.正在上传
                        IMLog.d("getFileUploadNotify",String.format("getFileUploade progress=%s, index=%s", videoInfo != null ? String.valueOf(videoInfo.mProgress):"null", String.valueOf(position)));
                        handleUploadProgress(videoUploader.hashCode(), videoInfo != null ? (int) videoInfo.mProgress : 0);
                    }else{
                        IMLog.e("uploaderMxm","getFileUploader upload unknow what");
                    }
                }

                @Override
                public void onUploadVideoStage(int status, long usedTime) {
                }

                @Override
                public String getStringFromExtern(int type) {
                    return null;
                }

                @Override
                public void onLog(int what, int code, String info) {
                    IMLog.d(String.format("getFileUploader onLog index=%s, what=%s, code=%s, info=%s",
                            String.valueOf(position), String.valueOf(what), String.valueOf(code), info));
                }

                @Override
                public int videoUploadCheckNetState(int reqStatus, int currentNetLevel) {
                    return 1;
                }
            });

            videoUploader.setEnableExternDNS(fileUploadConfig.getEnableExternDNS());
            videoUploader.setEnableHttps(fileUploadConfig.getEnableHttps());
            videoUploader.setOpenBoe(fileUploadConfig.isOpenBoe());
            // Only a value of 1 switches the transport; any other value leaves the SDK default.
            if (fileUploadConfig.getEnableQuic() == 1) {
                videoUploader.setDataTransportProtocol(2);// QUIC
            }
            videoUploader.setNetworkType(403, fileUploadConfig.getMainNetworkType());
            // The main network type is always set; the backup one only when it is not -1.
            if(fileUploadConfig.getBackupNetworkType() != -1) {
                videoUploader.setNetworkType(404, fileUploadConfig.getBackupNetworkType());
            }

            videoUploader.setFileRetryCount(fileUploadConfig.getFileRetryCount());
            videoUploader.setEnableFiletryHttps(fileUploadConfig.getFileTryHttpsEnable()); //是否允许文件重试切域名
            videoUploader.setSliceReTryCount(fileUploadConfig.getSliceRetryCount());
            videoUploader.setSliceSize(fileUploadConfig.getSliceSize());
            videoUploader.setSocketNum(fileUploadConfig.getSocketNum());

            videoUploader.setRWTimeout(fileUploadConfig.getRwTimeout());
            videoUploader.setMaxFailTime(fileUploadConfig.getMaxFailTime());
            videoUploader.setTranTimeOutUnit(fileUploadConfig.getTranTimeOutUnit());
            videoUploader.setTcpOpenTimeOutMilliSec(fileUploadConfig.getTcpOpenTimeOutMilliSec());
            //超过200M时启用大文件上传
            if (attachment.getLength() > FILE_LENGTH_200M) {
                videoUploader.setEnableBigFile(fileUploadConfig.getEnableBigFile());
            }
            //开启断点续传
            if(IMClient.inst().getOptions().isOpenDiskResume){
                videoUploader.setDiskResumeOption(1);
                String diskResumeUniqueKey = "";
                if(!TextUtils.isEmpty(attachment.getMsgUuid())){
                    diskResumeUniqueKey = attachment.getMsgUuid();
                }else{
                    long messageTime = System.currentTimeMillis();
                    diskResumeUniqueKey = String.valueOf(messageTime);
                }
                if(!TextUtils.isEmpty(diskResumeUniqueKey)){
                    videoUploader.setDiskResumeUniqueKey(diskResumeUniqueKey);
                }
            }

            // The switch compares exactly, so a type that matched only ignoring case in
            // doRealUploadAttachment falls to default and becomes object. The video case casts the
            // config for its poster, relying on getVideoUploader having passed mVideoUploadConfig.
            switch (fileType) {
                case "file_ext_value_type_file":
                    videoUploader.setObjectType("object");
                    break;
                case "file_ext_value_type_audio":
                    videoUploader.setObjectType("audio");
                    break;
                case "file_ext_value_type_video":
                    videoUploader.setPoster(((VideoUploadConfig) fileUploadConfig).getPoster());
                    videoUploader.setObjectType("video");
                    break;
                default:
                    videoUploader.setObjectType("object");
                    break;
            }
            return videoUploader;
        } catch (Throwable e) {
            IMLog.e("getFileUploader error", e);
        }
        return null;
    }

    /**
     * Image counterpart of handleUploadSuccess that also records the encryption fields; the
     * localPath argument, which the image listener fills with the tos key, is stored as both uri
     * and origin tos key. The record stays in taskQueue so the URL result can find it, and an
     * unknown id is ignored.
     */
    private void handleImageUploadSuccess(int taskid,final String localPath, boolean isEncrypt, String encryTosKey, String secretKey, String algorithm) {
        synchronized (taskQueue) {
            final TaskRecord record = taskQueue.get(taskid);
            if (record != null) {
                IMLog.e("uploaderMxm","upload success image");
                removeUploader(record);
                record.setUri(localPath);
                record.setOriginTosKey(localPath);
                record.setEncryptTosKey(encryTosKey);
                record.setSecretKey(secretKey);
                record.setEncrypt(isEncrypt);
                record.setAlgorithm(algorithm);
                // The live record is posted; listeners read it on the main thread while the URL
                // step may still update the same object.
                handler.sendMessage(handler.obtainMessage(MSG_UPLOAD_SUCCESS, record));
            }
        }

    }

    /**
     * Removing the record makes later callbacks for this id no-ops; the failure is posted with the
     * record's uuid, type, position and size.
     */
    private void handleGetUrlFail(int taskid,String reason) {
        synchronized (taskQueue) {
            TaskRecord record = taskQueue.get(taskid);
            if (record != null) {
                taskQueue.remove(taskid);
                handleGetUrlFail(record.getUuid(), record.getMediaType(), record.getPosition(), reason, record.getSize());
            }
        }
    }

    /**
     * Builds the FailResult directly; also used for token-request failures in uploadAttachment,
     * where no record exists yet.
     */
    private void handleGetUrlFail(final String uuid, MediaType mediaType, int position, final String reason, int size) {
        android.os.Message msg = handler.obtainMessage(MSG_GET_URL_FAIL, new FailResult(uuid, mediaType, position, reason, size));
        handler.sendMessage(msg);
    }
    /**
     * Attaches the URL info to the record and posts it; the record is not removed from taskQueue
     * here.
     */
    private void handleGetUrlSuccess(int taskid,  GetMediaUrlInfo result) {
        synchronized (taskQueue) {
            TaskRecord record = taskQueue.get(taskid);
            if (record != null) {
                record.setGetMediaUrlInfo(result);
                handler.sendMessage(handler.obtainMessage(MSG_GET_URL_SUCCESS, record));
            }
        }
    }

    /**
     * Failure by task id: closes and drops the cached uploader if it is this task's; when no other
     * attachment's uploader is still cached, calls stopUploader, which then has nothing cached to
     * stop and only flushes the SDK upload events; forgets the task, then posts the failure. An id
     * with no record (already removed)
     * is ignored, so a late duplicate callback is dropped.
     */
    private void handleUploadFail(int taskid, String reason) {
        synchronized (taskQueue) {
            TaskRecord record = taskQueue.get(taskid);
            if (record != null) {
                IMLog.e("uploaderMxm","upload fail "+record.getUuid());
                //remove uploader from cache
                removeUploader(record);
                if(!mUploaderCacheMap.containsKey(record.getUuid())){
                    stopUploader(record.getUuid());
                }
                taskQueue.remove(taskid);
                handleUploadFail(record.getUuid(), record.getMediaType(), record.getPosition(), reason, record.getSize());
            }
        }
    }

    /**
     * Stores URI, vid and cover on the record and posts success; the record stays in taskQueue for
     * the URL step.
     */
    private void handleUploadSuccess(int taskid, String localPath, String vid, String coverUrl) {
        synchronized (taskQueue) {
            final TaskRecord record = taskQueue.get(taskid);
            if (record != null) {
                IMLog.e("uploaderMxm","upload success");
                removeUploader(record);
                record.setUri(localPath);
                record.setVid(vid);
                record.setCoverUri(coverUrl);
                handler.sendMessage(handler.obtainMessage(MSG_UPLOAD_SUCCESS, record));
            }
        }
    }

    /**
     * Only the lookup holds the lock; setting progress and posting happen outside it, and a call
     * for an unknown id does nothing.
     */
    private void handleUploadProgress(int taskId, int progress) {
        TaskRecord record;
        synchronized (taskQueue) {
            record = taskQueue.get(taskId);
        }
        if (record != null) {
            record.setProgress(progress);
            handler.sendMessage(handler.obtainMessage(MSG_UPLOAD_PROGRESS, record));
        }
    }

    /**
     * Posts a failure without any record lookup; used where no uploader or task exists yet, such
     * as validation errors.
     */
    private void handleUploadFail(String uuid, MediaType mediaType, int position, String reason, int size) {
        android.os.Message msg = handler.obtainMessage(MSG_UPLOAD_FAIL, new FailResult(uuid, mediaType, position, reason, size));
        handler.sendMessage(msg);
    }

    /**
     * The record is registered before the task runs, so callbacks fired during start() already
     * find it. Task.execute gets no callback, so outcomes are seen only through the listener
     * handlers.
     */
    private void addTask(final Runnable uploadTask, TaskRecord record) {
        synchronized (taskQueue) {
            taskQueue.put(record.getTaskId(), record);
        }

        Task.execute(new ITaskRunnable<Boolean>() {
            @Override
            public Boolean onRun() {
                uploadTask.run();
                return Boolean.TRUE;
            }
        }, null);
    }

    /**
     * Running uploads keyed by uploader hashCode, in insertion order; every access in this class
     * holds the lock on this map.
     */
    private Map<Integer, TaskRecord> taskQueue = new LinkedHashMap<Integer, TaskRecord>();

    /**
     * Called when a task finishes or fails. Example: attachments A then B of one message; B's
     * uploader replaced A's in the cache, so A finishing leaves B cached, while B finishing closes
     * and removes it.
     */
    private void removeUploader(TaskRecord taskid){
        UploaderModel model = mUploaderCacheMap.get(taskid.getUuid());
        // Only video-kind uploaders are cached (addUploadTask); another attachment's one is kept.
        if(model != null && model.getVideoUploader() != null && model.getVideoUploader().hashCode() != taskid.getTaskId()){
            return;
        }
        removeUploader(taskid.getUuid());
    }

    /**
     * Closes every cached uploader and empties the cache; records in taskQueue are left as they
     * are.
     */
    public void removeAllUploader(){
        for(String uuid : mUploaderCacheMap.keySet()){
            // The map is not changed until clear() below, so iterating its keySet while reading
            // entries is allowed.
            if(mUploaderCacheMap.containsKey(uuid) && mUploaderCacheMap.get(uuid)!=null){
                if(mUploaderCacheMap.get(uuid).getImageUploader()!=null){
                    mUploaderCacheMap.get(uuid).getImageUploader().close();
                }
                if(mUploaderCacheMap.get(uuid).getVideoUploader()!=null){
                    mUploaderCacheMap.get(uuid).getVideoUploader().close();
                }
            }
        }
        mUploaderCacheMap.clear();
    }

    /**
     * Closes both uploaders of the entry and drops it, whereas stopUploader keeps the entry so
     * restartUploader can start it again.
     */
    public void removeUploader(String uuid){
        if(mUploaderCacheMap.containsKey(uuid) && mUploaderCacheMap.get(uuid)!=null){
            if(mUploaderCacheMap.get(uuid).getImageUploader()!=null){
                mUploaderCacheMap.get(uuid).getImageUploader().close();
            }
            if(mUploaderCacheMap.get(uuid).getVideoUploader()!=null){
                mUploaderCacheMap.get(uuid).getVideoUploader().close();
            }
            mUploaderCacheMap.remove(uuid);
        }
    }

    /**
     * Both message shortcuts read the uuid directly, so the message must not be null.
     */
    public void stopUploader(Message message){
        String uuid = message.getUuid();
        stopUploader(uuid);
    }

    public void restartUploader(Message message){
        String uuid = message.getUuid();
        restartUploader(uuid);
    }

    /**
     * Stops, without closing, whatever is cached for the uuid, so restartUploader can call start()
     * on the same instances. SDK events are flushed even when nothing was cached; an empty uuid
     * returns before the flush.
     */
    public void stopUploader(String uuid){
        if(TextUtils.isEmpty(uuid)){
            return;
        }
        if(mUploaderCacheMap.containsKey(uuid)&&mUploaderCacheMap.get(uuid)!=null){
            if(mUploaderCacheMap.get(uuid).getImageUploader()!=null){
                IMLog.e("uploaderMxm","getImageUploader stop uploader hashcod"+mUploaderCacheMap.get(uuid).getImageUploader().hashCode());
                mUploaderCacheMap.get(uuid).getImageUploader().stop();
            }
            if(mUploaderCacheMap.get(uuid).getVideoUploader()!=null){
                IMLog.e("uploaderMxm","getVideoUploader stop uploader hashcode"+mUploaderCacheMap.get(uuid).getVideoUploader().hashCode());
                mUploaderCacheMap.get(uuid).getVideoUploader().stop();
            }
        }
        uploadUploadSDkEvent();
    }

    /**
     * Calls start() on the cached uploaders again, reusing their earlier setup. Nothing happens
     * when the uuid has no entry, for example after a success or failure removed it, or for image
     * uploads, which doUploadImage does not cache.
     */
    public void restartUploader(String uuid){
        if(TextUtils.isEmpty(uuid)){
            return;
        }
        if(mUploaderCacheMap.containsKey(uuid)&&mUploaderCacheMap.get(uuid)!=null){
            if(mUploaderCacheMap.get(uuid).getImageUploader()!=null){
                IMLog.e("uploaderMxm","getImageUploader restart ");
                mUploaderCacheMap.get(uuid).getImageUploader().start();
            }
            if(mUploaderCacheMap.get(uuid).getVideoUploader()!=null){
                IMLog.e("uploaderMxm","getVideoUploader restart ");
                mUploaderCacheMap.get(uuid).getVideoUploader().start();
            }
        }
    }
}
