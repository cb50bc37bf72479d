/*
 * Runs the v4 check-update step of the pipeline. It posts local channel versions to the v4 package
 * endpoint and reads back one flat package list instead of a per-key map. Deployment and custom
 * sections come from prepared per-key request models. An access key may have several root dirs, so
 * universal strategies and rollbacks walk each root, and cleanup looks up one root per package.
 * onInit must run before intercept to build the retry and statistic policies. A
 * CheckUpdateStatistic filled during the request is reported on failure branches and after a
 * successful fetch.
 */
package com.bytedance.geckox.checkupdate;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.geckox.GeckoConfig;
import com.bytedance.geckox.OptionCheckUpdateParams;
import com.bytedance.geckox.clean.ChannelCleaner;
import com.bytedance.geckox.clean.CleanHelper;
import com.bytedance.geckox.gson.GsonUtil;
import com.bytedance.geckox.listener.UpdateListener;
import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.model.CheckRequestBodyModel;
import com.bytedance.geckox.model.CombineComponentModel;
import com.bytedance.geckox.model.Common;
import com.bytedance.geckox.model.Response;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.net.HttpResponse;
import com.bytedance.geckox.policy.v4.model.V4RequestModel;
import com.bytedance.geckox.report.StatisticReporter;
import com.bytedance.geckox.request.policy.RequestPolicyChain;
import com.bytedance.geckox.request.policy.RetryPolicy;
import com.bytedance.geckox.request.policy.StatisticPolicy;
import com.bytedance.geckox.statistic.model.CheckUpdateStatistic;
import com.bytedance.geckox.utils.AppUtils;
import com.bytedance.geckox.utils.CheckUpdateUtils;
import com.bytedance.geckox.utils.DebugSettings;
import com.bytedance.geckox.utils.FileUtils;
import com.bytedance.geckox.utils.NetworkUtils;
import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor;
import com.bytedance.pipeline.MessageDispatcher;
import com.bytedance.pipeline.exception.DataException;
import com.bytedance.pipeline.exception.JsonException;
import com.bytedance.pipeline.exception.NetWorkException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckUpdateV4Pipeline extends Interceptor<Map<String, List<Pair<String, Long>>>, List<UpdatePackage>> {
    private GeckoConfig config;
    /**
     * Root dirs per access key. One key may map to several roots.
     */
    private Map<String, List<String>> localDirs;
    /**
     * Consulted through CheckUpdateUtils.getRootDir to find the root of each package during
     * cleanup.
     */
    private Map<String, String> channelDirs;
    /**
     * Request models per access key. Their key set decides which deployments are sent, and they
     * also form the retry key.
     */
    private Map<String, V4RequestModel> requestModels;
    private com.bytedance.pipeline.MessageDispatcher updateCallback;
    private UpdateListener localPackageStore;
    /**
     * Must be non-null, because onInit reads its retry flag directly.
     */
    private OptionCheckUpdateParams updateParams;
    private int reqType;
    private CheckUpdateStatistic statistic = new CheckUpdateStatistic();
    private RequestPolicyChain requestChain;

    @Override
    protected void onInit(Object... params) {
        super.onInit(params);
        // The params are positional: config, local dirs, channel dirs, request models, local
        // package store, options, then the update-config dispatcher.
        config = (GeckoConfig) params[0];
        localDirs = (Map<String, List<String>>) params[1];
        channelDirs = (Map<String, String>) params[2];
        requestModels = (Map<String, V4RequestModel>) params[3];
        localPackageStore = (UpdateListener) params[4];
        updateParams = (OptionCheckUpdateParams) params[5];
        updateCallback = (MessageDispatcher) params[6];

        reqType = (Integer) getPipeData().getPipelineData("req_type");
        // v4 requests do not use the throttle policy

        String options = CheckUpdateUtils.buildV4RequestKey(requestModels);
        RequestPolicyChain requestChain = new RequestPolicyChain();
        requestChain.setStatisticPolicy(new StatisticPolicy(reqType, statistic));
        // The first flag is whether req_type equals 2.
        requestChain.setRetryPolicy(new RetryPolicy(reqType == 2, updateParams.isEnableRetry(), options,
                new RetryCallback(config.getUpdateExecutor(), getPipeData())));
        this.requestChain = requestChain;
    }

    @Override
    public Object intercept(Chain<List<UpdatePackage>> pipe, Map<String, List<Pair<String, Long>>> localChannels) throws Throwable {
        GeckoLogger.debug("gecko-debug-tag", "start get server channel version[v4]... local channel version:", localChannels);
        pipe.setPipelineData("api_version", "v4");
        List<UpdatePackage> serverPackages = requestServerPackages(localChannels);
        if (serverPackages == null) {
            return null;
        }
        StatisticReporter.reportCheckUpdate(config, statistic);
        // Rollback here only deletes newer dirs and removes no package, so everything the server
        // returned goes down the chain.
        handleRollbacks(serverPackages);

        Object result = null;
        try {
            // A failure later in the chain is logged and swallowed, and intercept then returns
            // null.
            result = pipe.proceed(serverPackages);
        } catch (Throwable e) {
            GeckoLogger.warn("gecko-debug-tag", "filterChannel:", e);
        } finally {
            GeckoLogger.debug("gecko-debug-tag", "all channel update finished");
            // Runs even after a failure later in the chain, cleaning each returned package's
            // channel dir.
            cleanUpPackages(serverPackages);
        }
        return result;
    }

    private List<UpdatePackage> requestServerPackages(Map<String, List<Pair<String, Long>>> localChannels) throws Exception {
        String url = "https://" + config.getHost() + "/gecko/server/v4/package";
        String body;
        try {
            statistic.networkType = NetworkUtils.getNetworkType(config.getContext());
            statistic.reqType = reqType;
            statistic.apiVersion = "v4";
            String params = buildRequestBody(localChannels);
            requestChain.beforeRequest();
            HttpResponse response = config.getNetWork().doPost(url, params);
            statistic.httpCode = response.code;
            statistic.errMsg = response.msg;
            statistic.responseHeaders = CheckUpdateStatistic.formatHeaders(response.headers);
            if (response.code != 200) {
                requestChain.onRequestFailed();
                throw new android.accounts.NetworkErrorException("net work get failed, code: " + response.code + ", url:" + url);
            }
            requestChain.onRequestSuccess();
            body = response.body;
            GeckoLogger.debug("gecko-debug-tag", "response:", body);
        } catch (IOException e) {
            requestChain.onRequestFailed();
            statistic.errMsg = e.getMessage();
            StatisticReporter.reportCheckUpdate(config, statistic);
            throw e;
        } catch (Exception e) {
            StatisticReporter.reportCheckUpdate(config, statistic);
            throw new NetWorkException("request failed：url:" + url + ", caused by:" + e.getMessage(), e);
        }
        Response<CombineComponentModel> response;
        try {
            Type type = new TypeToken<Response<CombineComponentModel>>() {
            }.getType();
            response = GsonUtil.getInstance().getGson().fromJson(body, type);
        } catch (Exception e) {
            statistic.errMsg = "json parse failed：" + e.getMessage();
            StatisticReporter.reportCheckUpdate(config, statistic);
            throw new JsonException("json parse failed：" + body + " caused by:" + e.getMessage(), e);
        }

        // Dispatched before the status check, so the global config is forwarded even for an error
        // status when data is present.
        if (updateCallback != null && response.data != null) {
            updateCallback.dispatch(response.data.getGlobalConfig().getCheckUpdate());
        }

        if (response.status == 0) {
            if (response.data == null) {
                statistic.errMsg = "check update error：response.data==null";
                StatisticReporter.reportCheckUpdate(config, statistic);
                throw new DataException("check update error：response.data==null");
            }
            // Strategies run once per root dir. A key with two roots therefore runs them twice,
            // once against each root.
            for (List<String> subDirs : localDirs.values()) {
                for (String subDir : subDirs) {
                    CleanHelper.applyUniversalStrategies(config.getContext(), response.data.getUniversalStrategies(), new File(subDir), localPackageStore);
                }
            }

            List<UpdatePackage> packages = response.data.getPackages();
            if (packages == null || packages.isEmpty()) {
                CleanHelper.onNoUpdate(config);
                return new ArrayList<>(0);
            }
            // The access key comes from the server's package itself. Only the local version is
            // filled in here.
            for (UpdatePackage serverPackage : packages) {
                List<Pair<String, Long>> subChannels = localChannels.get(serverPackage.getAccessKey());
                serverPackage.setLocalVersion(findLocalVersion(subChannels, serverPackage.getChannel()));
            }
            return packages;
        } else if (response.status == 2000) {
            CleanHelper.onNoUpdate(config);
            return new ArrayList<>(0);
        } else {
            String message = "check update error，unknow status code，response.status：" + response.status;
            statistic.errMsg = message;
            StatisticReporter.reportCheckUpdate(config, statistic);
            throw new DataException(message);
        }
    }

    /**
     * Returns 0 when the key has no local pairs or no pair names the channel. The first match
     * wins.
     */
    private long findLocalVersion(List<Pair<String, Long>> subChannels,
                                  String subPackageChannelName) {
        if (subChannels == null) {
            return 0;
        }
        for (Pair<String, Long> subChannel : subChannels) {
            if (subChannel.first.equals(subPackageChannelName)) {
                return subChannel.second;
            }
        }
        return 0;
    }

    private void handleRollbacks(List<UpdatePackage> packages) {
        for (UpdatePackage value : packages) {
            long localVersion = value.getLocalVersion();
            long version = value.getVersion();
            if (version < localVersion) {
                rollbackPackages(value, localVersion, version);
            }
        }
    }

    /**
     * Same version-dir scan as in the v3 step, but repeated for every root of the package's access
     * key. With target 3 and dirs 3, 4 and 5 in a root, 4 and 5 are renamed and deleted in the
     * background, and 3 is left in place.
     */
    private void rollbackPackages(UpdatePackage updatePackage, long localVersion, long version) {
        GeckoLogger.debug("gecko-debug-tag", updatePackage.getChannel(), "rollback：", localVersion, "->", version);
        String accessKey = updatePackage.getAccessKey();
        List<String> dirs = localDirs.get(accessKey);
        for (String dir : dirs) {
            File channelDir = new File(dir, accessKey + File.separator + updatePackage.getChannel());
            // A root whose channel path resolves outside its access key dir is skipped, and the
            // remaining roots are still scanned.
            if (!isInsideDir(new File(dir, accessKey), channelDir)) {
                continue;
            }
            File[] versionDirs = channelDir.listFiles(new FileFilter() {
                @Override
                public boolean accept(File file) {
                    return file.isDirectory();
                }
            });
            if (versionDirs == null || versionDirs.length == 0) {
                // An empty or missing channel dir skips only this root.
                continue;
            }
            for (File versionDir : versionDirs) {
                long dirVersion;
                try {
                    dirVersion = Long.parseLong(versionDir.getName());
                } catch (Exception e) {
                    continue;
                }

                if (dirVersion > version) {
                    // Renaming first removes the numeric dir at once, and the --pending-delete
                    // name fails Long.parseLong on any later scan.
                    final File pendingFile = new File(versionDir.getParent(), versionDir.getName() + "--pending-delete");
                    versionDir.renameTo(pendingFile);
                    DebugSettings.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            FileUtils.delete(pendingFile);
                        }
                    });
                }
            }
        }
    }

    private String buildRequestBody(Map<String, List<Pair<String, Long>>> localChannels) {
        CheckRequestBodyModel model = new CheckRequestBodyModel();

        Context context = config.getContext();
        model.setCommon(new Common(config.getAppId(),
                config.getAppVersion(),
                config.getDeviceId(),
                AppUtils.getAppName(context),
                NetworkUtils.getNetworkType(context),
                config.getRegion(),
                config.getUid()
        ));

        Map<String, Map<String, CheckRequestBodyModel.LocalChannel>> localPackages = new HashMap<>();
        for (Map.Entry<String, List<Pair<String, Long>>> entry : localChannels.entrySet()) {
            Map<String, CheckRequestBodyModel.LocalChannel> subPackages = new HashMap<>();
            for (Pair<String, Long> record : entry.getValue()) {
                CheckRequestBodyModel.LocalChannel localChannel = new CheckRequestBodyModel.LocalChannel();
                localChannel.localVersion = record.second;
                subPackages.put(record.first, localChannel);
            }
            localPackages.put(entry.getKey(), subPackages);
        }
        statistic.local = GsonUtil.getInstance().getGson().toJson(localPackages);
        model.setLocal(localPackages);

        Map<String, Object> deployments = new HashMap<>();
        Map<String, Map<String, Object>> customs = new HashMap<>();
        // Deployments and customs follow the request models rather than the config's access keys.
        // Keys without custom data are left out of customs, and customs is always set even when
        // empty.
        for (String accessKey : requestModels.keySet()) {
            deployments.put(accessKey, requestModels.get(accessKey).getDeployment());
            if (requestModels.get(accessKey).getCustom() != null) {
                customs.put(accessKey, requestModels.get(accessKey).getCustom());
            }
        }
        statistic.deployment = GsonUtil.getInstance().getGson().toJson(deployments);
        model.setDeployments(deployments);
        model.setCustom(customs);
        model.setRequestMeta(new CheckRequestBodyModel.RequestMeta(reqType));

        return GsonUtil.getInstance().getGson().toJson(model);
    }

    private void cleanUpPackages(List<UpdatePackage> packages) {
        if (packages == null || packages.isEmpty()) {
            return;
        }

        for (UpdatePackage pkg : packages) {
            String accessKey = pkg.getAccessKey();
            String groupName = pkg.getGroupName();
            String channelName = pkg.getChannel();
            // The root is looked up by access key, group and channel. A package with no root found
            // is not cleaned.
            String baseDir = CheckUpdateUtils.getRootDir(channelDirs, accessKey, groupName, channelName);
            if (TextUtils.isEmpty(baseDir)) {
                continue;
            }
            File accessKeyFile = new File(baseDir, accessKey);
            File channelFile = new File(accessKeyFile, pkg.getChannel());
            if (!isInsideDir(accessKeyFile, channelFile)) {
                continue;
            }
            ChannelCleaner.cleanChannel(channelFile.getAbsolutePath());
        }
    }

    /**
     * Same canonical-prefix check as in the v3 step: it is true only for paths strictly below
     * base, and false on IOException.
     */
    private static boolean isInsideDir(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
