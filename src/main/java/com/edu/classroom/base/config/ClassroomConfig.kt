/*
 * Holds the process-wide classroom configuration, which is assembled through a DSL builder. Each
 * configureX method runs a block on a fresh sub-builder and stores the built result. Builder.build
 * fills every unset optional part with a default, throws if the account or app property is
 * missing, and then passes itself to the private constructor, which copies each part into
 * properties. The single instance is published once through init and read back through
 * requireConfig, so init must run before the first requireConfig call. Constructing a config also
 * sets the Logger2 level.
 */
package com.edu.classroom.base.config

import android.app.Application
import android.content.Context
import com.edu.classroom.base.account.AccountInfo
import com.edu.classroom.base.appproperty.AppProperty
import com.edu.classroom.base.authorization.AuthorizationConfig
import com.edu.classroom.base.config2.ConfigCreator
import com.edu.classroom.base.link.UrlOpener
import com.edu.classroom.base.log.Logger2
import com.edu.classroom.base.network.ImageUrlResolver
import com.edu.classroom.base.network.NetworkConfig
import com.edu.classroom.base.network.ResponseListenerInterceptor
import com.edu.classroom.base.network.RetrofitServiceCreator
import com.edu.classroom.base.network.ServiceLocator
import com.edu.classroom.base.network.StringRequester
import com.edu.classroom.base.sdkmonitor.QualityConfig
import com.edu.classroom.base.setting.ClassroomSettings
import com.ss.ttvideoengine.net.TTVNetClient
import edu.drariza.common.Role

/**
 * The constructor is private, so only Builder.build can reach it, and build ensures every lateinit
 * builder field read below has been set.
 */
class ClassroomConfig private constructor(builder: Builder) {

  companion object {
    /**
     * Set exactly once by init; it is lateinit so that requireConfig can detect its absence with
     * isInitialized instead of a null check.
     */
    internal lateinit var config: ClassroomConfig

    @JvmStatic
    fun requireConfig(): ClassroomConfig = if (!::config.isInitialized) {
        throw IllegalStateException("ClassroomConfig must be initialized before use it")
      } else {
        config
      }

    @JvmStatic
    fun init(c: ClassroomConfig) {
      // A second call throws even when it passes the same instance, so the first published config
      // is never replaced.
      if (::config.isInitialized) {
        throw IllegalStateException("ClassroomConfig has been initialized")
      }
      config = c
    }
  }

  val application: Context = builder.application

  /**
   * Alias that returns the same Context as application.
   */
  val context get() = application

  init {
    // Runs at construction, not in init, so building a config changes the global log level even if
    // that config is never published.
    Logger2.setLevel(builder.logLevel)
  }

  @ClassroomConfigDsl
  class Builder(context: Application) {
    val application: Application = context

    /**
     * log level
     */
    var logLevel = 4

    /**
     * Copied into the config's own mutable appName at construction; changing the builder
     * afterwards has no effect on an already built config.
     */
    var appName = ""

    var baseUrl = ""

    /**
     * Required: build throws IllegalArgumentException if configureAccount was never called.
     */
    internal lateinit var _accountInfo: AccountInfo

    internal lateinit var authConfig: AuthorizationConfig

    /**
     * Optional; build falls back to UrlOpener::openUrl when it is left unset.
     */
    internal lateinit var _urlRouter: (context: Context, url: String, properties: Map<String, String>?) -> Boolean

    internal lateinit var _appProperty: AppProperty

    /**
     * Public and lateinit; if it is never assigned, build substitutes an empty mutable map.
     */
    lateinit var moduleConfigs: Map<String, ConfigCreator<*>>

    /**
     * Each builder gets its own new ImageUrlResolver unless the caller replaces it.
     */
    var networkFactory: StringRequester = ImageUrlResolver()

    /**
     * biz
     */
    internal lateinit var _businessConfig: ClassroomFeatureConfig

    /**
     * quality
     */
    internal lateinit var _qualityConfig: QualityConfig

    /**
     * net client provider
     */
    internal lateinit var _playerNetClientFactory: () -> TTVNetClient?

    /**
     * network config
     */
    internal lateinit var _networkConfig: NetworkConfig

    /**
     * 动态配置
     */
    internal lateinit var _settings: ClassroomSettings

    /**
     * gecko
     */
    internal lateinit var _geckoConfig: GeckoConfig

    /**
     * Every call starts from a new sub-builder, so calling it twice replaces the earlier settings
     * rather than merging them.
     */
    fun configureSettings(block: ClassroomSettings.Builder.() -> Unit) {
      val builder = ClassroomSettings.Builder()
      block(builder)
      _settings = builder.build()
    }

    fun configureNetwork(block: NetworkConfig.Builder.() -> Unit) {
      val builder = NetworkConfig.Builder()
      block(builder)
      _networkConfig = builder.build()
    }

    fun configureBusiness(block: ClassroomFeatureConfig.Builder.() -> Unit) {
      val builder = ClassroomFeatureConfig.Builder()
      block(builder)
      _businessConfig = builder.build()
    }

    fun configureQuality(block: QualityConfig.Builder.() -> Unit) {
      val builder = QualityConfig.Builder()
      block(builder)
      _qualityConfig = builder.build()
    }

    /**
     * Plain assignment with no sub-builder; the last call wins.
     */
    fun assignUrlRouter(block: (context: Context, url: String, properties: Map<String, String>?) -> Boolean) {
      _urlRouter = block;
    }

    fun configureAccount(block: AccountInfo.Builder.() -> Unit) {
      val builder = AccountInfo.Builder()
      block(builder)
      _accountInfo = builder.build()
    }

    fun configureAppProperty(block: AppProperty.Builder.() -> Unit) {
      val builder = AppProperty.Builder()
      block(builder)
      _appProperty = builder.build()
    }

    fun configureAuthorization(block: AuthorizationConfig.Builder.() -> Unit) {
      val builder = AuthorizationConfig.Builder()
      block(builder)
      authConfig = builder.build()
    }

    /**
     * Defaults are filled in before the account and app-property checks, so a build that throws
     * still leaves those defaults on this builder. Each successful call creates a new
     * ClassroomConfig.
     */
    fun build(): ClassroomConfig {
      if (!::_settings.isInitialized) {
        _settings = ClassroomSettings.Builder().build()
      }
      if (!::_networkConfig.isInitialized) {
        _networkConfig = NetworkConfig.Builder().build()
      }
      if (!::_businessConfig.isInitialized) {
        _businessConfig = ClassroomFeatureConfig.Builder().build()
      }
      if (!::_qualityConfig.isInitialized) {
        _qualityConfig = QualityConfig.Builder().build()
      }
      // check account is init
      if (!::_accountInfo.isInitialized) {
        throw IllegalArgumentException("account must be inited")
      }
      if (!::_appProperty.isInitialized) {
        throw IllegalArgumentException("appProperty must be inited")
      }

      if (!::_playerNetClientFactory.isInitialized) {
        // This default factory yields null, so callers of playerNetClientFactory must handle a
        // null client.
        _playerNetClientFactory = { null }
      }
      if (!::_urlRouter.isInitialized) {
        _urlRouter = UrlOpener::openUrl
      }
      if (!::moduleConfigs.isInitialized) {
        moduleConfigs = mutableMapOf()
      }
      if (!::_geckoConfig.isInitialized) {
        _geckoConfig = GeckoConfig.Builder().build()
      }
      if (!::authConfig.isInitialized) {
        authConfig = AuthorizationConfig.Builder().build()
      }
      return ClassroomConfig(this)
    }
  }

  private var role: Role = Role.RoleKeyUnkown

  /**
   * biz
   */
  val businessConfig: ClassroomFeatureConfig = builder._businessConfig

  /**
   * account
   */
  val accountInfo: AccountInfo = builder._accountInfo

  /**
   * appProperty
   */
  val appProperty: AppProperty = builder._appProperty

  /**
   * quality
   */
  val qualityConfig: QualityConfig = builder._qualityConfig

  /**
   * network config
   */
  val networkConfig: NetworkConfig = builder._networkConfig

  /**
   * 动态配置
   */
  val settings: ClassroomSettings = builder._settings

  /**
   * language, appVersion and channel are not taken from the builder; they stay empty until they
   * are assigned after construction.
   */
  var language: String = ""

  var appVersion: String = ""

  /**
   * Starts as the builder's appName but is a var, so it can be reassigned later.
   */
  var appName: String = builder.appName

  /** The room entered last: the room manager keeps its id in appName on entering. */
  fun getRoomId(): String = appName

  var baseUrl: String = builder.baseUrl

  var channel: String = ""

  /**
   * net client provider
   */
  val playerNetClientFactory: () -> TTVNetClient? = builder._playerNetClientFactory

  /**
   * url router
   */
  val urlRouter: (context: Context, url: String, properties: Map<String, String>?) -> Boolean = builder._urlRouter

  /**
   * This same object is passed to RetrofitServiceCreator below, so it must be declared above
   * networkService; property initializers run in declaration order.
   */
  val requestInterceptor: ResponseListenerInterceptor = ResponseListenerInterceptor()

  /**
   * service locator
   */
  val networkService: ServiceLocator = RetrofitServiceCreator(requestInterceptor, builder._networkConfig)

  /**
   * module configs
   */
  val moduleConfigs: Map<String, ConfigCreator<*>> = builder.moduleConfigs

  /**
   * Never uninitialized here, because build falls back to a default AuthorizationConfig when
   * configureAuthorization was not called.
   */
  val authConfig: AuthorizationConfig = builder.authConfig

  /**
   * Defaults to GeckoConfig.Builder().build() when the builder never set it.
   */
  val geckoConfig: GeckoConfig = builder._geckoConfig

  /**
   * factory for network
   */
  val networkFactory: StringRequester = builder.networkFactory

}
