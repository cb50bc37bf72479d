// Stand-in for the classroom channel server (outside service): the websocket (frontier) channel. A member
// connects with its room (group_id), user_id and device_id in the url; it is sent each of the room's pushes
// meant for it, from then on, as one binary ChannelMessage frame.
package stubserver.classroom;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

final class ChannelSocket extends WebSocketServer implements ClassroomRooms.PushListener {
    static final String PATH = "/classroom/channel/v1/ws/";

    private final CountDownLatch started = new CountDownLatch(1);

    /** What a connection named in its url. */
    private static final class Member {
        final String roomId;
        final String userId;

        Member(String roomId, String userId) {
            this.roomId = roomId;
            this.userId = userId;
        }
    }

    private final ClassroomRooms rooms;

    ChannelSocket(ClassroomRooms rooms) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.rooms = rooms;
        setReuseAddr(true);
        setDaemon(true);
    }

    /** Starts listening and returns the channel's url, without its query. */
    String open() throws InterruptedException {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("websocket channel did not start");
        }
        return "ws://127.0.0.1:" + getPort() + PATH;
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Map<String, String> query = query(handshake.getResourceDescriptor());
        Member member = new Member(query.getOrDefault("group_id", ""), query.getOrDefault("user_id", ""));
        conn.setAttachment(member);
        // The app's room requests name no device; its channel connection does.
        String deviceId = query.getOrDefault("device_id", "");
        if (!deviceId.isEmpty() && !member.roomId.isEmpty() && !member.userId.isEmpty()) {
            ClassroomRooms.Member entered = rooms.room(member.roomId).member(member.userId);
            if (entered.deviceId == null || entered.deviceId.isEmpty()) {
                entered.deviceId = deviceId;
            }
        }
    }

    @Override
    public void onPush(ClassroomRooms.Room room, ClassroomRooms.Push push) {
        byte[] frame = null;
        for (WebSocket conn : getConnections()) {
            Member member = conn.getAttachment();
            if (member != null && member.roomId.equals(room.roomId) && push.isFor(member.userId) && conn.isOpen()) {
                if (frame == null) {
                    frame = ChannelEndpoints.channelMessage(room, push).encode();
                }
                conn.send(frame);
            }
        }
    }

    private static Map<String, String> query(String resource) {
        Map<String, String> query = new HashMap<>();
        String raw = URI.create(resource).getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }
}
