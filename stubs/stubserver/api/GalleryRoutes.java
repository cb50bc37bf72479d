// Replacement for the app's HTTP API (outside service): the gallery's video info route. A video
// is published into the server's state (publishVideo, as the operator would) with its play URLs; the gallery's
// download asks for a video's URLs by its id.
package stubserver.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GalleryRoutes implements RouteProvider {
    private static Map<String, JSONArray> videos(ApiServer server) {
        return server.state("gallery.videos", ConcurrentHashMap::new);
    }

    public static void publishVideo(ApiServer server, String videoId, String... urls) throws Exception {
        JSONArray list = new JSONArray();
        for (String url : urls) {
            list.put(new JSONObject().put("url", url));
        }
        videos(server).put(videoId, list);
    }

    @Override
    public void register(ApiServer server) {
        server.route("/ep/video/info/", JsonHandler.of(call -> {
            String videoId = call.param("video_id", "");
            JSONArray urls = videos(server).get(videoId);
            if (urls == null) {
                throw new ApiServer.ApiError(1, "no video " + videoId);
            }
            return new JSONObject().put("video", new JSONObject().put("uri", videoId).put("url_list", urls));
        }));
    }
}
