/*
 * Holds only unknown fields. Decoding records every tag's bytes, encoding writes them back
 * unchanged, and equality, hashing and size are taken from those bytes alone. ConversationInfoV2
 * nests it under tag 11 and redacts it through this adapter.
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
public final class ConversationCoreInfo extends Message<ConversationCoreInfo, ConversationCoreInfo.Builder> {
  public static final ProtoAdapter<ConversationCoreInfo> ADAPTER = new ProtoAdapter_ConversationCoreInfo();

  private static final long serialVersionUID = 0L;

  public ConversationCoreInfo() {
    // Default instance with no bytes; its encodedSize is 0.
    this(ByteString.EMPTY);
  }

  public ConversationCoreInfo(ByteString unknownFields) {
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
    if (!(other instanceof ConversationCoreInfo)) return false;
    ConversationCoreInfo o = (ConversationCoreInfo) other;
    // Compares the raw byte strings, so identical fields written in another order are not equal.
    return unknownFields().equals(o.unknownFields());
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Stored in Message's cached hashCode; a real hash of 0 is recomputed on every call.
      result = unknownFields().hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The buffer is empty, so the result is always "ConversationCoreInfo{}" and never shows the
    // held bytes.
    return builder.replace(0, 2, "ConversationCoreInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ConversationCoreInfo, Builder> {
    @Override
    public ConversationCoreInfo build() {
      return new ConversationCoreInfo(super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationCoreInfo extends ProtoAdapter<ConversationCoreInfo> {
    public ProtoAdapter_ConversationCoreInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationCoreInfo.class);
    }

    @Override
    public int encodedSize(ConversationCoreInfo value) {
      // An instance holding 7 unknown bytes reports 7, matching what encode writes.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationCoreInfo value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationCoreInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // With no declared tags, every field read goes through readUnknownField until nextTag
      // returns -1.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ConversationCoreInfo redact(ConversationCoreInfo value) {
      Builder builder = value.newBuilder();
      // Redaction clears the only content, so a nested ConversationCoreInfo in a redacted
      // ConversationInfoV2 is kept but empty, not null.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
