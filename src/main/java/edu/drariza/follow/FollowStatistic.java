/*
 * Carries follow statistics as an immutable Wire protobuf message that can also pass through
 * Android Parcels via CREATOR. It holds a repeated list of FastestExcellentItem messages, a map
 * from string to 64-bit number, and two 32-bit counts. Builder keeps a mutable list and map that
 * decode adds to tag by tag. build passes them to the constructor, which stores immutable copies,
 * and newBuilder turns those back into mutable copies. ADAPTER sizes, writes, reads and redacts
 * the message, and unrecognized fields survive a decode-encode round trip as raw bytes.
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
import java.util.List;
import java.util.Map;

import okio.ByteString;

public final class FollowStatistic extends AndroidMessage<FollowStatistic, FollowStatistic.Builder> {
    /**
     * Must stay declared before CREATOR so that newCreator receives a non-null adapter during
     * static initialization.
     */
    public static final ProtoAdapter<FollowStatistic> ADAPTER = new ProtoAdapter_FollowStatistic();

    public static final Parcelable.Creator<FollowStatistic> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Builder starts both counts at these zero values. The constructors do not, so a message built
     * directly can hold null counts.
     */
    public static final Integer DEFAULT_BEGIN_ONLINE_SUBMIT_CNT = 0;

    public static final Integer DEFAULT_BEGIN_ONLINE_CNT = 0;

    @WireField(
            tag = 1,
            adapter = "edu.drariza.follow.FastestExcellentItem#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<FastestExcellentItem> fastest_excellent_list;

    /**
     * On the wire each map entry is its own tag-2 record holding a key and a value, read and
     * written by the map adapter kept in ProtoAdapter_FollowStatistic.
     */
    @WireField(
            tag = 2,
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Map<String, Long> level_percentage;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer begin_online_submit_cnt;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer begin_online_cnt;

    public FollowStatistic(List<FastestExcellentItem> fastest_excellent_list, Map<String, Long> level_percentage, Integer begin_online_submit_cnt, Integer begin_online_cnt) {
        this(fastest_excellent_list, level_percentage, begin_online_submit_cnt, begin_online_cnt, ByteString.EMPTY);
    }

    public FollowStatistic(List<FastestExcellentItem> fastest_excellent_list, Map<String, Long> level_percentage, Integer begin_online_submit_cnt, Integer begin_online_cnt, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Stores immutable copies, so later changes to the list or map passed in, such as a
        // Builder's, do not reach this message.
        this.fastest_excellent_list = Internal.immutableCopyOf("fastest_excellent_list", fastest_excellent_list);
        this.level_percentage = Internal.immutableCopyOf("level_percentage", level_percentage);
        this.begin_online_submit_cnt = begin_online_submit_cnt;
        this.begin_online_cnt = begin_online_cnt;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // Hands the builder mutable copies, so edits on the builder, including those made by
        // redact, leave this message's collections untouched.
        builder.fastest_excellent_list = Internal.copyOf(fastest_excellent_list);
        builder.level_percentage = Internal.copyOf(level_percentage);
        builder.begin_online_submit_cnt = begin_online_submit_cnt;
        builder.begin_online_cnt = begin_online_cnt;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof FollowStatistic)) return false;
        FollowStatistic o = (FollowStatistic) other;
        // The list and map use their own equals, so list order matters and map order does not.
        // Unknown bytes are compared too.
        return unknownFields().equals(o.unknownFields())
                && fastest_excellent_list.equals(o.fastest_excellent_list)
                && level_percentage.equals(o.level_percentage)
                && Internal.equals(begin_online_submit_cnt, o.begin_online_submit_cnt)
                && Internal.equals(begin_online_cnt, o.begin_online_cnt);
    }

    @Override
    public int hashCode() {
        // Caches the result in the inherited hashCode field, with 0 meaning not yet computed. The
        // list and map hashes are added without null checks, while the two counts use 0 for null.
        int result = hashCode;
        if (result == 0) {
            int hash = unknownFields().hashCode();
            hash = hash * 37 + fastest_excellent_list.hashCode();
            hash = hash * 37 + level_percentage.hashCode();
            hash = hash * 37 + (begin_online_submit_cnt != null ? begin_online_submit_cnt.hashCode() : 0);
            hash = hash * 37 + (begin_online_cnt != null ? begin_online_cnt.hashCode() : 0);
            result = hash;
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Empty collections and null counts are left out, but a zero count is printed. For
        // example, an empty list, map {A=3} and counts 0 and 5 give
        // "FollowStatistic{level_percentage={A=3}, begin_online_submit_cnt=0,
        // begin_online_cnt=5}".
        StringBuilder builder = new StringBuilder();
        if (!fastest_excellent_list.isEmpty()) builder.append(", fastest_excellent_list=").append(fastest_excellent_list);
        if (!level_percentage.isEmpty()) builder.append(", level_percentage=").append(level_percentage);
        if (begin_online_submit_cnt != null) builder.append(", begin_online_submit_cnt=").append(begin_online_submit_cnt);
        if (begin_online_cnt != null) builder.append(", begin_online_cnt=").append(begin_online_cnt);
        return builder.replace(0, 2, "FollowStatistic{").append('}').toString();
    }

    private static final class ProtoAdapter_FollowStatistic extends ProtoAdapter<FollowStatistic> {

        /**
         * Created once per adapter and reused. encodeWithTag writes one tag-2 record per map
         * entry, and decode returns a map holding just the entry it has read.
         */
        private final ProtoAdapter<Map<String, Long>> level_percentage = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.INT64);

        public ProtoAdapter_FollowStatistic() {
            super(FieldEncoding.LENGTH_DELIMITED, FollowStatistic.class);
        }

        @Override
        public int encodedSize(FollowStatistic value) {
            // Must equal the bytes encode writes. asRepeated sizes one tag-1 record per list item,
            // and an empty list or map adds nothing.
            return FastestExcellentItem.ADAPTER.asRepeated().encodedSizeWithTag(1, value.fastest_excellent_list)
                    + level_percentage.encodedSizeWithTag(2, value.level_percentage)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.begin_online_submit_cnt)
                    + ProtoAdapter.INT32.encodedSizeWithTag(4, value.begin_online_cnt)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, FollowStatistic value) throws IOException {
            FastestExcellentItem.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.fastest_excellent_list);
            level_percentage.encodeWithTag(writer, 2, value.level_percentage);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.begin_online_submit_cnt);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.begin_online_cnt);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public FollowStatistic decode(ProtoReader reader) throws IOException {
            FollowStatistic.Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // Each tag-1 occurrence is one item, appended in wire order, so the list
                        // comes back in the order it was written.
                        builder.fastest_excellent_list.add(FastestExcellentItem.ADAPTER.decode(reader));
                        break;
                    case 2:
                        // Each tag-2 occurrence carries one entry, which is merged into the
                        // builder's map. A key seen twice keeps the value read last.
                        builder.level_percentage.putAll(level_percentage.decode(reader));
                        break;
                    case 3:
                        // A repeated count tag replaces the earlier value, so the last one read
                        // wins.
                        builder.begin_online_submit_cnt(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.begin_online_cnt(ProtoAdapter.INT32.decode(reader));
                        break;
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public FollowStatistic redact(FollowStatistic value) {
            FollowStatistic.Builder builder = value.newBuilder();
            // Replaces each item in the builder's list copy with its redacted form and drops the
            // unknown bytes. The map and both counts are kept unchanged.
            Internal.redactElements(builder.fastest_excellent_list, FastestExcellentItem.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }


    public static final class Builder extends Message.Builder<FollowStatistic, Builder> {
        public List<FastestExcellentItem> fastest_excellent_list;

        public Map<String, Long> level_percentage;

        public Integer begin_online_submit_cnt;

        public Integer begin_online_cnt;

        public Builder() {
            // Counts start at zero and the collections start empty and mutable. This lets decode
            // append without null checks, and a message missing tag 3 or 4 gets 0.
            begin_online_submit_cnt = DEFAULT_BEGIN_ONLINE_SUBMIT_CNT;
            begin_online_cnt = DEFAULT_BEGIN_ONLINE_CNT;
            fastest_excellent_list = Internal.newMutableList();
            level_percentage = Internal.newMutableMap();
        }

        public Builder fastest_excellent_list(List<FastestExcellentItem> fastest_excellent_list) {
            // Rejects a list that contains null. The list itself is stored by reference, so later
            // changes to it still show in the builder until build copies it.
            Internal.checkElementsNotNull(fastest_excellent_list);
            this.fastest_excellent_list = fastest_excellent_list;
            return this;
        }

        public Builder level_percentage(Map<String, Long> level_percentage) {
            // The same rule applies to the map: it is checked for null entries and stored without
            // copying.
            Internal.checkElementsNotNull(level_percentage);
            this.level_percentage = level_percentage;
            return this;
        }

        public Builder begin_online_submit_cnt(Integer begin_online_submit_cnt) {
            this.begin_online_submit_cnt = begin_online_submit_cnt;
            return this;
        }

        public Builder begin_online_cnt(Integer begin_online_cnt) {
            this.begin_online_cnt = begin_online_cnt;
            return this;
        }

        @Override
        public FollowStatistic build() {
            // The constructor copies the current list and map, so the builder can be reused or
            // changed afterwards without affecting the built message.
            return new FollowStatistic(fastest_excellent_list, level_percentage, begin_online_submit_cnt, begin_online_cnt, super.buildUnknownFields());
        }
    }
}
