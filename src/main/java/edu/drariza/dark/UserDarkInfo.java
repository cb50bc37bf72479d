/*
 * Immutable protobuf message holding a user id string, a UserDarkType, a 64-bit enter time and a
 * 32-bit duration, with a Builder and a nested adapter for its wire form. The adapter's decode
 * starts from a Builder that holds the defaults, overwrites each field whose tag appears, and
 * stores unrecognized tags as unknown bytes. Encode writes tags 1 to 4 and then those bytes.
 * Unknown bytes take part in equality and hashing, and redact removes them.
 */
package edu.drariza.dark;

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

public final class UserDarkInfo extends AndroidMessage<UserDarkInfo, UserDarkInfo.Builder> {
    public static final ProtoAdapter<UserDarkInfo> ADAPTER;
    public static final Parcelable.Creator<UserDarkInfo> CREATOR;
    /**
     * These defaults match the Builder's starting values; the constructor stores whatever it is
     * given, including null.
     */
    public static final UserDarkType DEFAULT_DARK_TYPE;
    public static final Integer DEFAULT_DARK_DURATION;
    public static final Long DEFAULT_ENTER_DARK_TIME;
    public static final String DEFAULT_USER_ID = "";
    private static final long serialVersionUID = 0;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    public final String user_id;
    @WireField(
            adapter = "edu.drariza.dark.UserDarkType#ADAPTER",
            tag = 2
    )
    public final UserDarkType dark_type;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            tag = 3
    )
    public final Long enter_dark_time;
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            tag = 4
    )
    public final Integer dark_duration;

    /**
     * Convenience constructor that attaches no unknown fields.
     */
    public UserDarkInfo(String user_id, UserDarkType dark_type, Long enter_dark_time, Integer dark_duration) {
        this(user_id, dark_type, enter_dark_time, dark_duration, ByteString.EMPTY);
    }

    public UserDarkInfo(String user_id, UserDarkType dark_type, Long enter_dark_time, Integer dark_duration, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.user_id = user_id;
        this.dark_type = dark_type;
        this.enter_dark_time = enter_dark_time;
        this.dark_duration = dark_duration;
    }

    /**
     * Copies every field and the unknown bytes, so a modified copy can be built without touching
     * this instance.
     */
    public UserDarkInfo.Builder newBuilder() {
        UserDarkInfo.Builder builder = new UserDarkInfo.Builder();
        builder.user_id = this.user_id;
        builder.dark_type = this.dark_type;
        builder.enter_dark_time = this.enter_dark_time;
        builder.dark_duration = this.dark_duration;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof UserDarkInfo)) {
            return false;
        } else {
            UserDarkInfo o = (UserDarkInfo) other;
            // Any difference in the unknown bytes or in one of the four fields gives false; fields
            // are compared with Internal.equals, which treats two nulls as equal.
            return !this.unknownFields().equals(o.unknownFields()) || !Internal.equals(this.user_id, o.user_id) || !Internal.equals(this.dark_type, o.dark_type) || !Internal.equals(this.enter_dark_time, o.enter_dark_time) || !Internal.equals(this.dark_duration, o.dark_duration) ? false : true;
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with zero meaning not yet computed.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Each field folds in as result * 37 plus its hash, with null adding 0. For example, a
            // user_id hashing to 5 after an unknown-field hash of 1 gives 1 * 37 + 5 = 42 before
            // dark_type is added.
            result = result * 37 + (this.user_id != null ? this.user_id.hashCode() : 0);
            result = result * 37 + (this.dark_type != null ? this.dark_type.hashCode() : 0);
            result = result * 37 + (this.enter_dark_time != null ? this.enter_dark_time.hashCode() : 0);
            result = result * 37 + (this.dark_duration != null ? this.dark_duration.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        // Builds ", name=value" pieces for the non-null fields, then replaces the first two
        // characters with "UserDarkInfo{".
        StringBuilder builder = new StringBuilder();
        if (this.user_id != null) {
            builder.append(", user_id=").append(this.user_id);
        }

        if (this.dark_type != null) {
            builder.append(", dark_type=").append(this.dark_type);
        }

        if (this.enter_dark_time != null) {
            builder.append(", enter_dark_time=").append(this.enter_dark_time);
        }

        if (this.dark_duration != null) {
            builder.append(", dark_duration=").append(this.dark_duration);
        }

        // With only user_id "a" and dark_duration 3 set, the buffer is ", user_id=a,
        // dark_duration=3" and the result is "UserDarkInfo{user_id=a, dark_duration=3}".
        return builder.replace(0, 2, "UserDarkInfo{").append('}').toString();
    }

    static {
        ADAPTER = new ProtoAdapter_UserDarkInfo();
        CREATOR = AndroidMessage.newCreator(ADAPTER);
        // The static defaults are the enum's zero-numbered constant, 0L and 0.
        DEFAULT_DARK_TYPE = UserDarkType.UserDarkTypeUnknown;
        DEFAULT_ENTER_DARK_TIME = 0L;
        DEFAULT_DARK_DURATION = 0;
    }

    public static final class Builder extends Message.Builder<UserDarkInfo, UserDarkInfo.Builder> {
        public Integer dark_duration;
        public UserDarkType dark_type;
        public Long enter_dark_time;
        public String user_id;

        /**
         * Every field starts non-null here, so a message decoded from input that lacks a tag gets
         * these values rather than null.
         */
        public Builder() {
            this.user_id = "";
            this.dark_type = UserDarkType.UserDarkTypeUnknown;
            this.enter_dark_time = 0L;
            this.dark_duration = 0;
        }

        public UserDarkInfo.Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public UserDarkInfo.Builder dark_type(UserDarkType dark_type) {
            this.dark_type = dark_type;
            return this;
        }

        public UserDarkInfo.Builder enter_dark_time(Long enter_dark_time) {
            this.enter_dark_time = enter_dark_time;
            return this;
        }

        public UserDarkInfo.Builder dark_duration(Integer dark_duration) {
            this.dark_duration = dark_duration;
            return this;
        }

        /**
         * Packs the collected unknown fields into the ByteString handed to the constructor.
         */
        public UserDarkInfo build() {
            return new UserDarkInfo(this.user_id, this.dark_type, this.enter_dark_time, this.dark_duration, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_UserDarkInfo extends ProtoAdapter<UserDarkInfo> {
        public ProtoAdapter_UserDarkInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, UserDarkInfo.class);
        }

        public int encodedSize(UserDarkInfo value) {
            // Has to equal the byte count that encode produces: four tagged fields plus the
            // unknown bytes, where a null field adds nothing.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) + UserDarkType.ADAPTER.encodedSizeWithTag(2, value.dark_type) + ProtoAdapter.INT64.encodedSizeWithTag(3, value.enter_dark_time) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.dark_duration) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, UserDarkInfo value) throws IOException {
            // Fields are written in tag order 1 to 4, with unknown bytes last, matching
            // encodedSize term by term.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
            UserDarkType.ADAPTER.encodeWithTag(writer, 2, value.dark_type);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.enter_dark_time);
            ProtoAdapter.INT32.encodeWithTag(writer, 4, value.dark_duration);
            writer.writeBytes(value.unknownFields());
        }

        public UserDarkInfo decode(ProtoReader reader) throws IOException {
            // A fresh builder supplies the defaults for tags missing from the input.
            UserDarkInfo.Builder builder = new UserDarkInfo.Builder();
            long token = reader.beginMessage();

            while (true) {
                while (true) {
                    int tag = reader.nextTag();
                    // -1 marks the end of this message's bytes; the unknown fields buffered since
                    // beginMessage(token) are then attached.
                    if (tag == -1) {
                        builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                        return builder.build();
                    } else {
                        switch (tag) {
                            case 1:
                                builder.user_id(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 2:
                                try {
                                    // A number with no UserDarkType constant, such as 7, raises
                                    // EnumConstantNotFoundException. It is then kept as an unknown
                                    // varint under tag 2, and dark_type stays UserDarkTypeUnknown
                                    // unless an earlier tag 2 set it.
                                    builder.dark_type(UserDarkType.ADAPTER.decode(reader));
                                } catch (EnumConstantNotFoundException e) {
                                    builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                                }
                                break;
                            case 3:
                                builder.enter_dark_time(ProtoAdapter.INT64.decode(reader));
                                break;
                            case 4:
                                builder.dark_duration(ProtoAdapter.INT32.decode(reader));
                                break;
                            default:
                                // Any tag other than 1 to 4 is consumed and buffered by the reader
                                // as unknown bytes.
                                reader.readUnknownField(tag);
                        }
                    }
                }
            }
        }

        /**
         * This message has no nested message to redact, so redaction only removes the unknown
         * bytes.
         */
        public UserDarkInfo redact(UserDarkInfo value) {
            UserDarkInfo.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
