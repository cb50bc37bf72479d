/*
 * Declares an empty final class with no fields or methods.
 */
package com.drariza.scene.base.widget.anchor;

public final class Anchor {
}
