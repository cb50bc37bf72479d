/*
 * Contract for deciding whether a local push request may be sent right now.
 */
package com.ss.android.pull.api.contract;

public interface LocalPushStrategy {
    boolean isAllowedRequest();
}
