/*
 * Holds one immutable status record (a buzzer id, a status, the student id, name and avatar URL
 * strings, and an int64 deferred begin time) and converts it to and from protobuf bytes with the
 * Wire library. Values are either passed straight to a constructor or set on the nested Builder,
 * whose constructor first seeds every field from the DEFAULT_ constants. The private adapter
 * writes fields in tag order 1 to 6 followed by any preserved unknown bytes. It reads them back
 * through a fresh Builder, so a field absent from the input decodes to its default. The same
 * adapter backs the Parcelable CREATOR.
 */
package edu.drariza.buzzer;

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
 * Every field is final, so an instance never changes after construction; to alter a value, call
 * newBuilder(), set it, and build() a new message.
 */
public final class BuzzerFSMStatusMessage extends AndroidMessage<BuzzerFSMStatusMessage, BuzzerFSMStatusMessage.Builder> {
    /**
     * Single adapter instance shared by the superclass constructor, CREATOR, encoding and
     * decoding; the class is not usable for I/O without it.
     */
    public static final ProtoAdapter<BuzzerFSMStatusMessage> ADAPTER = new ProtoAdapter_BuzzerFSMStatusMessage();

    /**
     * Lets Android rebuild the message from a Parcel by decoding it with ADAPTER.
     */
    public static final Parcelable.Creator<BuzzerFSMStatusMessage> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * The DEFAULT_ values are applied only by the Builder constructor; the public constructors
     * accept nulls unchanged.
     */
    public static final String DEFAULT_BUZZER_ID = "";

    public static final BuzzerStatusType DEFAULT_STATUS = BuzzerStatusType.BuzzerUnknown;

    public static final String DEFAULT_STUDENT_ID = "";

    public static final String DEFAULT_STUDENT_NAME = "";

    public static final String DEFAULT_STUDENT_AVATAR_URL = "";

    public static final Long DEFAULT_DEFERRED_BEGIN_TIME_MS = 0L;

    /**
     * The tag numbers 1 to 6 are what appears on the wire, so renumbering a field makes bytes
     * written earlier decode into the wrong field or into unknown fields.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String buzzer_id;

    @WireField(
            adapter = "edu.drariza.buzzer.BuzzerStatusType#ADAPTER",
            tag = 2
    )
    public final BuzzerStatusType status;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    public final String student_id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 4
    )
    public final String student_name;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    public final String student_avatar_url;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 6
    )
    public final Long deferred_begin_time_ms;

    /**
     * Convenience form that records no unknown fields.
     */
    public BuzzerFSMStatusMessage(String buzzer_id, BuzzerStatusType status, String student_id, String student_name, String student_avatar_url, Long deferred_begin_time_ms) {
        this(buzzer_id, status, student_id, student_name, student_avatar_url, deferred_begin_time_ms, ByteString.EMPTY);
    }

    public BuzzerFSMStatusMessage(String buzzer_id, BuzzerStatusType status, String student_id, String student_name, String student_avatar_url, Long deferred_begin_time_ms, ByteString unknownFields) {
        // The adapter and unknown bytes go to the superclass before the fields are assigned,
        // because Java requires the super call first.
        super(ADAPTER, unknownFields);
        this.buzzer_id = buzzer_id;
        this.status = status;
        this.student_id = student_id;
        this.student_name = student_name;
        this.student_avatar_url = student_avatar_url;
        this.deferred_begin_time_ms = deferred_begin_time_ms;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.buzzer_id = buzzer_id;
        builder.status = status;
        builder.student_id = student_id;
        builder.student_name = student_name;
        builder.student_avatar_url = student_avatar_url;
        builder.deferred_begin_time_ms = deferred_begin_time_ms;
        // Unknown fields are carried over as well, so a rebuilt copy still re-encodes the bytes
        // this instance did not understand.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BuzzerFSMStatusMessage)) return false;
        BuzzerFSMStatusMessage o = (BuzzerFSMStatusMessage) other;
        // Unknown fields count toward equality, so two messages with the same six values differ if
        // one of them kept extra unrecognised bytes.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(buzzer_id, o.buzzer_id)
                && Internal.equals(status, o.status)
                && Internal.equals(student_id, o.student_id)
                && Internal.equals(student_name, o.student_name)
                && Internal.equals(student_avatar_url, o.student_avatar_url)
                && Internal.equals(deferred_begin_time_ms, o.deferred_begin_time_ms);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed; if the
        // real hash happens to be 0 it is simply recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with null counting as 0;
            // for example, a running value of 2 and a field hash of 5 give 2*37+5 = 79.
            result = result * 37 + (buzzer_id != null ? buzzer_id.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (student_id != null ? student_id.hashCode() : 0);
            result = result * 37 + (student_name != null ? student_name.hashCode() : 0);
            result = result * 37 + (student_avatar_url != null ? student_avatar_url.hashCode() : 0);
            result = result * 37 + (deferred_begin_time_ms != null ? deferred_begin_time_ms.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Only non-null fields are printed, each with a leading ", ".
        if (buzzer_id != null) builder.append(", buzzer_id=").append(buzzer_id);
        if (status != null) builder.append(", status=").append(status);
        if (student_id != null) builder.append(", student_id=").append(student_id);
        if (student_name != null) builder.append(", student_name=").append(student_name);
        if (student_avatar_url != null) builder.append(", student_avatar_url=").append(student_avatar_url);
        if (deferred_begin_time_ms != null) builder.append(", deferred_begin_time_ms=").append(deferred_begin_time_ms);
        // The first leading ", " is replaced by the class prefix: ", buzzer_id=b1, student_id=s2"
        // becomes "BuzzerFSMStatusMessage{buzzer_id=b1, student_id=s2}". When every field is null,
        // replace clamps its end to the empty length and the result is "BuzzerFSMStatusMessage{}".
        return builder.replace(0, 2, "BuzzerFSMStatusMessage{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<BuzzerFSMStatusMessage, Builder> {
        public String buzzer_id;

        public BuzzerStatusType status;

        public String student_id;

        public String student_name;

        public String student_avatar_url;

        public Long deferred_begin_time_ms;

        /**
         * Starting from the defaults rather than null means a decoded message has non-null values
         * for fields missing from the input.
         */
        public Builder() {
            buzzer_id = DEFAULT_BUZZER_ID;
            status = DEFAULT_STATUS;
            student_id = DEFAULT_STUDENT_ID;
            student_name = DEFAULT_STUDENT_NAME;
            student_avatar_url = DEFAULT_STUDENT_AVATAR_URL;
            deferred_begin_time_ms = DEFAULT_DEFERRED_BEGIN_TIME_MS;
        }

        public Builder buzzer_id(String buzzer_id) {
            this.buzzer_id = buzzer_id;
            return this;
        }

        public Builder status(BuzzerStatusType status) {
            this.status = status;
            return this;
        }

        public Builder student_id(String student_id) {
            this.student_id = student_id;
            return this;
        }

        public Builder student_name(String student_name) {
            this.student_name = student_name;
            return this;
        }

        public Builder student_avatar_url(String student_avatar_url) {
            this.student_avatar_url = student_avatar_url;
            return this;
        }

        public Builder deferred_begin_time_ms(Long deferred_begin_time_ms) {
            this.deferred_begin_time_ms = deferred_begin_time_ms;
            return this;
        }

        @Override
        public BuzzerFSMStatusMessage build() {
            // Hands over unknown fields collected by addUnknownField/addUnknownFields, so
            // decode-time leftovers survive into the built message.
            return new BuzzerFSMStatusMessage(buzzer_id, status, student_id, student_name, student_avatar_url, deferred_begin_time_ms, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_BuzzerFSMStatusMessage extends ProtoAdapter<BuzzerFSMStatusMessage> {
        public ProtoAdapter_BuzzerFSMStatusMessage() {
            // LENGTH_DELIMITED tells Wire to write this message with a length prefix when it is
            // nested inside another message.
            super(FieldEncoding.LENGTH_DELIMITED, BuzzerFSMStatusMessage.class);
        }

        @Override
        public int encodedSize(BuzzerFSMStatusMessage value) {
            // The size must add up to exactly the bytes encode() writes, so adding or changing a
            // field means editing both methods in step.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.buzzer_id)
                + BuzzerStatusType.ADAPTER.encodedSizeWithTag(2, value.status)
                + ProtoAdapter.STRING.encodedSizeWithTag(3, value.student_id)
                + ProtoAdapter.STRING.encodedSizeWithTag(4, value.student_name)
                + ProtoAdapter.STRING.encodedSizeWithTag(5, value.student_avatar_url)
                + ProtoAdapter.INT64.encodedSizeWithTag(6, value.deferred_begin_time_ms)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BuzzerFSMStatusMessage value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.buzzer_id);
            BuzzerStatusType.ADAPTER.encodeWithTag(writer, 2, value.status);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.student_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.student_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.student_avatar_url);
            ProtoAdapter.INT64.encodeWithTag(writer, 6, value.deferred_begin_time_ms);
            // Unknown bytes are appended after the known fields, unchanged, so data from a newer
            // schema round-trips.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BuzzerFSMStatusMessage decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessageAndGetUnknownFields below to
            // close this message's read scope.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message; if a tag repeats, the later value
            // overwrites the earlier one through the setter.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.buzzer_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: {
                        try {
                            builder.status(BuzzerStatusType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An enum number unknown to BuzzerStatusType is kept as a raw varint
                            // under tag 2, so it re-encodes unchanged, while status stays at its
                            // BuzzerUnknown default.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 3: builder.student_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.student_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.student_avatar_url(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.deferred_begin_time_ms(ProtoAdapter.INT64.decode(reader)); break;
                    // Unrecognised tags are read past and collected by the reader rather than
                    // dropped.
                    default: reader.readUnknownField(tag); break;
                }
            }
            // Adds the unknown fields the reader gathered to any already stored by the enum
            // fallback.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public BuzzerFSMStatusMessage redact(BuzzerFSMStatusMessage value) {
            // Redaction copies every field unchanged and clears only the unknown bytes, since no
            // field here is marked for removal.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
