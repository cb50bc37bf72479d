/*
 * Holds the settings the effect platform reads. A Builder collects values through chained setters,
 * and build() hands itself to the protected constructor, whose init copies each value and fills in
 * defaults: env becomes "test" or "online", platform becomes "android", aid becomes "0", a missing
 * executor becomes a new AsyncExecutor that also backs the TaskConfig, and algorithmPath is
 * derived from region. Pluggable services live in SharedReference holders that start empty and are
 * filled at the end of init. The companion holds key-name strings.
 */
package com.ss.ugc.effectplatform

import belvanex.foundation.concurrent.executor.AsyncExecutor
import belvanex.foundation.concurrent.executor.ExecutorService
import belvanex.foundation.io.file.FileManager
import belvanex.foundation.logger.Logger
import belvanex.foundation.logger.LoggerManager
import com.ss.ugc.effectplatform.bridge.network.NetworkClient
import com.ss.ugc.effectplatform.listener.CallbackRegistry
import com.ss.ugc.effectplatform.listener.ModelDownloadListener
import com.ss.ugc.effectplatform.model.algorithm.FetchModelType
import com.ss.ugc.effectplatform.fetch.FetchObserver
import com.ss.ugc.effectplatform.monitor.EventReporter
import com.ss.ugc.effectplatform.repository.RepositoryManager
import com.ss.ugc.effectplatform.serialization.DefaultSerializationMarker
import com.ss.ugc.effectplatform.serialization.SerializationMarker
import com.ss.ugc.effectplatform.serialization.json.JsonAdapter
import com.ss.ugc.effectplatform.serialization.json.JsonConverterHolder
import com.ss.ugc.effectplatform.task.TaskConfig
import com.ss.ugc.effectplatform.util.StringUtil
import shared.concurrent.ref.SharedReference
import shared.concurrent.ref.value

open class EffectConfig protected constructor(builder: Builder) {
    val accessKey: String?
    val sdkVersion: String?
    val appVersion: String?
    val deviceId: String?
    val env: String?
    val platform: String?
    val deviceType: String?
    private val region: String
    val channel: String?
    val aid: String?
    val appLanguage: String?
    val extraParams: HashMap<String, String>
    val timeout: Int
    val jsonConverter: JsonAdapter?
    val networkClientHolder: SharedReference<NetworkClient?> = SharedReference(null)
    val eventReporterHolder: SharedReference<EventReporter?> = SharedReference(null)
    private val executor: ExecutorService?
    val serializationMarkerHolder: SharedReference<SerializationMarker?> = SharedReference(null)
    val fetchObserverHolder: SharedReference<FetchObserver?> = SharedReference(null)
    val gpuInfo: String?      // 	设备的主打 GPU 型号，例如： "Adreno 5xx"
    val taskConfig: TaskConfig?
    val hosts: String?
    val hostList: List<String>?
    val extraInfo: Any?
    val fetchModelType: FetchModelType

    var modelDataDir: String?
        private set
    var modelFileEnv: ModelFileEnv?
        private set

    val algorithmPath: String
    val repository: RepositoryManager
    val callbackRegistry: CallbackRegistry
    val cacheSize: Int?

    val modelDownloadListener: ModelDownloadListener? = null

    init {
        accessKey = builder.accessKey
        sdkVersion = builder.sdkVersion
        appVersion = builder.appVersion
        deviceId = builder.deviceId
        // Collapses any input to two values, for example "local_test" gives "test", while "prod"
        // or null gives "online".
        env = if (!StringUtil.safeEquals("test", builder.env) && !StringUtil.safeEquals("local_test", builder.env)) "online" else "test"
        platform = builder.platform ?: "android"
        deviceType = builder.deviceType
        // This must run before algorithmPath is derived, which concatenates region.
        region = builder.region ?: ""
        channel = builder.channel
        aid = builder.aid ?: "0"
        appLanguage = builder.appLanguage
        // The builder's HashMap is stored by reference, so the built config and the builder share
        // one map, as does every config built from the same builder.
        extraParams = builder.extraParams
        // read but not stored
        builder.retryCount
        timeout = builder.timeout
        jsonConverter = builder.jsonConverter ?: JsonConverterHolder.defaultConverter()
        // A fresh AsyncExecutor is created per build when none is given, so configs built without
        // an executor each get their own.
        executor = builder.executor ?: AsyncExecutor()
        gpuInfo = builder.gpuInfo
        // read but not stored
        builder.platformAbParams
        val taskBuilder = TaskConfig.Builder()
        // The non-null assertion cannot fail, because the line above always assigns a non-null
        // value; it only narrows the nullable field type.
        taskBuilder.executor(executor!!)
        taskConfig = taskBuilder.build()
        hosts = builder.hosts
        hostList = builder.hostList
        extraInfo = builder.extraInfo
        fetchModelType = builder.fetchModelType
        modelDataDir = builder.modelDataDir
        modelFileEnv = builder.modelFileEnv
        // The default path is the region, then the platform separator, then "algorithm". With
        // region "US" and "/" as the separator this gives "US/algorithm"; with no region it gives
        // "/algorithm".
        algorithmPath = builder.algorithmPath ?: region + FileManager.pathSeparator() + "algorithm"
        // The same RepositoryManager object is shared by every config, whereas each config gets
        // its own new CallbackRegistry on the next line.
        repository = RepositoryManager
        callbackRegistry = CallbackRegistry()
        cacheSize = builder.cacheSize
        networkClientHolder.set(builder.networkClient)
        // The default marker receives this config before the event reporter and fetch observer
        // holders are filled. Reordering these lines changes what the marker sees if it reads them
        // while it is being constructed.
        serializationMarkerHolder.value = builder.serializationMarker ?: DefaultSerializationMarker(this)
        eventReporterHolder.value = builder.eventReporter
        fetchObserverHolder.value = builder.fetchObserver
    }

    /**
     * The logger is set on the global LoggerManager rather than stored on this config, so it
     * affects every config.
     */
    fun setCustomLogger(customLogger: Logger) {
      LoggerManager.setLogger(customLogger)
    }

    enum class ModelFileEnv {
        TEST, ONLINE
    }

    /**
     * Each setter uses apply, so it returns the same builder and calls can be chained. Properties
     * that have no setter method here keep their initial value when the constructor reads them.
     */
    open class Builder {
        var accessKey: String? = null
            private set
        var sdkVersion: String? = null
            private set
        var appVersion: String? = null
            private set
        var deviceId: String? = null
            private set
        var env: String? = null
            private set
        var platform: String? = null
            private set
        var deviceType: String? = null
            private set
        var region: String? = null
            private set
        var channel: String? = null
            private set
        var aid: String? = null
            private set
        var appLanguage: String? = null
            private set
        var extraParams = HashMap<String, String>()
            private set
        /**
         * A timeout of 0 is passed to the config as-is; this class applies no minimum.
         */
        var timeout = 0
            private set
        var retryCount = 3
            private set
        var jsonConverter: JsonAdapter? = null
            private set
        var networkClient: NetworkClient? = null
            private set
        var executor: ExecutorService? = null
            private set
        var serializationMarker: SerializationMarker? = null
            private set
        var eventReporter: EventReporter? = null
            private set
        var fetchObserver: FetchObserver? = null
            private set
        var platformAbParams: String? = null
            private set
        var gpuInfo: String? = null
            private set
        var hosts: String? = null
            private set
        var hostList: List<String>? = null
            private set
        var extraInfo: Any? = null
            private set
        /**
         * Defaults to ORIGIN and is copied unchanged into the config.
         */
        var fetchModelType = FetchModelType.ORIGIN
            private set

        var modelDataDir: String? = null
            private set
        var modelFileEnv: ModelFileEnv? = null
            private set

        var algorithmPath: String? = null
            private set
        var cacheSize: Int? = null
            private set

        fun accessKey(accessKey: String) = apply { this.accessKey = accessKey }

        fun sdkVersion(sdkVersion: String) = apply { this.sdkVersion = sdkVersion }

        fun appVersion(appVersion: String) = apply { this.appVersion = appVersion }

        fun deviceId(deviceId: String) = apply { this.deviceId = deviceId }

        fun platform(platform: String) = apply { this.platform = platform }

        fun deviceType(deviceType: String) = apply { this.deviceType = deviceType }

        /**
         * Accepts null; the config then stores "" for the region and uses it in the default
         * algorithmPath.
         */
        fun region(region: String?) = apply { this.region = region }

        fun networkClient(effectINetworkClient: NetworkClient) = apply { this.networkClient = effectINetworkClient }

        fun serializationMarker(serializationMarker: SerializationMarker?) = apply { this.serializationMarker = serializationMarker }

        fun retryCount(retryCount: Int) = apply { this.retryCount = retryCount }

        fun jsonConverter(jsonConverter: JsonAdapter) = apply { this.jsonConverter = jsonConverter }

        fun executor(executorService: ExecutorService) = apply { this.executor = executorService }

        fun hosts(hosts: String) = apply { this.hosts = hosts }

        fun extraInfo(extraInfo: Any?) = apply { this.extraInfo = extraInfo }

        fun algorithmPath(algorithmPath: String?) = apply { this.algorithmPath = algorithmPath }
        /**
         * Accepts null, which the config replaces with "0".
         */
        fun aid(aid: String?) = apply { this.aid = aid }

        /**
         * Each call creates a new config that reads the builder's current values. Repeated builds
         * share the extraParams map but get separate callback registries.
         */
        fun build() = EffectConfig(this)

    }

    /**
     * These are plain vals rather than consts, so they are read through the companion object at
     * runtime.
     */
    companion object {
        val ACCESS_KEY = "access_key"

        /**
         * 版本
         */
        val APP_VERSION = "app_version"

        /**
         * SDK 版本
         */
        val SDK_VERSION = "sdk_version"

        /**
         * 渠道
         */
        val CHANNEL = "channel"

        /**
         * 设备平台
         */
        val DEVICE_PLATFORM = "device_platform"

        /**
         * 设备类型
         */
        val DEVICE_TYPE = "device_type"

        /**
         * 设备ID
         */
        val DEVICE_ID = "device_id"

        /**
         * 国家/地区
         */
        val REGION = "region"

        /**
         * 宿主appid
         */
        val AID = "aid"

        /**
         * 语言
         */
        val APP_LANGUAGE = "app_language"

        /**
         * 		设备的主打 GPU 型号，例如： "Adreno 5xx"
         */
        val GPU = "gpu"
        /**
         * Unlike the fields above, these keys have no matching stored property except the one for
         * platform AB params, which init reads but drops.
         */
        val DEVICE_INFO = "device_info"
        val PLATFORM_SDK_VERSION = "platform_sdk_version"
        val PLATFORM_AB_PARAMS = "platform_ab_params"

        val FILTER_TYPE = "filter_type"
    }
}
