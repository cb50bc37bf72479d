/*
 * Carries the reply to a feedback submission: an ErrNo status plus tips and message strings under
 * tags 1, 2 and 3, the same layout and defaults as the first response class. It converts to and
 * from protobuf bytes through the Wire runtime. A message is immutable, and newBuilder copies its
 * declared fields and unknown bytes into a Builder whose build creates a new instance. The private
 * adapter encodes the declared tags in order and then the retained unknown bytes. Decoding starts
 * from a default Builder, so missing tags come back as SUCCESS and empty strings. CREATOR lets the
 * message travel in an Android Parcel using that same encoding.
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

public final class SubmitFeedbackResponseV2 extends AndroidMessage<SubmitFeedbackResponseV2, SubmitFeedbackResponseV2.Builder> {
    public static final ProtoAdapter<SubmitFeedbackResponseV2> ADAPTER = new ProtoAdapter_SubmitFeedbackResponseV2();

    public static final Parcelable.Creator<SubmitFeedbackResponseV2> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * These defaults match what the Builder constructor sets. The constructors accept null as is,
     * so only Builder-made or decoded messages are certain to hold these values.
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

    public SubmitFeedbackResponseV2(ErrNo err_no, String err_tips, String message) {
        // Passes ByteString.EMPTY, so the new message has no unknown fields.
        this(err_no, err_tips, message, ByteString.EMPTY);
    }

    public SubmitFeedbackResponseV2(ErrNo err_no, String err_tips, String message,
            ByteString unknownFields) {
        // The adapter handed to super is the one the base class uses when it encodes or parcels
        // this message.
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
        // Keeping the unknown bytes lets a message decoded with unfamiliar tags be modified and
        // encoded again without losing them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SubmitFeedbackResponseV2)) {
            return false;
        }
        SubmitFeedbackResponseV2 o = (SubmitFeedbackResponseV2) other;
        // Equality includes the unknown fields as well as the three declared fields, so the same
        // visible content with different extra bytes compares unequal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(err_no, o.err_no)
                && Internal.equals(err_tips, o.err_tips)
                && Internal.equals(message, o.message);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, where 0 means not computed yet.
        // Fields are folded in the fixed order unknown fields, err_no, err_tips, message, as
        // result*37 plus the field hash, with null counting as 0.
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
        // Each non-null field is added with a leading ", ", and replace(0, 2, ...) swaps that
        // first separator for the type name. For example, only message "hi" gives
        // SubmitFeedbackResponseV2{message=hi}, and no fields gives SubmitFeedbackResponseV2{}.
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
        return builder.replace(0, 2, "SubmitFeedbackResponseV2{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<SubmitFeedbackResponseV2, Builder> {
        public ErrNo err_no;

        public String err_tips;

        public String message;

        /**
         * These defaults ensure a decoded message has no null field when its tag was absent on the
         * wire.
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
        public SubmitFeedbackResponseV2 build() {
            // buildUnknownFields gathers everything added through addUnknownField or
            // addUnknownFields, or an empty ByteString if nothing was added.
            return new SubmitFeedbackResponseV2(err_no, err_tips, message, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_SubmitFeedbackResponseV2 extends ProtoAdapter<SubmitFeedbackResponseV2> {
        public ProtoAdapter_SubmitFeedbackResponseV2() {
            super(FieldEncoding.LENGTH_DELIMITED, SubmitFeedbackResponseV2.class);
        }

        @Override
        public int encodedSize(SubmitFeedbackResponseV2 value) {
            // This total is used as the length prefix when the message is nested, so it has to
            // cover exactly what encode writes, unknown bytes included. A null field adds 0 bytes.
            return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.message)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SubmitFeedbackResponseV2 value) throws IOException {
            ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.message);
            // The retained unknown bytes are written after tag 3, so a decode-then-encode round
            // trip keeps tags this class does not know.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public SubmitFeedbackResponseV2 decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed back to endMessageAndGetUnknownFields,
            // which hands over the unknown fields collected during the loop.
            long token = reader.beginMessage();
            // The loop stops when nextTag returns -1 at the end of the message. A repeated tag
            // overwrites the value set by its earlier occurrence.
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
                        // Skipped tags are recorded by the reader and attached after the loop
                        // ends.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public SubmitFeedbackResponseV2 redact(SubmitFeedbackResponseV2 value) {
            // Only the unknown fields are removed. err_no, err_tips and message are copied
            // unchanged into the redacted message.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
