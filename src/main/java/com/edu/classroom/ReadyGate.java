/*
 * The interface constant ready is computed by the static ready() while the interface initializes.
 * Calling ready() reads Companion.$$INSTANCE, so Companion's single instance is created first.
 */
package com.edu.classroom;

public interface ReadyGate {

    boolean ready = ready();

    // Loads the companion class; always true.
    static boolean ready() {
        Companion companion = Companion.$$INSTANCE;
        return true;
    }

    final class Companion {
        static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }
    }
}
