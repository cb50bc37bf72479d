package com.ss.ugc.effectplatform.serialization.json;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Lets the JSON library be swapped without changing the code that reads or writes JSON.
 */
public interface JsonConverter {

    /**
     * deserialize string to object with target type of T
     */
    <T> T fromJson(@NotNull String json, @NotNull Class<T> clazz);

    /**
     * serialize object to string
     */
    @Nullable
    <T> String toJson(T obj);
}
