/*
 * Defines an immutable protobuf message of 21 optional attributes of one user, with a Wire builder
 * and a hand-written ProtoAdapter that converts it to and from bytes. Values are staged in the
 * Builder's public fields and copied into the final fields by build(). newBuilder() copies them
 * back out, so a changed copy can be made. The adapter sizes, writes and reads each field under a
 * fixed tag from 1 to 21, and keeps the bytes of tags or enum numbers it does not recognise in
 * unknownFields so that re-encoding preserves them. The same adapter backs the Android Parcelable
 * creator, so parcels and network bytes share one format.
 */
package edu.drariza.student.list;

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
import edu.drariza.common.UserBeautyMode;
import edu.drariza.common.UserCameraState;
import edu.drariza.common.UserChatStatus;
import edu.drariza.common.UserDarkStatus;
import edu.drariza.common.UserDevicePlatform;
import edu.drariza.common.UserDeviceSdkType;
import edu.drariza.common.UserHandUpAttr;
import edu.drariza.common.UserMicrophoneState;
import edu.drariza.common.UserRoomRole;
import edu.drariza.common.UserStageStatus;
import edu.drariza.common.UserStreamMode;

import java.io.IOException;

import okio.ByteString;

/**
 * Instances never change after construction, and any field may be null. A null field is left out
 * of the encoding entirely, and equality and hashing also take the preserved unknownFields into
 * account.
 */
public final class UserAttr extends AndroidMessage<UserAttr, UserAttr.Builder> {
    /**
     * This single adapter is used by the superclass constructor, by CREATOR, and by callers that
     * encode or decode. It must be assigned before CREATOR reads it, and static initialisation in
     * declaration order guarantees that.
     */
    public static final ProtoAdapter<UserAttr> ADAPTER = new ProtoAdapter_UserAttr();

    /**
     * The creator reads a parcel's bytes and decodes them with ADAPTER, so a parcel round trip
     * goes through the same decode path as bytes from the network.
     */
    public static final Parcelable.Creator<UserAttr> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * Fixed at zero so that Java serialisation of this Serializable message always sees the same
     * class version.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Each DEFAULT_ constant gives one field's proto default, and the Builder constructor assigns
     * the same values. A message built without setters, or decoded from bytes that lack that tag,
     * therefore reports these values rather than null.
     */
    public static final UserChatStatus DEFAULT_CHAT_STATUS = UserChatStatus.UserChatStatusUnknown;

    /**
     * Coin and diamond counts default to 0, so a message missing tag 5 or 6 reports 0 rather than
     * null.
     */
    public static final Integer DEFAULT_COIN_CNT = 0;

    public static final Integer DEFAULT_DIAMOND_CNT = 0;

    public static final UserStageStatus DEFAULT_STAGE_STATUS = UserStageStatus.UserStageStatusUnknown;

    /**
     * Held as a String, not a number, so an absent entry time comes out as the empty string.
     */
    public static final String DEFAULT_ENTER_TS_MS = "";

    public static final UserDevicePlatform DEFAULT_DEVICE_PLATFORM = UserDevicePlatform.UserDevicePlatformUnknown;

    public static final UserBeautyMode DEFAULT_BEAUTY_MODE = UserBeautyMode.UserBeautyModeUnknown;

    public static final UserStreamMode DEFAULT_STREAM_MODE = UserStreamMode.UserStreamModeUnknown;

    public static final String DEFAULT_NICKNAME = "";

    public static final String DEFAULT_AVATAR_URL = "";

    public static final String DEFAULT_GROUP_ID = "";

    public static final String DEFAULT_GROUP_NAME = "";

    /**
     * A message without tag 17 reads as false here, not null.
     */
    public static final Boolean DEFAULT_ONLINE = false;

    public static final UserRoomRole DEFAULT_ROLE = UserRoomRole.UserRoomRoleUnknown;

    public static final String DEFAULT_USER_ID = "";

    public static final UserDeviceSdkType DEFAULT_DEVICE_SDK_TYPE = UserDeviceSdkType.UserDeviceSdkTypeUnknown;

    /**
     * The tag numbers in these annotations must match the numbers hard-coded in encodedSize,
     * encode and decode below. Changing one without the others makes existing bytes decode into
     * the wrong fields.
     */
    @WireField(
            tag = 1,
            adapter = "edu.drariza.common.UserChatStatus#ADAPTER"
    )
    public final UserChatStatus chat_status;

    /**
     * This value is decoded without an enum fallback and is passed through its adapter's redact,
     * like the values at tags 3, 4, 10 and 21.
     */
    @WireField(
            tag = 2,
            adapter = "edu.drariza.common.UserHandUpAttr#ADAPTER"
    )
    public final UserHandUpAttr hand_up_attr;

    @WireField(
            tag = 3,
            adapter = "edu.drariza.common.UserMicrophoneState#ADAPTER"
    )
    public final UserMicrophoneState microphone_state;

    @WireField(
            tag = 4,
            adapter = "edu.drariza.common.UserCameraState#ADAPTER"
    )
    public final UserCameraState camera_state;

    /**
     * Encoded as a plain int32 varint. Values 0 to 127 take one byte after the key, but a negative
     * count takes ten bytes because protobuf sign-extends int32 to 64 bits.
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer coin_cnt;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer diamond_cnt;

    @WireField(
            tag = 7,
            adapter = "edu.drariza.common.UserStageStatus#ADAPTER"
    )
    public final UserStageStatus stage_status;

    /**
     * Carried as text on the wire (tag 8, length-delimited), so no numeric parsing happens in this
     * class.
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String enter_ts_ms;

    @WireField(
            tag = 9,
            adapter = "edu.drariza.common.UserDevicePlatform#ADAPTER"
    )
    public final UserDevicePlatform device_platform;

    @WireField(
            tag = 10,
            adapter = "edu.drariza.common.UserDarkStatus#ADAPTER"
    )
    public final UserDarkStatus dark_status;

    @WireField(
            tag = 11,
            adapter = "edu.drariza.common.UserBeautyMode#ADAPTER"
    )
    public final UserBeautyMode beauty_mode;

    @WireField(
            tag = 12,
            adapter = "edu.drariza.common.UserStreamMode#ADAPTER"
    )
    public final UserStreamMode stream_mode;

    @WireField(
            tag = 13,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nickname;

    @WireField(
            tag = 14,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String avatar_url;

    @WireField(
            tag = 15,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String group_id;

    @WireField(
            tag = 16,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String group_name;

    @WireField(
            tag = 17,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean online;

    @WireField(
            tag = 18,
            adapter = "edu.drariza.common.UserRoomRole#ADAPTER"
    )
    public final UserRoomRole role;

    @WireField(
            tag = 19,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    @WireField(
            tag = 20,
            adapter = "edu.drariza.common.UserDeviceSdkType#ADAPTER"
    )
    public final UserDeviceSdkType device_sdk_type;

    /**
     * The highest tag in use. A new field needs tag 22 or above, plus matching entries in every
     * method below.
     */
    @WireField(
            tag = 21,
            adapter = "edu.drariza.common.UserAwardAttr#ADAPTER"
    )
    public final UserAwardAttr award_attr;

    /**
     * Copies every builder field by reference with no checks, so nulls pass straight through. The
     * unknown bytes go to the superclass, which equals, hashCode and encode later read. Callers
     * normally reach this through Builder.build().
     */
    public UserAttr(Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.chat_status = builder.chat_status;
        this.hand_up_attr = builder.hand_up_attr;
        this.microphone_state = builder.microphone_state;
        this.camera_state = builder.camera_state;
        this.coin_cnt = builder.coin_cnt;
        this.diamond_cnt = builder.diamond_cnt;
        this.stage_status = builder.stage_status;
        this.enter_ts_ms = builder.enter_ts_ms;
        this.device_platform = builder.device_platform;
        this.dark_status = builder.dark_status;
        this.beauty_mode = builder.beauty_mode;
        this.stream_mode = builder.stream_mode;
        this.nickname = builder.nickname;
        this.avatar_url = builder.avatar_url;
        this.group_id = builder.group_id;
        this.group_name = builder.group_name;
        this.online = builder.online;
        this.role = builder.role;
        this.user_id = builder.user_id;
        this.device_sdk_type = builder.device_sdk_type;
        this.award_attr = builder.award_attr;
    }

    /**
     * Because the class is final, the instanceof check is an exact type test.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserAttr)) return false;
        UserAttr o = (UserAttr) other;
        // Unknown bytes are compared first, so two messages with identical known fields still
        // differ if only one carries preserved bytes. Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(chat_status, o.chat_status)
                && Internal.equals(hand_up_attr, o.hand_up_attr)
                && Internal.equals(microphone_state, o.microphone_state)
                && Internal.equals(camera_state, o.camera_state)
                && Internal.equals(coin_cnt, o.coin_cnt)
                && Internal.equals(diamond_cnt, o.diamond_cnt)
                && Internal.equals(stage_status, o.stage_status)
                && Internal.equals(enter_ts_ms, o.enter_ts_ms)
                && Internal.equals(device_platform, o.device_platform)
                && Internal.equals(dark_status, o.dark_status)
                && Internal.equals(beauty_mode, o.beauty_mode)
                && Internal.equals(stream_mode, o.stream_mode)
                && Internal.equals(nickname, o.nickname)
                && Internal.equals(avatar_url, o.avatar_url)
                && Internal.equals(group_id, o.group_id)
                && Internal.equals(group_name, o.group_name)
                && Internal.equals(online, o.online)
                && Internal.equals(role, o.role)
                && Internal.equals(user_id, o.user_id)
                && Internal.equals(device_sdk_type, o.device_sdk_type)
                && Internal.equals(award_attr, o.award_attr);
    }

    @Override
    public int hashCode() {
        // hashCode is the cached value held by the Message superclass, and zero means not yet
        // computed. A hash that happens to come out as 0 is therefore recomputed on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and then adds the next field's hash, or
            // 0 for null, and int overflow simply wraps. Order matters: starting from an
            // unknownFields hash h, a null chat_status gives h*37, and the next field's hash is
            // added to h*37*37.
            result = result * 37 + (chat_status != null ? chat_status.hashCode() : 0);
            result = result * 37 + (hand_up_attr != null ? hand_up_attr.hashCode() : 0);
            result = result * 37 + (microphone_state != null ? microphone_state.hashCode() : 0);
            result = result * 37 + (camera_state != null ? camera_state.hashCode() : 0);
            result = result * 37 + (coin_cnt != null ? coin_cnt.hashCode() : 0);
            result = result * 37 + (diamond_cnt != null ? diamond_cnt.hashCode() : 0);
            result = result * 37 + (stage_status != null ? stage_status.hashCode() : 0);
            result = result * 37 + (enter_ts_ms != null ? enter_ts_ms.hashCode() : 0);
            result = result * 37 + (device_platform != null ? device_platform.hashCode() : 0);
            result = result * 37 + (dark_status != null ? dark_status.hashCode() : 0);
            result = result * 37 + (beauty_mode != null ? beauty_mode.hashCode() : 0);
            result = result * 37 + (stream_mode != null ? stream_mode.hashCode() : 0);
            result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
            result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
            result = result * 37 + (group_id != null ? group_id.hashCode() : 0);
            result = result * 37 + (group_name != null ? group_name.hashCode() : 0);
            result = result * 37 + (online != null ? online.hashCode() : 0);
            result = result * 37 + (role != null ? role.hashCode() : 0);
            result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
            result = result * 37 + (device_sdk_type != null ? device_sdk_type.hashCode() : 0);
            result = result * 37 + (award_attr != null ? award_attr.hashCode() : 0);
            // The cache stays correct because every field is final and never changes after
            // construction.
            hashCode = result;
        }
        return result;
    }

    /**
     * Only non-null fields are printed, each written as ", name=value".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (chat_status != null) builder.append(", chat_status=").append(chat_status);
        if (hand_up_attr != null) builder.append(", hand_up_attr=").append(hand_up_attr);
        if (microphone_state != null) builder.append(", microphone_state=").append(microphone_state);
        if (camera_state != null) builder.append(", camera_state=").append(camera_state);
        if (coin_cnt != null) builder.append(", coin_cnt=").append(coin_cnt);
        if (diamond_cnt != null) builder.append(", diamond_cnt=").append(diamond_cnt);
        if (stage_status != null) builder.append(", stage_status=").append(stage_status);
        if (enter_ts_ms != null) builder.append(", enter_ts_ms=").append(enter_ts_ms);
        if (device_platform != null) builder.append(", device_platform=").append(device_platform);
        if (dark_status != null) builder.append(", dark_status=").append(dark_status);
        if (beauty_mode != null) builder.append(", beauty_mode=").append(beauty_mode);
        if (stream_mode != null) builder.append(", stream_mode=").append(stream_mode);
        if (nickname != null) builder.append(", nickname=").append(nickname);
        if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
        if (group_id != null) builder.append(", group_id=").append(group_id);
        if (group_name != null) builder.append(", group_name=").append(group_name);
        if (online != null) builder.append(", online=").append(online);
        if (role != null) builder.append(", role=").append(role);
        if (user_id != null) builder.append(", user_id=").append(user_id);
        if (device_sdk_type != null) builder.append(", device_sdk_type=").append(device_sdk_type);
        if (award_attr != null) builder.append(", award_attr=").append(award_attr);
        // The first two characters, the leading ", " of the first printed field, are replaced by
        // the type name. For example, with only coin_cnt=3 set, ", coin_cnt=3" becomes
        // "UserAttr{coin_cnt=3}". With every field null the empty buffer becomes "UserAttr{}",
        // because replace clamps its end to the length.
        return builder.replace(0, 2, "UserAttr{").append('}').toString();
    }

    /**
     * Copies references to all 21 fields, overwriting the constructor defaults, so a null in this
     * message stays null in the copy. redact relies on this to start from the current values.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.chat_status = chat_status;
        builder.hand_up_attr = hand_up_attr;
        builder.microphone_state = microphone_state;
        builder.camera_state = camera_state;
        builder.coin_cnt = coin_cnt;
        builder.diamond_cnt = diamond_cnt;
        builder.stage_status = stage_status;
        builder.enter_ts_ms = enter_ts_ms;
        builder.device_platform = device_platform;
        builder.dark_status = dark_status;
        builder.beauty_mode = beauty_mode;
        builder.stream_mode = stream_mode;
        builder.nickname = nickname;
        builder.avatar_url = avatar_url;
        builder.group_id = group_id;
        builder.group_name = group_name;
        builder.online = online;
        builder.role = role;
        builder.user_id = user_id;
        builder.device_sdk_type = device_sdk_type;
        builder.award_attr = award_attr;
        // Carries the preserved unknown bytes into the copy, so building it again re-encodes them
        // unchanged.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * A mutable staging area: its public fields can be assigned directly or through the chaining
     * setters, and build() turns the current values into an immutable UserAttr.
     */
    public static final class Builder extends Message.Builder<UserAttr, Builder> {
        public UserChatStatus chat_status;

        public UserHandUpAttr hand_up_attr;

        public UserMicrophoneState microphone_state;

        public UserCameraState camera_state;

        public Integer coin_cnt;

        public Integer diamond_cnt;

        public UserStageStatus stage_status;

        public String enter_ts_ms;

        public UserDevicePlatform device_platform;

        public UserDarkStatus dark_status;

        public UserBeautyMode beauty_mode;

        public UserStreamMode stream_mode;

        public String nickname;

        public String avatar_url;

        public String group_id;

        public String group_name;

        public Boolean online;

        public UserRoomRole role;

        public String user_id;

        public UserDeviceSdkType device_sdk_type;

        public UserAwardAttr award_attr;

        /**
         * Fills in the defaults so that unset fields read like proto defaults. hand_up_attr,
         * microphone_state, camera_state, dark_status and award_attr get no default and stay null
         * until set, which also leaves them out of the encoding.
         */
        public Builder() {
            chat_status = UserChatStatus.UserChatStatusUnknown;
            coin_cnt = DEFAULT_COIN_CNT;
            diamond_cnt = DEFAULT_DIAMOND_CNT;
            stage_status = UserStageStatus.UserStageStatusUnknown;
            enter_ts_ms = DEFAULT_ENTER_TS_MS;
            device_platform = UserDevicePlatform.UserDevicePlatformUnknown;
            beauty_mode = UserBeautyMode.UserBeautyModeUnknown;
            stream_mode = UserStreamMode.UserStreamModeUnknown;
            nickname = DEFAULT_NICKNAME;
            avatar_url = DEFAULT_AVATAR_URL;
            group_id = DEFAULT_GROUP_ID;
            group_name = DEFAULT_GROUP_NAME;
            online = DEFAULT_ONLINE;
            role = UserRoomRole.UserRoomRoleUnknown;
            user_id = DEFAULT_USER_ID;
            device_sdk_type = UserDeviceSdkType.UserDeviceSdkTypeUnknown;
        }

        /**
         * Each setter only assigns and returns this for chaining. Passing null clears the field,
         * so it is skipped by encode and toString.
         */
        public Builder chat_status(UserChatStatus chat_status) {
            this.chat_status = chat_status;
            return this;
        }

        public Builder hand_up_attr(UserHandUpAttr hand_up_attr) {
            this.hand_up_attr = hand_up_attr;
            return this;
        }

        public Builder microphone_state(UserMicrophoneState microphone_state) {
            this.microphone_state = microphone_state;
            return this;
        }

        public Builder camera_state(UserCameraState camera_state) {
            this.camera_state = camera_state;
            return this;
        }

        /**
         * No range check is made: any Integer, including a negative one or null, is accepted.
         */
        public Builder coin_cnt(Integer coin_cnt) {
            this.coin_cnt = coin_cnt;
            return this;
        }

        public Builder diamond_cnt(Integer diamond_cnt) {
            this.diamond_cnt = diamond_cnt;
            return this;
        }

        public Builder stage_status(UserStageStatus stage_status) {
            this.stage_status = stage_status;
            return this;
        }

        public Builder enter_ts_ms(String enter_ts_ms) {
            this.enter_ts_ms = enter_ts_ms;
            return this;
        }

        public Builder device_platform(UserDevicePlatform device_platform) {
            this.device_platform = device_platform;
            return this;
        }

        public Builder dark_status(UserDarkStatus dark_status) {
            this.dark_status = dark_status;
            return this;
        }

        public Builder beauty_mode(UserBeautyMode beauty_mode) {
            this.beauty_mode = beauty_mode;
            return this;
        }

        public Builder stream_mode(UserStreamMode stream_mode) {
            this.stream_mode = stream_mode;
            return this;
        }

        public Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder avatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
            return this;
        }

        public Builder group_id(String group_id) {
            this.group_id = group_id;
            return this;
        }

        public Builder group_name(String group_name) {
            this.group_name = group_name;
            return this;
        }

        public Builder online(Boolean online) {
            this.online = online;
            return this;
        }

        public Builder role(UserRoomRole role) {
            this.role = role;
            return this;
        }

        public Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder device_sdk_type(UserDeviceSdkType device_sdk_type) {
            this.device_sdk_type = device_sdk_type;
            return this;
        }

        public Builder award_attr(UserAwardAttr award_attr) {
            this.award_attr = award_attr;
            return this;
        }

        /**
         * Combines the current field values with any unknown bytes collected through
         * addUnknownField or addUnknownFields.
         */
        @Override
        public UserAttr build() {
            return new UserAttr(this, super.buildUnknownFields());
        }
    }

    /**
     * LENGTH_DELIMITED because, when this message is nested in another, it is written as a length
     * prefix followed by these bytes.
     */
    private static final class ProtoAdapter_UserAttr extends ProtoAdapter<UserAttr> {
        public ProtoAdapter_UserAttr() {
            super(FieldEncoding.LENGTH_DELIMITED, UserAttr.class);
        }

        @Override
        public int encodedSize(UserAttr value) {
            // The result must agree byte for byte with encode: each term is the key plus payload
            // for one tag, or 0 when the field is null. For example, nickname "abc" at tag 13
            // costs 1 key byte, 1 length byte and 3 data bytes, which is 5. online=true at tag 17
            // costs 3, because its key (17<<3)=136 needs a two-byte varint.
            return UserChatStatus.ADAPTER.encodedSizeWithTag(1, value.chat_status)
                    + UserHandUpAttr.ADAPTER.encodedSizeWithTag(2, value.hand_up_attr)
                    + UserMicrophoneState.ADAPTER.encodedSizeWithTag(3, value.microphone_state)
                    + UserCameraState.ADAPTER.encodedSizeWithTag(4, value.camera_state)
                    + ProtoAdapter.INT32.encodedSizeWithTag(5, value.coin_cnt)
                    + ProtoAdapter.INT32.encodedSizeWithTag(6, value.diamond_cnt)
                    + UserStageStatus.ADAPTER.encodedSizeWithTag(7, value.stage_status)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.enter_ts_ms)
                    + UserDevicePlatform.ADAPTER.encodedSizeWithTag(9, value.device_platform)
                    + UserDarkStatus.ADAPTER.encodedSizeWithTag(10, value.dark_status)
                    + UserBeautyMode.ADAPTER.encodedSizeWithTag(11, value.beauty_mode)
                    + UserStreamMode.ADAPTER.encodedSizeWithTag(12, value.stream_mode)
                    + ProtoAdapter.STRING.encodedSizeWithTag(13, value.nickname)
                    + ProtoAdapter.STRING.encodedSizeWithTag(14, value.avatar_url)
                    + ProtoAdapter.STRING.encodedSizeWithTag(15, value.group_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(16, value.group_name)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(17, value.online)
                    + UserRoomRole.ADAPTER.encodedSizeWithTag(18, value.role)
                    + ProtoAdapter.STRING.encodedSizeWithTag(19, value.user_id)
                    + UserDeviceSdkType.ADAPTER.encodedSizeWithTag(20, value.device_sdk_type)
                    + UserAwardAttr.ADAPTER.encodedSizeWithTag(21, value.award_attr)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UserAttr value) throws IOException {
            // Fields are written in ascending tag order. Null fields write nothing, but non-null
            // defaults are still written, so an empty nickname costs a key byte plus a zero length
            // byte.
            UserChatStatus.ADAPTER.encodeWithTag(writer, 1, value.chat_status);
            UserHandUpAttr.ADAPTER.encodeWithTag(writer, 2, value.hand_up_attr);
            UserMicrophoneState.ADAPTER.encodeWithTag(writer, 3, value.microphone_state);
            UserCameraState.ADAPTER.encodeWithTag(writer, 4, value.camera_state);
            ProtoAdapter.INT32.encodeWithTag(writer, 5, value.coin_cnt);
            ProtoAdapter.INT32.encodeWithTag(writer, 6, value.diamond_cnt);
            UserStageStatus.ADAPTER.encodeWithTag(writer, 7, value.stage_status);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.enter_ts_ms);
            UserDevicePlatform.ADAPTER.encodeWithTag(writer, 9, value.device_platform);
            UserDarkStatus.ADAPTER.encodeWithTag(writer, 10, value.dark_status);
            UserBeautyMode.ADAPTER.encodeWithTag(writer, 11, value.beauty_mode);
            UserStreamMode.ADAPTER.encodeWithTag(writer, 12, value.stream_mode);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.nickname);
            ProtoAdapter.STRING.encodeWithTag(writer, 14, value.avatar_url);
            ProtoAdapter.STRING.encodeWithTag(writer, 15, value.group_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 16, value.group_name);
            ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.online);
            UserRoomRole.ADAPTER.encodeWithTag(writer, 18, value.role);
            ProtoAdapter.STRING.encodeWithTag(writer, 19, value.user_id);
            UserDeviceSdkType.ADAPTER.encodeWithTag(writer, 20, value.device_sdk_type);
            UserAwardAttr.ADAPTER.encodeWithTag(writer, 21, value.award_attr);
            // Appending the raw unknown bytes last means a message that is decoded and then
            // encoded keeps data this class does not understand.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UserAttr decode(ProtoReader reader) throws IOException {
            // Because decoding starts from a defaulted Builder, any tag missing from the input
            // ends up with its default value rather than null.
            Builder builder = new Builder();
            // beginMessage and its token must be paired with endMessageAndGetUnknownFields after
            // the loop; the token bounds reading to this message's bytes when it is nested.
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message. A tag that appears twice simply
            // overwrites the earlier value, because each case calls a setter.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        try {
                            builder.chat_status(UserChatStatus.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            // An enum number with no matching constant is kept as a VARINT unknown
                            // field under the same tag instead of failing. The field keeps its
                            // builder default, and the number survives re-encoding. Tags 7, 9, 11,
                            // 12, 18 and 20 follow the same pattern.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 2:
                        // The values at tags 2, 3, 4, 10 and 21 are decoded with no fallback, so
                        // any exception their adapter throws propagates out of decode.
                        builder.hand_up_attr(UserHandUpAttr.ADAPTER.decode(reader));
                        break;
                    case 3:
                        builder.microphone_state(UserMicrophoneState.ADAPTER.decode(reader));
                        break;
                    case 4:
                        builder.camera_state(UserCameraState.ADAPTER.decode(reader));
                        break;
                    case 5:
                        // int32 is read as a varint and truncated to 32 bits, so a ten-byte
                        // negative value comes back as the original negative int.
                        builder.coin_cnt(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 6:
                        builder.diamond_cnt(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 7:
                        try {
                            builder.stage_status(UserStageStatus.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 8:
                        builder.enter_ts_ms(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        try {
                            builder.device_platform(UserDevicePlatform.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 10:
                        builder.dark_status(UserDarkStatus.ADAPTER.decode(reader));
                        break;
                    case 11:
                        try {
                            builder.beauty_mode(UserBeautyMode.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 12:
                        try {
                            builder.stream_mode(UserStreamMode.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 13:
                        builder.nickname(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 14:
                        builder.avatar_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 15:
                        builder.group_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 16:
                        builder.group_name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 17:
                        builder.online(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 18:
                        try {
                            builder.role(UserRoomRole.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 19:
                        builder.user_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 20:
                        try {
                            builder.device_sdk_type(UserDeviceSdkType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 21:
                        builder.award_attr(UserAwardAttr.ADAPTER.decode(reader));
                        break;
                    default:
                        // Tags outside 1 to 21 are read and kept by the reader rather than
                        // dropped, and are gathered when the message ends.
                        reader.readUnknownField(tag);
                }
            }
            // Adds the bytes kept by readUnknownField to any already added from unrecognised enum
            // numbers. It must run after the loop, once the reader has reached the end of this
            // message.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public UserAttr redact(UserAttr value) {
            // Starts from a full copy, so enum, number, string and boolean fields pass through
            // unchanged.
            Builder builder = value.newBuilder();
            // Only the values at tags 2, 3, 4, 10 and 21 are handed to their own adapters' redact.
            // No field of this message is cleared here because of its own annotation.
            if (builder.hand_up_attr != null) builder.hand_up_attr = UserHandUpAttr.ADAPTER.redact(builder.hand_up_attr);
            if (builder.microphone_state != null) builder.microphone_state = UserMicrophoneState.ADAPTER.redact(builder.microphone_state);
            if (builder.camera_state != null) builder.camera_state = UserCameraState.ADAPTER.redact(builder.camera_state);
            if (builder.dark_status != null) builder.dark_status = UserDarkStatus.ADAPTER.redact(builder.dark_status);
            if (builder.award_attr != null) builder.award_attr = UserAwardAttr.ADAPTER.redact(builder.award_attr);
            // Dropping the unknown bytes means the redacted copy encodes only the known fields,
            // with none of the preserved extra data.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
