// Replacement for the app's HTTP API (outside service): the growth score routes.
// Each scene is worth the points the operator set (setSceneScore; none is worth 0);
// adding a scene's points succeeds once per scene and key (the room, paper or question named in
// the request, else the day) and answers status 1, a repeat answers status 2 and adds nothing.
// Getting scenes answers each one's points and whether they can still be had (valid_score).
package stubserver.api;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GrowthRoutes implements RouteProvider {
    static final class State {
        final Map<Integer, Integer> sceneScores = new LinkedHashMap<>();
        final Set<String> granted = new HashSet<>();
        int total;
    }

    private static State state(ApiServer server) {
        return server.state("growth", State::new);
    }

    public static void setSceneScore(ApiServer server, int scene, int score) {
        synchronized (state(server)) {
            state(server).sceneScores.put(scene, score);
        }
    }

    /** The points granted so far. */
    public static int total(ApiServer server) {
        synchronized (state(server)) {
            return state(server).total;
        }
    }

    private static String grantKey(int scene, ApiServer.Call call) {
        for (String name : new String[] {"room_id", "student_paper_id", "paper_id", "item_id"}) {
            if (call.params.containsKey(name)) {
                return scene + ":" + name + ":" + call.params.get(name);
            }
        }
        return scene + ":day:" + LocalDate.now();
    }

    @Override
    public void register(ApiServer server) {
        server.route("/ep/user/grow_score/add/", JsonHandler.of(call -> {
            int scene = scene(call.param("scene", ""));
            State state = state(server);
            synchronized (state) {
                int score = state.sceneScores.getOrDefault(scene, 0);
                boolean added = state.granted.add(grantKey(scene, call));
                if (added) {
                    state.total += score;
                }
                JSONObject info = info(scene, score, added ? score : 0, added ? 1 : 2);
                return answer(added ? 1 : 2, new JSONArray().put(info));
            }
        }));
        server.route("/ep/user/grow_score/get/", JsonHandler.of(call -> {
            State state = state(server);
            synchronized (state) {
                JSONArray infos = new JSONArray();
                for (String text : call.param("scene", "").split(",")) {
                    int scene = scene(text);
                    int score = state.sceneScores.getOrDefault(scene, 0);
                    boolean had = state.granted.contains(grantKey(scene, call));
                    infos.put(info(scene, score, had ? 0 : score, had ? 2 : 1));
                }
                return answer(1, infos);
            }
        }));
    }

    private static int scene(String text) throws ApiServer.ApiError {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            throw new ApiServer.ApiError(1, "scene is not a number: " + text);
        }
    }

    private static JSONObject info(int scene, int score, int validScore, int status) throws ApiServer.ApiError {
        try {
            return new JSONObject().put("scene", scene).put("score", score).put("valid_score", validScore).put("status", status);
        } catch (JSONException e) {
            throw new ApiServer.ApiError(500, e.getMessage());
        }
    }

    private static JSONObject answer(int status, JSONArray infos) throws ApiServer.ApiError {
        try {
            return new JSONObject().put("status", status).put("info_list", infos);
        } catch (JSONException e) {
            throw new ApiServer.ApiError(500, e.getMessage());
        }
    }
}
