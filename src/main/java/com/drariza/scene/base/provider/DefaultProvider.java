/*
 * Implements Provider with only a public no-argument constructor and nothing else.
 */
package com.drariza.scene.base.provider;

public final class DefaultProvider implements Provider {
    
    public DefaultProvider() {
    }
}
