/*
 * Represents a teacher as three strings: an id, a name and sso_id, under tags 1, 2 and 3. It
 * converts to and from protobuf bytes with the Wire runtime. A Teacher is immutable. newBuilder
 * copies the strings and retained unknown bytes into a Builder, and build creates a new Teacher
 * from it. The private adapter writes the three tags in order followed by the unknown bytes.
 * Decoding starts from a Builder preset to empty strings, so absent tags yield "" rather than
 * null. CREATOR makes the type Parcelable through the same adapter.
 */
package edu.drariza.feedback;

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

public final class Teacher extends AndroidMessage<Teacher, Teacher.Builder> {
    public static final ProtoAdapter<Teacher> ADAPTER = new ProtoAdapter_Teacher();

    public static final Parcelable.Creator<Teacher> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * Empty-string defaults match the Builder constructor. The public constructors do not
     * substitute them for null.
     */
    public static final String DEFAULT_TEACHER_ID = "";

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_id;

    public static final String DEFAULT_TEACHER_NAME = "";

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_name;

    public static final String DEFAULT_SSO_ID = "";

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String sso_id;

    public Teacher(String teacher_id, String teacher_name, String sso_id) {
        // Uses ByteString.EMPTY, so a Teacher made directly carries no unknown fields.
        this(teacher_id, teacher_name, sso_id, ByteString.EMPTY);
    }

    public Teacher(String teacher_id, String teacher_name, String sso_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.teacher_id = teacher_id;
        this.teacher_name = teacher_name;
        this.sso_id = sso_id;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.teacher_id = teacher_id;
        builder.teacher_name = teacher_name;
        builder.sso_id = sso_id;
        // Carrying the unknown bytes into the Builder keeps them through a modify-and-rebuild
        // cycle.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Teacher)) {
            return false;
        }
        Teacher o = (Teacher) other;
        // Unknown fields are compared too, so two Teachers with the same id, name and sso_id but
        // different extra bytes are unequal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(teacher_id, o.teacher_id)
                && Internal.equals(teacher_name, o.teacher_name)
                && Internal.equals(sso_id, o.sso_id);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning not computed. A true hash
        // of 0 is therefore recomputed each call. Each step is result*37 plus the field hash, and
        // null adds 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
            result = result * 37 + (teacher_name != null ? teacher_name.hashCode() : 0);
            result = result * 37 + (sso_id != null ? sso_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Non-null fields are appended with a ", " prefix, and the first two characters are then
        // replaced by "Teacher{". For example, teacher_name "Li" alone yields
        // Teacher{teacher_name=Li}, and all-null fields give Teacher{}.
        StringBuilder builder = new StringBuilder();
        if (teacher_id != null) {
            builder.append(", teacher_id=").append(teacher_id);
        }
        if (teacher_name != null) {
            builder.append(", teacher_name=").append(teacher_name);
        }
        if (sso_id != null) {
            builder.append(", sso_id=").append(sso_id);
        }
        return builder.replace(0, 2, "Teacher{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Teacher, Builder> {
        public String teacher_id;

        public String teacher_name;

        public String sso_id;

        public Builder() {
            // Presetting empty strings means a decoded Teacher never has a null field when its tag
            // is missing.
            teacher_id = "";
            teacher_name = "";
            sso_id = "";
        }

        public Builder teacher_id(String teacher_id) {
            this.teacher_id = teacher_id;
            return this;
        }

        public Builder teacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
            return this;
        }

        public Builder sso_id(String sso_id) {
            this.sso_id = sso_id;
            return this;
        }

        @Override
        public Teacher build() {
            // buildUnknownFields returns the bytes added through addUnknownField or
            // addUnknownFields, or an empty ByteString if none were added.
            return new Teacher(teacher_id, teacher_name, sso_id, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Teacher extends ProtoAdapter<Teacher> {
        public ProtoAdapter_Teacher() {
            super(FieldEncoding.LENGTH_DELIMITED, Teacher.class);
        }

        @Override
        public int encodedSize(Teacher value) {
            // Must match encode exactly, since this size becomes the length prefix when a Teacher
            // is nested in another message. A null field contributes 0 bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.teacher_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.teacher_name)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.sso_id)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Teacher value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.teacher_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.teacher_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sso_id);
            // Unknown bytes go last, so a decoded Teacher encodes back with tags this class does
            // not declare.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public Teacher decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must be handed to endMessageAndGetUnknownFields, which returns the unknown
            // fields the reader gathered.
            long token = reader.beginMessage();
            // The loop ends when nextTag returns -1. A tag that appears twice keeps its last
            // value.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    case 1: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.teacher_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.sso_id(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Unrecognised tags are consumed and recorded, then attached to the
                        // Builder after the loop.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public Teacher redact(Teacher value) {
            // Only the unknown fields are dropped. The id, name and sso_id are kept unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
