/*
 * Represents a protobuf message that declares no fields, so everything decoded is held as
 * unknown-field bytes and re-encoded exactly as received. All conversion goes through the nested
 * adapter: decode buffers each tag, encode writes the buffer back, and CREATOR moves instances
 * across an Android Parcel using that adapter. Builder and newBuilder only carry the bytes from
 * one instance to the next.
 */
package edu.drariza.stage;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * Wire message with no declared fields; everything it receives is kept as unknown fields so it
 * round-trips unchanged.
 */
public final class UserStagePosition extends AndroidMessage<UserStagePosition, UserStagePosition.Builder> {
  /**
   * Sits above CREATOR since static fields initialise in order and the creator captures this
   * adapter.
   */
  public static final ProtoAdapter<UserStagePosition> ADAPTER = new ProtoAdapter_UserStagePosition();

  public static final Parcelable.Creator<UserStagePosition> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public UserStagePosition() {
    this(ByteString.EMPTY);
  }

  public UserStagePosition(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserStagePosition)) return false;
    UserStagePosition o = (UserStagePosition) other;
    // Equality is a byte comparison, so the same fields in a different order count as different
    // messages.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // replace on the empty builder clamps its end to zero, so the output is always
    // "UserStagePosition{}" without the stored bytes.
    return builder.replace(0, 2, "UserStagePosition{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserStagePosition, Builder> {
    @Override
    public UserStagePosition build() {
      return new UserStagePosition(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserStagePosition extends ProtoAdapter<UserStagePosition> {
    public ProtoAdapter_UserStagePosition() {
      super(FieldEncoding.LENGTH_DELIMITED, UserStagePosition.class);
    }

    @Override
    public int encodedSize(UserStagePosition value) {
      // Just the stored byte count, say 4 for four bytes, matching what encode writes.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserStagePosition value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserStagePosition decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // With no declared tags every field is read here and buffered by the reader.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserStagePosition redact(UserStagePosition value) {
      Builder builder = value.newBuilder();
      // Nothing survives clearing the unknown bytes, so a redacted value always equals new
      // UserStagePosition().
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
