package com.edu.classroom.core.lag;

import dagger.internal.Factory;

/**
 * {@link LagData} 的工厂
 *
 */
public final class LagDataFactory implements Factory<LagData> {

    /**
     * 获取一个 {@link LagData} 的工厂实例
     *
     * @return {@link LagData} 的工厂实例
     */
    public static LagDataFactory create() {
        // Always returns the same shared factory, created lazily when the holder class is first
        // loaded.
        return InstanceHolder.INSTANCE;
    }

    /**
     * 创建一个 {@link LagData} 实例
     *
     * @return {@link LagData} 实例
     */
    public static LagData newInstance() {
        // Builds a new LagData on every call, so callers never share an instance through this
        // method.
        return new LagData();
    }

    @Override
    public LagData get() {
        return newInstance();
    }

    /**
     * Holder class defers creating the singleton until create() is first called, with JVM
     * class-init giving thread-safe publication.
     */
    private static final class InstanceHolder {
        private static final LagDataFactory INSTANCE = new LagDataFactory();
    }
}
