/*
 * Holds a user's follow state as an immutable Wire protobuf message that is also an Android
 * Parcelable. Its three fields are the level of the most recent follow, that follow's id string,
 * and the best level reached. Messages come from the constructors, from Builder, or from the
 * nested adapter, which decodes tags 1 to 3 into a fresh Builder. Builder starts both enum fields
 * at FollowLevel.UnknownLevel and the id as empty. Enum numbers with no FollowLevel constant, and
 * tags the adapter does not know, are kept as unknown fields so that encoding writes them back
 * unchanged.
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

public final class UserFollowRecord extends AndroidMessage<UserFollowRecord, UserFollowRecord.Builder> {
    public static final ProtoAdapter<UserFollowRecord> ADAPTER = new ProtoAdapter_UserFollowRecord();
    public static final Parcelable.Creator<UserFollowRecord> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0;
    public static final FollowLevel DEFAULT_LAST_LEVEL = FollowLevel.UnknownLevel;
    public static final String DEFAULT_LAST_FOLLOW_ID = "";
    /**
     * best_level shares last_level's default, so both start at FollowLevel.UnknownLevel.
     */
    public static final FollowLevel DEFAULT_BEST_LEVEL = DEFAULT_LAST_LEVEL;
    @WireField(adapter = "edu.drariza.follow.FollowLevel#ADAPTER",
            tag = 1
)
    public final FollowLevel last_level;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
)
    public final String last_follow_id;
    @WireField(adapter = "edu.drariza.follow.FollowLevel#ADAPTER",
            tag = 3
)
    public final FollowLevel best_level;

    /**
     * Fields are stored without checks and no unknown fields are added. Null values are allowed;
     * they are skipped when encoding, left out of toString, and compare equal to null.
     */
    public UserFollowRecord(FollowLevel last_level, String last_follow_id, FollowLevel best_level) {
        this(last_level, last_follow_id, best_level, ByteString.EMPTY);
    }

    public UserFollowRecord(FollowLevel last_level, String last_follow_id, FollowLevel best_level, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.last_level = last_level;
        this.last_follow_id = last_follow_id;
        this.best_level = best_level;
    }

    /**
     * Copies all three fields and the unknown bytes, so calling build() on an unchanged builder
     * gives an equal record.
     */
    public Builder newBuilder() {
        UserFollowRecord.Builder builder = new UserFollowRecord.Builder();

        builder.last_level = this.last_level;
        builder.last_follow_id = this.last_follow_id;
        builder.best_level = this.best_level;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof UserFollowRecord)) {
            return false;
        }
        UserFollowRecord o = (UserFollowRecord) other;
        // Unknown fields count toward equality. Two records whose levels both read UnknownLevel
        // can still differ if one keeps an unrecognised level number in its unknown fields.
        return this.unknownFields().equals(o.unknownFields())
                && Internal.equals(this.last_level, o.last_level)
                && Internal.equals(this.last_follow_id, o.last_follow_id)
                && Internal.equals(this.best_level, o.best_level);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited field, and 0 means not yet computed. Each field is
        // folded in as result * 37 + its hash, and a null field adds 0.
        int result = super.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.last_level != null ? this.last_level.hashCode() : 0);
            result = result * 37 + (this.last_follow_id != null ? this.last_follow_id.hashCode() : 0);
            result = result * 37 + (this.best_level != null ? this.best_level.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.last_level != null) {
            builder.append(", last_level=").append(this.last_level);
        }
        if (this.last_follow_id != null) {
            builder.append(", last_follow_id=").append(this.last_follow_id);
        }
        if (this.best_level != null) {
            builder.append(", best_level=").append(this.best_level);
        }
        // The leading ", " of the first present field is replaced by the class name and brace. For
        // example, when only last_follow_id "f9" is set, the result is
        // "UserFollowRecord{last_follow_id=f9}".
        return builder.replace(0, 2, "UserFollowRecord{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<UserFollowRecord, UserFollowRecord.Builder> {
        public FollowLevel last_level;
        public String last_follow_id;
        public FollowLevel best_level;

        public Builder() {
            this.last_level = DEFAULT_LAST_LEVEL;
            this.last_follow_id = "";
            this.best_level = DEFAULT_BEST_LEVEL;
        }

        public UserFollowRecord.Builder last_level(FollowLevel last_level) {
            this.last_level = last_level;
            return this;
        }

        public UserFollowRecord.Builder last_follow_id(String last_follow_id) {
            this.last_follow_id = last_follow_id;
            return this;
        }

        public UserFollowRecord.Builder best_level(FollowLevel best_level) {
            this.best_level = best_level;
            return this;
        }

        public UserFollowRecord build() {
            return new UserFollowRecord(this.last_level, this.last_follow_id, this.best_level, this.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_UserFollowRecord extends ProtoAdapter<UserFollowRecord> {
        ProtoAdapter_UserFollowRecord() {
            super(FieldEncoding.LENGTH_DELIMITED, UserFollowRecord.class);
        }

        public int encodedSize(UserFollowRecord value) {
            // This must equal what encode writes. Null fields add 0 bytes, and the unknown bytes
            // are counted as they are.
            return FollowLevel.ADAPTER.encodedSizeWithTag(1, value.last_level) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.last_follow_id) + FollowLevel.ADAPTER.encodedSizeWithTag(3, value.best_level) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, UserFollowRecord value) throws IOException {
            FollowLevel.ADAPTER.encodeWithTag(writer, 1, value.last_level);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.last_follow_id);
            FollowLevel.ADAPTER.encodeWithTag(writer, 3, value.best_level);
            // Unknown bytes, including any preserved level numbers, are written after the three
            // known fields.
            writer.writeBytes(value.unknownFields());
        }

        public UserFollowRecord decode(ProtoReader reader) throws IOException {
            UserFollowRecord.Builder builder = new UserFollowRecord.Builder();
            // The token marks this message's bounds for endMessageAndGetUnknownFields, which
            // returns the tags skipped below.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // An unrecognised level number throws EnumConstantNotFoundException. The
                        // catch stores that number as a VARINT unknown field under tag 1, and
                        // last_level keeps its current value. For example, a number with no
                        // constant leaves last_level at UnknownLevel and adds the tag 1 number to
                        // the unknown fields.
                        try {
                            builder.last_level(FollowLevel.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            break;
                        }
                    case 2:
                        builder.last_follow_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        // Handled the same way as tag 1, but for best_level: an unrecognised
                        // number is kept as a tag 3 unknown field.
                        try {
                            builder.best_level(FollowLevel.ADAPTER.decode(reader));
                            break;
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            break;
                        }
                    default:
                        // Any other tag is read and stored, so it survives re-encoding.
                        reader.readUnknownField(tag);
                }
            }
        }

        /**
         * All three fields are kept. Only the unknown bytes are dropped, and that includes any
         * preserved unrecognised level numbers.
         */
        public UserFollowRecord redact(UserFollowRecord value) {
            UserFollowRecord.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
