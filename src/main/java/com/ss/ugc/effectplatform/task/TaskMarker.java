/*
 * Generic marker with no methods; the type parameter only labels implementers, as
 * EffectDetailTaskHolder does with DownloadResponse.
 */
package com.ss.ugc.effectplatform.task;

public interface TaskMarker<T>  {
}
