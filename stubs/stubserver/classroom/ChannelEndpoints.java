// Stand-in for the classroom channel server (outside service): the poll endpoint, which answers
// each member with the room's pushes after its cursor, as ChannelMessage payloads.
package stubserver.classroom;

import edu.drariza.channel.ChannelMessage;
import edu.drariza.channel.Response;
import edu.drariza.channel.ResponseMessage;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

final class ChannelEndpoints implements EndpointProvider {
    static final long FETCH_INTERVAL_MS = 200;

    @Override
    public void register(ClassroomServer server) {
        server.route("/classroom/channel/v1/poll/", call -> {
            ClassroomRooms.Room room = server.rooms().room(call.query.getOrDefault("room_id", ""));
            String userId = call.userId();
            String cursorText = call.query.getOrDefault("cursor", "");
            long cursor;
            try {
                cursor = cursorText.isEmpty() ? room.member(userId).enterCursor : Long.parseLong(cursorText);
            } catch (NumberFormatException e) {
                cursor = room.member(userId).enterCursor;
            }
            List<ResponseMessage> messages = new ArrayList<>();
            long last = cursor;
            for (ClassroomRooms.Push push : room.pushesAfter(cursor, userId)) {
                messages.add(new ResponseMessage("proto", ByteString.of(channelMessage(room, push).encode())));
                last = push.id;
            }
            return new Response(messages, String.valueOf(Math.max(last, cursor)), FETCH_INTERVAL_MS,
                    System.currentTimeMillis(), "");
        });
    }

    static ChannelMessage channelMessage(ClassroomRooms.Room room, ClassroomRooms.Push push) {
        return new ChannelMessage(String.valueOf(push.msgId), push.msgType, ByteString.of(push.payload), room.roomId,
                push.sendTimeMs, push.userIds.isEmpty() ? ChannelMessage.PushType.PushByRoomId : ChannelMessage.PushType.PushByUserId,
                push.userIds, List.of(), ChannelMessage.EncodingType.Proto, false);
    }
}
