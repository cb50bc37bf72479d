/*
 * Singleton Dagger component that hands out the network service locator, settings, account info,
 * context and config manager. The companion builds the generated component lazily on first access
 * to baseComponent, so every caller after that shares one instance.
 */
package com.edu.classroom.base.di

import android.content.Context
import com.edu.classroom.base.account.AccountInfo
import com.edu.classroom.base.config2.ConfigManager
import com.edu.classroom.base.network.ServiceLocator
import com.edu.classroom.base.setting.ClassroomSettings
import dagger.Component
import javax.inject.Singleton

@Component
@Singleton
interface BaseComponent {

    fun getNetwork(): ServiceLocator

    fun getSettings(): ClassroomSettings

    fun getAccountInfo(): AccountInfo

    fun context(): Context

    fun getConfigManager(): ConfigManager

    companion object {
        val baseComponent: BaseComponent by lazy {
            DaggerBaseComponent.create()
        }
    }
}
