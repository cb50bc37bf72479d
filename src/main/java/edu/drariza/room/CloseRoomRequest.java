/*
 * Wire protobuf message that carries two strings: a room id on tag 1 and a close reason on tag 2.
 * The nested adapter turns an instance into wire bytes and back. On decode, the Builder collects
 * the values and build() freezes them. The Android Parcelable creator is built from that same
 * adapter. Tags the adapter does not recognise are kept as raw unknown-field bytes. Those bytes
 * count in equals and hashCode and are written back out by encode, so a decode-then-encode round
 * trip keeps them.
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

import java.io.IOException;

import okio.ByteString;

public final class CloseRoomRequest extends AndroidMessage<CloseRoomRequest, CloseRoomRequest.Builder> {
    public static final ProtoAdapter<CloseRoomRequest> ADAPTER;
    public static final Parcelable.Creator<CloseRoomRequest> CREATOR;
    /**
     * These match the Builder's starting values, so a decoded message that lacks a tag reports ""
     * for it rather than null.
     */
    public static final String DEFAULT_CLOSE_REASON = "";
    public static final String DEFAULT_ROOM_ID = "";
    private static final long serialVersionUID = 0;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String close_reason;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String room_id;

    /**
     * Shortcut for a message with no unknown fields. Either string may still be null; a null field
     * is left out by encode, toString and the hash.
     */
    public CloseRoomRequest(String room_id, String close_reason) {
        this(room_id, close_reason, ByteString.EMPTY);
    }

    public CloseRoomRequest(String room_id, String close_reason, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        this.close_reason = close_reason;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.room_id = this.room_id;
        builder.close_reason = this.close_reason;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CloseRoomRequest)) {
            return false;
        }
        CloseRoomRequest o = (CloseRoomRequest) other;
        // Internal.equals treats two nulls as equal, so a null room_id matches another null but
        // not "". Comparing the unknown bytes first means two messages with equal fields can still
        // differ.
        if (!unknownFields().equals(o.unknownFields()) || !Internal.equals(this.room_id, o.room_id) || !Internal.equals(this.close_reason, o.close_reason)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A cached 0 means not yet computed. A message whose hash really is 0 is recomputed on
        // each call. Caching is sound because every field is final.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Starts from the unknown-field hash, then for each field in tag order multiplies the
        // running total by 37 and adds that field's hash, with null adding 0.
        int hashCode = (((unknownFields().hashCode() * 37) + (this.room_id != null ? this.room_id.hashCode() : 0)) * 37) + (this.close_reason != null ? this.close_reason.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.room_id != null) {
            builder.append(", room_id=").append(this.room_id);
        }
        if (this.close_reason != null) {
            builder.append(", close_reason=").append(this.close_reason);
        }
        // Each part is appended with a leading ", ", and replacing the first two characters turns
        // that separator into the prefix. For example, room_id "r1" with a null reason gives ",
        // room_id=r1", then "CloseRoomRequest{room_id=r1}". With both fields null the buffer is
        // empty, replace clamps to length 0, and the result is "CloseRoomRequest{}".
        return builder.replace(0, 2, "CloseRoomRequest{").append('}').toString();
    }

    static {
        // The adapter is made first because CREATOR is built from it, and each constructor hands
        // ADAPTER to the superclass.
        ProtoAdapter<CloseRoomRequest> adapter = new ProtoAdapter_CloseRoomRequest();
        ADAPTER = adapter;
        CREATOR = AndroidMessage.newCreator(adapter);
    }

    private static final class ProtoAdapter_CloseRoomRequest extends ProtoAdapter<CloseRoomRequest> {
        public ProtoAdapter_CloseRoomRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, CloseRoomRequest.class);
        }

        @Override
        public int encodedSize(CloseRoomRequest value) {
            int i;
            int i2 = 0;
            if (value.room_id != null) {
                i = ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id);
            } else {
                i = 0;
            }
            if (value.close_reason != null) {
                i2 = ProtoAdapter.STRING.encodedSizeWithTag(2, value.close_reason);
            }
            // The result must equal the byte count encode writes. For example, room_id "ab" costs
            // one key byte, one length byte and two data bytes, which is 4.
            return i + i2 + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CloseRoomRequest value) throws IOException {
            if (value.room_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
            }
            if (value.close_reason != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.close_reason);
            }
            // Unknown bytes go out verbatim after the known fields.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CloseRoomRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks where this message ends. nextTag returns -1 once that point is
            // reached.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    // Gathers the raw bytes of every tag that readUnknownField skipped.
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }
                switch (nextTag) {
                    case 1:
                        // If tag 1 appears more than once, the last value wins.
                        builder.room_id(ProtoAdapter.STRING.decode(reader));
                        continue;
                    case 2:
                        builder.close_reason(ProtoAdapter.STRING.decode(reader));
                        continue;
                    default:
                        reader.readUnknownField(nextTag);
                        continue;
                }
            }
        }

        @Override
        public CloseRoomRequest redact(CloseRoomRequest value) {
            // Only the unknown bytes are dropped; both string fields are kept as they are.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<CloseRoomRequest, Builder> {
        /**
         * The defaults are "" so that absent tags decode as empty strings. A setter can still
         * store null.
         */
        public String close_reason = "";
        public String room_id = "";

        public Builder close_reason(String close_reason2) {
            this.close_reason = close_reason2;
            return this;
        }

        public Builder room_id(String room_id2) {
            this.room_id = room_id2;
            return this;
        }

        @Override
        public CloseRoomRequest build() {
            // buildUnknownFields returns the bytes added through addUnknownFields, or empty if
            // none were added.
            return new CloseRoomRequest(this.room_id, this.close_reason, super.buildUnknownFields());
        }
    }
}
