/*
 * Message with no declared fields that stores whatever it decodes as unknown fields and writes
 * those bytes back unchanged. Equality, hashing, size and encoding all rest only on those bytes,
 * so two instances are equal exactly when their raw unknown fields match. The Builder only gathers
 * unknown fields, and redact drops them, leaving an empty Participant.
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
public final class Participant extends Message<Participant, Participant.Builder> {
  public static final ProtoAdapter<Participant> ADAPTER = new ProtoAdapter_Participant();

  private static final long serialVersionUID = 0L;

  public Participant() {
    // An instance built this way encodes to zero bytes.
    this(ByteString.EMPTY);
  }

  public Participant(ByteString unknownFields) {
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
    if (!(other instanceof Participant)) return false;
    Participant o = (Participant) other;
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
    // The builder is empty, so replace(0, 2, ...) clamps to its length and the result is always
    // "Participant{}", whatever bytes are held.
    return builder.replace(0, 2, "Participant{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Participant, Builder> {
    @Override
    public Participant build() {
      return new Participant(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Participant extends ProtoAdapter<Participant> {
    public ProtoAdapter_Participant() {
      super(FieldEncoding.LENGTH_DELIMITED, Participant.class);
    }

    @Override
    public int encodedSize(Participant value) {
      // Size is just the length of the kept bytes, matching what encode writes.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Participant value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Participant decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag falls to the default branch, so each field is read as unknown and retained.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Participant redact(Participant value) {
      Builder builder = value.newBuilder();
      // Clearing unknown fields leaves nothing, so redaction yields an instance equal to new
      // Participant().
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
