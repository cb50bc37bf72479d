/*
 * Runs the v3 check-update step of an interceptor pipeline: it posts the local channel versions to
 * the server's v3 package endpoint, parses the reply into packages grouped by access key, and
 * passes them on as one flat list to the next interceptor. onInit must run first, because it reads
 * the positional params array and builds the request policy chain that intercept uses. A
 * CheckUpdateStatistic collects network, response and error details during the request. It is
 * reported on the failure branches and again after a fetch that succeeds. Local version dirs newer
 * than a server version are moved aside for deletion before packages go down the chain, and each
 * passed-on package's channel dir is cleaned after the chain returns.
 */
package com.bytedance.geckox.checkupdate;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.util.Pair;

import com.bytedance.geckox.GeckoConfig;
import com.bytedance.geckox.OptionCheckUpdateParams;
import com.bytedance.geckox.clean.ChannelCleaner;
import com.bytedance.geckox.clean.CleanHelper;
import com.bytedance.geckox.gson.GsonUtil;
import com.bytedance.geckox.listener.UpdateListener;
import com.bytedance.geckox.logger.GeckoLogger;
import com.bytedance.geckox.model.CheckRequestBodyModel;
import com.bytedance.geckox.model.Common;
import com.bytedance.geckox.model.ComponentModel;
import com.bytedance.geckox.model.LocalPackageModel;
import com.bytedance.geckox.model.Response;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.net.HttpResponse;
import com.bytedance.geckox.report.StatisticReporter;
import com.bytedance.geckox.request.policy.RequestPolicyChain;
import com.bytedance.geckox.request.policy.RetryPolicy;
import com.bytedance.geckox.request.policy.StatisticPolicy;
import com.bytedance.geckox.request.policy.ThrottlePolicy;
import com.bytedance.geckox.statistic.model.CheckUpdateStatistic;
import com.bytedance.geckox.utils.AppUtils;
import com.bytedance.geckox.utils.ChannelUtils;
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
import com.bytedance.pipeline.exception.RequestInterceptException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The input maps each access key to (channel, local version) pairs. The list handed down the chain
 * holds the server packages that are left after rollback.
 */
public class CheckUpdateV3Pipeline extends Interceptor<Map<String, List<Pair<String, Long>>>, List<UpdatePackage>> {
    private GeckoConfig config;
    private boolean enableRetry;
    private boolean enableThrottle;
    /**
     * Channels per access key that the caller asked for. They are sent as deployment targets and
     * used to report local versions when the server has nothing new. This may be null.
     */
    private Map<String, List<CheckRequestBodyModel.TargetChannel>> targetChannels;
    /**
     * Extra request parameters taken from the options. They stay null when no options were given,
     * and then the body has no custom section.
     */
    private Map<String, Map<String, Object>> customParams;
    private com.bytedance.pipeline.MessageDispatcher updateCallback;
    /**
     * Receives universal-strategy handling and the local latest versions. updateLocalChannels
     * reports nothing when this is null.
     */
    private UpdateListener localPackageStore;
    private String groupName;
    /**
     * Read from pipeline data in both onInit and intercept. The policies get the onInit value,
     * while the request body and statistic use the value read in intercept.
     */
    private int reqType;
    /**
     * Passed to the statistic and throttle policies, so they share the fields written during the
     * request.
     */
    private CheckUpdateStatistic statistic = new CheckUpdateStatistic();
    private RequestPolicyChain requestChain;

    @Override
    protected void onInit(Object... params) {
        super.onInit(params);
        // The params are positional: config, target channels, local package store, group name,
        // options (may be null), then the update-config dispatcher. A different order fails here
        // with ClassCastException.
        config = (GeckoConfig) params[0];
        targetChannels = (Map<String, List<CheckRequestBodyModel.TargetChannel>>) params[1];
        localPackageStore = (UpdateListener) params[2];
        groupName = (String) params[3];
        OptionCheckUpdateParams optionCheckUpdateParams = (OptionCheckUpdateParams) params[4];
        // Without options, retry and throttle stay false and customParams stays null.
        if (optionCheckUpdateParams != null) {
            enableThrottle = optionCheckUpdateParams.isEnableThrottle();
            enableRetry = optionCheckUpdateParams.isEnableRetry();
            customParams = optionCheckUpdateParams.getCustomParam();
        }
        updateCallback = (MessageDispatcher) params[5];
        // Key built from the group name and target channels. It is given to both the retry and
        // throttle policies to identify this request.
        String options = CheckUpdateUtils.buildRequestKey(groupName, targetChannels);
        reqType = (Integer) getPipeData().getPipelineData("req_type");
        RequestPolicyChain requestChain = new RequestPolicyChain();
        requestChain.setStatisticPolicy(new StatisticPolicy(reqType, statistic));
        // The first flag is whether req_type equals 2. The retry callback receives the update
        // executor and this pipeline's data.
        requestChain.setRetryPolicy(new RetryPolicy(reqType == 2, enableRetry, options,
                new RetryCallback(config.getUpdateExecutor(), getPipeData())));
        requestChain.setThrottlePolicy(new ThrottlePolicy(enableThrottle, options, statistic));
        this.requestChain = requestChain;
    }

    @Override
    public Object intercept(Chain<List<UpdatePackage>> pipe, Map<String, List<Pair<String, Long>>> localChannels) throws Throwable {
        // Read again so the request body and statistic use the req_type that is current for this
        // run.
        reqType = (Integer) pipe.getPipelineData("req_type");
        // Stored in the shared pipeline data, where later interceptors can read it.
        pipe.setPipelineData("api_version", "v3");
        GeckoLogger.debug("gecko-debug-tag", "start get server channel version[v3]... local channel version:", localChannels);
        Map<String, List<UpdatePackage>> serverPackages = requestServerPackages(pipe, localChannels);
        if (serverPackages == null) {
            return null;
        }
        // A successful fetch is reported here, including an empty one. The failure branches in
        // requestServerPackages report before they throw.
        StatisticReporter.reportCheckUpdate(config, statistic);
        // Runs before flattening because rollback can remove packages from the per-key lists.
        handleRollbacks(serverPackages);

        // Flattened in map iteration order. Packages under configured keys already carry their
        // access key and local version.
        List<UpdatePackage> allPackages = new ArrayList<>();
        for (Map.Entry<String, List<UpdatePackage>> item : serverPackages.entrySet()) {
            allPackages.addAll(item.getValue());
        }

        Object result = null;
        try {
            // An exception from the rest of the chain is logged and swallowed, so intercept then
            // returns null instead of failing.
            result = pipe.proceed(allPackages);
        } catch (Throwable e) {
            GeckoLogger.warn("gecko-debug-tag", "filterChannel:", e);
        } finally {
            GeckoLogger.debug("gecko-debug-tag", "all channel update finished");
            // Runs even when a later stage failed. It cleans the channel dir of every package that
            // was passed on, but not of packages that rollback removed.
            cleanUpPackages(allPackages);
        }
        return result;
    }

    private Map<String, List<UpdatePackage>> requestServerPackages(Chain<List<UpdatePackage>> pipe, Map<String, List<Pair<String, Long>>> localChannels) throws Exception {
        String url = "https://" + config.getHost() + "/gecko/server/v3/package";
        String body;
        try {
            statistic.networkType = NetworkUtils.getNetworkType(config.getContext());
            statistic.reqType = reqType;
            statistic.apiVersion = "v3";
            String params = buildRequestBody(localChannels);
            // The catches below sort anything thrown from here on. IOException,
            // RequestInterceptException and NetWorkException are rethrown unchanged, and anything
            // else is wrapped in NetWorkException.
            requestChain.beforeRequest();
            HttpResponse response = config.getNetWork().doPost(url, params);
            statistic.httpCode = response.code;
            statistic.errMsg = response.msg;
            statistic.responseHeaders = CheckUpdateStatistic.formatHeaders(response.headers);
            // A non-200 code counts as a failure for the policies. The NetworkErrorException
            // thrown here is not an IOException, so the last catch wraps it in NetWorkException.
            if (response.code != 200) {
                requestChain.onRequestFailed();
                throw new android.accounts.NetworkErrorException("net work get failed, code: " + response.code + ", url:" + url);
            }
            requestChain.onRequestSuccess();
            body = response.body;
            GeckoLogger.debug("gecko-debug-tag", "response:", body);
        } catch (IOException e) {
            // Only I/O errors call onRequestFailed in a catch. A non-200 code has already called
            // it above.
            requestChain.onRequestFailed();
            statistic.errMsg = e.getMessage();
            StatisticReporter.reportCheckUpdate(config, statistic);
            throw e;
        } catch (RequestInterceptException e) {
            StatisticReporter.reportCheckUpdate(config, statistic);
            throw e;
        } catch (NetWorkException e) {
            StatisticReporter.reportCheckUpdate(config, statistic);
            throw e;
        } catch (Exception e) {
            StatisticReporter.reportCheckUpdate(config, statistic);
            throw new NetWorkException("request failed：url:" + url + ", caused by:" + e.getMessage(), e);
        }
        Response<ComponentModel> response;
        try {
            // The anonymous TypeToken subclass keeps the generic type, so Gson can build
            // Response<ComponentModel>.
            Type type = new TypeToken<Response<ComponentModel>>() {
            }.getType();
            response = GsonUtil.getInstance().getGson().fromJson(body, type);
        } catch (Exception e) {
            statistic.errMsg = "json parse failed：" + e.getMessage();
            StatisticReporter.reportCheckUpdate(config, statistic);
            throw new JsonException("json parse failed：" + body + " caused by:" + e.getMessage(), e);
        }
        // The global config is dispatched before the status check. It is forwarded even for an
        // error status, as long as data is present.
        if (updateCallback != null && response.data != null) {
            updateCallback.dispatch(response.data.getGlobalConfig().getCheckUpdate());
        }
        if (response.status == 0) {
            if (response.data == null) {
                statistic.errMsg = "check update error：response.data==null";
                StatisticReporter.reportCheckUpdate(config, statistic);
                throw new DataException("check update error：response.data==null");
            }
            // Universal strategies are applied against the single resource root before any package
            // is handled.
            CleanHelper.applyUniversalStrategies(config.getContext(), response.data.getUniversalStrategies(), config.getResRootDir(), localPackageStore);
            Map<String, List<UpdatePackage>> serverPackages = response.data.getPackages();
            // An empty reply still reports the local latest versions of all target channels. It
            // returns an empty map, which intercept treats as a normal run.
            if (serverPackages == null || serverPackages.isEmpty()) {
                updateLocalChannels(null);
                CleanHelper.onNoUpdate(config);
                return new HashMap<>(0);
            }
            // Only packages under the configured access keys get their access key and local
            // version set here. Packages under other keys are returned as parsed.
            for (String accessKey : config.getAccessKeys()) {
                List<UpdatePackage> subPackages = serverPackages.get(accessKey);
                if (subPackages != null && !subPackages.isEmpty()) {
                    for (UpdatePackage subPackage : subPackages) {
                        List<Pair<String, Long>> subChannels = localChannels.get(accessKey);
                        subPackage.setAccessKey(accessKey);
                        // For example, with pairs [(a,5),(b,7)], server channel b gets local
                        // version 7, and a channel with no matching pair gets 0.
                        subPackage.setLocalVersion(findLocalVersion(subChannels, subPackage.getChannel()));
                    }
                }
            }
            return serverPackages;
        } else if (response.status == 2000) {
            CleanHelper.onNoUpdate(config);
            return new HashMap<>(0);
        } else {
            String message = "check update error，unknow status code，response.status：" + response.status;
            statistic.errMsg = message;
            StatisticReporter.reportCheckUpdate(config, statistic);
            throw new DataException(message);
        }
    }

    /**
     * Linear scan. The first pair whose channel name matches wins, and 0 is returned when none
     * matches.
     */
    private long findLocalVersion(List<Pair<String, Long>> subChannels, String subPackageChannelName) {
        for (Pair<String, Long> subChannel : subChannels) {
            if (subChannel.first.equals(subPackageChannelName)) {
                return subChannel.second;
            }
        }
        return 0;
    }

    private void handleRollbacks(Map<String, List<UpdatePackage>> packages) {
        for (Map.Entry<String, List<UpdatePackage>> entry : packages.entrySet()) {
            Iterator<UpdatePackage> iterator = entry.getValue().iterator();
            while (iterator.hasNext()) {
                UpdatePackage updatePackage = iterator.next();
                long localVersion = updatePackage.getLocalVersion();
                long version = updatePackage.getVersion();
                // A server version below the local one means the channel goes back. For example,
                // local 5 and server 3 trigger rollback to 3.
                if (version < localVersion) {
                    rollbackPackages(iterator, updatePackage, localVersion, version);
                }
            }
        }
    }

    /**
     * Scans the numeric version dirs under root/accessKey/channel. With target 3 and dirs 3, 4 and
     * 5, dirs 4 and 5 are renamed with a --pending-delete suffix and deleted in the background.
     * Dir 3 causes the package to be removed from the list, because that version is already on
     * disk.
     */
    private void rollbackPackages(Iterator<UpdatePackage> iterator, UpdatePackage updatePackage, long localVersion, long version) {
        GeckoLogger.debug("gecko-debug-tag", updatePackage.getChannel(), "rollback：", localVersion, "->", version);
        File channelDir = new File(config.getResRootDir(), updatePackage.getAccessKey() + File.separator + updatePackage.getChannel());
        // Stops before any rename if the channel name resolves outside the access key dir, for
        // example through "..".
        if (!isInsideDir(new File(config.getResRootDir(), updatePackage.getAccessKey()), channelDir)) {
            return;
        }
        File[] versionDirs = channelDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory();
            }
        });
        if (versionDirs != null && versionDirs.length != 0) {
            for (File versionDir : versionDirs) {
                long dirVersion;
                try {
                    // Non-numeric names are skipped, including dirs already renamed with
                    // --pending-delete.
                    dirVersion = Long.parseLong(versionDir.getName());
                } catch (Exception e) {
                    continue;
                }

                if (dirVersion > version) {
                    // Renaming first makes the numeric dir disappear at once, so later scans skip
                    // it while the delete runs on the debug executor's thread.
                    final File pendingFile = new File(versionDir.getParent(), versionDir.getName() + "--pending-delete");
                    versionDir.renameTo(pendingFile);
                    DebugSettings.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            FileUtils.delete(pendingFile);
                        }
                    });
                } else if (dirVersion == version) {
                    // Dropped through the iterator that handleRollbacks is walking, so this
                    // package is not passed down the chain.
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Reports the newest on-disk version of each target channel to the store, skipping channels in
     * ignoreChannels. A null set means no channel is ignored.
     */
    private void updateLocalChannels(Set<String> ignoreChannels) {
        if (targetChannels == null || localPackageStore == null) {
            return;
        }

        for (Map.Entry<String, List<CheckRequestBodyModel.TargetChannel>> entry : targetChannels.entrySet()) {
            String accessKey = entry.getKey();
            List<CheckRequestBodyModel.TargetChannel> accessKeyChannels = entry.getValue();
            for (CheckRequestBodyModel.TargetChannel accessKeyChannel : accessKeyChannels) {
                String channel = accessKeyChannel.channelName;
                if (!(ignoreChannels != null && ignoreChannels.contains(channel))) {
                    Long latestVersion = ChannelUtils.getLatestVersion(config.getResRootDir(), accessKey, channel);
                    if (latestVersion == null) {
                        // A channel that has no local version is skipped, and the remaining
                        // channels and access keys are still reported.
                        continue;
                    }
                    // Path of the newest version dir found for this channel.
                    String channelPath = ChannelUtils.getChannelPath(config.getResRootDir(), accessKey, channel, latestVersion);
                    LocalPackageModel localPackageModel = new LocalPackageModel(accessKey, channel);
                    localPackageModel.setChannelPath(channelPath);
                    localPackageModel.setLatestVersion(latestVersion == null ? 0 : latestVersion);
                    localPackageStore.onLocalLatestVersion(localPackageModel);
                }
            }
        }
    }

    /**
     * Builds the JSON body from common device fields, local versions per access key and channel,
     * one deployment per configured access key, optional custom params and the request meta. JSON
     * copies of the local, deployment and custom parts are also stored on the statistic.
     */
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
                // A channel listed twice under one key keeps the last version seen.
                subPackages.put(record.first, localChannel);
            }
            localPackages.put(entry.getKey(), subPackages);
        }
        statistic.local = GsonUtil.getInstance().getGson().toJson(localPackages);
        model.setLocal(localPackages);

        Map<String, Object> components = new HashMap<>();
        for (String accessKey : config.getAccessKeys()) {
            CheckRequestBodyModel.Group deployment = new CheckRequestBodyModel.Group();
            deployment.groupName = groupName;
            // Target channels are attached only when the caller gave a non-empty list for this
            // key. Otherwise the deployment carries just the group name.
            if (targetChannels != null && !targetChannels.isEmpty()) {
                List<CheckRequestBodyModel.TargetChannel> accessKeyChannels = targetChannels.get(accessKey);
                if (accessKeyChannels != null && !accessKeyChannels.isEmpty()) {
                    deployment.targetChannels = new ArrayList<>();
                    deployment.targetChannels.addAll(accessKeyChannels);
                }
            }
            components.put(accessKey, deployment);
        }
        statistic.deployment = GsonUtil.getInstance().getGson().toJson(components);
        model.setDeployments(components);

        if (customParams != null) {
            statistic.custom = GsonUtil.getInstance().getGson().toJson(customParams);
            model.setCustom(customParams);
        }

        model.setRequestMeta(new CheckRequestBodyModel.RequestMeta(reqType));

        return GsonUtil.getInstance().getGson().toJson(model);
    }

    private void cleanUpPackages(List<UpdatePackage> packages) {
        if (packages == null || packages.isEmpty()) {
            return;
        }

        for (UpdatePackage pkg : packages) {
            File accessKeyFile = new File(config.getResRootDir(), pkg.getAccessKey());
            File channelFile = new File(accessKeyFile, pkg.getChannel());
            // Same containment check as in rollback, so a channel name that resolves outside the
            // key dir is never cleaned.
            if (!isInsideDir(accessKeyFile, channelFile)) {
                continue;
            }
            ChannelCleaner.cleanChannel(channelFile.getAbsolutePath());
        }
    }

    /**
     * Compares canonical paths using a trailing separator. Base /res/ak with target /res/ak/ch
     * gives true. Target /res/ak2/ch gives false, because it does not start with /res/ak/. A
     * target equal to the base also gives false, and an IOException counts as outside.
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
