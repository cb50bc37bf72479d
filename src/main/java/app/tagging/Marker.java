/*
 * An empty interface that declares no methods or constants.
 */
package app.tagging;

public interface Marker {
}
