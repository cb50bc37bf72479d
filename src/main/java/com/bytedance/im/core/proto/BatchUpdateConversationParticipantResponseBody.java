/*
 * Gives Wire a message type whose adapter reads every tag as unknown; build stores those bytes and
 * encode writes them back. equals, hashCode and encodedSize all depend only on that byte string.
 * newBuilder copies the bytes into a Builder, so a copy built from it equals the original.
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
public final class BatchUpdateConversationParticipantResponseBody extends Message<BatchUpdateConversationParticipantResponseBody, BatchUpdateConversationParticipantResponseBody.Builder> {
  public static final ProtoAdapter<BatchUpdateConversationParticipantResponseBody> ADAPTER = new ProtoAdapter_BatchUpdateConversationParticipantResponseBody();

  private static final long serialVersionUID = 0L;

  public BatchUpdateConversationParticipantResponseBody() {
    // Starts with ByteString.EMPTY, which encodes to zero bytes.
    this(ByteString.EMPTY);
  }

  public BatchUpdateConversationParticipantResponseBody(ByteString unknownFields) {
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
    if (!(other instanceof BatchUpdateConversationParticipantResponseBody)) return false;
    BatchUpdateConversationParticipantResponseBody o = (BatchUpdateConversationParticipantResponseBody) other;
    // Two instances are equal exactly when their raw unknown bytes match, so the same fields
    // written in a different order compare unequal.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Cached in Message's hashCode field, where 0 means not yet computed; a hash of 0 is
      // therefore recomputed on each call.
      result = unknownFields().hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The buffer is always empty, so replace only inserts the prefix and the result never shows
    // the stored bytes.
    return builder.replace(0, 2, "BatchUpdateConversationParticipantResponseBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BatchUpdateConversationParticipantResponseBody, Builder> {
    @Override
    public BatchUpdateConversationParticipantResponseBody build() {
      return new BatchUpdateConversationParticipantResponseBody(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BatchUpdateConversationParticipantResponseBody extends ProtoAdapter<BatchUpdateConversationParticipantResponseBody> {
    public ProtoAdapter_BatchUpdateConversationParticipantResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, BatchUpdateConversationParticipantResponseBody.class);
    }

    @Override
    public int encodedSize(BatchUpdateConversationParticipantResponseBody value) {
      // Size equals the stored byte count, for example 0 for an empty instance.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BatchUpdateConversationParticipantResponseBody value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BatchUpdateConversationParticipantResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Every tag, whatever its number, falls to readUnknownField until nextTag returns -1 at the
      // end of this message.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public BatchUpdateConversationParticipantResponseBody redact(BatchUpdateConversationParticipantResponseBody value) {
      Builder builder = value.newBuilder();
      // Clearing the only content means the redacted result always equals a freshly constructed
      // empty instance.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
