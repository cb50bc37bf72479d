/*
 * Fetches classroom configs, turns each module's raw content into a ConfigItem with a decoder
 * registered for that module, and caches the resulting snapshots by config id. Decoders must be
 * registered before loading, because modules with no decoder are dropped. loadAllConfigs fills the
 * cache in the background. fetchConfig returns a Single that stores its result once it succeeds.
 */
package com.edu.classroom.base.config2

import com.edu.classroom.base.log.ClassroomLogger
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.base.rx.subscribeIn


import edu.drariza.config.Config
import edu.drariza.config.ModuleConfig

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConfigManager @Inject constructor() {

    /**
     * Written by loadAllConfigs and fetchConfig, and read by getConfig; a later result replaces
     * the earlier one for the same id.
     */
    private val configsById = mutableMapOf<String, ConfigSnapshot>()
    /**
     * Keyed by module name; each module may have only one decoder.
     */
    private val decoders = mutableMapOf<String, ConfigCreator<*>>()
    private val disposables by lazy { CompositeDisposable() }

    @Inject
    lateinit var repo: ClassroomConfigRepo

    fun getConfig(id: String): ConfigSnapshot? = configsById[id]

    /**
     * An empty config list ends the stream with nothing stored, and configs that decode to null
     * are skipped.
     */
    fun loadAllConfigs() {
        repo.fetchAllConfigs()
            .filter { it.configs.isNotEmpty() }
            .map { it.configs }
            .flattenAsObservable { it }
            .filter { true }
            .map { decode(it) }
            .applySchedulers()
            .subscribeIn(
                disposables,
                { it?.let { configsById[it.id] = it } },
                { ClassroomLogger.INSTANCE.error("request all configs error", it) }
            )
    }

    /**
     * When the response has no config, the Single still succeeds with an empty snapshot carrying
     * the requested id. The cache key is the requested id, not the snapshot's own id.
     */
    fun fetchConfig(id: String): Single<ConfigSnapshot?> {
        return repo.fetchConfigById(id)
            .filter { true }
            .toSingle()
            .map { decode(it.config) ?: ConfigSnapshot(id, emptyMap()) }
            .applySchedulers()
            .doAfterSuccess { it?.let { configsById[id] = it } }
    }

    /**
     * Registering a decoder twice for the same module throws instead of replacing the first one.
     */
    fun registerDecoder(module: String, decoder: ConfigCreator<*>) {
        if (decoders.containsKey(module)) {
            throw Exception("the decoder of module $module has been registered")
        }
        decoders[module] = decoder
    }

    /**
     * Example: a config with module a, whose decoder works, and module b, which has no decoder,
     * gives a snapshot holding only a. If a module name repeats, the last entry wins.
     */
    private fun decode(config: Config?): ConfigSnapshot? {
        if (config == null) return null

        // modules without a decoder or failing to decode are skipped
        val results = config
            .module_configs
            .asSequence()
            .map { decodeModuleConfig(it) }
            .filter { it.second.isSuccess }
            .map { it.first to it.second.getOrThrow() }
            .associate { it }

        return ConfigSnapshot(config.config_id, results)
    }

    /**
     * runCatching turns both a missing decoder (the !! throws) and a decoder exception into a
     * failed Result.
     */
    private fun decodeModuleConfig(config: ModuleConfig): Pair<String, Result<ConfigItem>> {
        val pair = config.module_name to runCatching {
            val decoder = decoders[config.module_name]!!
            val item = decoder.createConfig(config.config_content)
            item
        }

        return pair
    }
}
