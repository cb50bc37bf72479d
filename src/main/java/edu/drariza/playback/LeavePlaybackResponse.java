/*
 * Immutable Wire protobuf message that answers a leave-playback call with an ErrNo result code
 * (tag 1) and an error tips string (tag 2). Builder collects values, the nested adapter encodes
 * and decodes them, and CREATOR parcels through that same adapter. Because Builder defaults err_no
 * to SUCCESS, a decoded response that lacks tag 1, or whose code is not an ErrNo constant, reads
 * as SUCCESS. In that second case the raw code is available only in the unknown fields.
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

import edu.drariza.common.ErrNo;

import java.io.IOException;

import okio.ByteString;

public final class LeavePlaybackResponse extends AndroidMessage<LeavePlaybackResponse, LeavePlaybackResponse.Builder> {
    /**
     * Must precede CREATOR, which is built from this adapter while static fields initialize in
     * textual order.
     */
    public static final ProtoAdapter<LeavePlaybackResponse> ADAPTER = new ProtoAdapter_LeavePlaybackResponse();

    public static final Parcelable.Creator<LeavePlaybackResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * A missing tag 1 therefore decodes as SUCCESS, and a missing tag 2 decodes as an empty
     * string.
     */
    public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

    public static final String DEFAULT_ERR_TIPS = "";

    @WireField(
            tag = 1,
            adapter = "edu.drariza.common.ErrNo#ADAPTER"
    )
    public final ErrNo err_no;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String err_tips;

    public LeavePlaybackResponse(ErrNo err_no, String err_tips) {
        this(err_no, err_tips, ByteString.EMPTY);
    }

    public LeavePlaybackResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
        // Fields are stored as given. A null err_no is allowed here and is simply omitted on
        // encode.
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.err_no = err_no;
        builder.err_tips = err_tips;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LeavePlaybackResponse)) return false;
        LeavePlaybackResponse o = (LeavePlaybackResponse) other;
        // Unknown fields are compared too, so a preserved unrecognized error code makes two
        // otherwise equal responses differ.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(err_no, o.err_no)
                && Internal.equals(err_tips, o.err_tips);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Cached in Message's hashCode field. 0 means not yet computed, so a real hash of 0 is
        // recomputed each call.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
            result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (err_no != null) builder.append(", err_no=").append(err_no);
        if (err_tips != null) builder.append(", err_tips=").append(err_tips);
        // An empty err_tips is still non-null and is printed. Example: err_no SUCCESS with
        // err_tips "" gives "LeavePlaybackResponse{err_no=SUCCESS, err_tips=}".
        return builder.replace(0, 2, "LeavePlaybackResponse{").append('}').toString();
    }

    private static final class ProtoAdapter_LeavePlaybackResponse extends ProtoAdapter<LeavePlaybackResponse> {
        ProtoAdapter_LeavePlaybackResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, LeavePlaybackResponse.class);
        }

        @Override
        public int encodedSize(LeavePlaybackResponse value) {
            // The enum adapter writes the constant's number as a varint. Null terms add 0,
            // matching what encode skips.
            return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
                    + STRING.encodedSizeWithTag(2, value.err_tips)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, LeavePlaybackResponse value) throws IOException {
            ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
            STRING.encodeWithTag(writer, 2, value.err_tips);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public LeavePlaybackResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // The loop reads until nextTag returns -1 at the end of this message. Later duplicates
            // overwrite earlier values.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: {
                        try {
                            builder.err_no(ErrNo.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An unknown code keeps err_no at SUCCESS and stores the number as a
                            // varint under tag 1. Example: wire value 42 with no matching constant
                            // yields err_no SUCCESS plus unknown field (1, 42).
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2:
                        builder.err_tips(STRING.decode(reader));
                        break;
                    default:
                        // Other tags are buffered and collected with the unknown fields below.
                        reader.readUnknownField(tag);
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public LeavePlaybackResponse redact(LeavePlaybackResponse value) {
            Builder builder = value.newBuilder();
            // Drops unknown fields, including any unmatched error code kept by decode. err_no and
            // err_tips are left as they are.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<LeavePlaybackResponse, Builder> {
        public ErrNo err_no;

        public String err_tips;

        public Builder() {
            // These defaults are why an empty decoded response reports SUCCESS.
            err_no = DEFAULT_ERR_NO;
            err_tips = DEFAULT_ERR_TIPS;
        }

        public Builder err_no(ErrNo err_no) {
            this.err_no = err_no;
            return this;
        }

        public Builder err_tips(String err_tips) {
            this.err_tips = err_tips;
            return this;
        }

        @Override
        public LeavePlaybackResponse build() {
            // Unknown fields from decode, including unmatched enum values, are attached to the new
            // message here.
            return new LeavePlaybackResponse(err_no, err_tips, super.buildUnknownFields());
        }
    }
}
