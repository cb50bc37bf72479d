// Replacement for the app's HTTP API (outside service): the upload credential route.
// Each request gets credentials that the upload server replacement issues and checks;
// they expire after an hour (expired_time in milliseconds).
package stubserver.api;

import com.bytedance.ep.stubserver.UploadServer;

import org.json.JSONObject;

public final class UploadAuthRoutes implements RouteProvider {
    private static final long LIFETIME_MILLIS = 3600_000L;

    @Override
    public void register(ApiServer server) {
        server.route("/ep/teacher/openapi/get_auth/", JsonHandler.of(call -> {
            String action = call.param("action", "1");
            UploadServer upload = UploadServer.start();
            UploadServer.Credential credential = upload.issueCredential("ep-action-" + action, LIFETIME_MILLIS);
            return new JSONObject().put("token", new JSONObject()
                    .put("service_id", "ep-action-" + action)
                    .put("access_key_id", credential.accessKey)
                    .put("secret_access_key", credential.secretKey)
                    .put("session_token", credential.sessionToken)
                    .put("space_name", credential.space)
                    .put("domain", upload.address())
                    .put("expired_time", String.valueOf(credential.expiresAtMillis))
                    .put("current_time", String.valueOf(System.currentTimeMillis())));
        }));
    }
}
