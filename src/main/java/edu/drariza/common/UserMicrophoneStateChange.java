/*
 * Wraps one UserMicrophoneState as field 1 of a second Wire protobuf message, so the nested state
 * travels as a length-delimited submessage. Encoding, sizing and decoding all hand that field to
 * UserMicrophoneState.ADAPTER, and redact walks into it as well. Equality, hashing, toString and
 * Parcelable support follow the same pattern as the nested type.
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

public final class UserMicrophoneStateChange extends AndroidMessage<UserMicrophoneStateChange, UserMicrophoneStateChange.Builder> {
  public static final ProtoAdapter<UserMicrophoneStateChange> ADAPTER = new ProtoAdapter_UserMicrophoneStateChange();

  public static final Parcelable.Creator<UserMicrophoneStateChange> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.UserMicrophoneState#ADAPTER"
  )
  public final UserMicrophoneState latest_user_microphone_state;

  /**
   * No null check is made: a null state is allowed and produces a message with no field 1 on the
   * wire.
   */
  public UserMicrophoneStateChange(UserMicrophoneState latest_user_microphone_state) {
    this(latest_user_microphone_state, ByteString.EMPTY);
  }

  public UserMicrophoneStateChange(UserMicrophoneState latest_user_microphone_state,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.latest_user_microphone_state = latest_user_microphone_state;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.latest_user_microphone_state = latest_user_microphone_state;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserMicrophoneStateChange)) return false;
    UserMicrophoneStateChange o = (UserMicrophoneStateChange) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(latest_user_microphone_state, o.latest_user_microphone_state);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Delegates to the nested message's own cached hash; a null state contributes 0.
      result = result * 37 + (latest_user_microphone_state != null ? latest_user_microphone_state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (latest_user_microphone_state != null) builder.append(", latest_user_microphone_state=").append(latest_user_microphone_state);
    return builder.replace(0, 2, "UserMicrophoneStateChange{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserMicrophoneStateChange, Builder> {
    public UserMicrophoneState latest_user_microphone_state;

    /**
     * Unlike UserMicrophoneState.Builder, nothing is pre-filled here, so decoding bytes that lack
     * tag 1 leaves latest_user_microphone_state null.
     */
    public Builder() {
    }

    public Builder latest_user_microphone_state(UserMicrophoneState latest_user_microphone_state) {
      this.latest_user_microphone_state = latest_user_microphone_state;
      return this;
    }

    @Override
    public UserMicrophoneStateChange build() {
      return new UserMicrophoneStateChange(latest_user_microphone_state, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserMicrophoneStateChange extends ProtoAdapter<UserMicrophoneStateChange> {
    public ProtoAdapter_UserMicrophoneStateChange() {
      super(FieldEncoding.LENGTH_DELIMITED, UserMicrophoneStateChange.class);
    }

    @Override
    public int encodedSize(UserMicrophoneStateChange value) {
      // A nested message costs a one-byte key, a varint length and its body. A default
      // UserMicrophoneState of 10 bytes becomes 1 + 1 + 10 = 12 bytes here, while a null state
      // adds 0.
      return UserMicrophoneState.ADAPTER.encodedSizeWithTag(1, value.latest_user_microphone_state)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserMicrophoneStateChange value) throws IOException {
      UserMicrophoneState.ADAPTER.encodeWithTag(writer, 1, value.latest_user_microphone_state);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserMicrophoneStateChange decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // The nested adapter reads only the length-prefixed span for this field. If tag 1
          // repeats, the later submessage replaces the earlier one through the setter instead of
          // being merged with it.
          case 1: builder.latest_user_microphone_state(UserMicrophoneState.ADAPTER.decode(reader)); break;
          // Unrecognised tags are kept by the reader and returned by
          // endMessageAndGetUnknownFields, so re-encoding writes them back after field 1.
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserMicrophoneStateChange redact(UserMicrophoneStateChange value) {
      Builder builder = value.newBuilder();
      // Redacts the submessage as well, so its unknown bytes are stripped along with this
      // message's own. The null check avoids passing an absent state to redact.
      if (builder.latest_user_microphone_state != null) builder.latest_user_microphone_state = UserMicrophoneState.ADAPTER.redact(builder.latest_user_microphone_state);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
