/*
 * Base for API responses that expose a status code, an optional message and an optional payload.
 */
package com.ss.ugc.effectplatform.model;

import org.jetbrains.annotations.Nullable;

public abstract class ApiResponse2<T> {

    public abstract int getStatusCode();

    @Nullable
    public abstract String getResponseMessage();

    @Nullable
    public abstract T getResponseData();


    /**
     * Passes whenever the payload is non-null; the status code and message play no part here.
     */
    public boolean checkValue() {
        T data = getResponseData();
        return data != null;
    }
}
