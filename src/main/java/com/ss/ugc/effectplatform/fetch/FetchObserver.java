/*
 * Declares no methods; implementing it only adds a type that code can pass or check.
 */
package com.ss.ugc.effectplatform.fetch;

public interface FetchObserver {
}
