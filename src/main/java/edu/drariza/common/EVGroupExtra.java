/*
 * Holds one optional string field under tag 1 as an immutable Wire protobuf message that can also
 * be sent through Android parcels. Instances come from the constructors or the nested Builder, and
 * the private adapter turns them into wire bytes and back. Bytes under any tag other than 1 are
 * kept as unknown fields, so they survive a decode followed by an encode.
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

public final class EVGroupExtra extends AndroidMessage<EVGroupExtra, EVGroupExtra.Builder> {
  public static final ProtoAdapter<EVGroupExtra> ADAPTER = new ProtoAdapter_EVGroupExtra();

  public static final Parcelable.Creator<EVGroupExtra> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BANKE_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String banke_id;

  public EVGroupExtra(String banke_id) {
    this(banke_id, ByteString.EMPTY);
  }

  public EVGroupExtra(String banke_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.banke_id = banke_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.banke_id = banke_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EVGroupExtra)) return false;
    EVGroupExtra o = (EVGroupExtra) other;
    // Unknown fields count toward equality, so two messages with the same banke_id but different
    // unrecognized bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(banke_id, o.banke_id);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, with zero meaning not yet computed; a hash that
    // works out to zero is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (banke_id != null ? banke_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (banke_id != null) builder.append(", banke_id=").append(banke_id);
    // Replaces the leading comma and space: banke_id "x" turns ", banke_id=x" into
    // "EVGroupExtra{banke_id=x}", and a null banke_id leaves an empty builder, which gives
    // "EVGroupExtra{}".
    return builder.replace(0, 2, "EVGroupExtra{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EVGroupExtra, Builder> {
    public String banke_id;

    public Builder() {
      // Starts from the empty string rather than null, so a built message has a non-null banke_id
      // unless the setter is given null.
      banke_id = "";
    }

    public Builder banke_id(String banke_id) {
      this.banke_id = banke_id;
      return this;
    }

    @Override
    public EVGroupExtra build() {
      return new EVGroupExtra(banke_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EVGroupExtra extends ProtoAdapter<EVGroupExtra> {
    public ProtoAdapter_EVGroupExtra() {
      super(FieldEncoding.LENGTH_DELIMITED, EVGroupExtra.class);
    }

    @Override
    public int encodedSize(EVGroupExtra value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.banke_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EVGroupExtra value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.banke_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EVGroupExtra decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until this message ends; if tag 1 appears twice, the later value wins because
      // the setter overwrites.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.banke_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Attaches the unknown fields that the loop skipped, after all known fields.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EVGroupExtra redact(EVGroupExtra value) {
      // Keeps banke_id and drops only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
