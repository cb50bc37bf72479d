/*
 * Builds a GET_MEDIA_URLS request from an attachment's ext map and turns the reply into a
 * GetMediaUrlInfo for the listener. get first checks the attachment, its ext map, its uri and, for
 * encrypted attachments, the encrypted uri; any failure reports error -1015 through callbackError
 * and sends nothing. The ext type key then selects one of four request shapes: file, image, video
 * or audio. Each request carries its media type value as its only param, and handleResponse reads
 * it back to tag the monitor event.
 */
package com.bytedance.im.sugar.multimedia.handler;

import android.text.TextUtils;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.model.Attachment;
import com.bytedance.im.core.proto.AudioOption;
import com.bytedance.im.core.proto.FileOption;
import com.bytedance.im.core.proto.GetMediaUrlsRequestBody;
import com.bytedance.im.core.proto.GetMediaUrlsResponseBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.ImgOption;
import com.bytedance.im.core.proto.MediaType;
import com.bytedance.im.core.proto.ReadURLFrom;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.VideoOption;
import com.bytedance.im.sugar.multimedia.GetMediaUrlInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetMediaUrlHandler extends IMBaseHandler<GetMediaUrlInfo> {

    static {
        // Registers the request and response adapters when the class loads, before any body built
        // here is encoded or decoded.
        GetMediaUrlsRequestBody.registerAdapter();
        GetMediaUrlsResponseBody.registerAdapter();
    }

    public GetMediaUrlHandler() {
        super(IMCMD.GET_MEDIA_URLS.getValue());
    }

    public GetMediaUrlHandler(IRequestListener<GetMediaUrlInfo> listener) {
        super(IMCMD.GET_MEDIA_URLS.getValue(), listener);
    }

    /**
     * type is passed straight to sendRequest; readURLFrom is used only by the image request. A
     * type value matching none of the four branches sends nothing and calls neither callback.
     */
    public void get(int type, Attachment attachment, ReadURLFrom readURLFrom) {
        if (attachment == null) {
            callbackError(RequestItem.buildError(-1015));
            IMLog.e("GetMediaUrlHandler get attachment is null");
            return;
        }
        final Map<String, String> map = attachment.getExt();
        if (map == null || map.isEmpty()) {
            callbackError(RequestItem.buildError(-1015));
            IMLog.e("GetMediaUrlHandler get ext is null or empty");
            return;
        }
        String uri = map.get("s:file_ext_key_uri");
        if (TextUtils.isEmpty(uri)) {
            callbackError(RequestItem.buildError(-1015));
            IMLog.e("GetMediaUrlHandler get ext uri is null or empty");
            return;
        }
        String encryptUri = map.get("s:file_ext_key_encrypt_uri");
        // An encrypted uri is required only for encrypted attachments; otherwise it may be empty,
        // and the image branch passes it along as it is.
        if (TextUtils.isEmpty(encryptUri) && attachment.isEncrypt()) {
            callbackError(RequestItem.buildError(-1015));
            IMLog.e("GetMediaUrlHandler get ext encryptUri is null or empty");
            return;
        }
        // With no type key the attachment is handled as a plain file.
        String s = map.get("s:file_ext_key_type");
        if (TextUtils.isEmpty(s)) {
            s = "file_ext_value_type_file";
        }
        String mediaEncrypt = map.get("s:file_ext_key_need_encrypt");
        boolean encrypt = "1".equalsIgnoreCase(mediaEncrypt);
        // the requested flag is ignored; URLs are always requested unencrypted
        encrypt = false;
        // The type comparisons ignore case, so "FILE_EXT_VALUE_TYPE_IMAGE" takes the image branch.
        if ("file_ext_value_type_file".equalsIgnoreCase(s)) {
            IMLog.d("getFileUploader", "GetMediaUrlHandler get fileType file uri : " + uri);
            List<FileOption> fileOptionList = new ArrayList<>();
            // The file request carries a single FileOption with no fields set.
            FileOption fileOption =
                    new FileOption.Builder().build();
            fileOptionList.add(fileOption);
            GetMediaUrlsRequestBody getMediaUrlsRequestBody =
                    new GetMediaUrlsRequestBody.Builder().source_appid(IMClient.inst().getBridge().getAppId()).uri(uri).media_type(MediaType.FILE.getValue())
                            .encrypted(encrypt)
                            .file_options(fileOptionList).build();
            // The media type value is the sole param; handleResponse casts params[0] to Integer
            // for its metric.
            sendRequest(type, new RequestBody.Builder().addExtension(2004, GetMediaUrlsRequestBody.ADAPTER, getMediaUrlsRequestBody).build(), null, new Object[]{MediaType.FILE.getValue()});
        } else if ("file_ext_value_type_image".equalsIgnoreCase(s)) {
            IMLog.d("GetMediaUrlHandler get fileType image");
            List<ImgOption> imgOptionList = new ArrayList<>();
            // Missing template and format keys fall back to "tplv-obj" for the original,
            // "tplv-resize" for the resized images and "image" for the format.
            String originTplv = map.get("s:file_ext_key_original_img_tplv");
            if (TextUtils.isEmpty(originTplv)) {
                originTplv = "tplv-obj";
            }
            String thumbTplv = map.get("s:file_ext_key_thumb_img_tplv");
            if (TextUtils.isEmpty(thumbTplv)) {
                thumbTplv = "tplv-resize";
            }
            String format = map.get("s:file_ext_key_img_suffix");
            if (TextUtils.isEmpty(format)) {
                format = "image";
            }
            // The original-image option carries no size params.
            ImgOption originImgOption = new ImgOption.Builder().tplv(originTplv).format(format).build();
            List<String> previewParams = new ArrayList<>();
            // Missing sizes become "0"; a preview width of "720" with no height gives params
            // ["720", "0"].
            String previewWidth = map.get("s:file_ext_key_preview_width");
            if (TextUtils.isEmpty(previewWidth)) {
                previewWidth = "0";
            }
            String previewHeight = map.get("s:file_ext_key_preview_height");
            if (TextUtils.isEmpty(previewHeight)) {
                previewHeight = "0";
            }
            previewParams.add(previewWidth);
            previewParams.add(previewHeight);
            // Preview and thumbnail use the same template and format and differ only in their
            // width and height params.
            ImgOption previewImgOption = new ImgOption.Builder().tplv(thumbTplv).params(previewParams).format(format).build();
            List<String> thumbParams = new ArrayList<>();
            String thumbWidth = map.get("s:file_ext_key_thumb_width");
            if (TextUtils.isEmpty(thumbWidth)) {
                thumbWidth = "0";
            }
            String thumbHeight = map.get("s:file_ext_key_thumb_height");
            if (TextUtils.isEmpty(thumbHeight)) {
                thumbHeight = "0";
            }
            thumbParams.add(thumbWidth);
            thumbParams.add(thumbHeight);
            ImgOption thumbImgOption = new ImgOption.Builder().tplv(thumbTplv).params(thumbParams).format(format).build();
            imgOptionList.add(originImgOption);
            imgOptionList.add(previewImgOption);
            imgOptionList.add(thumbImgOption);
            GetMediaUrlsRequestBody getMediaUrlsRequestBody =
                    new GetMediaUrlsRequestBody.Builder().source_appid(IMClient.inst().getBridge().getAppId()).uri(uri).encrypted_uri(encryptUri).media_type(MediaType.IMG.getValue()).encrypted(encrypt)
                            .read_url_from(readURLFrom)
                            .img_options(imgOptionList).build();
            sendRequest(type, new RequestBody.Builder().addExtension(2004, GetMediaUrlsRequestBody.ADAPTER, getMediaUrlsRequestBody).build(), null, new Object[]{MediaType.IMG.getValue()});
        } else if ("file_ext_value_type_video".equalsIgnoreCase(s)) {
            IMLog.d("GetMediaUrlHandler get fileType video");
            String vid = map.get("s:file_ext_key_vid");
            String cover_uri = map.get("s:file_ext_key_video_cover_uri");
            // Both vid and cover uri are required for video; if either is missing the request
            // fails with -1015 before anything is sent.
            if (TextUtils.isEmpty(vid)) {
                callbackError(RequestItem.buildError(-1015));
                IMLog.d("GetMediaUrlHandler video vid is null or empty");
                return;
            }
            if (TextUtils.isEmpty(cover_uri)) {
                callbackError(RequestItem.buildError(-1015));
                IMLog.d("GetMediaUrlHandler video coverUri is null or empty");
                return;
            }
            List<VideoOption> videoOptionList = new ArrayList<>();
            VideoOption videoOption =
                    new VideoOption.Builder().vid(vid).cover_uri(cover_uri).build();
            videoOptionList.add(videoOption);
            GetMediaUrlsRequestBody getMediaUrlsRequestBody =
                    new GetMediaUrlsRequestBody.Builder().source_appid(IMClient.inst().getBridge().getAppId()).uri(uri).media_type(MediaType.VIDEO.getValue()).encrypted(encrypt)
                            .video_options(videoOptionList).build();
            sendRequest(type, new RequestBody.Builder().addExtension(2004, GetMediaUrlsRequestBody.ADAPTER, getMediaUrlsRequestBody).build(), null, new Object[]{MediaType.VIDEO.getValue()});
        } else if ("file_ext_value_type_audio".equalsIgnoreCase(s)) {
            IMLog.d("GetMediaUrlHandler get fileType audio");
            String vid = map.get("s:file_ext_key_vid");
            List<AudioOption> audioOptionList = new ArrayList<>();
            AudioOption.Builder audioOptionBuilder =
                    new AudioOption.Builder();
            // For audio the vid is optional; without it the option is built empty.
            if (!TextUtils.isEmpty(vid)) {
                audioOptionBuilder.vid(vid);
            }
            audioOptionList.add(audioOptionBuilder.build());
            GetMediaUrlsRequestBody getMediaUrlsRequestBody =
                    new GetMediaUrlsRequestBody.Builder().source_appid(IMClient.inst().getBridge().getAppId()).uri(uri).media_type(MediaType.AUDIO.getValue()).encrypted(encrypt)
                            .audio_options(audioOptionList).build();
            sendRequest(type, new RequestBody.Builder().addExtension(2004, GetMediaUrlsRequestBody.ADAPTER, getMediaUrlsRequestBody).build(), null, new Object[]{MediaType.AUDIO.getValue()});
        }
    }

    @Override
    protected void handleResponse(RequestItem requestItem, Runnable completeTask) {
        // Success needs both the 2004 extension in the response, checked by the override below,
        // and the request item's own success flag.
        boolean isSuccess = isSuccess(requestItem) && requestItem.isSuccess();
        // Unboxes the media type each get branch put into params[0].
        int mediaType = (Integer) requestItem.getParams()[0];
        if (isSuccess) {
            GetMediaUrlsResponseBody getMediaUrlsResponseBody = (GetMediaUrlsResponseBody) requestItem.getResponse().body.getExtension(2004);
            GetMediaUrlInfo getMediaUrlInfo = new GetMediaUrlInfo(getMediaUrlsResponseBody);
            callbackResult(getMediaUrlInfo);
        } else {
            callbackError(requestItem);
        }
        // Runs after either callback, so failures are monitored too, tagged with the media type.
        IMMonitor.wrapMonitor(requestItem, isSuccess).putParam("get_media_url_type", mediaType).monitor();
    }

    @Override
    protected boolean isSuccess(RequestItem requestItem) {
        // Walks the null chain down to extension 2004, so the cast in handleResponse only runs
        // once that extension is present.
        return requestItem != null && requestItem.getResponse() != null && requestItem.getResponse().body != null
                && requestItem.getResponse().body.getExtension(2004) != null;
    }
}
