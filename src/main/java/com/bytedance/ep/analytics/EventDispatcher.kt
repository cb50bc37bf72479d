package com.bytedance.ep.analytics

public object EventDispatcher {

    /**
     * Nothing here adds to this set, so dispatch is a no-op until listeners are registered
     * elsewhere.
     */
    private val listeners = HashSet<EventListener>()

    /**
     * HashMap instances reach listeners as-is; any other Map is passed on as a HashMap copy.
     */
    public fun dispatch(params: Map<String, Any?>) {
        @Suppress("UNCHECKED_CAST")
        val event = params as? HashMap<String, Any?> ?: HashMap(params)
        listeners.forEach {
            it.onEvent(event)
        }
    }
}
