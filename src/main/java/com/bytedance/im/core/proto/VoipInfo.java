/*
 * Wire message that declares no fields, so its adapter works only on the unknown-field bytes. The
 * decode loop has nothing but a default branch, encodedSize is just the length of those bytes, and
 * equals and hashCode compare only them. An instance from the no-arg constructor therefore encodes
 * to an empty body, and redact always reduces a message to that.
 */
package com.bytedance.im.core.proto;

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
public final class VoipInfo extends Message<VoipInfo, VoipInfo.Builder> {
  public static final ProtoAdapter<VoipInfo> ADAPTER = new ProtoAdapter_VoipInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Starts with no bytes, so every instance made this way equals every other one.
   */
  public VoipInfo() {
    this(ByteString.EMPTY);
  }

  public VoipInfo(ByteString unknownFields) {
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
    if (!(other instanceof VoipInfo)) return false;
    VoipInfo o = (VoipInfo) other;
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
    // The builder is empty, so replace only inserts the prefix and the result is always
    // VoipInfo{}, whatever bytes are held.
    return builder.replace(0, 2, "VoipInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VoipInfo, Builder> {
    @Override
    public VoipInfo build() {
      return new VoipInfo(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VoipInfo extends ProtoAdapter<VoipInfo> {
    public ProtoAdapter_VoipInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, VoipInfo.class);
    }

    @Override
    public int encodedSize(VoipInfo value) {
      // Only unknown bytes count, so new VoipInfo() has a body of 0 bytes.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VoipInfo value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VoipInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // There are no case labels, so every tag is skipped into the unknown-field buffer.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public VoipInfo redact(VoipInfo value) {
      Builder builder = value.newBuilder();
      // With its unknown fields cleared, the result always equals new VoipInfo().
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
