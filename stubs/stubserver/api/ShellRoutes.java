// Replacement for the app's HTTP API (outside service): the app shell's routes. The settings service
// (service/settings/v2/) answers the server-side settings it keeps, under "app"; a client may replace
// them (POST, a JSON object in the "settings" parameter), as an operator would.
package stubserver.api;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShellRoutes implements RouteProvider {
    @Override
    public void register(ApiServer server) {
        server.route("/service/settings/v2/", call -> {
            AtomicReference<JSONObject> settings = server.state("shell.settings", () -> new AtomicReference<>(new JSONObject()));
            try {
                if ("POST".equals(call.method) && call.params.containsKey("settings")) {
                    settings.set(new JSONObject(call.params.get("settings")));
                }
                return new JSONObject().put("app", settings.get());
            } catch (JSONException e) {
                throw new ApiServer.ApiError(400, "settings is not a JSON object");
            }
        });
    }
}
