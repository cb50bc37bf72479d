// Stand-in for the classroom API server (outside service): the marks endpoint. The server keeps the
// marks taken in each room, in the order they were taken, and lists them from an offset (a limit of
// -1 or less lists all).
package stubserver.classroom;

import edu.drariza.common.ErrNo;
import edu.drariza.mark.MarkInfo;
import edu.drariza.mark.MarkListRequest;
import edu.drariza.mark.MarkListResponse;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MarkEndpoints implements EndpointProvider {
    /** room id -> the marks taken in the room */
    private static final Map<String, List<MarkInfo>> MARKS = new ConcurrentHashMap<>();

    /** A mark is taken in the room. */
    public static void add(String roomId, MarkInfo mark) {
        MARKS.computeIfAbsent(roomId, k -> new CopyOnWriteArrayList<>()).add(mark);
    }

    @Override
    public void register(ClassroomServer server) {
        server.route("/classroom/mark/v1/mark_list/", call -> {
            MarkListRequest request = call.body(MarkListRequest.ADAPTER);
            List<MarkInfo> all = MARKS.getOrDefault(request.room_id, List.of());
            int from = Math.min(Math.max(request.offset, 0), all.size());
            int to = request.limit < 0 ? all.size() : Math.min(all.size(), from + request.limit);
            return new MarkListResponse(ErrNo.SUCCESS, "success", all.subList(from, to), to < all.size(), all.size());
        });
    }
}
