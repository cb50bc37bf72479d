/*
 * Immutable protobuf message with one string field, room_id, at tag 1, turned into bytes and back
 * by the Wire ADAPTER, which CREATOR also uses for Android parcelling. Instances come from the
 * constructors, from Builder.build(), or from ADAPTER.decode, which fills a fresh Builder tag by
 * tag and builds it once the message ends. newBuilder copies a message back into a Builder, and
 * redact rebuilds through it without the unknown fields. Bytes under tags the decoder does not
 * know are kept as unknownFields, written back by encode and counted in equals and hashCode.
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
 * The Class SurveyFullRecordRequest.
 */
public final class SurveyFullRecordRequest extends AndroidMessage<SurveyFullRecordRequest, SurveyFullRecordRequest.Builder> {
    
    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 0L;
        
    /** The Constant ADAPTER. */
    public static final ProtoAdapter<SurveyFullRecordRequest> ADAPTER = new ProtoAdapter_SurveyFullRecordRequest();
    
    /** The Constant CREATOR. */
    public static final Parcelable.Creator<SurveyFullRecordRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);    
            
    /** The Constant DEFAULT_ROOM_ID. */
    public static final String DEFAULT_ROOM_ID = "";
            
    /** The room_id. */
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String room_id;
    
    /**
     * Instantiates a new survey full record request.
     *
     * @param room_id the room_id
     */
    public SurveyFullRecordRequest(final String room_id) {
        this(room_id, ByteString.EMPTY);
    }
    
    /**
     * Instantiates a new survey full record request.
     *
     * @param room_id the room_id
     * @param unknownFields the unknown fields
     */
    public SurveyFullRecordRequest(final String room_id, final ByteString unknownFields) {
        // No defaults are applied here: a null room_id stays null, whereas Builder starts it at
        // DEFAULT_ROOM_ID.
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
    }
    
    @SuppressWarnings("null")
    @Override
    public final Builder newBuilder() {
        Builder builder = new Builder();
        builder.room_id = room_id;
        // Copying the unknown bytes means a message rebuilt from this builder re-encodes them
        // unchanged.
        builder.addUnknownFields(unknownFields());
        return builder;
    }
    
    @Override
    public final boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SurveyFullRecordRequest)) {
            return false;
        }
        SurveyFullRecordRequest o = (SurveyFullRecordRequest) other;
        // Retained unknown bytes take part in equality, so two messages with the same room_id but
        // different unknown bytes are unequal.
        boolean equals = unknownFields().equals(o.unknownFields())
                && Internal.equals(room_id, o.room_id);
        return equals;
    }
    
    @Override
    public final int hashCode() {
        // hashCode is the inherited cache field, and 0 means not yet computed, so a message whose
        // hash works out to 0 recomputes it on every call; with room_id null the result is
        // unknownFields().hashCode() * 37.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }
    
    @SuppressWarnings("boxing")
	@Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        if (room_id != null) {
            builder.append(", room_id=");
            builder.append(room_id);
        }
        // Each field appends a leading ", " and replace(0, 2, ...) swaps the first one for the
        // class name: room_id "r1" gives SurveyFullRecordRequest{room_id=r1}. With room_id null
        // the buffer is empty, replace clamps its end to 0, and the result is
        // SurveyFullRecordRequest{}.
        return builder.replace(0, 2, "SurveyFullRecordRequest{").append('}').toString();
    }
    
    /**
     * The Class Builder.
     */
    public static final class Builder extends Message.Builder<SurveyFullRecordRequest, Builder> {
        
        /** The room_id. */
        public String room_id;
        
        /**
         * Instantiates a new builder.
         */
        public Builder() {
            // Decoding starts from a new Builder, so input with no tag 1 decodes to
            // DEFAULT_ROOM_ID rather than null.
            room_id = DEFAULT_ROOM_ID;
        }
        
        /**
         * Room_id.
         *
         * @param room_id the room_id
         * @return the builder
         */
        public final Builder room_id(final String room_id) {
            this.room_id = room_id;
            return this;
        }
        
        @SuppressWarnings("null")
        @Override
        public final SurveyFullRecordRequest build() {
            return new SurveyFullRecordRequest(room_id, super.buildUnknownFields());
        }
    }
    
    /**
     * The Class ProtoAdapter_SurveyFullRecordRequest.
     */
    private static final class ProtoAdapter_SurveyFullRecordRequest extends ProtoAdapter<SurveyFullRecordRequest> {
        
        /**
         * Instantiates a new proto adapter_ survey full record request.
         */
        public ProtoAdapter_SurveyFullRecordRequest() {
            super(FieldEncoding.LENGTH_DELIMITED, SurveyFullRecordRequest .class);
        }
        
        @Override
        public final int encodedSize(final SurveyFullRecordRequest value) {
            // Must equal the byte count encode writes: a null room_id adds 0, and room_id "ab"
            // adds 4 (one key byte, one length byte, two data bytes), plus the retained unknown
            // bytes as they are.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.room_id)
                    + value.unknownFields().size();
        }
        
        @Override
        public final void encode(final ProtoWriter writer, final SurveyFullRecordRequest value)
                throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.room_id);
            writer.writeBytes(value.unknownFields());
        }
        
        @Override
        public final SurveyFullRecordRequest decode(final ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token goes to endMessageAndGetUnknownFields after the loop to close this message
            // and collect the bytes skipped inside it.
            long token = reader.beginMessage();
            // nextTag gives -1 at the end of the message; if tag 1 appears twice the setter
            // overwrites, so the later value wins.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1:
                        builder.room_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    default: {
                        // Reading the unknown field moves the reader past it and lets the reader
                        // keep its bytes for the call after the loop.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }
        
        @SuppressWarnings("null")
        @Override
        public final SurveyFullRecordRequest redact(final SurveyFullRecordRequest value) {
            Builder builder = value.newBuilder();
            // Only the unknown bytes are dropped; room_id passes through unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
