// Stand-in for the classroom API server (outside service): the in-class tools' endpoints. The
// server keeps each user's vote, sign-in and envelope answers per room and settles the buzzer: the
// first student to answer a running buzzer wins, which ends it in the room's FSM. An envelope is
// received once per user, and the user's record tells whether it was.
package stubserver.classroom;

import edu.drariza.buzzer.AnswerBuzzerRequest;
import edu.drariza.buzzer.AnswerBuzzerResponse;
import edu.drariza.buzzer.BuzzerAnswerType;
import edu.drariza.buzzer.BuzzerFSMStatusMessage;
import edu.drariza.buzzer.BuzzerStatusType;
import edu.drariza.common.ErrNo;
import edu.drariza.common.FsmField;
import edu.drariza.envelope.EnvelopeGetConfigRequest;
import edu.drariza.envelope.EnvelopeGetConfigResponse;
import edu.drariza.envelope.EnvelopeReceiveInfo;
import edu.drariza.envelope.EnvelopeReceiveRequest;
import edu.drariza.envelope.EnvelopeReceiveResponse;
import edu.drariza.envelope.EnvelopeUserRecordRequest;
import edu.drariza.envelope.EnvelopeUserRecordResponse;
import edu.drariza.signin.GetUserSignRecordRequest;
import edu.drariza.signin.GetUserSignRecordResponse;
import edu.drariza.signin.SignType;
import edu.drariza.signin.SubmitSignRequest;
import edu.drariza.signin.SubmitSignResponse;
import edu.drariza.vote.GetUserVoteRecordRequest;
import edu.drariza.vote.GetUserVoteRecordResponse;
import edu.drariza.vote.SubmitVoteRequest;
import edu.drariza.vote.SubmitVoteResponse;
import edu.drariza.vote.UserVoteRecord;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ToolEndpoints implements EndpointProvider {
    /** room id, vote id and user id -> the user's choice */
    private final Map<String, UserVoteRecord> votes = new ConcurrentHashMap<>();
    /** room id, scene and user id -> how the user signed in */
    private final Map<String, SignType> signs = new ConcurrentHashMap<>();
    /** room id, envelope id and user id -> what the user received */
    private final Map<String, EnvelopeReceiveInfo> envelopes = new ConcurrentHashMap<>();

    @Override
    public void register(ClassroomServer server) {
        ClassroomRooms rooms = server.rooms();
        server.route("/classroom/tools/vote/v1/submit_vote", call -> {
            SubmitVoteRequest request = call.body(SubmitVoteRequest.ADAPTER);
            UserVoteRecord record = new UserVoteRecord(request.vote_id, request.select_options);
            votes.put(request.room_id + "/" + request.vote_id + "/" + call.userId(), record);
            return new SubmitVoteResponse(ErrNo.SUCCESS, "success", record, 0, "");
        });
        server.route("/classroom/tools/vote/v1/user_vote_record", call -> {
            GetUserVoteRecordRequest request = call.body(GetUserVoteRecordRequest.ADAPTER);
            UserVoteRecord record = votes.get(request.room_id + "/" + request.vote_id + "/" + call.userId());
            return new GetUserVoteRecordResponse(ErrNo.SUCCESS, "success", record != null,
                    record != null ? record : new UserVoteRecord(request.vote_id, List.of()));
        });
        server.route("/classroom/tools/buzzer/v1/answer_buzzer/", call -> {
            AnswerBuzzerRequest request = call.body(AnswerBuzzerRequest.ADAPTER);
            ClassroomRooms.Room room = rooms.room(request.room_id);
            synchronized (room) {
                FsmField field = room.fsm().buzzer;
                if (field == null || field.data == null || field.data.size() == 0) {
                    return new AnswerBuzzerResponse(ErrNo.SUCCESS, "success", BuzzerAnswerType.BuzzerNotStarted, "");
                }
                BuzzerFSMStatusMessage buzzer = BuzzerFSMStatusMessage.ADAPTER.decode(field.data);
                if (!buzzer.buzzer_id.equals(request.buzzer_id) || buzzer.status == BuzzerStatusType.BuzzerOff) {
                    return new AnswerBuzzerResponse(ErrNo.SUCCESS, "success", BuzzerAnswerType.BuzzerClosed, buzzer.student_id);
                }
                if (buzzer.status != BuzzerStatusType.BuzzerOn) {
                    return new AnswerBuzzerResponse(ErrNo.SUCCESS, "success", BuzzerAnswerType.BuzzerAnswerEnd, buzzer.student_id);
                }
                BuzzerFSMStatusMessage won = buzzer.newBuilder()
                        .status(BuzzerStatusType.BuzzerEnd)
                        .student_id(request.student_id)
                        .student_name(request.student_id)
                        .build();
                room.setField("buzzer", field.newBuilder()
                        .status(FsmField.FieldStatus.BuzzerEnd)
                        .data(okio.ByteString.of(BuzzerFSMStatusMessage.ADAPTER.encode(won)))
                        .build());
                return new AnswerBuzzerResponse(ErrNo.SUCCESS, "success", BuzzerAnswerType.BuzzerAnswerSuccess, request.student_id);
            }
        });
        server.route("/classroom/tools/sign/v1/submit/", call -> {
            SubmitSignRequest request = call.body(SubmitSignRequest.ADAPTER);
            signs.put(request.room_id + "/" + request.scene + "/" + call.userId(), request.sign_type);
            return new SubmitSignResponse(ErrNo.SUCCESS, "success", null, "", request.sign_type);
        });
        server.route("/classroom/tools/sign/v1/user_sign_record/", call -> {
            GetUserSignRecordRequest request = call.body(GetUserSignRecordRequest.ADAPTER);
            SignType signType = signs.get(request.room_id + "/" + request.scene + "/" + call.userId());
            return new GetUserSignRecordResponse(ErrNo.SUCCESS, "success", signType != null, signType);
        });
        server.route("/classroom/envelope/v1/config/", call -> {
            call.body(EnvelopeGetConfigRequest.ADAPTER);
            return new EnvelopeGetConfigResponse.Builder().err_no(ErrNo.SUCCESS).err_tips("success").build();
        });
        server.route("/classroom/envelope/v1/receive/", call -> {
            EnvelopeReceiveRequest request = call.body(EnvelopeReceiveRequest.ADAPTER);
            EnvelopeReceiveInfo info = envelopes.computeIfAbsent(request.room_id + "/" + request.envelope_id + "/" + call.userId(),
                    k -> new EnvelopeReceiveInfo.Builder().user_id(call.userId()).receive_success(true)
                            .receive_ts_ms(System.currentTimeMillis()).receive_amount(1L).batter_cnt(request.batter_cnt).build());
            return new EnvelopeReceiveResponse.Builder().err_no(ErrNo.SUCCESS).err_tips("success")
                    .user_envelope_receive_info(info).build();
        });
        server.route("/classroom/envelope/v1/user_record/", call -> {
            EnvelopeUserRecordRequest request = call.body(EnvelopeUserRecordRequest.ADAPTER);
            EnvelopeReceiveInfo info = envelopes.get(request.room_id + "/" + request.envelope_id + "/" + call.userId());
            return new EnvelopeUserRecordResponse.Builder().err_no(ErrNo.SUCCESS).err_tips("success")
                    .has_received(info != null).envelope_receive_info(info).build();
        });
    }
}
