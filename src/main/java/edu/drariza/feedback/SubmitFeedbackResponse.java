/*
 * Holds the reply to a feedback submission, made of an ErrNo status, a tips string and a message
 * string, and converts it to and from protobuf wire bytes through the Wire runtime. Instances are
 * immutable. Changes go through newBuilder, which copies every field and any retained unknown
 * fields into a mutable Builder, and build then creates a new instance. The nested adapter writes
 * tags 1 to 3 in order and then the retained unknown bytes. Decoding fills a Builder that starts
 * from the defaults, so absent tags come back as SUCCESS and empty strings. CREATOR sends Android
 * parceling through the same adapter, so a parcel carries the protobuf encoding.
 */
package edu.drariza.feedback;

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

public final class SubmitFeedbackResponse extends AndroidMessage<SubmitFeedbackResponse, SubmitFeedbackResponse.Builder> {
    public static final ProtoAdapter<SubmitFeedbackResponse> ADAPTER = new ProtoAdapter_SubmitFeedbackResponse();

    public static final Parcelable.Creator<SubmitFeedbackResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * These defaults match what the Builder constructor sets. The public constructors do not apply
     * them, so passing null there leaves the field null.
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

    public static final String DEFAULT_MESSAGE = "";

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String message;

    public SubmitFeedbackResponse(ErrNo err_no, String err_tips, String message) {
        // Supplies ByteString.EMPTY, so a message built this way carries no unknown fields.
        this(err_no, err_tips, message, ByteString.EMPTY);
    }

    public SubmitFeedbackResponse(ErrNo err_no, String err_tips, String message,
            ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.message = message;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.err_no = err_no;
        builder.err_tips = err_tips;
        builder.message = message;
        // Copying the unknown fields means a message decoded from a schema with extra tags keeps
        // those bytes when it is rebuilt and encoded again.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SubmitFeedbackResponse)) {
            return false;
        }
        SubmitFeedbackResponse o = (SubmitFeedbackResponse) other;
        // Unknown fields count toward equality. Two responses with equal declared fields but
        // different retained bytes are therefore unequal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(err_no, o.err_no)
                && Internal.equals(err_tips, o.err_tips)
                && Internal.equals(message, o.message);
    }

    @Override
    public int hashCode() {
        // hashCode is a cache inherited from Message, where 0 means not yet computed. A hash that
        // really equals 0 is recomputed on every call. Each step multiplies the running result by
        // 37 and adds the field's hash, with null counting as 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
            result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
            result = result * 37 + (message != null ? message.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each non-null field is written with a leading ", ", and the first two characters are
        // then replaced by the type name. With only err_tips set to "x", the buffer ", err_tips=x"
        // becomes SubmitFeedbackResponse{err_tips=x}. With all fields null, the replace on an
        // empty buffer yields SubmitFeedbackResponse{}.
        StringBuilder builder = new StringBuilder();
        if (err_no != null) {
            builder.append(", err_no=").append(err_no);
        }
        if (err_tips != null) {
            builder.append(", err_tips=").append(err_tips);
        }
        if (message != null) {
            builder.append(", message=").append(message);
        }
        return builder.replace(0, 2, "SubmitFeedbackResponse{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<SubmitFeedbackResponse, Builder> {
        public ErrNo err_no;

        public String err_tips;

        public String message;

        /**
         * Starting from the proto defaults means decode never leaves a field null when its tag is
         * missing from the input.
         */
        public Builder() {
            err_no = ErrNo.SUCCESS;
            err_tips = "";
            message = "";
        }

        public Builder err_no(ErrNo err_no) {
            this.err_no = err_no;
            return this;
        }

        public Builder err_tips(String err_tips) {
            this.err_tips = err_tips;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        @Override
        public SubmitFeedbackResponse build() {
            // buildUnknownFields returns the bytes gathered through addUnknownField or
            // addUnknownFields, or an empty ByteString if none were added.
            return new SubmitFeedbackResponse(err_no, err_tips, message, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_SubmitFeedbackResponse extends ProtoAdapter<SubmitFeedbackResponse> {
        public ProtoAdapter_SubmitFeedbackResponse() {
            // LENGTH_DELIMITED means this message is written with a length prefix when it is
            // nested as a field of another message.
            super(FieldEncoding.LENGTH_DELIMITED, SubmitFeedbackResponse.class);
        }

        @Override
        public int encodedSize(SubmitFeedbackResponse value) {
            // This must stay in step with encode, because the writer uses the size as the length
            // prefix of a nested message. A field added to one method has to be added to the
            // other. A null field adds 0 bytes.
            return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SubmitFeedbackResponse value) throws IOException {
            ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
            // Unknown fields are appended raw after the known ones, so encoding a decoded message
            // again reproduces the tags this class does not declare.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SubmitFeedbackResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessageAndGetUnknownFields, which
            // returns the unknown fields the reader collected.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message, which ends the loop. When a tag
            // appears twice, the later value overwrites the earlier one.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: {
                        try {
                            builder.err_no(ErrNo.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.message(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // The reader consumes the unrecognised tag and records it, and the
                        // recorded fields are attached after the loop.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public SubmitFeedbackResponse redact(SubmitFeedbackResponse value) {
            // Redaction only clears the unknown fields. All three declared fields pass through
            // unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
