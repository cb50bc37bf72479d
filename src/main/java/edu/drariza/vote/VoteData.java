/*
 * Defines an immutable Wire protocol-buffer message with seven fields: a string id (1), a VoteType
 * (2), a repeated int32 list (3), two int64 values (4 and 5), an int32 count (6) and a boolean
 * (7). The nested ProtoAdapter decodes bytes by filling a Builder field by field and then calling
 * build, and it encodes by writing the fields in tag order followed by any unrecognised bytes. The
 * Builder holds mutable state with non-null defaults. The constructor freezes the list, and
 * newBuilder copies everything back out for editing. CREATOR lets Android pass a VoteData in a
 * Parcel using ADAPTER.
 */
package edu.drariza.vote;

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
import java.util.List;

import okio.ByteString;

public final class VoteData extends AndroidMessage<VoteData, VoteData.Builder> {
    /**
     * Static fields initialise in textual order, so ADAPTER has to come before CREATOR, which is
     * built from it.
     */
    public static final ProtoAdapter<VoteData> ADAPTER = new ProtoAdapter_VoteData();
    public static final Parcelable.Creator<VoteData> CREATOR = AndroidMessage.newCreator(ADAPTER);
    public static final Long DEFAULT_BEGIN_TIME = Long.valueOf(0);
    /**
     * This reuses the Long object of DEFAULT_BEGIN_TIME (0). If it were declared above that field,
     * it would read null.
     */
    public static final Long DEFAULT_END_TIME = DEFAULT_BEGIN_TIME;
    public static final Boolean DEFAULT_HIDE_STATISTIC = Boolean.valueOf(false);
    public static final Integer DEFAULT_OPTION_CNT = Integer.valueOf(0);
    public static final String DEFAULT_VOTE_ID = "";
    public static final VoteType DEFAULT_VOTE_TYPE = VoteType.VoteTypeUnknown;
    private static final long serialVersionUID = 0;
    /**
     * Wire tag 4, int64. The Builder defaults it to 0. A null value from the public constructor is
     * skipped on encode.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 4)
    public final Long begin_time;
    /**
     * Wire tag 5, int64, with the same default and null handling as begin_time.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 5)
    public final Long end_time;
    /**
     * Wire tag 7. The field order here differs from the tag order, and encode follows the tags.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 7)
    public final Boolean hide_statistic;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 6)
    public final Integer option_cnt;
    /**
     * Wire tag 3. immutableCopyOf makes this non-null and unmodifiable once the object is
     * constructed.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REPEATED, tag = 3)
    public final List<Integer> right_options;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String vote_id;
    /**
     * Wire tag 2. An unknown number never lands here, because decode routes it into unknownFields.
     */
    @WireField(adapter = "edu.drariza.vote.VoteType#ADAPTER", tag = 2)
    public final VoteType vote_type;

    private static final class ProtoAdapter_VoteData extends ProtoAdapter<VoteData> {
        public ProtoAdapter_VoteData() {
            super(FieldEncoding.LENGTH_DELIMITED, VoteData.class);
        }

        public VoteData decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token scopes this message and is required to close it at the end.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                // -1 signals that the message has ended. Unknown bytes read during the loop are
                // attached to the builder before build.
                if (nextTag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }
                switch (tag) {
                    case 1:
                        // If tag 1 repeats, the later value overwrites the earlier one.
                        builder.vote_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    // Each path of this case ends in its own break, so control never falls through
                    // into case 3.
                    case 2:
                        try {
                            builder.vote_type(VoteType.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            // The number that has no VoteType constant is kept as a varint under
                            // tag 2, and vote_type stays at VoteTypeUnknown.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            break;
                        }
                    case 3:
                        // Each tag-3 occurrence appends one element, so the values accumulate in
                        // wire order.
                        builder.right_options.add(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.begin_time(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 5:
                        builder.end_time(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 6:
                        builder.option_cnt(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        builder.hide_statistic(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default:
                        // Any unrecognised tag is consumed into the unknown-field buffer instead
                        // of failing.
                        reader.readUnknownField(tag);
                        break;
                }
            }
        }

        public void encode(ProtoWriter writer, VoteData value) throws IOException {
            // Fields are written in tag order from 1 to 7, and any field that is null is omitted.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.vote_id);
            VoteType.ADAPTER.encodeWithTag(writer, 2, value.vote_type);
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 3, value.right_options);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.begin_time);
            ProtoAdapter.INT64.encodeWithTag(writer, 5, value.end_time);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.option_cnt);
            ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.hide_statistic);
            // Raw unknown bytes go last and unchanged, which preserves fields this class cannot
            // read.
            writer.writeBytes(value.unknownFields());
        }

        public int encodedSize(VoteData value) {
            // This has to equal the byte count that encode writes, field for field, because it
            // becomes the length prefix when the message is nested. Keep it in step with encode.
            return ((((((ProtoAdapter.STRING.encodedSizeWithTag(1, value.vote_id) + VoteType.ADAPTER.encodedSizeWithTag(2, value.vote_type)) + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(3, value.right_options)) + ProtoAdapter.INT64.encodedSizeWithTag(4, value.begin_time)) + ProtoAdapter.INT64.encodedSizeWithTag(5, value.end_time)) + ProtoAdapter.INT32.encodedSizeWithTag(6, value.option_cnt)) + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.hide_statistic)) + value.unknownFields().size();
        }

        public VoteData redact(VoteData value) {
            Builder builder = value.newBuilder();
            // Only the unknown bytes are removed, and every known field is kept.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<VoteData, Builder> {
        /**
         * These defaults match the DEFAULT_* constants, so a decoded message that lacks a field
         * ends up with 0, false, "", VoteTypeUnknown or an empty list instead of null.
         */
        public Long begin_time = VoteData.DEFAULT_BEGIN_TIME;
        public Long end_time = VoteData.DEFAULT_END_TIME;
        public Boolean hide_statistic = VoteData.DEFAULT_HIDE_STATISTIC;
        public Integer option_cnt = VoteData.DEFAULT_OPTION_CNT;
        public List<Integer> right_options = Internal.newMutableList();
        public String vote_id = "";
        public VoteType vote_type = VoteType.VoteTypeUnknown;

        public Builder vote_id(String vote_id) {
            this.vote_id = vote_id;
            return this;
        }

        public Builder vote_type(VoteType vote_type) {
            this.vote_type = vote_type;
            return this;
        }

        public Builder right_options(List<Integer> right_options) {
            // This throws if the list or any element is null. The list is stored as given until
            // build copies it.
            Internal.checkElementsNotNull(right_options);
            this.right_options = right_options;
            return this;
        }

        public Builder begin_time(Long begin_time) {
            this.begin_time = begin_time;
            return this;
        }

        public Builder end_time(Long end_time) {
            this.end_time = end_time;
            return this;
        }

        public Builder option_cnt(Integer option_cnt) {
            this.option_cnt = option_cnt;
            return this;
        }

        public Builder hide_statistic(Boolean hide_statistic) {
            this.hide_statistic = hide_statistic;
            return this;
        }

        public VoteData build() {
            // build takes a fresh immutable copy of the list, so calling build twice gives two
            // independent messages.
            return new VoteData(this.vote_id, this.vote_type, this.right_options, this.begin_time, this.end_time, this.option_cnt, this.hide_statistic, super.buildUnknownFields());
        }
    }

    public VoteData(String vote_id, VoteType vote_type, List<Integer> right_options, Long begin_time, Long end_time, Integer option_cnt, Boolean hide_statistic) {
        // This overload creates a message with no unknown fields.
        this(vote_id, vote_type, right_options, begin_time, end_time, option_cnt, hide_statistic, ByteString.EMPTY);
    }

    public VoteData(String vote_id, VoteType vote_type, List<Integer> right_options, Long begin_time, Long end_time, Integer option_cnt, Boolean hide_statistic, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.vote_id = vote_id;
        this.vote_type = vote_type;
        // The copy means later edits to the caller's list cannot change this message.
        this.right_options = Internal.immutableCopyOf("right_options", right_options);
        this.begin_time = begin_time;
        this.end_time = end_time;
        this.option_cnt = option_cnt;
        this.hide_statistic = hide_statistic;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.vote_id = this.vote_id;
        builder.vote_type = this.vote_type;
        // The builder gets a mutable copy, so changes made through the builder do not reach this
        // message's list.
        builder.right_options = Internal.copyOf(this.right_options);
        builder.begin_time = this.begin_time;
        builder.end_time = this.end_time;
        builder.option_cnt = this.option_cnt;
        builder.hide_statistic = this.hide_statistic;
        // Unknown bytes carry over, so rebuilding after an edit still writes them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof VoteData)) {
            return false;
        }
        VoteData o = (VoteData) other;
        // Unknown bytes count toward equality, so two messages that differ only in unrecognised
        // fields are unequal. Internal.equals treats null as equal to null.
        if (!(unknownFields().equals(o.unknownFields()) && Internal.equals(this.vote_id, o.vote_id) && Internal.equals(this.vote_type, o.vote_type) && this.right_options.equals(o.right_options) && Internal.equals(this.begin_time, o.begin_time) && Internal.equals(this.end_time, o.end_time) && Internal.equals(this.option_cnt, o.option_cnt) && Internal.equals(this.hide_statistic, o.hide_statistic))) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means "not computed", so a
        // computed hash of 0 is worked out again on every call.
        int hashCode = this.hashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        int i;
        i = ((unknownFields().hashCode() * 37) + (this.vote_id != null ? this.vote_id.hashCode() : 0)) * 37;
        // Each step multiplies the running total by 37 and adds the next field's hash, with null
        // counting as 0, in the order unknown bytes, id, type, list, begin, end, count, flag.
        hashCode = (((((((((i + (this.vote_type != null ? this.vote_type.hashCode() : 0)) * 37) + this.right_options.hashCode()) * 37) + (this.begin_time != null ? this.begin_time.hashCode() : 0)) * 37) + (this.end_time != null ? this.end_time.hashCode() : 0)) * 37) + (this.option_cnt != null ? this.option_cnt.hashCode() : 0)) * 37;
        // The hide_statistic hash is added last, after the final multiplication by 37.
        hashCode += (this.hide_statistic != null ? this.hide_statistic.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.vote_id != null) {
            builder.append(", vote_id=");
            builder.append(this.vote_id);
        }
        if (this.vote_type != null) {
            builder.append(", vote_type=");
            builder.append(this.vote_type);
        }
        // An empty list is omitted from the text, in the same way as a null field.
        if (!this.right_options.isEmpty()) {
            builder.append(", right_options=");
            builder.append(this.right_options);
        }
        if (this.begin_time != null) {
            builder.append(", begin_time=");
            builder.append(this.begin_time);
        }
        if (this.end_time != null) {
            builder.append(", end_time=");
            builder.append(this.end_time);
        }
        if (this.option_cnt != null) {
            builder.append(", option_cnt=");
            builder.append(this.option_cnt);
        }
        if (this.hide_statistic != null) {
            builder.append(", hide_statistic=");
            builder.append(this.hide_statistic);
        }
        // The ", " in front of the first printed field is swapped for the prefix. For example,
        // only end_time 5 gives ", end_time=5", which becomes "VoteData{end_time=5}". If nothing
        // was appended, the result is "VoteData{}".
        builder.replace(0, 2, "VoteData{");
        builder.append('}');
        return builder.toString();
    }
}
