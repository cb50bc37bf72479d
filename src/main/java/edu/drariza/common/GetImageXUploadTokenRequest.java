/*
 * Holds a protobuf request with one enum field, token_type on tag 1, and converts it to and from
 * wire bytes through the static ADAPTER. decode() reads into a Builder that starts at the default
 * token type, then build() makes the immutable message; newBuilder() copies a message back into a
 * Builder for edits. Bytes under tags the adapter does not handle are kept as unknown fields and
 * written after the known field, so they survive a decode and re-encode. The Parcelable CREATOR
 * reuses the same ADAPTER.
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

public final class GetImageXUploadTokenRequest extends AndroidMessage<GetImageXUploadTokenRequest, GetImageXUploadTokenRequest.Builder> {
    public static final ProtoAdapter<GetImageXUploadTokenRequest> ADAPTER = new ProtoAdapter_GetImageXUploadTokenRequest();

    public static final Parcelable.Creator<GetImageXUploadTokenRequest> CREATOR = newCreator(ADAPTER);
    public static final TokenType DEFAULT_TOKEN_TYPE = TokenType.TokenTypeUnknown;
    private static final long serialVersionUID = 0;
    @WireField(
            tag = 1,
            adapter = "edu.drariza.common.TokenType#ADAPTER"
    )
    public final TokenType token_type;

    /**
     * Passes ByteString.EMPTY, so the message has no unknown fields; unlike the Builder, a null
     * token_type stays null here rather than becoming TokenTypeUnknown.
     */
    public GetImageXUploadTokenRequest(TokenType token_type) {
        this(token_type, ByteString.EMPTY);
    }

    public GetImageXUploadTokenRequest(TokenType token_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.token_type = token_type;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.token_type = this.token_type;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof GetImageXUploadTokenRequest)) {
            return false;
        } else {
            GetImageXUploadTokenRequest o = (GetImageXUploadTokenRequest) other;
            // Unknown bytes are compared first, so two requests with the same token_type but
            // different unknown bytes are unequal; Internal.equals counts two nulls as equal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : Internal.equals(this.token_type, o.token_type);
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
        // hash that truly works out to 0 is recomputed on each call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.token_type != null ? this.token_type.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.token_type != null) {
            builder.append(", token_type=").append(this.token_type);
        }

        // The present field is written as ", token_type=<value>", and replacing the first two
        // characters swaps that separator for the class name, giving
        // GetImageXUploadTokenRequest{token_type=<value>}; with a null field the buffer is empty
        // and the result is GetImageXUploadTokenRequest{}.
        return builder.replace(0, 2, "GetImageXUploadTokenRequest{").append('}').toString();
    }

    private static final class ProtoAdapter_GetImageXUploadTokenRequest extends ProtoAdapter<GetImageXUploadTokenRequest> {
        public ProtoAdapter_GetImageXUploadTokenRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, GetImageXUploadTokenRequest.class);
        }

        public int encodedSize(GetImageXUploadTokenRequest value) {
            // Must stay in step with encode: same tag and adapter, plus the raw length of the
            // unknown bytes that encode appends.
            return TokenType.ADAPTER.encodedSizeWithTag(1, value.token_type) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, GetImageXUploadTokenRequest value) throws IOException {
            TokenType.ADAPTER.encodeWithTag(writer, 1, value.token_type);
            writer.writeBytes(value.unknownFields());
        }

        public GetImageXUploadTokenRequest decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage is what endMessageAndGetUnknownFields needs to close
            // this message and hand back the unknown bytes read inside it.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // A tag of -1 marks the end of this message; only then are the gathered unknown
                // bytes attached and the message built.
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        try {
                            builder.token_type(TokenType.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            // A number with no matching TokenType constant is stored as an unknown
                            // varint under tag 1, so it is written back unchanged on re-encode
                            // while token_type keeps its default.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    default:
                        // Any other tag is skipped here but kept, so it shows up in the unknown
                        // bytes returned at end of message.
                        reader.readUnknownField(tag);
                }
            }
        }

        public GetImageXUploadTokenRequest redact(GetImageXUploadTokenRequest value) {
            // Keeps token_type as it is and drops only the unknown fields.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<GetImageXUploadTokenRequest, Builder> {
        public TokenType token_type;

        public Builder() {
            // Starts at TokenTypeUnknown, so a decoded message without tag 1 gets this value
            // rather than null.
            this.token_type = TokenType.TokenTypeUnknown;
        }

        public Builder token_type(TokenType token_type) {
            this.token_type = token_type;
            return this;
        }

        public GetImageXUploadTokenRequest build() {
            return new GetImageXUploadTokenRequest(this.token_type, super.buildUnknownFields());
        }
    }
}
