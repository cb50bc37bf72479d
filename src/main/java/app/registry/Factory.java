/*
 * Produces an instance on demand; ObjectRegistry.get calls create lazily.
 */
package app.registry;

public interface Factory<T> {
    T create();
}
