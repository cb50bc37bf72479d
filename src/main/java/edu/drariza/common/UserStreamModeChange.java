/*
 * Wraps one optional enum value under tag 1 as an immutable protobuf message and keeps any fields
 * it did not recognise. The builder collects the value and build() creates the message. The nested
 * adapter sizes, writes, reads and redacts the wire form through the enum's own adapter, and it
 * also backs the Parcelable creator. When decoding meets an enum number with no constant, that
 * number is kept among the unknown fields instead of failing, so encoding the message again writes
 * it back out.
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

public final class UserStreamModeChange extends AndroidMessage<UserStreamModeChange, UserStreamModeChange.Builder> {
  public static final ProtoAdapter<UserStreamModeChange> ADAPTER = new ProtoAdapter_UserStreamModeChange();

  public static final Parcelable.Creator<UserStreamModeChange> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * This is the builder's start value, so a decoded message that lacks tag 1, or whose tag 1
   * number has no constant, reads UserStreamModeUnknown rather than null.
   */
  public static final UserStreamMode DEFAULT_LATEST_USER_STREAM_MODE = UserStreamMode.UserStreamModeUnknown;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.UserStreamMode#ADAPTER"
  )
  public final UserStreamMode latest_user_stream_mode;

  public UserStreamModeChange(UserStreamMode latest_user_stream_mode) {
    this(latest_user_stream_mode, ByteString.EMPTY);
  }

  public UserStreamModeChange(UserStreamMode latest_user_stream_mode, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.latest_user_stream_mode = latest_user_stream_mode;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.latest_user_stream_mode = latest_user_stream_mode;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserStreamModeChange)) return false;
    UserStreamModeChange o = (UserStreamModeChange) other;
    // Unknown bytes take part, so a message that kept an unrecognised enum number differs from one
    // that did not.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(latest_user_stream_mode, o.latest_user_stream_mode);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field with 0 meaning not computed yet, so a genuine hash
    // of 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (latest_user_stream_mode != null ? latest_user_stream_mode.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (latest_user_stream_mode != null) builder.append(", latest_user_stream_mode=").append(latest_user_stream_mode);
    return builder.replace(0, 2, "UserStreamModeChange{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserStreamModeChange, Builder> {
    public UserStreamMode latest_user_stream_mode;

    public Builder() {
      latest_user_stream_mode = DEFAULT_LATEST_USER_STREAM_MODE;
    }

    public Builder latest_user_stream_mode(UserStreamMode latest_user_stream_mode) {
      this.latest_user_stream_mode = latest_user_stream_mode;
      return this;
    }

    @Override
    public UserStreamModeChange build() {
      return new UserStreamModeChange(latest_user_stream_mode, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserStreamModeChange extends ProtoAdapter<UserStreamModeChange> {
    public ProtoAdapter_UserStreamModeChange() {
      super(FieldEncoding.LENGTH_DELIMITED, UserStreamModeChange.class);
    }

    @Override
    public int encodedSize(UserStreamModeChange value) {
      // A null mode adds nothing. UserStreamModePrimary costs one tag byte and one varint byte, 2
      // in all.
      return UserStreamMode.ADAPTER.encodedSizeWithTag(1, value.latest_user_stream_mode)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserStreamModeChange value) throws IOException {
      UserStreamMode.ADAPTER.encodeWithTag(writer, 1, value.latest_user_stream_mode);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserStreamModeChange decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag yields -1 once this message's bytes are used up, and a repeated tag 1 overwrites
      // the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.latest_user_stream_mode(UserStreamMode.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserStreamModeChange redact(UserStreamModeChange value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are dropped, including any unrecognised enum number kept there;
      // the mode itself stays.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
