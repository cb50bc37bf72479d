/*
 * Callback that receives an event's parameters as a mutable HashMap.
 */
package com.bytedance.ep.analytics

public interface EventListener  {

    public fun onEvent(params: HashMap<String, Any?>)
}
