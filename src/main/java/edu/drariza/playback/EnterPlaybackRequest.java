/*
 * Immutable Wire protobuf message for a request that names a room (tag 1) and a target uid (tag
 * 2), both strings. Instances are built directly or through Builder. The nested adapter turns them
 * into protobuf bytes and back, and CREATOR reuses that adapter so Android parcels carry the same
 * encoded form. Tags it does not recognize are kept as unknown fields during decode, written back
 * after the known fields on encode, and counted in equals and hashCode.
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

public final class EnterPlaybackRequest extends AndroidMessage<EnterPlaybackRequest, EnterPlaybackRequest.Builder> {
    /**
     * Declared before CREATOR because static fields initialize in textual order and CREATOR is
     * built from this adapter; swapping the two would pass null to newCreator.
     */
    public static final ProtoAdapter<EnterPlaybackRequest> ADAPTER = new ProtoAdapter_EnterPlaybackRequest();

    public static final Parcelable.Creator<EnterPlaybackRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Builder starts from these two defaults, so a decoded message that lacks tag 1 or tag 2 holds
     * an empty string rather than null.
     */
    public static final String DEFAULT_ROOM_ID = "";

    public static final String DEFAULT_TARGET_UID = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String room_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String target_uid;

    public EnterPlaybackRequest(String room_id, String target_uid) {
        // Convenience form with no unknown fields. Null arguments are accepted, and Wire writes
        // nothing for a null field on encode.
        this(room_id, target_uid, ByteString.EMPTY);
    }

    public EnterPlaybackRequest(String room_id, String target_uid, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        this.target_uid = target_uid;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.room_id = room_id;
        builder.target_uid = target_uid;
        // Copying unknown fields keeps any unrecognized tags, so a message rebuilt from this
        // builder re-encodes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof EnterPlaybackRequest)) return false;
        EnterPlaybackRequest o = (EnterPlaybackRequest) other;
        // Unknown fields are compared too, so two messages with the same room_id and target_uid
        // but different unrecognized bytes are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(room_id, o.room_id)
                && Internal.equals(target_uid, o.target_uid);
    }

    @Override
    public int hashCode() {
        // hashCode is a cache field inherited from Message. A value of 0 means not yet computed,
        // so a result that happens to be 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
            result = result * 37 + (target_uid != null ? target_uid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (room_id != null) builder.append(", room_id=").append(room_id);
        if (target_uid != null) builder.append(", target_uid=").append(target_uid);
        // Each present field is appended with a leading ", ", and replacing the first two
        // characters swaps that separator for the class prefix. Example: room_id "r1" and
        // target_uid null give ", room_id=r1", then "EnterPlaybackRequest{room_id=r1}". With both
        // fields null the empty builder becomes "EnterPlaybackRequest{}".
        return builder.replace(0, 2, "EnterPlaybackRequest{").append('}').toString();
    }

    private static final class ProtoAdapter_EnterPlaybackRequest extends ProtoAdapter<EnterPlaybackRequest> {
        ProtoAdapter_EnterPlaybackRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, EnterPlaybackRequest.class);
        }

        @Override
        public int encodedSize(EnterPlaybackRequest value) {
            // This size must match what encode writes. Each STRING term is 0 for a null field, and
            // unknown bytes are counted as stored.
            return STRING.encodedSizeWithTag(1, value.room_id)
                    + STRING.encodedSizeWithTag(2, value.target_uid)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, EnterPlaybackRequest value) throws IOException {
            STRING.encodeWithTag(writer, 1, value.room_id);
            STRING.encodeWithTag(writer, 2, value.target_uid);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public EnterPlaybackRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message. A repeated tag overwrites the earlier
            // value through the setter.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.room_id(STRING.decode(reader));
                        break;
                    case 2:
                        builder.target_uid(STRING.decode(reader));
                        break;
                    default:
                        // Unrecognized tags are buffered by the reader and collected below, not
                        // discarded.
                        reader.readUnknownField(tag);
                }
            }
            // The token from beginMessage tells the reader which nesting level to close.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public EnterPlaybackRequest redact(EnterPlaybackRequest value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<EnterPlaybackRequest, Builder> {
        public String room_id;

        public String target_uid;

        public Builder() {
            room_id = DEFAULT_ROOM_ID;
            target_uid = DEFAULT_TARGET_UID;
        }

        public Builder room_id(String room_id) {
            this.room_id = room_id;
            return this;
        }

        public Builder target_uid(String target_uid) {
            this.target_uid = target_uid;
            return this;
        }

        @Override
        public EnterPlaybackRequest build() {
            // There is no validation here. Whatever the fields hold, including null set through
            // the setters, goes straight into the message.
            return new EnterPlaybackRequest(room_id, target_uid, super.buildUnknownFields());
        }
    }
}
