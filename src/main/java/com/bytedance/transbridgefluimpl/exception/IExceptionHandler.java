/*
 * Receives reported throwables, such as the missing-host error from BridgeHost.get.
 */
package com.bytedance.transbridgefluimpl.exception;

public interface IExceptionHandler {

    void handleException(Throwable throwable);
}
