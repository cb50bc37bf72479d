/*
 * Wires the base object graph. Settings, account info, context and the network locator are fetched
 * fresh from BaseModule on each getter call, while ConfigManager is built once per component and
 * then reused. initialize chains the locator factory into the repo factory and that into the
 * manager factory, wrapping only the last in DoubleCheck. Builder carries no settings, so create()
 * and new Builder().build() give the same result.
 */
package com.edu.classroom.base.di;

import android.content.Context;

import com.edu.classroom.base.account.AccountInfo;
import com.edu.classroom.base.config2.ClassroomConfigRepo;
import com.edu.classroom.base.config2.ClassroomConfigRepoFactory;
import com.edu.classroom.base.config2.ConfigManager;
import com.edu.classroom.base.config2.ConfigManagerFactory;
import com.edu.classroom.base.network.ServiceLocator;
import com.edu.classroom.base.setting.ClassroomSettings;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class DaggerBaseComponent implements BaseComponent {
    private Provider<ClassroomConfigRepo> configRepoProvider;
    private Provider<ConfigManager> configManagerProvider;

    private DaggerBaseComponent(Builder builder) {
        initialize(builder);
    }

    public static BaseComponent create() {
        return new Builder().build();
    }

    private void initialize(Builder builder) {
        Provider<ClassroomConfigRepo> repoProvider = ClassroomConfigRepoFactory.create(NetworkServiceFactory.create());
        this.configRepoProvider = repoProvider;
        // DoubleCheck builds the ConfigManager on the first getConfigManager() call, under a lock,
        // and returns that same object afterwards; the repo provider beneath it caches nothing, so
        // it is asked for a repo only once, when the manager is first built.
        this.configManagerProvider = DoubleCheck.provider(ConfigManagerFactory.create(repoProvider));
    }

    public static final class Builder {
        private Builder() {
        }

        public BaseComponent build() {
            return new DaggerBaseComponent(this);
        }
    }

    @Override // com.edu.classroom.base.di.BaseComponent
    public ServiceLocator getNetwork() {
        return NetworkServiceFactory.provideNetworkService();
    }

    @Override // com.edu.classroom.base.di.BaseComponent
    public ClassroomSettings getSettings() {
        return ClassroomSettingsFactory.provideClassroomSettings();
    }

    @Override // com.edu.classroom.base.di.BaseComponent
    public AccountInfo getAccountInfo() {
        return AccountInfoFactory.provideAccountInfo();
    }

    @Override // com.edu.classroom.base.di.BaseComponent
    public Context context() {
        return ContextFactory.provideContext();
    }

    @Override // com.edu.classroom.base.di.BaseComponent
    public ConfigManager getConfigManager() {
        return this.configManagerProvider.get();
    }
}
