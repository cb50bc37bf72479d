// Stand-in for the classroom API server (outside service): the hand-up endpoints. The server keeps
// whether each user's hand is up per room; raising answers the user's new state, putting down lowers it.
package stubserver.classroom;

import edu.drariza.common.ErrNo;
import edu.drariza.common.UserHandUpAttr;
import edu.drariza.handup.GetUserHandupRequest;
import edu.drariza.handup.GetUserHandupResponse;
import edu.drariza.handup.HandupRequest;
import edu.drariza.handup.HandupResponse;
import edu.drariza.handup.PutDownRequest;
import edu.drariza.handup.PutDownResponse;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HandUpEndpoints implements EndpointProvider {
    /** room id and user id -> the user's hand */
    private final Map<String, UserHandUpAttr> hands = new ConcurrentHashMap<>();

    @Override
    public void register(ClassroomServer server) {
        server.route("/classroom/tools/handup/v1/handup", call -> {
            HandupRequest request = call.body(HandupRequest.ADAPTER);
            UserHandUpAttr attr = new UserHandUpAttr(true, false);
            hands.put(request.room_id + "/" + request.user_id, attr);
            return new HandupResponse(ErrNo.SUCCESS, "success", attr);
        });
        server.route("/classroom/tools/handup/v1/put_down", call -> {
            PutDownRequest request = call.body(PutDownRequest.ADAPTER);
            hands.put(request.room_id + "/" + call.userId(), new UserHandUpAttr(false, false));
            return new PutDownResponse(ErrNo.SUCCESS, "success");
        });
        server.route("/classroom/tools/handup/v1/get_user_handup", call -> {
            GetUserHandupRequest request = call.body(GetUserHandupRequest.ADAPTER);
            return new GetUserHandupResponse(ErrNo.SUCCESS, "success",
                    hands.getOrDefault(request.room_id + "/" + request.user_id, new UserHandUpAttr(false, false)));
        });
    }
}
