// Stand-in for the classroom API server (outside service): the students' groups. The teacher puts a
// student in a group of a room; entering the room tells the student its group, and the student's group
// info is answered while the student is in one (the group info message holds no fields here).
package stubserver.classroom;

import edu.drariza.common.ErrNo;
import edu.drariza.common.Group;
import edu.drariza.common.UserGroupInfo;
import edu.drariza.group.GetUserRoomGroupRequest;
import edu.drariza.group.GetUserRoomGroupResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GroupEndpoints implements EndpointProvider {
    /** room id and user id -> the user's group */
    private static final Map<String, Group> GROUPS = new ConcurrentHashMap<>();

    /** The teacher puts a student in a group of the room. */
    public static void assign(String roomId, String userId, Group group) {
        GROUPS.put(roomId + "/" + userId, group);
    }

    /** The user's group in the room, null when the user is in none. */
    static Group group(String roomId, String userId) {
        return GROUPS.get(roomId + "/" + userId);
    }

    @Override
    public void register(ClassroomServer server) {
        server.route("/classroom/room/v1/get_user_room_group", call -> {
            GetUserRoomGroupRequest request = call.body(GetUserRoomGroupRequest.ADAPTER);
            Group group = group(request.room_id, call.userId());
            return new GetUserRoomGroupResponse(ErrNo.SUCCESS, group != null ? "success" : "not in a group",
                    group != null ? new UserGroupInfo() : null);
        });
    }
}
