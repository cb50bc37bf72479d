/*
 * Holds a protobuf group record of seven string fields on tags 1 to 7, each read and written with
 * ProtoAdapter.STRING through the static ADAPTER. decode() reads tags in any order into a Builder
 * whose fields all start as empty strings, and build() turns that into the immutable Group;
 * newBuilder() copies a Group back into a Builder for edits. Bytes under any tag outside 1 to 7
 * are kept as unknown fields and appended after the known fields on encode, so they survive a
 * decode and re-encode. The Parcelable CREATOR reuses ADAPTER, so parceling goes through the same
 * encoding.
 */
package edu.drariza.common;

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

public final class Group extends AndroidMessage<Group, Group.Builder> {
    public static final ProtoAdapter<Group> ADAPTER = new ProtoAdapter_Group();

    public static final Parcelable.Creator<Group> CREATOR = newCreator(ADAPTER);
    /**
     * Every DEFAULT_ value is the empty string, the same value each Builder field starts with.
     */
    public static final String DEFAULT_GROUP_ABBREVIATE = "";
    public static final String DEFAULT_GROUP_EXTRA = "";
    public static final String DEFAULT_GROUP_ID = "";
    public static final String DEFAULT_GROUP_NAME = "";
    public static final String DEFAULT_GROUP_SHORT_NAME = "";
    public static final String DEFAULT_GROUP_TEACHER_ID = "";
    public static final String DEFAULT_GROUP_TEACHER_NAME = "";
    private static final long serialVersionUID = 0;
    /**
     * The tag in each WireField annotation must match the literal numbers used in encodedSize,
     * encode and decode, so changing a tag means changing it in all of those places.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String group_id;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String group_name;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String group_teacher_id;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String group_teacher_name;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String group_abbreviate;
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String group_short_name;
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String group_extra;

    /**
     * Stores no unknown fields; null arguments are kept as null, unlike the Builder, whose fields
     * start as empty strings.
     */
    public Group(String group_id, String group_name, String group_teacher_id, String group_teacher_name, String group_abbreviate, String group_short_name, String group_extra) {
        this(group_id, group_name, group_teacher_id, group_teacher_name, group_abbreviate, group_short_name, group_extra, ByteString.EMPTY);
    }

    /**
     * The argument order is id, name, teacher id, teacher name, abbreviate, short name, extra; all
     * seven are strings, so a swapped pair still compiles without error.
     */
    public Group(String group_id, String group_name, String group_teacher_id, String group_teacher_name, String group_abbreviate, String group_short_name, String group_extra, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.group_id = group_id;
        this.group_name = group_name;
        this.group_teacher_id = group_teacher_id;
        this.group_teacher_name = group_teacher_name;
        this.group_abbreviate = group_abbreviate;
        this.group_short_name = group_short_name;
        this.group_extra = group_extra;
    }

    /**
     * Copies all seven fields and the unknown bytes, so calling build() on an unchanged builder
     * gives a Group equal to this one.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.group_id = this.group_id;
        builder.group_name = this.group_name;
        builder.group_teacher_id = this.group_teacher_id;
        builder.group_teacher_name = this.group_teacher_name;
        builder.group_abbreviate = this.group_abbreviate;
        builder.group_short_name = this.group_short_name;
        builder.group_extra = this.group_extra;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof Group)) {
            return false;
        } else {
            Group o = (Group) other;
            // Compares unknown bytes first, then each field with null-safe Internal.equals; a null
            // field and an empty-string field count as different.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.group_id, o.group_id) && Internal.equals(this.group_name, o.group_name) && Internal.equals(this.group_teacher_id, o.group_teacher_id) && Internal.equals(this.group_teacher_name, o.group_teacher_name) && Internal.equals(this.group_abbreviate, o.group_abbreviate) && Internal.equals(this.group_short_name, o.group_short_name) && Internal.equals(this.group_extra, o.group_extra);
        }
    }

    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 meaning not yet computed, so a Group
        // whose hash is truly 0 recomputes on every call. Each field is folded in as result*37
        // plus its hash, with 0 for null; because "".hashCode() is also 0, a null field and an
        // empty one hash alike even though equals tells them apart.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.group_id != null ? this.group_id.hashCode() : 0);
            result = result * 37 + (this.group_name != null ? this.group_name.hashCode() : 0);
            result = result * 37 + (this.group_teacher_id != null ? this.group_teacher_id.hashCode() : 0);
            result = result * 37 + (this.group_teacher_name != null ? this.group_teacher_name.hashCode() : 0);
            result = result * 37 + (this.group_abbreviate != null ? this.group_abbreviate.hashCode() : 0);
            result = result * 37 + (this.group_short_name != null ? this.group_short_name.hashCode() : 0);
            result = result * 37 + (this.group_extra != null ? this.group_extra.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Only null fields are skipped and empty strings are still printed, so a Builder-made
        // Group with only group_id set to "7" prints as Group{group_id=7, group_name=,
        // group_teacher_id=, and so on for all seven fields}.
        if (this.group_id != null) {
            builder.append(", group_id=").append(this.group_id);
        }

        if (this.group_name != null) {
            builder.append(", group_name=").append(this.group_name);
        }

        if (this.group_teacher_id != null) {
            builder.append(", group_teacher_id=").append(this.group_teacher_id);
        }

        if (this.group_teacher_name != null) {
            builder.append(", group_teacher_name=").append(this.group_teacher_name);
        }

        if (this.group_abbreviate != null) {
            builder.append(", group_abbreviate=").append(this.group_abbreviate);
        }

        if (this.group_short_name != null) {
            builder.append(", group_short_name=").append(this.group_short_name);
        }

        if (this.group_extra != null) {
            builder.append(", group_extra=").append(this.group_extra);
        }

        // replace(0, 2, ...) swaps the leading ", " of the first printed field for "Group{"; with
        // every field null the buffer is empty and the result is Group{}.
        return builder.replace(0, 2, "Group{").append('}').toString();
    }

    private static final class ProtoAdapter_Group extends ProtoAdapter<Group> {
        public ProtoAdapter_Group() {
            super(FieldEncoding.LENGTH_DELIMITED, Group.class);
        }

        public int encodedSize(Group value) {
            // The sum must match encode byte for byte: one term per field with the same tag, plus
            // the length of the unknown bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.group_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.group_name)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.group_teacher_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.group_teacher_name)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.group_abbreviate)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.group_short_name)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.group_extra)
                    + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, Group value) throws IOException {
            // Known fields are written in tag order 1 to 7 even if a decoded Group first got them
            // in another order, and unknown bytes always follow them.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.group_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.group_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.group_teacher_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.group_teacher_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.group_abbreviate);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.group_short_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.group_extra);
            writer.writeBytes(value.unknownFields());
        }

        public Group decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token links this read to endMessageAndGetUnknownFields, which closes the message
            // and returns the unknown bytes collected in between.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                // -1 marks the end of this message; only then are the unknown bytes attached and
                // the Group built.
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                // A tag seen twice overwrites the earlier value, so the last one wins; tags never
                // seen keep the Builder's empty string.
                switch (tag) {
                    case 1:
                        builder.group_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.group_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.group_teacher_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.group_teacher_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.group_abbreviate(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.group_short_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.group_extra(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Tags outside 1 to 7 are read past and kept, so they come back in the
                        // unknown bytes at end of message.
                        reader.readUnknownField(tag);
                }
            }
        }

        public Group redact(Group value) {
            // All seven fields are kept as they are; only the unknown fields are cleared.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<Group, Builder> {
        public String group_id;
        public String group_name;
        public String group_teacher_id;
        public String group_teacher_name;
        public String group_abbreviate;
        public String group_short_name;
        public String group_extra;

        /**
         * Every field starts as an empty string, so a Group decoded from zero bytes holds seven
         * empty strings rather than nulls.
         */
        public Builder() {
            this.group_id = "";
            this.group_name = "";
            this.group_teacher_id = "";
            this.group_teacher_name = "";
            this.group_abbreviate = "";
            this.group_short_name = "";
            this.group_extra = "";
        }

        public Builder group_id(String group_id) {
            this.group_id = group_id;
            return this;
        }

        public Builder group_name(String group_name) {
            this.group_name = group_name;
            return this;
        }

        public Builder group_teacher_id(String group_teacher_id) {
            this.group_teacher_id = group_teacher_id;
            return this;
        }

        public Builder group_teacher_name(String group_teacher_name) {
            this.group_teacher_name = group_teacher_name;
            return this;
        }

        public Builder group_abbreviate(String group_abbreviate) {
            this.group_abbreviate = group_abbreviate;
            return this;
        }

        public Builder group_short_name(String group_short_name) {
            this.group_short_name = group_short_name;
            return this;
        }

        public Builder group_extra(String group_extra) {
            this.group_extra = group_extra;
            return this;
        }

        public Group build() {
            // Passes the current field values and the collected unknown bytes; a setter given null
            // leaves that field null in the built Group.
            return new Group(this.group_id, this.group_name, this.group_teacher_id, this.group_teacher_name, this.group_abbreviate, this.group_short_name, this.group_extra, super.buildUnknownFields());
        }
    }
}
