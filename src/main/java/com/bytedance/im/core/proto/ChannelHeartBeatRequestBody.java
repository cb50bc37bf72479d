/*
 * Wraps one optional string field at tag 1 as an immutable protobuf message and converts it to and
 * from bytes through the static ADAPTER. The Builder collects the value, and build() passes it
 * with any unknown fields to the two-argument constructor. Decode fills a fresh Builder tag by tag
 * and keeps unrecognized tags, so that encode writes them back after the string.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class ChannelHeartBeatRequestBody extends Message<ChannelHeartBeatRequestBody, ChannelHeartBeatRequestBody.Builder> {
  public static final ProtoAdapter<ChannelHeartBeatRequestBody> ADAPTER = new ProtoAdapter_ChannelHeartBeatRequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * Never filled in by the constructor or decode; a channel_id that was not set or did not arrive
   * stays null.
   */
  public static final String DEFAULT_CHANNEL_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String channel_id;

  public ChannelHeartBeatRequestBody(String channel_id) {
    this(channel_id, ByteString.EMPTY);
  }

  public ChannelHeartBeatRequestBody(String channel_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.channel_id = channel_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.channel_id = channel_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChannelHeartBeatRequestBody)) return false;
    ChannelHeartBeatRequestBody o = (ChannelHeartBeatRequestBody) other;
    // Unknown fields take part in equality, so the same channel_id with different extra tags is
    // not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(channel_id, o.channel_id);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not computed. The value is the
    // unknown fields' hash * 37 plus the string's hash, or plus 0 when channel_id is null.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (channel_id != null ? channel_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // With channel_id "a" the buffer holds ", channel_id=a", and replacing its first two
    // characters gives "ChannelHeartBeatRequestBody{channel_id=a}"; when channel_id is null the
    // result is "ChannelHeartBeatRequestBody{}".
    StringBuilder builder = new StringBuilder();
    if (channel_id != null) builder.append(", channel_id=").append(channel_id);
    return builder.replace(0, 2, "ChannelHeartBeatRequestBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ChannelHeartBeatRequestBody, Builder> {
    public String channel_id;

    public Builder() {
    }

    public Builder channel_id(String channel_id) {
      this.channel_id = channel_id;
      return this;
    }

    @Override
    public ChannelHeartBeatRequestBody build() {
      return new ChannelHeartBeatRequestBody(channel_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ChannelHeartBeatRequestBody extends ProtoAdapter<ChannelHeartBeatRequestBody> {
    public ProtoAdapter_ChannelHeartBeatRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ChannelHeartBeatRequestBody.class);
    }

    @Override
    public int encodedSize(ChannelHeartBeatRequestBody value) {
      // Must match what encode writes, byte for byte. A null channel_id adds nothing, and the
      // stored unknown bytes are counted as they are.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.channel_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChannelHeartBeatRequestBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channel_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ChannelHeartBeatRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the loop with the same token, which limits reading to
      // this message; nextTag returns -1 at its end.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears more than once, the last value wins.
          case 1: builder.channel_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any other tag is read raw by its wire type and kept as an unknown field.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ChannelHeartBeatRequestBody redact(ChannelHeartBeatRequestBody value) {
      // Redaction here only strips unknown fields; channel_id is kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
