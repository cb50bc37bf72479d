/*
 * Has no declared fields, so decode keeps every field as unknown bytes and encode writes them
 * straight back. Equality, the cached hash, encodedSize and toString see only those bytes, and
 * redact empties them. Any fields the bytes contain therefore pass through a decode and re-encode
 * intact.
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
public final class ParticipantReadIndex extends Message<ParticipantReadIndex, ParticipantReadIndex.Builder> {
  public static final ProtoAdapter<ParticipantReadIndex> ADAPTER = new ProtoAdapter_ParticipantReadIndex();

  private static final long serialVersionUID = 0L;

  public ParticipantReadIndex() {
    // Uses empty unknown fields; encoding this instance writes no bytes.
    this(ByteString.EMPTY);
  }

  public ParticipantReadIndex(ByteString unknownFields) {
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
    if (!(other instanceof ParticipantReadIndex)) return false;
    ParticipantReadIndex o = (ParticipantReadIndex) other;
    // Two instances are equal exactly when their retained bytes are equal.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    // The hash is derived from the unknown bytes once and kept in the inherited cache; a value of
    // 0 counts as not cached, so it is recomputed on each call.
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
    // replace(0, 2, ...) on an empty builder clamps to its length, so this always gives
    // "ParticipantReadIndex{}" regardless of content.
    return builder.replace(0, 2, "ParticipantReadIndex{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ParticipantReadIndex, Builder> {
    @Override
    public ParticipantReadIndex build() {
      return new ParticipantReadIndex(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ParticipantReadIndex extends ProtoAdapter<ParticipantReadIndex> {
    public ProtoAdapter_ParticipantReadIndex() {
      super(FieldEncoding.LENGTH_DELIMITED, ParticipantReadIndex.class);
    }

    @Override
    public int encodedSize(ParticipantReadIndex value) {
      // Equals the byte count encode writes, as both use only the unknown fields.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ParticipantReadIndex value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ParticipantReadIndex decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag lands in default, so readUnknownField stores it for the call below.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ParticipantReadIndex redact(ParticipantReadIndex value) {
      Builder builder = value.newBuilder();
      // Removing the unknown fields leaves an empty message, equal to new ParticipantReadIndex().
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
