// Stand-in for the classroom API server (outside service): the room endpoints (enter, start, exit,
// finish and close, room data reports) and the playback of a closed room (enter and leave).
// Entering from a second device kicks the user's first device out; a closed room refuses entering.
// Entering tells the user its group, when the teacher put it in one (GroupEndpoints).
// The student list: a room's online students, the latest entered first, with their count.
// The room's name is its id; its teacher's name is the teacher's user id, as chat names a user.
package stubserver.classroom;

import edu.drariza.common.ClientType;
import edu.drariza.common.ErrNo;
import edu.drariza.common.Fsm;
import edu.drariza.common.FsmField;
import edu.drariza.common.Group;
import edu.drariza.common.KickOutInfo;
import edu.drariza.common.KickOutType;
import edu.drariza.common.RoomInfo;
import edu.drariza.common.RoomUserBaseInfo;
import edu.drariza.common.RtcConfig;
import edu.drariza.common.UserRoomRole;
import edu.drariza.playback.EnterPlaybackRequest;
import edu.drariza.playback.EnterPlaybackResponse;
import edu.drariza.playback.LeavePlaybackRequest;
import edu.drariza.playback.LeavePlaybackResponse;
import edu.drariza.playback.MsgPlayback;
import edu.drariza.playback.VideoInfo;
import edu.drariza.room.EnterRoomRequest;
import edu.drariza.room.EnterRoomResponse;
import edu.drariza.room.ExitRoomRequest;
import edu.drariza.room.ExitRoomResponse;
import edu.drariza.room.FinishAndCloseRoomRequest;
import edu.drariza.room.FinishAndCloseRoomResponse;
import edu.drariza.room.RoomDataUploadRequest;
import edu.drariza.room.RoomDataUploadResponse;
import edu.drariza.room.StartRoomRequest;
import edu.drariza.room.StartRoomResponse;
import edu.drariza.student.list.ExtraData;
import edu.drariza.student.list.ExtraDataType;
import edu.drariza.student.list.GetStudentListByRulesRequest;
import edu.drariza.student.list.GetStudentListByRulesResponse;
import edu.drariza.student.list.UserAttr;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class RoomEndpoints implements EndpointProvider {
    /** How often a member reports its room data (the app's heartbeat). */
    static final int HEARTBEAT_INTERVAL_SECONDS = 30;

    @Override
    public void register(ClassroomServer server) {
        ClassroomRooms rooms = server.rooms();
        server.route("/classroom/room/v1/enter_room/", call -> {
            EnterRoomRequest request = call.body(EnterRoomRequest.ADAPTER);
            ClassroomRooms.Room room = rooms.room(request.room_id);
            if (room.status() == Fsm.RoomStatus.Close) {
                return new EnterRoomResponse.Builder().err_no(ErrNo.Room_Already_Close.getValue())
                        .err_tips("the class is over").build();
            }
            ClassroomRooms.Member member = room.member(call.userId());
            String previousDevice = member.deviceId;
            if (member.online && previousDevice != null && !call.deviceId().isEmpty()
                    && !previousDevice.equals(call.deviceId())) {
                KickOutInfo kickOut = new KickOutInfo(member.userId, previousDevice, "entered on another device",
                        KickOutType.KickOutTypeByDevice);
                room.push("kick_out", KickOutInfo.ADAPTER.encode(kickOut), List.of(member.userId));
            }
            if (!call.deviceId().isEmpty()) {
                member.deviceId = call.deviceId();
            }
            member.clientType = request.client_type;
            member.online = true;
            member.enterCursor = room.lastPushId();
            boolean teacher = request.client_type == ClientType.ClientTypeTeacherNormal;
            Group group = GroupEndpoints.group(room.roomId, member.userId);
            return new EnterRoomResponse.Builder()
                    .err_no(0)
                    .err_tips("success")
                    .room_info(roomInfo(room, teacher ? member.userId : room.members.values().stream()
                            .filter(m -> m.clientType == ClientType.ClientTypeTeacherNormal).map(m -> m.userId)
                            .findFirst().orElse("")))
                    .user_info(new RoomUserBaseInfo.Builder()
                            .user_id(member.userId)
                            .role(teacher ? UserRoomRole.UserRoomRoleRoomTeacher : UserRoomRole.UserRoomRoleStudent)
                            .group(group)
                            .exist_group(group != null)
                            .build())
                    .fsm(room.fsm())
                    .channel_conf(server.channelConfig(room.roomId))
                    .rtc_conf(new RtcConfig.Builder()
                            .rtc_app_id("classroom")
                            .rtc_token(room.roomId + ":" + member.userId)
                            .rtc_bid("classroom")
                            .rtc_room_id(room.roomId)
                            .rtc_room_type_key("main")
                            .rtc_uid(member.userId)
                            .stream_name(member.userId)
                            .build())
                    .heartbeat_timeout_second(60)
                    .build();
        });
        server.route("/classroom/room/v1/start_room/", call -> {
            ClassroomRooms.Room room = rooms.room(call.body(StartRoomRequest.ADAPTER).room_id);
            if (room.status() == Fsm.RoomStatus.BeforeTeaching) {
                room.setStatus(Fsm.RoomStatus.DuringTeaching, null, null);
            }
            return new StartRoomResponse(ErrNo.SUCCESS, "success");
        });
        server.route("/classroom/room/v1/exit_room/", call -> {
            ClassroomRooms.Room room = rooms.room(call.body(ExitRoomRequest.ADAPTER).room_id);
            ClassroomRooms.Member member = room.members.get(call.userId());
            if (member != null && (call.deviceId().isEmpty() || call.deviceId().equals(member.deviceId))) {
                member.online = false;
            }
            return new ExitRoomResponse(ErrNo.SUCCESS, "success");
        });
        server.route("/classroom/tools/student_list/v2/get_student_list_by_rules/", call -> {
            GetStudentListByRulesRequest request = call.body(GetStudentListByRulesRequest.ADAPTER);
            List<UserAttr> students = new ArrayList<>();
            rooms.room(request.room_id).members.values().stream()
                    .filter(m -> m.online && m.clientType == ClientType.ClientTypeStudentNormal)
                    .sorted(Comparator.comparingLong((ClassroomRooms.Member m) -> m.enterCursor).reversed())
                    .forEach(m -> students.add(new UserAttr.Builder().user_id(m.userId).avatar_url("").online(true)
                            .role(UserRoomRole.UserRoomRoleStudent).build()));
            return new GetStudentListByRulesResponse.Builder().err_no(ErrNo.SUCCESS).err_tips("success")
                    .user_list_info(students.subList(0, Math.min(students.size(), request.list_num)))
                    .extra_data_list(List.of(new ExtraData.Builder()
                            .extra_data_type(ExtraDataType.ExtraDataTypeOnlineUserCount).count(students.size()).build()))
                    .build();
        });
        server.route("/classroom/tools/room_data/v1/upload/", call -> {
            RoomDataUploadRequest request = call.body(RoomDataUploadRequest.ADAPTER);
            rooms.room(request.room_id).member(call.userId()).roomData = request;
            return new RoomDataUploadResponse(ErrNo.SUCCESS, "", HEARTBEAT_INTERVAL_SECONDS);
        });
        server.route("/classroom/room/v1/finish_and_close_room/", call -> {
            FinishAndCloseRoomRequest request = call.body(FinishAndCloseRoomRequest.ADAPTER);
            rooms.room(request.room_id).setStatus(Fsm.RoomStatus.Close, FsmField.FieldStatus.CloseInfoNormal,
                    request.close_reason == null ? "" : request.close_reason);
            return new FinishAndCloseRoomResponse(ErrNo.SUCCESS, "success");
        });
        // Playback is ready once the room has closed; the members who took part are its videos.
        server.route("/classroom/playback/v1/enter_playback/", call -> {
            EnterPlaybackRequest request = call.body(EnterPlaybackRequest.ADAPTER);
            ClassroomRooms.Room room = rooms.room(request.room_id);
            ClassroomRooms.Member member = room.member(call.userId());
            member.online = true;
            member.clientType = ClientType.ClientTypeStudentNormal;
            String teacherId = "";
            List<VideoInfo> students = new ArrayList<>();
            for (ClassroomRooms.Member other : room.members.values()) {
                if (other.clientType == ClientType.ClientTypeTeacherNormal) {
                    teacherId = other.userId;
                } else if (other != member) {
                    students.add(video(room, other.userId));
                }
            }
            return new EnterPlaybackResponse.Builder()
                    .err_no(ErrNo.SUCCESS)
                    .err_tips("success")
                    .ready(room.status() == Fsm.RoomStatus.Close)
                    .base_time(room.beginTs() * 1000)
                    .end_time(room.endTs() * 1000)
                    .room_info(roomInfo(room, teacherId))
                    .teacher_video_info(video(room, teacherId))
                    .student_video_infos(students)
                    .msg_room(new MsgPlayback("http://" + server.host() + "/classroom/playback/v1/room_messages/?room_id="
                            + room.roomId))
                    .user_info(new RoomUserBaseInfo.Builder()
                            .user_id(member.userId)
                            .role(UserRoomRole.UserRoomRoleStudent)
                            .build())
                    .last_point(member.playbackPoint)
                    .build();
        });
        // The room's recorded messages (those pushed to all its members): each a big-endian length and a ChannelMessage.
        server.route("/classroom/playback/v1/room_messages/", call -> {
            ClassroomRooms.Room room = rooms.room(call.query.getOrDefault("room_id", ""));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (ClassroomRooms.Push push : room.pushesAfter(0, "")) {
                byte[] message = ChannelEndpoints.channelMessage(room, push).encode();
                out.writeInt(message.length);
                out.write(message);
            }
            return bytes.toByteArray();
        });
        server.route("/classroom/playback/v1/leave_playback/", call -> {
            LeavePlaybackRequest request = call.body(LeavePlaybackRequest.ADAPTER);
            ClassroomRooms.Member member = rooms.room(request.room_id).members.get(call.userId());
            if (member != null) {
                member.online = false;
                if (request.playback_point != null) {
                    member.playbackPoint = request.playback_point;
                }
            }
            return new LeavePlaybackResponse(ErrNo.SUCCESS, "success");
        });
    }

    /** A member's recording: from the room's start to its close. */
    private static VideoInfo video(ClassroomRooms.Room room, String userId) {
        return new VideoInfo.Builder()
                .user_id(userId)
                .vid(room.roomId + ":" + userId)
                .start_time(room.beginTs() * 1000)
                .duration((int) (room.endTs() - room.beginTs()) * 1000)
                .build();
    }

    private static RoomInfo roomInfo(ClassroomRooms.Room room, String teacherId) {
        return new RoomInfo.Builder()
                .room_id(room.roomId)
                .room_name(room.roomId)
                .scheduled_begin_ts(room.beginTs())
                .teacher_id(teacherId)
                .teacher_name(teacherId)
                .real_begin_ts(room.beginTs())
                .real_end_ts(room.endTs())
                .build();
    }
}
