/*
 * Carries the messages returned for a stranger conversation as a repeated MessageBody list, the
 * only declared field. The list is never null: the Builder starts with an empty mutable list, the
 * constructor freezes a copy, and newBuilder gives a mutable copy back. The nested adapter hands
 * each element to MessageBody.ADAPTER for sizing, writing, reading and redaction, and carries
 * unknown bytes through untouched.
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
import java.util.List;

import okio.ByteString;

/**
 * The messages of a conversation with a stranger.
 */
public final class GetStrangerMessagesResponseBody extends Message<GetStrangerMessagesResponseBody, GetStrangerMessagesResponseBody.Builder> {
  public static final ProtoAdapter<GetStrangerMessagesResponseBody> ADAPTER = new ProtoAdapter_GetStrangerMessagesResponseBody();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MessageBody> messages;

  public GetStrangerMessagesResponseBody(List<MessageBody> messages) {
    this(messages, ByteString.EMPTY);
  }

  public GetStrangerMessagesResponseBody(List<MessageBody> messages, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // immutableCopyOf rejects a null list or null elements, so every built body holds a usable,
    // unchangeable list.
    this.messages = Internal.immutableCopyOf("messages", messages);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Copying gives the Builder a list it can add to without touching this message.
    builder.messages = Internal.copyOf("messages", messages);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetStrangerMessagesResponseBody)) return false;
    GetStrangerMessagesResponseBody o = (GetStrangerMessagesResponseBody) other;
    // Order matters: List equality compares element by element, and unknown bytes must match too.
    return unknownFields().equals(o.unknownFields())
        && messages.equals(o.messages);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // No null check is needed because the list always exists; an empty list contributes a List
      // hash of 1.
      result = result * 37 + messages.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list prints nothing, so a body with no messages renders as
    // GetStrangerMessagesResponseBody{}.
    if (!messages.isEmpty()) builder.append(", messages=").append(messages);
    return builder.replace(0, 2, "GetStrangerMessagesResponseBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetStrangerMessagesResponseBody, Builder> {
    public List<MessageBody> messages;

    public Builder() {
      // Pre-creating the list lets decode append without calling the setter.
      messages = Internal.newMutableList();
    }

    public Builder messages(List<MessageBody> messages) {
      // Null elements are refused here, but the list object itself is stored as given, so later
      // edits to it still count until build() copies it.
      Internal.checkElementsNotNull(messages);
      this.messages = messages;
      return this;
    }

    @Override
    public GetStrangerMessagesResponseBody build() {
      return new GetStrangerMessagesResponseBody(messages, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetStrangerMessagesResponseBody extends ProtoAdapter<GetStrangerMessagesResponseBody> {
    public ProtoAdapter_GetStrangerMessagesResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetStrangerMessagesResponseBody.class);
    }

    @Override
    public int encodedSize(GetStrangerMessagesResponseBody value) {
      // Each element costs a tag, a length prefix and its own encoded size; an empty list costs 0.
      return MessageBody.ADAPTER.asRepeated().encodedSizeWithTag(1, value.messages)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetStrangerMessagesResponseBody value) throws IOException {
      MessageBody.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.messages);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetStrangerMessagesResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record appends one message, so order on the wire is kept and duplicates
          // stay.
          case 1: builder.messages.add(MessageBody.ADAPTER.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetStrangerMessagesResponseBody redact(GetStrangerMessagesResponseBody value) {
      Builder builder = value.newBuilder();
      // Every message is redacted through MessageBody.ADAPTER, and then this body's unknown bytes
      // are cleared.
      Internal.redactElements(builder.messages, MessageBody.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
