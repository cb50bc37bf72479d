/*
 * Carries no declared fields: every field decoded from its bytes is kept as unknown fields and
 * written back as it came. Size, encoding, equality and the cached hash depend only on those
 * bytes. The Builder accepts unknown fields from newBuilder or decode, and redact returns a copy
 * with them removed, which is an empty message.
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
public final class ParticipantMinIndex extends Message<ParticipantMinIndex, ParticipantMinIndex.Builder> {
  public static final ProtoAdapter<ParticipantMinIndex> ADAPTER = new ProtoAdapter_ParticipantMinIndex();

  private static final long serialVersionUID = 0L;

  public ParticipantMinIndex() {
    // Defaults to empty unknown fields, so this instance encodes to no bytes at all.
    this(ByteString.EMPTY);
  }

  public ParticipantMinIndex(ByteString unknownFields) {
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
    if (!(other instanceof ParticipantMinIndex)) return false;
    ParticipantMinIndex o = (ParticipantMinIndex) other;
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    // The hash is computed once from the unknown bytes and stored in the inherited field; a result
    // of 0 cannot be told apart from not yet computed and is recalculated on each call.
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
    // With an empty builder, replace(0, 2, ...) is clamped to length zero, so the text is always
    // "ParticipantMinIndex{}" and never shows the held bytes.
    return builder.replace(0, 2, "ParticipantMinIndex{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ParticipantMinIndex, Builder> {
    @Override
    public ParticipantMinIndex build() {
      return new ParticipantMinIndex(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ParticipantMinIndex extends ProtoAdapter<ParticipantMinIndex> {
    public ProtoAdapter_ParticipantMinIndex() {
      super(FieldEncoding.LENGTH_DELIMITED, ParticipantMinIndex.class);
    }

    @Override
    public int encodedSize(ParticipantMinIndex value) {
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ParticipantMinIndex value) throws IOException {
      // Writes the retained bytes verbatim; encodedSize returns their length so the two stay
      // consistent.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ParticipantMinIndex decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // No known tags exist, so every field goes through readUnknownField and ends up in the
          // bytes gathered below.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ParticipantMinIndex redact(ParticipantMinIndex value) {
      Builder builder = value.newBuilder();
      // With the unknown fields cleared, nothing remains, so the redacted copy equals new
      // ParticipantMinIndex().
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
