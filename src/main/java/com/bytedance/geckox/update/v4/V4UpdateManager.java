/*
 * Runs batched v4 update checks off the main thread through a lazily created singleton. A
 * HandlerThread named "v4-thread" owns a Handler that, on a check message, takes the pending
 * request and listener maps and replaces them with empty ones. It then builds and runs the v4
 * pipeline on ThreadPool's executor, wrapping the listeners in a CompositeUpdateCallback. Results
 * with data go to UpdateDispatcher through pipelineCallback. init must supply the access key
 * channels before a check message is handled, or the check is skipped, and a quit message
 * scheduled at construction stops the thread.
 */
package com.bytedance.geckox.update.v4;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.bytedance.geckox.GeckoConfig;
import com.bytedance.geckox.GeckoGlobalManager;
import com.bytedance.geckox.OptionCheckUpdateParams;
import com.bytedance.geckox.core.UpdateListener;
import com.bytedance.geckox.flow.UpdateChainBuilder;
import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.policy.v4.model.V4RequestModel;
import com.bytedance.geckox.utils.ThreadPool;
import com.bytedance.pipeline.PipelineCallback;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class V4UpdateManager {
    private static final int MSG_QUIT_THREAD = 1;
    private static final int MSG_CHECK_UPDATE = 5;

    /**
     * Holds requests waiting for the next check; the map is swapped for a new ConcurrentHashMap
     * each time a check starts.
     */
    private Map<String, V4RequestModel> pendingRequests;
    private Map<String, List<String>> accessKeyChannels;
    /**
     * Static, so init on the singleton sets it for the whole class, and a pipeline reads whatever
     * value the last init call stored when the pipeline is built.
     */
    private static GeckoConfig config;

    //当前是否有正在执行的任务
    private AtomicBoolean checking = new AtomicBoolean(false);

    //当前是否正在退出任务
    private AtomicBoolean quitting = new AtomicBoolean(false);


    private Handler handler;
    private HandlerThread handlerThread;
    private static V4UpdateManager instance;
    //拉取完成回调
    private PipelineCallback pipelineCallback = new PipelineCallback() {
        @Override
        public void onResult(Object data) {
            // A null result is dropped; a non-null result must be a Map, since it is cast before
            // dispatch.
            if (data != null) {
                Map updatePackages = (Map) data;
                com.bytedance.geckox.update.dispatch.UpdateDispatcher.getInstance().dispatch(updatePackages);
            }
        }
    };

    /**
     * Maps each listener to its "accessKey-channel" keys; it is handed to CompositeUpdateCallback
     * and swapped together with pendingRequests.
     */
    private Map<UpdateListener, Set<String>> listenerKeys;

    public static V4UpdateManager getInstance() {
        if (instance == null) {
            synchronized (V4UpdateManager.class) {
                if (instance == null) {
                    instance = new V4UpdateManager();
                }
            }
        }
        return instance;
    }

    private class V4Handler extends Handler {
        public V4Handler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_CHECK_UPDATE:
                    if (accessKeyChannels == null || accessKeyChannels.isEmpty()) {
                        //没有accessKey不再进行之后操作
                        return;
                    }
                    // With no pending requests nothing runs, and the maps are kept as they are.
                    if (!pendingRequests.isEmpty()) {
                        GeckoLogger.debug("gecko-debug-tag", "v4 check update start", pendingRequests);
                        // The current maps are captured in finals for the Runnable before new ones
                        // are installed. Requests or listeners added while the pipeline runs
                        // therefore go to the next batch rather than into the maps being
                        // processed.
                        final Map pendingRequests = V4UpdateManager.this.pendingRequests;
                        final Map listeners = V4UpdateManager.this.listenerKeys;
                        V4UpdateManager.this.pendingRequests = new ConcurrentHashMap<String, com.bytedance.geckox.policy.v4.model.V4RequestModel>();
                        V4UpdateManager.this.listenerKeys = new ConcurrentHashMap<UpdateListener, Set<String>>();
                        //重置任务标志
                        V4UpdateManager.this.checking.set(false);
                        ThreadPool.getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    OptionCheckUpdateParams request = new OptionCheckUpdateParams();
                                    com.bytedance.pipeline.Chain<Object> chain = UpdateChainBuilder.buildV4Pipeline(
                                            new CompositeUpdateCallback(listeners),
                                            GeckoGlobalManager.getInstance().getGlobalConfig(),
                                            accessKeyChannels,
                                            config,
                                            pendingRequests,
                                            request,
                                            pipelineCallback
                                    );
                                    // Set before proceed(null) starts the chain; the chain's input
                                    // is null, and its data comes from the builder arguments.
                                    chain.setPipelineData("req_type", 1);
                                    chain.proceed(null);
                                } catch (Exception e) {
                                    // Failures while building or running the chain are only
                                    // logged; listeners are not notified from here.
                                    GeckoLogger.debug("gecko-debug-tag", "v4 check update failed", e);
                                }
                            }
                        });
                    }
                    return;
                case MSG_QUIT_THREAD:
                    try {
                        quitting.set(true);
                        if (handlerThread != null) {
                            // Quitting the looper discards queued messages, so check messages sent
                            // to this handler afterwards are not handled.
                            handlerThread.quit();
                        }
                        GeckoLogger.debug("gecko-debug-tag", "handlerThread quit");
                    } catch (Exception e) {
                        GeckoLogger.debug("gecko-debug-tag", "handlerThread quit failed", e);
                    }
                    break;
            }
            // Reached only for the quit message and for unknown codes, since the check branch
            // returns early.
            super.handleMessage(msg);
        }

    }

    private V4UpdateManager() {
        new AtomicInteger(0);
        pendingRequests = new ConcurrentHashMap<String, com.bytedance.geckox.policy.v4.model.V4RequestModel>();
        listenerKeys = new ConcurrentHashMap<UpdateListener, Set<String>>();
        handlerThread = new HandlerThread("v4-thread");
        handlerThread.start();
        handler = new V4Handler(handlerThread.getLooper());
        //10分钟后退出线程
        handler.sendEmptyMessageDelayed(MSG_QUIT_THREAD, 10 * 60 * 1000);
    }

    public void init(GeckoConfig config,
                     Map<String, List<String>> accessKeyChannels) {
        this.accessKeyChannels = accessKeyChannels;
        this.config = config;
    }
}
