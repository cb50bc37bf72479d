/*
 * Marker-typed holder tagged with DownloadResponse that keeps a package-private EffectDetailTask
 * reference.
 */
package com.ss.ugc.effectplatform.task;

import com.ss.ugc.effectplatform.task.result.DownloadResponse;

public final class EffectDetailTaskHolder implements TaskMarker<DownloadResponse> {
    EffectDetailTask detailTask;
}
