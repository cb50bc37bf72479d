/*
 * Turns a GetMediaUrlsResponseBody into ready-to-use download URLs. The constructor copies each
 * non-empty option list of the body, so an absent or empty list leaves its field null. Every URL
 * getter then guards against null or short lists and falls back to the empty string. getRemoteUrl
 * picks the getter that matches the body's media type, while the image getters select an option,
 * or an encrypted URL, by its position in the list.
 */
package com.bytedance.im.sugar.multimedia;

import android.text.TextUtils;

import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.proto.AudioOption;
import com.bytedance.im.core.proto.FileOption;
import com.bytedance.im.core.proto.GetMediaUrlsResponseBody;
import com.bytedance.im.core.proto.ImgOption;
import com.bytedance.im.core.proto.MediaType;
import com.bytedance.im.core.proto.VideoOption;

import java.util.ArrayList;
import java.util.List;

public class GetMediaUrlInfo {
    private String uri;
    private MediaType mediaType;

    private List<ImgOption> imgOptions;
    private List<VideoOption> videoOptions;
    private List<AudioOption> audioOptions;
    private List<FileOption> fileOptions;
    private List<String> encryptedImgUrls;

    /**
     * A null body leaves every field null, so the URL getters return "" and getUri and
     * getMediaType return null.
     */
    public GetMediaUrlInfo(GetMediaUrlsResponseBody body) {
        if (body != null) {
            uri = body.uri;
            // mediaType can be null if body is null, so getRemoteUrl returns an empty string in
            // that case.
            mediaType = MediaType.fromValue(body.media_type);
            // Each list is copied into a new ArrayList only when it has entries; the copy is
            // shallow, so the option objects are shared with the body.
            if (body.img_options != null && !body.img_options.isEmpty()) {
                imgOptions = new ArrayList<>(body.img_options);
            }
            if (body.video_options != null && !body.video_options.isEmpty()) {
                videoOptions = new ArrayList<>(body.video_options);
            }
            if (body.audio_options != null && !body.audio_options.isEmpty()) {
                audioOptions = new ArrayList<>(body.audio_options);
            }
            if (body.file_options != null && !body.file_options.isEmpty()) {
                fileOptions = new ArrayList<>(body.file_options);
            }
            if (body.encrypted_urls != null && !body.encrypted_urls.isEmpty()) {
                encryptedImgUrls = new ArrayList<>(body.encrypted_urls);
            }

        }
    }

    /**
     * Called only from getRemoteUrl for FILE; it takes the first URL of the first file option and
     * logs the result at error level on each call.
     */
    private String getFileUrl() {
        String fileUrl = "";
        if (fileOptions != null && !fileOptions.isEmpty()) {
            FileOption fileOption = fileOptions.get(0);
            if (fileOption != null && fileOption.urls != null && !fileOption.urls.isEmpty()) {
                fileUrl = fileOption.urls.get(0);
            }
        }
        IMLog.e("FileMsg", "get file url" + fileUrl);
        return fileUrl;
    }

    public List<AudioOption> getAudioOptions() {
        return audioOptions;
    }

    public String getAudioUrl() {
        if (audioOptions != null && !audioOptions.isEmpty()) {
            AudioOption audioOption = audioOptions.get(0);
            if (audioOption != null && audioOption.urls != null && !audioOption.urls.isEmpty()) {
                return audioOption.urls.get(0);
            }
        }
        return "";
    }

    /**
     * Encrypted URLs are plain strings read by position: index 0 here, 1 for the preview and 2 for
     * the thumbnail. Unlike the option getters, an empty or null entry also yields "".
     */
    public String getEncryptedImgObjectUrl() {
        if (encryptedImgUrls != null && encryptedImgUrls.size() >= 1) {
            String ret = encryptedImgUrls.get(0);
            if (!TextUtils.isEmpty(ret)) {
                return ret;
            }
        }
        return "";
    }

    /**
     * Needs at least three entries; with two, this returns "" even though the object and preview
     * getters succeed.
     */
    public String getEncryptedImgThumbUrl() {
        if (encryptedImgUrls != null && encryptedImgUrls.size() >= 3) {
            String ret = encryptedImgUrls.get(2);
            if (!TextUtils.isEmpty(ret)) {
                return ret;
            }
        }
        return "";
    }

    /**
     * Returns the stored list itself, which is null when the body had no encrypted URLs; changes
     * made through it are seen by the positional getters.
     */
    public List<String> getEncryptedImgUrls() {
        return encryptedImgUrls;
    }

    public String getEncryptedPreviewUrl() {
        if (encryptedImgUrls != null && encryptedImgUrls.size() >= 2) {
            String ret = encryptedImgUrls.get(1);
            if (!TextUtils.isEmpty(ret)) {
                return ret;
            }
        }
        return "";
    }

    /**
     * Image options are chosen by position: option 0 here, 1 in getImgPreviewUrl and 2 in
     * getImgThumbUrl, each giving the first entry of its urls list. That entry is not checked for
     * emptiness.
     */
    public String getImgObjectUrl() {
        if (imgOptions != null && imgOptions.size() >= 1) {
            ImgOption imgOption = imgOptions.get(0);
            if (imgOption != null && imgOption.urls != null && !imgOption.urls.isEmpty()) {
                return imgOption.urls.get(0);
            }
        }
        return "";
    }

    public List<ImgOption> getImgOptions() {
        return imgOptions;
    }

    public String getImgPreviewUrl() {
        if (imgOptions != null && imgOptions.size() >= 2) {
            ImgOption imgOption = imgOptions.get(1);
            if (imgOption != null && imgOption.urls != null && !imgOption.urls.isEmpty()) {
                return imgOption.urls.get(0);
            }
        }
        return "";
    }

    public String getImgThumbUrl() {
        if (imgOptions != null && imgOptions.size() >= 3) {
            ImgOption imgOption = imgOptions.get(2);
            if (imgOption != null && imgOption.urls != null && !imgOption.urls.isEmpty()) {
                return imgOption.urls.get(0);
            }
        }
        return "";
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    /**
     * Dispatches on the media type parsed in the constructor; a null type, or a type without a
     * case here, gives "".
     */
    public String getRemoteUrl() {
        String url = "";
        if (mediaType == null) {
            return url;
        }
        switch (mediaType) {
            case IMG:
                url = getImgObjectUrl();
                break;
            case VIDEO:
                url = getVideoUrl();
                break;
            case AUDIO:
                url = getAudioUrl();
                break;
            case FILE:
                url = getFileUrl();
                break;
            default:
                break;
        }
        return url;
    }

    public String getUri() {
        return uri;
    }

    /**
     * Unlike the URL getters, this and getVideoCoverUri return the option's field directly, so the
     * result is null when that field is unset on the first video option.
     */
    public String getVid() {
        if (videoOptions != null && !videoOptions.isEmpty()) {
            VideoOption videoOption = videoOptions.get(0);
            if (videoOption != null) {
                return videoOption.vid;
            }
        }
        return "";
    }

    public String getVideoCoverUri() {
        if (videoOptions != null && !videoOptions.isEmpty()) {
            VideoOption videoOption = videoOptions.get(0);
            if (videoOption != null) {
                return videoOption.cover_uri;
            }
        }
        return "";
    }

    public String getVideoCoverUrl() {
        if (videoOptions != null && !videoOptions.isEmpty()) {
            VideoOption videoOption = videoOptions.get(0);
            if (videoOption != null && videoOption.cover_urls != null && !videoOption.cover_urls.isEmpty()) {
                return videoOption.cover_urls.get(0);
            }
        }
        return "";
    }

    public List<VideoOption> getVideoOptions() {
        return videoOptions;
    }

    /**
     * getVid, the cover getters and this method read only the first video option; later options
     * are ignored.
     */
    public String getVideoUrl() {
        if (videoOptions != null && !videoOptions.isEmpty()) {
            VideoOption videoOption = videoOptions.get(0);
            if (videoOption != null && videoOption.urls != null && !videoOption.urls.isEmpty()) {
                return videoOption.urls.get(0);
            }
        }
        return "";
    }
}
