/*
 * Carries one request to claim a red envelope, naming the room, the envelope and, for a lucky-draw
 * envelope, the position being claimed, as an immutable Wire protobuf message that can also cross
 * Android parcels. Callers fill the nested Builder, whose fields start at "" and 0, and call
 * build(). The private adapter encodes tags 1 to 3 followed by any unrecognised bytes, and decodes
 * them back into a fresh Builder, keeping what it does not recognise.
 */
package edu.drariza.envelope;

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

public final class EnvelopeReceiveRequest extends AndroidMessage<EnvelopeReceiveRequest, EnvelopeReceiveRequest.Builder> {
    /**
     * Must stay above CREATOR, which reads this field while the static fields initialise in order.
     */
    public static final ProtoAdapter<EnvelopeReceiveRequest> ADAPTER =
            new ProtoAdapter_EnvelopeReceiveRequest();

    private static final long serialVersionUID = 0L;

    public static final Parcelable.Creator<EnvelopeReceiveRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

    public static final Integer DEFAULT_BATTER_CNT = 0;

    public static final String DEFAULT_ROOM_ID = "";

    public static final String DEFAULT_ENVELOPE_ID = "";

    /**
     * 教室id
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String room_id;

    /**
     * 红包envelope_id
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String envelope_id;

    /**
     * 拼手气红包第几个
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer batter_cnt;

    /**
     * No defaults are applied on this path, so null arguments stay null; only the Builder
     * substitutes "" and 0.
     */
    public EnvelopeReceiveRequest(String room_id, String envelope_id, Integer batter_cnt) {
        this(room_id, envelope_id, batter_cnt, ByteString.EMPTY);
    }

    public EnvelopeReceiveRequest(String room_id, String envelope_id, Integer batter_cnt,
            ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        this.envelope_id = envelope_id;
        this.batter_cnt = batter_cnt;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.room_id = room_id;
        builder.envelope_id = envelope_id;
        builder.batter_cnt = batter_cnt;
        // Keeping the unknown bytes lets an edited copy re-encode data that this class does not
        // model.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof EnvelopeReceiveRequest)) return false;
        EnvelopeReceiveRequest o = (EnvelopeReceiveRequest) other;
        // Unrecognised bytes count toward equality, and Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(room_id, o.room_id)
                && Internal.equals(envelope_id, o.envelope_id)
                && Internal.equals(batter_cnt, o.batter_cnt);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, where 0 means not yet computed; this is sound
        // only because the fields are final.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
            result = result * 37 + (envelope_id != null ? envelope_id.hashCode() : 0);
            result = result * 37 + (batter_cnt != null ? batter_cnt.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (room_id != null) builder.append(", room_id=").append(room_id);
        if (envelope_id != null) builder.append(", envelope_id=").append(envelope_id);
        if (batter_cnt != null) builder.append(", batter_cnt=").append(batter_cnt);
        // Drops the leading ", " of the first present field. With only envelope_id "e1" set, the
        // result is "EnvelopeReceiveRequest{envelope_id=e1}"; with no fields set, it is
        // "EnvelopeReceiveRequest{}".
        return builder.replace(0, 2, "EnvelopeReceiveRequest{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<EnvelopeReceiveRequest, Builder> {
        public String room_id;

        public String envelope_id;

        public Integer batter_cnt;

        /**
         * Defaults make a decoded request with missing tags read as "" and 0 instead of null.
         */
        public Builder() {
            room_id = DEFAULT_ROOM_ID;
            envelope_id = DEFAULT_ENVELOPE_ID;
            batter_cnt = DEFAULT_BATTER_CNT;
        }

        /**
         * 教室id
         */
        public Builder room_id(String room_id) {
            this.room_id = room_id;
            return this;
        }

        /**
         * 红包envelope_id
         */
        public Builder envelope_id(String envelope_id) {
            this.envelope_id = envelope_id;
            return this;
        }

        /**
         * 拼手气红包第几个
         */
        public Builder batter_cnt(Integer batter_cnt) {
            this.batter_cnt = batter_cnt;
            return this;
        }

        @Override
        public EnvelopeReceiveRequest build() {
            return new EnvelopeReceiveRequest(room_id, envelope_id, batter_cnt, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_EnvelopeReceiveRequest extends ProtoAdapter<EnvelopeReceiveRequest> {
        public ProtoAdapter_EnvelopeReceiveRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, EnvelopeReceiveRequest.class);
        }

        @Override
        public int encodedSize(EnvelopeReceiveRequest value) {
            // Must match encode's output byte for byte; a null field adds 0 because Wire skips it
            // on write.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.envelope_id)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.batter_cnt)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, EnvelopeReceiveRequest value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.envelope_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.batter_cnt);
            // Unknown bytes go last, after the known tags, as they were received.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public EnvelopeReceiveRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reading stops when nextTag returns -1, and a repeated tag keeps the last value.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.envelope_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.batter_cnt(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // Skipping the value keeps the reader aligned on the next tag, while
                        // endMessageAndGetUnknownFields still returns these bytes.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public EnvelopeReceiveRequest redact(EnvelopeReceiveRequest value) {
            // No field is marked as redacted, so redaction only strips the unknown bytes.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
