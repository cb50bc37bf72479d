/*
 * Hands out EnvelopeFsmFieldCodec objects through a Factory. A lazily loaded holder keeps one
 * shared factory, while each get or createCache call returns a new codec.
 */
package com.edu.classroom.envelope.fsm;

import dagger.internal.Factory;

public final class CacheFactory implements Factory<EnvelopeFsmFieldCodec> {
    public static CacheFactory getInstance() {
        // The first call loads the holder and builds INSTANCE exactly once; JVM class
        // initialization guards that.
        return CacheFactory.CacheFactoryHolder.INSTANCE;
    }

    public static CacheFactory create() {
      return getInstance();
    }

    public static EnvelopeFsmFieldCodec createCache() {
        return new EnvelopeFsmFieldCodec();
    }

    @Override
    public EnvelopeFsmFieldCodec get() {
        return createCache();
    }

    private static final class CacheFactoryHolder {
        private static final CacheFactory INSTANCE = new CacheFactory();
    }

}
