/*
 * Immutable protobuf message carrying one optional string, color, as field 1, and parcelable on
 * Android through CREATOR built from ADAPTER. Builder starts color at DEFAULT_COLOR, while the
 * constructors accept null. equals, hashCode and toString all treat a null color as absent.
 * ProtoAdapter_AuthExtra encodes and decodes the message and carries unrecognised fields along in
 * unknownFields.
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

public final class AuthExtra extends AndroidMessage<AuthExtra, AuthExtra.Builder> {
  public static final ProtoAdapter<AuthExtra> ADAPTER = new ProtoAdapter_AuthExtra();

  public static final Parcelable.Creator<AuthExtra> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_COLOR = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String color;

  public AuthExtra(String color) {
    this(color, ByteString.EMPTY);
  }

  public AuthExtra(String color, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // No copy or null check is made: String is immutable, and null stands for an absent field.
    this.color = color;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.color = color;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AuthExtra)) return false;
    AuthExtra o = (AuthExtra) other;
    // Internal.equals allows null on either side, so two messages with a null color and equal
    // unknown bytes compare equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(color, o.color);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A null color adds 0 to the hash, so it differs from an empty color only through
      // String.hashCode.
      result = result * 37 + (color != null ? color.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Only a null color is omitted, so an empty color still prints as "color=". With no color at
    // all, the output is AuthExtra{}.
    if (color != null) builder.append(", color=").append(color);
    return builder.replace(0, 2, "AuthExtra{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<AuthExtra, Builder> {
    public String color;

    public Builder() {
      // A message built without calling color(...) therefore has a non-null color, unlike one made
      // with the constructor and null.
      color = DEFAULT_COLOR;
    }

    public Builder color(String color) {
      this.color = color;
      return this;
    }

    @Override
    public AuthExtra build() {
      return new AuthExtra(color, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AuthExtra extends ProtoAdapter<AuthExtra> {
    public ProtoAdapter_AuthExtra() {
      super(FieldEncoding.LENGTH_DELIMITED, AuthExtra.class);
    }

    @Override
    public int encodedSize(AuthExtra value) {
      // Wire's sizing and encodeWithTag skip a null value, so a null color contributes no bytes
      // beyond the unknown fields.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.color)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AuthExtra value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.color);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AuthExtra decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If field 1 appears more than once, the last value read wins.
          case 1: builder.color(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public AuthExtra redact(AuthExtra value) {
      Builder builder = value.newBuilder();
      // color is not marked redacted, so it is kept; only the unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
