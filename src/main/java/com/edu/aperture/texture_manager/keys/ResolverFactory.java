/*
 * Supplies new TagSuffixKeyProvider objects to a dagger graph with no dependencies. create always
 * returns one shared factory from Holder; get and newInstance build a fresh provider each time.
 */
package com.edu.aperture.texture_manager.keys;

import dagger.internal.Factory;

public final class ResolverFactory implements Factory<TagSuffixKeyProvider> {

    /**
     * Holder is loaded only when create first reads INSTANCE, so the shared factory is made lazily
     * and once.
     */
    private static final class Holder {
        private static final ResolverFactory INSTANCE = new ResolverFactory();
        
        private Holder() {
        }
    }

    public static ResolverFactory create() {
        return Holder.INSTANCE;
    }

    public static TagSuffixKeyProvider newInstance() {
        return new TagSuffixKeyProvider();
    }

    @Override
    public TagSuffixKeyProvider get() {
        return newInstance();
    }
}
