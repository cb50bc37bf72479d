/*
 * Maps names to lazily built objects. register stores a Factory, and get returns the cached object
 * or calls that factory, caches the result and returns it. An unknown name gives null. The nested
 * Holder class creates the single registry on the first getInstance call.
 */
package app.registry;

import java.util.HashMap;
import java.util.Map;

public class ObjectRegistry {
    private Map<String, Object> objects;
    private Map<String, Factory> factories;
    private ObjectRegistry() {
        objects = new HashMap<>();
        factories = new HashMap<>();
    }
    public static ObjectRegistry getInstance() {
        return Holder.INSTANCE;
    }
    public Object get(String name) {
        Object instance = objects.get(name);
        if (instance != null) {
            return instance;
        }
        Factory factory = factories.get(name);
        if (factory == null) {
            return null;
        }
        // A null result is cached but looks unset, so create runs again on the next get.
        Object newInstance = factory.create();
        objects.put(name, newInstance);
        return newInstance;
    }
    public void register(String object, Factory factory) {
        factories.put(object, factory);
    }
    private static class Holder {
        private static final ObjectRegistry INSTANCE = new ObjectRegistry();
    }
}
