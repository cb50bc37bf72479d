/*
 * Holds one immutable buzzer record (buzzer and room id strings, an int32 app id, int64 begin and
 * expire times, a student id, a status and an int64 deferred duration) and moves it to and from
 * protobuf bytes with the Wire library. Callers either use a constructor directly or fill the
 * nested Builder, which starts every field at its DEFAULT_ value, and call build(). The private
 * adapter encodes tags 1 to 8 in order and then any unknown bytes. It decodes by feeding each
 * recognised tag into a new Builder, so absent fields come back as defaults rather than null. The
 * adapter also backs Android parceling through CREATOR.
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
 * Instances are immutable; derive a changed copy via newBuilder() and build() rather than
 * mutating.
 */
public final class BuzzerInfo extends AndroidMessage<BuzzerInfo, BuzzerInfo.Builder> {
    /**
     * Shared adapter used by the superclass, CREATOR and every encode and decode of this type.
     */
    public static final ProtoAdapter<BuzzerInfo> ADAPTER = new ProtoAdapter_BuzzerInfo();

    /**
     * Parcel support reuses ADAPTER, so a parcelled BuzzerInfo crosses process boundaries as its
     * protobuf bytes.
     */
    public static final Parcelable.Creator<BuzzerInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * These defaults take effect only through the Builder constructor; the public constructors
     * store whatever is passed, including null.
     */
    public static final String DEFAULT_BUZZER_ID = "";

    public static final String DEFAULT_ROOM_ID = "";

    /**
     * App id defaults to 0, and every time or duration field below defaults to 0L.
     */
    public static final Integer DEFAULT_APP_ID = 0;

    public static final Long DEFAULT_BEGIN_TIME_MS = 0L;

    public static final Long DEFAULT_EXPIRE_TIME_MS = 0L;

    public static final String DEFAULT_STUDENT_ID = "";

    public static final BuzzerStatusType DEFAULT_STATUS = BuzzerStatusType.BuzzerUnknown;

    public static final Long DEFAULT_DEFERRED_DURATION_MS = 0L;

    /**
     * Tags 1 to 8 identify the fields in encoded data; changing a number breaks reading of bytes
     * already written with the old number.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String buzzer_id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    public final String room_id;

    /**
     * INT32 uses plain varint encoding, so by the protobuf standard a negative app_id takes ten
     * bytes on the wire.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 3
    )
    public final Integer app_id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 4
    )
    public final Long begin_time_ms;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 5
    )
    public final Long expire_time_ms;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 6
    )
    public final String student_id;

    @WireField(
            adapter = "edu.drariza.buzzer.BuzzerStatusType#ADAPTER",
            tag = 7
    )
    public final BuzzerStatusType status;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 8
    )
    public final Long deferred_duration_ms;

    /**
     * Shortcut that stores no unknown fields (ByteString.EMPTY).
     */
    public BuzzerInfo(String buzzer_id, String room_id, Integer app_id, Long begin_time_ms, Long expire_time_ms, String student_id, BuzzerStatusType status, Long deferred_duration_ms) {
        this(buzzer_id, room_id, app_id, begin_time_ms, expire_time_ms, student_id, status, deferred_duration_ms, ByteString.EMPTY);
    }

    public BuzzerInfo(String buzzer_id, String room_id, Integer app_id, Long begin_time_ms, Long expire_time_ms, String student_id, BuzzerStatusType status, Long deferred_duration_ms, ByteString unknownFields) {
        // The superclass must receive the adapter and unknown bytes first; fields are assigned
        // afterwards.
        super(ADAPTER, unknownFields);
        this.buzzer_id = buzzer_id;
        this.room_id = room_id;
        this.app_id = app_id;
        this.begin_time_ms = begin_time_ms;
        this.expire_time_ms = expire_time_ms;
        this.student_id = student_id;
        this.status = status;
        this.deferred_duration_ms = deferred_duration_ms;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.buzzer_id = buzzer_id;
        builder.room_id = room_id;
        builder.app_id = app_id;
        builder.begin_time_ms = begin_time_ms;
        builder.expire_time_ms = expire_time_ms;
        builder.student_id = student_id;
        builder.status = status;
        builder.deferred_duration_ms = deferred_duration_ms;
        // Copying the unknown fields keeps unrecognised data alive when a modified copy is built
        // and re-encoded.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof BuzzerInfo)) return false;
        BuzzerInfo o = (BuzzerInfo) other;
        // Equality requires matching unknown bytes as well as all eight fields, compared
        // null-tolerantly through Internal.equals.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(buzzer_id, o.buzzer_id)
                && Internal.equals(room_id, o.room_id)
                && Internal.equals(app_id, o.app_id)
                && Internal.equals(begin_time_ms, o.begin_time_ms)
                && Internal.equals(expire_time_ms, o.expire_time_ms)
                && Internal.equals(student_id, o.student_id)
                && Internal.equals(status, o.status)
                && Internal.equals(deferred_duration_ms, o.deferred_duration_ms);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field doubles as a cache; 0 means not yet computed, so a hash
        // that genuinely equals 0 is recalculated on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Fields are folded in declaration order as result*37 + fieldHash, with null as 0;
            // starting from 3 with a field hash of 1 gives 3*37+1 = 112, and the next field
            // multiplies that by 37 again.
            result = result * 37 + (buzzer_id != null ? buzzer_id.hashCode() : 0);
            result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
            result = result * 37 + (app_id != null ? app_id.hashCode() : 0);
            result = result * 37 + (begin_time_ms != null ? begin_time_ms.hashCode() : 0);
            result = result * 37 + (expire_time_ms != null ? expire_time_ms.hashCode() : 0);
            result = result * 37 + (student_id != null ? student_id.hashCode() : 0);
            result = result * 37 + (status != null ? status.hashCode() : 0);
            result = result * 37 + (deferred_duration_ms != null ? deferred_duration_ms.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Null fields are left out; each printed field starts with ", ".
        if (buzzer_id != null) builder.append(", buzzer_id=").append(buzzer_id);
        if (room_id != null) builder.append(", room_id=").append(room_id);
        if (app_id != null) builder.append(", app_id=").append(app_id);
        if (begin_time_ms != null) builder.append(", begin_time_ms=").append(begin_time_ms);
        if (expire_time_ms != null) builder.append(", expire_time_ms=").append(expire_time_ms);
        if (student_id != null) builder.append(", student_id=").append(student_id);
        if (status != null) builder.append(", status=").append(status);
        if (deferred_duration_ms != null) builder.append(", deferred_duration_ms=").append(deferred_duration_ms);
        // Swaps the first ", " for "BuzzerInfo{", turning ", room_id=r1, app_id=7" into
        // "BuzzerInfo{room_id=r1, app_id=7}". With no non-null fields the buffer is empty, replace
        // clamps its end, and the output is "BuzzerInfo{}".
        return builder.replace(0, 2, "BuzzerInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<BuzzerInfo, Builder> {
        public String buzzer_id;

        public String room_id;

        public Integer app_id;

        public Long begin_time_ms;

        public Long expire_time_ms;

        public String student_id;

        public BuzzerStatusType status;

        public Long deferred_duration_ms;

        /**
         * Seeding from defaults is what makes a decoded BuzzerInfo non-null for fields missing
         * from the input, unlike one made by the constructor.
         */
        public Builder() {
            buzzer_id = DEFAULT_BUZZER_ID;
            room_id = DEFAULT_ROOM_ID;
            app_id = DEFAULT_APP_ID;
            begin_time_ms = DEFAULT_BEGIN_TIME_MS;
            expire_time_ms = DEFAULT_EXPIRE_TIME_MS;
            student_id = DEFAULT_STUDENT_ID;
            status = DEFAULT_STATUS;
            deferred_duration_ms = DEFAULT_DEFERRED_DURATION_MS;
        }

        public Builder buzzer_id(String buzzer_id) {
            this.buzzer_id = buzzer_id;
            return this;
        }

        public Builder room_id(String room_id) {
            this.room_id = room_id;
            return this;
        }

        public Builder app_id(Integer app_id) {
            this.app_id = app_id;
            return this;
        }

        public Builder begin_time_ms(Long begin_time_ms) {
            this.begin_time_ms = begin_time_ms;
            return this;
        }

        public Builder expire_time_ms(Long expire_time_ms) {
            this.expire_time_ms = expire_time_ms;
            return this;
        }

        public Builder student_id(String student_id) {
            this.student_id = student_id;
            return this;
        }

        public Builder status(BuzzerStatusType status) {
            this.status = status;
            return this;
        }

        public Builder deferred_duration_ms(Long deferred_duration_ms) {
            this.deferred_duration_ms = deferred_duration_ms;
            return this;
        }

        @Override
        public BuzzerInfo build() {
            // Includes unknown fields gathered on the builder, so decode leftovers and copied
            // unknown bytes reach the new message.
            return new BuzzerInfo(buzzer_id, room_id, app_id, begin_time_ms, expire_time_ms, student_id, status, deferred_duration_ms, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_BuzzerInfo extends ProtoAdapter<BuzzerInfo> {
        public ProtoAdapter_BuzzerInfo() {
            // LENGTH_DELIMITED makes Wire length-prefix this message when it is embedded in
            // another message.
            super(FieldEncoding.LENGTH_DELIMITED, BuzzerInfo.class);
        }

        @Override
        public int encodedSize(BuzzerInfo value) {
            // Must equal the number of bytes encode() emits for the same value; a field added to
            // one method but not the other corrupts the length prefix of any enclosing message.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.buzzer_id)
                + ProtoAdapter.STRING.encodedSizeWithTag(2, value.room_id)
                + ProtoAdapter.INT32.encodedSizeWithTag(3, value.app_id)
                + ProtoAdapter.INT64.encodedSizeWithTag(4, value.begin_time_ms)
                + ProtoAdapter.INT64.encodedSizeWithTag(5, value.expire_time_ms)
                + ProtoAdapter.STRING.encodedSizeWithTag(6, value.student_id)
                + BuzzerStatusType.ADAPTER.encodedSizeWithTag(7, value.status)
                + ProtoAdapter.INT64.encodedSizeWithTag(8, value.deferred_duration_ms)
                + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, BuzzerInfo value) throws IOException {
            // Fields are written in ascending tag order.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.buzzer_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.room_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.app_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.begin_time_ms);
            ProtoAdapter.INT64.encodeWithTag(writer, 5, value.expire_time_ms);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.student_id);
            BuzzerStatusType.ADAPTER.encodeWithTag(writer, 7, value.status);
            ProtoAdapter.INT64.encodeWithTag(writer, 8, value.deferred_duration_ms);
            // Unknown bytes go last, exactly as received, so fields from a newer schema survive a
            // decode-encode cycle.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public BuzzerInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage returns the token that endMessageAndGetUnknownFields needs to finish
            // this message; the two calls must stay paired.
            long token = reader.beginMessage();
            // The loop ends when nextTag returns -1 at the message boundary; a repeated tag leaves
            // the last value read.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.buzzer_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.app_id(ProtoAdapter.INT32.decode(reader)); break;
                    case 4: builder.begin_time_ms(ProtoAdapter.INT64.decode(reader)); break;
                    case 5: builder.expire_time_ms(ProtoAdapter.INT64.decode(reader)); break;
                    case 6: builder.student_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: {
                        try {
                            builder.status(BuzzerStatusType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An unrecognised status number is stored as a raw varint under tag 7
                            // for faithful re-encoding, and status keeps its BuzzerUnknown
                            // default.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 8: builder.deferred_duration_ms(ProtoAdapter.INT64.decode(reader)); break;
                    // Other tags are skipped in the stream but recorded by the reader as unknown
                    // fields.
                    default: reader.readUnknownField(tag); break;
                }
            }
            // Merges the reader's collected unknown fields with any added by the status fallback
            // before building.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public BuzzerInfo redact(BuzzerInfo value) {
            // Redaction keeps all eight fields and drops only the unknown bytes, since no field is
            // flagged as redacted.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
