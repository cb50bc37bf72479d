// Stand-in for the classroom API server (outside service): the media equipment endpoints. The server keeps the
// teacher's camera and microphone in the room's FSM equipment field: an auth granted opens the device for pushing,
// one revoked closes it, each change a new version, and the new FSM is pushed to the room's members.
package stubserver.classroom;

import edu.drariza.common.EquipmentFsmField;
import edu.drariza.common.ErrNo;
import edu.drariza.common.FsmField;
import edu.drariza.common.UpdateCameraAuthRequest;
import edu.drariza.common.UpdateCameraAuthResponse;
import edu.drariza.common.UpdateMicrophoneAuthRequest;
import edu.drariza.common.UpdateMicrophoneAuthResponse;
import edu.drariza.common.UserCameraState;
import edu.drariza.common.UserMicrophoneState;

import java.io.IOException;

public final class EquipmentEndpoints implements EndpointProvider {
    @Override
    public void register(ClassroomServer server) {
        server.route("/classroom/media/equipment/v2/update_camera_auth/", call -> {
            UpdateCameraAuthRequest request = call.body(UpdateCameraAuthRequest.ADAPTER);
            boolean on = Boolean.TRUE.equals(request.has_camera_auth);
            synchronized (this) {
                ClassroomRooms.Room room = server.rooms().room(request.room_id);
                EquipmentFsmField equipment = equipment(room);
                UserCameraState state = new UserCameraState(on, on, on, true,
                        equipment.teacher_camera_state == null ? 1 : equipment.teacher_camera_state.version + 1);
                set(room, equipment.newBuilder().teacher_camera_state(state).build());
                return new UpdateCameraAuthResponse(ErrNo.SUCCESS, "success", state);
            }
        });
        server.route("/classroom/media/equipment/v2/update_microphone_auth/", call -> {
            UpdateMicrophoneAuthRequest request = call.body(UpdateMicrophoneAuthRequest.ADAPTER);
            boolean on = Boolean.TRUE.equals(request.has_microphone_auth);
            synchronized (this) {
                ClassroomRooms.Room room = server.rooms().room(request.room_id);
                EquipmentFsmField equipment = equipment(room);
                UserMicrophoneState state = new UserMicrophoneState(on, on, on, true,
                        equipment.teacher_microphone_state == null ? 1 : equipment.teacher_microphone_state.version + 1);
                set(room, equipment.newBuilder().teacher_microphone_state(state).build());
                return new UpdateMicrophoneAuthResponse(ErrNo.SUCCESS, "success", state);
            }
        });
    }

    private static EquipmentFsmField equipment(ClassroomRooms.Room room) throws IOException {
        FsmField field = room.fsm().equipment;
        return field == null ? new EquipmentFsmField.Builder().build() : EquipmentFsmField.ADAPTER.decode(field.data);
    }

    private static void set(ClassroomRooms.Room room, EquipmentFsmField equipment) {
        room.setField("equipment", new FsmField(FsmField.FieldStatus.FieldStatusUnknown, 0L,
                okio.ByteString.of(EquipmentFsmField.ADAPTER.encode(equipment)), FsmField.DataType.DataTypeUnknown));
    }
}
