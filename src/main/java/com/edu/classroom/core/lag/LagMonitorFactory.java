package com.edu.classroom.core.lag;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * {@link LagMonitor} 的工厂
 *
 */
public final class LagMonitorFactory implements Factory<LagMonitor> {

    /**
     * Kept as a Provider, so each get() may receive a different LagData depending on how the
     * binding is scoped.
     */
    private final Provider<LagData> lagDataProvider;

    public LagMonitorFactory(Provider<LagData> lagDataProvider) {
        this.lagDataProvider = lagDataProvider;
    }

    /**
     * 获取一个 {@link LagMonitor} 的工厂实例
     *
     * @param lagDataProvider 创建 {@link LagMonitor} 实例所需要的参数，使用 dagger 后框架会自动提供
     * @return {@link LagMonitor} 的工厂实例
     */
    public static LagMonitorFactory create(Provider<LagData> lagDataProvider) {
        // Returns a new factory each call; it holds no state beyond the provider.
        return new LagMonitorFactory(lagDataProvider);
    }

    /**
     * 创建一个 {@link LagMonitor} 实例
     *
     * @param lagData 创建 {@link LagMonitor} 实例所需要的参数，使用 dagger 后框架会自动提供
     * @return {@link LagMonitor} 实例
     */
    public static LagMonitor newInstance(LagData lagData) {
        // Takes the LagData directly, so callers that already hold one can skip the provider.
        return new LagMonitor(lagData);
    }

    @Override
    public LagMonitor get() {
        // Asks the provider for a LagData on every call and builds a new LagMonitor around it.
        return newInstance(lagDataProvider.get());
    }
}
