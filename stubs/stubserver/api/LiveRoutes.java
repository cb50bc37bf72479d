// Replacement for the app's HTTP API (outside service): the teacher's quick live room routes.
// A teacher has one quick live room: the first create makes it, later creates
// answer the same room with is_new_room false. The auth route answers the classroom token the
// classroom server reads (user_id and room_id of the teacher).
package stubserver.api;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public final class LiveRoutes implements RouteProvider {
    /** One quick live room. */
    static final class Room {
        final long id;
        final String teacherId;
        String name;
        String coverUri;

        Room(long id, String teacherId) {
            this.id = id;
            this.teacherId = teacherId;
        }
    }

    static final class State {
        final Map<String, Room> roomByTeacher = new LinkedHashMap<>();
        final Map<Long, Room> rooms = new LinkedHashMap<>();
        final AtomicLong nextRoomId = new AtomicLong(7100000);
    }

    private static State state(ApiServer server) {
        return server.state("live", State::new);
    }

    private static String teacher(ApiServer.Call call) {
        return call.param("user_id", "teacher");
    }

    @Override
    public void register(ApiServer server) {
        server.route("/ep/teacher/room/convenient_live/create/", JsonHandler.of(call -> {
            String name = call.param("room_name", "").trim();
            if (name.isEmpty()) {
                throw new ApiServer.ApiError(1, "room_name is required");
            }
            State state = state(server);
            synchronized (state) {
                Room room = state.roomByTeacher.get(teacher(call));
                boolean isNew = room == null;
                if (isNew) {
                    room = new Room(state.nextRoomId.incrementAndGet(), teacher(call));
                    state.roomByTeacher.put(room.teacherId, room);
                    state.rooms.put(room.id, room);
                }
                room.name = name;
                room.coverUri = call.param("room_cover_uri", room.coverUri);
                return json(new JSONObject().put("room_id", room.id).put("is_new_room", isNew));
            }
        }));
        server.route("/ep/teacher/room/convenient_live/info/", JsonHandler.of(call -> {
            Room room = room(server, call);
            return json(new JSONObject().put("room_id", room.id).put("room_name", room.name)
                    .put("live_on", true).put("teacher_info", new JSONObject().put("name", room.teacherId)));
        }));
        server.route("/ep/teacher/room/convenient_live/auth/", JsonHandler.of(call -> {
            Room room = room(server, call);
            return json(new JSONObject().put("token", "user_id=" + room.teacherId + ";room_id=" + room.id + ";role=teacher"));
        }));
    }

    private static Room room(ApiServer server, ApiServer.Call call) throws ApiServer.ApiError {
        long roomId;
        try {
            roomId = Long.parseLong(call.param("room_id", ""));
        } catch (NumberFormatException e) {
            throw new ApiServer.ApiError(1, "room_id is required");
        }
        synchronized (state(server)) {
            Room room = state(server).rooms.get(roomId);
            if (room == null) {
                throw new ApiServer.ApiError(4, "no such room: " + roomId);
            }
            return room;
        }
    }

    private static JSONObject json(JSONObject value) {
        return value;
    }
}
