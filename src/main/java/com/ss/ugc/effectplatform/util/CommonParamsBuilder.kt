/*
 * Builds the common request parameter map from an EffectConfig and decides whether model files
 * come from the online environment. buildParams copies each non-empty string field under its
 * EffectConfig.Key name, merges extraParams, and then adds the sdk info, version code, channel,
 * platform and host app id.
 */
package com.ss.ugc.effectplatform.util

import com.ss.ugc.effectplatform.EffectConfig

object CommonParamsBuilder {
    fun buildParams(configuration: EffectConfig): HashMap<String, String> {
        val commonParams = HashMap<String, String>()

        val validator = StringValidator
        if (!validator.isEmpty(configuration.accessKey)) {
            commonParams[EffectConfig.Key.accessKey] = configuration.accessKey!!
        }
        if (!validator.isEmpty(configuration.appId)) {
            commonParams[EffectConfig.Key.appId] = configuration.appId!!
        }

        if (!validator.isEmpty(configuration.appVersion)) {
            commonParams[EffectConfig.Key.appVersion] = configuration.appVersion!!
        }

        if (!validator.isEmpty(configuration.sdkVersion)) {
            commonParams[EffectConfig.Key.effectSdkVersion] = configuration.sdkVersion!!
        }
        if (!validator.isEmpty(configuration.panel)) {
            commonParams[EffectConfig.Key.panel] = configuration.panel!!
        }

        if (!validator.isEmpty(configuration.pattern)) {
            commonParams[EffectConfig.Key.pattern] = configuration.pattern!!
        }

        if (!validator.isEmpty(configuration.deviceType)) {
            commonParams[EffectConfig.Key.deviceType] = configuration.deviceType!!
        }

        if (!validator.isEmpty(configuration.deviceId)) {
            commonParams[EffectConfig.Key.deviceId] = configuration.deviceId!!
        }

        if (!validator.isEmpty(configuration.appLanguage)) {
            commonParams[EffectConfig.Key.appLanguage] = configuration.appLanguage!!
        }

        if (!validator.isEmpty(configuration.appRegion)) {
            commonParams[EffectConfig.Key.appRegion] = configuration.appRegion!!
        }

        // Extras are merged after the fixed fields above, so an extra with the same key overwrites
        // them. The entries put below overwrite any extra that shares their key.
        if (!belvanex.foundation.utils.a.b(configuration.extraParams)) {
            commonParams.putAll(configuration.extraParams)
        }

        if (!validator.isEmpty(configuration.sdkInfo)) {
            commonParams[EffectConfig.Key.sdkInfo] = configuration.sdkInfo!!
        }

        // Only a positive version code is added. Null, zero or negative values add nothing; for
        // example, 0 is skipped and 12 is stored as "12".
        configuration.sdkVersionCode?.let {
            if (it > 0) {
                commonParams[EffectConfig.Key.sdkVersionCode] = "${configuration.sdkVersionCode}"
            }
        }

        ValueEncoder().getChannel(configuration.context)?.let {
            commonParams[EffectConfig.Key.channel] = it
        }

        // Platform is written unconditionally through a string template, so the map always has a
        // platform entry.
        commonParams[EffectConfig.Key.platform] = "${configuration.platform}"

        AppInfo.instance.getHostAppId()?.let {
            commonParams[EffectConfig.Key.hostAppId] = it
        }

        return commonParams
    }

    /**
     * Whether the model files come from the online environment.
     */
    fun isOnline(effectConfig: EffectConfig): Boolean {
        // A non-null deviceId decides alone whether it contains "online", and modelFileEnv is
        // ignored. Only a null deviceId falls through to comparing modelFileEnv with ONLINE. For
        // example, deviceId "abc" gives false even when the environment is ONLINE.
        return effectConfig.deviceId?.contains("online") ?: if (effectConfig.modelFileEnv == EffectConfig.ModelFileEnv.ONLINE) {
            true
        } else {
            false
        }
    }
}
