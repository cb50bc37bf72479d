// Replacement for the app's HTTP API (outside service): a part's set of route handlers, found by
// ServiceLoader when the server starts.
package stubserver.api;

public interface RouteProvider {
    void register(ApiServer server);
}
