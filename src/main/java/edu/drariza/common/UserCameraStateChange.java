/*
 * Defines an immutable protobuf message holding one optional UserCameraState at tag 1, written as
 * a length-prefixed nested message. Encoding, decoding and redaction go through ADAPTER, which
 * delegates the nested part to UserCameraState.ADAPTER, so that type's defaults and unknown-field
 * handling apply inside this one. CREATOR wraps ADAPTER so Android Parcels carry the same bytes.
 * Unknown tags at this level are kept and re-emitted on encode.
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

public final class UserCameraStateChange extends AndroidMessage<UserCameraStateChange, UserCameraStateChange.Builder> {
    private static final long serialVersionUID = 0;
    /**
     * ADAPTER is initialized before CREATOR, which reads it during static initialization.
     */
    public static final ProtoAdapter<UserCameraStateChange> ADAPTER = new ProtoAdapter_UserCameraStateChange();
    public static final Parcelable.Creator<UserCameraStateChange> CREATOR = AndroidMessage.newCreator(ADAPTER);
    @WireField(
            tag = 1,
            adapter = "edu.drariza.common.UserCameraState#ADAPTER"
    )
    public final UserCameraState latest_user_camera_state;

    public UserCameraStateChange(UserCameraState latest_user_camera_state) {
        this(latest_user_camera_state, ByteString.EMPTY);
    }

    /**
     * Both constructors go through here, and super records the adapter and the unknown bytes used
     * by encode, equality and hashing.
     */
    public UserCameraStateChange(UserCameraState latest_user_camera_state, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.latest_user_camera_state = latest_user_camera_state;
    }

    @Override
    public Builder newBuilder() {
        // Copies the nested reference and the unknown bytes; redact works on this copy rather than
        // on the original.
        Builder builder = new Builder();
        builder.latest_user_camera_state = latest_user_camera_state;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserCameraStateChange)) return false;
        UserCameraStateChange o = (UserCameraStateChange) other;
        // Equality needs matching unknown bytes and an equal nested state, which in turn compares
        // its own five fields and unknown bytes.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(latest_user_camera_state, o.latest_user_camera_state);
    }

    @Override
    public int hashCode() {
        // Cached after first use; the result is u*37 plus the nested hash, or plus 0 when the
        // nested state is null.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (latest_user_camera_state != null ? latest_user_camera_state.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (latest_user_camera_state != null) builder.append(", latest_user_camera_state=").append(latest_user_camera_state);
        // With no camera state the builder is empty, and replace(0, 2, ...) yields
        // "UserCameraStateChange{}".
        return builder.replace(0, 2, "UserCameraStateChange{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<UserCameraStateChange, Builder> {
        public UserCameraState latest_user_camera_state;

        /**
         * No default is set, so a builder that never receives a camera state builds a message
         * whose field is null.
         */
        public Builder() {
        }

        public Builder latest_user_camera_state(UserCameraState latest_user_camera_state) {
            this.latest_user_camera_state = latest_user_camera_state;
            return this;
        }

        @Override
        public UserCameraStateChange build() {
            return new UserCameraStateChange(latest_user_camera_state, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_UserCameraStateChange extends ProtoAdapter<UserCameraStateChange> {
        public ProtoAdapter_UserCameraStateChange() {
            super(FieldEncoding.LENGTH_DELIMITED, UserCameraStateChange.class);
        }

        @Override
        public int encodedSize(UserCameraStateChange value) {
            // Nested size is the key, the length prefix and the body that UserCameraState.ADAPTER
            // computes; this must equal what encode writes.
            return UserCameraState.ADAPTER.encodedSizeWithTag(1, value.latest_user_camera_state)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UserCameraStateChange value) throws IOException {
            // The nested message is written under tag 1, then any unknown bytes from an earlier
            // decode are appended.
            UserCameraState.ADAPTER.encodeWithTag(writer, 1, value.latest_user_camera_state);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UserCameraStateChange decode(ProtoReader reader) throws IOException {
            // nextTag returns -1 at the end of this message's bytes, which ends the loop, and the
            // token closes the message scope afterwards.
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // If tag 1 repeats, the last decoded camera state replaces earlier ones.
                    case 1: builder.latest_user_camera_state(UserCameraState.ADAPTER.decode(reader)); break;
                    default: {
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public UserCameraStateChange redact(UserCameraStateChange value) {
            Builder builder = value.newBuilder();
            // The nested state is redacted through its own adapter, then this level's unknown
            // fields are cleared as well.
            if (builder.latest_user_camera_state != null) builder.latest_user_camera_state = UserCameraState.ADAPTER.redact(builder.latest_user_camera_state);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
