/*
 * Holds the reply to a player-status update as an immutable Wire protobuf message with an ErrNo
 * code at tag 1 and a tip string at tag 2, made Parcelable through CREATOR. The adapter's decode
 * fills a Builder from the stream, while encode and encodedSize write and measure the same tags
 * followed by any retained unknown bytes. newBuilder copies an instance into a Builder so values
 * can be changed without touching the original. equals and hashCode include the unknown bytes, and
 * hashCode caches its result in the inherited field.
 */
package edu.drariza.classvideo;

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

public final class UpdatePlayerStatusResponse extends AndroidMessage<UpdatePlayerStatusResponse, UpdatePlayerStatusResponse.Builder> {
    public static final ProtoAdapter<UpdatePlayerStatusResponse> ADAPTER;
    public static final Parcelable.Creator<UpdatePlayerStatusResponse> CREATOR;
    /**
     * Assigned SUCCESS in the static block, which is also the value a new Builder starts with.
     */
    public static final ErrNo DEFAULT_ERR_NO;
    public static final String DEFAULT_ERR_TIPS = "";
    private static final long serialVersionUID = 0;
    @WireField(adapter = "edu.drariza.common.ErrNo#ADAPTER", tag = 1)
    public final ErrNo err_no;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String err_tips;

    public static final class Builder extends Message.Builder<UpdatePlayerStatusResponse, Builder> {
        public ErrNo err_no;
        public String err_tips;

        /**
         * Without any setters the built reply has err_no SUCCESS and an empty tip.
         */
        public Builder() {
            this.err_no = ErrNo.SUCCESS;
            this.err_tips = "";
        }

        public Builder err_no(ErrNo err_no) {
            this.err_no = err_no;
            return this;
        }

        public Builder err_tips(String err_tips) {
            this.err_tips = err_tips;
            return this;
        }

        /**
         * Hands the accumulated unknown fields to the instance so they are written out again on
         * encode.
         */
        public UpdatePlayerStatusResponse build() {
            return new UpdatePlayerStatusResponse(this.err_no, this.err_tips, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_UpdatePlayerStatusResponse extends ProtoAdapter<UpdatePlayerStatusResponse> {
        public ProtoAdapter_UpdatePlayerStatusResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdatePlayerStatusResponse.class);
        }

        /**
         * Must match what encode writes, or a length-prefixed write of this message would be
         * wrong.
         */
        public int encodedSize(UpdatePlayerStatusResponse value) {
            return (ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, UpdatePlayerStatusResponse value) throws IOException {
            ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tag/value pairs until nextTag returns -1 at the end of the message; field order on
         * the wire does not matter, and a repeated tag keeps the last value.
         */
        public UpdatePlayerStatusResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    break;
                }
                switch (nextTag) {
                    case 1:
                        try {
                            builder.err_no(ErrNo.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf((long) e.value));
                            break;
                        }
                    case 2:
                        builder.err_tips(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Skipped tags are buffered by the reader and returned in one block by
                        // endMessageAndGetUnknownFields.
                        reader.readUnknownField(nextTag);
                        break;
                }
            }
            // Passing back the token from beginMessage ends this nested read and yields the
            // skipped bytes.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * Neither field is redacted, so only the unknown bytes are removed.
         */
        public UpdatePlayerStatusResponse redact(UpdatePlayerStatusResponse value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    static {
        ADAPTER = new ProtoAdapter_UpdatePlayerStatusResponse();
        // ADAPTER must already be set here because newCreator uses it to parcel and unparcel
        // instances.
        CREATOR = AndroidMessage.newCreator(ADAPTER);
        DEFAULT_ERR_NO = ErrNo.SUCCESS;
    }

    /**
     * Equivalent to passing ByteString.EMPTY as the unknown fields.
     */
    public UpdatePlayerStatusResponse(ErrNo err_no, String err_tips) {
        this(err_no, err_tips, ByteString.EMPTY);
    }

    public UpdatePlayerStatusResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.err_no = this.err_no;
        builder.err_tips = this.err_tips;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UpdatePlayerStatusResponse)) {
            return false;
        }
        UpdatePlayerStatusResponse o = (UpdatePlayerStatusResponse) other;
        // Internal.equals treats two nulls as equal, and the unknown bytes must match as well.
        if (unknownFields().equals(o.unknownFields()) && Internal.equals(this.err_no, o.err_no) && Internal.equals(this.err_tips, o.err_tips)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // 0 marks an uncomputed hash, so a message whose hash really is 0 pays for the computation
        // on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Computes ((unknown * 37) + errNoHash) * 37 + tipsHash, with each null field counted as
        // 0.
        int result2 = unknownFields().hashCode() * 37;
        int i = 0;
        if (this.err_no != null) {
            i = this.err_no.hashCode();
        }
        result2 = (result2 + i) * 37;
        int i2 = 0;
        if (this.err_tips != null) {
            i2 = this.err_tips.hashCode();
        }
        result = result2 + i2;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.err_no != null) {
            builder.append(", err_no=");
            builder.append(this.err_no);
        }
        if (this.err_tips != null) {
            builder.append(", err_tips=");
            builder.append(this.err_tips);
        }
        // Every present field is written after ", ", so replacing the first two characters turns
        // that separator into the class prefix; with both fields null the result is
        // "UpdatePlayerStatusResponse{}".
        StringBuilder replace = builder.replace(0, 2, "UpdatePlayerStatusResponse{");
        replace.append('}');
        return replace.toString();
    }
}
