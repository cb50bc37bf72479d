/*
 * Implements VideoPreloader by turning each request into a TTVideoEngine preload task and queuing
 * it with TTVideoEngine.addTask. A request can be a URL list, a video id or a VideoModel, and each
 * task gets a callback that only logs how it ended. Both preload entry points first check that the
 * engine's data loader is running, and otherwise log an error and queue nothing. URL tasks are
 * keyed with PreloadKeyUtil.buildKey, and cancelPreload rebuilds that same key to cancel them. Vid
 * tasks are cancelled by video id, and model tasks by the file hash at the requested resolution.
 */
package com.alvabex.xg_base_video_player;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvabex.xg_base_video_player.util.ResolutionConverter;
import com.ss.ttvideoengine.IPreLoaderItemCallBackListener;
import com.ss.ttvideoengine.PreLoaderItemCallBackInfo;
import com.ss.ttvideoengine.PreloaderURLItem;
import com.ss.ttvideoengine.PreloaderVidItem;
import com.ss.ttvideoengine.PreloaderVidItemListener;
import com.ss.ttvideoengine.PreloaderVideoModelItem;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;

import java.util.List;
import java.util.Map;

class DefaultVideoPreloader implements VideoPreloader {



    /**
     * The priority given by the caller is stored on the item, while the priority level is fixed at
     * 0 for every URL task.
     */
    private void preloadUrls(String[] urlStringArray, int priority) {
        // buildKey hashes only the first URL, so a later cancel matches only if its array starts
        // with the same URL.
        String key = PreloadKeyUtil.buildKey(urlStringArray);
        PreloaderURLItem preloaderURLItem = new PreloaderURLItem(key, null, priority, urlStringArray);
        preloaderURLItem.setPriorityLevel(0);
        // The callback acts only on the three end states: cancel, success (logging the bytes
        // cached from offset zero) and failure (logging the engine error). Any other key is
        // ignored.
        preloaderURLItem.setCallBackListener(new IPreLoaderItemCallBackListener() {
            @Override
            public void preloadItemInfo(PreLoaderItemCallBackInfo info) {
                if (info == null) {
                    return;
                }
                if (info.getKey() == PreLoaderItemCallBackInfo.KEY_IS_PRELOAD_END_CANCEL) {
                    Log.d("DefaultVideoPreloader", "preload urls cancelled");
                }
                if (info.getKey() == PreLoaderItemCallBackInfo.KEY_IS_PRELOAD_END_SUCCEED) {
                    // preloadDataInfo is read without a null check when the key is
                    // KEY_IS_PRELOAD_END_SUCCEED.
                    Log.d("DefaultVideoPreloader", "preload urls succeed " + info.preloadDataInfo.mCacheSizeFromZero);
                }
                if (info.getKey() == PreLoaderItemCallBackInfo.KEY_IS_PRELOAD_END_FAIL) {
                    Log.d("DefaultVideoPreloader", "preload urls failed " + info.preloadError);
                }
            }

        });
        TTVideoEngine.addTask(preloaderURLItem);
    }

    /**
     * Vid tasks always have HTTPS enabled, API version 1 and priority level 0. The integer
     * resolution is mapped with ResolutionConverter, and the backup flag comes from the caller's
     * withBackupIp.
     */
    private void preloadVid(String vid, int resolution, int priority, boolean backup) {
        PreloaderVidItem preloaderVidItem = new PreloaderVidItem(vid, ResolutionConverter.toResolution(resolution), priority, backup);
        preloaderVidItem.mHttpsEnable = true;
        preloaderVidItem.mPriorityLevel = 0;
        preloaderVidItem.mApiVersion = 1;
        // The listener supplies the engine's fetcher with an API string per video id and
        // API version, and an empty auth string.
        preloaderVidItem.mListener = new PreloaderVidItemListener() {
            @Override
            public String apiString(Map<String, String> map, String vid, int apiVersion) {
                // A new data source is built from the plugin's dataSourceFactory for each vid the
                // engine asks about. That factory must therefore be set before any vid preload
                // runs.
                return XgBaseVideoPlayerPlugin.dataSourceFactory.create(vid).apiForFetcher(map, apiVersion);
            }

            @Override
            public String authString(String videoId, int apiVersion) {
                return "";
            }

            @Override
            public void onUsingUrlInfos(List<VideoInfo> list) {
                // The URL infos are not used here.
            }
        };
        // Logs the same end states as the URL callback, under a vid label.
        preloaderVidItem.setCallBackListener(new IPreLoaderItemCallBackListener() {
            @Override
            public void preloadItemInfo(PreLoaderItemCallBackInfo info) {
                if (info == null) {
                    return;
                }
                if (info.getKey() == PreLoaderItemCallBackInfo.KEY_IS_PRELOAD_END_CANCEL) {
                    Log.d("DefaultVideoPreloader", "preload vid cancelled");
                }
                if (info.getKey() == PreLoaderItemCallBackInfo.KEY_IS_PRELOAD_END_SUCCEED) {
                    Log.d("DefaultVideoPreloader", "preload vid succeed " + info.preloadDataInfo.mCacheSizeFromZero);
                }
                if (info.getKey() == PreLoaderItemCallBackInfo.KEY_IS_PRELOAD_END_FAIL) {
                    Log.d("DefaultVideoPreloader", "preload vid failed " + info.preloadError);
                }
            }

        });
        TTVideoEngine.addTask(preloaderVidItem);
    }

    /**
     * The caller's params map is handed to the item as is, and the backup flag is always true for
     * model tasks.
     */
    @Override
    public void preloadVideoModel(@NonNull VideoModel videoModel, int resolution, int priority, Map<Integer, String> params) {
        // When the loader is not running the request is dropped, not queued for later.
        if (!TTVideoEngine.dataLoaderIsRunning()) {
            Log.e("DefaultVideoPreloader", "VideonEngine preload service is not running, check if the XgBaseVideoPlayerPlugin.sGlobalCacheConfiguration is nil, or the custom globalCacheConfiguration does not call the TTVideoEngine.startDataLoader()");
            return;
        }
        PreloaderVideoModelItem preloaderVideoModelItem = new PreloaderVideoModelItem(videoModel, ResolutionConverter.toResolution(resolution), priority, true);
        preloaderVideoModelItem.mParams = params;
        preloaderVideoModelItem.setPriorityLevel(0);
        preloaderVideoModelItem.setCallBackListener(new IPreLoaderItemCallBackListener() {

            @Override
            public void preloadItemInfo(PreLoaderItemCallBackInfo info) {
                if (info == null) {
                    return;
                }
                if (info.getKey() == PreLoaderItemCallBackInfo.KEY_IS_PRELOAD_END_CANCEL) {
                    Log.d("DefaultVideoPreloader", "preload videomodel cancelled");
                }
                if (info.getKey() == PreLoaderItemCallBackInfo.KEY_IS_PRELOAD_END_SUCCEED) {
                    Log.d("DefaultVideoPreloader", "preload videomodel succeed " + info.preloadDataInfo.mCacheSizeFromZero);
                }
                if (info.getKey() == PreLoaderItemCallBackInfo.KEY_IS_PRELOAD_END_FAIL) {
                    Log.d("DefaultVideoPreloader", "preload videomodel failed " + info.preloadError);
                }
            }
        });
        TTVideoEngine.addTask(preloaderVideoModelItem);
    }

    /**
     * URLs take precedence over the vid. For example, a vid plus a non-empty URL array preloads
     * only the URLs. With a null or empty array the vid is used, and if that is also null or empty
     * nothing happens.
     */
    @Override
    public void preloadUrlsOrVid(@Nullable String vid, @Nullable String[] urls, int resolution, int priority, boolean withBackupIp) {
        if (!TTVideoEngine.dataLoaderIsRunning()) {
            Log.e("DefaultVideoPreloader", "VideonEngine preload service is not running, check if the XgBaseVideoPlayerPlugin.sGlobalCacheConfiguration is nil, or the custom globalCacheConfiguration does not call the TTVideoEngine.startDataLoader()");
            return;
        }
        if (urls != null && urls.length > 0) {
            preloadUrls(urls, priority);
            return;
        }
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        preloadVid(vid, resolution, priority, withBackupIp);
    }

    /**
     * Follows the same precedence as preloadUrlsOrVid, so passing the same vid and urls cancels
     * the task that call queued.
     */
    @Override
    public void cancelPreload(String vid, String[] urls, int resolution) {
        if (urls != null && urls.length > 0) {
            TTVideoEngine.cancelPreloadTask(PreloadKeyUtil.buildKey(urls));
            return;
        }
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        TTVideoEngine.cancelPreloadTaskByVideoId(vid);
    }

    /**
     * The cancel key is the file hash of the VideoInfo at that resolution; the result is not
     * checked for null before mFileHash is read.
     */
    @Override
    public void cancelModelPreload(@NonNull VideoModel videoModel, int resolution) {
        VideoInfo videoInfo = videoModel.getVideoInfo(ResolutionConverter.toResolution(resolution), false);
        String modelKey = videoInfo.mFileHash;
        TTVideoEngine.cancelPreloadTask(modelKey);
    }
}
