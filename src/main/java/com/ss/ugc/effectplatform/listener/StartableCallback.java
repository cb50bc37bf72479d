/*
 * Adds parameterless onStart and onComplete hooks to ResultCallback's success and failure reports.
 */
package com.ss.ugc.effectplatform.listener;

public interface StartableCallback<T> extends ResultCallback<T> {

    void onStart();

    void onComplete();

}
