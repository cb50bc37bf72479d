// Stand-in for the classroom API server (outside service): the rooms it keeps, their members and
// FSM state, and the messages each room has pushed to its channel.
package stubserver.classroom;

import edu.drariza.common.ClientType;
import edu.drariza.common.Fsm;
import edu.drariza.common.FsmCloseInfoData;
import edu.drariza.common.FsmField;
import edu.drariza.room.RoomDataUploadRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class ClassroomRooms {
    private final Map<String, Room> rooms = new ConcurrentHashMap<>();
    private final List<PushListener> listeners = new CopyOnWriteArrayList<>();

    /** Told of each message a room pushes (the channel delivers it). */
    public interface PushListener {
        void onPush(Room room, Push push);
    }

    public void addPushListener(PushListener listener) {
        listeners.add(listener);
    }

    /** A room is created on first use, before class (status BeforeTeaching). */
    public Room room(String roomId) {
        return rooms.computeIfAbsent(roomId, Room::new);
    }

    /** One message pushed to a room: to all its members, or only to the listed users. */
    public static final class Push {
        private static final AtomicLong LAST_MSG_ID = new AtomicLong();

        /** The push's place in its room's list (a channel cursor). */
        public final long id;
        /** Unique over all rooms: the client passes each message id once. */
        public final long msgId = LAST_MSG_ID.incrementAndGet();
        public final String msgType;
        public final byte[] payload;
        public final List<String> userIds;
        public final long sendTimeMs = System.currentTimeMillis();

        Push(long id, String msgType, byte[] payload, List<String> userIds) {
            this.id = id;
            this.msgType = msgType;
            this.payload = payload;
            this.userIds = userIds;
        }

        public boolean isFor(String userId) {
            return userIds.isEmpty() || userIds.contains(userId);
        }
    }

    /** A member of a room, on the device it last entered from. */
    public static final class Member {
        public final String userId;
        public volatile String deviceId;
        public volatile ClientType clientType;
        public volatile boolean online;
        /** The room's last push id when the member entered: where its channel starts. */
        public volatile long enterCursor;
        /** The member's last room data report (event, online and equipment status). */
        public volatile RoomDataUploadRequest roomData;
        /** Where the member left the room's playback (ms from its start). */
        public volatile long playbackPoint;

        Member(String userId) {
            this.userId = userId;
        }
    }

    public final class Room {
        public final String roomId;
        public final Map<String, Member> members = new ConcurrentHashMap<>();
        private final Map<String, FsmField> fields = new LinkedHashMap<>();
        private final List<Push> pushes = new ArrayList<>();
        private Fsm.RoomStatus status = Fsm.RoomStatus.BeforeTeaching;
        private long seqId = 1;
        private long beginTs;
        private long endTs;

        Room(String roomId) {
            this.roomId = roomId;
            fields.put("close_info", new FsmField(FsmField.FieldStatus.FieldStatusUnknown, 0L, okio.ByteString.EMPTY,
                    FsmField.DataType.DataTypeUnknown));
        }

        public synchronized Member member(String userId) {
            return members.computeIfAbsent(userId, Member::new);
        }

        public synchronized Fsm fsm() {
            Fsm.Builder builder = new Fsm.Builder()
                    .room_id(roomId)
                    .room_status(status)
                    .seq_id(seqId)
                    .update_time_ms(System.currentTimeMillis());
            for (Map.Entry<String, FsmField> field : fields.entrySet()) {
                try {
                    Fsm.Builder.class.getField(field.getKey()).set(builder, field.getValue());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("no FSM field " + field.getKey(), e);
                }
            }
            return builder.build();
        }

        public synchronized Fsm.RoomStatus status() {
            return status;
        }

        public synchronized long beginTs() {
            return beginTs;
        }

        public synchronized long endTs() {
            return endTs;
        }

        /** Sets the room status (and the close info with it), then pushes the new FSM. */
        public void setStatus(Fsm.RoomStatus newStatus, FsmField.FieldStatus closeStatus, String tips) {
            synchronized (this) {
                status = newStatus;
                if (newStatus == Fsm.RoomStatus.DuringTeaching) {
                    beginTs = System.currentTimeMillis() / 1000;
                }
                if (closeStatus != null) {
                    endTs = System.currentTimeMillis() / 1000;
                    FsmCloseInfoData data = new FsmCloseInfoData(tips, "", tips, null, null);
                    fields.put("close_info", new FsmField(closeStatus, seqId + 1,
                            okio.ByteString.of(FsmCloseInfoData.ADAPTER.encode(data)), FsmField.DataType.DataTypeUnknown));
                }
            }
            changed();
        }

        /** Sets one FSM field by its name in Fsm (quiz, vote, stage...), then pushes the new FSM. */
        public void setField(String name, FsmField field) {
            synchronized (this) {
                fields.put(name, field);
            }
            changed();
        }

        private void changed() {
            Fsm fsm;
            synchronized (this) {
                seqId++;
                fsm = fsm();
            }
            push("fsm", Fsm.ADAPTER.encode(fsm), List.of());
        }

        public void push(String msgType, byte[] payload, List<String> userIds) {
            Push push;
            synchronized (this) {
                push = new Push(pushes.size() + 1, msgType, payload, userIds);
                pushes.add(push);
            }
            for (PushListener listener : listeners) {
                listener.onPush(this, push);
            }
        }

        /** The pushes after the cursor (a push id) that are meant for the user. */
        public synchronized List<Push> pushesAfter(long cursor, String userId) {
            List<Push> result = new ArrayList<>();
            for (Push push : pushes.subList((int) Math.min(cursor, pushes.size()), pushes.size())) {
                if (push.isFor(userId)) {
                    result.add(push);
                }
            }
            return result;
        }

        public synchronized long lastPushId() {
            return pushes.size();
        }
    }
}
