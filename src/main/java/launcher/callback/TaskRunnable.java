/*
 * Callback with one no-argument run method; it does not extend java.lang.Runnable.
 */
package launcher.callback;

public interface TaskRunnable {
    void run();
}
