/*
 * Immutable Wire protobuf message for leaving a playback room. It holds a string room id under tag
 * 1 and a 64-bit playback_point under tag 2. Builder gathers the values, the nested adapter
 * converts between the message and protobuf bytes, and CREATOR reuses that adapter for Android
 * parcels. Unrecognized tags survive decode as unknown fields and are emitted again on encode.
 */
package edu.drariza.playback;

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

public final class LeavePlaybackRequest extends AndroidMessage<LeavePlaybackRequest, LeavePlaybackRequest.Builder> {
    /**
     * Declared before CREATOR because CREATOR reads this field during static initialization, which
     * runs in textual order.
     */
    public static final ProtoAdapter<LeavePlaybackRequest> ADAPTER = new ProtoAdapter_LeavePlaybackRequest();

    public static final Parcelable.Creator<LeavePlaybackRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_ROOM_ID = "";

    /**
     * The field is a boxed Long so it can be null. Builder starts from 0, so a decoded message
     * missing tag 2 carries 0 rather than null.
     */
    public static final Long DEFAULT_PLAYBACK_POINT = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String room_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long playback_point;

    public LeavePlaybackRequest(String room_id, Long playback_point) {
        this(room_id, playback_point, ByteString.EMPTY);
    }

    public LeavePlaybackRequest(String room_id, Long playback_point, ByteString unknownFields) {
        // Values are stored as given, with no defaults. Only Builder applies the DEFAULT_
        // constants.
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        this.playback_point = playback_point;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.room_id = room_id;
        builder.playback_point = playback_point;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LeavePlaybackRequest)) return false;
        LeavePlaybackRequest o = (LeavePlaybackRequest) other;
        // Unknown fields take part, so equal room_id and playback_point are not enough for
        // equality.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(room_id, o.room_id)
                && Internal.equals(playback_point, o.playback_point);
    }

    @Override
    public int hashCode() {
        // Cached in the hashCode field from Message. 0 means unset, so a real hash of 0 is
        // recomputed each time.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
            result = result * 37 + (playback_point != null ? playback_point.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (room_id != null) builder.append(", room_id=").append(room_id);
        if (playback_point != null) builder.append(", playback_point=").append(playback_point);
        // Example: room_id "a" and playback_point 1500 give ", room_id=a, playback_point=1500",
        // and replacing the first two characters yields "LeavePlaybackRequest{room_id=a,
        // playback_point=1500}".
        return builder.replace(0, 2, "LeavePlaybackRequest{").append('}').toString();
    }

    private static final class ProtoAdapter_LeavePlaybackRequest extends ProtoAdapter<LeavePlaybackRequest> {
        ProtoAdapter_LeavePlaybackRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, LeavePlaybackRequest.class);
        }

        @Override
        public int encodedSize(LeavePlaybackRequest value) {
            return STRING.encodedSizeWithTag(1, value.room_id)
                    + INT64.encodedSizeWithTag(2, value.playback_point)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LeavePlaybackRequest value) throws IOException {
            STRING.encodeWithTag(writer, 1, value.room_id);
            INT64.encodeWithTag(writer, 2, value.playback_point);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LeavePlaybackRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 once this message's bytes are used up. A repeated tag overwrites
            // through the setter.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.room_id(STRING.decode(reader));
                        break;
                    case 2:
                        // The decoded Long is taken as is, with no range check.
                        builder.playback_point(INT64.decode(reader));
                        break;
                    default:
                        // Unknown tags are buffered and attached below, not dropped.
                        reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public LeavePlaybackRequest redact(LeavePlaybackRequest value) {
            Builder builder = value.newBuilder();
            // Known fields are kept because neither is marked redacted. Only unknown fields are
            // removed.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<LeavePlaybackRequest, Builder> {
        public String room_id;

        public Long playback_point;

        public Builder() {
            room_id = DEFAULT_ROOM_ID;
            playback_point = DEFAULT_PLAYBACK_POINT;
        }

        public Builder room_id(String room_id) {
            this.room_id = room_id;
            return this;
        }

        public Builder playback_point(Long playback_point) {
            // The setter accepts null. encode then writes nothing for tag 2, and a reader's
            // Builder would restore 0.
            this.playback_point = playback_point;
            return this;
        }

        @Override
        public LeavePlaybackRequest build() {
            // The message is built from the current fields plus any unknown fields gathered during
            // decode.
            return new LeavePlaybackRequest(room_id, playback_point, super.buildUnknownFields());
        }
    }
}
