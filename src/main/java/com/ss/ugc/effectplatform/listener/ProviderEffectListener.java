/*
 * ResultCallback for ProviderEffect with one extra error callback that takes a nullable effect, an
 * int and a long.
 */
package com.ss.ugc.effectplatform.listener;

import com.ss.ugc.effectplatform.model.ProviderEffect;

import org.jetbrains.annotations.Nullable;

public interface ProviderEffectListener extends ResultCallback<ProviderEffect> {

    void onError(@Nullable ProviderEffect providerEffect, int errorMsg, long models);
}
