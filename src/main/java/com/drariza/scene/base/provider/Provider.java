/*
 * Declares Provider as an interface with no methods of its own.
 */
package com.drariza.scene.base.provider;

public interface Provider {
    
}
