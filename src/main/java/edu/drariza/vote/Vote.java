/*
 * Defines an immutable Wire protocol-buffer message with a string id (tag 1), a VoteType (tag 2),
 * a repeated int32 list (tag 3) and an int32 count (tag 4), and it keeps the raw bytes of any
 * fields it does not recognise. ADAPTER.decode reads bytes into a Builder and calls build, and
 * encode writes the same tags back out in tag order. The Builder is the mutable stage and Vote is
 * the frozen result: the constructor freezes the list, and newBuilder thaws it into a mutable
 * copy. CREATOR sends a Vote through an Android Parcel using that same ADAPTER.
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

public final class Vote extends AndroidMessage<Vote, Vote.Builder> {
    public static final ProtoAdapter<Vote> ADAPTER;
    public static final Parcelable.Creator<Vote> CREATOR;
    public static final Integer DEFAULT_OPTION_CNT;
    public static final String DEFAULT_VOTE_ID = "";
    public static final VoteType DEFAULT_VOTE_TYPE;
    private static final long serialVersionUID = 0;
    /**
     * Wire tag 3. This is never null after construction, because immutableCopyOf rejects a null
     * list and stores an unmodifiable copy, so equals, hashCode and toString use it without null
     * checks.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", label = WireField.Label.REPEATED, tag = 3)
    public final List<Integer> right_options;
    /**
     * Wire tag 4. It can be null when the public constructor is called directly, but the Builder
     * starts it at DEFAULT_OPTION_CNT (0).
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 4)
    public final Integer option_cnt;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String vote_id;
    /**
     * Wire tag 2. If a number on the wire has no VoteType constant, decode leaves this field at
     * its default and keeps the number in unknownFields.
     */
    @WireField(adapter = "edu.drariza.vote.VoteType#ADAPTER", tag = 2)
    public final VoteType vote_type;

    /**
     * LENGTH_DELIMITED means that a Vote nested in another message is written with a byte-length
     * prefix.
     */
    private static final class ProtoAdapter_Vote extends ProtoAdapter<Vote> {
        public ProtoAdapter_Vote() {
            super(FieldEncoding.LENGTH_DELIMITED, Vote.class);
        }

        public Vote decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token marks the scope of this message, and it must be handed back to
            // endMessageAndGetUnknownFields to close that scope.
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                int tag = nextTag;
                // -1 means the message has no more fields, so the unknown bytes gathered in the
                // loop are attached before build.
                if (nextTag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                } else if (tag == 1) {
                    // If tag 1 appears more than once, each call overwrites the last value, so the
                    // final occurrence wins.
                    builder.vote_id(ProtoAdapter.STRING.decode(reader));
                } else if (tag == 2) {
                    try {
                        builder.vote_type(VoteType.ADAPTER.decode(reader));
                    } catch (EnumConstantNotFoundException e) {
                        // The enum number is kept as a varint under tag 2, so re-encoding writes
                        // it out again unchanged.
                        builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                    }
                } else if (tag == 3) {
                    // Each tag-3 record appends one value, so the list keeps its wire order.
                    builder.right_options.add(ProtoAdapter.INT32.decode(reader));
                } else if (tag != 4) {
                    // Any tag other than 1 to 4 is skipped into the unknown-field buffer. The
                    // final else branch is reached only for tag 4.
                    reader.readUnknownField(tag);
                } else {
                    builder.option_cnt(ProtoAdapter.INT32.decode(reader));
                }
            }
        }

        public void encode(ProtoWriter writer, Vote value) throws IOException {
            // A null field contributes nothing to the output.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.vote_id);
            VoteType.ADAPTER.encodeWithTag(writer, 2, value.vote_type);
            ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 3, value.right_options);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.option_cnt);
            // Unknown bytes are written last and unchanged, so fields this class does not know
            // survive a decode/encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        public int encodedSize(Vote value) {
            // This sum must match exactly the bytes that encode writes, because enclosing messages
            // use it as the length prefix. A new field has to be added to both methods.
            return ((ProtoAdapter.STRING.encodedSizeWithTag(1, value.vote_id) + VoteType.ADAPTER.encodedSizeWithTag(2, value.vote_type)) + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(3, value.right_options)) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.option_cnt) + value.unknownFields().size();
        }

        public Vote redact(Vote value) {
            Builder builder = value.newBuilder();
            // Only unknown fields are dropped, and all four known fields pass through unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<Vote, Builder> {
        public Integer option_cnt;
        public List<Integer> right_options;
        public String vote_id;
        public VoteType vote_type;

        /**
         * Because these defaults are set, a decoded message with a missing field gets "",
         * VoteTypeUnknown, 0 or an empty list instead of null.
         */
        public Builder() {
            this.vote_id = "";
            this.vote_type = VoteType.VoteTypeUnknown;
            this.option_cnt = Vote.DEFAULT_OPTION_CNT;
            this.right_options = Internal.newMutableList();
        }

        public Builder vote_id(String vote_id) {
            this.vote_id = vote_id;
            return this;
        }

        public Builder vote_type(VoteType vote_type) {
            this.vote_type = vote_type;
            return this;
        }

        public Builder right_options(List<Integer> right_options) {
            // This throws if the list or any element is null. The list is held by reference, so
            // the caller's changes made before build still appear in the result.
            Internal.checkElementsNotNull(right_options);
            this.right_options = right_options;
            return this;
        }

        public Builder option_cnt(Integer option_cnt) {
            this.option_cnt = option_cnt;
            return this;
        }

        public Vote build() {
            // build copies the list, so the Builder can be changed or reused afterwards without
            // touching the Vote it returned.
            return new Vote(this.vote_id, this.vote_type, this.right_options, this.option_cnt, super.buildUnknownFields());
        }
    }

    static {
        // ADAPTER is assigned first because CREATOR is built from it.
        ADAPTER = new ProtoAdapter_Vote();
        DEFAULT_VOTE_TYPE = VoteType.VoteTypeUnknown;
        DEFAULT_OPTION_CNT = Integer.valueOf(0);
        CREATOR = AndroidMessage.newCreator(ADAPTER);
    }

    public Vote(String vote_id, VoteType vote_type, List<Integer> right_options, Integer option_cnt) {
        this(vote_id, vote_type, right_options, option_cnt, ByteString.EMPTY);
    }

    public Vote(String vote_id, VoteType vote_type, List<Integer> right_options, Integer option_cnt, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.vote_id = vote_id;
        this.vote_type = vote_type;
        // The message gets its own unmodifiable copy, so later changes to the argument list do not
        // reach it.
        this.right_options = Internal.immutableCopyOf("right_options", right_options);
        this.option_cnt = option_cnt;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.vote_id = this.vote_id;
        builder.vote_type = this.vote_type;
        // The builder gets a mutable copy, so editing the builder leaves this message unchanged.
        builder.right_options = Internal.copyOf(this.right_options);
        builder.option_cnt = this.option_cnt;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        boolean z = true;
        if (other == this) {
            return true;
        }
        if (!(other instanceof Vote)) {
            return false;
        }
        Vote o = (Vote) other;
        // unknownFields is part of the comparison, so two votes that differ only in unrecognised
        // bytes are not equal. Internal.equals treats two nulls as equal.
        if (!(unknownFields().equals(o.unknownFields()) && Internal.equals(this.vote_id, o.vote_id) && Internal.equals(this.vote_type, o.vote_type) && this.right_options.equals(o.right_options) && Internal.equals(this.option_cnt, o.option_cnt))) {
            z = false;
        }
        return z;
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means "not yet computed", so
        // a real hash of 0 is recomputed on every call.
        int hashCode = this.hashCode;
        if (hashCode != 0) {
            return hashCode;
        }
        int i;
        // The hash is folded as h = ((((unknown*37 + id)*37 + type)*37 + list)*37 + cnt), and each
        // null counts as 0.
        i = ((unknownFields().hashCode() * 37) + (this.vote_id != null ? this.vote_id.hashCode() : 0)) * 37;
        hashCode = (((((i + (this.vote_type != null ? this.vote_type.hashCode() : 0)) * 37) + this.right_options.hashCode()) * 37) + (this.option_cnt != null ? this.option_cnt.hashCode() : 0));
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
        if (!this.right_options.isEmpty()) {
            builder.append(", right_options=");
            builder.append(this.right_options);
        }
        if (this.option_cnt != null) {
            builder.append(", option_cnt=");
            builder.append(this.option_cnt);
        }
        // The leading ", " is replaced by the prefix. For example, vote_id "a" and option_cnt 3
        // give ", vote_id=a, option_cnt=3", which becomes "Vote{vote_id=a, option_cnt=3}". An
        // empty buffer yields "Vote{}".
        builder.replace(0, 2, "Vote{");
        builder.append('}');
        return builder.toString();
    }
}
