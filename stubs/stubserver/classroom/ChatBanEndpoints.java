// Stand-in for the classroom API server (outside service): the chat ban endpoints. A room's chat ban is its
// FSM chat field: banning the room turns it ChatOff, lifting turns it ChatOn, and the new FSM is pushed to the
// room's members.
package stubserver.classroom;

import edu.drariza.chat.BanRoomRequest;
import edu.drariza.chat.BanRoomResponse;
import edu.drariza.chat.LiftRoomRequest;
import edu.drariza.chat.LiftRoomResponse;
import edu.drariza.common.ErrNo;
import edu.drariza.common.FsmField;

public final class ChatBanEndpoints implements EndpointProvider {
    @Override
    public void register(ClassroomServer server) {
        server.route("/classroom/chat/v1/ban_room/", call -> {
            BanRoomRequest request = call.body(BanRoomRequest.ADAPTER);
            setChat(server, request.room_id, FsmField.FieldStatus.ChatOff);
            return new BanRoomResponse(ErrNo.SUCCESS, "success", System.currentTimeMillis());
        });
        server.route("/classroom/chat/v1/lift_room/", call -> {
            LiftRoomRequest request = call.body(LiftRoomRequest.ADAPTER);
            setChat(server, request.room_id, FsmField.FieldStatus.ChatOn);
            return new LiftRoomResponse(ErrNo.SUCCESS, "success", System.currentTimeMillis());
        });
    }

    private static void setChat(ClassroomServer server, String roomId, FsmField.FieldStatus status) {
        server.rooms().room(roomId).setField("chat", new FsmField(status, 0L, okio.ByteString.EMPTY,
                FsmField.DataType.DataTypeUnknown));
    }
}
