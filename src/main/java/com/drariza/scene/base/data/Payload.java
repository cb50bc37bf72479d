/*
 * Declares an empty abstract base type with no members of its own.
 */
package com.drariza.scene.base.data;

public abstract class Payload {
}
