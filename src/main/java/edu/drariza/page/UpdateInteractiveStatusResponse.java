/*
 * Holds a reply made of an ErrNo code and a text, and converts it to and from the protobuf wire
 * format and Android Parcels. The builder collects the values and build() turns them into an
 * immutable instance. The nested adapter writes an instance out, and reads bytes back by filling a
 * fresh builder. Unknown tags, and ErrNo numbers with no matching constant, are kept as unknown
 * fields so that encoding writes them back out. ADAPTER and CREATOR are set up once in the static
 * block, and every instance shares them.
 */
package edu.drariza.page;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.ErrNo;

import java.io.IOException;

import okio.ByteString;

public final class UpdateInteractiveStatusResponse extends AndroidMessage<UpdateInteractiveStatusResponse, UpdateInteractiveStatusResponse.Builder> {
    public static final ProtoAdapter<UpdateInteractiveStatusResponse> ADAPTER;
    public static final Parcelable.Creator<UpdateInteractiveStatusResponse> CREATOR;
    public static final ErrNo DEFAULT_ERR_NO;
    public static final String DEFAULT_ERR_TIPS = "";
    private static final long serialVersionUID = 0;
    /**
     * Tag numbers here must match the ones used in encode and decode below. The Builder starts
     * err_no at SUCCESS and err_tips at an empty string.
     */
    @WireField(adapter = "edu.drariza.common.ErrNo#ADAPTER", tag = 1)
    public final ErrNo err_no;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String err_tips;

    public static final class Builder extends com.squareup.wire.Message.Builder<UpdateInteractiveStatusResponse, Builder> {
        public ErrNo err_no = ErrNo.SUCCESS;
        public String err_tips = "";

        public Builder err_no(ErrNo err_no) {
            this.err_no = err_no;
            return this;
        }

        public Builder err_tips(String err_tips) {
            this.err_tips = err_tips;
            return this;
        }

        /**
         * Passes along the collected unknown fields, so a decoded message keeps the bytes it could
         * not interpret.
         */
        public UpdateInteractiveStatusResponse build() {
            return new UpdateInteractiveStatusResponse(this.err_no, this.err_tips, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_UpdateInteractiveStatusResponse extends ProtoAdapter<UpdateInteractiveStatusResponse> {
        ProtoAdapter_UpdateInteractiveStatusResponse(FieldEncoding fieldEncoding, Class javaType) {
            super(fieldEncoding, javaType);
        }

        /**
         * Must add up exactly what encode writes: both tagged fields plus the raw length of the
         * kept unknown fields. Changing one of these methods without the other gives a wrong size.
         */
        public int encodedSize(UpdateInteractiveStatusResponse value) {
            return (ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)) + value.unknownFields().size();
        }

        /**
         * Writes the fields in tag order, then appends the unknown-field bytes unchanged, so
         * values this class could not parse come out again as they went in.
         */
        public void encode(ProtoWriter writer, UpdateInteractiveStatusResponse value) throws IOException {
            ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            writer.writeBytes(value.unknownFields());
        }

        public UpdateInteractiveStatusResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // -1 means the message has no more fields. The builder then takes every unknown
                // field met and becomes the result, so any field missing from the input keeps its
                // Builder default.
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }
                switch (tag) {
                    case 1:
                        try {
                            builder.err_no(ErrNo.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            break;
                        }
                    case 2:
                        builder.err_tips(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        reader.readUnknownField(tag);
                        break;
                }
            }
        }

        /**
         * Returns a copy that differs only in having no unknown fields; both declared fields are
         * kept.
         */
        public UpdateInteractiveStatusResponse redact(UpdateInteractiveStatusResponse value) {
            Builder newBuilder = value.newBuilder();
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }
    }

    public UpdateInteractiveStatusResponse(ErrNo err_no, String err_tips) {
        this(err_no, err_tips, ByteString.EMPTY);
    }

    public UpdateInteractiveStatusResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
    }

    /**
     * Copies both fields and the unknown fields into a new builder, so edits to the builder never
     * change this immutable instance.
     */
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
        if (!(other instanceof UpdateInteractiveStatusResponse)) {
            return false;
        }
        UpdateInteractiveStatusResponse o = (UpdateInteractiveStatusResponse) other;
        if (unknownFields().equals(o.unknownFields()) && Internal.equals(this.err_no, o.err_no) && Internal.equals(this.err_tips, o.err_tips)) {
            return true;
        }
        return false;
    }

    /**
     * The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
     * real hash of 0 is recomputed on every call. The value is (unknownHash*37 + errNoHash)*37 +
     * tipsHash, with null counting as 0. For example, hashes 1, 2 and 3 give (37+2)*37+3 = 1446.
     */
    public int hashCode() {
        int i = 0;
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int i2;
        int hashCode = unknownFields().hashCode() * 37;
        if (this.err_no != null) {
            i2 = this.err_no.hashCode();
        } else {
            i2 = 0;
        }
        i2 = (hashCode + i2) * 37;
        if (this.err_tips != null) {
            i = this.err_tips.hashCode();
        }
        result = i2 + i;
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
        // Each present field was added with a leading ", ", and replacing the first two characters
        // turns that separator into the class prefix. If both fields are null the builder is
        // empty, replace clamps to length 0, and the result is UpdateInteractiveStatusResponse{}.
        return builder.replace(0, 2, "UpdateInteractiveStatusResponse{").append('}').toString();
    }

    static {
        // The adapter is built first because CREATOR reads and writes Parcels through it.
        ProtoAdapter<UpdateInteractiveStatusResponse> protoAdapter = new ProtoAdapter_UpdateInteractiveStatusResponse(FieldEncoding.LENGTH_DELIMITED, UpdateInteractiveStatusResponse.class);
        ADAPTER = protoAdapter;
        CREATOR = AndroidMessage.newCreator(protoAdapter);
        DEFAULT_ERR_NO = ErrNo.SUCCESS;
    }
}
