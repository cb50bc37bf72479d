/*
 * Holds the single conversation_id field of a send request as an immutable protobuf message and
 * converts it to and from the wire through the nested adapter. Callers create instances through
 * Builder or the constructors. The adapter writes the known field first and then replays
 * unknownFields. decode gathers unrecognized tags into those same unknown bytes, so decoding and
 * then encoding keeps fields this class does not model. equals, hashCode and toString all treat a
 * null conversation_id as absent.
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

/**
 * Sends a message to a conversation.
 */
public final class SendMessageRequestBody extends Message<SendMessageRequestBody, SendMessageRequestBody.Builder> {
  /**
   * Passed to the Message superclass in the constructor below, so every instance encodes and
   * decodes through ProtoAdapter_SendMessageRequestBody.
   */
  public static final ProtoAdapter<SendMessageRequestBody> ADAPTER = new ProtoAdapter_SendMessageRequestBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONVERSATION_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String conversation_id;

  public SendMessageRequestBody(String conversation_id) {
    // Delegates with no unknown fields, so a message made this way re-encodes only tag 1.
    this(conversation_id, ByteString.EMPTY);
  }

  public SendMessageRequestBody(String conversation_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_id = conversation_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_id = conversation_id;
    // Carrying unknownFields over means build() on an untouched builder gives a message equal to
    // this one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SendMessageRequestBody)) return false;
    SendMessageRequestBody o = (SendMessageRequestBody) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(conversation_id, o.conversation_id);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache inherited from Message, and 0 means not yet computed, so a hash that
    // really comes out as 0 is recomputed on every call. With a null id the result is just the
    // unknown-fields hash times 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (conversation_id != null ? conversation_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (conversation_id != null) builder.append(", conversation_id=").append(conversation_id);
    // Each present field is appended with a leading comma, and replace(0, 2, ...) swaps the first
    // ", " for the class name. For id "c1" this yields SendMessageRequestBody{conversation_id=c1};
    // with no id, the empty builder becomes SendMessageRequestBody{}.
    return builder.replace(0, 2, "SendMessageRequestBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SendMessageRequestBody, Builder> {
    public String conversation_id;

    public Builder conversation_id(String conversation_id) {
      this.conversation_id = conversation_id;
      return this;
    }

    @Override
    public SendMessageRequestBody build() {
      return new SendMessageRequestBody(conversation_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SendMessageRequestBody extends ProtoAdapter<SendMessageRequestBody> {
    public ProtoAdapter_SendMessageRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, SendMessageRequestBody.class);
    }

    @Override
    public int encodedSize(SendMessageRequestBody value) {
      // Must agree with encode field for field: a null id adds nothing here and is skipped there.
      return (value.conversation_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SendMessageRequestBody value) throws IOException {
      if (value.conversation_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      // Unknown fields are written after tag 1, reproducing the tags that decode could not map.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SendMessageRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; if tag 1 appears more than once, the setter
      // keeps the last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      // The token pairs this call with the beginMessage above, and the bytes of every skipped tag
      // come back and are kept on the builder.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SendMessageRequestBody redact(SendMessageRequestBody value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped; conversation_id is kept as it is.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
