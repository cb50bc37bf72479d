/*
 * Holds one stage-user record as an immutable protocol-buffer message built on the Wire library,
 * with ten optional fields that are either numbers, text, an enum or other messages. ADAPTER turns
 * the message into bytes and back: decode fills a Builder tag by tag, and encode and encodedSize
 * walk the same ten tags in ascending order. Builder gathers values and build() freezes them,
 * together with any unrecognised wire data, into a new instance. newBuilder() copies an instance
 * back into a Builder for edits. CREATOR lets Android parcel the message through that same
 * adapter. equals, hashCode and toString cover every field plus the unknown bytes, and hashCode
 * caches its result.
 */
package edu.drariza.stage;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.UserAuditState;
import edu.drariza.common.UserAwardAttr;
import edu.drariza.common.UserDevicePlatform;
import edu.drariza.common.UserPerformanceState;

import java.io.IOException;

import okio.ByteString;

public final class NonUniversalStageUser extends AndroidMessage<NonUniversalStageUser, NonUniversalStageUser.Builder> {
    /**
     * Shared codec for this type; CREATOR, the constructors and every encode, decode, size and
     * redact call go through this one instance.
     */
    public static final ProtoAdapter<NonUniversalStageUser> ADAPTER = new ProtoAdapter_NonUniversalStageUser();
    public static final Parcelable.Creator<NonUniversalStageUser> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * These constants hold the same starting values the Builder assigns to its fields, so an unset
     * field in a freshly built message reads as zero, empty text or the unknown platform.
     */
    public static final String DEFAULT_USER_ID = "";
    public static final UserDevicePlatform DEFAULT_DEVICE_PLATFORM = UserDevicePlatform.UserDevicePlatformUnknown;
    public static final Integer DEFAULT_INTERACTION_CNT = 0;
    public static final Integer DEFAULT_ON_BOTTOM_CNT = 0;
    public static final Integer DEFAULT_USER_TYPE = 0;
    public static final Integer DEFAULT_VERSION = 0;
    private static final long serialVersionUID = 0;
    /**
     * The tag numbers, not the order of declaration, fix each field's identity on the wire;
     * changing a tag breaks compatibility with bytes already written.
     */
    @WireField(adapter = "edu.drariza.common.UserAwardAttr#ADAPTER", tag = 2)
    public final UserAwardAttr award_attr;
    @WireField(adapter = "edu.drariza.common.UserAuditState#ADAPTER", tag = 3)
    public final UserAuditState user_audit_state;
    @WireField(adapter = "edu.drariza.stage.CurAuthAward#ADAPTER", tag = 9)
    public final CurAuthAward cur_auth_award;
    @WireField(adapter = "edu.drariza.common.UserDevicePlatform#ADAPTER", tag = 4)
    public final UserDevicePlatform device_platform;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 5)
    public final Integer interaction_cnt;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 6)
    public final Integer on_bottom_cnt;
    @WireField(adapter = "edu.drariza.common.UserPerformanceState#ADAPTER", tag = 10)
    public final UserPerformanceState user_performance_state;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String user_id;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 7)
    public final Integer user_type;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
    public final Integer version;

    /**
     * Length-delimited encoding, since the message is written as a nested block wherever it
     * appears inside another message.
     */
    private static final class ProtoAdapter_NonUniversalStageUser extends ProtoAdapter<NonUniversalStageUser> {
        public ProtoAdapter_NonUniversalStageUser() {
            super(FieldEncoding.LENGTH_DELIMITED, NonUniversalStageUser.class);
        }

        @Override
        public NonUniversalStageUser decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed back to endMessageAndGetUnknownFields
            // below so the reader can close this message's byte range.
            long token = reader.beginMessage();
            while (true) {
                // nextTag returns -1 once the message's bytes are used up, which ends the loop.
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                // Each case calls the Builder setter, so if a tag appears twice the later value
                // replaces the earlier one.
                switch (tag) {
                    case 1:
                        builder.version(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.award_attr(UserAwardAttr.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.user_audit_state(UserAuditState.ADAPTER.decode(reader));
                        break;
                    case 4:
                        try {
                            builder.device_platform(UserDevicePlatform.ADAPTER.decode(reader));
                            break;
                        } catch (EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            break;
                        }
                    case 5:
                        builder.interaction_cnt(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.on_bottom_cnt(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        builder.user_type(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 8:
                        builder.user_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        builder.cur_auth_award(CurAuthAward.ADAPTER.decode(reader));
                        break;
                    case 10:
                        builder.user_performance_state(UserPerformanceState.ADAPTER.decode(reader));
                        break;
                    default:
                        // Tags outside 1 to 10 are kept as unknown fields, so newer data passes
                        // through a decode and encode round trip intact.
                        reader.readUnknownField(tag);
                        break;
                }
            }
            // Attaches the unknown bytes to the Builder before build(), so they end up inside the
            // finished message.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, NonUniversalStageUser value) throws IOException {
            // encodeWithTag writes nothing for a null field, so unset message fields add no bytes.
            // Fields are written in tag order 1 to 10, and the unknown bytes are appended last.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.version);
            UserAwardAttr.ADAPTER.encodeWithTag(writer, 2, value.award_attr);
            UserAuditState.ADAPTER.encodeWithTag(writer, 3, value.user_audit_state);
            UserDevicePlatform.ADAPTER.encodeWithTag(writer, 4, value.device_platform);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.interaction_cnt);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.on_bottom_cnt);
            ProtoAdapter.INT32.encodeWithTag(writer, 7, value.user_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.user_id);
            CurAuthAward.ADAPTER.encodeWithTag(writer, 9, value.cur_auth_award);
            UserPerformanceState.ADAPTER.encodeWithTag(writer, 10, value.user_performance_state);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(NonUniversalStageUser value) {
            // Must add up exactly what encode writes, field by field plus the unknown bytes,
            // because the enclosing message's length prefix is taken from this number.
            return (((((((((ProtoAdapter.INT32.encodedSizeWithTag(1, value.version) + UserAwardAttr.ADAPTER.encodedSizeWithTag(2, value.award_attr)) + UserAuditState.ADAPTER.encodedSizeWithTag(3, value.user_audit_state)) + UserDevicePlatform.ADAPTER.encodedSizeWithTag(4, value.device_platform)) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.interaction_cnt)) + ProtoAdapter.INT32.encodedSizeWithTag(6, value.on_bottom_cnt)) + ProtoAdapter.INT32.encodedSizeWithTag(7, value.user_type)) + ProtoAdapter.STRING.encodedSizeWithTag(8, value.user_id)) + CurAuthAward.ADAPTER.encodedSizeWithTag(9, value.cur_auth_award)) + UserPerformanceState.ADAPTER.encodedSizeWithTag(10, value.user_performance_state)) + value.unknownFields().size();
        }

        @Override
        public NonUniversalStageUser redact(NonUniversalStageUser value) {
            // Starts from a copy so the input message is left unchanged.
            Builder builder = value.newBuilder();
            // Only the message-typed fields are redacted, each by its own adapter. The numbers,
            // the enum and user_id are kept as they are.
            if (builder.award_attr != null) {
                builder.award_attr = UserAwardAttr.ADAPTER.redact(builder.award_attr);
            }
            if (builder.user_audit_state != null) {
                builder.user_audit_state = UserAuditState.ADAPTER.redact(builder.user_audit_state);
            }
            if (builder.cur_auth_award != null) {
                builder.cur_auth_award = CurAuthAward.ADAPTER.redact(builder.cur_auth_award);
            }
            if (builder.user_performance_state != null) {
                builder.user_performance_state = UserPerformanceState.ADAPTER.redact(builder.user_performance_state);
            }
            // Unknown fields are dropped because their contents cannot be inspected to decide what
            // to hide.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Fields are public and can be set directly or set to null; build() does not check them.
     */
    public static final class Builder extends Message.Builder<NonUniversalStageUser, Builder> {
        /**
         * The four message fields start as null, while the scalar fields start at the same values
         * as the DEFAULT_ constants.
         */
        public UserAwardAttr award_attr;
        public CurAuthAward cur_auth_award;
        public UserAuditState user_audit_state;
        public UserPerformanceState user_performance_state;
        public Integer version = Integer.valueOf(0);
        public UserDevicePlatform device_platform = UserDevicePlatform.UserDevicePlatformUnknown;
        public Integer interaction_cnt = Integer.valueOf(0);
        public Integer on_bottom_cnt = Integer.valueOf(0);
        public Integer user_type = Integer.valueOf(0);
        public String user_id = "";

        public Builder version(Integer version) {
            this.version = version;
            return this;
        }

        public Builder award_attr(UserAwardAttr award_attr) {
            this.award_attr = award_attr;
            return this;
        }

        public Builder user_audit_state(UserAuditState user_audit_state) {
            this.user_audit_state = user_audit_state;
            return this;
        }

        public Builder device_platform(UserDevicePlatform device_platform) {
            this.device_platform = device_platform;
            return this;
        }

        public Builder interaction_cnt(Integer interaction_cnt) {
            this.interaction_cnt = interaction_cnt;
            return this;
        }

        public Builder on_bottom_cnt(Integer on_bottom_cnt) {
            this.on_bottom_cnt = on_bottom_cnt;
            return this;
        }

        public Builder user_type(Integer user_type) {
            this.user_type = user_type;
            return this;
        }

        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder cur_auth_award(CurAuthAward cur_auth_award) {
            this.cur_auth_award = cur_auth_award;
            return this;
        }

        public Builder user_performance_state(UserPerformanceState user_performance_state) {
            this.user_performance_state = user_performance_state;
            return this;
        }

        public NonUniversalStageUser build() {
            // buildUnknownFields packs the unknown bytes gathered from decode, newBuilder or
            // addUnknownField into the new message.
            return new NonUniversalStageUser(this.version, this.award_attr, this.user_audit_state, this.device_platform, this.interaction_cnt, this.on_bottom_cnt, this.user_type, this.user_id, this.cur_auth_award, this.user_performance_state, super.buildUnknownFields());
        }
    }

    /**
     * Convenience form for messages made in code, with no unknown wire data.
     */
    public NonUniversalStageUser(Integer version, UserAwardAttr award_attr, UserAuditState user_audit_state, UserDevicePlatform device_platform, Integer interaction_cnt, Integer on_bottom_cnt, Integer user_type, String user_id, CurAuthAward cur_auth_award, UserPerformanceState user_performance_state) {
        this(version, award_attr, user_audit_state, device_platform, interaction_cnt, on_bottom_cnt, user_type, user_id, cur_auth_award, user_performance_state, ByteString.EMPTY);
    }

    public NonUniversalStageUser(Integer version, UserAwardAttr award_attr, UserAuditState user_audit_state, UserDevicePlatform device_platform, Integer interaction_cnt, Integer on_bottom_cnt, Integer user_type, String user_id, CurAuthAward cur_auth_award, UserPerformanceState user_performance_state, ByteString unknownFields) {
        // The superclass keeps the adapter and the unknown bytes that unknownFields() returns
        // later.
        super(ADAPTER, unknownFields);
        this.version = version;
        this.award_attr = award_attr;
        this.user_audit_state = user_audit_state;
        this.device_platform = device_platform;
        this.interaction_cnt = interaction_cnt;
        this.on_bottom_cnt = on_bottom_cnt;
        this.user_type = user_type;
        this.user_id = user_id;
        this.cur_auth_award = cur_auth_award;
        this.user_performance_state = user_performance_state;
    }

    /**
     * Copies field references, so nested messages are shared with this instance rather than
     * duplicated. The unknown bytes are carried over too, so a rebuilt message encodes them again.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.version = this.version;
        builder.award_attr = this.award_attr;
        builder.user_audit_state = this.user_audit_state;
        builder.device_platform = this.device_platform;
        builder.interaction_cnt = this.interaction_cnt;
        builder.on_bottom_cnt = this.on_bottom_cnt;
        builder.user_type = this.user_type;
        builder.user_id = this.user_id;
        builder.cur_auth_award = this.cur_auth_award;
        builder.user_performance_state = this.user_performance_state;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof NonUniversalStageUser)) {
            return false;
        }
        NonUniversalStageUser o = (NonUniversalStageUser) other;
        // Two messages are equal only if their unknown bytes match as well. Internal.equals treats
        // two nulls as equal and a null against a value as unequal.
        if (unknownFields().equals(o.unknownFields()) && Internal.equals(this.version, o.version) && Internal.equals(this.award_attr, o.award_attr) && Internal.equals(this.user_audit_state, o.user_audit_state) && Internal.equals(this.device_platform, o.device_platform) && Internal.equals(this.interaction_cnt, o.interaction_cnt) && Internal.equals(this.on_bottom_cnt, o.on_bottom_cnt) && Internal.equals(this.user_type, o.user_type) && Internal.equals(this.user_id, o.user_id) && Internal.equals(this.cur_auth_award, o.cur_auth_award) && Internal.equals(this.user_performance_state, o.user_performance_state)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed. A
        // message whose hash really is 0 is recomputed on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        int i2;
        // Starts from the unknown bytes' hash, then for each field adds its hash (0 if null) and
        // multiplies by 37. For example, an unknown hash of 1 and a version of 2 gives 1*37+2 = 39
        // before the next multiply. Field order therefore matters.
        int hashCode = ((unknownFields().hashCode() * 37) + (this.version != null ? this.version.hashCode() : 0)) * 37;
        if (this.award_attr != null) {
            i2 = this.award_attr.hashCode();
        } else {
            i2 = 0;
        }
        hashCode = (hashCode + i2) * 37;
        if (this.user_audit_state != null) {
            i2 = this.user_audit_state.hashCode();
        } else {
            i2 = 0;
        }
        hashCode = (hashCode + i2) * 37;
        if (this.device_platform != null) {
            i2 = this.device_platform.hashCode();
        } else {
            i2 = 0;
        }
        hashCode = (hashCode + i2) * 37;
        if (this.interaction_cnt != null) {
            i2 = this.interaction_cnt.hashCode();
        } else {
            i2 = 0;
        }
        hashCode = (hashCode + i2) * 37;
        if (this.on_bottom_cnt != null) {
            i2 = this.on_bottom_cnt.hashCode();
        } else {
            i2 = 0;
        }
        hashCode = (hashCode + i2) * 37;
        if (this.user_type != null) {
            i2 = this.user_type.hashCode();
        } else {
            i2 = 0;
        }
        hashCode = (hashCode + i2) * 37;
        if (this.user_id != null) {
            i2 = this.user_id.hashCode();
        } else {
            i2 = 0;
        }
        hashCode = (hashCode + i2) * 37;
        if (this.cur_auth_award != null) {
            i2 = this.cur_auth_award.hashCode();
        } else {
            i2 = 0;
        }
        hashCode = (hashCode + i2) * 37;
        if (this.user_performance_state != null) {
            i2 = this.user_performance_state.hashCode();
        } else {
            i2 = 0;
        }
        // The last field is added without a final multiply by 37.
        i = hashCode + i2;
        this.hashCode = i;
        return i;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each non-null field is appended with a leading ", ", and null fields are left out.
        if (this.version != null) {
            builder.append(", version=").append(this.version);
        }
        if (this.award_attr != null) {
            builder.append(", award_attr=").append(this.award_attr);
        }
        if (this.user_audit_state != null) {
            builder.append(", user_audit_state=").append(this.user_audit_state);
        }
        if (this.device_platform != null) {
            builder.append(", device_platform=").append(this.device_platform);
        }
        if (this.interaction_cnt != null) {
            builder.append(", interaction_cnt=").append(this.interaction_cnt);
        }
        if (this.on_bottom_cnt != null) {
            builder.append(", on_bottom_cnt=").append(this.on_bottom_cnt);
        }
        if (this.user_type != null) {
            builder.append(", user_type=").append(this.user_type);
        }
        if (this.user_id != null) {
            builder.append(", user_id=").append(this.user_id);
        }
        if (this.cur_auth_award != null) {
            builder.append(", cur_auth_award=").append(this.cur_auth_award);
        }
        if (this.user_performance_state != null) {
            builder.append(", user_performance_state=").append(this.user_performance_state);
        }
        // Replaces the first ", " with the class name. For example, only version=3 gives ",
        // version=3", which becomes "NonUniversalStageUser{version=3}". With no fields set, the
        // buffer is empty and the result is "NonUniversalStageUser{}".
        return builder.replace(0, 2, "NonUniversalStageUser{").append('}').toString();
    }
}
