/*
 * Parses content URIs whose path holds an action, a size name and a compressed JSON parameter
 * block, then finds the cached file or download description they point to. parse checks the path
 * segments and builds an instance. getImageFile decodes the block (URL-safe Base64, inflate,
 * JSON), fills the ImageInfoBean fields for each size and returns the first cached file in a fixed
 * order of preference. getDownloadImageInfo then chooses one of those same fields to fetch, so it
 * needs getImageFile to run first. Checks that fail in parse or getDownloadImageInfo send
 * load-error events only when the URI came from the web.
 */
package com.ss.android.article.base.image;

import android.net.Uri;
import android.support.v4.media.MediaBrowserCompat;
import android.text.TextUtils;
import android.util.Base64;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.agilelogger.ALog;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.common.lib.AppLogNewUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Collection;
import java.util.List;
import java.util.zip.Inflater;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Util class to decode EncodeArticleImageUri
 */
public final class EncodeArticleImageUri {
    private boolean fromWeb;

    /**
     * The range fields are set only by parse for a "getimage" URI whose size name is not "none";
     * otherwise hasRange stays false and both numbers stay zero.
     */
    private long rangeStart;

    private int rangeLength;

    private boolean hasRange;

    private String encodedParams;

    private Uri uri;

    private String action;

    private String sizeName;

    /**
     * These beans stay null until getImageFile runs; in the LARGE_ONLY case the thumb and WebP
     * thumb beans are never set.
     */
    private ImageInfoBean webpOriginImage = null;
    private ImageInfoBean webpThumbImage = null;

    private ImageInfoBean originImage = null;

    private ImageInfoBean thumbImage = null;

    private ImageInfoBean list640Image = null;

    private ImageInfoBean list300Image = null;

    private ImageInfoBean list400Image = null;

    private ImageTypeEnum imageType;

    /**
     * One inflate buffer shared by all instances and guarded by synchronizing on it, so the
     * decoded JSON must be shorter than 4096 bytes.
     */
    private static final byte[] inflateBuffer = new byte[4096];

    private EncodeArticleImageUri(Uri uri, String action, String sizeName, String encodedParams, ImageTypeEnum imageType, boolean mIsFromWeb) {
        this.uri = uri;
        this.action = action;
        this.sizeName = sizeName;
        this.encodedParams = encodedParams;
        this.imageType = imageType;
        this.fromWeb = mIsFromWeb;
    }

    public final Uri getUri() {
        return uri;
    }

    public final boolean isHasRange() {
        return hasRange;
    }

    public final long getRangeStart() {
        return rangeStart;
    }

    public final String getAction() {
        return action;
    }

    public final String getSizeName() {
        return sizeName;
    }

    public final int getRangeLength() {
        return rangeLength;
    }

    public final boolean isFromWeb() {
        return fromWeb;
    }

    public final boolean isLargeOnly() {
        return ImageTypeEnum.LARGE_ONLY == imageType;
    }

    public static EncodeArticleImageUri parse(Uri uri, boolean isFromWeb) {
        try {
            if (uri != null && "content".equals(uri.getScheme())) {
                List<String> pathSegments = uri.getPathSegments();
                if (pathSegments == null || (pathSegments.size() < 3)) {
                    reportWebError(uri, "invalid pathseg", 11, isFromWeb);
                    return null;
                }
                String action = pathSegments.get(0);
                String sizeName = pathSegments.get(1);
                String encodedParams = pathSegments.get(2);

                if (TextUtils.isEmpty(action)) {
                    reportWebError(uri, action, 12, isFromWeb);
                    return null;
                }

                if (TextUtils.isEmpty(sizeName)) {
                    reportWebError(uri, sizeName, 13, isFromWeb);
                    return null;
                }

                if (TextUtils.isEmpty(encodedParams)) {
                    reportWebError(uri, encodedParams, 14, isFromWeb);
                    return null;
                }

                // Size names other than the four listed give UNKNOWN, which later takes the thumb
                // paths.
                ImageTypeEnum imageType = ImageTypeEnum.UNKNOWN;
                if ("origin".equals(sizeName)) {
                    imageType = ImageTypeEnum.LARGE_ONLY;
                } else if ("list640".equals(sizeName)) {
                    imageType = ImageTypeEnum.LIST_640_ONLY;
                } else if ("list300".equals(sizeName)) {
                    imageType = ImageTypeEnum.LIST_300_ONLY;
                } else if ("list400".equals(sizeName)) {
                    imageType = ImageTypeEnum.LIST_400_ONLY;
                }
                EncodeArticleImageUri encodeImageUri = new EncodeArticleImageUri(uri, action, sizeName, encodedParams, imageType, isFromWeb);
                int psz = pathSegments.size();
                // "image" needs exactly three segments and "getimage" exactly five; any other
                // action is rejected with code 12.
                if ("image".equals(action)) {
                    if (psz != 3) {
                        reportWebError(uri, "invalid size for image action:" + psz, 11, isFromWeb);
                        return null;
                    }
                } else if ("getimage".equals(action)) {
                    if (psz != 5) {
                        reportWebError(uri, "invalid size for getimage action:" + psz, 11, isFromWeb);
                        return null;
                    }
                    // With size name "none", a "getimage" URI carries range segments that are
                    // never parsed.
                    if (!"none".equals(sizeName)) {
                        encodeImageUri.hasRange = true;
                        encodeImageUri.rangeStart = Long.parseLong(pathSegments.get(3));
                        encodeImageUri.rangeLength = Integer.parseInt(pathSegments.get(4));
                    }
                } else {
                    reportWebError(uri, action, 12, isFromWeb);
                    return null;
                }
                return encodeImageUri;
            }
        } catch (Exception e) {
            reportWebError(uri, "excep: " + e, 10, isFromWeb);
            return null;
        }
        reportWebError(uri, "", 10, isFromWeb);
        return null;
    }

    /**
     * Returns null when nothing inflates or the output fills the whole buffer, since a full buffer
     * may hold truncated JSON; for example 4096 output bytes give null. Every failure is rethrown
     * wrapped.
     */
    private JSONObject decodeParams() throws Exception {
        try {
            byte[] data = Base64.decode(encodedParams, Base64.URL_SAFE);
            Inflater inflater = new Inflater();
            inflater.setInput(data);
            // The lock covers inflate and the string copy so that another thread cannot overwrite
            // the shared buffer between them.
            synchronized (inflateBuffer) {
                int len = inflater.inflate(inflateBuffer);
                inflater.end();
                if (len > 0 && len < inflateBuffer.length) {
                    return new JSONObject(new String(inflateBuffer, 0, len, "UTF-8"));
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            throw new Exception("getDecodeParamJsonObj Exception", e);
        }
    }

    /**
     * A null result from decodeParams makes the first optJSONObject call throw, which is rethrown
     * wrapped.
     */
    public final File getImageFile(com.ss.android.image.ImageCacheHelper localImage) throws Exception {
        JSONObject json = decodeParams();
        try {
            JSONObject originJsonObj = json.optJSONObject("origin");
            originImage = new ImageInfoBean(originJsonObj, localImage);

            originJsonObj = json.optJSONObject("webp_origin");
            webpOriginImage = new ImageInfoBean(originJsonObj, localImage);

            // A LARGE_ONLY URI tries the original first, then its WebP form only when detail WebP
            // resources are enabled; other types parse the thumb beans instead.
            if (imageType == ImageTypeEnum.LARGE_ONLY) {
                if (originImage.cacheFile != null) {
                    return originImage.cacheFile;
                } else if (webpOriginImage.cacheFile != null && ImageProvider.isDetailWebPResources()) {
                    return webpOriginImage.cacheFile;
                }
            } else {
                JSONObject thumbJsonObj = json.optJSONObject("thumb");
                thumbImage = new ImageInfoBean(thumbJsonObj, localImage);

                originJsonObj = json.optJSONObject("webp_thumb");
                webpThumbImage = new ImageInfoBean(originJsonObj, localImage);
            }

            // Each list size is parsed only when present, and returned here only when it matches
            // the requested type and is cached.
            if (json.has("list640")) {
                JSONObject list640JsonObj = json.optJSONObject("list640");
                list640Image = new ImageInfoBean(list640JsonObj, localImage);
                if(imageType == ImageTypeEnum.LIST_640_ONLY && list640Image.cacheFile != null) {
                    return list640Image.cacheFile;
                }
            }

            if (json.has("list300")) {
                JSONObject list300JsonObj = json.optJSONObject("list300");
                list300Image = new ImageInfoBean(list300JsonObj, localImage);
                if(imageType == ImageTypeEnum.LIST_300_ONLY && list300Image.cacheFile != null) {
                    return list300Image.cacheFile;
                }
            }

            if (json.has("list400")) {
                JSONObject list400JsonObj = json.optJSONObject("list400");
                list400Image = new ImageInfoBean(list400JsonObj, localImage);
                if(imageType == ImageTypeEnum.LIST_400_ONLY && list400Image.cacheFile != null) {
                    return list400Image.cacheFile;
                }
            }


            // Fallback order: thumb (WebP thumb when enabled), then original (WebP original when
            // enabled), then any cached list size, but list sizes only without a range.
            if (imageType != ImageTypeEnum.LARGE_ONLY) {
                if (thumbImage != null && thumbImage.cacheFile != null) {
                    return thumbImage.cacheFile;
                } else if (webpThumbImage != null && webpThumbImage.cacheFile != null && ImageProvider.isDetailWebPResources()) {
                    return webpThumbImage.cacheFile;
                }
            }

            if (originImage.cacheFile != null) {
                return originImage.cacheFile;
            } else if (webpOriginImage.cacheFile != null && ImageProvider.isDetailWebPResources()) {
                return webpOriginImage.cacheFile;
            }

            if(!hasRange && list640Image != null && list640Image.cacheFile != null) {
                return list640Image.cacheFile;
            }

            if(!hasRange && list300Image != null && list300Image.cacheFile != null) {
                return list300Image.cacheFile;
            }

            if(!hasRange && list400Image != null && list400Image.cacheFile != null) {
                return list400Image.cacheFile;
            }
        } catch (Exception e) {
            throw new Exception("parseCacheImageFile Exception", e);
        }
        // No cached candidate gives null, and getDownloadImageInfo is then used to pick what to
        // fetch.
        return null;
    }

    /**
     * Fields set by getImageFile are dereferenced here; when they are still null the resulting
     * exception is rethrown wrapped.
     */
    public final ImageInfoBean getDownloadImageInfo() throws Exception {
        try {
            // A start of zero or less, which includes every "image" URI since those never set a
            // range, is reported as code 31 and gives null.
            if (rangeStart <= 0) {
                reportWebError(uri, rangeStart + "", 31, fromWeb);
                return null;
            }
            if (rangeLength < 0) {
                reportWebError(uri, rangeLength + "", 32, fromWeb);
                return null;
            }
            ImageInfoBean imageInfo;
            // LARGE_ONLY prefers a valid WebP original when WebP is enabled. A list type picks its
            // own bean only when that bean exists and is not cached. Everything else, UNKNOWN
            // included, falls to the WebP thumb or the plain thumb.
            if (imageType == ImageTypeEnum.LARGE_ONLY) {
                if(ImageProvider.isDetailWebPResources() && webpOriginImage.isValid()) {
                    imageInfo = webpOriginImage;
                } else {
                    imageInfo = originImage;
                }
            } else {
                if (imageType == ImageTypeEnum.LIST_640_ONLY && list640Image != null && list640Image.cacheFile == null) {
                    imageInfo = list640Image;
                } else if (imageType == ImageTypeEnum.LIST_300_ONLY && list300Image != null && list300Image.cacheFile == null) {
                    imageInfo = list300Image;
                } else if (imageType == ImageTypeEnum.LIST_400_ONLY && list400Image != null && list400Image.cacheFile == null) {
                    imageInfo = list400Image;
                } else if(ImageProvider.isDetailWebPResources() && webpThumbImage.isValid()) {
                    imageInfo = webpThumbImage;
                } else {
                    imageInfo = thumbImage;
                }
            }

            // The chosen bean must have both a URI and a non-empty URL list, or the result is null
            // with code 33 or 34.
            if (StringUtils.isEmpty(imageInfo.uri)) {
                reportWebError(uri, imageInfo.uri + " urlList:" + imageInfo.urlList, 33, fromWeb);
                return null;
            }

            if (MediaBrowserCompat.b.isEmpty((Collection) imageInfo.urlList)) {
                reportWebError(uri, imageInfo.urlList + "", 34, fromWeb);
                return null;
            }

            return imageInfo;
        } catch (Exception e) {
            throw new Exception("getDownloadImageInfoBean Exception", e);
        }
    }

    /**
     * Non-web errors are dropped silently; web errors get a "fromWeb " prefix on the message.
     */
    private static void reportWebError(Uri uri, String str, int code, boolean isFromWeb) {
        if (isFromWeb) {
            reportImageLoadError(String.valueOf(uri), "fromWeb " + str, code);
        }
    }

    /**
     * The same payload goes both to the error log and to the "load_image_error" event.
     */
    public static void reportImageLoadError(String uri, String errmsg, int errcode) {
        JSONObject params = new JSONObject();
        try {
            params.put("source", "detail");
            params.put("uri", uri);
            params.put("err_msg", errmsg);
            params.put("err_code", errcode);
        } catch (JSONException e) {}
        ALog.e("ImageLoadError", params.toString());
        AppLogNewUtils.onEventV3("load_image_error", params);
    }

    public static void reportImageLoadErrorWithException(String uri,
                                                         String errmsg, Throwable e, int errcode) {
        String excepStr = stackTraceToString(e);
        reportImageLoadError(uri, errmsg + " excep: " + excepStr, errcode);
    }

    /**
     * Returns null if writing or flushing throws an IOException; both writers are closed either
     * way.
     */
    private static String stackTraceToString(Throwable throwable) {
        String stacktraceStr = null;
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        try {
            throwable.printStackTrace(printWriter);
            printWriter.flush();
            writer.flush();
            stacktraceStr = writer.toString();
        } catch (IOException e) {
            //ingored
        } finally {
            printWriter.close();
            try {
                writer.close();
            } catch (Exception e) {}
        }
        return stacktraceStr;
    }

    /**
     * Set from the URI size name: origin, list640, list300 and list400 map to the first four, and
     * anything else maps to UNKNOWN.
     */
    enum ImageTypeEnum {
        LARGE_ONLY,
        LIST_640_ONLY,
        LIST_300_ONLY,
        LIST_400_ONLY,
        UNKNOWN;
    }
}
