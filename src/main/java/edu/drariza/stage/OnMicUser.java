/*
 * Holds one user entry (ids, display names, room role, equipment, mic, award and audio/video
 * state) as an immutable Wire protocol-buffer message that Android can also pass as a Parcelable
 * through CREATOR. Instances are built through the nested Builder, whose build passes every field
 * plus the collected unknown fields to the full constructor. ProtoAdapter_OnMicUser writes
 * instances to the wire tag by tag and reads them back into a fresh Builder, so absent fields keep
 * the builder defaults. Bytes for tags it does not recognize are kept as unknown fields, which
 * encode, equals, hashCode and newBuilder all carry along.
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

import edu.drariza.common.UserAwardAttr;
import edu.drariza.common.UserCameraState;
import edu.drariza.common.UserMicrophoneState;
import edu.drariza.common.UserRoomRole;

import java.io.IOException;

import okio.ByteString;

public final class OnMicUser extends AndroidMessage<OnMicUser, OnMicUser.Builder> {
    /**
     * Static fields initialize in declaration order, so ADAPTER must stay above CREATOR;
     * newCreator reads it, and a null adapter there would break parceling.
     */
    public static final ProtoAdapter<OnMicUser> ADAPTER = new ProtoAdapter_OnMicUser();

    public static final Parcelable.Creator<OnMicUser> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * The Builder constructor assigns these same default values literally instead of reading these
     * constants, so a default changed here must also be changed there.
     */
    public static final Integer DEFAULT_AWARD_ATTR_VER = 0;

    public static final String DEFAULT_GROUP_SHORT_NAME = "";

    public static final String DEFAULT_REMARK_NAME = "";

    public static final String DEFAULT_GROUP_NAME = "";

    public static final String DEFAULT_USER_NAME = "";

    public static final String DEFAULT_USER_ID = "";

    public static final UserRoomRole DEFAULT_ROLE = UserRoomRole.UserRoomRoleUnknown;

    /**
     * Tag numbers fix each field's identity on the wire; encodedSize, encode and decode repeat
     * them by hand, and all three must agree or bytes written earlier decode into the wrong
     * fields.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_name;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String group_name;

    @WireField(
            tag = 4,
            adapter = "edu.drariza.common.UserRoomRole#ADAPTER"
    )
    public final UserRoomRole role;

    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String group_short_name;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String remark_name;

    /**
     * Nested message with no builder default, so it stays null unless tag 11 is present when
     * decoding or it is set explicitly.
     */
    @WireField(
            tag = 11,
            adapter = "edu.drariza.stage.EquipInfo#ADAPTER"
    )
    public final EquipInfo equip_info;

    @WireField(
            tag = 12,
            adapter = "edu.drariza.stage.UpMicInfo#ADAPTER"
    )
    public final UpMicInfo up_mic_info;

    @WireField(
            tag = 13,
            adapter = "edu.drariza.common.UserAwardAttr#ADAPTER"
    )
    public final UserAwardAttr award_attr;

    /**
     * Boxed so it can be null; encoded as a protobuf int32 under tag 14.
     */
    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer award_attr_ver;

    @WireField(
            tag = 15,
            adapter = "edu.drariza.common.UserMicrophoneState#ADAPTER"
    )
    public final UserMicrophoneState audio_state;

    @WireField(
            tag = 16,
            adapter = "edu.drariza.common.UserCameraState#ADAPTER"
    )
    public final UserCameraState video_state;

    public OnMicUser(String user_id, String user_name, String group_name, UserRoomRole role, String group_short_name, String remark_name, EquipInfo equip_info, UpMicInfo up_mic_info, UserAwardAttr award_attr, Integer award_attr_ver, UserMicrophoneState audio_state, UserCameraState video_state) {
        // Starts with no unknown fields, as a message built in code rather than decoded.
        this(user_id, user_name, group_name, role, group_short_name, remark_name, equip_info, up_mic_info, award_attr, award_attr_ver, audio_state, video_state, ByteString.EMPTY);
    }

    public OnMicUser(String user_id, String user_name, String group_name, UserRoomRole role, String group_short_name, String remark_name, EquipInfo equip_info, UpMicInfo up_mic_info, UserAwardAttr award_attr, Integer award_attr_ver, UserMicrophoneState audio_state, UserCameraState video_state, ByteString unknownFields) {
        // Values are stored exactly as passed, with no null checks or defaulting; defaults come
        // only from the Builder.
        super(ADAPTER, unknownFields);
        this.user_id = user_id;
        this.user_name = user_name;
        this.group_name = group_name;
        this.role = role;
        this.group_short_name = group_short_name;
        this.remark_name = remark_name;
        this.equip_info = equip_info;
        this.up_mic_info = up_mic_info;
        this.award_attr = award_attr;
        this.award_attr_ver = award_attr_ver;
        this.audio_state = audio_state;
        this.video_state = video_state;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.user_id = user_id;
        builder.user_name = user_name;
        builder.group_name = group_name;
        builder.role = role;
        builder.group_short_name = group_short_name;
        builder.remark_name = remark_name;
        builder.equip_info = equip_info;
        builder.up_mic_info = up_mic_info;
        builder.award_attr = award_attr;
        builder.award_attr_ver = award_attr_ver;
        builder.audio_state = audio_state;
        builder.video_state = video_state;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof OnMicUser)) return false;
        OnMicUser o = (OnMicUser) other;
        // Unknown fields are compared too, so two messages with identical known fields but
        // different preserved unknown bytes are not equal; Internal.equals treats two nulls as
        // equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(user_id, o.user_id)
                && Internal.equals(user_name, o.user_name)
                && Internal.equals(group_name, o.group_name)
                && Internal.equals(role, o.role)
                && Internal.equals(group_short_name, o.group_short_name)
                && Internal.equals(remark_name, o.remark_name)
                && Internal.equals(equip_info, o.equip_info)
                && Internal.equals(up_mic_info, o.up_mic_info)
                && Internal.equals(award_attr, o.award_attr)
                && Internal.equals(award_attr_ver, o.award_attr_ver)
                && Internal.equals(audio_state, o.audio_state)
                && Internal.equals(video_state, o.video_state);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited field, and 0 means not yet computed; a hash that
        // really comes out as 0 is simply recomputed on each call with the same result.
        int result = super.hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash, with
            // null adding 0, so field order affects the result.
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
            result = result * 37 + (group_name != null ? group_name.hashCode() : 0);
            result = result * 37 + (role != null ? role.hashCode() : 0);
            result = result * 37 + (group_short_name != null ? group_short_name.hashCode() : 0);
            result = result * 37 + (remark_name != null ? remark_name.hashCode() : 0);
            result = result * 37 + (equip_info != null ? equip_info.hashCode() : 0);
            result = result * 37 + (up_mic_info != null ? up_mic_info.hashCode() : 0);
            result = result * 37 + (award_attr != null ? award_attr.hashCode() : 0);
            result = result * 37 + (award_attr_ver != null ? award_attr_ver.hashCode() : 0);
            result = result * 37 + (audio_state != null ? audio_state.hashCode() : 0);
            result = result * 37 + (video_state != null ? video_state.hashCode() : 0);
            super.hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Only non-null fields are printed, each prefixed with a comma and space.
        if (user_id != null) builder.append(", user_id=").append(user_id);
        if (user_name != null) builder.append(", user_name=").append(user_name);
        if (group_name != null) builder.append(", group_name=").append(group_name);
        if (role != null) builder.append(", role=").append(role);
        if (group_short_name != null) builder.append(", group_short_name=").append(group_short_name);
        if (remark_name != null) builder.append(", remark_name=").append(remark_name);
        if (equip_info != null) builder.append(", equip_info=").append(equip_info);
        if (up_mic_info != null) builder.append(", up_mic_info=").append(up_mic_info);
        if (award_attr != null) builder.append(", award_attr=").append(award_attr);
        if (award_attr_ver != null) builder.append(", award_attr_ver=").append(award_attr_ver);
        if (audio_state != null) builder.append(", audio_state=").append(audio_state);
        if (video_state != null) builder.append(", video_state=").append(video_state);
        // The leading ", " is swapped for the class prefix: with only user_id "a" set, ",
        // user_id=a" becomes "OnMicUser{user_id=a}"; with every field null, replace clamps to the
        // empty buffer and the result is "OnMicUser{}".
        return builder.replace(0, 2, "OnMicUser{").append('}').toString();
    }

    /**
     * Mutable and not shared; the adapter's decode and redact write its public fields directly as
     * well as through the setters.
     */
    public static final class Builder extends Message.Builder<OnMicUser, Builder> {
        public String user_id;

        public String user_name;

        public String group_name;

        public UserRoomRole role;

        public String group_short_name;

        public String remark_name;

        public EquipInfo equip_info;

        public UpMicInfo up_mic_info;

        public UserAwardAttr award_attr;

        public Integer award_attr_ver;

        public UserMicrophoneState audio_state;

        public UserCameraState video_state;

        /**
         * Strings start as "", role as UserRoomRoleUnknown and award_attr_ver as 0, while the six
         * object fields from equip_info on start as null.
         */
        public Builder() {
            user_id = "";
            user_name = "";
            group_name = "";
            role = UserRoomRole.UserRoomRoleUnknown;
            group_short_name = "";
            remark_name = "";
            award_attr_ver = 0;
        }

        /**
         * Setters only assign and return this for chaining; null is accepted and passed unchanged
         * into the built message.
         */
        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder user_name(String user_name) {
            this.user_name = user_name;
            return this;
        }

        public Builder group_name(String group_name) {
            this.group_name = group_name;
            return this;
        }

        public Builder role(UserRoomRole role) {
            this.role = role;
            return this;
        }

        public Builder group_short_name(String group_short_name) {
            this.group_short_name = group_short_name;
            return this;
        }

        public Builder remark_name(String remark_name) {
            this.remark_name = remark_name;
            return this;
        }

        public Builder equip_info(EquipInfo equip_info) {
            this.equip_info = equip_info;
            return this;
        }

        public Builder up_mic_info(UpMicInfo up_mic_info) {
            this.up_mic_info = up_mic_info;
            return this;
        }

        public Builder award_attr(UserAwardAttr award_attr) {
            this.award_attr = award_attr;
            return this;
        }

        public Builder award_attr_ver(Integer award_attr_ver) {
            this.award_attr_ver = award_attr_ver;
            return this;
        }

        public Builder audio_state(UserMicrophoneState audio_state) {
            this.audio_state = audio_state;
            return this;
        }

        public Builder video_state(UserCameraState video_state) {
            this.video_state = video_state;
            return this;
        }

        @Override
        public OnMicUser build() {
            // Hands the builder's current values and the unknown fields it collected to the full
            // constructor; the builder can be changed and built again afterwards.
            return new OnMicUser(this.user_id, this.user_name, this.group_name, this.role, this.group_short_name, this.remark_name, this.equip_info, this.up_mic_info, this.award_attr, this.award_attr_ver, this.audio_state, this.video_state, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_OnMicUser extends ProtoAdapter<OnMicUser> {
        public ProtoAdapter_OnMicUser() {
            // LENGTH_DELIMITED because an embedded message of this type is written as a
            // length-prefixed byte block.
            super(FieldEncoding.LENGTH_DELIMITED, OnMicUser.class);
        }

        @Override
        public int encodedSize(OnMicUser value) {
            // Must add up to exactly the bytes encode writes: each field's tagged size, in which
            // Wire counts a null value as 0, plus the raw length of the preserved unknown fields.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_name) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.group_name) + UserRoomRole.ADAPTER.encodedSizeWithTag(4, value.role) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.group_short_name) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.remark_name) + EquipInfo.ADAPTER.encodedSizeWithTag(11, value.equip_info) + UpMicInfo.ADAPTER.encodedSizeWithTag(12, value.up_mic_info) + UserAwardAttr.ADAPTER.encodedSizeWithTag(13, value.award_attr) + ProtoAdapter.INT32.encodedSizeWithTag(14, value.award_attr_ver) + UserMicrophoneState.ADAPTER.encodedSizeWithTag(15, value.audio_state) + UserCameraState.ADAPTER.encodedSizeWithTag(16, value.video_state) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, OnMicUser value) throws IOException {
            // Fields are written in ascending tag order, and the unknown bytes go last, unchanged;
            // null fields produce no output.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.group_name);
            UserRoomRole.ADAPTER.encodeWithTag(writer, 4, value.role);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.group_short_name);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.remark_name);
            EquipInfo.ADAPTER.encodeWithTag(writer, 11, value.equip_info);
            UpMicInfo.ADAPTER.encodeWithTag(writer, 12, value.up_mic_info);
            UserAwardAttr.ADAPTER.encodeWithTag(writer, 13, value.award_attr);
            ProtoAdapter.INT32.encodeWithTag(writer, 14, value.award_attr_ver);
            UserMicrophoneState.ADAPTER.encodeWithTag(writer, 15, value.audio_state);
            UserCameraState.ADAPTER.encodeWithTag(writer, 16, value.video_state);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public OnMicUser decode(ProtoReader reader) throws IOException {
            // Decoding starts from the builder defaults, so a missing string decodes to "" and a
            // missing nested message to null; if a tag repeats, the setter overwrites, so for tag
            // 1 read as "a" and then "b" user_id ends as "b".
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessageAndGetUnknownFields after
            // the loop to close this message and collect its unknown bytes.
            long token = reader.beginMessage();
            // nextTag returns -1 once the message's bytes are used up, which ends the loop.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: {
                        builder.user_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 2: {
                        builder.user_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 3: {
                        builder.group_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 4: {
                        // Only this enum field catches unrecognized numbers; any other failure
                        // from a nested adapter propagates out of decode.
                        try {
                            builder.role(UserRoomRole.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An unrecognized role number leaves role at UserRoomRoleUnknown and
                            // keeps the raw number as a varint unknown field under tag 4, so
                            // re-encoding writes it out again.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    }
                    case 5: {
                        builder.group_short_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 6: {
                        builder.remark_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    }
                    case 11: {
                        builder.equip_info(EquipInfo.ADAPTER.decode(reader));
                        break;
                    }
                    case 12: {
                        builder.up_mic_info(UpMicInfo.ADAPTER.decode(reader));
                        break;
                    }
                    case 13: {
                        builder.award_attr(UserAwardAttr.ADAPTER.decode(reader));
                        break;
                    }
                    case 14: {
                        builder.award_attr_ver(ProtoAdapter.INT32.decode(reader));
                        break;
                    }
                    case 15: {
                        builder.audio_state(UserMicrophoneState.ADAPTER.decode(reader));
                        break;
                    }
                    case 16: {
                        builder.video_state(UserCameraState.ADAPTER.decode(reader));
                        break;
                    }
                    default: {
                        // Tags outside those handled above, such as 7 to 10 or 17, are skipped
                        // here; the reader keeps their bytes and returns them at the end.
                        reader.readUnknownField(tag);
                        break;
                    }
                }
            }
            // Adds the unknown bytes collected during the loop to any stored earlier for
            // unrecognized enum values before building.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public OnMicUser redact(OnMicUser value) {
            // Works on a copy, so the original message stays unchanged; the string fields, role
            // and award_attr_ver are kept as they are.
            Builder builder = value.newBuilder();
            // Each non-null object field is replaced by what its own adapter's redact returns;
            // null fields are left null.
            if (builder.equip_info != null) builder.equip_info = EquipInfo.ADAPTER.redact(builder.equip_info);
            if (builder.up_mic_info != null) builder.up_mic_info = UpMicInfo.ADAPTER.redact(builder.up_mic_info);
            if (builder.award_attr != null) builder.award_attr = UserAwardAttr.ADAPTER.redact(builder.award_attr);
            if (builder.audio_state != null) builder.audio_state = UserMicrophoneState.ADAPTER.redact(builder.audio_state);
            if (builder.video_state != null) builder.video_state = UserCameraState.ADAPTER.redact(builder.video_state);
            // Unknown fields are always dropped, including enum numbers kept during decoding.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
