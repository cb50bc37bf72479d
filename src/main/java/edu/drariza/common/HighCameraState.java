/*
 * Immutable protobuf message with a single bool flag, created through its Builder and encoded or
 * decoded by the private adapter. Decoding starts from a Builder preset to false, so bytes without
 * tag 1 decode to false, not null. A message built with the constructor may hold null, and
 * encoding then omits the flag. Unknown tags are kept and written back after the flag.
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

/**
 * Whether the teacher's high camera is open.
 */
public final class HighCameraState extends AndroidMessage<HighCameraState, HighCameraState.Builder> {
  public static final ProtoAdapter<HighCameraState> ADAPTER = new ProtoAdapter_HighCameraState();

  /**
   * Initialized from ADAPTER, which must come earlier in the class; parcels hold the encoded
   * bytes.
   */
  public static final Parcelable.Creator<HighCameraState> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Equals the Builder's preset, which is the value decode returns when tag 1 is missing.
   */
  public static final Boolean DEFAULT_HIGH_CAMERA_OPEN = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean high_camera_open;

  public HighCameraState(Boolean high_camera_open) {
    this(high_camera_open, ByteString.EMPTY);
  }

  public HighCameraState(Boolean high_camera_open, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.high_camera_open = high_camera_open;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.high_camera_open = high_camera_open;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof HighCameraState)) return false;
    HighCameraState o = (HighCameraState) other;
    // A null flag and a false flag are not equal, and differing unknown bytes also make instances
    // unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(high_camera_open, o.high_camera_open);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Boolean.hashCode gives fixed values for true and false, so only the flag and the unknown
      // bytes affect the cached result.
      result = result * 37 + (high_camera_open != null ? high_camera_open.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (high_camera_open != null) builder.append(", high_camera_open=").append(high_camera_open);
    // A true flag prints HighCameraState{high_camera_open=true}; a null flag prints
    // HighCameraState{}.
    return builder.replace(0, 2, "HighCameraState{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<HighCameraState, Builder> {
    public Boolean high_camera_open;

    public Builder() {
      // Starting at false means built and decoded messages always carry a non-null flag unless it
      // is set to null explicitly.
      high_camera_open = false;
    }

    public Builder high_camera_open(Boolean high_camera_open) {
      this.high_camera_open = high_camera_open;
      return this;
    }

    @Override
    public HighCameraState build() {
      return new HighCameraState(high_camera_open, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_HighCameraState extends ProtoAdapter<HighCameraState> {
    public ProtoAdapter_HighCameraState() {
      super(FieldEncoding.LENGTH_DELIMITED, HighCameraState.class);
    }

    @Override
    public int encodedSize(HighCameraState value) {
      // A bool is a one-byte varint, so a non-null flag adds exactly 2 bytes, tag and value,
      // whether it is true or false.
      return (value.high_camera_open != null ? ProtoAdapter.BOOL.encodedSizeWithTag(1, value.high_camera_open) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, HighCameraState value) throws IOException {
      if (value.high_camera_open != null) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.high_camera_open);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public HighCameraState decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 repeats, the last value read wins.
          case 1: builder.high_camera_open(ProtoAdapter.BOOL.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      // Collects the bytes of every tag that took the default branch, using the token from
      // beginMessage.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public HighCameraState redact(HighCameraState value) {
      // The flag survives; only unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
