/*
 * Fetches a decided algorithm config once and keeps it process-wide in the companion's shared
 * holder, so later calls skip the fetch. requireDecidedConfig returns the held config if there is
 * one. Otherwise it runs the fetcher, whose callback either stores the result in that holder or
 * records the exception. It then throws the recorded error when nothing was stored, or schedules a
 * background task that writes the config into the model store's cache. initialize or init must run
 * before requireInstance, which throws otherwise.
 */
package com.ss.ugc.effectplatform.task

import belvanex.foundation.concurrent.executor.AsyncExecutor
import com.ss.ugc.effectplatform.EffectConfig
import com.ss.ugc.effectplatform.algorithm.AlgorithmEngine
import com.ss.ugc.effectplatform.algorithm.AlgorithmModelStore
import com.ss.ugc.effectplatform.cache.AlgorithmModelCache
import com.ss.ugc.effectplatform.cache.CacheManager
import com.ss.ugc.effectplatform.model.DecidedConfig
import com.ss.ugc.effectplatform.model.FetchResult
import shared.core.concurrent.SharedReference
import shared.core.concurrent.SharedReferences

class AlgorithmRepository private constructor(private val config: EffectConfig) {
    private val algorithmEngine = AlgorithmEngine(config.context, config.assetPath)
    /**
     * Written only by the fetcher's onFail. It is rethrown by requireDecidedConfig when the fetch
     * leaves the holder empty.
     */
    private val lastError = SharedReference<Exception>(null)

    /**
     * Runs on a background executor and passes the decided config, with the cache for the config's
     * algorithmDir, to the model store. The cast throws ClassCastException if that cache is not an
     * AlgorithmModelCache.
     */
    private class ModelCacheTask(
        private val model: DecidedConfig,
        private val repository: AlgorithmRepository
    ) : Runnable {

        override fun run() {
            val store = AlgorithmModelStore.instance
            store.updateModelCache(model, CacheManager.instance.getCache(repository.config.algorithmDir) as AlgorithmModelCache)
        }
    }

    private val modelFetcher =
        ModelFetcher(config, algorithmEngine, object : ModelFetcher.Callback {
            override fun onSuccess(result: FetchResult) {
                SharedReferences.update(getCachedConfigHolder(), result.config)
            }

            override fun onFail(exception: Exception) {
                lastError.value = exception
            }
        })

    @Synchronized
    fun requireDecidedConfig(): DecidedConfig? {
        cachedConfig.value?.let { return it }
        modelFetcher.fetch()
        if (cachedConfig.value == null) {
            // If nothing was stored, this throws the last recorded failure, or a generic
            // RuntimeException when no failure was ever recorded.
            throw lastError.value ?: RuntimeException("error happens when requireDecidedConfig")
        } else {
            cachedConfig.value?.let { AsyncExecutor().execute(ModelCacheTask(it, this)) }
        }
        return cachedConfig.value
    }
    
    companion object {
        private var instance: AlgorithmRepository? = null
        /**
         * Kept in the companion, so it is shared by every instance and survives init replacing the
         * instance. init always replaces the instance, while initialize creates one only when none
         * exists.
         */
        private val cachedConfig: SharedReference<DecidedConfig?> = SharedReference(null)

        fun getCachedConfigHolder() = cachedConfig

        fun requireInstance(): AlgorithmRepository {
            instance ?: throw RuntimeException("Please initialize AlgorithmRepository first!")
            return instance!!
        }

        fun initialize(effectConfig: EffectConfig): AlgorithmRepository {
            if (!isInitialized()) {
                init(effectConfig)
            }
            return requireInstance()
        }

        fun init(effectConfig: EffectConfig) {
            instance = AlgorithmRepository(effectConfig)
        }

        fun isInitialized(): Boolean {
            return instance != null
        }

    }
}
