/*
 * Thin static wrapper that passes a nullable requirement array straight to
 * RequirementResourceMapper and returns its nullable array unchanged.
 */
package com.ss.ugc.effectplatform.algorithm;

import com.bef.effectsdk.RequirementResourceMapper;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.Nullable;

/**
 * peek 需要的资源
 */
public final class RequirementResources {

    @JvmStatic
    @Nullable
    public static final String[] peekResources(@Nullable String[] requirements) {
        // There is no null check here; a null array reaches the mapper as given.
        return RequirementResourceMapper.peekResourcesNeededByRequirements(requirements);
    }
}
