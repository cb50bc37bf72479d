package com.bytedance.ep.analytics

public object EventDispatcher {

    /**
     * Nothing here adds to this set, so dispatch is a no-op until listeners are registered
     * elsewhere.
     */
    private val listeners = HashSet<EventListener>()

    /**
     * Only HashMap instances reach listeners; any other Map is dropped without notice.
     */
    public fun dispatch(params: Map<String, Any?>) {
        @Suppress("UNCHECKED_CAST")
        if (params is HashMap<*, *>) {
            listeners.forEach {
                it.onEvent(params as HashMap<String, Any?>)
            }
        }
    }
}
