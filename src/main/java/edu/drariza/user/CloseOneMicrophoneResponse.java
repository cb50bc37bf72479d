/*
 * Carries an error code, an error tip text and a microphone state as an immutable Wire
 * protocol-buffer message that Android can also pass as a Parcelable. Changes go through
 * newBuilder(), which copies every field and the unknown bytes into a mutable Builder whose
 * build() makes a new instance. The nested adapter is created once in the static block. It maps
 * the three fields to tags 1 to 3 for encoding, decoding and redaction, and the Parcelable creator
 * is built on that same adapter.
 */
package edu.drariza.user;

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
import edu.drariza.common.UserMicrophoneState;

import java.io.IOException;

import okio.ByteString;

public final class CloseOneMicrophoneResponse extends AndroidMessage<CloseOneMicrophoneResponse, CloseOneMicrophoneResponse.Builder> {
    /**
     * Assigned in the static block; the constructor hands it to the superclass, and class
     * initialization guarantees it is set before any instance is made.
     */
    public static final ProtoAdapter<CloseOneMicrophoneResponse> ADAPTER;

    public static final Parcelable.Creator<CloseOneMicrophoneResponse> CREATOR;

    /**
     * Set to ErrNo.SUCCESS in the static block, matching the Builder's starting value; the
     * constructors themselves apply no default, so passing null keeps err_no null.
     */
    public static final ErrNo DEFAULT_ERR_NO;

    public static final String DEFAULT_ERR_TIPS = "";

    private static final long serialVersionUID = 0L;

    @WireField(adapter = "edu.drariza.common.ErrNo#ADAPTER", tag = 1)
    public final ErrNo err_no;

    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    public final String err_tips;

    @WireField(adapter = "edu.drariza.common.UserMicrophoneState#ADAPTER", tag = 3)
    public final UserMicrophoneState latest_microphone_state;

    public CloseOneMicrophoneResponse(ErrNo err_no, String err_tips, UserMicrophoneState latest_microphone_state) {
        this(err_no, err_tips, latest_microphone_state, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the encoded bytes of tags this class does not read, kept so that
     * encoding the message again writes them back out.
     */
    public CloseOneMicrophoneResponse(ErrNo err_no, String err_tips, UserMicrophoneState latest_microphone_state, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.err_no = err_no;
        this.err_tips = err_tips;
        this.latest_microphone_state = latest_microphone_state;
    }

    @Override // com.squareup.wire.Message
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.err_no = this.err_no;
        builder.err_tips = this.err_tips;
        builder.latest_microphone_state = this.latest_microphone_state;
        // Copying unknown fields keeps tags the decoder did not recognise when the builder is
        // turned back into a message.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof CloseOneMicrophoneResponse)) {
            return false;
        }
        CloseOneMicrophoneResponse o = (CloseOneMicrophoneResponse) other;
        // Unknown fields take part in equality, so two messages with the same three values but
        // different unread tags are not equal.
        if (unknownFields().equals(o.unknownFields()) && Internal.equals(this.err_no, o.err_no) && Internal.equals(this.err_tips, o.err_tips) && Internal.equals(this.latest_microphone_state, o.latest_microphone_state)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Zero marks a hash not yet computed; a hash that really comes out as zero is simply
        // recomputed on each call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // The running value is multiplied by 37 before each field is added, giving ((u*37 + e)*37
        // + t)*37 + s with null fields counting as 0; if every hash is 1 this is
        // ((37+1)*37+1)*37+1 = 52060.
        int hashCode = unknownFields().hashCode() * 37;
        ErrNo errNo = this.err_no;
        int i = 0;
        int errNoHash = (hashCode + (errNo != null ? errNo.hashCode() : 0)) * 37;
        String str = this.err_tips;
        int errTipsHash = (errNoHash + (str != null ? str.hashCode() : 0)) * 37;
        UserMicrophoneState userMicrophoneState = this.latest_microphone_state;
        if (userMicrophoneState != null) {
            i = userMicrophoneState.hashCode();
        }
        int computed = errTipsHash + i;
        this.hashCode = computed;
        return computed;
    }

    @Override // java.lang.Object
    public String toString() {
        // Each non-null field is appended with a leading ", " and the first two characters are
        // then replaced by the class-name prefix; with no fields set the builder is empty, replace
        // clamps its end to 0, and the result is CloseOneMicrophoneResponse{}.
        StringBuilder builder = new StringBuilder();
        if (this.err_no != null) {
            builder.append(", err_no=");
            builder.append(this.err_no);
        }
        if (this.err_tips != null) {
            builder.append(", err_tips=");
            builder.append(this.err_tips);
        }
        if (this.latest_microphone_state != null) {
            builder.append(", latest_microphone_state=");
            builder.append(this.latest_microphone_state);
        }
        StringBuilder replace = builder.replace(0, 2, "CloseOneMicrophoneResponse{");
        replace.append('}');
        return replace.toString();
    }

    public static final class Builder extends Message.Builder<CloseOneMicrophoneResponse, Builder> {
        public UserMicrophoneState latest_microphone_state;
        /**
         * The Builder starts at success with empty tips, while the microphone state starts null.
         */
        public ErrNo err_no = ErrNo.SUCCESS;
        public String err_tips = "";

        public Builder err_no(ErrNo err_no) {
            this.err_no = err_no;
            return this;
        }

        public Builder err_tips(String err_tips) {
            this.err_tips = err_tips;
            return this;
        }

        public Builder latest_microphone_state(UserMicrophoneState latest_microphone_state) {
            this.latest_microphone_state = latest_microphone_state;
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public CloseOneMicrophoneResponse build() {
            // buildUnknownFields returns the bytes added through addUnknownFields, whether from
            // newBuilder or from the decoder.
            return new CloseOneMicrophoneResponse(this.err_no, this.err_tips, this.latest_microphone_state, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CloseOneMicrophoneResponse extends ProtoAdapter<CloseOneMicrophoneResponse> {
        public ProtoAdapter_CloseOneMicrophoneResponse() {
            super(FieldEncoding.LENGTH_DELIMITED, CloseOneMicrophoneResponse.class);
        }

        public int encodedSize(CloseOneMicrophoneResponse value) {
            // The size must match exactly what encode writes: the three tagged fields plus the raw
            // unknown bytes, which are appended without a tag of their own.
            return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips) + UserMicrophoneState.ADAPTER.encodedSizeWithTag(3, value.latest_microphone_state) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, CloseOneMicrophoneResponse value) throws IOException {
            ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
            UserMicrophoneState.ADAPTER.encodeWithTag(writer, 3, value.latest_microphone_state);
            writer.writeBytes(value.unknownFields());
        }

        public CloseOneMicrophoneResponse decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must be passed back to endMessageAndGetUnknownFields once nextTag returns
            // -1 at the end of this message.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                if (nextTag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                } else if (tag != 1) {
                    if (tag != 2) {
                        if (tag != 3) {
                            // Any other tag is skipped here; the reader keeps its bytes and
                            // returns them as unknown fields when the message ends.
                            reader.readUnknownField(tag);
                        } else {
                            builder.latest_microphone_state(UserMicrophoneState.ADAPTER.decode(reader));
                        }
                    } else {
                        builder.err_tips(ProtoAdapter.STRING.decode(reader));
                    }
                } else {
                    try {
                        builder.err_no(ErrNo.ADAPTER.decode(reader));
                    } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                        // A number with no ErrNo constant does not fail the decode: err_no keeps
                        // its builder default and the raw value is stored as an unknown varint
                        // under tag 1, so encoding writes it out again.
                        builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                    }
                }
            }
        }

        public CloseOneMicrophoneResponse redact(CloseOneMicrophoneResponse value) {
            // Only the nested state is redacted, through its own adapter; err_no and err_tips are
            // kept unchanged and all unknown fields are dropped.
            Builder builder = value.newBuilder();
            UserMicrophoneState userMicrophoneState = builder.latest_microphone_state;
            if (userMicrophoneState != null) {
                builder.latest_microphone_state = UserMicrophoneState.ADAPTER.redact(userMicrophoneState);
            }
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    static {
        ProtoAdapter<CloseOneMicrophoneResponse> newMessageAdapter = new ProtoAdapter_CloseOneMicrophoneResponse();
        ADAPTER = newMessageAdapter;
        // The creator reuses the adapter, so a parcel holds the same encoding as the wire form.
        CREATOR = AndroidMessage.newCreator(newMessageAdapter);
        DEFAULT_ERR_NO = ErrNo.SUCCESS;
    }
}
