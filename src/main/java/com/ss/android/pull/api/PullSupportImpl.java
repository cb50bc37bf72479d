/*
 * Lazily builds one shared instance of each pull service behind the PullSupport singleton, using
 * double-checked locking both for the holder and for every getter. isUseV2Pull reads an API
 * strategy value once from multi-process settings and caches the result. getPullService and
 * getPullSettingsService both branch on that cached value, so they get the same generation (v1 or
 * v2). The Application from the CoreSupport configuration must be set before isUseV2Pull or
 * getPullSettingsService is first called, and so also before any call that reaches them.
 */
package com.ss.android.pull.api;

import android.app.Application;

import com.bytedance.core.support.CoreSupport;
import com.bytedance.push.settings.PushOnlineSettings$$SettingImpl;
import com.bytedance.push.settings.storage.MultiProcessSettingsStorage;
import com.ss.android.pull.api.contract.LocalPushStrategy;
import com.ss.android.pull.api.contract.PullEventService;
import com.ss.android.pull.api.contract.PullRequestService;
import com.ss.android.pull.api.contract.PullService;
import com.ss.android.pull.api.contract.PullSettingsService;
import com.ss.android.pull.support.impl.ClientIntelligenceLocalPushServiceImpl;
import com.ss.android.pull.support.impl.MultiProcessPullSettingsService;
import com.ss.android.pull.support.impl.PullEventServiceImpl;
import com.ss.android.pull.support.impl.PullRequestServiceImpl;
import com.ss.android.pull.support.impl.PullServiceImpl;
import com.ss.android.pull.support.impl.PullServiceV2Impl;
import com.ss.android.pull.support.impl.PullSettingsServiceImpl;
import com.ss.android.pull.util.PullLog;

public class PullSupportImpl implements PullSupport {
    /**
     * Holds the singleton; it is written only inside the class-level lock in getInstance.
     */
    private static PullSupport instance;
    /**
     * The service fields are static, but each getter initializes them under the lock of this
     * singleton object. Because getInstance returns one object, all getters lock the same monitor.
     */
    private static volatile PullService pullService;
    private static volatile PullRequestService pullRequestService;
    private static volatile PullSettingsService pullSettingsService;
    private static volatile PullEventService pullEventService;
    private static volatile LocalPushStrategy localPushStrategy;
    /**
     * Stays null until the first isUseV2Pull call and is then fixed for the life of this object,
     * so later changes to the settings do not switch implementations.
     */
    private Boolean useV2PullCache = null;

    private PullSupportImpl() {

    }

    public static PullSupport getInstance() {
        if (instance == null) {
            synchronized (PullSupportImpl.class) {
                if (instance == null) {
                    instance = new PullSupportImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public PullEventService getPullEventService() {
        if (pullEventService == null) {
            synchronized (this) {
                if (pullEventService == null) {
                    pullEventService = new PullEventServiceImpl();
                }
            }
        }
        return pullEventService;
    }

    @Override
    public PullRequestService getPullRequestService() {
        if (pullRequestService == null) {
            synchronized (this) {
                if (pullRequestService == null) {
                    pullRequestService = new PullRequestServiceImpl();
                }
            }
        }
        return pullRequestService;
    }

    @Override
    public LocalPushStrategy getLocalPushStrategy() {
        if (localPushStrategy == null) {
            synchronized (this) {
                if (localPushStrategy == null) {
                    // This strategy's constructor calls getPullSettingsService, which synchronizes
                    // on this same object again. Java monitors are reentrant, so that nested call
                    // goes ahead while this lock is held.
                    localPushStrategy = new ClientIntelligenceLocalPushServiceImpl();
                }
            }
        }
        return localPushStrategy;

    }


    @Override
    public PullService getPullService() {
        if (pullService == null) {
            synchronized (this) {
                if (pullService == null) {
                    // The choice comes from the cached flag, so the pull service and the settings
                    // service below are both v1 or both v2.
                    if (isUseV2Pull()) {
                        pullService = new PullServiceV2Impl();
                    } else {
                        pullService = new PullServiceImpl();
                    }
                }
            }
        }
        return pullService;
    }


    @Override
    public PullSettingsService getPullSettingsService() {
        if (pullSettingsService == null) {
            synchronized (this) {
                if (pullSettingsService == null) {
                    if (isUseV2Pull()) {
                        // Both branches read the Application from the CoreSupport configuration,
                        // which must already be set up when this getter first runs.
                        pullSettingsService =
                                new MultiProcessPullSettingsService(CoreSupport.getInstance().getService().getConfiguration().application);
                    } else {
                        pullSettingsService =
                                new PullSettingsServiceImpl(CoreSupport.getInstance().getService().getConfiguration().application);
                    }
                }
            }
        }
        return pullSettingsService;
    }


    @Override
    public boolean isUseV2Pull() {
        if (useV2PullCache == null) {
            Application application = CoreSupport.getInstance().getService().getConfiguration().application;
            // The strategy integer is read from settings backed by the push_multi_process_config
            // multi-process store.
            int pullApiStrategy = new PushOnlineSettings$$SettingImpl
                    (new MultiProcessSettingsStorage(application, "push_multi_process_config"))
                    .getPullApiStrategy();
            // Example: a strategy of 0x20 matches the second mask and yields true, while 0x11
            // matches none of 0x2, 0x20, 0x200 or 0x2000 and yields false.
            PullLog.logInfo("PullSupport", "pullApiStrategy is for " + pullApiStrategy);
            // any of these strategy bits selects the v2 pull implementation
            useV2PullCache = (pullApiStrategy & 0x2) == 0x2
                    || (pullApiStrategy & 0x20) == 0x20
                    || (pullApiStrategy & 0x200) == 0x200
                    || (pullApiStrategy & 0x2000) == 0x2000;

            PullLog.logInfo("PullSupport", "isUseV2Pull is " + useV2PullCache);
        }
        return useV2PullCache;
    }
}
