// Replacement for the app's HTTP API (outside service): the homework routes.
// Papers are published into the server's state (publishPaper, as a teacher would); a student paper
// is made the first time a paper is fetched, keeps the answers submitted one by one, and on
// submit_paper grades the objective questions against the paper's answers: all slots right is
// correct (1), some is partly right (2), none is wrong (3). A question answered by photo waits for
// the teacher (judge status 3) and keeps the paper in checking (3) until the teacher judges it
// (judgeQuestion, as the teacher's client would); a paper with nothing to check is judged (4).
// Reports and acknowledged audits are kept per student paper.
package stubserver.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HomeworkRoutes implements RouteProvider {
    /** What the server keeps: papers by id and each student's work on them. */
    static final class State {
        final Map<Long, JSONObject> papers = new LinkedHashMap<>();
        final Map<Long, StudentPaper> studentPapers = new LinkedHashMap<>();
        final AtomicLong nextStudentPaperId = new AtomicLong(5000);
    }

    /** One student's work on a paper. */
    static final class StudentPaper {
        final long id;
        final long paperId;
        int status = 1;
        final Map<Long, JSONObject> answers = new LinkedHashMap<>();
        final List<String> reports = new ArrayList<>();
        boolean auditKnown;
        JSONArray judgeResult = new JSONArray();
        int score;
        String accuracy = "0";

        StudentPaper(long id, long paperId) {
            this.id = id;
            this.paperId = paperId;
        }
    }

    private static State state(ApiServer server) {
        return server.state("homework", State::new);
    }

    /** Publishes a paper (the paper JSON the app reads under "paper"); answers its id. */
    public static long publishPaper(ApiServer server, JSONObject paper) {
        long paperId = paper.optLong("paper_id");
        synchronized (state(server)) {
            state(server).papers.put(paperId, paper);
        }
        return paperId;
    }

    /**
     * The teacher judges a question of a student paper: 1 right, 2 partly right, 3 wrong. Once no
     * question waits for the teacher the paper is judged (4); the accuracy counts every judged question.
     */
    public static void judgeQuestion(ApiServer server, long studentPaperId, long itemId, int correctStatus, int score) throws JSONException {
        synchronized (state(server)) {
            StudentPaper work = state(server).studentPapers.get(studentPaperId);
            int judged = 0;
            int right = 0;
            boolean waiting = false;
            for (int i = 0; i < work.judgeResult.length(); i++) {
                JSONObject result = work.judgeResult.getJSONObject(i);
                if (result.optLong("item_id") == itemId && result.optInt("judge_status") == 3) {
                    result.put("item_correct_status", correctStatus).put("judge_status", correctStatus == 1 ? 0 : correctStatus - 1).put("score", score);
                    work.score += score;
                }
                waiting |= result.optInt("judge_status") == 3;
                judged += result.optInt("judge_status") == 3 ? 0 : 1;
                right += result.optInt("item_correct_status") == 1 ? 1 : 0;
            }
            work.accuracy = String.valueOf(judged == 0 ? 0 : right * 100 / judged);
            work.status = waiting ? 3 : 4;
        }
    }

    /** The reports students sent about a student paper, oldest first. */
    public static List<String> reports(ApiServer server, long studentPaperId) {
        synchronized (state(server)) {
            StudentPaper work = state(server).studentPapers.get(studentPaperId);
            return work == null ? new ArrayList<>() : new ArrayList<>(work.reports);
        }
    }

    @Override
    public void register(ApiServer server) {
        server.route("/ep/student_paper/get_paper/", JsonHandler.of(call -> {
            synchronized (state(server)) {
                StudentPaper work = find(server, call);
                boolean judged = "true".equals(call.param("need_judge_result", "false")) || work.status >= 3;
                return new JSONObject().put("student_paper", describe(server, work, judged));
            }
        }));
        server.route("/ep/student_paper/submit_answer/", JsonHandler.of(call -> {
            synchronized (state(server)) {
                StudentPaper work = studentPaper(server, call);
                if (work.status >= 3) {
                    throw new ApiServer.ApiError(3, "paper already submitted");
                }
                JSONObject answer = json(call.param("item_answer", null));
                work.answers.put(answer.optLong("item_id"), answer);
                return null;
            }
        }));
        server.route("/ep/student_paper/submit_paper/", JsonHandler.of(call -> {
            synchronized (state(server)) {
                StudentPaper work = studentPaper(server, call);
                if (work.status < 3) {
                    JSONArray answers = jsonArray(call.param("answers", "[]"));
                    for (int i = 0; i < answers.length(); i++) {
                        JSONObject answer = answers.optJSONObject(i);
                        if (answer != null) {
                            work.answers.put(answer.optLong("item_id"), answer);
                        }
                    }
                    grade(state(server).papers.get(work.paperId), work);
                }
                return new JSONObject().put("student_paper", describe(server, work, true));
            }
        }));
        server.route("/ep/student_paper/report/", JsonHandler.of(call -> {
            synchronized (state(server)) {
                studentPaper(server, call).reports.add(call.param("report_info", ""));
                return null;
            }
        }));
        server.route("/ep/student_paper/known_audit/", JsonHandler.of(call -> {
            synchronized (state(server)) {
                studentPaper(server, call).auditKnown = true;
                return null;
            }
        }));
    }

    private static StudentPaper find(ApiServer server, ApiServer.Call call) throws ApiServer.ApiError {
        State state = state(server);
        long studentPaperId = parseLong(call.param("student_paper_id", ""));
        if (studentPaperId > 0) {
            return studentPaper(server, call);
        }
        long paperId = parseLong(call.param("paper_id", ""));
        if (!state.papers.containsKey(paperId)) {
            throw new ApiServer.ApiError(4, "no such paper: " + paperId);
        }
        for (StudentPaper work : state.studentPapers.values()) {
            if (work.paperId == paperId) {
                return work;
            }
        }
        StudentPaper work = new StudentPaper(state.nextStudentPaperId.incrementAndGet(), paperId);
        state.studentPapers.put(work.id, work);
        return work;
    }

    private static StudentPaper studentPaper(ApiServer server, ApiServer.Call call) throws ApiServer.ApiError {
        long id = parseLong(call.param("student_paper_id", ""));
        StudentPaper work = state(server).studentPapers.get(id);
        if (work == null) {
            throw new ApiServer.ApiError(4, "no such student paper: " + id);
        }
        return work;
    }

    private static JSONObject describe(ApiServer server, StudentPaper work, boolean judged) throws ApiServer.ApiError {
        try {
            JSONArray answers = new JSONArray();
            for (JSONObject answer : work.answers.values()) {
                answers.put(answer);
            }
            JSONObject paper = new JSONObject()
                    .put("student_paper_id", work.id).put("student_paper_id_str", String.valueOf(work.id))
                    .put("paper_id", work.paperId).put("paper_id_str", String.valueOf(work.paperId))
                    .put("student_paper_status", work.status)
                    .put("student_answer", new JSONObject().put("answers", answers))
                    .put("paper", state(server).papers.get(work.paperId))
                    .put("paper_audit", new JSONObject().put("status", work.auditKnown ? 1 : 0));
            if (judged) {
                paper.put("judge_result", new JSONObject().put("judge_result", work.judgeResult))
                        .put("score", work.score).put("accuracy", work.accuracy);
            }
            return paper;
        } catch (JSONException e) {
            throw new ApiServer.ApiError(500, e.getMessage());
        }
    }

    /** Grades every question of the paper's sections from the student's answers. */
    private static void grade(JSONObject paper, StudentPaper work) throws ApiServer.ApiError {
        try {
            JSONArray results = new JSONArray();
            int objective = 0;
            int right = 0;
            int score = 0;
            boolean waiting = false;
            JSONArray sections = paper.optJSONArray("section_list");
            for (int s = 0; sections != null && s < sections.length(); s++) {
                JSONArray questions = sections.getJSONObject(s).optJSONArray("questions");
                for (int q = 0; questions != null && q < questions.length(); q++) {
                    JSONObject question = questions.getJSONObject(q);
                    JSONObject item = question.optJSONObject("item");
                    long itemId = item != null ? item.optLong("item_id") : parseLong(question.optString("item_id"));
                    JSONObject result = new JSONObject().put("item_id", itemId);
                    if (question.optInt("question_answer_type") == 1) {
                        // answered by photo: the teacher checks it
                        result.put("judge_status", 3).put("item_correct_status", 0);
                        waiting = true;
                    } else {
                        objective++;
                        int status = judge(item, work.answers.get(itemId));
                        result.put("item_correct_status", status).put("judge_status", status == 1 ? 0 : status - 1);
                        if (status == 1) {
                            right++;
                            score += question.optInt("score");
                            result.put("score", question.optInt("score"));
                        }
                    }
                    results.put(result);
                }
            }
            work.judgeResult = results;
            work.score = score;
            work.accuracy = String.valueOf(objective == 0 ? 0 : right * 100 / objective);
            work.status = waiting ? 3 : 4;
        } catch (JSONException e) {
            throw new ApiServer.ApiError(500, e.getMessage());
        }
    }

    /** 1 when every slot matches one of its accepted answers, 2 when some do, 3 when none does. */
    private static int judge(JSONObject item, JSONObject answer) {
        JSONObject struct = item != null ? item.optJSONObject("struct_question") : null;
        List<JSONObject> slots = new ArrayList<>();
        collectSlots(struct, slots);
        if (slots.isEmpty() || answer == null) {
            return 3;
        }
        Map<Long, String> given = new LinkedHashMap<>();
        JSONArray answerList = answer.optJSONArray("answer");
        for (int i = 0; answerList != null && i < answerList.length(); i++) {
            JSONObject one = answerList.optJSONObject(i);
            if (one != null) {
                given.put(one.optLong("answer_id"), one.optString("text").trim());
            }
        }
        int matched = 0;
        for (JSONObject slot : slots) {
            String text = given.get(slot.optLong("uid"));
            JSONArray accepted = slot.optJSONArray("answer_res");
            for (int i = 0; text != null && accepted != null && i < accepted.length(); i++) {
                if (text.equalsIgnoreCase(accepted.optString(i).trim())) {
                    matched++;
                    break;
                }
            }
        }
        return matched == slots.size() ? 1 : matched > 0 ? 2 : 3;
    }

    private static void collectSlots(JSONObject struct, List<JSONObject> slots) {
        if (struct == null) {
            return;
        }
        JSONArray answers = struct.optJSONArray("answers");
        for (int i = 0; answers != null && i < answers.length(); i++) {
            slots.add(answers.optJSONObject(i));
        }
        JSONArray subQuestions = struct.optJSONArray("questions");
        for (int i = 0; subQuestions != null && i < subQuestions.length(); i++) {
            collectSlots(subQuestions.optJSONObject(i), slots);
        }
    }

    private static JSONObject json(String text) throws ApiServer.ApiError {
        try {
            return new JSONObject(text == null ? "" : text);
        } catch (JSONException e) {
            throw new ApiServer.ApiError(400, "not a JSON object: " + text);
        }
    }

    private static JSONArray jsonArray(String text) throws ApiServer.ApiError {
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            throw new ApiServer.ApiError(400, "not a JSON array: " + text);
        }
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
