// Stand-in for the classroom API server (outside service): ballots and surveys. The server keeps each
// user's ballot choice per room and counts a ballot's submissions from them; it keeps the survey records
// of each user in a room (what the user answered), which the user's room fetches whole.
package stubserver.classroom;

import edu.drariza.ballot.BallotStatistic;
import edu.drariza.ballot.GetUserBallotDetailRequest;
import edu.drariza.ballot.GetUserBallotDetailResponse;
import edu.drariza.ballot.SubmitBallotRequest;
import edu.drariza.ballot.SubmitBallotResponse;
import edu.drariza.ballot.UserBallotRecord;
import edu.drariza.common.ErrNo;
import edu.drariza.survey.SurveyFullRecordRequest;
import edu.drariza.survey.SurveyFullRecordResponse;
import edu.drariza.survey.SurveyRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BallotSurveyEndpoints implements EndpointProvider {
    /** room id and ballot id -> user id -> the user's choice */
    private static final Map<String, Map<String, UserBallotRecord>> BALLOTS = new ConcurrentHashMap<>();
    /** room id and user id -> survey id -> the user's survey record */
    private static final Map<String, Map<String, SurveyRecord>> SURVEYS = new ConcurrentHashMap<>();

    /** The user's record of a survey of the room, as the user left it (answered or not). */
    public static void surveyRecord(String roomId, String userId, SurveyRecord record) {
        SURVEYS.computeIfAbsent(roomId + "/" + userId, k -> new ConcurrentHashMap<>()).put(record.survey_id, record);
    }

    /** The user's choice in a ballot of the room, null when the user made none. */
    public static UserBallotRecord ballotRecord(String roomId, String ballotId, String userId) {
        return BALLOTS.getOrDefault(roomId + "/" + ballotId, Map.of()).get(userId);
    }

    /** A ballot's submissions so far and how many chose each option (options counted from 0). */
    private static BallotStatistic statistic(String roomId, String ballotId) {
        List<Integer> counts = new ArrayList<>();
        Map<String, UserBallotRecord> records = BALLOTS.getOrDefault(roomId + "/" + ballotId, Map.of());
        for (UserBallotRecord record : records.values()) {
            for (int option : record.select_options) {
                while (counts.size() <= option) {
                    counts.add(0);
                }
                counts.set(option, counts.get(option) + 1);
            }
        }
        return new BallotStatistic(ballotId, null, records.size(), counts);
    }

    @Override
    public void register(ClassroomServer server) {
        server.route("/classroom/tools/ballot/v1/submit_ballot", call -> {
            SubmitBallotRequest request = call.body(SubmitBallotRequest.ADAPTER);
            BALLOTS.computeIfAbsent(request.room_id + "/" + request.ballot_id, k -> new ConcurrentHashMap<>())
                    .put(call.userId(), new UserBallotRecord(request.ballot_id, request.select_options, System.currentTimeMillis()));
            return new SubmitBallotResponse(ErrNo.SUCCESS, "success", statistic(request.room_id, request.ballot_id));
        });
        server.route("/classroom/tools/ballot/v1/user_ballot_detail", call -> {
            GetUserBallotDetailRequest request = call.body(GetUserBallotDetailRequest.ADAPTER);
            UserBallotRecord record = ballotRecord(request.room_id, request.ballot_id, call.userId());
            return new GetUserBallotDetailResponse(ErrNo.SUCCESS, "success", record != null, record,
                    statistic(request.room_id, request.ballot_id));
        });
        server.route("/classroom/courseware/survey/v1/survey_full_record", call -> {
            SurveyFullRecordRequest request = call.body(SurveyFullRecordRequest.ADAPTER);
            return new SurveyFullRecordResponse(ErrNo.SUCCESS, "success",
                    SURVEYS.getOrDefault(request.room_id + "/" + call.userId(), Map.of()));
        });
    }
}
