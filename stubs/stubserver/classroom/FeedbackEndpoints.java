// Stand-in for the classroom API server (outside service): the in-class problem feedback. The server
// offers its problem types and keeps each room's submitted reports; a report must name at least one
// of the offered types.
package stubserver.classroom;

import edu.drariza.common.ErrNo;
import edu.drariza.feedback.GetProblemTypeListRequest;
import edu.drariza.feedback.GetProblemTypeListResponse;
import edu.drariza.feedback.ProblemType;
import edu.drariza.feedback.SubmitFeedbackRequestV2;
import edu.drariza.feedback.SubmitFeedbackResponseV2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FeedbackEndpoints implements EndpointProvider {
    /** The problem types a user picks from. */
    private static final List<ProblemType> PROBLEM_TYPES = List.of(
            new ProblemType(1, "Can't hear the class", true, List.of()),
            new ProblemType(2, "Video is stuck or black", true, List.of()),
            new ProblemType(3, "Courseware won't load", true, List.of()),
            new ProblemType(4, "Other", true, List.of()));

    /** room id -> the reports submitted in it */
    private static final Map<String, List<SubmitFeedbackRequestV2>> reports = new ConcurrentHashMap<>();

    /** The reports submitted in a room, oldest first. */
    public static List<SubmitFeedbackRequestV2> reports(String roomId) {
        return reports.getOrDefault(roomId, List.of());
    }

    @Override
    public void register(ClassroomServer server) {
        server.route("/classroom/tools/feedback/v1/problem_type_list/", call -> {
            call.body(GetProblemTypeListRequest.ADAPTER);
            return new GetProblemTypeListResponse(ErrNo.SUCCESS, "success", PROBLEM_TYPES);
        });
        server.route("/classroom/tools/feedback/v2/submit_feedback/", call -> {
            SubmitFeedbackRequestV2 request = call.body(SubmitFeedbackRequestV2.ADAPTER);
            boolean known = !request.problem_type_id_list.isEmpty() && request.problem_type_id_list.stream()
                    .allMatch(id -> PROBLEM_TYPES.stream().anyMatch(type -> type.type_id.equals(id)));
            if (!known) {
                return new SubmitFeedbackResponseV2(ErrNo.PARAMS_ERROR, "unknown problem type", "");
            }
            List<SubmitFeedbackRequestV2> room = reports.computeIfAbsent(java.util.Objects.toString(request.room_id, ""), id -> new CopyOnWriteArrayList<>());
            room.add(request);
            return new SubmitFeedbackResponseV2(ErrNo.SUCCESS, "success", "feedback " + room.size() + " received");
        });
    }
}
