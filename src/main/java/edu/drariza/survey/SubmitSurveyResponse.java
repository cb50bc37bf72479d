/*
 * Defines the reply to a survey submission, carrying an error code and a tip text as a Wire
 * protobuf message that can also be parcelled on Android. The nested Builder starts err_no at
 * SUCCESS and err_tips at "", and decoding goes through that Builder, so a reply with neither
 * field present reads as a success with empty tips. The private adapter writes err_no under tag 1
 * and err_tips under tag 2, followed by any preserved unknown bytes. An ErrNo number with no
 * matching constant is stored as an unknown field instead of failing the decode.
 */
package edu.drariza.survey;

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

/**
 * Immutable: both fields are final, and changes are made by copying through newBuilder().
 */
public final class SubmitSurveyResponse
        extends AndroidMessage<SubmitSurveyResponse, SubmitSurveyResponse.Builder> {
    /**
     * Assigned in the static block before CREATOR, which is built from it.
     */
    public static final ProtoAdapter<SubmitSurveyResponse> ADAPTER;

    public static final Parcelable.Creator<SubmitSurveyResponse> CREATOR;

    /**
     * Used only by the Builder; the constructors keep whatever err_no they are given, including
     * null.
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

    static {
        ADAPTER = new ProtoAdapter_SubmitSurveyResponse();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
        DEFAULT_ERR_NO = ErrNo.SUCCESS;
    }

    public SubmitSurveyResponse(ErrNo err_no, String err_tips) {
        this(err_no, err_tips, ByteString.EMPTY);
    }

    /**
     * Unknown fields passed here are compared in equals and written back out by encode.
     */
    public SubmitSurveyResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
    }

    /**
     * Copies the declared fields and the unknown bytes, so build() on an unchanged copy gives an
     * equal message.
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
        if (!(other instanceof SubmitSurveyResponse)) {
            return false;
        }
        SubmitSurveyResponse o = (SubmitSurveyResponse) other;
        // Unknown fields take part in equality along with both declared fields.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.err_no, o.err_no) && Internal.equals(this.err_tips, o.err_tips);
    }

    /**
     * The hash is cached in the inherited hashCode field, and 0 means "not computed", so a real
     * hash of 0 is recomputed on each call.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Combines the unknown-field hash with err_no, then err_tips, multiplying by 37 between
        // steps; a null field adds 0.
        result = ((unknownFields().hashCode() * 37) + (this.err_no != null ? this.err_no.hashCode() : 0)) * 37;
        int hashCode = this.err_tips != null ? this.err_tips.hashCode() : 0;
        result += hashCode;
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
        // Drops the leading ", " of the first field that was written; with only err_no set this
        // yields "SubmitSurveyResponse{err_no=" followed by the constant and "}".
        return builder.replace(0, 2, "SubmitSurveyResponse{").append('}').toString();
    }

    private static final class ProtoAdapter_SubmitSurveyResponse extends ProtoAdapter<SubmitSurveyResponse> {
        public ProtoAdapter_SubmitSurveyResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, SubmitSurveyResponse.class);
        }

        /**
         * Must stay in step with encode, tag for tag, including the unknown-field bytes.
         */
        public int encodedSize(SubmitSurveyResponse value) {
            return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, SubmitSurveyResponse value) throws IOException {
            ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            writer.writeBytes(value.unknownFields());
        }

        public SubmitSurveyResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token is paired with endMessageAndGetUnknownFields after the loop; without it
            // the unknown fields could not be collected.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                // nextTag returns -1 when this message's bytes are used up.
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        // An err_no number missing from ErrNo is saved as a tag 1 varint unknown
                        // field, so err_no stays at SUCCESS even though the sender sent some other
                        // code.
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
                        // Any other tag is skipped and kept by the reader for later re-encoding.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * Keeps err_no and err_tips and drops only the unknown fields.
         */
        public SubmitSurveyResponse redact(SubmitSurveyResponse value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<SubmitSurveyResponse, Builder> {
        public ErrNo err_no;

        public String err_tips;

        /**
         * These defaults are what decode sees for absent fields: SUCCESS and an empty tip.
         */
        public Builder() {
            this.err_no = SubmitSurveyResponse.DEFAULT_ERR_NO;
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
         * Passes the fields as they are, nulls included, together with the unknown fields gathered
         * on this builder.
         */
        public SubmitSurveyResponse build() {
            return new SubmitSurveyResponse(this.err_no, this.err_tips, super.buildUnknownFields());
        }
    }
}
