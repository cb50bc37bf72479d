/*
 * Holds a protobuf response with an ErrNo status on tag 1 and three strings, err_tips, token and
 * service_id, on tags 2 to 4, converted to and from wire bytes by the static ADAPTER. decode()
 * reads tags in any order into a Builder preset to SUCCESS and empty strings, then build() makes
 * the immutable message; newBuilder() copies it back for edits. Tags the adapter does not handle,
 * and ErrNo numbers with no constant, are kept as unknown field bytes and written after the known
 * fields on encode. The Parcelable CREATOR uses the same ADAPTER.
 */
package edu.drariza.common;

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

public final class GetImageXUploadTokenResponse extends AndroidMessage<GetImageXUploadTokenResponse, GetImageXUploadTokenResponse.Builder> {
    public static final ProtoAdapter<GetImageXUploadTokenResponse> ADAPTER = new ProtoAdapter_GetImageXUploadTokenResponse();

    public static final Parcelable.Creator<GetImageXUploadTokenResponse> CREATOR = newCreator(ADAPTER);
    /**
     * These DEFAULT_ values equal the Builder's starting values, which are what decode leaves in
     * place for any tag that never appears.
     */
    public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;
    public static final String DEFAULT_ERR_TIPS = "";
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_SERVICE_ID = "";
    private static final long serialVersionUID = 0;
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
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String token;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String service_id;

    /**
     * Uses no unknown fields; null arguments are stored as null and are not replaced by the
     * Builder's defaults.
     */
    public GetImageXUploadTokenResponse(ErrNo err_no, String err_tips, String token, String service_id) {
        this(err_no, err_tips, token, service_id, ByteString.EMPTY);
    }

    public GetImageXUploadTokenResponse(ErrNo err_no, String err_tips, String token, String service_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.token = token;
        this.service_id = service_id;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.err_no = this.err_no;
        builder.err_tips = this.err_tips;
        builder.token = this.token;
        builder.service_id = this.service_id;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof GetImageXUploadTokenResponse)) {
            return false;
        } else {
            GetImageXUploadTokenResponse o = (GetImageXUploadTokenResponse) other;
            // Unknown bytes are checked first, then the four fields with null-safe
            // Internal.equals; a difference in any of them, even only in unknown bytes, makes the
            // responses unequal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : Internal.equals(this.err_no, o.err_no) && Internal.equals(this.err_tips, o.err_tips) && Internal.equals(this.token, o.token) && Internal.equals(this.service_id, o.service_id);
        }
    }

    public int hashCode() {
        // Computed once and cached in the inherited hashCode field, where 0 means not yet
        // computed; it starts from the unknown bytes' hash and folds each field in as result*37
        // plus the field's hash, with 0 for null.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.err_no != null ? this.err_no.hashCode() : 0);
            result = result * 37 + (this.err_tips != null ? this.err_tips.hashCode() : 0);
            result = result * 37 + (this.token != null ? this.token.hashCode() : 0);
            result = result * 37 + (this.service_id != null ? this.service_id.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.err_no != null) {
            builder.append(", err_no=").append(this.err_no);
        }

        if (this.err_tips != null) {
            builder.append(", err_tips=").append(this.err_tips);
        }

        if (this.token != null) {
            builder.append(", token=").append(this.token);
        }

        if (this.service_id != null) {
            builder.append(", service_id=").append(this.service_id);
        }

        // Each non-null field adds ", name=value" and the first two characters are then replaced,
        // so err_no alone gives GetImageXUploadTokenResponse{err_no=...}; the token string is
        // printed in full, and all-null fields give GetImageXUploadTokenResponse{}.
        return builder.replace(0, 2, "GetImageXUploadTokenResponse{").append('}').toString();
    }

    private static final class ProtoAdapter_GetImageXUploadTokenResponse extends ProtoAdapter<GetImageXUploadTokenResponse> {
        public ProtoAdapter_GetImageXUploadTokenResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, GetImageXUploadTokenResponse.class);
        }

        public int encodedSize(GetImageXUploadTokenResponse value) {
            // The sum must match what encode writes: one term per field with the same tag and
            // adapter, plus the length of the unknown bytes.
            return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.token)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.service_id)
                    + value.unknownFields().size();
        }

        /**
         * Fields go out in tag order 1 to 4, then the stored unknown bytes are appended as they
         * are.
         */
        public void encode(ProtoWriter writer, GetImageXUploadTokenResponse value) throws IOException {
            ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.token);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.service_id);
            writer.writeBytes(value.unknownFields());
        }

        public GetImageXUploadTokenResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token ties this read to endMessageAndGetUnknownFields, which closes the message
            // and returns the unknown bytes gathered since beginMessage.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // -1 is the end-of-message marker; any field not seen by then keeps the Builder's
                // default.
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                // If a tag appears twice, the later value overwrites the earlier one, so the last
                // one read wins.
                switch (tag) {
                    case 1:
                        try {
                            builder.err_no(ErrNo.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            // An ErrNo number with no constant is kept as an unknown varint under
                            // tag 1, so re-encoding writes it back unchanged while err_no keeps
                            // whatever the Builder already held.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 2:
                        builder.err_tips(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.token(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.service_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Other tags are consumed here and kept for the unknown bytes returned at
                        // end of message.
                        reader.readUnknownField(tag);
                }
            }
        }

        public GetImageXUploadTokenResponse redact(GetImageXUploadTokenResponse value) {
            // Redaction keeps all four fields, the token included, and clears only the unknown
            // fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<GetImageXUploadTokenResponse, Builder> {
        public ErrNo err_no;
        public String err_tips;
        public String token;
        public String service_id;

        /**
         * With these starting values, a response decoded from no tags at all reads as SUCCESS with
         * three empty strings, never null.
         */
        public Builder() {
            this.err_no = ErrNo.SUCCESS;
            this.err_tips = "";
            this.token = "";
            this.service_id = "";
        }

        public Builder err_no(ErrNo err_no) {
            this.err_no = err_no;
            return this;
        }

        public Builder err_tips(String err_tips) {
            this.err_tips = err_tips;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder service_id(String service_id) {
            this.service_id = service_id;
            return this;
        }

        /**
         * Passes on whatever the setters left, including null if a setter was given null.
         */
        public GetImageXUploadTokenResponse build() {
            return new GetImageXUploadTokenResponse(this.err_no, this.err_tips, this.token, this.service_id, super.buildUnknownFields());
        }
    }
}
