/*
 * A Wire protobuf message with four optional fields: a UserAuditStatus, two int32 values named
 * version and recover_cnt, and an AuditType. Built through its constructors, the message may hold
 * null fields. Builder instead starts from the DEFAULT_* values, which are the unknown enum
 * constants and zero. ADAPTER encodes and decodes the tagged fields and keeps anything it cannot
 * interpret as unknown fields, including enum numbers outside the known constants. CREATOR reuses
 * ADAPTER so the message can pass through Android Parcels.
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

public final class UserAuditState extends AndroidMessage<UserAuditState, UserAuditState.Builder> {
    public static final ProtoAdapter<UserAuditState> ADAPTER = new ProtoAdapter_UserAuditState();
    public static final Parcelable.Creator<UserAuditState> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * These defaults match the values Builder starts from; nothing in this class substitutes them
     * for a null passed to a constructor.
     */
    public static final UserAuditStatus DEFAULT_USER_AUDIT_STATUS;
    public static final Integer DEFAULT_VERSION;
    public static final Integer DEFAULT_RECOVER_CNT;
    public static final AuditType DEFAULT_AUDIT_TYPE;
    private static final long serialVersionUID = 0;

    static {
        DEFAULT_USER_AUDIT_STATUS = UserAuditStatus.UserAuditUnknown;
        DEFAULT_VERSION = 0;
        DEFAULT_RECOVER_CNT = 0;
        DEFAULT_AUDIT_TYPE = AuditType.AuditTypeUnknown;
    }

    /**
     * Each of the four fields may be null, meaning absent; a null field is omitted when encoding.
     */
    @WireField(
            tag = 1,
            adapter = "edu.drariza.common.UserAuditStatus#ADAPTER"
    )
    public final UserAuditStatus user_audit_status;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer version;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer recover_cnt;
    @WireField(
            tag = 4,
            adapter = "edu.drariza.common.AuditType#ADAPTER"
    )
    public final AuditType audit_type;

    public UserAuditState(UserAuditStatus user_audit_status, Integer version, Integer recover_cnt, AuditType audit_type) {
        this(user_audit_status, version, recover_cnt, audit_type, ByteString.EMPTY);
    }

    /**
     * Values are stored as given with no null check, so any field may be null here even though
     * Builder never starts with nulls.
     */
    public UserAuditState(UserAuditStatus user_audit_status, Integer version, Integer recover_cnt, AuditType audit_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.user_audit_status = user_audit_status;
        this.version = version;
        this.recover_cnt = recover_cnt;
        this.audit_type = audit_type;
    }

    public UserAuditState.Builder newBuilder() {
        UserAuditState.Builder builder = new UserAuditState.Builder();
        // Enum constants and Integers are immutable, so copying the references is enough to make
        // the builder independent.
        builder.user_audit_status = this.user_audit_status;
        builder.version = this.version;
        builder.recover_cnt = this.recover_cnt;
        builder.audit_type = this.audit_type;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof UserAuditState)) {
            return false;
        } else {
            UserAuditState o = (UserAuditState)other;
            // Internal.equals treats null as equal only to null, so a null version and a version
            // of 0 make two messages unequal.
            return this.unknownFields().equals(o.unknownFields()) && Internal.equals(this.user_audit_status, o.user_audit_status) && Internal.equals(this.version, o.version) && Internal.equals(this.recover_cnt, o.recover_cnt) && Internal.equals(this.audit_type, o.audit_type);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            // Fields are folded in tag order with multiplier 37, and a null field adds 0, the same
            // as an Integer 0 would; equal hashes for such unequal messages are allowed.
            result = result * 37 + (this.user_audit_status != null ? this.user_audit_status.hashCode() : 0);
            result = result * 37 + (this.version != null ? this.version.hashCode() : 0);
            result = result * 37 + (this.recover_cnt != null ? this.recover_cnt.hashCode() : 0);
            result = result * 37 + (this.audit_type != null ? this.audit_type.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Null fields are left out; with only version=3 set the result is
        // "UserAuditState{version=3}", and with every field null it is "UserAuditState{}".
        if (this.user_audit_status != null) {
            builder.append(", user_audit_status=").append(this.user_audit_status);
        }

        if (this.version != null) {
            builder.append(", version=").append(this.version);
        }

        if (this.recover_cnt != null) {
            builder.append(", recover_cnt=").append(this.recover_cnt);
        }

        if (this.audit_type != null) {
            builder.append(", audit_type=").append(this.audit_type);
        }

        return builder.replace(0, 2, "UserAuditState{").append('}').toString();
    }

    private static final class ProtoAdapter_UserAuditState extends ProtoAdapter<UserAuditState> {
        ProtoAdapter_UserAuditState() {
            super(FieldEncoding.LENGTH_DELIMITED, UserAuditState.class);
        }

        public int encodedSize(UserAuditState value) {
            // Each adapter reports 0 bytes for a null field, so absent fields add nothing; this
            // sum must match what encode writes.
            return UserAuditStatus.ADAPTER.encodedSizeWithTag(1, value.user_audit_status) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.version) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.recover_cnt) + AuditType.ADAPTER.encodedSizeWithTag(4, value.audit_type) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, UserAuditState value) throws IOException {
            // Fields are written in tag order, and a null value writes nothing for its tag.
            UserAuditStatus.ADAPTER.encodeWithTag(writer, 1, value.user_audit_status);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.version);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.recover_cnt);
            AuditType.ADAPTER.encodeWithTag(writer, 4, value.audit_type);
            writer.writeBytes(value.unknownFields());
        }

        public UserAuditState decode(ProtoReader reader) throws IOException {
            UserAuditState.Builder builder = new UserAuditState.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
                    return builder.build();
                }

                // The try sits inside the loop, so a failed enum lookup affects only the current
                // tag and decoding continues with the next one.
                try {
                    switch (tag) {
                        case 1:
                            // The enum adapter throws EnumConstantNotFoundException when
                            // UserAuditStatus.fromValue returns null, for example for the number
                            // 7.
                            builder.user_audit_status(UserAuditStatus.ADAPTER.decode(reader));
                            break;
                        case 2:
                            builder.version(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 3:
                            builder.recover_cnt(ProtoAdapter.INT32.decode(reader));
                            break;
                        case 4:
                            builder.audit_type(AuditType.ADAPTER.decode(reader));
                            break;
                        default:
                            reader.readUnknownField(tag);
                    }
                } catch (EnumConstantNotFoundException e) {
                    // The unrecognised enum number is kept as a varint unknown field under its own
                    // tag, so re-encoding writes it back; the builder field keeps its default.
                    // Example: tag 1 carrying 7 leaves user_audit_status as UserAuditUnknown and
                    // keeps (1, 7) among the unknown fields.
                    builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                }
            }
        }

        public UserAuditState redact(UserAuditState value) {
            UserAuditState.Builder builder = value.newBuilder();
            // None of the fields holds a nested message, so redaction only drops the unknown
            // fields.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<UserAuditState, UserAuditState.Builder> {
        public UserAuditStatus user_audit_status;
        public Integer version;
        public Integer recover_cnt;
        public AuditType audit_type;

        /**
         * Because of these defaults, a decoded message that lacks a tag gets the unknown constant
         * or 0 for that field instead of null.
         */
        public Builder() {
            this.user_audit_status = UserAuditStatus.UserAuditUnknown;
            this.version = 0;
            this.recover_cnt = 0;
            this.audit_type = AuditType.AuditTypeUnknown;
        }

        /**
         * Setters accept null, which makes the field absent when the message is encoded.
         */
        public UserAuditState.Builder user_audit_status(UserAuditStatus user_audit_status) {
            this.user_audit_status = user_audit_status;
            return this;
        }

        public UserAuditState.Builder version(Integer version) {
            this.version = version;
            return this;
        }

        public UserAuditState.Builder recover_cnt(Integer recover_cnt) {
            this.recover_cnt = recover_cnt;
            return this;
        }

        public UserAuditState.Builder audit_type(AuditType audit_type) {
            this.audit_type = audit_type;
            return this;
        }

        public UserAuditState build() {
            return new UserAuditState(this.user_audit_status, this.version, this.recover_cnt, this.audit_type, super.buildUnknownFields());
        }
    }
}
