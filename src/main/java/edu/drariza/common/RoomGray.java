/*
 * Immutable Wire protobuf message with six room fields: app and room ids, a related room id, two
 * flags and a SceneRoomType. Instances come from the Builder or from ADAPTER.decode, which fills a
 * fresh Builder tag by tag. encode and encodedSize walk the same tags 1 to 6 and then append the
 * unknown-field bytes kept from decoding, so tags this class does not declare survive a decode and
 * re-encode. newBuilder copies a message back into a Builder for edits, and the Parcelable CREATOR
 * also goes through ADAPTER.
 */
package edu.drariza.common;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class RoomGray extends AndroidMessage<RoomGray, RoomGray.Builder> {
    /**
     * CREATOR reads ADAPTER during class initialization, so ADAPTER must stay declared above it or
     * CREATOR would capture null.
     */
    public static final ProtoAdapter<RoomGray> ADAPTER = new ProtoAdapter_RoomGray();

    public static final Parcelable.Creator<RoomGray> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * These defaults match what the Builder starts with; the constructors do not apply them, so a
     * message made directly can hold null fields.
     */
    public static final String DEFAULT_APP_ID = "";

    public static final String DEFAULT_ROOM_ID = "";

    public static final Boolean DEFAULT_IS_NEW_ROOM = false;

    public static final SceneRoomType DEFAULT_SCENE_ROOM_TYPE = SceneRoomType.SceneRoomTypeUnknown;

    public static final Boolean DEFAULT_IS_ROLLBACKED = false;

    public static final String DEFAULT_RELATED_ROOM_ID = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String app_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String room_id;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_new_room;

    /**
     * A number that SceneRoomType has no constant for is never stored here; decode keeps it among
     * the unknown fields instead.
     */
    @WireField(
            tag = 4,
            adapter = "edu.drariza.common.SceneRoomType#ADAPTER"
    )
    public final SceneRoomType scene_room_type;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_rollbacked;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String related_room_id;

    public RoomGray(String app_id, String room_id, Boolean is_new_room, SceneRoomType scene_room_type, Boolean is_rollbacked, String related_room_id) {
        // For messages with no unknown fields.
        this(app_id, room_id, is_new_room, scene_room_type, is_rollbacked, related_room_id, ByteString.EMPTY);
    }

    public RoomGray(String app_id, String room_id, Boolean is_new_room, SceneRoomType scene_room_type, Boolean is_rollbacked, String related_room_id, ByteString unknownFields) {
        // Values are stored as given, including null; a null field is left out by encode,
        // encodedSize and toString.
        super(ADAPTER, unknownFields);
        this.app_id = app_id;
        this.room_id = room_id;
        this.is_new_room = is_new_room;
        this.scene_room_type = scene_room_type;
        this.is_rollbacked = is_rollbacked;
        this.related_room_id = related_room_id;
    }

    @Override
    public RoomGray.Builder newBuilder() {
        RoomGray.Builder builder = new RoomGray.Builder();
        builder.app_id = this.app_id;
        builder.room_id = this.room_id;
        builder.is_new_room = this.is_new_room;
        builder.scene_room_type = this.scene_room_type;
        builder.is_rollbacked = this.is_rollbacked;
        builder.related_room_id = this.related_room_id;
        // Carrying the unknown fields over means a message rebuilt after edits still re-encodes
        // them.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof RoomGray)) {
            return false;
        } else {
            RoomGray o = (RoomGray)other;
            // Unknown fields take part in equality, so two messages with the same six fields
            // differ if only one was decoded with extra tags.
            return Internal.equals(this.unknownFields(), o.unknownFields()) && Internal.equals(this.app_id, o.app_id) && Internal.equals(this.room_id, o.room_id) && Internal.equals(this.is_new_room, o.is_new_room) && Internal.equals(this.scene_room_type, o.scene_room_type) && Internal.equals(this.is_rollbacked, o.is_rollbacked) && Internal.equals(this.related_room_id, o.related_room_id);
        }
    }

    @Override
    public int hashCode() {
        // hashCode is a cache field from the message base class where 0 means not yet computed, so
        // a hash that really comes out as 0 is recomputed on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each step folds in one field with factor 37, null counting as 0; for example,
            // unknown fields hashing to 1 and app_id hashing to 2 give 1 * 37 + 2 = 39 before
            // room_id is added.
            result = result * 37 + (this.app_id != null ? this.app_id.hashCode() : 0);
            result = result * 37 + (this.room_id != null ? this.room_id.hashCode() : 0);
            result = result * 37 + (this.is_new_room != null ? this.is_new_room.hashCode() : 0);
            result = result * 37 + (this.scene_room_type != null ? this.scene_room_type.hashCode() : 0);
            result = result * 37 + (this.is_rollbacked != null ? this.is_rollbacked.hashCode() : 0);
            result = result * 37 + (this.related_room_id != null ? this.related_room_id.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.app_id != null) {
            builder.append(", app_id=").append(this.app_id);
        }

        if (this.room_id != null) {
            builder.append(", room_id=").append(this.room_id);
        }

        if (this.is_new_room != null) {
            builder.append(", is_new_room=").append(this.is_new_room);
        }

        if (this.scene_room_type != null) {
            builder.append(", scene_room_type=").append(this.scene_room_type);
        }

        if (this.is_rollbacked != null) {
            builder.append(", is_rollbacked=").append(this.is_rollbacked);
        }

        if (this.related_room_id != null) {
            builder.append(", related_room_id=").append(this.related_room_id);
        }

        // Every present field is prefixed with ", ", and replace swaps the first prefix for the
        // class name: only app_id "a" gives ", app_id=a", then "RoomGray{app_id=a}". With all
        // fields null, replace clamps to the empty buffer and gives "RoomGray{}".
        return builder.replace(0, 2, "RoomGray{").append('}').toString();
    }

    private static final class ProtoAdapter_RoomGray extends ProtoAdapter<RoomGray> {
        public ProtoAdapter_RoomGray() {
            super(FieldEncoding.LENGTH_DELIMITED, RoomGray.class);
        }

        @Override
        public RoomGray decode(ProtoReader reader) throws IOException {
            RoomGray.Builder builder = new RoomGray.Builder();
            // The token must be handed back to endMessageAndGetUnknownFields, which returns the
            // bytes that readUnknownField buffered for this message.
            long token = reader.beginMessage();

            while(true) {
                while(true) {
                    int tag;
                    // nextTag returns -1 at the end of this message, which leaves the loop.
                    if ((tag = reader.nextTag()) != -1) {
                        try {
                            switch(tag) {
                                case 1:
                                    // A tag repeated in the input calls the setter again, so the
                                    // last value wins.
                                    builder.app_id(ProtoAdapter.STRING.decode(reader));
                                    break;
                                case 2:
                                    builder.room_id(ProtoAdapter.STRING.decode(reader));
                                    break;
                                case 3:
                                    builder.is_new_room(ProtoAdapter.BOOL.decode(reader));
                                    break;
                                case 4:
                                    builder.scene_room_type(SceneRoomType.ADAPTER.decode(reader));
                                    break;
                                case 5:
                                    builder.is_rollbacked(ProtoAdapter.BOOL.decode(reader));
                                    break;
                                case 6:
                                    builder.related_room_id(ProtoAdapter.STRING.decode(reader));
                                    break;
                                default:
                                    // Tags other than 1 to 6 are buffered as unknown fields, not
                                    // dropped.
                                    reader.readUnknownField(tag);
                            }
                            continue;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // SceneRoomType.ADAPTER throws this for a number with no constant; the
                            // raw number is kept as an unknown varint under the same tag so
                            // re-encoding preserves it, while scene_room_type keeps its earlier
                            // value.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                            continue;
                        }
                    }

                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    // Fields absent from the input keep the Builder defaults: empty strings, false
                    // and SceneRoomTypeUnknown.
                    return builder.build();
                }
            }
        }

        @Override
        public void encode(ProtoWriter writer, RoomGray value) throws IOException {
            // Fields are written in tag order, and the unknown-field bytes go last as raw bytes
            // that already carry their own tags.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.room_id);
            ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_new_room);
            SceneRoomType.ADAPTER.encodeWithTag(writer, 4, value.scene_room_type);
            ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_rollbacked);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.related_room_id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(RoomGray value) {
            // Must total exactly the bytes encode writes, using the same adapters and tags; a
            // field added to encode but not here gives a wrong length prefix when this message is
            // nested.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.app_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.room_id) + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_new_room) + SceneRoomType.ADAPTER.encodedSizeWithTag(4, value.scene_room_type) + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.is_rollbacked) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.related_room_id) + value.unknownFields().size();
        }

        @Override
        public RoomGray redact(RoomGray value) {
            // Only unknown fields are dropped; every declared field is kept unchanged.
            RoomGray.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging object. decode fills one per message, and build freezes its fields together
     * with any unknown fields added to it.
     */
    public static final class Builder extends Message.Builder<RoomGray, RoomGray.Builder> {
        public String app_id;
        public String room_id;
        public Boolean is_new_room;
        public SceneRoomType scene_room_type;
        public Boolean is_rollbacked;
        public String related_room_id;

        public Builder() {
            // Unset fields build to empty or false values rather than null; setters still accept
            // null, which overrides these defaults.
            this.app_id = "";
            this.room_id = "";
            this.is_new_room = RoomGray.DEFAULT_IS_NEW_ROOM;
            this.scene_room_type = RoomGray.DEFAULT_SCENE_ROOM_TYPE;
            this.is_rollbacked = RoomGray.DEFAULT_IS_ROLLBACKED;
            this.related_room_id = "";
        }

        public RoomGray.Builder app_id(String app_id) {
            this.app_id = app_id;
            return this;
        }

        public RoomGray.Builder room_id(String room_id) {
            this.room_id = room_id;
            return this;
        }

        public RoomGray.Builder is_new_room(Boolean is_new_room) {
            this.is_new_room = is_new_room;
            return this;
        }

        public RoomGray.Builder scene_room_type(SceneRoomType scene_room_type) {
            this.scene_room_type = scene_room_type;
            return this;
        }

        public RoomGray.Builder is_rollbacked(Boolean is_rollbacked) {
            this.is_rollbacked = is_rollbacked;
            return this;
        }

        public RoomGray.Builder related_room_id(String related_room_id) {
            this.related_room_id = related_room_id;
            return this;
        }

        @Override
        public RoomGray build() {
            // buildUnknownFields returns the bytes gathered through addUnknownField and
            // addUnknownFields, including those copied in by newBuilder.
            return new RoomGray(this.app_id, this.room_id, this.is_new_room, this.scene_room_type, this.is_rollbacked, this.related_room_id, super.buildUnknownFields());
        }
    }
}
