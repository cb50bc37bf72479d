// Replacement for the app's HTTP API (outside service): the app shell's routes. The settings service
// answers the server-side settings it keeps: the app's (service/settings/v2/) under "app", the
// classroom's (service/settings/v3/) under "settings"; a client may replace either set (POST, a JSON
// object in the "settings" parameter), as an operator would.
package stubserver.api;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShellRoutes implements RouteProvider {
    @Override
    public void register(ApiServer server) {
        server.route("/service/settings/v2/", call -> settings(server, call, "shell.settings", "app"));
        server.route("/service/settings/v3/", call -> settings(server, call, "classroom.settings", "settings"));
    }

    private static JSONObject settings(ApiServer server, ApiServer.Call call, String stateKey, String name) throws ApiServer.ApiError {
        AtomicReference<JSONObject> settings = server.state(stateKey, () -> new AtomicReference<>(new JSONObject()));
        try {
            if ("POST".equals(call.method) && call.params.containsKey("settings")) {
                settings.set(new JSONObject(call.params.get("settings")));
            }
            return new JSONObject().put(name, settings.get());
        } catch (JSONException e) {
            throw new ApiServer.ApiError(400, "settings is not a JSON object");
        }
    }
}
