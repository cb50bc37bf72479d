// Stand-in for the classroom API server (outside service): the quiz endpoints. The teacher's quizzes are
// kept per room; a member's full record answers the quizzes of the room named in the caller's token and
// the quizzes the member submitted; a submit is kept per room and user, the last one per quiz.
package stubserver.classroom;

import edu.drariza.common.ErrNo;
import edu.drariza.quiz.GetUserFullQuizRecordResponse;
import edu.drariza.quiz.Quiz;
import edu.drariza.quiz.SubmitQuizRequest;
import edu.drariza.quiz.SubmitQuizResponse;
import edu.drariza.quiz.UserQuizRecord;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class QuizEndpoints implements EndpointProvider {
    /** room id -> the quizzes the teacher put in the room */
    private static final Map<String, List<Quiz>> QUIZZES = new ConcurrentHashMap<>();
    /** room id and user id -> quiz id -> the user's last submit */
    private static final Map<String, Map<String, SubmitQuizRequest>> SUBMITS = new ConcurrentHashMap<>();

    /** The teacher puts a quiz in the room. */
    public static void add(String roomId, Quiz quiz) {
        QUIZZES.computeIfAbsent(roomId, k -> new CopyOnWriteArrayList<>()).add(quiz);
    }

    /** The teacher reads what a user submitted for a quiz (null before any submit). */
    public static SubmitQuizRequest submitted(String roomId, String userId, String quizId) {
        return SUBMITS.getOrDefault(roomId + "/" + userId, Map.of()).get(quizId);
    }

    @Override
    public void register(ClassroomServer server) {
        server.route("/classroom/courseware/quiz/v1/user_full_quiz_record/", call -> {
            String roomId = call.token.getOrDefault("room_id", "");
            Map<String, UserQuizRecord> records = new LinkedHashMap<>();
            for (String quizId : SUBMITS.getOrDefault(roomId + "/" + call.userId(), Map.of()).keySet()) {
                records.put(quizId, new UserQuizRecord());
            }
            return new GetUserFullQuizRecordResponse(ErrNo.SUCCESS, "success", QUIZZES.getOrDefault(roomId, List.of()),
                    Map.of(), records, "", "", Map.of());
        });
        server.route("/classroom/courseware/quiz/v1/submit_quiz/", call -> {
            SubmitQuizRequest request = call.body(SubmitQuizRequest.ADAPTER);
            boolean known = QUIZZES.getOrDefault(request.room_id, List.of()).stream()
                    .anyMatch(quiz -> quiz.quiz_id.equals(request.quiz_id));
            if (!known) {
                return new SubmitQuizResponse(ErrNo.NOT_FOUND, "no such quiz");
            }
            SUBMITS.computeIfAbsent(request.room_id + "/" + call.userId(), k -> new ConcurrentHashMap<>())
                    .put(request.quiz_id, request);
            return new SubmitQuizResponse(ErrNo.SUCCESS, "success");
        });
    }
}
