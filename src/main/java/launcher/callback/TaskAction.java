/*
 * Callback with one no-argument execute method and no result.
 */
package launcher.callback;

public interface TaskAction {
    void execute();
}
