// Replacement for the app's HTTP API (outside service): a route handler that builds
// JSON; a JSON error becomes the API's status 500.
package stubserver.api;

import org.json.JSONException;

interface JsonHandler {
    Object handle(ApiServer.Call call) throws JSONException, ApiServer.ApiError;

    static ApiServer.Handler of(JsonHandler handler) {
        return call -> {
            try {
                return handler.handle(call);
            } catch (JSONException e) {
                throw new ApiServer.ApiError(500, e.getMessage());
            }
        };
    }
}
