/*
 * Builds the ordered stage lists for three update pipelines (loop polling, V4 check and offline
 * local check) and hands each list to PipelineFactory. Every pipeline opens with the
 * PassThroughPipeline stage from buildInitialStages. Next come one or two stages particular to
 * that pipeline, then a CheckParamsStage and a request or local-check stage. After those comes a
 * download stage split into named branches, and a RollbackStage closes the list. Each download
 * branch nests a further patch and full split, and each of those chains ends in an apply stage.
 * The create*Listener factories turn one UpdateListener into PipelineListener callbacks that
 * report to it and then to the listeners ListenerManager holds for the package's access key and
 * channel; each factory returns null when no UpdateListener is given.
 */
package com.bytedance.geckox.flow;

import android.util.Pair;

import com.bytedance.geckox.OptionCheckUpdateParams;
import com.bytedance.geckox.UpdateConfig;
import com.bytedance.geckox.checkupdate.CheckParamsStage;
import com.bytedance.geckox.checkupdate.CheckUpdateV3Pipeline;
import com.bytedance.geckox.checkupdate.CheckUpdateV4Pipeline;
import com.bytedance.geckox.checkupdate.DownloadResult;
import com.bytedance.geckox.checkupdate.FsmManager;
import com.bytedance.geckox.checkupdate.InitStage;
import com.bytedance.geckox.checkupdate.LocalCheckStage;
import com.bytedance.geckox.checkupdate.LocalDirPrepareStage;
import com.bytedance.geckox.checkupdate.MessageDecoder;
import com.bytedance.geckox.checkupdate.MessageProvider;
import com.bytedance.geckox.checkupdate.PackageResult;
import com.bytedance.geckox.checkupdate.PassThroughPipeline;
import com.bytedance.geckox.checkupdate.PrepareStage;
import com.bytedance.geckox.checkupdate.RequestStage;
import com.bytedance.geckox.checkupdate.RollbackStage;
import com.bytedance.geckox.checkupdate.v3.full.FullApplyStage;
import com.bytedance.geckox.checkupdate.v3.full.FullDownloadStage;
import com.bytedance.geckox.checkupdate.v3.full.FullLocalStage;
import com.bytedance.geckox.checkupdate.v3.full.FullRequestStage;
import com.bytedance.geckox.checkupdate.v3.patch.PatchApplyStage;
import com.bytedance.geckox.checkupdate.v3.patch.PatchCheckStage;
import com.bytedance.geckox.checkupdate.v3.patch.PatchDownloadStage;
import com.bytedance.geckox.checkupdate.v3.patch.PatchLocalStage;
import com.bytedance.geckox.checkupdate.v3.patch.PatchMergeStage;
import com.bytedance.geckox.checkupdate.v3.patch.PatchRequestStage;
import com.bytedance.geckox.checkupdate.v4.full.V4FullApplyStage;
import com.bytedance.geckox.checkupdate.v4.full.V4FullCheckStage;
import com.bytedance.geckox.checkupdate.v4.full.V4FullDownloadStage;
import com.bytedance.geckox.checkupdate.v4.full.V4FullLocalStage;
import com.bytedance.geckox.checkupdate.v4.full.V4FullRequestStage;
import com.bytedance.geckox.checkupdate.v4.patch.V4PatchApplyStage;
import com.bytedance.geckox.checkupdate.v4.patch.V4PatchCheckStage;
import com.bytedance.geckox.checkupdate.v4.patch.V4PatchDownloadStage;
import com.bytedance.geckox.checkupdate.v4.patch.V4PatchLocalStage;
import com.bytedance.geckox.checkupdate.v4.patch.V4PatchMergeStage;
import com.bytedance.geckox.checkupdate.v4.patch.V4PatchRequestStage;
import com.bytedance.geckox.checkupdate.v4.patch.V4PatchVerifyStage;
import com.bytedance.geckox.listener.ListenerManager;
import com.bytedance.geckox.listener.ListenerUtils;
import com.bytedance.geckox.listener.UpdateListener;
import com.bytedance.geckox.model.CheckRequestBodyModel;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.policy.loop.model.LoopInterval;
import com.bytedance.geckox.policy.loop.model.LoopRequestModel;
import com.bytedance.geckox.policy.v4.model.V4RequestModel;
import com.bytedance.pipeline.DebugSettings;
import com.bytedance.pipeline.LogUtils;
import com.bytedance.pipeline.MessageDispatcher;
import com.bytedance.pipeline.Pipeline;
import com.bytedance.pipeline.PipelineFactory;
import com.bytedance.pipeline.Stage;
import com.bytedance.pipeline.StageDefinition;
import com.bytedance.pipeline.exception.RequestInterceptException;
import com.bytedance.pipeline.listener.CompositeListener;
import com.bytedance.pipeline.listener.PipelineListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static factory methods and no fields, so every call builds fresh StageDefinition
 * lists and fresh listener objects, and nothing is shared between the pipelines it returns.
 */
public class UpdateChainBuilder {

    /**
     * Loop pipeline order: PassThroughPipeline, FsmManager, MessageDecoder, then the shared update
     * stages. No UpdateListener exists here, so every listener factory reached from this method
     * gets null and returns null, and only the ListenerUtils keys go into the CompositeListeners.
     */
    public static Pipeline<Object> buildLoopPipeline(Map<String, String> params, UpdateConfig config,
                                                     Map<String, LoopRequestModel> requestModels, LoopInterval.LoopLevel loopLevel, MessageDispatcher messageDispatcher) {
        // buildInitialStages returns an ArrayList rather than an immutable list, so the stages
        // below can be appended to it.
        List<StageDefinition> definitions = buildInitialStages();

        StageDefinition.Builder fsmDefinitionBuilder = StageDefinition.Builder.newBuilder();
        fsmDefinitionBuilder.setStageClass(FsmManager.class);
        // FsmManager gets only the request params map, the same map later handed to MessageDecoder
        // and to the update stages.
        fsmDefinitionBuilder.setArgs(params);
        definitions.add(fsmDefinitionBuilder.build());

        StageDefinition.Builder definitionBuilder = StageDefinition.Builder.newBuilder();
        definitionBuilder.setStageClass(MessageDecoder.class);
        // The fifth argument is passed as null here; the V4 builder fills the matching slot of its
        // own check stage with a listener.
        definitionBuilder.setArgs(config, params, requestModels, loopLevel, null, messageDispatcher);
        // createResultListener returns null for a null UpdateListener, so this CompositeListener
        // is given null plus the MessageDecoder key.
        definitionBuilder.setListener(new CompositeListener(createResultListener(MessageDecoder.class, null),
                ListenerUtils.keyOf(MessageDecoder.class)));
        definitions.add(definitionBuilder.build());

        // Appended after the decoder, so parameter building, the request, the download branches
        // and rollback all run after decoding, in that order; the null listener passed here
        // reaches every branch stage.
        definitions.addAll(buildUpdateStages(null, params, config));
        return PipelineFactory.create(definitions, null);

    }

    /**
     * V4 pipeline order: PassThroughPipeline, MessageProvider, CheckUpdateV4Pipeline, then the
     * shared update stages. Unlike the loop pipeline, the caller's UpdateListener is threaded
     * through every listener factory, so results, stage events, failures and rollbacks all reach
     * it.
     */
    public static Pipeline<Object> buildV4Pipeline(UpdateListener listener, Map<String, String> params, Map<String, List<String>> newChannels, UpdateConfig config, Map<String, V4RequestModel> requestModels, OptionCheckUpdateParams optionCheckUpdateParams, MessageDispatcher messageDispatcher) {
        List<StageDefinition> definitions = buildInitialStages();

        StageDefinition.Builder msgDefinitionBuilder = StageDefinition.Builder.newBuilder();
        msgDefinitionBuilder.setStageClass(MessageProvider.class);
        // MessageProvider gets only the channel map, and the same newChannels map is also handed
        // to the V4 check stage below.
        msgDefinitionBuilder.setArgs(newChannels);
        definitions.add(msgDefinitionBuilder.build());

        StageDefinition.Builder definitionBuilder = StageDefinition.Builder.newBuilder();
        definitionBuilder.setStageClass(CheckUpdateV4Pipeline.class);
        definitionBuilder.setArgs(config, newChannels, params, requestModels, listener, optionCheckUpdateParams, messageDispatcher);
        // The result listener reads this stage's input map and its List<UpdatePackage> output,
        // groups the packages by access key, and reports onSuccess, onIntercepted or onError to
        // the listener.
        definitionBuilder.setListener(new CompositeListener(createResultListener(CheckUpdateV4Pipeline.class, listener),
                ListenerUtils.keyOf(CheckUpdateV4Pipeline.class)));
        definitions.add(definitionBuilder.build());

        // The same listener, params and config go to every nested patch and full chain, so
        // per-package events from all branches reach this one UpdateListener.
        definitions.addAll(buildUpdateStages(listener, params, config));
        return PipelineFactory.create(definitions, null);
    }

    /**
     * Offline pipeline order: PassThroughPipeline, LocalDirPrepareStage, CheckUpdateV3Pipeline,
     * CheckParamsStage, LocalCheckStage, the download branches, then RollbackStage. It has no
     * RequestStage. Its download branches use the local chain builders, which take gurdDir in
     * place of a request params map.
     */
    public static Pipeline<Object> buildOfflinePipeline(UpdateListener listener, File gurdDir, UpdateConfig config, Map<String, List<CheckRequestBodyModel.TargetChannel>> channelGroups, String accessKey, OptionCheckUpdateParams optionCheckUpdateParams, MessageDispatcher messageDispatcher) {
        List<StageDefinition> definitions = buildInitialStages();

        StageDefinition.Builder localDirActionBuilder = StageDefinition.Builder.newBuilder();
        localDirActionBuilder.setStageClass(LocalDirPrepareStage.class);
        // Both the given gurdDir and the config's root directory go to the directory preparation
        // stage.
        localDirActionBuilder.setArgs(gurdDir, config.getRootDir());
        definitions.add(localDirActionBuilder.build());

        StageDefinition.Builder definitionBuilder = StageDefinition.Builder.newBuilder();
        definitionBuilder.setStageClass(CheckUpdateV3Pipeline.class);
        // The V3 check stage gets the channel groups and one access key, and its result listener
        // is keyed to CheckUpdateV3Pipeline so the input and output lookups in
        // createResultListener target this stage.
        definitionBuilder.setArgs(config, channelGroups, listener, accessKey, optionCheckUpdateParams, messageDispatcher);
        definitionBuilder.setListener(new CompositeListener(createResultListener(CheckUpdateV3Pipeline.class, listener),
                ListenerUtils.keyOf(CheckUpdateV3Pipeline.class)));
        definitions.add(definitionBuilder.build());

        // 构建请求参数
        StageDefinition.Builder checkParamsStageBuilder = StageDefinition.Builder.newBuilder();
        checkParamsStageBuilder.setStageClass(CheckParamsStage.class);
        checkParamsStageBuilder.setArgs(config.getCheckParams());
        definitions.add(checkParamsStageBuilder.build());

        StageDefinition.Builder localCheckActionBuilder = StageDefinition.Builder.newBuilder();
        localCheckActionBuilder.setStageClass(LocalCheckStage.class);
        // LocalCheckStage sits where buildUpdateStages puts RequestStage, and it gets the same
        // gurdDir that the local chains below use.
        localCheckActionBuilder.setArgs(gurdDir, listener);
        definitions.add(localCheckActionBuilder.build());

        // 构建下载任务
        LogUtils.BranchBuilder actionBuilder = new LogUtils.BranchBuilder();
        // The download listener is keyed to DownloadResult, which is also the type passed to
        // actionBuilder.build, so its getOutputForType(DownloadResult.class) lookup targets this
        // branching definition.
        actionBuilder.setListener(new CompositeListener(createDownloadListener(listener),
                ListenerUtils.keyOf(DownloadResult.class)));

        // zip下载分支
        LogUtils.Branch branchZipBuilder = actionBuilder.branch("branch_zip");
        // The offline zip branch is built from the V4 local patch and full chains.
        branchZipBuilder.add(buildLocalZipBranch(listener, gurdDir, config));

        // zip子流程结束后不做其他任务
        StageDefinition.Builder doneBuilder0 = StageDefinition.Builder.newBuilder();
        doneBuilder0.setStageClass(DebugSettings.class);
        branchZipBuilder.add(doneBuilder0.build());

        LogUtils.Branch branchSingleFileBuilder = actionBuilder.branch("branch_single_file");
        // The offline single-file branch is built from the V3 local patch and full chains.
        branchSingleFileBuilder.add(buildLocalSingleFileBranch(listener, gurdDir, config));

        // 单文件子流程结束后不做其他任务
        StageDefinition.Builder doneBuilder1 = StageDefinition.Builder.newBuilder();
        doneBuilder1.setStageClass(DebugSettings.class);
        branchSingleFileBuilder.add(doneBuilder1.build());

        LogUtils.Branch myArchiveBuilder = actionBuilder.branch("branch_myarchive_file");
        // Both sub-branches of the offline archive branch get empty stage lists, so this branch
        // holds only the DebugSettings stage added after it.
        myArchiveBuilder.add(buildLocalArchiveBranch(listener, gurdDir, config));

        // myarchive子流程结束后不做其他任务
        StageDefinition.Builder myArchiveBuilder1 = StageDefinition.Builder.newBuilder();
        myArchiveBuilder1.setStageClass(DebugSettings.class);
        myArchiveBuilder.add(myArchiveBuilder1.build());

        // The three named branches become a single StageDefinition typed by DownloadResult, added
        // to the main list as one step.
        StageDefinition downloadDefinition = actionBuilder.build(DownloadResult.class);

        definitions.add(downloadDefinition);

        StageDefinition.Builder rollbackDefinitionBuilder = StageDefinition.Builder.newBuilder();
        rollbackDefinitionBuilder.setStageClass(RollbackStage.class);
        // RollbackStage carries the apply listener, which reports onChannelRollback and onRollback
        // from the Pair that is this stage's input.
        rollbackDefinitionBuilder.setListener(createApplyListener(listener));
        definitions.add(rollbackDefinitionBuilder.build());

        return PipelineFactory.create(definitions, null);
    }

    /**
     * Attached to the download, check, merge and verify stages of each chain. On an exception it
     * reads the package from the PackageResult output and reports onFailure, first to the given
     * listener and then to each ListenerManager listener for that package's access key and
     * channel.
     */
    private static PipelineListener createFailureListener(final UpdateListener listener) {
        if (listener == null) {
            return null;
        }
        return new PipelineListener() {
            @Override
            public <T> void onException(Pipeline<T> pipeline, Stage module, Throwable error) {
                // super is called first so the base PipelineListener behaviour runs before the
                // UpdateListener callbacks.
                super.onException(pipeline, module, error);

                UpdatePackage updatePackage = pipeline.getOutputForType(PackageResult.class);
                listener.onFailure(updatePackage, error);

                // A null or empty list from ListenerManager skips the loop, so only the given
                // listener hears the failure.
                List<UpdateListener> listeners = ListenerManager.getInstance().getListeners(updatePackage.getAccessKey(), updatePackage.getChannel());
                if (listeners != null && !listeners.isEmpty()) {
                    for (UpdateListener l : listeners) {
                        l.onFailure(updatePackage, error);
                    }
                }
            }
        };
    }

    /**
     * The type bound limits this to stages whose input is a map of string to lists of string and
     * long pairs and whose output is a List<UpdatePackage>, so getInputForType and
     * getOutputForType can return those types without casts.
     */
    private static PipelineListener createResultListener(final Class<? extends Stage<Map<String, List<Pair<String, Long>>>, List<UpdatePackage>>> type, final UpdateListener listener) {
        if (listener == null) {
            return null;
        }
        return new PipelineListener() {

            @Override
            public <T> void onSucceed(Pipeline<T> pipeline, Stage stage) {
                super.onSucceed(pipeline, stage);
                // The check stage's output packages and its original input map are read back from
                // the pipeline by the same stage class.
                List<UpdatePackage> packages = pipeline.getOutputForType(type);
                Map<String, List<Pair<String, Long>>> input = pipeline.getInputForType(type);
                // Groups packages by access key. For example, packages (A, ch1), (A, ch2) and (B,
                // ch3) give {A: [ch1, ch2], B: [ch3]}. Packages are iterated with a for-each, so a
                // null output list would throw here.
                Map<String, List<UpdatePackage>> results = new HashMap<>();
                for (UpdatePackage pkg : packages) {
                    List<UpdatePackage> sub = results.get(pkg.getAccessKey());
                    if (sub == null)
                        sub = new ArrayList<>();
                    sub.add(pkg);
                    // put runs for every package, including when the list already existed, which
                    // only rewrites the same list under the same key.
                    results.put(pkg.getAccessKey(), sub);
                }
                listener.onSuccess(input, results);
            }

            @Override
            public <T> void onException(Pipeline<T> pipeline, Stage stage, Throwable error) {
                super.onException(pipeline, stage, error);
                Map<String, List<Pair<String, Long>>> input = pipeline.getInputForType(type);
                // A RequestInterceptException is reported through onIntercepted with its code;
                // every other error goes to onError. Both receive the stage's input map.
                if (error instanceof RequestInterceptException) {
                    RequestInterceptException ex = (RequestInterceptException) error;
                    listener.onIntercepted(ex.getCode(), input, error);
                } else {
                    listener.onError(input, error);
                }
            }
        };
    }

    /**
     * Builds the stages shared by the loop and V4 pipelines: CheckParamsStage, RequestStage, one
     * branching download definition and RollbackStage. The caller appends these after its own
     * check stage. A null listener passes through to every factory and yields null listeners
     * throughout.
     */
    private static List<StageDefinition> buildUpdateStages(UpdateListener listener, Map<String, String> requestParam, UpdateConfig config) {
        List<StageDefinition> definitions = new ArrayList<>();

        // 构建请求参数
        StageDefinition.Builder paramsStage = StageDefinition.Builder.newBuilder();
        paramsStage.setStageClass(CheckParamsStage.class);
        // Request parameters come from config.getCheckParams(), separate from the requestParam map
        // given to RequestStage below.
        paramsStage.setArgs(config.getCheckParams());
        definitions.add(paramsStage.build());

        // 构建请求任务
        StageDefinition.Builder requestActionBuilder = StageDefinition.Builder.newBuilder();
        requestActionBuilder.setStageClass(RequestStage.class);
        // RequestStage gets the same requestParam map that the patch and full request stages in
        // the branches receive.
        requestActionBuilder.setArgs(requestParam, listener);
        definitions.add(requestActionBuilder.build());

        // 构建下载任务
        LogUtils.BranchBuilder actionBuilder = new LogUtils.BranchBuilder();
        // One download listener covers all three branches because it is attached to the combined
        // DownloadResult definition rather than to each branch.
        actionBuilder.setListener(new CompositeListener(createDownloadListener(listener),
                ListenerUtils.keyOf(DownloadResult.class)));

        // zip下载分支
        LogUtils.Branch branchZipBuilder = actionBuilder.branch("branch_zip");
        // The online zip branch nests the V4 patch and full chains.
        branchZipBuilder.add(buildZipBranch(listener, requestParam, config));

        // zip子流程结束后不做其他任务
        StageDefinition.Builder doneBuilder0 = StageDefinition.Builder.newBuilder();
        doneBuilder0.setStageClass(DebugSettings.class);
        branchZipBuilder.add(doneBuilder0.build());

        // 单文件下载分支
        LogUtils.Branch branchSingleFileBuilder = actionBuilder.branch("branch_single_file");
        // The online single-file branch nests the V3 patch and full chains from the v3 packages.
        branchSingleFileBuilder.add(buildSingleFileBranch(listener, requestParam, config));

        // 单文件子流程结束后不做其他任务
        StageDefinition.Builder doneBuilder1 = StageDefinition.Builder.newBuilder();
        doneBuilder1.setStageClass(DebugSettings.class);
        branchSingleFileBuilder.add(doneBuilder1.build());

        LogUtils.Branch myArchiveBuilder = actionBuilder.branch("branch_myarchive_file");
        // Like the offline archive branch, both sub-branches here get empty stage lists.
        myArchiveBuilder.add(buildArchiveBranch(listener, requestParam, config));

        // myarchive子流程结束后不做其他任务
        StageDefinition.Builder myArchiveBuilder1 = StageDefinition.Builder.newBuilder();
        myArchiveBuilder1.setStageClass(DebugSettings.class);
        myArchiveBuilder.add(myArchiveBuilder1.build());

        // The branch names given above label the branches inside this single definition typed by
        // DownloadResult.
        StageDefinition downloadDefinition = actionBuilder.build(DownloadResult.class);

        definitions.add(downloadDefinition);

        StageDefinition.Builder rollbackDefinitionBuilder = StageDefinition.Builder.newBuilder();
        rollbackDefinitionBuilder.setStageClass(RollbackStage.class);
        rollbackDefinitionBuilder.setListener(createApplyListener(listener));
        // RollbackStage is last, after the whole download definition, so it follows every branch.
        definitions.add(rollbackDefinitionBuilder.build());
        return definitions;
    }

    /**
     * Both the patch and full branches receive the empty lists from buildEmptyPatchStages and
     * buildEmptyFullStages, so the returned PackageResult definition has two named branches with
     * no stages in them.
     */
    private static StageDefinition buildArchiveBranch(UpdateListener listener, Map<String, String> requestParam, UpdateConfig config) {
        LogUtils.BranchBuilder actionBuilder = new LogUtils.BranchBuilder();

        LogUtils.Branch branchPatchBuilder = actionBuilder.branch("patch");
        branchPatchBuilder.addAll(buildEmptyPatchStages(listener, requestParam, config));

        LogUtils.Branch branchFullBuilder = actionBuilder.branch("full");
        branchFullBuilder.addAll(buildEmptyFullStages(listener, requestParam, config));
        return actionBuilder.build(PackageResult.class);
    }

    /**
     * Ignores every argument and returns Collections.emptyList(), which is immutable: addAll from
     * it adds nothing, and any attempt to add to it directly throws UnsupportedOperationException.
     */
    private static List<StageDefinition> buildEmptyFullStages(UpdateListener listener, Map<String, String> requestParam, UpdateConfig config) {
        return Collections.emptyList();
    }

    /**
     * Ignores its arguments and returns the same immutable empty list, here for the local full
     * branch.
     */
    private static List<StageDefinition> buildEmptyFullLocalStages(UpdateListener listener, File gecGkDir, UpdateConfig config) {
        return Collections.emptyList();
    }

    /**
     * Returns an immutable empty list for the online patch branch whatever arguments it gets.
     */
    private static List<StageDefinition> buildEmptyPatchStages(UpdateListener listener, Map<String, String> requestParam, UpdateConfig config) {
        return Collections.emptyList();
    }

    /**
     * Returns an immutable empty list for the local patch branch whatever arguments it gets.
     */
    private static List<StageDefinition> buildEmptyPatchLocalStages(UpdateListener listener, File gecGkDir, UpdateConfig config) {
        return Collections.emptyList();
    }

    /**
     * Local counterpart of buildArchiveBranch: it takes a directory instead of request params, and
     * both of its branches are also empty.
     */
    private static StageDefinition buildLocalArchiveBranch(UpdateListener listener, File gecGkDir, UpdateConfig config) {
        LogUtils.BranchBuilder actionBuilder = new LogUtils.BranchBuilder();

        LogUtils.Branch branchPatchBuilder = actionBuilder.branch("patch");
        branchPatchBuilder.addAll(buildEmptyPatchLocalStages(listener, gecGkDir, config));

        LogUtils.Branch branchFullBuilder = actionBuilder.branch("full");
        branchFullBuilder.addAll(buildEmptyFullLocalStages(listener, gecGkDir, config));
        return actionBuilder.build(PackageResult.class);
    }

    /**
     * Attached to every apply stage. On success it reports onStart with the package from the
     * PackageResult output; on an exception it reports onFailure. Each callback goes to the given
     * listener first and then to the ListenerManager listeners for that package's access key and
     * channel.
     */
    private static PipelineListener createInstallListener(final UpdateListener listener) {
        if (listener == null) {
            return null;
        }
        return new PipelineListener() {
            @Override
            public <T> void onSucceed(Pipeline<T> pipeline, Stage module) {
                super.onSucceed(pipeline, module);
                // The package is read from the PackageResult output, not from the apply stage's
                // input, so it is whatever the enclosing branch definition produced.
                UpdatePackage updatePackage = pipeline.getOutputForType(PackageResult.class);
                listener.onStart(updatePackage);

                List<UpdateListener> listeners = ListenerManager.getInstance().getListeners(updatePackage.getAccessKey(), updatePackage.getChannel());
                if (listeners != null && !listeners.isEmpty()) {
                    for (UpdateListener l : listeners) {
                        l.onStart(updatePackage);
                    }
                }
            }

            @Override
            public <T> void onException(Pipeline<T> pipeline, Stage module, Throwable error) {
                super.onException(pipeline, module, error);
                // The failure path reads the same PackageResult output as the success path, so
                // both report on the same package.
                UpdatePackage updatePackage = pipeline.getOutputForType(PackageResult.class);
                listener.onFailure(updatePackage, error);

                List<UpdateListener> listeners = ListenerManager.getInstance().getListeners(updatePackage.getAccessKey(), updatePackage.getChannel());
                if (listeners != null && !listeners.isEmpty()) {
                    for (UpdateListener l : listeners) {
                        l.onFailure(updatePackage, error);
                    }
                }
            }
        };
    }

    /**
     * Pairs the V3 patch chain under "patch" with the V3 full chain under "full" and builds them
     * as one definition typed by PackageResult, which the listeners later query by that class.
     */
    private static StageDefinition buildSingleFileBranch(UpdateListener listener, Map<String, String> requestParam, UpdateConfig config) {
        LogUtils.BranchBuilder actionBuilder = new LogUtils.BranchBuilder();

        LogUtils.Branch branchPatchBuilder = actionBuilder.branch("patch");
        branchPatchBuilder.addAll(buildPatchUpdateStages(listener, requestParam, config));

        LogUtils.Branch branchFullBuilder = actionBuilder.branch("full");
        branchFullBuilder.addAll(buildFullUpdateStages(listener, requestParam, config));
        return actionBuilder.build(PackageResult.class);
    }

    /**
     * V3 full chain: InitStage, FullRequestStage, FullDownloadStage, then FullApplyStage. The
     * request stage reports stage events, the download stage reports failures, and the apply stage
     * reports start or failure.
     */
    private static List<StageDefinition> buildFullUpdateStages(UpdateListener listener, Map<String, String> requestParam, UpdateConfig config) {

        List<StageDefinition> definitions = new ArrayList<>();

        StageDefinition.Builder initDefinitionBuilder = StageDefinition.Builder.newBuilder();
        // Full chains start with InitStage, while patch chains start with PrepareStage; neither
        // gets arguments.
        initDefinitionBuilder.setStageClass(InitStage.class);
        definitions.add(initDefinitionBuilder.build());

        // 构建请求任务
        StageDefinition.Builder requestActionBuilder = StageDefinition.Builder.newBuilder();
        requestActionBuilder.setStageClass(FullRequestStage.class);
        // The request stage gets config, the request params and the listener, and its events reach
        // the listener through createStageListener.
        requestActionBuilder.setArgs(config, requestParam, listener);
        requestActionBuilder.setListener(new CompositeListener(createStageListener(listener),
                ListenerUtils.keyOf(FullRequestStage.class)));
        definitions.add(requestActionBuilder.build());

        // 构建下载任务
        StageDefinition.Builder fullDownloadActionBuilder = StageDefinition.Builder.newBuilder();
        fullDownloadActionBuilder.setStageClass(FullDownloadStage.class);
        // The download stage gets no arguments, so it works from what earlier stages left in the
        // pipeline; its only listener reports onFailure.
        fullDownloadActionBuilder.setListener(new CompositeListener(createFailureListener(listener),
                ListenerUtils.keyOf(FullDownloadStage.class)));
        definitions.add(fullDownloadActionBuilder.build());

        // 构建安装任务
        StageDefinition.Builder fullApplyActionBuilder = StageDefinition.Builder.newBuilder();
        fullApplyActionBuilder.setStageClass(FullApplyStage.class);
        // The install listener reports onStart when this apply stage succeeds and onFailure when
        // it throws.
        fullApplyActionBuilder.setListener(new CompositeListener(createInstallListener(listener),
                ListenerUtils.keyOf(FullApplyStage.class)));
        definitions.add(fullApplyActionBuilder.build());
        return definitions;
    }

    /**
     * Same four steps as buildFullUpdateStages, except that FullLocalStage, which gets the local
     * directory instead of the request params, replaces FullRequestStage.
     */
    private static List<StageDefinition> buildFullLocalUpdateStages(UpdateListener listener, File gecGkDir, UpdateConfig config) {

        List<StageDefinition> definitions = new ArrayList<>();

        StageDefinition.Builder initDefinitionBuilder = StageDefinition.Builder.newBuilder();
        initDefinitionBuilder.setStageClass(InitStage.class);
        definitions.add(initDefinitionBuilder.build());

        // 构建请求任务
        StageDefinition.Builder requestActionBuilder = StageDefinition.Builder.newBuilder();
        requestActionBuilder.setStageClass(FullLocalStage.class);
        requestActionBuilder.setArgs(config, gecGkDir, listener);
        requestActionBuilder.setListener(new CompositeListener(createStageListener(listener),
                ListenerUtils.keyOf(FullLocalStage.class)));
        definitions.add(requestActionBuilder.build());

        // 构建下载任务
        StageDefinition.Builder fullDownloadActionBuilder = StageDefinition.Builder.newBuilder();
        fullDownloadActionBuilder.setStageClass(FullDownloadStage.class);
        fullDownloadActionBuilder.setListener(new CompositeListener(createFailureListener(listener),
                ListenerUtils.keyOf(FullDownloadStage.class)));
        definitions.add(fullDownloadActionBuilder.build());

        // 构建安装任务
        StageDefinition.Builder fullApplyActionBuilder = StageDefinition.Builder.newBuilder();
        fullApplyActionBuilder.setStageClass(FullApplyStage.class);
        fullApplyActionBuilder.setListener(new CompositeListener(createInstallListener(listener),
                ListenerUtils.keyOf(FullApplyStage.class)));
        definitions.add(fullApplyActionBuilder.build());
        return definitions;
    }

    /**
     * V3 patch chain: PrepareStage, PatchRequestStage, PatchDownloadStage, PatchCheckStage,
     * PatchMergeStage, then PatchApplyStage. Download, check and merge carry the failure listener,
     * while request and apply carry the stage and install listeners.
     */
    private static List<StageDefinition> buildPatchUpdateStages(UpdateListener listener, Map<String, String> requestParam, UpdateConfig config) {
        List<StageDefinition> definitions = new ArrayList<>();

        StageDefinition.Builder initDefinitionBuilder = StageDefinition.Builder.newBuilder();
        initDefinitionBuilder.setStageClass(PrepareStage.class);
        definitions.add(initDefinitionBuilder.build());

        // 构建请求任务
        StageDefinition.Builder requestActionBuilder = StageDefinition.Builder.newBuilder();
        requestActionBuilder.setStageClass(PatchRequestStage.class);
        requestActionBuilder.setArgs(config, requestParam, listener);
        requestActionBuilder.setListener(new CompositeListener(createStageListener(listener),
                ListenerUtils.keyOf(PatchRequestStage.class)));
        definitions.add(requestActionBuilder.build());

        // 构建下载任务
        StageDefinition.Builder patchDownloadActionBuilder = StageDefinition.Builder.newBuilder();
        patchDownloadActionBuilder.setStageClass(PatchDownloadStage.class);
        patchDownloadActionBuilder.setListener(new CompositeListener(createFailureListener(listener),
                ListenerUtils.keyOf(PatchDownloadStage.class)));
        definitions.add(patchDownloadActionBuilder.build());

        // 构建检查任务
        StageDefinition.Builder patchCheckActionBuilder = StageDefinition.Builder.newBuilder();
        patchCheckActionBuilder.setStageClass(PatchCheckStage.class);
        // Of the later patch stages, only the check stage gets config; download, merge and apply
        // get no arguments.
        patchCheckActionBuilder.setArgs(config);
        patchCheckActionBuilder.setListener(new CompositeListener(createFailureListener(listener),
                ListenerUtils.keyOf(PatchCheckStage.class)));
        definitions.add(patchCheckActionBuilder.build());

        // 构建合并任务
        StageDefinition.Builder patchMergeActionBuilder = StageDefinition.Builder.newBuilder();
        patchMergeActionBuilder.setStageClass(PatchMergeStage.class);
        patchMergeActionBuilder.setListener(new CompositeListener(createFailureListener(listener),
                ListenerUtils.keyOf(PatchMergeStage.class)));
        definitions.add(patchMergeActionBuilder.build());

        // 构建安装任务
        StageDefinition.Builder patchApplyActionBuilder = StageDefinition.Builder.newBuilder();
        patchApplyActionBuilder.setStageClass(PatchApplyStage.class);
        patchApplyActionBuilder.setListener(new CompositeListener(createInstallListener(listener),
                ListenerUtils.keyOf(PatchApplyStage.class)));
        definitions.add(patchApplyActionBuilder.build());
        return definitions;
    }

    /**
     * Local form of buildPatchUpdateStages: PatchLocalStage takes the local directory in the
     * request stage's slot, and the other five stages are the same classes with the same
     * listeners.
     */
    private static List<StageDefinition> buildPatchLocalStages(UpdateListener listener, File gecGkDir, UpdateConfig config) {
        List<StageDefinition> definitions = new ArrayList<>();

        StageDefinition.Builder initDefinitionBuilder = StageDefinition.Builder.newBuilder();
        initDefinitionBuilder.setStageClass(PrepareStage.class);
        definitions.add(initDefinitionBuilder.build());

        // 构建请求任务
        StageDefinition.Builder requestActionBuilder = StageDefinition.Builder.newBuilder();
        requestActionBuilder.setStageClass(PatchLocalStage.class);
        requestActionBuilder.setArgs(config, gecGkDir, listener);
        requestActionBuilder.setListener(new CompositeListener(createStageListener(listener),
                ListenerUtils.keyOf(PatchLocalStage.class)));
        definitions.add(requestActionBuilder.build());

        // 构建下载任务
        StageDefinition.Builder patchDownloadActionBuilder = StageDefinition.Builder.newBuilder();
        patchDownloadActionBuilder.setStageClass(PatchDownloadStage.class);
        patchDownloadActionBuilder.setListener(new CompositeListener(createFailureListener(listener),
                ListenerUtils.keyOf(PatchDownloadStage.class)));
        definitions.add(patchDownloadActionBuilder.build());

        // 构建检查任务
        StageDefinition.Builder patchCheckActionBuilder = StageDefinition.Builder.newBuilder();
        patchCheckActionBuilder.setStageClass(PatchCheckStage.class);
        patchCheckActionBuilder.setArgs(config);
        patchCheckActionBuilder.setListener(new CompositeListener(createFailureListener(listener),
                ListenerUtils.keyOf(PatchCheckStage.class)));
        definitions.add(patchCheckActionBuilder.build());

        // 构建合并任务
        StageDefinition.Builder patchMergeActionBuilder = StageDefinition.Builder.newBuilder();
        patchMergeActionBuilder.setStageClass(PatchMergeStage.class);
        patchMergeActionBuilder.setListener(new CompositeListener(createFailureListener(listener),
                ListenerUtils.keyOf(PatchMergeStage.class)));
        definitions.add(patchMergeActionBuilder.build());

        // 构建安装任务
        StageDefinition.Builder patchApplyActionBuilder = StageDefinition.Builder.newBuilder();
        patchApplyActionBuilder.setStageClass(PatchApplyStage.class);
        patchApplyActionBuilder.setListener(new CompositeListener(createInstallListener(listener),
                ListenerUtils.keyOf(PatchApplyStage.class)));
        definitions.add(patchApplyActionBuilder.build());
        return definitions;
    }

    /**
     * Local form of buildSingleFileBranch, pairing the V3 local patch and full chains under the
     * same "patch" and "full" names.
     */
    private static StageDefinition buildLocalSingleFileBranch(UpdateListener listener, File gecGkDir, UpdateConfig config) {
        LogUtils.BranchBuilder actionBuilder = new LogUtils.BranchBuilder();

        LogUtils.Branch branchPatchBuilder = actionBuilder.branch("patch");
        branchPatchBuilder.addAll(buildPatchLocalStages(listener, gecGkDir, config));

        LogUtils.Branch branchFullBuilder = actionBuilder.branch("full");
        branchFullBuilder.addAll(buildFullLocalUpdateStages(listener, gecGkDir, config));
        return actionBuilder.build(PackageResult.class);
    }

    /**
     * Attached to the request or local stage of each chain. It reports onStageSuccess,
     * onStageComplete and onStageFailure, each to the given listener first and then to the
     * ListenerManager listeners for the package's access key and channel.
     */
    private static PipelineListener createStageListener(final UpdateListener listener) {
        if (listener == null) {
            return null;
        }
        return new PipelineListener() {
            @Override
            public <T> void onSucceed(Pipeline<T> pipeline, Stage module) {
                super.onSucceed(pipeline, module);
                // The package comes from the PackageResult input, not its output as in the failure
                // and install listeners, so these events can name the package before the chain has
                // produced a result.
                UpdatePackage updatePackage = pipeline.getInputForType(PackageResult.class);
                listener.onStageSuccess(updatePackage);

                List<UpdateListener> listeners = ListenerManager.getInstance().getListeners(updatePackage.getAccessKey(), updatePackage.getChannel());
                if (listeners != null && !listeners.isEmpty()) {
                    for (UpdateListener l : listeners) {
                        l.onStageSuccess(updatePackage);
                    }
                }
            }

            @Override
            public <T> void onComplete(Pipeline<T> pipeline, Stage module) {
                // Complete is handled as its own callback next to success and failure, and it
                // reads the same PackageResult input.
                super.onComplete(pipeline, module);
                UpdatePackage updatePackage = pipeline.getInputForType(PackageResult.class);
                listener.onStageComplete(updatePackage);

                List<UpdateListener> listeners = ListenerManager.getInstance().getListeners(updatePackage.getAccessKey(), updatePackage.getChannel());
                if (listeners != null && !listeners.isEmpty()) {
                    for (UpdateListener l : listeners) {
                        l.onStageComplete(updatePackage);
                    }
                }
            }

            @Override
            public <T> void onException(Pipeline<T> pipeline, Stage module, Throwable throwable) {
                super.onException(pipeline, module, throwable);
                // The failure path reads the PackageResult input too, so success, complete and
                // failure all report on the same package.
                UpdatePackage updatePackage = pipeline.getInputForType(PackageResult.class);
                listener.onStageFailure(updatePackage, throwable);
                List<UpdateListener> listeners = ListenerManager.getInstance().getListeners(updatePackage.getAccessKey(), updatePackage.getChannel());
                if (listeners != null && !listeners.isEmpty()) {
                    for (UpdateListener l : listeners) {
                        l.onStageFailure(updatePackage, throwable);
                    }
                }
            }
        };
    }

    /**
     * Attached to RollbackStage. On revert it reads the stage's input as a Pair of package and
     * long and reports onChannelRollback with the channel, then onRollback with the package. It
     * does this for the given listener and then for each rollback listener registered for that
     * access key and channel.
     */
    private static PipelineListener createApplyListener(final UpdateListener listener) {
        if (listener == null) {
            return null;
        }
        return new PipelineListener() {

            @Override
            public <T> void onRevert(Pipeline<T> pipeline, Stage module) {
                super.onRevert(pipeline, module);
                // The cast is unchecked, so an input of any other shape fails only when first or
                // second is read, not at this line.
                Pair<UpdatePackage, Long> applyPair = (Pair<UpdatePackage, Long>) pipeline.getInputForType(RollbackStage.class);
                UpdatePackage updatePackage = applyPair.first;
                String channel = updatePackage.getChannel();
                listener.onChannelRollback(channel, applyPair.second);
                listener.onRollback(updatePackage, applyPair.second);
                // Rollback events use getRollbackListeners rather than getListeners, so a listener
                // registered in only one of the two ListenerManager lists hears only that kind of
                // event.
                List<UpdateListener> listeners = ListenerManager.getInstance().getRollbackListeners(updatePackage.getAccessKey(), channel);
                if (listeners != null && !listeners.isEmpty()) {
                    for (UpdateListener l : listeners) {
                        l.onChannelRollback(channel, applyPair.second);
                        l.onRollback(updatePackage, applyPair.second);
                    }
                }
            }
        };
    }

    /**
     * Attached to the combined DownloadResult definition. On an exception it takes the package
     * from the DownloadResult output and reports onChannelFailure, then onApplyFailure. Both go to
     * the given listener and then to the rollback listeners for that access key and channel.
     */
    private static PipelineListener createDownloadListener(final UpdateListener listener) {
        if (listener == null) {
            return null;
        }
        return new PipelineListener() {
            @Override
            public <T> void onException(Pipeline<T> pipeline, Stage module, Throwable throwable) {
                super.onFailed(pipeline, module, throwable);
                // The package is the DownloadResult output, so this lookup relies on the branching
                // definition having been built with DownloadResult.class.
                UpdatePackage updatePackage = pipeline.getOutputForType(DownloadResult.class);
                String channel = updatePackage.getChannel();
                listener.onChannelFailure(channel, throwable);
                listener.onApplyFailure(updatePackage, throwable);
                // Like the rollback listener, this reads getRollbackListeners, so failures here
                // reach the rollback-registered listeners and not the getListeners list.
                List<UpdateListener> listeners = ListenerManager.getInstance().getRollbackListeners(updatePackage.getAccessKey(), channel);
                if (listeners != null && !listeners.isEmpty()) {
                    for (UpdateListener l : listeners) {
                        l.onChannelFailure(channel, throwable);
                        l.onApplyFailure(updatePackage, throwable);
                    }
                }
            }
        };
    }

    /**
     * Online zip branch: the V4 patch chain under "patch" and the V4 full chain under "full",
     * built as one PackageResult definition.
     */
    private static StageDefinition buildZipBranch(UpdateListener listener, Map<String, String> requestParam, UpdateConfig config) {
        LogUtils.BranchBuilder actionBuilder = new LogUtils.BranchBuilder();

        LogUtils.Branch branchPatchBuilder = actionBuilder.branch("patch");
        branchPatchBuilder.addAll(buildPatchV4Stages(listener, requestParam, config));

        LogUtils.Branch branchFullBuilder = actionBuilder.branch("full");
        branchFullBuilder.addAll(buildFullV4Stages(listener, requestParam, config));
        return actionBuilder.build(PackageResult.class);
    }

    /**
     * V4 full chain: InitStage, V4FullRequestStage, V4FullDownloadStage, V4FullCheckStage, then
     * V4FullApplyStage. Compared with the V3 full chain it adds a check stage between download and
     * apply.
     */
    private static List<StageDefinition> buildFullV4Stages(UpdateListener listener, Map<String, String> requestParam, UpdateConfig config) {
        List<StageDefinition> definitions = new ArrayList<>();
        StageDefinition.Builder initDefinitionBuilder = StageDefinition.Builder.newBuilder();
        initDefinitionBuilder.setStageClass(InitStage.class);
        definitions.add(initDefinitionBuilder.build());

        // 构建请求任务
        StageDefinition.Builder requestActionBuilder = StageDefinition.Builder.newBuilder();
        requestActionBuilder.setStageClass(V4FullRequestStage.class);
        requestActionBuilder.setArgs(config, requestParam, listener);
        requestActionBuilder.setListener(new CompositeListener(createStageListener(listener),
                ListenerUtils.keyOf(V4FullRequestStage.class)));
        definitions.add(requestActionBuilder.build());

        // 构建下载任务
        StageDefinition.Builder fullDownloadActionBuilder = StageDefinition.Builder.newBuilder();
        fullDownloadActionBuilder.setStageClass(V4FullDownloadStage.class);
        fullDownloadActionBuilder.setListener(new CompositeListener(createFailureListener(listener),
                ListenerUtils.keyOf(V4FullDownloadStage.class)));
        definitions.add(fullDownloadActionBuilder.build());

        // 构建检查任务
        StageDefinition.Builder patchCheckActionBuilder = StageDefinition.Builder.newBuilder();
        patchCheckActionBuilder.setStageClass(V4FullCheckStage.class);
        // The check stage gets config and the failure listener, so a failed check is reported
        // through onFailure like a failed download.
        patchCheckActionBuilder.setArgs(config);
        patchCheckActionBuilder.setListener(new CompositeListener(createFailureListener(listener),
                ListenerUtils.keyOf(V4FullCheckStage.class)));
        definitions.add(patchCheckActionBuilder.build());


        // 构建安装任务
        StageDefinition.Builder fullApplyActionBuilder = StageDefinition.Builder.newBuilder();
        fullApplyActionBuilder.setStageClass(V4FullApplyStage.class);
        // The apply stage's CompositeListener holds only the install listener and no ListenerUtils
        // key, unlike the other stages in this chain.
        fullApplyActionBuilder.setListener(new CompositeListener(createInstallListener(listener)));
        definitions.add(fullApplyActionBuilder.build());
        return definitions;
    }

    /**
     * Local form of buildFullV4Stages: V4FullLocalStage takes the local directory where
     * V4FullRequestStage took the request params, and the rest of the chain is the same.
     */
    private static List<StageDefinition> buildFullLocalV4Stages(UpdateListener listener, File gecGkDir, UpdateConfig config) {

        List<StageDefinition> definitions = new ArrayList<>();

        StageDefinition.Builder initDefinitionBuilder = StageDefinition.Builder.newBuilder();
        initDefinitionBuilder.setStageClass(InitStage.class);
        definitions.add(initDefinitionBuilder.build());

        // 构建请求任务
        StageDefinition.Builder requestActionBuilder = StageDefinition.Builder.newBuilder();
        requestActionBuilder.setStageClass(V4FullLocalStage.class);
        requestActionBuilder.setArgs(config, gecGkDir, listener);
        requestActionBuilder.setListener(new CompositeListener(createStageListener(listener),
                ListenerUtils.keyOf(V4FullLocalStage.class)));
        definitions.add(requestActionBuilder.build());

        // 构建下载任务
        StageDefinition.Builder fullDownloadActionBuilder = StageDefinition.Builder.newBuilder();
        fullDownloadActionBuilder.setStageClass(V4FullDownloadStage.class);
        fullDownloadActionBuilder.setListener(new CompositeListener(createFailureListener(listener),
                ListenerUtils.keyOf(V4FullDownloadStage.class)));
        definitions.add(fullDownloadActionBuilder.build());

        // 构建检查任务
        StageDefinition.Builder patchCheckActionBuilder = StageDefinition.Builder.newBuilder();
        patchCheckActionBuilder.setStageClass(V4FullCheckStage.class);
        patchCheckActionBuilder.setArgs(config);
        patchCheckActionBuilder.setListener(new CompositeListener(createFailureListener(listener),
                ListenerUtils.keyOf(V4FullCheckStage.class)));
        definitions.add(patchCheckActionBuilder.build());


        // 构建安装任务
        StageDefinition.Builder fullApplyActionBuilder = StageDefinition.Builder.newBuilder();
        fullApplyActionBuilder.setStageClass(V4FullApplyStage.class);
        fullApplyActionBuilder.setListener(new CompositeListener(createInstallListener(listener)));
        definitions.add(fullApplyActionBuilder.build());
        return definitions;
    }

    /**
     * V4 patch chain: PrepareStage, V4PatchRequestStage, V4PatchDownloadStage, V4PatchCheckStage,
     * V4PatchMergeStage, V4PatchVerifyStage, then V4PatchApplyStage. It adds a verify step after
     * the merge that the V3 patch chain lacks.
     */
    private static List<StageDefinition> buildPatchV4Stages(UpdateListener listener, Map<String, String> requestParam, UpdateConfig config) {
        List<StageDefinition> definitions = new ArrayList<>();

        StageDefinition.Builder initDefinitionBuilder = StageDefinition.Builder.newBuilder();
        initDefinitionBuilder.setStageClass(PrepareStage.class);
        definitions.add(initDefinitionBuilder.build());

        // 构建请求任务
        StageDefinition.Builder requestActionBuilder = StageDefinition.Builder.newBuilder();
        requestActionBuilder.setStageClass(V4PatchRequestStage.class);
        requestActionBuilder.setArgs(config, requestParam, listener);
        requestActionBuilder.setListener(new CompositeListener(createStageListener(listener),
                ListenerUtils.keyOf(V4PatchRequestStage.class)));
        definitions.add(requestActionBuilder.build());

        // 构建下载任务
        StageDefinition.Builder patchDownloadActionBuilder = StageDefinition.Builder.newBuilder();
        patchDownloadActionBuilder.setStageClass(V4PatchDownloadStage.class);
        patchDownloadActionBuilder.setListener(new CompositeListener(createFailureListener(listener),
                ListenerUtils.keyOf(V4PatchDownloadStage.class)));
        definitions.add(patchDownloadActionBuilder.build());

        // 构建检查任务
        StageDefinition.Builder patchCheckActionBuilder = StageDefinition.Builder.newBuilder();
        patchCheckActionBuilder.setStageClass(V4PatchCheckStage.class);
        patchCheckActionBuilder.setArgs(config);
        patchCheckActionBuilder.setListener(new CompositeListener(createFailureListener(listener),
                ListenerUtils.keyOf(V4PatchCheckStage.class)));
        definitions.add(patchCheckActionBuilder.build());

        // 构建合并任务
        StageDefinition.Builder patchMergeActionBuilder = StageDefinition.Builder.newBuilder();
        patchMergeActionBuilder.setStageClass(V4PatchMergeStage.class);
        // Merge gets no arguments, while both the check before it and the verify after it get
        // config.
        patchMergeActionBuilder.setListener(new CompositeListener(createFailureListener(listener),
                ListenerUtils.keyOf(V4PatchMergeStage.class)));
        definitions.add(patchMergeActionBuilder.build());


        // 构建校验任务
        StageDefinition.Builder patchVerifyActionBuilder = StageDefinition.Builder.newBuilder();
        patchVerifyActionBuilder.setStageClass(V4PatchVerifyStage.class);
        // Verify runs after merge and before apply, so a verify failure throws before the apply
        // stage, and is reported through onFailure.
        patchVerifyActionBuilder.setArgs(config);
        patchVerifyActionBuilder.setListener(new CompositeListener(createFailureListener(listener),
                ListenerUtils.keyOf(V4PatchVerifyStage.class)));
        definitions.add(patchVerifyActionBuilder.build());

        // 构建安装任务
        StageDefinition.Builder patchApplyActionBuilder = StageDefinition.Builder.newBuilder();
        patchApplyActionBuilder.setStageClass(V4PatchApplyStage.class);
        // As in the V4 full chain, the apply stage gets the install listener without a
        // ListenerUtils key.
        patchApplyActionBuilder.setListener(new CompositeListener(createInstallListener(listener)));
        definitions.add(patchApplyActionBuilder.build());
        return definitions;
    }

    /**
     * Local form of buildPatchV4Stages: V4PatchLocalStage takes the local directory in the request
     * slot, and the other six stages and their listeners match the online chain.
     */
    private static List<StageDefinition> buildPatchLocalV4Stages(UpdateListener listener, File gecGkDir, UpdateConfig config) {
        List<StageDefinition> definitions = new ArrayList<>();

        StageDefinition.Builder initDefinitionBuilder = StageDefinition.Builder.newBuilder();
        initDefinitionBuilder.setStageClass(PrepareStage.class);
        definitions.add(initDefinitionBuilder.build());

        // 构建请求任务
        StageDefinition.Builder requestActionBuilder = StageDefinition.Builder.newBuilder();
        requestActionBuilder.setStageClass(V4PatchLocalStage.class);
        requestActionBuilder.setArgs(config, gecGkDir, listener);
        requestActionBuilder.setListener(new CompositeListener(createStageListener(listener),
                ListenerUtils.keyOf(V4PatchLocalStage.class)));
        definitions.add(requestActionBuilder.build());

        // 构建下载任务
        StageDefinition.Builder patchDownloadActionBuilder = StageDefinition.Builder.newBuilder();
        patchDownloadActionBuilder.setStageClass(V4PatchDownloadStage.class);
        patchDownloadActionBuilder.setListener(new CompositeListener(createFailureListener(listener),
                ListenerUtils.keyOf(V4PatchDownloadStage.class)));
        definitions.add(patchDownloadActionBuilder.build());

        // 构建检查任务
        StageDefinition.Builder patchCheckActionBuilder = StageDefinition.Builder.newBuilder();
        patchCheckActionBuilder.setStageClass(V4PatchCheckStage.class);
        patchCheckActionBuilder.setArgs(config);
        patchCheckActionBuilder.setListener(new CompositeListener(createFailureListener(listener),
                ListenerUtils.keyOf(V4PatchCheckStage.class)));
        definitions.add(patchCheckActionBuilder.build());

        // 构建合并任务
        StageDefinition.Builder patchMergeActionBuilder = StageDefinition.Builder.newBuilder();
        patchMergeActionBuilder.setStageClass(V4PatchMergeStage.class);
        patchMergeActionBuilder.setListener(new CompositeListener(createFailureListener(listener),
                ListenerUtils.keyOf(V4PatchMergeStage.class)));
        definitions.add(patchMergeActionBuilder.build());


        // 构建校验任务
        StageDefinition.Builder patchVerifyActionBuilder = StageDefinition.Builder.newBuilder();
        patchVerifyActionBuilder.setStageClass(V4PatchVerifyStage.class);
        patchVerifyActionBuilder.setArgs(config);
        patchVerifyActionBuilder.setListener(new CompositeListener(createFailureListener(listener),
                ListenerUtils.keyOf(V4PatchVerifyStage.class)));
        definitions.add(patchVerifyActionBuilder.build());

        // 构建安装任务
        StageDefinition.Builder patchApplyActionBuilder = StageDefinition.Builder.newBuilder();
        patchApplyActionBuilder.setStageClass(V4PatchApplyStage.class);
        patchApplyActionBuilder.setListener(new CompositeListener(createInstallListener(listener)));
        definitions.add(patchApplyActionBuilder.build());
        return definitions;
    }

    /**
     * Offline zip branch: the V4 local patch and full chains under "patch" and "full", built as
     * one PackageResult definition like the online zip branch.
     */
    private static StageDefinition buildLocalZipBranch(UpdateListener listener, File gurdDir, UpdateConfig config) {
        LogUtils.BranchBuilder actionBuilder = new LogUtils.BranchBuilder();

        LogUtils.Branch branchPatchBuilder = actionBuilder.branch("patch");
        branchPatchBuilder.addAll(buildPatchLocalV4Stages(listener, gurdDir, config));

        LogUtils.Branch branchFullBuilder = actionBuilder.branch("full");
        branchFullBuilder.addAll(buildFullLocalV4Stages(listener, gurdDir, config));
        return actionBuilder.build(PackageResult.class);
    }

    /**
     * Returns a new mutable list whose first entry is PassThroughPipeline, so all three public
     * builders begin with that stage and append to the list they get.
     */
    private static List<StageDefinition> buildInitialStages() {
        List<StageDefinition> definitions = new ArrayList<>();

        StageDefinition.Builder pipelineModuleBuilder = StageDefinition.Builder.newBuilder();
        pipelineModuleBuilder.setStageClass(PassThroughPipeline.class);
        // PassThroughPipeline gets only its ListenerUtils key as its listener, with no
        // UpdateListener callbacks, and it takes no arguments.
        pipelineModuleBuilder.setListener(ListenerUtils.keyOf(PassThroughPipeline.class));
        definitions.add(pipelineModuleBuilder.build());
        return definitions;
    }
}
