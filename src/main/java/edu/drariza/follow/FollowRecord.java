/*
 * Holds one follow record as an immutable Wire protobuf message that can also travel through
 * Android Parcels via CREATOR. It carries a string id, a FollowState and three nested messages.
 * ADAPTER delegates to each nested type's own ADAPTER when sizing, writing, reading and redacting.
 * Records are made through Builder, either fresh or from newBuilder, and decode fills a Builder
 * tag by tag before calling build. Fields not known here are kept as raw bytes and written back
 * out, so they survive a decode-encode round trip.
 */
package edu.drariza.follow;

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

public final class FollowRecord extends AndroidMessage<FollowRecord, FollowRecord.Builder> {
    /**
     * Must stay declared before CREATOR: static fields initialize in textual order, so otherwise
     * newCreator would receive null.
     */
    public static final ProtoAdapter<FollowRecord> ADAPTER = new ProtoAdapter_FollowRecord();

    public static final Parcelable.Creator<FollowRecord> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * These defaults match what Builder starts with. The constructors substitute nothing, so a
     * record made directly can still hold null in any field.
     */
    public static final String DEFAULT_CONTENT_ID = "";

    public static final FollowState DEFAULT_FOLLOW_STATE = FollowState.FollowStateUnknown;

    /**
     * Each tag here must match the number used for the same field in ProtoAdapter_FollowRecord;
     * changing either breaks reading of already encoded data.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content_id;

    @WireField(
            tag = 2,
            adapter = "edu.drariza.follow.FollowState#ADAPTER"
    )
    public final FollowState follow_state;

    @WireField(
            tag = 3,
            adapter = "edu.drariza.follow.UserFollowRecord#ADAPTER"
    )
    public final UserFollowRecord user_follow_record;

    @WireField(
            tag = 4,
            adapter = "edu.drariza.follow.FollowContent#ADAPTER"
    )
    public final FollowContent follow_content;

    @WireField(
            tag = 5,
            adapter = "edu.drariza.follow.FollowStatistic#ADAPTER"
    )
    public final FollowStatistic follow_statistic;

    public FollowRecord(String content_id, FollowState follow_state, UserFollowRecord user_follow_record, FollowContent follow_content, FollowStatistic follow_statistic) {
        this(content_id, follow_state, user_follow_record, follow_content, follow_statistic, ByteString.EMPTY);
    }

    public FollowRecord(String content_id, FollowState follow_state, UserFollowRecord user_follow_record, FollowContent follow_content, FollowStatistic follow_statistic, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.content_id = content_id;
        this.follow_state = follow_state;
        this.user_follow_record = user_follow_record;
        this.follow_content = follow_content;
        this.follow_statistic = follow_statistic;
    }

    @Override
    public Builder newBuilder() {
        // Copies the five fields and the unknown bytes, so build() on an untouched builder gives a
        // record equal to this one. Nested messages are shared by reference, not copied.
        Builder builder = new Builder();
        builder.content_id = content_id;
        builder.follow_state = follow_state;
        builder.user_follow_record = user_follow_record;
        builder.follow_content = follow_content;
        builder.follow_statistic = follow_statistic;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof FollowRecord)) return false;
        FollowRecord o = (FollowRecord) other;
        // Unknown bytes take part in the comparison, so records with equal fields but different
        // preserved unknown fields are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(content_id, o.content_id)
                && Internal.equals(follow_state, o.follow_state)
                && Internal.equals(user_follow_record, o.user_follow_record)
                && Internal.equals(follow_content, o.follow_content)
                && Internal.equals(follow_statistic, o.follow_statistic);
    }

    @Override
    public int hashCode() {
        // Caches the result in the inherited hashCode field, with 0 meaning not yet computed, so a
        // hash that really is 0 is recomputed on every call. Each step multiplies by 37 and adds
        // the next field's hash, using 0 for null.
        int result = hashCode;
        if (result == 0) {
            int hash = unknownFields().hashCode();
            hash = hash * 37 + (content_id != null ? content_id.hashCode() : 0);
            hash = hash * 37 + (follow_state != null ? follow_state.hashCode() : 0);
            hash = hash * 37 + (user_follow_record != null ? user_follow_record.hashCode() : 0);
            hash = hash * 37 + (follow_content != null ? follow_content.hashCode() : 0);
            hash = hash * 37 + (follow_statistic != null ? follow_statistic.hashCode() : 0);
            result = hash;
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present field adds ", name=value", and replace(0, 2, ...) turns the first separator
        // into the prefix: content_id a alone gives "FollowRecord{content_id=a}". With all fields
        // null the buffer is empty, replace clamps its end to 0, and the result is
        // "FollowRecord{}".
        StringBuilder builder = new StringBuilder();
        if (content_id != null) builder.append(", content_id=").append(content_id);
        if (follow_state != null) builder.append(", follow_state=").append(follow_state);
        if (user_follow_record != null) builder.append(", user_follow_record=").append(user_follow_record);
        if (follow_content != null) builder.append(", follow_content=").append(follow_content);
        if (follow_statistic != null) builder.append(", follow_statistic=").append(follow_statistic);
        return builder.replace(0, 2, "FollowRecord{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<FollowRecord, Builder> {
        public String content_id;

        public FollowState follow_state;

        public UserFollowRecord user_follow_record;

        public FollowContent follow_content;

        public FollowStatistic follow_statistic;

        /**
         * Nested messages start null, while follow_state starts at FollowStateUnknown and
         * content_id at an empty string. A decoded record that lacks tag 1 or 2 therefore gets
         * these values instead of null.
         */
        public Builder() {
            content_id = "";
            follow_state = FollowState.FollowStateUnknown;
        }

        public Builder content_id(String content_id) {
            this.content_id = content_id;
            return this;
        }

        public Builder follow_state(FollowState follow_state) {
            this.follow_state = follow_state;
            return this;
        }

        public Builder user_follow_record(UserFollowRecord user_follow_record) {
            this.user_follow_record = user_follow_record;
            return this;
        }

        public Builder follow_content(FollowContent follow_content) {
            this.follow_content = follow_content;
            return this;
        }

        public Builder follow_statistic(FollowStatistic follow_statistic) {
            this.follow_statistic = follow_statistic;
            return this;
        }

        @Override
        public FollowRecord build() {
            return new FollowRecord(content_id, follow_state, user_follow_record, follow_content, follow_statistic, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_FollowRecord extends ProtoAdapter<FollowRecord> {
        public ProtoAdapter_FollowRecord() {
            super(FieldEncoding.LENGTH_DELIMITED, FollowRecord.class);
        }

        @Override
        public int encodedSize(FollowRecord value) {
            // Must equal the number of bytes encode writes, because Wire writes this size as the
            // length prefix when a record is nested in another message.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.content_id)
                    + FollowState.ADAPTER.encodedSizeWithTag(2, value.follow_state)
                    + UserFollowRecord.ADAPTER.encodedSizeWithTag(3, value.user_follow_record)
                    + FollowContent.ADAPTER.encodedSizeWithTag(4, value.follow_content)
                    + FollowStatistic.ADAPTER.encodedSizeWithTag(5, value.follow_statistic)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, FollowRecord value) throws IOException {
            // Field order here, tags 1 to 5 and then the unknown bytes, matches the sum in
            // encodedSize.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.content_id);
            FollowState.ADAPTER.encodeWithTag(writer, 2, value.follow_state);
            UserFollowRecord.ADAPTER.encodeWithTag(writer, 3, value.user_follow_record);
            FollowContent.ADAPTER.encodeWithTag(writer, 4, value.follow_content);
            FollowStatistic.ADAPTER.encodeWithTag(writer, 5, value.follow_statistic);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public FollowRecord decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A tag seen more than once replaces the earlier value through its setter,
                        // so the last one read wins. This holds for the nested messages in tags 3
                        // to 5 as well.
                        builder.content_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        try {
                            // An unknown number makes FollowState's adapter throw. The number is
                            // then kept as a varint unknown field under tag 2, so re-encoding
                            // writes it back. follow_state keeps its earlier value, or
                            // FollowStateUnknown if none was read.
                            builder.follow_state(FollowState.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 3:
                        builder.user_follow_record(UserFollowRecord.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.follow_content(FollowContent.ADAPTER.decode(reader));
                        break;
                    case 5:
                        builder.follow_statistic(FollowStatistic.ADAPTER.decode(reader));
                        break;
                    default: {
                        // Skips an undefined tag; the reader holds its bytes for
                        // endMessageAndGetUnknownFields after the loop.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public FollowRecord redact(FollowRecord value) {
            // Redacts through newBuilder: each non-null nested message is replaced by its own
            // redacted form and the unknown bytes are dropped, while content_id and follow_state
            // are kept unchanged.
            Builder builder = value.newBuilder();
            if (builder.user_follow_record != null) builder.user_follow_record = UserFollowRecord.ADAPTER.redact(builder.user_follow_record);
            if (builder.follow_content != null) builder.follow_content = FollowContent.ADAPTER.redact(builder.follow_content);
            if (builder.follow_statistic != null) builder.follow_statistic = FollowStatistic.ADAPTER.redact(builder.follow_statistic);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
