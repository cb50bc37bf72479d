/*
 * Immutable protobuf message carrying an ErrNo status at tag 1, a string at tag 2 and a map from
 * string keys to SurveyRecord messages at tag 3, converted to and from bytes by the Wire ADAPTER,
 * which CREATOR also uses for Android parcelling. Decoding walks the tags into a fresh Builder,
 * merges each map entry into the builder's mutable map, and builds the message at the end. The map
 * is handled by an adapter that pairs ProtoAdapter.STRING keys with SurveyRecord.ADAPTER values,
 * so each record's own size, encode, decode and redact run inside this message's. Unknown bytes,
 * including ErrNo numbers with no constant, are kept and written back by encode.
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
import java.util.Map;

import okio.ByteString;

/**
 * The Class SurveyFullRecordResponse.
 */
public final class SurveyFullRecordResponse extends AndroidMessage<SurveyFullRecordResponse, SurveyFullRecordResponse.Builder> {
    
    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 0L;
        
    /** The Constant ADAPTER. */
    public static final ProtoAdapter<SurveyFullRecordResponse> ADAPTER = new ProtoAdapter_SurveyFullRecordResponse();
    
    /** The Constant CREATOR. */
    public static final Parcelable.Creator<SurveyFullRecordResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);    
            
    /** The Constant DEFAULT_ERR_NO. */
    public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;
    
    /** The Constant DEFAULT_ERR_TIPS. */
    public static final String DEFAULT_ERR_TIPS = "";
            
    /** The err_no. */
    @WireField(tag = 1, adapter = "edu.drariza.common.ErrNo#ADAPTER")
    public final ErrNo err_no;
    
    /** The err_tips. */
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String err_tips;
    
    /** The full_record. */
    @WireField(tag = 3, adapter = "edu.drariza.survey.SurveyRecord#ADAPTER", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final Map<String, SurveyRecord> full_record;
    
    /**
     * Instantiates a new survey full record response.
     *
     * @param err_no the err_no
     * @param err_tips the err_tips
     * @param full_record the full_record
     */
    public SurveyFullRecordResponse(final ErrNo err_no, final String err_tips, final Map<String, SurveyRecord> full_record) {
        this(err_no, err_tips, full_record, ByteString.EMPTY);
    }
    
    /**
     * Instantiates a new survey full record response.
     *
     * @param err_no the err_no
     * @param err_tips the err_tips
     * @param full_record the full_record
     * @param unknownFields the unknown fields
     */
    public SurveyFullRecordResponse(final ErrNo err_no, final String err_tips, final Map<String, SurveyRecord> full_record,
            final ByteString unknownFields) {
        // No defaults are applied here; err_no and err_tips are stored as passed, nulls included,
        // and only Builder starts them at DEFAULT_ERR_NO and DEFAULT_ERR_TIPS.
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        // equals, hashCode and toString below call methods on full_record with no null check,
        // relying on what Internal.immutableCopyOf stores here.
        this.full_record = Internal.immutableCopyOf("full_record", full_record);
    }
    
    @SuppressWarnings("null")
    @Override
    public final Builder newBuilder() {
        Builder builder = new Builder();
        builder.err_no = err_no;
        builder.err_tips = err_tips;
        // The builder gets the result of Internal.copyOf rather than the field itself; redact goes
        // on to edit builder.full_record in place.
        builder.full_record = Internal.copyOf(full_record);
        builder.addUnknownFields(unknownFields());
        return builder;
    }
    
    @Override
    public final boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SurveyFullRecordResponse)) {
            return false;
        }
        SurveyFullRecordResponse o = (SurveyFullRecordResponse) other;
        // The map is compared with Map.equals, so entry order does not matter and each
        // SurveyRecord value is compared by its own equals, which includes that record's unknown
        // bytes.
        boolean equals = unknownFields().equals(o.unknownFields())
                && Internal.equals(err_no, o.err_no)
                && Internal.equals(err_tips, o.err_tips)
                && full_record.equals(o.full_record);
        return equals;
    }
    
    @Override
    public final int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
            result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
            // Map.hashCode sums its entries' hashes, so it ignores order just as Map.equals does,
            // keeping hashCode consistent with equals.
            result = result * 37 + full_record.hashCode();
            hashCode = result;
        }
        return result;
    }
    
    @SuppressWarnings("boxing")
	@Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        if (err_no != null) {
            builder.append(", err_no=");
            builder.append(err_no);
        }
        if (err_tips != null) {
            builder.append(", err_tips=");
            builder.append(err_tips);
        }
        // An empty map is left out of the text, as are null err_no and err_tips; the first ", "
        // written is then replaced by the class name below.
        if (!full_record.isEmpty()) {
            builder.append(", full_record=");
            builder.append(full_record);
        }
        return builder.replace(0, 2, "SurveyFullRecordResponse{").append('}').toString();
    }
    
    /**
     * The Class Builder.
     */
    public static final class Builder extends Message.Builder<SurveyFullRecordResponse, Builder> {
        
        /** The err_no. */
        public ErrNo err_no;
        
        /** The err_tips. */
        public String err_tips;
        
        /** The full_record. */
        public Map<String, SurveyRecord> full_record;
        
        /**
         * Instantiates a new builder.
         */
        public Builder() {
            // Decoding starts from a new Builder, so input without tag 1 or tag 2 yields these
            // defaults instead of null.
            err_no = DEFAULT_ERR_NO;
            err_tips = DEFAULT_ERR_TIPS;
            // Must be mutable because decode merges entries into it with putAll.
            full_record = Internal.newMutableMap();
        }
        
        /**
         * Err_no.
         *
         * @param err_no the err_no
         * @return the builder
         */
        public final Builder err_no(final ErrNo err_no) {
            this.err_no = err_no;
            return this;
        }
        
        /**
         * Err_tips.
         *
         * @param err_tips the err_tips
         * @return the builder
         */
        public final Builder err_tips(final String err_tips) {
            this.err_tips = err_tips;
            return this;
        }
        
        /**
         * Full_record.
         *
         * @param full_record the full_record
         * @return the builder
         */
        public final Builder full_record(final Map<String, SurveyRecord> full_record) {
            // After the check the builder keeps the caller's map object itself, so changes the
            // caller makes to it before build() are seen by build().
            Internal.checkElementsNotNull(full_record);
            this.full_record = full_record;
            return this;
        }
        
        @SuppressWarnings("null")
        @Override
        public final SurveyFullRecordResponse build() {
            return new SurveyFullRecordResponse(err_no, err_tips, full_record, super.buildUnknownFields());
        }
    }
    
    /**
     * The Class ProtoAdapter_SurveyFullRecordResponse.
     */
    private static final class ProtoAdapter_SurveyFullRecordResponse extends ProtoAdapter<SurveyFullRecordResponse> {
        
        /** The full_record. */
        private final ProtoAdapter<Map<String, SurveyRecord>> full_record;
        
        /**
         * Instantiates a new proto adapter_ survey full record response.
         */
        public ProtoAdapter_SurveyFullRecordResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, SurveyFullRecordResponse .class);
            // Created once per adapter and reused for every size, encode and decode of tag 3.
            this.full_record = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, SurveyRecord.ADAPTER);
        }
        
        @Override
        public final int encodedSize(final SurveyFullRecordResponse value) {
            // Must total exactly what encode writes: null scalar fields add 0, every map entry is
            // counted as its own tag 3 record, and retained unknown bytes are added unchanged.
            return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
                    + full_record.encodedSizeWithTag(3, value.full_record)
                    + value.unknownFields().size();
        }
        
        @Override
        public final void encode(final ProtoWriter writer, final SurveyFullRecordResponse value)
                throws IOException {
            // Fields go out in tag order, followed by the unknown bytes kept from decoding so a
            // round trip preserves them.
            ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            full_record.encodeWithTag(writer, 3, value.full_record);
            writer.writeBytes(value.unknownFields());
        }
        
        @SuppressWarnings("boxing")
		@Override
        public final SurveyFullRecordResponse decode(final ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1:
                        try {
                            builder.err_no(ErrNo.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An ErrNo number with no constant is kept as an unknown varint under
                            // tag 1 so re-encoding reproduces it, while err_no stays at the
                            // builder's default ErrNo.SUCCESS.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 2:
                        builder.err_tips(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // Protobuf writes each map entry as a separate tag 3 record, so each pass
                        // decodes one entry and merges it; if a key arrives twice, putAll leaves
                        // the later value.
                        builder.full_record.putAll(full_record.decode(reader));
                        break;
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            // The token from beginMessage closes this message and returns the bytes skipped by
            // readUnknownField inside it.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }
        
        @SuppressWarnings("null")
        @Override
        public final SurveyFullRecordResponse redact(final SurveyFullRecordResponse value) {
            Builder builder = value.newBuilder();
            // Each map value goes through SurveyRecord.ADAPTER's redact, which clears that
            // record's unknown bytes; err_no, err_tips and the keys are kept.
            Internal.redactElements(builder.full_record, SurveyRecord.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
