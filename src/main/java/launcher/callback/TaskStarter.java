/*
 * Callback with one no-argument start method and no result.
 */
package launcher.callback;

public interface TaskStarter {
    void start();
}
