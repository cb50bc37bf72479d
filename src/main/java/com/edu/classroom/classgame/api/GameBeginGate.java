package com.edu.classroom.classgame.api;

public interface GameBeginGate {

    public static final class Holder {
        static final Holder INSTANCE = new Holder();

        private Holder() {
        }
    }

    /**
     * Interface fields are implicitly static and final, so this runs once when the interface is
     * initialized and is always true.
     */
    boolean begin = initBegin();

    // References the holder instance; the result is always true.
    static boolean initBegin() {
        // Touching Holder.INSTANCE forces Holder to be class-initialized.
        Holder holder = Holder.INSTANCE;
        return true;
    }
}
