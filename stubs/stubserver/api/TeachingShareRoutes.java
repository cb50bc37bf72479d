// Replacement for the app's HTTP API (outside service): the teaching share routes.
// A course's lessons (lesson cells), papers and materials are published into the
// server's state (publishCourse, as the course's teacher would); each list route answers them page
// by page (cursor and label are offsets, count the page size), filtered by the keyword in their
// titles, and materials by their folder (parent token) and types.
package stubserver.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TeachingShareRoutes implements RouteProvider {
    private static Map<Long, JSONObject> courses(ApiServer server) {
        return server.state("teaching_share", LinkedHashMap::new);
    }

    /** A course's content: "lesson_cells", "papers" and "materials" arrays, as the app reads them. */
    public static void publishCourse(ApiServer server, long courseId, JSONObject content) {
        synchronized (courses(server)) {
            courses(server).put(courseId, content);
        }
    }

    @Override
    public void register(ApiServer server) {
        server.route("/ep/teacher/outline/lessons/", JsonHandler.of(call -> {
            List<JSONObject> cells = matching(content(server, call).optJSONArray("lesson_cells"), call, cell -> {
                JSONObject lesson = cell.optJSONObject("lesson");
                JSONObject unit = cell.optJSONObject("lesson_unit");
                return lesson != null ? lesson.optString("title") : unit != null ? unit.optString("title") : "";
            });
            Page page = page(cells, call.param("cursor", "0"), call);
            return new JSONObject().put("data", page.items).put("total_count", cells.size())
                    .put("forward_cursor", new JSONObject().put("cursor", page.next).put("has_more", page.hasMore))
                    .put("keyword", call.params.get("keyword"));
        }));
        server.route("/ep/teacher/paper/search/", JsonHandler.of(call -> {
            List<JSONObject> papers = matching(content(server, call).optJSONArray("papers"), call, paper -> paper.optString("title"));
            Page page = page(papers, call.param("cursor", "0"), call);
            return new JSONObject().put("papers", page.items).put("has_more", page.hasMore)
                    .put("next_cursor", page.next).put("keyword", call.params.get("keyword"));
        }));
        server.route("/ep/teacher/material/resource_list/", JsonHandler.of(call -> {
            String parent = call.param("token", "");
            List<String> types = Arrays.asList(call.param("object_types", "").split(","));
            List<JSONObject> objects = new ArrayList<>();
            for (JSONObject object : matching(content(server, call).optJSONArray("materials"), call, o -> o.optString("obj_name"))) {
                boolean inFolder = parent.isEmpty() ? object.optString("parent_token").isEmpty()
                        : parent.equals(object.optString("parent_token"));
                boolean ofType = call.param("object_types", "").isEmpty() || types.contains(String.valueOf(object.optInt("obj_type")));
                // a search looks through every folder
                if ((inFolder || !call.param("keyword", "").isEmpty()) && ofType) {
                    objects.add(object);
                }
            }
            Page page = page(objects, call.param("label", "0"), call);
            return new JSONObject().put("objects", page.items).put("has_more", page.hasMore)
                    .put("next_label", String.valueOf(page.next)).put("keyword", call.params.get("keyword"));
        }));
    }

    private static JSONObject content(ApiServer server, ApiServer.Call call) throws ApiServer.ApiError {
        long courseId;
        try {
            courseId = Long.parseLong(call.param("course_id", ""));
        } catch (NumberFormatException e) {
            throw new ApiServer.ApiError(1, "course_id is required");
        }
        synchronized (courses(server)) {
            JSONObject content = courses(server).get(courseId);
            return content != null ? content : new JSONObject();
        }
    }

    private interface Title {
        String of(JSONObject item);
    }

    private static List<JSONObject> matching(JSONArray items, ApiServer.Call call, Title title) {
        String keyword = call.param("keyword", "").trim();
        List<JSONObject> found = new ArrayList<>();
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null && (keyword.isEmpty() || title.of(item).contains(keyword))) {
                found.add(item);
            }
        }
        return found;
    }

    private static final class Page {
        final JSONArray items = new JSONArray();
        long next;
        boolean hasMore;
    }

    private static Page page(List<JSONObject> all, String cursor, ApiServer.Call call) throws JSONException {
        Page page = new Page();
        int start;
        int count;
        try {
            start = Math.max(0, Integer.parseInt(cursor.isEmpty() ? "0" : cursor));
            count = Math.max(1, Integer.parseInt(call.param("count", "20")));
        } catch (NumberFormatException e) {
            start = 0;
            count = 20;
        }
        int end = Math.min(all.size(), start + count);
        for (int i = start; i < end; i++) {
            page.items.put(all.get(i));
        }
        page.next = end;
        page.hasMore = end < all.size();
        return page;
    }
}
