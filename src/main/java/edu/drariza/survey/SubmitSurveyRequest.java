/*
 * Defines the request message for submitting a survey answer, a Wire protobuf message that can
 * also travel in an Android Parcel. Values are built through the nested Builder, which starts
 * every field at its default, or through the public constructors, which store exactly what they
 * are given, nulls included. The private adapter handles both directions: it writes fields in tag
 * order and reads them back through a fresh Builder. Unrecognised tags and unrecognised SurveyType
 * numbers are kept as unknown fields, so they survive a decode and re-encode.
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

import java.io.IOException;

import okio.ByteString;

/**
 * Immutable once built: every declared field is final, and changes go through newBuilder() and
 * build().
 */
public final class SubmitSurveyRequest
        extends AndroidMessage<SubmitSurveyRequest, SubmitSurveyRequest.Builder> {
    /**
     * The one codec for this type, assigned in the static block; every constructor hands it to the
     * superclass.
     */
    public static final ProtoAdapter<SubmitSurveyRequest> ADAPTER;

    /**
     * Built from ADAPTER, so a Parcel carries the same protobuf bytes; the static block must
     * create ADAPTER before this line.
     */
    public static final Parcelable.Creator<SubmitSurveyRequest> CREATOR;

    public static final String DEFAULT_ROOM_ID = "";

    public static final String DEFAULT_SURVEY_ID = "";

    /**
     * Read by the Builder's constructor; the message constructors never fall back to it.
     */
    public static final Integer DEFAULT_SURVEY_OPTION;

    public static final SurveyType DEFAULT_SURVEY_TYPE;

    private static final long serialVersionUID = 0;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String room_id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String survey_id;

    /**
     * Declared before survey_type but carries tag 4; the adapter writes and sizes fields by tag
     * number, not by declaration order.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 4
    )
    public final Integer survey_option;

    @WireField(
            adapter = "edu.drariza.survey.SurveyType#ADAPTER",
            tag = 3
    )
    public final SurveyType survey_type;

    static {
        ADAPTER = new ProtoAdapter_SubmitSurveyRequest();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
        DEFAULT_SURVEY_TYPE = SurveyType.SurveyType_Unknown;
        DEFAULT_SURVEY_OPTION = Integer.valueOf(0);
    }

    /**
     * Starts with no unknown fields; a null argument stays null rather than becoming a default.
     */
    public SubmitSurveyRequest(String room_id, String survey_id, SurveyType survey_type, Integer survey_option) {
        this(room_id, survey_id, survey_type, survey_option, ByteString.EMPTY);
    }

    public SubmitSurveyRequest(String room_id, String survey_id, SurveyType survey_type, Integer survey_option, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        this.survey_id = survey_id;
        this.survey_type = survey_type;
        this.survey_option = survey_option;
    }

    /**
     * The copy carries the unknown fields too, so a rebuilt message re-encodes them unchanged.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.room_id = this.room_id;
        builder.survey_id = this.survey_id;
        builder.survey_type = this.survey_type;
        builder.survey_option = this.survey_option;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SubmitSurveyRequest)) {
            return false;
        }
        SubmitSurveyRequest o = (SubmitSurveyRequest) other;
        // Unknown fields are part of equality: two requests with equal declared fields but
        // different preserved extra bytes are not equal.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.room_id, o.room_id) && Internal.equals(this.survey_id, o.survey_id) && Internal.equals(this.survey_type, o.survey_type) && Internal.equals(this.survey_option, o.survey_option);
    }

    /**
     * The result is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
     * hash that comes out as 0 is recomputed on every call.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        int result2 = unknownFields().hashCode();
        // Null fields count as 0, so a null field and an empty-string field hash differently.
        int hashCode = (((((result2 * 37) + (this.room_id != null ? this.room_id.hashCode() : 0)) * 37) + (this.survey_id != null ? this.survey_id.hashCode() : 0)) * 37) + (this.survey_type != null ? this.survey_type.hashCode() : 0);
        result = this.survey_option != null ? this.survey_option.hashCode() : 0;
        result = hashCode + result;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.room_id != null) {
            builder.append(", room_id=");
            builder.append(this.room_id);
        }
        if (this.survey_id != null) {
            builder.append(", survey_id=");
            builder.append(this.survey_id);
        }
        if (this.survey_type != null) {
            builder.append(", survey_type=");
            builder.append(this.survey_type);
        }
        if (this.survey_option != null) {
            builder.append(", survey_option=");
            builder.append(this.survey_option);
        }
        // Each field is appended with a leading ", ", and replace(0, 2, ...) swaps the first one
        // for the class prefix; with only room_id "r1" set this gives
        // "SubmitSurveyRequest{room_id=r1}", and with every field null it gives
        // "SubmitSurveyRequest{}".
        return builder.replace(0, 2, "SubmitSurveyRequest{").append('}').toString();
    }

    private static final class ProtoAdapter_SubmitSurveyRequest extends ProtoAdapter<SubmitSurveyRequest> {
        public ProtoAdapter_SubmitSurveyRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, SubmitSurveyRequest.class);
        }

        /**
         * Must count the same fields, tags and adapters as encode, plus the preserved unknown
         * bytes, or the computed length will not match what is written.
         */
        public int encodedSize(SubmitSurveyRequest value) {
            ProtoAdapter<String> protoAdapter = ProtoAdapter.STRING;
            return protoAdapter.encodedSizeWithTag(1, value.room_id) + protoAdapter.encodedSizeWithTag(2, value.survey_id)
                    + SurveyType.ADAPTER.encodedSizeWithTag(3, value.survey_type)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.survey_option) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, SubmitSurveyRequest value) throws IOException {
            ProtoAdapter<String> protoAdapter = ProtoAdapter.STRING;
            // The fields are written in tag order 1 to 4, and any unknown fields are appended
            // after them.
            protoAdapter.encodeWithTag(writer, 1, value.room_id);
            protoAdapter.encodeWithTag(writer, 2, value.survey_id);
            SurveyType.ADAPTER.encodeWithTag(writer, 3, value.survey_type);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.survey_option);
            writer.writeBytes(value.unknownFields());
        }

        public SubmitSurveyRequest decode(ProtoReader reader) throws IOException {
            // The Builder starts at the defaults, so fields missing from the input decode as "",
            // "", SurveyType_Unknown and 0 rather than null; if a tag repeats, its last value
            // wins.
            Builder builder = new Builder();
            // The token marks this message's bounds and must be passed back to
            // endMessageAndGetUnknownFields once the loop ends.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        builder.room_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.survey_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // A survey_type number with no matching constant is kept as an unknown
                        // varint under tag 3, so it is re-encoded, while the field itself keeps
                        // its SurveyType_Unknown default.
                        try {
                            builder.survey_type(SurveyType.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            break;
                        }
                    case 4:
                        builder.survey_option(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // The reader skips the value and records it, and the recorded bytes come
                        // back from endMessageAndGetUnknownFields below.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * Only the unknown fields are cleared; all four declared fields are kept as they are.
         */
        public SubmitSurveyRequest redact(SubmitSurveyRequest value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<SubmitSurveyRequest, Builder> {
        public String room_id;

        public String survey_id;

        public Integer survey_option;

        public SurveyType survey_type;

        /**
         * The literal "" values match DEFAULT_ROOM_ID and DEFAULT_SURVEY_ID.
         */
        public Builder() {
            this.room_id = "";
            this.survey_id = "";
            this.survey_type = SurveyType.SurveyType_Unknown;
            this.survey_option = SubmitSurveyRequest.DEFAULT_SURVEY_OPTION;
        }

        public Builder room_id(String room_id) {
            this.room_id = room_id;
            return this;
        }

        public Builder survey_id(String survey_id) {
            this.survey_id = survey_id;
            return this;
        }

        public Builder survey_type(SurveyType survey_type) {
            this.survey_type = survey_type;
            return this;
        }

        /**
         * A null passed to any setter is kept and reaches the built message unchanged.
         */
        public Builder survey_option(Integer survey_option) {
            this.survey_option = survey_option;
            return this;
        }

        public SubmitSurveyRequest build() {
            return new SubmitSurveyRequest(this.room_id, this.survey_id, this.survey_type, this.survey_option, super.buildUnknownFields());
        }
    }
}
