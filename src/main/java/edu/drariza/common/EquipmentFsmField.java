/*
 * Holds a snapshot of device and classroom media state as a Wire protobuf message that can also
 * travel through an Android Parcel. The nested adapter's decode reads fields with tags 1 to 12
 * into a Builder, and build() turns that Builder into an immutable instance. encode and
 * encodedSize walk the same fields in tag order and then append the unrecognised bytes kept from
 * decoding. newBuilder copies an instance back into a Builder, which is how redact rewrites nested
 * values and drops unknown fields. equals, hashCode, toString, newBuilder, the Builder and the
 * adapter all list the same twelve fields, so a new field must be added to every one of them.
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

/** 设备状态机 */
public final class EquipmentFsmField extends AndroidMessage<EquipmentFsmField, EquipmentFsmField.Builder> {
    /**
     * Single shared adapter used for wire encoding, decoding, sizing and redaction; the
     * constructors pass it to the superclass and CREATOR is built from it, so it must be
     * initialised before either is used.
     */
    public static final ProtoAdapter<EquipmentFsmField> ADAPTER = new ProtoAdapter_EquipmentFsmField();

    /**
     * Parcel support goes through the protobuf bytes produced by ADAPTER rather than
     * field-by-field parcel writes, so the parcel form always matches the wire form.
     */
    public static final Parcelable.Creator<EquipmentFsmField> CREATOR = AndroidMessage.newCreator(ADAPTER);

    /**
     * Fixed serial version for Java serialization of the message.
     */
    private static final long serialVersionUID = 0L;

    /**
     * The Builder constructor assigns the same enum constant directly instead of reading these
     * DEFAULT_ constants, so changing a default here does not change what decoding produces unless
     * the Builder is changed too.
     */
    public static final SettingStatus DEFAULT_AUDIO_STATUS = SettingStatus.SettingStatusUnknown;

    public static final SettingStatus DEFAULT_VIDEO_STATUS = SettingStatus.SettingStatusUnknown;

    public static final UserVideoMode DEFAULT_VIDEO_MODE = UserVideoMode.UserVideoModeUnknown;

    public static final UserStreamMode DEFAULT_STREAM_MODE = UserStreamMode.UserStreamModeUnknown;

    public static final TeacherState DEFAULT_TEACHER_STATE = TeacherState.TeacherStateUnknown;

    /**
     * Matches the false that the Builder constructor assigns, so a decoded message without tag 7
     * reports false rather than null.
     */
    public static final Boolean DEFAULT_GLOBAL_ENABLE_PUSH_AUDIO = false;

    /**
     * Matches the false that the Builder constructor assigns for tag 11.
     */
    public static final Boolean DEFAULT_TEACHER_PUSH_DUAL = false;

    /** 麦克风状态 */
    @WireField(
            tag = 1,
            adapter = "edu.drariza.common.SettingStatus#ADAPTER"
    )
    public final SettingStatus audio_status;

    /** 摄像头状态 */
    @WireField(
            tag = 2,
            adapter = "edu.drariza.common.SettingStatus#ADAPTER"
    )
    public final SettingStatus video_status;

    /** 摄像头模式 */
    @WireField(
            tag = 3,
            adapter = "edu.drariza.common.UserVideoMode#ADAPTER"
    )
    public final UserVideoMode video_mode;

    /** 推流模式 */
    @WireField(
            tag = 4,
            adapter = "edu.drariza.common.UserStreamMode#ADAPTER"
    )
    public final UserStreamMode stream_mode;

    /** 当前老师状态 */
    @WireField(
            tag = 5,
            adapter = "edu.drariza.common.TeacherState#ADAPTER"
    )
    public final TeacherState teacher_state;

    /** 老师摄像头状态 */
    @WireField(
            tag = 6,
            adapter = "edu.drariza.common.UserCameraState#ADAPTER"
    )
    public final UserCameraState teacher_camera_state;

    /** 全局禁言 */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean global_enable_push_audio;

    /** HighCamera 状态 */
    @WireField(
            tag = 8,
            adapter = "edu.drariza.common.HighCameraState#ADAPTER"
    )
    public final HighCameraState high_camera_state;

    /** 屏幕分享状态 */
    @WireField(
            tag = 9,
            adapter = "edu.drariza.common.ScreenShareState#ADAPTER"
    )
    public final ScreenShareState screen_share_state;

    /** 老师麦克风状态 */
    @WireField(
            tag = 10,
            adapter = "edu.drariza.common.UserMicrophoneState#ADAPTER"
    )
    public final UserMicrophoneState teacher_microphone_state;

    /** 老师是否在推双流 */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean teacher_push_dual;

    /** 本地媒体状态 */
    @WireField(
            tag = 12,
            adapter = "edu.drariza.common.LocalMediaState#ADAPTER"
    )
    public final LocalMediaState local_media_state;

    /**
     * Convenience constructor for messages built in code; it records no unknown fields.
     */
    public EquipmentFsmField(SettingStatus audio_status, SettingStatus video_status,
            UserVideoMode video_mode, UserStreamMode stream_mode, TeacherState teacher_state,
            UserCameraState teacher_camera_state, Boolean global_enable_push_audio,
            HighCameraState high_camera_state, ScreenShareState screen_share_state,
            UserMicrophoneState teacher_microphone_state, Boolean teacher_push_dual,
            LocalMediaState local_media_state) {
        // Delegates with an empty unknown-field buffer, so re-encoding such an instance writes
        // only the twelve known fields.
        this(audio_status, video_status, video_mode, stream_mode, teacher_state, teacher_camera_state, global_enable_push_audio, high_camera_state, screen_share_state, teacher_microphone_state, teacher_push_dual, local_media_state, ByteString.EMPTY);
    }

    /**
     * Primary constructor that build() calls. Any argument may be null; a null field is simply
     * skipped by encode, encodedSize, hashCode and toString.
     */
    public EquipmentFsmField(SettingStatus audio_status, SettingStatus video_status,
            UserVideoMode video_mode, UserStreamMode stream_mode, TeacherState teacher_state,
            UserCameraState teacher_camera_state, Boolean global_enable_push_audio,
            HighCameraState high_camera_state, ScreenShareState screen_share_state,
            UserMicrophoneState teacher_microphone_state, Boolean teacher_push_dual,
            LocalMediaState local_media_state, ByteString unknownFields) {
        // The adapter and unknown bytes go to the superclass first, because unknownFields() and
        // the cached hash used by equals and hashCode live there.
        super(ADAPTER, unknownFields);
        this.audio_status = audio_status;
        this.video_status = video_status;
        this.video_mode = video_mode;
        this.stream_mode = stream_mode;
        this.teacher_state = teacher_state;
        this.teacher_camera_state = teacher_camera_state;
        this.global_enable_push_audio = global_enable_push_audio;
        this.high_camera_state = high_camera_state;
        this.screen_share_state = screen_share_state;
        this.teacher_microphone_state = teacher_microphone_state;
        this.teacher_push_dual = teacher_push_dual;
        this.local_media_state = local_media_state;
    }

    /**
     * Copies every field plus the unknown bytes into a fresh Builder, so build() on an unmodified
     * copy yields an instance equal to this one; redact relies on this copy.
     */
    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.audio_status = audio_status;
        builder.video_status = video_status;
        builder.video_mode = video_mode;
        builder.stream_mode = stream_mode;
        builder.teacher_state = teacher_state;
        builder.teacher_camera_state = teacher_camera_state;
        builder.global_enable_push_audio = global_enable_push_audio;
        builder.high_camera_state = high_camera_state;
        builder.screen_share_state = screen_share_state;
        builder.teacher_microphone_state = teacher_microphone_state;
        builder.teacher_push_dual = teacher_push_dual;
        builder.local_media_state = local_media_state;
        // Unknown fields are carried over as well, otherwise a rebuild would silently drop data
        // read from a newer sender.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Two instances are equal only when all twelve fields and the retained unknown bytes match;
     * Internal.equals treats two nulls as equal.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof EquipmentFsmField)) return false;
        EquipmentFsmField o = (EquipmentFsmField) other;
        // Unknown bytes are compared first, so messages that differ only in fields this code does
        // not understand are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(audio_status, o.audio_status)
                && Internal.equals(video_status, o.video_status)
                && Internal.equals(video_mode, o.video_mode)
                && Internal.equals(stream_mode, o.stream_mode)
                && Internal.equals(teacher_state, o.teacher_state)
                && Internal.equals(teacher_camera_state, o.teacher_camera_state)
                && Internal.equals(global_enable_push_audio, o.global_enable_push_audio)
                && Internal.equals(high_camera_state, o.high_camera_state)
                && Internal.equals(screen_share_state, o.screen_share_state)
                && Internal.equals(teacher_microphone_state, o.teacher_microphone_state)
                && Internal.equals(teacher_push_dual, o.teacher_push_dual)
                && Internal.equals(local_media_state, o.local_media_state);
    }

    /**
     * The result is cached in the inherited hashCode field, where 0 means not yet computed; if the
     * combined value happens to be 0 it is recomputed on every call, with the same result.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Starts from the unknown bytes' hash so the hash agrees with equals, which also
            // compares them.
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash, with
            // null adding 0. For example, starting from 1 with both of the first two fields null
            // gives 1*37+0 = 37, then 37*37+0 = 1369, so field position matters even for nulls.
            result = result * 37 + (audio_status != null ? audio_status.hashCode() : 0);
            result = result * 37 + (video_status != null ? video_status.hashCode() : 0);
            result = result * 37 + (video_mode != null ? video_mode.hashCode() : 0);
            result = result * 37 + (stream_mode != null ? stream_mode.hashCode() : 0);
            result = result * 37 + (teacher_state != null ? teacher_state.hashCode() : 0);
            result = result * 37 + (teacher_camera_state != null ? teacher_camera_state.hashCode() : 0);
            result = result * 37 + (global_enable_push_audio != null ? global_enable_push_audio.hashCode() : 0);
            result = result * 37 + (high_camera_state != null ? high_camera_state.hashCode() : 0);
            result = result * 37 + (screen_share_state != null ? screen_share_state.hashCode() : 0);
            result = result * 37 + (teacher_microphone_state != null ? teacher_microphone_state.hashCode() : 0);
            result = result * 37 + (teacher_push_dual != null ? teacher_push_dual.hashCode() : 0);
            result = result * 37 + (local_media_state != null ? local_media_state.hashCode() : 0);
            // The value is stored only after all twelve fields are mixed in; fields are final, so
            // the cache cannot go stale.
            hashCode = result;
        }
        return result;
    }

    /**
     * Lists only the non-null fields, each prefixed with a comma and space.
     */
    @Override
    public String toString() {
        // Every append adds a leading separator, which the final step removes.
        StringBuilder builder = new StringBuilder();
        if (audio_status != null) builder.append(", audio_status=").append(audio_status);
        if (video_status != null) builder.append(", video_status=").append(video_status);
        if (video_mode != null) builder.append(", video_mode=").append(video_mode);
        if (stream_mode != null) builder.append(", stream_mode=").append(stream_mode);
        if (teacher_state != null) builder.append(", teacher_state=").append(teacher_state);
        if (teacher_camera_state != null) builder.append(", teacher_camera_state=").append(teacher_camera_state);
        if (global_enable_push_audio != null) builder.append(", global_enable_push_audio=").append(global_enable_push_audio);
        if (high_camera_state != null) builder.append(", high_camera_state=").append(high_camera_state);
        if (screen_share_state != null) builder.append(", screen_share_state=").append(screen_share_state);
        if (teacher_microphone_state != null) builder.append(", teacher_microphone_state=").append(teacher_microphone_state);
        if (teacher_push_dual != null) builder.append(", teacher_push_dual=").append(teacher_push_dual);
        if (local_media_state != null) builder.append(", local_media_state=").append(local_media_state);
        // Replacing the first two characters swaps the leading ", " for the type name and opening
        // brace. When every field is null the buffer is empty, the end index is clamped to 0, and
        // the result is just the name with empty braces.
        return builder.replace(0, 2, "EquipmentFsmField{").append('}').toString();
    }

    /**
     * Adapter that maps between the wire bytes and instances; it is length-delimited because the
     * message is written as a nested byte block.
     */
    private static final class ProtoAdapter_EquipmentFsmField extends ProtoAdapter<EquipmentFsmField> {
        public ProtoAdapter_EquipmentFsmField() {
            super(FieldEncoding.LENGTH_DELIMITED, EquipmentFsmField.class);
        }

        /**
         * Must add up exactly what encode writes, since the writer uses this size as the length
         * prefix. Each encodedSizeWithTag returns 0 for a null value, matching encode, which
         * writes nothing for null.
         */
        @Override
        public int encodedSize(EquipmentFsmField value) {
            return SettingStatus.ADAPTER.encodedSizeWithTag(1, value.audio_status)
                    + SettingStatus.ADAPTER.encodedSizeWithTag(2, value.video_status)
                    + UserVideoMode.ADAPTER.encodedSizeWithTag(3, value.video_mode)
                    + UserStreamMode.ADAPTER.encodedSizeWithTag(4, value.stream_mode)
                    + TeacherState.ADAPTER.encodedSizeWithTag(5, value.teacher_state)
                    + UserCameraState.ADAPTER.encodedSizeWithTag(6, value.teacher_camera_state)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.global_enable_push_audio)
                    + HighCameraState.ADAPTER.encodedSizeWithTag(8, value.high_camera_state)
                    + ScreenShareState.ADAPTER.encodedSizeWithTag(9, value.screen_share_state)
                    + UserMicrophoneState.ADAPTER.encodedSizeWithTag(10, value.teacher_microphone_state)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(11, value.teacher_push_dual)
                    + LocalMediaState.ADAPTER.encodedSizeWithTag(12, value.local_media_state)
                    + value.unknownFields().size();
        }

        /**
         * Writes the fields in ascending tag order, then the raw unknown bytes, so a
         * decode-then-encode round trip keeps fields this code does not recognise.
         */
        @Override
        public void encode(ProtoWriter writer, EquipmentFsmField value) throws IOException {
            SettingStatus.ADAPTER.encodeWithTag(writer, 1, value.audio_status);
            SettingStatus.ADAPTER.encodeWithTag(writer, 2, value.video_status);
            UserVideoMode.ADAPTER.encodeWithTag(writer, 3, value.video_mode);
            UserStreamMode.ADAPTER.encodeWithTag(writer, 4, value.stream_mode);
            TeacherState.ADAPTER.encodeWithTag(writer, 5, value.teacher_state);
            UserCameraState.ADAPTER.encodeWithTag(writer, 6, value.teacher_camera_state);
            ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.global_enable_push_audio);
            HighCameraState.ADAPTER.encodeWithTag(writer, 8, value.high_camera_state);
            ScreenShareState.ADAPTER.encodeWithTag(writer, 9, value.screen_share_state);
            UserMicrophoneState.ADAPTER.encodeWithTag(writer, 10, value.teacher_microphone_state);
            ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.teacher_push_dual);
            LocalMediaState.ADAPTER.encodeWithTag(writer, 12, value.local_media_state);
            // Unknown bytes are already tag-prefixed, so they are copied as they are.
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tags until the reader returns -1 at the end of the message. Fields may arrive in
         * any order, and a repeated tag overwrites the earlier value.
         */
        @Override
        public EquipmentFsmField decode(ProtoReader reader) throws IOException {
            // A new Builder starts with the enum and boolean defaults, so tags missing from the
            // input keep those defaults instead of null; the remaining five fields stay null.
            Builder builder = new Builder();
            // The token marks the message boundary and must be handed back to
            // endMessageAndGetUnknownFields after the loop to finish this message and collect what
            // was skipped.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                // The try sits inside the loop, so one unrecognised enum number affects only its
                // own field and decoding carries on with the next tag.
                try {
                    switch (tag) {
                        case 1: builder.audio_status(SettingStatus.ADAPTER.decode(reader)); break;
                        case 2: builder.video_status(SettingStatus.ADAPTER.decode(reader)); break;
                        case 3: builder.video_mode(UserVideoMode.ADAPTER.decode(reader)); break;
                        case 4: builder.stream_mode(UserStreamMode.ADAPTER.decode(reader)); break;
                        case 5: builder.teacher_state(TeacherState.ADAPTER.decode(reader)); break;
                        case 6: builder.teacher_camera_state(UserCameraState.ADAPTER.decode(reader)); break;
                        case 7: builder.global_enable_push_audio(ProtoAdapter.BOOL.decode(reader)); break;
                        case 8: builder.high_camera_state(HighCameraState.ADAPTER.decode(reader)); break;
                        case 9: builder.screen_share_state(ScreenShareState.ADAPTER.decode(reader)); break;
                        case 10: builder.teacher_microphone_state(UserMicrophoneState.ADAPTER.decode(reader)); break;
                        case 11: builder.teacher_push_dual(ProtoAdapter.BOOL.decode(reader)); break;
                        case 12: builder.local_media_state(LocalMediaState.ADAPTER.decode(reader)); break;
                        // Tags outside 1 to 12 are read and buffered by the reader, which later
                        // returns them as unknown fields.
                        default: {
                            reader.readUnknownField(tag);
                        }
                    }
                } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                    // An enum number with no matching constant is kept as a raw varint under its
                    // original tag while the field keeps its Builder default. For example, tag 1
                    // carrying 99 leaves audio_status as SettingStatusUnknown and stores (1,
                    // VARINT, 99) for re-encoding.
                    builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                }
            }
            // Merges the unknown fields the reader buffered with those added by the catch above.
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        /**
         * Returns a copy in which the five fields with their own adapters are passed through those
         * adapters' redact, while the enum and boolean fields are copied unchanged.
         */
        @Override
        public EquipmentFsmField redact(EquipmentFsmField value) {
            // Working on a copy leaves the original instance untouched; nulls are checked because
            // the nested adapters are never handed a null.
            Builder builder = value.newBuilder();
            if (builder.teacher_camera_state != null) builder.teacher_camera_state = UserCameraState.ADAPTER.redact(builder.teacher_camera_state);
            if (builder.high_camera_state != null) builder.high_camera_state = HighCameraState.ADAPTER.redact(builder.high_camera_state);
            if (builder.screen_share_state != null) builder.screen_share_state = ScreenShareState.ADAPTER.redact(builder.screen_share_state);
            if (builder.teacher_microphone_state != null) builder.teacher_microphone_state = UserMicrophoneState.ADAPTER.redact(builder.teacher_microphone_state);
            if (builder.local_media_state != null) builder.local_media_state = LocalMediaState.ADAPTER.redact(builder.local_media_state);
            // Unknown bytes are dropped because their contents cannot be inspected.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging object with public fields; decode fills it, newBuilder copies into it, and
     * build() freezes it into a new message.
     */
    public static final class Builder extends Message.Builder<EquipmentFsmField, Builder> {
        public SettingStatus audio_status;

        public SettingStatus video_status;

        public UserVideoMode video_mode;

        public UserStreamMode stream_mode;

        public TeacherState teacher_state;

        public UserCameraState teacher_camera_state;

        public Boolean global_enable_push_audio;

        public HighCameraState high_camera_state;

        public ScreenShareState screen_share_state;

        public UserMicrophoneState teacher_microphone_state;

        public Boolean teacher_push_dual;

        public LocalMediaState local_media_state;

        /**
         * Sets defaults for the five enum fields and the two booleans; the other five fields start
         * as null.
         */
        public Builder() {
            this.audio_status = SettingStatus.SettingStatusUnknown;
            this.video_status = SettingStatus.SettingStatusUnknown;
            this.video_mode = UserVideoMode.UserVideoModeUnknown;
            this.stream_mode = UserStreamMode.UserStreamModeUnknown;
            this.teacher_state = TeacherState.TeacherStateUnknown;
            this.global_enable_push_audio = false;
            this.teacher_push_dual = false;
        }

        /** 麦克风状态 */
        public Builder audio_status(SettingStatus audio_status) {
            this.audio_status = audio_status;
            return this;
        }

        /** 摄像头状态 */
        public Builder video_status(SettingStatus video_status) {
            this.video_status = video_status;
            return this;
        }

        /** 摄像头模式 */
        public Builder video_mode(UserVideoMode video_mode) {
            this.video_mode = video_mode;
            return this;
        }

        /** 推流模式 */
        public Builder stream_mode(UserStreamMode stream_mode) {
            this.stream_mode = stream_mode;
            return this;
        }

        /** 当前老师状态 */
        public Builder teacher_state(TeacherState teacher_state) {
            this.teacher_state = teacher_state;
            return this;
        }

        /** 老师摄像头状态 */
        public Builder teacher_camera_state(UserCameraState teacher_camera_state) {
            this.teacher_camera_state = teacher_camera_state;
            return this;
        }

        /** 全局禁言 */
        public Builder global_enable_push_audio(Boolean global_enable_push_audio) {
            this.global_enable_push_audio = global_enable_push_audio;
            return this;
        }

        /** HighCamera 状态 */
        public Builder high_camera_state(HighCameraState high_camera_state) {
            this.high_camera_state = high_camera_state;
            return this;
        }

        /** 屏幕分享状态 */
        public Builder screen_share_state(ScreenShareState screen_share_state) {
            this.screen_share_state = screen_share_state;
            return this;
        }

        /** 老师麦克风状态 */
        public Builder teacher_microphone_state(UserMicrophoneState teacher_microphone_state) {
            this.teacher_microphone_state = teacher_microphone_state;
            return this;
        }

        /** 老师是否在推双流 */
        public Builder teacher_push_dual(Boolean teacher_push_dual) {
            this.teacher_push_dual = teacher_push_dual;
            return this;
        }

        /** 本地媒体状态 */
        public Builder local_media_state(LocalMediaState local_media_state) {
            this.local_media_state = local_media_state;
            return this;
        }

        /**
         * Each call creates a new instance from the current field values and the unknown fields
         * gathered so far, so the Builder can be reused after building.
         */
        @Override
        public EquipmentFsmField build() {
            return new EquipmentFsmField(audio_status, video_status, video_mode, stream_mode, teacher_state, teacher_camera_state, global_enable_push_audio, high_camera_state, screen_share_state, teacher_microphone_state, teacher_push_dual, local_media_state, super.buildUnknownFields());
        }
    }
}
