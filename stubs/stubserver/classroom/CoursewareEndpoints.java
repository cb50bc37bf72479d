// Stand-in for the classroom API server (outside service): the courseware endpoints. The teacher's
// coursewares are kept per room (the first one is the room's default); members fetch the room's list
// and, by id, the pages of one courseware.
package stubserver.classroom;

import edu.drariza.common.ErrNo;
import edu.drariza.page.Courseware;
import edu.drariza.page.GetRoomCoursewareRequest;
import edu.drariza.page.GetRoomCoursewareResponse;
import edu.drariza.page.MGetPageRequest;
import edu.drariza.page.MGetPageResponse;
import edu.drariza.page.Page;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CoursewareEndpoints implements EndpointProvider {
    /** room id -> the coursewares the teacher put in the room */
    private static final Map<String, List<Courseware>> COURSEWARES = new ConcurrentHashMap<>();

    /** The teacher puts a courseware in the room. */
    public static void add(String roomId, Courseware courseware) {
        COURSEWARES.computeIfAbsent(roomId, k -> new CopyOnWriteArrayList<>()).add(courseware);
    }

    @Override
    public void register(ClassroomServer server) {
        server.route("/classroom/courseware/page/v1/get_room_courseware/", call -> {
            GetRoomCoursewareRequest request = call.body(GetRoomCoursewareRequest.ADAPTER);
            List<Courseware> list = COURSEWARES.getOrDefault(request.room_id, List.of());
            return new GetRoomCoursewareResponse(ErrNo.SUCCESS, "success", list,
                    list.isEmpty() ? "" : list.get(0).courseware_id);
        });
        server.route("/classroom/courseware/page/v1/m_get_page/", call -> {
            MGetPageRequest request = call.body(MGetPageRequest.ADAPTER);
            Map<String, Page> pages = new LinkedHashMap<>();
            for (Courseware courseware : COURSEWARES.getOrDefault(request.room_id, List.of())) {
                if (courseware.courseware_id.equals(request.courseware_id)) {
                    for (Page page : courseware.page_list) {
                        if (request.page_id_list.contains(page.page_id)) {
                            pages.put(page.page_id, page);
                        }
                    }
                }
            }
            return new MGetPageResponse(ErrNo.SUCCESS, "success", pages);
        });
    }
}
