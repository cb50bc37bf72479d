/*
 * Declares a final class with no fields or methods, so it carries no state.
 */
package com.drariza.scene.teach.componentconfig;

public final class EmptyConfig {
}
