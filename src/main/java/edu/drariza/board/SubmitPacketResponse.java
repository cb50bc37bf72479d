/*
 * Holds a two-field reply, an ErrNo code and a tips string, as an immutable Wire message that can
 * also travel through Android parcels. The nested adapter reads protobuf bytes into a Builder one
 * tag at a time and then calls build. encode and encodedSize walk the same two tags in the same
 * order, so the computed size matches the bytes written. An instance is changed only by copying it
 * into a Builder with newBuilder, editing the Builder and building again.
 */
package edu.drariza.board;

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

public final class SubmitPacketResponse extends AndroidMessage<SubmitPacketResponse, SubmitPacketResponse.Builder> {
    /**
     * Declared before CREATOR and used by the constructor. Static fields initialize in text order,
     * so CREATOR below receives this adapter rather than null.
     */
    public static final ProtoAdapter<SubmitPacketResponse> ADAPTER = new ProtoAdapter_SubmitPacketResponse();

    /**
     * Parcels are written and read through ADAPTER, so a parcel carries the same protobuf bytes
     * that encode produces.
     */
    public static final Parcelable.Creator<SubmitPacketResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Matches the value the Builder starts with, so a decoded reply that has no tag 1 reports
     * SUCCESS.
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

    public SubmitPacketResponse(ErrNo err_no, String err_tips) {
        this(err_no, err_tips, ByteString.EMPTY);
    }

    /**
     * unknownFields carries tags this class does not model; keeping them lets re-encoding write
     * them back unchanged.
     */
    public SubmitPacketResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.err_no = err_no;
        builder.err_tips = err_tips;
        // Unknown fields are copied too, so a rebuilt message re-encodes the same extra tags.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SubmitPacketResponse)) return false;
        SubmitPacketResponse o = (SubmitPacketResponse) other;
        // Unknown fields take part in equality, so two replies with equal err_no and err_tips but
        // different extra tags are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(err_no, o.err_no)
                && Internal.equals(err_tips, o.err_tips);
    }

    @Override
    public int hashCode() {
        // hashCode is a cache field inherited from the message base, and 0 means not yet computed.
        // A result that happens to be 0 is simply computed again on later calls.
        int result = hashCode;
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
        // Each present field adds a leading comma and space, and replacing the first two
        // characters swaps that prefix for the class name. For example, with only err_no set to
        // SUCCESS the result is SubmitPacketResponse{err_no=SUCCESS}; with both fields null the
        // empty builder becomes SubmitPacketResponse{}.
        return builder.replace(0, 2, "SubmitPacketResponse{").append('}').toString();
    }

    private static final class ProtoAdapter_SubmitPacketResponse extends ProtoAdapter<SubmitPacketResponse> {
        public ProtoAdapter_SubmitPacketResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, SubmitPacketResponse.class);
        }

        @Override
        public SubmitPacketResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes. Tags may arrive in any order,
            // and a repeated tag overwrites the earlier value.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: {
                        try {
                            builder.err_no(ErrNo.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // A number that ErrNo does not define is kept as a varint unknown
                            // field under tag 1 rather than dropped, and err_no stays at its
                            // SUCCESS default.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Tags other than 1 and 2 are skipped here and come back from
                        // endMessageAndGetUnknownFields below.
                        reader.readUnknownField(tag);
                        break;
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, SubmitPacketResponse value) throws IOException {
            ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(SubmitPacketResponse value) {
            // Must add up the same parts as encode so that the reported size equals the bytes
            // written.
            return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
                    + value.unknownFields().size();
        }

        @Override
        public SubmitPacketResponse redact(SubmitPacketResponse value) {
            // Field values are kept and only unknown fields are dropped; neither field here is
            // marked for redaction.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<SubmitPacketResponse, Builder> {
        public ErrNo err_no;

        public String err_tips;

        /**
         * Starts from SUCCESS and an empty string, the same values as the DEFAULT_ constants.
         */
        public Builder() {
            err_no = ErrNo.SUCCESS;
            err_tips = "";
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
        public SubmitPacketResponse build() {
            // buildUnknownFields gathers everything added through addUnknownField and
            // addUnknownFields, including enum numbers kept by decode.
            return new SubmitPacketResponse(err_no, err_tips, super.buildUnknownFields());
        }
    }
}
