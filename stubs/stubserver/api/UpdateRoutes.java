// Replacement for the app's HTTP API (outside service): the app update routes of feature modules
// B. The latest release is published into the server's state (publishRelease, as the operator
// would) with its package, which the upload server replacement stores and serves; a check answers
// the release to clients whose version is older.
package stubserver.api;

import com.bytedance.ep.stubserver.UploadServer;

import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateRoutes implements RouteProvider {
    private static AtomicReference<JSONObject> release(ApiServer server) {
        return server.state("update", AtomicReference::new);
    }

    /**
     * Offers a release: info carries the update check's fields (tip_version_code, real_version_code,
     * title, whats_new, force_update ...); its download_url is set to where the package is served.
     */
    public static void publishRelease(ApiServer server, JSONObject info, byte[] apk) throws JSONException {
        UploadServer packages = UploadServer.start();
        String key = packages.store("package", "update.apk", apk);
        info.put("download_url", "http://" + packages.address() + "/objects/" + key);
        release(server).set(info);
    }

    @Override
    public void register(ApiServer server) {
        server.route("/ep/app/check_update/", JsonHandler.of(call -> {
            JSONObject current = release(server).get();
            int clientVersion;
            try {
                clientVersion = Integer.parseInt(call.param("update_version_code", "0"));
            } catch (NumberFormatException e) {
                throw new ApiServer.ApiError(1, "update_version_code is not a number");
            }
            if (current == null || current.optInt("tip_version_code") <= clientVersion) {
                return new JSONObject();
            }
            return current;
        }));
    }
}
