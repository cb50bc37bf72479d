// Stand-in for the classroom API server (outside service): the board endpoints. Submitted packets
// are kept per room, board and operator and pushed to the room's members on the "board" topic;
// passed packets (laser traces) are only pushed, on the "trace" topic.
package stubserver.classroom;

import edu.drariza.board.GetBoardPacketRequest;
import edu.drariza.board.GetBoardPacketResponse;
import edu.drariza.board.GetPacketRequest;
import edu.drariza.board.GetPacketResponse;
import edu.drariza.board.OperatorPacketInfo;
import edu.drariza.board.Packet;
import edu.drariza.board.PacketIdList;
import edu.drariza.board.PacketList;
import edu.drariza.board.PassPacketRequest;
import edu.drariza.board.PassPacketResponse;
import edu.drariza.board.SubmitPacketRequest;
import edu.drariza.board.SubmitPacketResponse;
import edu.drariza.common.ErrNo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public final class BoardEndpoints implements EndpointProvider {
    /** room id + board id -> operator -> packet id -> packet */
    private final Map<String, Map<String, TreeMap<Integer, Packet>>> boards = new ConcurrentHashMap<>();

    @Override
    public void register(ClassroomServer server) {
        ClassroomRooms rooms = server.rooms();
        server.route("/classroom/courseware/board/v1/submit_packet/", call -> {
            SubmitPacketRequest request = call.body(SubmitPacketRequest.ADAPTER);
            Map<String, TreeMap<Integer, Packet>> board = board(request.room_id, request.board_id);
            synchronized (board) {
                for (Packet packet : request.packet_list) {
                    board.computeIfAbsent(packet.operator_id, k -> new TreeMap<>()).put(packet.packet_id, packet);
                }
            }
            rooms.room(request.room_id).push("board", PacketList.ADAPTER.encode(new PacketList(request.packet_list)), List.of());
            return new SubmitPacketResponse(ErrNo.SUCCESS, "success");
        });
        server.route("/classroom/courseware/board/v1/pass_packet/", call -> {
            PassPacketRequest request = call.body(PassPacketRequest.ADAPTER);
            rooms.room(request.room_id).push("trace", PacketList.ADAPTER.encode(new PacketList(request.packet_list)), List.of());
            return new PassPacketResponse(ErrNo.SUCCESS, "success");
        });
        server.route("/classroom/courseware/board/v1/get_board_packet/", call -> {
            GetBoardPacketRequest request = call.body(GetBoardPacketRequest.ADAPTER);
            Map<String, TreeMap<Integer, Packet>> board = board(request.room_id, request.board_id);
            Map<String, OperatorPacketInfo> infos = new LinkedHashMap<>();
            synchronized (board) {
                for (Map.Entry<String, TreeMap<Integer, Packet>> operator : board.entrySet()) {
                    TreeMap<Integer, Packet> packets = operator.getValue();
                    infos.put(operator.getKey(), new OperatorPacketInfo(List.of(), new ArrayList<>(packets.values()),
                            packets.isEmpty() ? 0 : packets.lastKey()));
                }
            }
            return new GetBoardPacketResponse(ErrNo.SUCCESS, "success", infos);
        });
        server.route("/classroom/courseware/board/v1/get_packet/", call -> {
            GetPacketRequest request = call.body(GetPacketRequest.ADAPTER);
            Map<String, TreeMap<Integer, Packet>> board = board(request.room_id, request.board_id);
            Map<String, PacketList> found = new LinkedHashMap<>();
            synchronized (board) {
                for (Map.Entry<String, PacketIdList> wanted : request.operator_packet_id_map.entrySet()) {
                    TreeMap<Integer, Packet> packets = board.getOrDefault(wanted.getKey(), new TreeMap<>());
                    List<Packet> list = new ArrayList<>();
                    for (Integer id : wanted.getValue().packet_id_list) {
                        Packet packet = packets.get(id);
                        if (packet != null) {
                            list.add(packet);
                        }
                    }
                    found.put(wanted.getKey(), new PacketList(list));
                }
            }
            return new GetPacketResponse(ErrNo.SUCCESS, "success", found);
        });
    }

    private Map<String, TreeMap<Integer, Packet>> board(String roomId, String boardId) {
        return boards.computeIfAbsent(roomId + "/" + boardId, k -> new LinkedHashMap<>());
    }
}
