/*
 * Defines an immutable protobuf message with four boolean flags at tags 1 to 4 and an int32 at tag
 * 10. The Builder starts each field at its DEFAULT_ constant, and decode starts from a fresh
 * Builder, so a field missing from the input decodes as false or 0 rather than null. Only the
 * constructors, or a setter given null explicitly, leave a field null. ADAPTER and CREATOR work as
 * in the other messages, and both change messages embed this type through ADAPTER.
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

public final class UserCameraState extends AndroidMessage<UserCameraState, UserCameraState.Builder> {
    private static final long serialVersionUID = 0;
    public static final ProtoAdapter<UserCameraState> ADAPTER = new ProtoAdapter_UserCameraState();
    public static final Parcelable.Creator<UserCameraState> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * These defaults are applied only by the Builder constructor; the public constructors store
     * whatever they are given, nulls included.
     */
    public static final Boolean DEFAULT_CAMERA_OPEN = false;
    public static final Boolean DEFAULT_ENABLE_PUSH_VIDEO = false;
    public static final Boolean DEFAULT_HAS_AUTH = false;
    public static final Boolean DEFAULT_DEVICE_EXIST = false;
    public static final Integer DEFAULT_VERSION = 0;
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean camera_open;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean enable_push_video;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean has_auth;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean device_exist;
    /**
     * Tags 5 to 9 are not mapped here, so decode sends them to the default branch and keeps them
     * as unknown fields.
     */
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer version;

    public UserCameraState(Boolean camera_open, Boolean enable_push_video, Boolean has_auth, Boolean device_exist, Integer version) {
        this(camera_open, enable_push_video, has_auth, device_exist, version, ByteString.EMPTY);
    }

    /**
     * unknownFields holds the raw bytes of unrecognized tags collected during decode.
     */
    public UserCameraState(Boolean camera_open, Boolean enable_push_video, Boolean has_auth, Boolean device_exist, Integer version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.camera_open = camera_open;
        this.enable_push_video = enable_push_video;
        this.has_auth = has_auth;
        this.device_exist = device_exist;
        this.version = version;
    }

    @Override
    public Builder newBuilder() {
        // Copies all five fields plus the unknown bytes, so redact and callers that tweak one
        // field keep everything else unchanged.
        Builder builder = new Builder();
        builder.camera_open = camera_open;
        builder.enable_push_video = enable_push_video;
        builder.has_auth = has_auth;
        builder.device_exist = device_exist;
        builder.version = version;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserCameraState)) return false;
        UserCameraState o = (UserCameraState) other;
        // Unknown fields take part in equality, so an instance decoded with extra tags differs
        // from one built with the same five values.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(camera_open, o.camera_open)
                && Internal.equals(enable_push_video, o.enable_push_video)
                && Internal.equals(has_auth, o.has_auth)
                && Internal.equals(device_exist, o.device_exist)
                && Internal.equals(version, o.version);
    }

    @Override
    public int hashCode() {
        // Cached lazily in the inherited hashCode field; 0 means not computed. Each field folds in
        // as result*37 plus its hash, or 0 when null.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (camera_open != null ? camera_open.hashCode() : 0);
            result = result * 37 + (enable_push_video != null ? enable_push_video.hashCode() : 0);
            result = result * 37 + (has_auth != null ? has_auth.hashCode() : 0);
            result = result * 37 + (device_exist != null ? device_exist.hashCode() : 0);
            result = result * 37 + (version != null ? version.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (camera_open != null) builder.append(", camera_open=").append(camera_open);
        if (enable_push_video != null) builder.append(", enable_push_video=").append(enable_push_video);
        if (has_auth != null) builder.append(", has_auth=").append(has_auth);
        if (device_exist != null) builder.append(", device_exist=").append(device_exist);
        if (version != null) builder.append(", version=").append(version);
        // For a message built from a fresh Builder with no setters called, this gives
        // "UserCameraState{camera_open=false, enable_push_video=false, has_auth=false,
        // device_exist=false, version=0}".
        return builder.replace(0, 2, "UserCameraState{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<UserCameraState, Builder> {
        public Boolean camera_open;
        public Boolean enable_push_video;
        public Boolean has_auth;
        public Boolean device_exist;
        public Integer version;

        /**
         * Because of these defaults, a built message carries false and 0 rather than null, and
         * those values are still encoded since only null is skipped.
         */
        public Builder() {
            camera_open = DEFAULT_CAMERA_OPEN;
            enable_push_video = DEFAULT_ENABLE_PUSH_VIDEO;
            has_auth = DEFAULT_HAS_AUTH;
            device_exist = DEFAULT_DEVICE_EXIST;
            version = DEFAULT_VERSION;
        }

        public Builder camera_open(Boolean camera_open) {
            this.camera_open = camera_open;
            return this;
        }

        public Builder enable_push_video(Boolean enable_push_video) {
            this.enable_push_video = enable_push_video;
            return this;
        }

        public Builder has_auth(Boolean has_auth) {
            this.has_auth = has_auth;
            return this;
        }

        public Builder device_exist(Boolean device_exist) {
            this.device_exist = device_exist;
            return this;
        }

        public Builder version(Integer version) {
            this.version = version;
            return this;
        }

        @Override
        public UserCameraState build() {
            return new UserCameraState(camera_open, enable_push_video, has_auth, device_exist, version, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_UserCameraState extends ProtoAdapter<UserCameraState> {
        public ProtoAdapter_UserCameraState() {
            super(FieldEncoding.LENGTH_DELIMITED, UserCameraState.class);
        }

        @Override
        public int encodedSize(UserCameraState value) {
            // Example: for a message from a default Builder, each bool takes 2 bytes (1 key byte
            // plus 1 value byte), and version 0 at tag 10 takes 2 bytes (key 80 fits in one byte),
            // so the total is 4*2+2 = 10 plus the unknown bytes.
            return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.camera_open)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.enable_push_video)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_auth)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.device_exist)
                    + ProtoAdapter.INT32.encodedSizeWithTag(10, value.version)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UserCameraState value) throws IOException {
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.camera_open);
            ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.enable_push_video);
            ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_auth);
            ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.device_exist);
            // int32 is encoded as a varint, so a negative version takes ten bytes where a small
            // positive one takes one.
            ProtoAdapter.INT32.encodeWithTag(writer, 10, value.version);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UserCameraState decode(ProtoReader reader) throws IOException {
            // A fresh Builder already holds the defaults, so tags missing from the input come out
            // as false or 0, not null.
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1: builder.camera_open(ProtoAdapter.BOOL.decode(reader)); break;
                    case 2: builder.enable_push_video(ProtoAdapter.BOOL.decode(reader)); break;
                    case 3: builder.has_auth(ProtoAdapter.BOOL.decode(reader)); break;
                    case 4: builder.device_exist(ProtoAdapter.BOOL.decode(reader)); break;
                    case 10: builder.version(ProtoAdapter.INT32.decode(reader)); break;
                    default: {
                        // Unrecognized tags, including 5 to 9 and any above 10, are recorded here
                        // and later attached through addUnknownFields.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public UserCameraState redact(UserCameraState value) {
            // There are no nested messages to redact here, so the only change is dropping unknown
            // fields; the five known values pass through unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
