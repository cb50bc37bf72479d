/*
 * Wire protobuf request to enter a room, with six fields on tags 1 to 6: room id, client type, a
 * force-enter flag, an RTC level string, a child uid and a spectator flag. It follows the same
 * pattern as the other messages: the adapter encodes tags in ascending order and decodes through
 * the Builder, and the Parcelable creator reuses that adapter. The Builder starts at "", false and
 * ClientTypeUnknown, so a decoded request missing a tag holds those values instead of null.
 * Unknown tags, and client-type numbers that ClientType cannot map, are kept as unknown bytes and
 * written back out on encode.
 */
package edu.drariza.room;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.ClientType;

import java.io.IOException;

import okio.ByteString;

public final class EnterRoomRequest extends AndroidMessage<EnterRoomRequest, EnterRoomRequest.Builder> {
    public static final ProtoAdapter<EnterRoomRequest> ADAPTER;
    public static final Parcelable.Creator<EnterRoomRequest> CREATOR;
    public static final String DEFAULT_CHILD_UID = "";
    public static final String DEFAULT_ROOM_ID = "";
    public static final String DEFAULT_RTC_LEVEL = "";
    public static final ClientType DEFAULT_CLIENT_TYPE = ClientType.ClientTypeUnknown;
    public static final Boolean DEFAULT_FORCE_ENTER = false;
    /**
     * This is the same Boolean false object as DEFAULT_FORCE_ENTER, so both flags default to
     * false.
     */
    public static final Boolean DEFAULT_ENABLE_SPECTATOR = DEFAULT_FORCE_ENTER;
    private static final long serialVersionUID = 0;
    /**
     * Fields are declared in a different order from their tags. Only the annotations and the
     * adapter decide the wire layout.
     */
    @WireField(adapter = "edu.drariza.common.ClientType#ADAPTER", tag = 2)
    public final ClientType client_type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String child_uid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 6)
    public final Boolean enable_spectator;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 3)
    public final Boolean force_enter;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String room_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String rtc_level;

    /**
     * Shortcut with empty unknown fields. Nulls are allowed and are skipped when encoding.
     */
    public EnterRoomRequest(String room_id2, ClientType client_type2, Boolean force_enter2, String rtc_level2, String child_uid2, Boolean enable_spectator2) {
        this(room_id2, client_type2, force_enter2, rtc_level2, child_uid2, enable_spectator2, ByteString.EMPTY);
    }

    /**
     * Parameters follow tag order 1 to 6. Swapping the two Strings or the two Booleans still
     * compiles but puts values on the wrong tags.
     */
    public EnterRoomRequest(String room_id2, ClientType client_type2, Boolean force_enter2, String rtc_level2, String child_uid2, Boolean enable_spectator2, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id2;
        this.client_type = client_type2;
        this.force_enter = force_enter2;
        this.rtc_level = rtc_level2;
        this.child_uid = child_uid2;
        this.enable_spectator = enable_spectator2;
    }

    @Override
    public Builder newBuilder() {
        // Copies all six fields and the unknown bytes. Later changes to the builder cannot reach
        // this message, whose fields are final.
        Builder builder = new Builder();
        builder.room_id = this.room_id;
        builder.client_type = this.client_type;
        builder.force_enter = this.force_enter;
        builder.rtc_level = this.rtc_level;
        builder.child_uid = this.child_uid;
        builder.enable_spectator = this.enable_spectator;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof EnterRoomRequest)) {
            return false;
        }
        EnterRoomRequest o = (EnterRoomRequest) other;
        // Unknown bytes are compared first, then the six fields in tag order. The Boolean flags
        // compare by value, and null equals only null.
        if (!unknownFields().equals(o.unknownFields()) || !Internal.equals(this.room_id, o.room_id) || !Internal.equals(this.client_type, o.client_type) || !Internal.equals(this.force_enter, o.force_enter) || !Internal.equals(this.rtc_level, o.rtc_level) || !Internal.equals(this.child_uid, o.child_uid) || !Internal.equals(this.enable_spectator, o.enable_spectator)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A cached 0 means not yet computed, so a true hash of 0 is recomputed on each call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Multiplies the running total by 37 before adding each field's hash in tag order, with
        // null adding 0. Because each position is weighted differently, swapping the rtc_level and
        // child_uid values generally changes the hash.
        int hashCode = (((((((((((unknownFields().hashCode() * 37) + (this.room_id != null ? this.room_id.hashCode() : 0)) * 37) + (this.client_type != null ? this.client_type.hashCode() : 0)) * 37) + (this.force_enter != null ? this.force_enter.hashCode() : 0)) * 37) + (this.rtc_level != null ? this.rtc_level.hashCode() : 0)) * 37) + (this.child_uid != null ? this.child_uid.hashCode() : 0)) * 37) + (this.enable_spectator != null ? this.enable_spectator.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.room_id != null) {
            builder.append(", room_id=").append(this.room_id);
        }
        if (this.client_type != null) {
            builder.append(", client_type=").append(this.client_type);
        }
        if (this.force_enter != null) {
            builder.append(", force_enter=").append(this.force_enter);
        }
        if (this.rtc_level != null) {
            builder.append(", rtc_level=").append(this.rtc_level);
        }
        if (this.child_uid != null) {
            builder.append(", child_uid=").append(this.child_uid);
        }
        if (this.enable_spectator != null) {
            builder.append(", enable_spectator=").append(this.enable_spectator);
        }
        // Only non-null fields appear, and the first ", " becomes the prefix. For example, room_id
        // "r" plus force_enter false, with the rest null, gives "EnterRoomRequest{room_id=r,
        // force_enter=false}".
        return builder.replace(0, 2, "EnterRoomRequest{").append('}').toString();
    }

    static {
        ProtoAdapter<EnterRoomRequest> adapter = new ProtoAdapter_EnterRoomRequest();
        ADAPTER = adapter;
        CREATOR = AndroidMessage.newCreator(adapter);
    }

    private static final class ProtoAdapter_EnterRoomRequest extends ProtoAdapter<EnterRoomRequest> {
        public ProtoAdapter_EnterRoomRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, EnterRoomRequest.class);
        }

        @Override
        public int encodedSize(EnterRoomRequest value) {
            int i;
            int i2 = 0;
            // Only tags 1 and 2 are null-checked here. Tags 3 to 6 are handled further down.
            if (value.room_id != null) {
                i = ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id);
            } else {
                i = 0;
            }
            if (value.client_type != null) {
                i2 = ClientType.ADAPTER.encodedSizeWithTag(2, value.client_type);
            }
            // Tags 3 to 6 go straight to Wire's with-tag sizing, which counts a null value as 0. A
            // false flag is not null, so at the Builder default each flag still costs 2 bytes: one
            // key byte and one varint byte.
            return i + i2 + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.force_enter) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.rtc_level) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.child_uid) + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.enable_spectator) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, EnterRoomRequest value) throws IOException {
            if (value.room_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
            }
            if (value.client_type != null) {
                ClientType.ADAPTER.encodeWithTag(writer, 2, value.client_type);
            }
            // This relies on the same Wire rule: a null value writes nothing. Every field, false
            // or "" included, is written when non-null, in tag order, before the unknown bytes.
            ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.force_enter);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.rtc_level);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.child_uid);
            ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.enable_spectator);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public EnterRoomRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token bounds this message. When nextTag returns -1, the collected unknown bytes
            // are attached and the message is built.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }
                // Each break leaves only the switch; the enclosing loop then reads the next tag.
                // Repeated tags overwrite earlier values.
                switch (nextTag) {
                    case 1:
                        builder.room_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        try {
                            builder.client_type(ClientType.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                            break;
                        }
                    case 3:
                        builder.force_enter(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 4:
                        builder.rtc_level(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.child_uid(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.enable_spectator(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default:
                        // Skips the field and records its bytes for endMessageAndGetUnknownFields.
                        reader.readUnknownField(nextTag);
                        break;
                }
            }
        }

        @Override
        public EnterRoomRequest redact(EnterRoomRequest value) {
            // Only the unknown bytes are cleared; all six fields, child_uid included, are kept.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * The defaults give a decoded request with no tags room_id "", ClientTypeUnknown, both flags
     * false and empty strings elsewhere.
     */
    public static final class Builder extends Message.Builder<EnterRoomRequest, Builder> {
        public String child_uid = "";
        public ClientType client_type = ClientType.ClientTypeUnknown;
        public Boolean enable_spectator = false;
        public Boolean force_enter = false;
        public String room_id = "";
        public String rtc_level = "";

        public Builder room_id(String room_id2) {
            this.room_id = room_id2;
            return this;
        }

        public Builder client_type(ClientType client_type2) {
            this.client_type = client_type2;
            return this;
        }

        public Builder force_enter(Boolean force_enter2) {
            this.force_enter = force_enter2;
            return this;
        }

        public Builder rtc_level(String rtc_level2) {
            this.rtc_level = rtc_level2;
            return this;
        }

        public Builder child_uid(String child_uid2) {
            this.child_uid = child_uid2;
            return this;
        }

        public Builder enable_spectator(Boolean enable_spectator2) {
            this.enable_spectator = enable_spectator2;
            return this;
        }

        @Override
        public EnterRoomRequest build() {
            // Arguments are passed in the constructor's tag order, with the unknown bytes gathered
            // through addUnknownField(s) last.
            return new EnterRoomRequest(this.room_id, this.client_type, this.force_enter, this.rtc_level, this.child_uid, this.enable_spectator, super.buildUnknownFields());
        }
    }
}
