/*
 * Wraps a single int64 version number, tag 1, as an immutable Wire protobuf message. It uses the
 * same pattern as SpectatorState: a Builder that starts from DEFAULT_VERSION, an adapter that
 * encodes, sizes, decodes and redacts, and unknownFields kept across a decode and re-encode.
 */
package edu.drariza.spectator;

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

public final class SpectatorStateVersion extends AndroidMessage<SpectatorStateVersion, SpectatorStateVersion.Builder> {
  /**
   * This adapter serves both protobuf encoding and, through CREATOR, Parcel transport.
   */
  public static final ProtoAdapter<SpectatorStateVersion> ADAPTER = new ProtoAdapter_SpectatorStateVersion();

  public static final Parcelable.Creator<SpectatorStateVersion> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder applies this default; the constructors accept null as given.
   */
  public static final Long DEFAULT_VERSION = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long version;

  public SpectatorStateVersion(Long version) {
    this(version, ByteString.EMPTY);
  }

  /**
   * Unknown fields passed here are written back by encode after the version.
   */
  public SpectatorStateVersion(Long version, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.version = version;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.version = version;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SpectatorStateVersion)) return false;
    SpectatorStateVersion o = (SpectatorStateVersion) other;
    // Unknown bytes count toward equality as well as the version.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(version, o.version);
  }

  @Override
  public int hashCode() {
    // Cached after first use, with zero as the not-computed marker. For example, a version of 5
    // gives an unknown-field hash times 37, plus 5, since Long.hashCode of 5 is 5.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (version != null ? version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (version != null) builder.append(", version=").append(version);
    // With a null version the buffer is empty and the result is "SpectatorStateVersion{}".
    return builder.replace(0, 2, "SpectatorStateVersion{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SpectatorStateVersion, Builder> {
    public Long version;

    public Builder() {
      // A decoded message without tag 1 therefore carries DEFAULT_VERSION rather than null.
      version = DEFAULT_VERSION;
    }

    public Builder version(Long version) {
      this.version = version;
      return this;
    }

    @Override
    public SpectatorStateVersion build() {
      return new SpectatorStateVersion(version, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SpectatorStateVersion extends ProtoAdapter<SpectatorStateVersion> {
    public ProtoAdapter_SpectatorStateVersion() {
      super(FieldEncoding.LENGTH_DELIMITED, SpectatorStateVersion.class);
    }

    @Override
    public int encodedSize(SpectatorStateVersion value) {
      // A null version adds nothing, matching encode, which then writes only the unknown bytes.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.version)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SpectatorStateVersion value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.version);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SpectatorStateVersion decode(ProtoReader reader) throws IOException {
      // Any tag other than 1 is kept as an unknown field; repeated tag 1 entries leave the last
      // value.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.version(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SpectatorStateVersion redact(SpectatorStateVersion value) {
      // Only the unknown fields are removed; the version is kept as is.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
