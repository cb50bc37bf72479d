/*
 * Holds the reply to a group interactive status update, an ErrNo code and a text tip, as a Wire
 * protocol buffer message that can also be passed as an Android Parcel. A Builder collects the two
 * values, starting from ErrNo.SUCCESS and an empty string, and build() passes them with any
 * preserved unknown bytes to the constructor. The nested adapter encodes tag 1 as the enum and tag
 * 2 as a string, and decodes into a Builder, so fields missing from the input keep those defaults.
 * An enum number that ErrNo does not define is not lost: it is stored as an unknown varint field
 * and written back on encode.
 */
package edu.drariza.page;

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

public final class UpdateGroupInteractiveStatusResponse extends AndroidMessage<UpdateGroupInteractiveStatusResponse, UpdateGroupInteractiveStatusResponse.Builder> {
    public static final ProtoAdapter<UpdateGroupInteractiveStatusResponse> ADAPTER = new ProtoAdapter_UpdateGroupInteractiveStatusResponse();

    public static final Parcelable.Creator<UpdateGroupInteractiveStatusResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * Same constant the Builder starts from, so a decoded reply without tag 1 reads as SUCCESS.
     */
    public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

    public static final String DEFAULT_ERR_TIPS = "";

    private static final long serialVersionUID = 0L;

    @WireField(
            adapter = "edu.drariza.common.ErrNo#ADAPTER",
            tag = 1
    )
    public final ErrNo err_no;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String err_tips;

    public UpdateGroupInteractiveStatusResponse(ErrNo err_no, String err_tips) {
        this(err_no, err_tips, ByteString.EMPTY);
    }

    /**
     * Unlike the Builder, this constructor applies no defaults, so passing null leaves a field
     * null.
     */
    public UpdateGroupInteractiveStatusResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.err_no = this.err_no;
        builder.err_tips = this.err_tips;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UpdateGroupInteractiveStatusResponse)) {
            return false;
        }
        UpdateGroupInteractiveStatusResponse o = (UpdateGroupInteractiveStatusResponse) other;
        // Internal.equals treats two nulls as equal; the unknown fields must also match byte for
        // byte.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(err_no, o.err_no)
                && Internal.equals(err_tips, o.err_tips);
    }

    @Override
    public int hashCode() {
        // Computed once and cached in the inherited hashCode field; with unknown-field hash h,
        // err_no hash a and err_tips hash b the result is (h * 37 + a) * 37 + b, null fields
        // counting as 0.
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
        // Strips the leading ", " of the first field; with err_no null and err_tips "x" the output
        // is "UpdateGroupInteractiveStatusResponse{err_tips=x}".
        return builder.replace(0, 2, "UpdateGroupInteractiveStatusResponse{").append('}').toString();
    }

    private static final class ProtoAdapter_UpdateGroupInteractiveStatusResponse extends ProtoAdapter<UpdateGroupInteractiveStatusResponse> {
        public ProtoAdapter_UpdateGroupInteractiveStatusResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, UpdateGroupInteractiveStatusResponse.class);
        }

        @Override
        public int encodedSize(UpdateGroupInteractiveStatusResponse value) {
            // Sums the same pieces encode() writes, so the length prefix used when this message is
            // nested matches the bytes actually written.
            return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UpdateGroupInteractiveStatusResponse value) throws IOException {
            ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UpdateGroupInteractiveStatusResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                // The try sits inside the loop, so an unknown enum number only affects its own tag
                // and decoding continues with the next field.
                try {
                    switch (tag) {
                        case 1:
                            builder.err_no(ErrNo.ADAPTER.decode(reader));
                            break;
                        case 2:
                            builder.err_tips(ProtoAdapter.STRING.decode(reader));
                            break;
                        default:
                            reader.readUnknownField(tag);
                    }
                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                    // ErrNo.ADAPTER throws when the number has no constant; the raw number is
                    // stored under the same tag as a varint unknown field, and err_no keeps its
                    // Builder default or whatever an earlier tag 1 set.
                    builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                }
            }
            // The token from beginMessage must be returned so the reader closes this message and
            // hands back the unknown fields it gathered, including any added in the catch above.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public UpdateGroupInteractiveStatusResponse redact(UpdateGroupInteractiveStatusResponse value) {
            // Neither field is a nested message, so redaction only clears the preserved unknown
            // fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<UpdateGroupInteractiveStatusResponse, Builder> {
        public ErrNo err_no;

        public String err_tips;

        public Builder() {
            // Defaults match DEFAULT_ERR_NO and DEFAULT_ERR_TIPS, so a fresh Builder already
            // describes a successful reply with an empty tip.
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
        public UpdateGroupInteractiveStatusResponse build() {
            return new UpdateGroupInteractiveStatusResponse(err_no, err_tips, super.buildUnknownFields());
        }
    }
}
