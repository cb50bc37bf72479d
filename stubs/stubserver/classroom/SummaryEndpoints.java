// Stand-in for the classroom API server (outside service): the room summary the class screens ask
// for when a room ends (mget_params). It answers the asked fields it keeps: the close reason of the
// room and how many students took part in it.
package stubserver.classroom;

import edu.drariza.common.ClientType;
import edu.drariza.common.ErrNo;
import edu.drariza.common.FsmCloseInfoData;
import edu.drariza.scene.api.MGetParamsRequest;
import edu.drariza.scene.api.MGetParamsResponse;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SummaryEndpoints implements EndpointProvider {
    @Override
    public void register(ClassroomServer server) {
        server.route("/classroom/room/v1/mget_params/", call -> {
            MGetParamsRequest request = call.body(MGetParamsRequest.ADAPTER);
            ClassroomRooms.Room room = server.rooms().room(request.room_id);
            Map<String, String> params = new LinkedHashMap<>();
            for (String field : request.fields) {
                if (field.equals("room_close_reason") && room.fsm().close_info.data.size() > 0) {
                    params.put(field, FsmCloseInfoData.ADAPTER.decode(room.fsm().close_info.data).tips);
                } else if (field.equals("student_person_time_count")) {
                    params.put(field, String.valueOf(room.members.values().stream()
                            .filter(member -> member.clientType == ClientType.ClientTypeStudentNormal).count()));
                }
            }
            return new MGetParamsResponse(ErrNo.SUCCESS, "success", params);
        });
    }
}
