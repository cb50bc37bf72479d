/*
 * Fills InterceptorRegistry in one static call, pairing each interceptor class of the check-update
 * and update pipelines with a config built by a MessageDecoder factory. The Context and Common
 * arguments go only to the factories that take them; the remaining factories are called with no
 * arguments.
 */
package com.bytedance.geckox.statistic;

import android.content.Context;

import com.bytedance.geckox.checkupdate.CommonInterceptor;
import com.bytedance.geckox.checkupdate.PassThroughPipeline;
import com.bytedance.geckox.checkupdate.check.main.FinishInterceptor;
import com.bytedance.geckox.core.InterceptorRegistry;
import com.bytedance.geckox.model.Common;

public class ServiceRegistrar {
    // Registers the config used by each pipeline interceptor class.
    public static void registerAll(Context context, Common common) {
        // PassThroughPipeline is the only class here whose config is built from both the Context
        // and the Common parameters.
        InterceptorRegistry.register(PassThroughPipeline.class, MessageDecoder.passThroughConfig(context, common));
        InterceptorRegistry.register(CommonInterceptor.class, MessageDecoder.commonConfig(common));
        // Classes are fully qualified because the check and update flows each have their own
        // LocalInfoInterceptor, StorageInterceptor and so on, and the package decides which
        // registry key is set.
        InterceptorRegistry.register(com.bytedance.geckox.checkupdate.check.main.LocalInfoInterceptor.class, MessageDecoder.contextConfig(context));
        InterceptorRegistry.register(com.bytedance.geckox.checkupdate.check.main.StorageInterceptor.class, MessageDecoder.contextConfig(context));
        InterceptorRegistry.register(com.bytedance.geckox.checkupdate.check.main.RequestInterceptor.class, MessageDecoder.requestConfig());
        InterceptorRegistry.register(com.bytedance.geckox.checkupdate.check.main.ResponseInterceptor.class, MessageDecoder.responseConfig());
        InterceptorRegistry.register(com.bytedance.geckox.checkupdate.check.main.ResultInterceptor.class, MessageDecoder.resultConfig());
        // FinishInterceptor ends the check.main group and has no counterpart in update.main, which
        // registers DebugSettings with debugConfig instead.
        InterceptorRegistry.register(FinishInterceptor.class, MessageDecoder.finishConfig());

        // ContextInterceptor in both before groups is registered with directoryConfig, the same
        // factory DirectoryInterceptor uses, not with contextConfig.
        InterceptorRegistry.register(com.bytedance.geckox.checkupdate.check.before.ContextInterceptor.class, MessageDecoder.directoryConfig(context));
        InterceptorRegistry.register(com.bytedance.geckox.checkupdate.check.before.DirectoryInterceptor.class, MessageDecoder.directoryConfig(context));
        InterceptorRegistry.register(com.bytedance.geckox.checkupdate.check.before.ParamsInterceptor.class, MessageDecoder.paramsConfig());
        // ParseInterceptor appears only in check.before; update.before registers MergeInterceptor
        // with mergeConfig instead.
        InterceptorRegistry.register(com.bytedance.geckox.checkupdate.check.before.ParseInterceptor.class, MessageDecoder.parseConfig());

        // The update.main group uses the same factories as check.main for its first five classes,
        // class for class.
        InterceptorRegistry.register(com.bytedance.geckox.checkupdate.update.main.LocalInfoInterceptor.class, MessageDecoder.contextConfig(context));
        InterceptorRegistry.register(com.bytedance.geckox.checkupdate.update.main.StorageInterceptor.class, MessageDecoder.contextConfig(context));
        InterceptorRegistry.register(com.bytedance.geckox.checkupdate.update.main.RequestInterceptor.class, MessageDecoder.requestConfig());
        InterceptorRegistry.register(com.bytedance.geckox.checkupdate.update.main.ResponseInterceptor.class, MessageDecoder.responseConfig());
        InterceptorRegistry.register(com.bytedance.geckox.checkupdate.update.main.ResultInterceptor.class, MessageDecoder.resultConfig());
        InterceptorRegistry.register(com.bytedance.geckox.checkupdate.update.main.DebugSettings.class, MessageDecoder.debugConfig());

        InterceptorRegistry.register(com.bytedance.geckox.checkupdate.update.before.ContextInterceptor.class, MessageDecoder.directoryConfig(context));
        InterceptorRegistry.register(com.bytedance.geckox.checkupdate.update.before.DirectoryInterceptor.class, MessageDecoder.directoryConfig(context));
        InterceptorRegistry.register(com.bytedance.geckox.checkupdate.update.before.ParamsInterceptor.class, MessageDecoder.paramsConfig());
        InterceptorRegistry.register(com.bytedance.geckox.checkupdate.update.before.MergeInterceptor.class, MessageDecoder.mergeConfig());
    }
}
