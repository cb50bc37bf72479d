/*
 * Defines an immutable protobuf message with two optional nested messages: a microphone state at
 * tag 1 and a camera state at tag 2. Values are gathered in the Builder and frozen by build().
 * ADAPTER does the encoding, decoding and redaction, and CREATOR uses ADAPTER so Android Parcels
 * carry the same encoded bytes. Tags the decoder does not recognize are kept as unknown fields and
 * written back out on encode, so a decode-then-encode round trip keeps them.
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

public final class UserCameraOrMicrophoneStateChange extends AndroidMessage<UserCameraOrMicrophoneStateChange, UserCameraOrMicrophoneStateChange.Builder> {
    private static final long serialVersionUID = 0;
    /**
     * ADAPTER must be declared above CREATOR, because static initializers run in textual order and
     * CREATOR is handed ADAPTER when it is created.
     */
    public static final ProtoAdapter<UserCameraOrMicrophoneStateChange> ADAPTER = new ProtoAdapter_UserCameraOrMicrophoneStateChange();
    public static final Parcelable.Creator<UserCameraOrMicrophoneStateChange> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * A null value means the field is absent: Wire's tagged size and encode calls skip null, so
     * nothing is written for tag 1.
     */
    @WireField(
            tag = 1,
            adapter = "edu.drariza.common.UserMicrophoneState#ADAPTER"
    )
    public final UserMicrophoneState latest_user_microphone_state;
    @WireField(
            tag = 2,
            adapter = "edu.drariza.common.UserCameraState#ADAPTER"
    )
    public final UserCameraState latest_user_camera_state;

    /**
     * Convenience constructor for messages built in code, which carry no unknown fields.
     */
    public UserCameraOrMicrophoneStateChange(UserMicrophoneState latest_user_microphone_state, UserCameraState latest_user_camera_state) {
        this(latest_user_microphone_state, latest_user_camera_state, ByteString.EMPTY);
    }

    public UserCameraOrMicrophoneStateChange(UserMicrophoneState latest_user_microphone_state, UserCameraState latest_user_camera_state, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.latest_user_microphone_state = latest_user_microphone_state;
        this.latest_user_camera_state = latest_user_camera_state;
    }

    @Override
    public Builder newBuilder() {
        // Copies every field and the unknown bytes, so calling build() right away gives an equal
        // message; redact relies on this copy.
        Builder builder = new Builder();
        builder.latest_user_microphone_state = latest_user_microphone_state;
        builder.latest_user_camera_state = latest_user_camera_state;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof UserCameraOrMicrophoneStateChange)) return false;
        UserCameraOrMicrophoneStateChange o = (UserCameraOrMicrophoneStateChange) other;
        // Unknown fields are part of equality, so two messages with the same known fields but
        // different unrecognized bytes are not equal.
        return Internal.equals(unknownFields(), o.unknownFields())
                && Internal.equals(latest_user_microphone_state, o.latest_user_microphone_state)
                && Internal.equals(latest_user_camera_state, o.latest_user_camera_state);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning "not yet computed"; a
        // hash that really is 0 is just recomputed on each call. Its shape is ((u*37)+m)*37+c,
        // with 0 used for a null field.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (latest_user_microphone_state != null ? latest_user_microphone_state.hashCode() : 0);
            result = result * 37 + (latest_user_camera_state != null ? latest_user_camera_state.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (latest_user_microphone_state != null) builder.append(", latest_user_microphone_state=").append(latest_user_microphone_state);
        if (latest_user_camera_state != null) builder.append(", latest_user_camera_state=").append(latest_user_camera_state);
        // Each field appends a leading ", ", and replace(0, 2, ...) swaps the first one for the
        // class prefix. If both fields are null the builder is empty, replace clamps to its
        // length, and the result is "UserCameraOrMicrophoneStateChange{}".
        return builder.replace(0, 2, "UserCameraOrMicrophoneStateChange{").append('}').toString();
    }

    /**
     * Unlike the UserCameraState builder, this one has no defaults, so fields left unset build as
     * null and are omitted on the wire.
     */
    public static final class Builder extends Message.Builder<UserCameraOrMicrophoneStateChange, Builder> {
        public UserMicrophoneState latest_user_microphone_state;
        public UserCameraState latest_user_camera_state;

        public Builder() {
        }

        public Builder latest_user_microphone_state(UserMicrophoneState latest_user_microphone_state) {
            this.latest_user_microphone_state = latest_user_microphone_state;
            return this;
        }

        public Builder latest_user_camera_state(UserCameraState latest_user_camera_state) {
            this.latest_user_camera_state = latest_user_camera_state;
            return this;
        }

        @Override
        public UserCameraOrMicrophoneStateChange build() {
            return new UserCameraOrMicrophoneStateChange(latest_user_microphone_state, latest_user_camera_state, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_UserCameraOrMicrophoneStateChange extends ProtoAdapter<UserCameraOrMicrophoneStateChange> {
        public ProtoAdapter_UserCameraOrMicrophoneStateChange() {
            // LENGTH_DELIMITED is used because, when nested, this message is written as a length
            // prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, UserCameraOrMicrophoneStateChange.class);
        }

        @Override
        public int encodedSize(UserCameraOrMicrophoneStateChange value) {
            // This must match encode byte for byte: each tagged nested message (0 when null) plus
            // the raw unknown bytes.
            return UserMicrophoneState.ADAPTER.encodedSizeWithTag(1, value.latest_user_microphone_state)
                    + UserCameraState.ADAPTER.encodedSizeWithTag(2, value.latest_user_camera_state)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UserCameraOrMicrophoneStateChange value) throws IOException {
            // Known tags are written in ascending order, then the preserved unknown bytes are
            // appended unchanged.
            UserMicrophoneState.ADAPTER.encodeWithTag(writer, 1, value.latest_user_microphone_state);
            UserCameraState.ADAPTER.encodeWithTag(writer, 2, value.latest_user_camera_state);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UserCameraOrMicrophoneStateChange decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage has to be passed back to endMessageAndGetUnknownFields
            // to close this message's scope; nextTag returns -1 when the message's bytes run out.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    // If a tag appears twice, the later decoded value replaces the earlier one in
                    // the builder.
                    case 1: builder.latest_user_microphone_state(UserMicrophoneState.ADAPTER.decode(reader)); break;
                    case 2: builder.latest_user_camera_state(UserCameraState.ADAPTER.decode(reader)); break;
                    default: {
                        // Skips a field the switch does not handle while recording it, so it comes
                        // back from endMessageAndGetUnknownFields.
                        reader.readUnknownField(tag);
                    }
                }
            }
            builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
            return builder.build();
        }

        @Override
        public UserCameraOrMicrophoneStateChange redact(UserCameraOrMicrophoneStateChange value) {
            // Starts from a full copy, redacts each nested state that is present, and drops
            // unknown fields, whose contents cannot be inspected.
            Builder builder = value.newBuilder();
            if (builder.latest_user_microphone_state != null) builder.latest_user_microphone_state = UserMicrophoneState.ADAPTER.redact(builder.latest_user_microphone_state);
            if (builder.latest_user_camera_state != null) builder.latest_user_camera_state = UserCameraState.ADAPTER.redact(builder.latest_user_camera_state);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
