/*
 * Immutable protobuf message holding an error code, an error text and a user dark status, with a
 * mutable Builder to assemble it and a nested adapter that reads and writes its wire form.
 * Decoding fills a Builder one field at a time and then builds the message. Encoding writes tags 1
 * to 3 in order, followed by any preserved unknown bytes. Fields this schema does not know are
 * kept in unknownFields, so they survive a decode and re-encode, take part in equals and hashCode,
 * and are dropped only by redact.
 */
package edu.drariza.dark;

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
import edu.drariza.common.UserDarkStatus;

import java.io.IOException;

import okio.ByteString;

public final class GetUserDarkRoomResponse
        extends AndroidMessage<GetUserDarkRoomResponse, GetUserDarkRoomResponse.Builder> {
    /**
     * Shared codec for this type; it is also passed to every instance through the constructor and
     * wrapped by CREATOR.
     */
    public static final ProtoAdapter<GetUserDarkRoomResponse> ADAPTER;
    public static final Parcelable.Creator<GetUserDarkRoomResponse> CREATOR;
    /**
     * Matches the Builder's starting err_no; the message constructor itself applies no defaults.
     */
    public static final ErrNo DEFAULT_ERR_NO;
    public static final String DEFAULT_ERR_TIPS = "";
    private static final long serialVersionUID = 0;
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
    @WireField(
            adapter = "edu.drariza.common.UserDarkStatus#ADAPTER",
            tag = 3
    )
    public final UserDarkStatus user_dark_status;

    /**
     * Convenience constructor for a message with no unknown fields.
     */
    public GetUserDarkRoomResponse(ErrNo err_no, String err_tips, UserDarkStatus user_dark_status) {
        this(err_no, err_tips, user_dark_status, ByteString.EMPTY);
    }

    /**
     * Stores the arguments as given, nulls included; defaults apply only when a message is built
     * through Builder.
     */
    public GetUserDarkRoomResponse(ErrNo err_no, String err_tips, UserDarkStatus user_dark_status, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.user_dark_status = user_dark_status;
    }

    /**
     * Copies all three fields and the unknown bytes into a fresh Builder, so editing it and
     * calling build yields a new message while this one stays unchanged.
     */
    public GetUserDarkRoomResponse.Builder newBuilder() {
        GetUserDarkRoomResponse.Builder builder = new GetUserDarkRoomResponse.Builder();
        builder.err_no = this.err_no;
        builder.err_tips = this.err_tips;
        builder.user_dark_status = this.user_dark_status;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof GetUserDarkRoomResponse)) {
            return false;
        } else {
            GetUserDarkRoomResponse o = (GetUserDarkRoomResponse) other;
            // Unknown fields are compared first, so two messages with equal named fields but
            // different preserved extra bytes are not equal.
            return !this.unknownFields().equals(o.unknownFields()) || !Internal.equals(this.err_no, o.err_no) || !Internal.equals(this.err_tips, o.err_tips) || !Internal.equals(this.user_dark_status, o.user_dark_status) ? false : true;
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where zero means not yet computed,
        // so a message whose hash really is zero recomputes it on every call.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies by 37 and adds the field's hash, with null counted as 0, so the
            // order of fields affects the result.
            result = result * 37 + (this.err_no != null ? this.err_no.hashCode() : 0);
            result = result * 37 + (this.err_tips != null ? this.err_tips.hashCode() : 0);
            result = result * 37 + (this.user_dark_status != null ? this.user_dark_status.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        // Each present field is appended with a leading ", ", and the first two characters are
        // later replaced by the type name and an opening brace.
        StringBuilder builder = new StringBuilder();
        if (this.err_no != null) {
            builder.append(", err_no=").append(this.err_no);
        }

        if (this.err_tips != null) {
            builder.append(", err_tips=").append(this.err_tips);
        }

        if (this.user_dark_status != null) {
            builder.append(", user_dark_status=").append(this.user_dark_status);
        }

        // With only err_no set, the result is "GetUserDarkRoomResponse{err_no=...}". With every
        // field null the buffer is empty, replace clamps the end to length zero, and the result is
        // "GetUserDarkRoomResponse{}".
        return builder.replace(0, 2, "GetUserDarkRoomResponse{").append('}').toString();
    }

    static {
        // ADAPTER is assigned before CREATOR because newCreator takes it as its argument.
        ADAPTER = new ProtoAdapter_GetUserDarkRoomResponse();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
        DEFAULT_ERR_NO = ErrNo.SUCCESS;
    }

    public static final class Builder extends Message.Builder<GetUserDarkRoomResponse, GetUserDarkRoomResponse.Builder> {
        public ErrNo err_no;
        public String err_tips;
        public UserDarkStatus user_dark_status;

        /**
         * The first two fields start as SUCCESS and the empty string, but user_dark_status starts
         * as null, so a decoded message lacking tag 3 holds null there.
         */
        public Builder() {
            this.err_no = ErrNo.SUCCESS;
            this.err_tips = "";
        }

        public GetUserDarkRoomResponse.Builder err_no(ErrNo err_no) {
            this.err_no = err_no;
            return this;
        }

        public GetUserDarkRoomResponse.Builder err_tips(String err_tips) {
            this.err_tips = err_tips;
            return this;
        }

        public GetUserDarkRoomResponse.Builder user_dark_status(UserDarkStatus user_dark_status) {
            this.user_dark_status = user_dark_status;
            return this;
        }

        public GetUserDarkRoomResponse build() {
            // Unknown fields gathered by addUnknownField or addUnknownFields are packed into a
            // ByteString here.
            return new GetUserDarkRoomResponse(this.err_no, this.err_tips, this.user_dark_status, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_GetUserDarkRoomResponse extends ProtoAdapter<GetUserDarkRoomResponse> {
        public ProtoAdapter_GetUserDarkRoomResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, GetUserDarkRoomResponse.class);
        }

        public int encodedSize(GetUserDarkRoomResponse value) {
            // Must add up to exactly what encode writes: the tagged sizes for tags 1 to 3, with
            // null fields counting zero, plus the raw unknown bytes.
            return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + UserDarkStatus.ADAPTER.encodedSizeWithTag(3, value.user_dark_status) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, GetUserDarkRoomResponse value) throws IOException {
            ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            UserDarkStatus.ADAPTER.encodeWithTag(writer, 3, value.user_dark_status);
            // Unknown bytes are appended verbatim after the known fields.
            writer.writeBytes(value.unknownFields());
        }

        public GetUserDarkRoomResponse decode(ProtoReader reader) throws IOException {
            // The Builder's defaults fill any tag that is absent from the input.
            GetUserDarkRoomResponse.Builder builder = new GetUserDarkRoomResponse.Builder();
            long token = reader.beginMessage();

            while (true) {
                while (true) {
                    int tag = reader.nextTag();
                    // nextTag returns -1 at the end of this message; the unknown bytes buffered
                    // since beginMessage are then attached and the message is built.
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.build();
                    } else {
                        switch (tag) {
                            case 1:
                                try {
                                    // If the number read has no ErrNo constant, it is kept as a
                                    // varint unknown field under tag 1, and err_no keeps its prior
                                    // value (SUCCESS unless an earlier tag 1 set it).
                                    builder.err_no(ErrNo.ADAPTER.decode(reader));
                                } catch (EnumConstantNotFoundException e) {
                                    builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                                }
                                break;
                            case 2:
                                builder.err_tips(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 3:
                                builder.user_dark_status(UserDarkStatus.ADAPTER.decode(reader));
                                break;
                            default:
                                // Skips an unrecognized tag while the reader records its bytes,
                                // which are returned later by endMessageAndGetUnknownFields.
                                reader.readUnknownField(tag);
                        }
                    }
                }
            }
        }

        /**
         * Returns a copy whose nested status is redacted by its own adapter and whose unknown
         * bytes are removed; err_no and err_tips pass through unchanged.
         */
        public GetUserDarkRoomResponse redact(GetUserDarkRoomResponse value) {
            GetUserDarkRoomResponse.Builder builder = value.newBuilder();
            if (builder.user_dark_status != null) {
                builder.user_dark_status = UserDarkStatus.ADAPTER.redact(builder.user_dark_status);
            }

            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
