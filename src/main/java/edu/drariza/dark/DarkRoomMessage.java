/*
 * Wraps a single UserDarkStatus value as an immutable Wire protobuf message, parcelable on Android
 * through CREATOR, which reuses ADAPTER. newBuilder() copies the field and unknown bytes into a
 * Builder, and build() makes a new instance. Decoding reads tag 1 into a Builder and keeps any
 * other tag as unknown bytes so re-encoding sends them again.
 */
package edu.drariza.dark;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.UserDarkStatus;

import java.io.IOException;

import okio.ByteString;

public final class DarkRoomMessage extends AndroidMessage<DarkRoomMessage, DarkRoomMessage.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<DarkRoomMessage> ADAPTER = new ProtoAdapter_DarkRoomMessage();

  public static final Parcelable.Creator<DarkRoomMessage> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * 幕合状态
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.UserDarkStatus#ADAPTER"
  )
  public final UserDarkStatus user_dark_status;

  /**
   * Passes an empty unknown-field set, so a message made here carries only the given status.
   */
  public DarkRoomMessage(UserDarkStatus user_dark_status) {
    this(user_dark_status, ByteString.EMPTY);
  }

  public DarkRoomMessage(UserDarkStatus user_dark_status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_dark_status = user_dark_status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_dark_status = user_dark_status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DarkRoomMessage)) return false;
    DarkRoomMessage o = (DarkRoomMessage) other;
    // Equality needs both the status and any preserved unknown bytes to match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_dark_status, o.user_dark_status);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_dark_status != null ? user_dark_status.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_dark_status != null) builder.append(", user_dark_status=").append(user_dark_status);
    // Each appended field starts with ", "; replacing the first two characters with the class
    // prefix gives "DarkRoomMessage{}" when the status is null.
    return builder.replace(0, 2, "DarkRoomMessage{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DarkRoomMessage, Builder> {
    public UserDarkStatus user_dark_status;

    /**
     * No default is set, so user_dark_status stays null when tag 1 is absent from the input.
     */
    public Builder() {
    }

    /**
     * 幕合状态
     */
    public Builder user_dark_status(UserDarkStatus user_dark_status) {
      this.user_dark_status = user_dark_status;
      return this;
    }

    @Override
    public DarkRoomMessage build() {
      return new DarkRoomMessage(user_dark_status, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DarkRoomMessage extends ProtoAdapter<DarkRoomMessage> {
    public ProtoAdapter_DarkRoomMessage() {
      super(FieldEncoding.LENGTH_DELIMITED, DarkRoomMessage.class);
    }

    @Override
    public int encodedSize(DarkRoomMessage value) {
      // Must match the bytes encode writes: the tagged status plus the raw unknown bytes.
      return UserDarkStatus.ADAPTER.encodedSizeWithTag(1, value.user_dark_status)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DarkRoomMessage value) throws IOException {
      UserDarkStatus.ADAPTER.encodeWithTag(writer, 1, value.user_dark_status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DarkRoomMessage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears more than once, each read replaces the previous one, so the final
          // occurrence wins.
          case 1: builder.user_dark_status(UserDarkStatus.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DarkRoomMessage redact(DarkRoomMessage value) {
      Builder builder = value.newBuilder();
      // The null check keeps redact from being called on an absent status; a present one is
      // redacted by UserDarkStatus's own adapter.
      if (builder.user_dark_status != null) builder.user_dark_status = UserDarkStatus.ADAPTER.redact(builder.user_dark_status);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
