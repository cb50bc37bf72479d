/*
 * Defines a survey descriptor, an id paired with a SurveyType, as a Wire protobuf message that can
 * also be parcelled on Android. Messages are made directly with the constructors, which take nulls
 * as given, or through the Builder, which starts survey_id at "" and survey_type at
 * SurveyType_Unknown. The private adapter encodes the id under tag 1 and the type under tag 2, and
 * decodes by feeding each tag into a fresh Builder. Unrecognised tags and unrecognised type
 * numbers are carried along as unknown fields.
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
 * Immutable value type: its fields are final, and its equality also covers the unknown-field
 * bytes.
 */
public final class SurveyData extends AndroidMessage<SurveyData, SurveyData.Builder> {
    /**
     * Created in the static block ahead of CREATOR, which depends on it.
     */
    public static final ProtoAdapter<SurveyData> ADAPTER;

    public static final Parcelable.Creator<SurveyData> CREATOR;

    public static final String DEFAULT_SURVEY_ID = "";

    /**
     * Consumed by the Builder's constructor; the message constructors do not apply it.
     */
    public static final SurveyType DEFAULT_SURVEY_TYPE;

    private static final long serialVersionUID = 0;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String survey_id;

    @WireField(
            adapter = "edu.drariza.survey.SurveyType#ADAPTER",
            tag = 2
    )
    public final SurveyType survey_type;

    static {
        ADAPTER = new ProtoAdapter_SurveyData();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
        DEFAULT_SURVEY_TYPE = SurveyType.SurveyType_Unknown;
    }

    public SurveyData(String survey_id, SurveyType survey_type) {
        this(survey_id, survey_type, ByteString.EMPTY);
    }

    /**
     * Stores the values exactly as given; null is allowed here, and equals, hashCode and toString
     * all handle it.
     */
    public SurveyData(String survey_id, SurveyType survey_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.survey_id = survey_id;
        this.survey_type = survey_type;
    }

    /**
     * The returned builder also holds this message's unknown fields, so they survive a
     * modify-and-rebuild cycle.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.survey_id = this.survey_id;
        builder.survey_type = this.survey_type;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SurveyData)) {
            return false;
        }
        SurveyData o = (SurveyData) other;
        // Internal.equals compares nullable fields, and the unknown fields must match as well.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(this.survey_id, o.survey_id) && Internal.equals(this.survey_type, o.survey_type);
    }

    /**
     * A cached value of 0 means "not yet computed", so a message whose hash works out to 0 repeats
     * the computation on every call.
     */
    public int hashCode() {
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Combines the unknown-field hash with survey_id, multiplying by 37, and null counts as 0.
        result = ((unknownFields().hashCode() * 37) + (this.survey_id != null ? this.survey_id.hashCode() : 0)) * 37;
        int hashCode = this.survey_type != null ? this.survey_type.hashCode() : 0;
        result += hashCode;
        this.hashCode = result;
        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.survey_id != null) {
            builder.append(", survey_id=");
            builder.append(this.survey_id);
        }
        if (this.survey_type != null) {
            builder.append(", survey_type=");
            builder.append(this.survey_type);
        }
        // The first ", " is replaced by the prefix; with survey_id "s1" and survey_type null this
        // gives "SurveyData{survey_id=s1}".
        return builder.replace(0, 2, "SurveyData{").append('}').toString();
    }

    private static final class ProtoAdapter_SurveyData extends ProtoAdapter<SurveyData> {
        public ProtoAdapter_SurveyData() {
            super(FieldEncoding.LENGTH_DELIMITED, SurveyData.class);
        }

        /**
         * Has to agree with encode on fields and tags, or the length written for this message will
         * be wrong.
         */
        public int encodedSize(SurveyData value) {
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.survey_id)
                    + SurveyType.ADAPTER.encodedSizeWithTag(2, value.survey_type) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, SurveyData value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.survey_id);
            SurveyType.ADAPTER.encodeWithTag(writer, 2, value.survey_type);
            writer.writeBytes(value.unknownFields());
        }

        public SurveyData decode(ProtoReader reader) throws IOException {
            // Absent fields decode to the Builder defaults, "" and SurveyType_Unknown, rather than
            // null.
            Builder builder = new Builder();
            // The token from beginMessage must be handed back to endMessageAndGetUnknownFields
            // once the loop has finished.
            long token = reader.beginMessage();
            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                switch (tag) {
                    case 1:
                        builder.survey_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        // A type number with no SurveyType constant becomes an unknown varint
                        // under tag 2, so it is not lost on re-encode, and survey_type keeps its
                        // default.
                        try {
                            builder.survey_type(SurveyType.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            break;
                        }
                    default:
                        // Skipped values are recorded by the reader and returned with the other
                        // unknown fields.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * Only unknown fields are removed; survey_id and survey_type are kept.
         */
        public SurveyData redact(SurveyData value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<SurveyData, Builder> {
        public String survey_id;

        public SurveyType survey_type;

        /**
         * survey_id starts at "", matching DEFAULT_SURVEY_ID.
         */
        public Builder() {
            this.survey_id = "";
            this.survey_type = SurveyData.DEFAULT_SURVEY_TYPE;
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
         * Whatever the setters left, null included, goes into the message along with the collected
         * unknown fields.
         */
        public SurveyData build() {
            return new SurveyData(this.survey_id, this.survey_type, super.buildUnknownFields());
        }
    }
}
