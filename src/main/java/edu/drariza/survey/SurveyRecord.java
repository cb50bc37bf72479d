/*
 * Immutable protobuf message with five fields, a string at tag 1, a SurveyType at tag 2, two
 * booleans at tags 3 and 4 and an int32 at tag 5, used as the value type of
 * SurveyFullRecordResponse's full_record map. ADAPTER sizes and writes the non-null fields in tag
 * order, and decode fills a fresh Builder, whose defaults stand in for any tag absent from the
 * input, before building. Tag 2 numbers that SurveyType.fromValue does not map, and tags the
 * decoder does not know, are kept as unknown bytes so re-encoding reproduces them. equals and
 * hashCode cover all five fields plus those bytes.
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
 * The Class SurveyRecord.
 */
public final class SurveyRecord extends AndroidMessage<SurveyRecord, SurveyRecord.Builder> {
    
    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 0L;
        
    /** The Constant ADAPTER. */
    public static final ProtoAdapter<SurveyRecord> ADAPTER = new ProtoAdapter_SurveyRecord();
    
    /** The Constant CREATOR. */
    public static final Parcelable.Creator<SurveyRecord> CREATOR = AndroidMessage.newCreator(ADAPTER);    
            
    /** The Constant DEFAULT_SURVEY_ID. */
    public static final String DEFAULT_SURVEY_ID = "";
    
    /** The Constant DEFAULT_SURVEY_TYPE. */
    public static final SurveyType DEFAULT_SURVEY_TYPE = SurveyType.SurveyType_Unknown;
    
    /** The Constant DEFAULT_LAUNCHED. */
    public static final Boolean DEFAULT_LAUNCHED = false;
    
    /** The Constant DEFAULT_SURVEYED. */
    public static final Boolean DEFAULT_SURVEYED = false;
    
    /** The Constant DEFAULT_SURVEY_OPTION. */
    public static final Integer DEFAULT_SURVEY_OPTION = 0;
            
    /** The survey_id. */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String survey_id;
    
    /** The survey_type. */
    @WireField(tag = 2, adapter = "edu.drariza.survey.SurveyType#ADAPTER")
    public final SurveyType survey_type;
    
    /** The launched. */
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean launched;
    
    /** The surveyed. */
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    public final Boolean surveyed;
    
    /** The survey_option. */
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer survey_option;
    
    /**
     * Instantiates a new survey record.
     *
     * @param survey_id the survey_id
     * @param survey_type the survey_type
     * @param launched the launched
     * @param surveyed the surveyed
     * @param survey_option the survey_option
     */
    public SurveyRecord(final String survey_id, final SurveyType survey_type, final Boolean launched, final Boolean surveyed,
            final Integer survey_option) {
        // Starts with no unknown bytes; decoded records get theirs through Builder and the
        // six-argument form.
        this(survey_id, survey_type, launched, surveyed, survey_option, ByteString.EMPTY);
    }
    
    /**
     * Instantiates a new survey record.
     *
     * @param survey_id the survey_id
     * @param survey_type the survey_type
     * @param launched the launched
     * @param surveyed the surveyed
     * @param survey_option the survey_option
     * @param unknownFields the unknown fields
     */
    public SurveyRecord(final String survey_id, final SurveyType survey_type, final Boolean launched, final Boolean surveyed,
            final Integer survey_option, final ByteString unknownFields) {
        // Values are stored as given, nulls included; only Builder applies the DEFAULT_ constants,
        // so a record built here can have null fields, which encode skips and toString leaves out.
        super(ADAPTER, unknownFields);
        this.survey_id = survey_id;
        this.survey_type = survey_type;
        this.launched = launched;
        this.surveyed = surveyed;
        this.survey_option = survey_option;
    }
    
    @SuppressWarnings("null")
    @Override
    public final Builder newBuilder() {
        Builder builder = new Builder();
        builder.survey_id = survey_id;
        builder.survey_type = survey_type;
        builder.launched = launched;
        builder.surveyed = surveyed;
        builder.survey_option = survey_option;
        // Unknown bytes, including unmapped survey type numbers kept by decode, move into the
        // builder so build() re-emits them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }
    
    @Override
    public final boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SurveyRecord)) {
            return false;
        }
        SurveyRecord o = (SurveyRecord) other;
        // Retained unknown bytes count too, so a record carrying an unmapped survey type number
        // differs from one without it even when all five fields match.
        boolean equals = unknownFields().equals(o.unknownFields())
                && Internal.equals(survey_id, o.survey_id)
                && Internal.equals(survey_type, o.survey_type)
                && Internal.equals(launched, o.launched)
                && Internal.equals(surveyed, o.surveyed)
                && Internal.equals(survey_option, o.survey_option);
        return equals;
    }
    
    @Override
    public final int hashCode() {
        // Cached in the inherited hashCode field; 0 means not yet computed, so a record whose hash
        // works out to 0 recomputes it each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step is result * 37 + field hash, with 0 for null and int overflow wrapping;
            // starting from u = unknownFields().hashCode(), a record with all five fields null
            // hashes to u * 37^5.
            result = result * 37 + (survey_id != null ? survey_id.hashCode() : 0);
            result = result * 37 + (survey_type != null ? survey_type.hashCode() : 0);
            result = result * 37 + (launched != null ? launched.hashCode() : 0);
            result = result * 37 + (surveyed != null ? surveyed.hashCode() : 0);
            result = result * 37 + (survey_option != null ? survey_option.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
    
    @SuppressWarnings("boxing")
	@Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        if (survey_id != null) {
            builder.append(", survey_id=");
            builder.append(survey_id);
        }
        if (survey_type != null) {
            builder.append(", survey_type=");
            builder.append(survey_type);
        }
        if (launched != null) {
            builder.append(", launched=");
            builder.append(launched);
        }
        if (surveyed != null) {
            builder.append(", surveyed=");
            builder.append(surveyed);
        }
        if (survey_option != null) {
            builder.append(", survey_option=");
            builder.append(survey_option);
        }
        // Example: survey_id "s1" and launched true with the rest null builds ", survey_id=s1,
        // launched=true", and replacing the first two characters gives SurveyRecord{survey_id=s1,
        // launched=true}.
        return builder.replace(0, 2, "SurveyRecord{").append('}').toString();
    }
    
    /**
     * The Class Builder.
     */
    public static final class Builder extends Message.Builder<SurveyRecord, Builder> {
        
        /** The survey_id. */
        public String survey_id;
        
        /** The survey_type. */
        public SurveyType survey_type;
        
        /** The launched. */
        public Boolean launched;
        
        /** The surveyed. */
        public Boolean surveyed;
        
        /** The survey_option. */
        public Integer survey_option;
        
        /**
         * Instantiates a new builder.
         */
        public Builder() {
            // Decoding relies on these: input without tag 3 yields launched false rather than
            // null, and input without tag 2 yields SurveyType_Unknown.
            survey_id = DEFAULT_SURVEY_ID;
            survey_type = DEFAULT_SURVEY_TYPE;
            launched = DEFAULT_LAUNCHED;
            surveyed = DEFAULT_SURVEYED;
            survey_option = DEFAULT_SURVEY_OPTION;
        }
        
        /**
         * Survey_id.
         *
         * @param survey_id the survey_id
         * @return the builder
         */
        public final Builder survey_id(final String survey_id) {
            // Setters only assign and return this so calls chain; none of them checks for null.
            this.survey_id = survey_id;
            return this;
        }
        
        /**
         * Survey_type.
         *
         * @param survey_type the survey_type
         * @return the builder
         */
        public final Builder survey_type(final SurveyType survey_type) {
            this.survey_type = survey_type;
            return this;
        }
        
        /**
         * Launched.
         *
         * @param launched the launched
         * @return the builder
         */
        public final Builder launched(final Boolean launched) {
            this.launched = launched;
            return this;
        }
        
        /**
         * Surveyed.
         *
         * @param surveyed the surveyed
         * @return the builder
         */
        public final Builder surveyed(final Boolean surveyed) {
            this.surveyed = surveyed;
            return this;
        }
        
        /**
         * Survey_option.
         *
         * @param survey_option the survey_option
         * @return the builder
         */
        public final Builder survey_option(final Integer survey_option) {
            this.survey_option = survey_option;
            return this;
        }
        
        @SuppressWarnings("null")
        @Override
        public final SurveyRecord build() {
            // The unknown bytes gathered by addUnknownField and addUnknownFields during decode are
            // assembled here and stored with the fields.
            return new SurveyRecord(survey_id, survey_type, launched, surveyed, survey_option, super.buildUnknownFields());
        }
    }
    
    /**
     * The Class ProtoAdapter_SurveyRecord.
     */
    private static final class ProtoAdapter_SurveyRecord extends ProtoAdapter<SurveyRecord> {
        
        /**
         * Instantiates a new proto adapter_ survey record.
         */
        public ProtoAdapter_SurveyRecord() {
            // LENGTH_DELIMITED because a record travels as a nested message, for example as a
            // full_record map value.
            super(FieldEncoding.LENGTH_DELIMITED, SurveyRecord .class);
        }
        
        @Override
        public final int encodedSize(final SurveyRecord value) {
            // Must equal what encode writes. Example with no unknown bytes: survey_id "ab" costs 4
            // (key, length, two bytes), SurveyType_Acquire 2, launched true 2, surveyed false 2
            // and survey_option 3 costs 2, 12 in all; a negative survey_option takes ten value
            // bytes as a sign-extended varint.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.survey_id)
                    + SurveyType.ADAPTER.encodedSizeWithTag(2, value.survey_type)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.launched)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.surveyed)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.survey_option)
                    + value.unknownFields().size();
        }
        
        @Override
        public final void encode(final ProtoWriter writer, final SurveyRecord value) throws IOException {
            // Every non-null field is written even when it equals its default, so surveyed false
            // still takes two bytes; fields go in tag order with unknown bytes last.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.survey_id);
            SurveyType.ADAPTER.encodeWithTag(writer, 2, value.survey_type);
            ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.launched);
            ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.surveyed);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.survey_option);
            writer.writeBytes(value.unknownFields());
        }
        
        @SuppressWarnings("boxing")
		@Override
        public final SurveyRecord decode(final ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token is returned to endMessageAndGetUnknownFields after the loop to close this
            // nested message and collect the bytes skipped in it.
            long token = reader.beginMessage();
            // nextTag gives -1 at the end of this message; a tag seen twice is set twice and the
            // later value wins.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1:
                        builder.survey_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        try {
                            builder.survey_type(SurveyType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // Example: 7 under tag 2 makes SurveyType.fromValue return null, the
                            // enum adapter throws, and 7 is kept as an unknown varint under tag 2
                            // while survey_type stays SurveyType_Unknown from the builder.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 3:
                        builder.launched(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 4:
                        builder.surveyed(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 5:
                        builder.survey_option(ProtoAdapter.INT32.decode(reader));
                        break;
                    default: {
                        // Reading the unknown field moves past it and lets the reader keep its
                        // bytes for the call after the loop.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }
        
        @SuppressWarnings("null")
        @Override
        public final SurveyRecord redact(final SurveyRecord value) {
            Builder builder = value.newBuilder();
            // Only unknown bytes are dropped; all five fields are kept, and
            // SurveyFullRecordResponse's redact applies this to each map value.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
