/*
 * Callback that answers a yes-or-no question through one boolean method.
 */
package launcher.callback;

public interface TaskCondition {
    boolean isReady();
}
