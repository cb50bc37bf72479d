/*
 * Defines an immutable protocol-buffer message with four fields: a boolean under tag 1, a
 * ScreenShareStatus enum under tag 2, a nested Position message under tag 3 and a ScreenShareType
 * enum under tag 4. The private adapter hands each field to its type's ADAPTER for sizing, writing
 * and reading, filling a Builder during decode and calling build at the end. Enum numbers the
 * local enums do not recognize are not lost: decode keeps them as unknown varint fields, which
 * encode writes back after the known ones. CREATOR reuses the adapter so instances can be placed
 * in a Parcel.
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

public final class ScreenShareState extends AndroidMessage<ScreenShareState, ScreenShareState.Builder> {
  /**
   * Declared ahead of CREATOR because CREATOR reads it during static initialization.
   */
  public static final ProtoAdapter<ScreenShareState> ADAPTER = new ProtoAdapter_ScreenShareState();

  public static final Parcelable.Creator<ScreenShareState> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Boolean DEFAULT_SCREEN_SHARE_OPEN = false;

  /**
   * These are Builder defaults; position has none, so it stays null unless set.
   */
  public static final ScreenShareStatus DEFAULT_STATUS = ScreenShareStatus.ScreenShareStateNormal;

  public static final ScreenShareType DEFAULT_TYPE = ScreenShareType.ScreenShareTypeDefault;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean screen_share_open;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.ScreenShareStatus#ADAPTER"
  )
  public final ScreenShareStatus status;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.Position#ADAPTER"
  )
  public final Position position;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.common.ScreenShareType#ADAPTER"
  )
  public final ScreenShareType type;

  public ScreenShareState(Boolean screen_share_open, ScreenShareStatus status, Position position,
      ScreenShareType type) {
    // Starts with no unknown bytes; use the five-argument form to keep those read from the wire.
    this(screen_share_open, status, position, type, ByteString.EMPTY);
  }

  public ScreenShareState(Boolean screen_share_open, ScreenShareStatus status, Position position,
      ScreenShareType type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.screen_share_open = screen_share_open;
    this.status = status;
    this.position = position;
    this.type = type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.screen_share_open = screen_share_open;
    builder.status = status;
    builder.position = position;
    builder.type = type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ScreenShareState)) return false;
    ScreenShareState o = (ScreenShareState) other;
    // Compares unknown bytes as well, and position through its own equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(screen_share_open, o.screen_share_open)
        && Internal.equals(status, o.status)
        && Internal.equals(position, o.position)
        && Internal.equals(type, o.type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Folds each field in as result * 37 + hash, with null counting as 0; the result is cached
      // in hashCode, where 0 means not yet computed.
      result = unknownFields().hashCode();
      result = result * 37 + (screen_share_open != null ? screen_share_open.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (position != null ? position.hashCode() : 0);
      result = result * 37 + (type != null ? type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (screen_share_open != null) builder.append(", screen_share_open=").append(screen_share_open);
    if (status != null) builder.append(", status=").append(status);
    if (position != null) builder.append(", position=").append(position);
    if (type != null) builder.append(", type=").append(type);
    // Removes the first ", "; a message with all fields null prints ScreenShareState{}.
    return builder.replace(0, 2, "ScreenShareState{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ScreenShareState, Builder> {
    public Boolean screen_share_open;

    public ScreenShareStatus status;

    public Position position;

    public ScreenShareType type;

    /**
     * position is left null here, so a decoded message without tag 3 has no position, while the
     * other three fields fall back to false, ScreenShareStateNormal and ScreenShareTypeDefault.
     */
    public Builder() {
      screen_share_open = DEFAULT_SCREEN_SHARE_OPEN;
      status = DEFAULT_STATUS;
      type = DEFAULT_TYPE;
    }

    public Builder screen_share_open(Boolean screen_share_open) {
      this.screen_share_open = screen_share_open;
      return this;
    }

    public Builder status(ScreenShareStatus status) {
      this.status = status;
      return this;
    }

    public Builder position(Position position) {
      this.position = position;
      return this;
    }

    public Builder type(ScreenShareType type) {
      this.type = type;
      return this;
    }

    @Override
    public ScreenShareState build() {
      return new ScreenShareState(screen_share_open, status, position, type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ScreenShareState extends ProtoAdapter<ScreenShareState> {
    public ProtoAdapter_ScreenShareState() {
      super(FieldEncoding.LENGTH_DELIMITED, ScreenShareState.class);
    }

    @Override
    public int encodedSize(ScreenShareState value) {
      // A null field, such as an absent position, adds 0 bytes; the unknown bytes include any
      // unrecognized enum numbers kept by decode.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.screen_share_open)
          + ScreenShareStatus.ADAPTER.encodedSizeWithTag(2, value.status)
          + Position.ADAPTER.encodedSizeWithTag(3, value.position)
          + ScreenShareType.ADAPTER.encodedSizeWithTag(4, value.type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ScreenShareState value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.screen_share_open);
      ScreenShareStatus.ADAPTER.encodeWithTag(writer, 2, value.status);
      Position.ADAPTER.encodeWithTag(writer, 3, value.position);
      ScreenShareType.ADAPTER.encodeWithTag(writer, 4, value.type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ScreenShareState decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.screen_share_open(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: {
            // An enum number with no matching constant, for example 7 under tag 2, makes the
            // adapter throw; catching it stores 7 as an unknown varint under the same tag so it is
            // re-encoded rather than dropped, and status keeps its default.
            try {
              builder.status(ScreenShareStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Delegates the nested message to Position's adapter; a repeated tag 3 replaces the
          // earlier value through the setter.
          case 3: builder.position(Position.ADAPTER.decode(reader)); break;
          case 4: {
            // Same recovery as tag 2: an unknown type number is kept as raw unknown data and type
            // stays at its default.
            try {
              builder.type(ScreenShareType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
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
    public ScreenShareState redact(ScreenShareState value) {
      Builder builder = value.newBuilder();
      // Redacts the nested position through its own adapter before the unknown bytes are cleared;
      // the other fields are kept as they are.
      if (builder.position != null) builder.position = Position.ADAPTER.redact(builder.position);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
