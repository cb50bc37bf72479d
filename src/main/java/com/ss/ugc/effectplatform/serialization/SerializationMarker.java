/*
 * Declares no methods; types implement it only to carry this marker type.
 */
package com.ss.ugc.effectplatform.serialization;

public interface SerializationMarker {
}
