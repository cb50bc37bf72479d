/*
 * Keeps cover images for Flutter pages, keyed by view token, and limits how many stay in memory.
 * Pages are held in insertion order. After each save or removal, every page except the newest
 * sCacheLimit has its bitmap cleared from the view and written as PNG to a disk cache on the
 * plugin executor. The newest pages that have no bitmap are read back from disk and set on the
 * main thread. One instance is built from the application context.
 */
package com.bytedance.flutter.vessel.route;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;

public class CoverCacheManager {
    private static CoverCacheManager sInstance;
    private static final String CACHE_DIR = "flutter_cover_bitmap";
    /**
     * With the default of 1 and three saved pages, needHideBitmapCoverCount is 2, so the two
     * oldest pages are offloaded and only the newest keeps its bitmap.
     */
    static int sCacheLimit = 1;

    private CoverCacheManager(Context context) {
        mLruHelper = LruHelper.getIns(context);
    }

    public static CoverCacheManager instance(Context context) {
        if (sInstance == null) {
            synchronized (CoverCacheManager.class) {
                if (sInstance == null) {
                    // Built from the application context, so the singleton does not keep the
                    // calling Activity alive.
                    sInstance = new CoverCacheManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Insertion order, not access order: saving an existing token again replaces its Page but
     * keeps its original position.
     */
    private final LinkedHashMap<String, Page> mPages = new LinkedHashMap<>();
    private LruHelper mLruHelper;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private void updateCoverView() {
        // Zero or negative while the page count is within the limit, so every page then falls into
        // the keep branch.
        int needHideBitmapCoverCount = mPages.size() - sCacheLimit;
        int index = 0;
        for (final Page page : mPages.values()) {
            if (index < needHideBitmapCoverCount) {
                // 缓存到外部文件
                final Bitmap bitmap = page.bitmap;
                if (bitmap != null) {
                    // The captured local keeps the bitmap alive for the background compression
                    // after the page and its view drop it.
                    page.bitmap = null;
                    page.coverView.setImageBitmap(null);
                    RouteAppPlugin.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality argument has no effect.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                            try {
                                mLruHelper.writeToCache(CACHE_DIR, page.token, byteArrayOutputStream.toByteArray());
                            } catch (Exception ignored) {
                            }
                        }
                    });
                }
            } else {
                // A kept page with no bitmap was offloaded earlier or saved without one; if the
                // cache read or decode fails, the exception is dropped and the view stays empty.
                if (page.bitmap == null) {
                    // 从外部文件读取
                    RouteAppPlugin.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final Bitmap decodeBitmap = BitmapFactory.decodeStream(mLruHelper.readCache(CACHE_DIR, page.token));
                                if (decodeBitmap != null) {
                                    // Posted to the main looper because ImageView updates must
                                    // happen on the UI thread.
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Bitmap bitmap = page.bitmap = decodeBitmap;
                                            page.coverView.setImageBitmap(bitmap);
                                        }
                                    });
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    });
                }
            }
            index++;
        }
    }

    public void removeCache(String viewToken) {
        // Null or empty tokens are ignored. Only an actual removal triggers a rebalance, which can
        // move an older page back into the kept range and reload it.
        if (TextUtils.isEmpty(viewToken)) return;
        if (mPages.remove(viewToken) != null) {
            updateCoverView();
        }
    }

    public void saveToCache(String viewToken, ImageView imageView, Bitmap bitmap) {
        if (TextUtils.isEmpty(viewToken)) return;
        mPages.put(viewToken, new Page(viewToken, imageView, bitmap));
        updateCoverView();
    }

    private static class Page {
        String token;
        ImageView coverView;
        Bitmap bitmap;

        Page(String token, ImageView coverView, Bitmap bitmap) {
            this.token = token;
            this.coverView = coverView;
            this.bitmap = bitmap;
        }
    }
}
