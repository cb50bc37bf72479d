/*
 * Holds the reply to a message fetch as an immutable Wire protobuf message: a status integer, a
 * list of MessageBody entries and a has_more flag. The Builder gathers the values, and build()
 * passes them with any unknown fields to the constructor, which freezes the list. The nested
 * adapter maps status to tag 1, each message to its own tag 2 record and has_more to tag 3, then
 * decodes them back into a Builder in the same shape.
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
 * Messages of a previewed conversation; status is a PreviewOperationStatus value.
 */
public final class PreviewerMessagesInConversationResponseBody extends Message<PreviewerMessagesInConversationResponseBody, PreviewerMessagesInConversationResponseBody.Builder> {
  /**
   * Shared adapter handed to super by the constructor; all serialization of this type runs through
   * it.
   */
  public static final ProtoAdapter<PreviewerMessagesInConversationResponseBody> ADAPTER = new ProtoAdapter_PreviewerMessagesInConversationResponseBody();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_STATUS = 0;

  /**
   * A missing has_more stays null; neither decode nor the constructor puts this value in.
   */
  public static final Boolean DEFAULT_HAS_MORE = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  @WireField(
      tag = 2,
      adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MessageBody> messages;

  /**
   * Written as a BOOL varint only when non-null, so false and null are distinct on the wire: false
   * is sent, null is not.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_more;

  public PreviewerMessagesInConversationResponseBody(Integer status, List<MessageBody> messages, Boolean has_more) {
    this(status, messages, has_more, ByteString.EMPTY);
  }

  public PreviewerMessagesInConversationResponseBody(Integer status, List<MessageBody> messages, Boolean has_more, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.status = status;
    // Keeps an unmodifiable copy, so changes to the passed list after construction do not affect
    // the message.
    this.messages = Internal.immutableCopyOf("messages", messages);
    this.has_more = has_more;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.status = status;
    // Gives the builder a mutable copy so it can be changed without touching this message.
    builder.messages = Internal.copyOf("messages", messages);
    builder.has_more = has_more;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PreviewerMessagesInConversationResponseBody)) return false;
    PreviewerMessagesInConversationResponseBody o = (PreviewerMessagesInConversationResponseBody) other;
    // Messages are compared with List.equals, so the same entries in a different order make the
    // bodies unequal; unknown fields are compared too.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(status, o.status)
        && messages.equals(o.messages)
        && Internal.equals(has_more, o.has_more);
  }

  @Override
  public int hashCode() {
    // Computed once and cached in the inherited field, with 0 meaning not yet computed; the list's
    // own hash folds in the order of its elements.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + messages.hashCode();
      result = result * 37 + (has_more != null ? has_more.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (status != null) builder.append(", status=").append(status);
    // An empty list is left out like a null field. For example, status=0, no messages and
    // has_more=false give PreviewerMessagesInConversationResponseBody{status=0, has_more=false}.
    if (!messages.isEmpty()) builder.append(", messages=").append(messages);
    if (has_more != null) builder.append(", has_more=").append(has_more);
    return builder.replace(0, 2, "PreviewerMessagesInConversationResponseBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PreviewerMessagesInConversationResponseBody, Builder> {
    public Integer status;

    public List<MessageBody> messages;

    public Boolean has_more;

    public Builder() {
      // Begins with an empty mutable list so decode can append one message per tag 2 record.
      messages = Internal.newMutableList();
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder messages(List<MessageBody> messages) {
      // Rejects a null list or a null element, then keeps that very list until build copies it.
      Internal.checkElementsNotNull(messages);
      this.messages = messages;
      return this;
    }

    public Builder has_more(Boolean has_more) {
      this.has_more = has_more;
      return this;
    }

    @Override
    public PreviewerMessagesInConversationResponseBody build() {
      return new PreviewerMessagesInConversationResponseBody(status, messages, has_more, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PreviewerMessagesInConversationResponseBody extends ProtoAdapter<PreviewerMessagesInConversationResponseBody> {
    public ProtoAdapter_PreviewerMessagesInConversationResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, PreviewerMessagesInConversationResponseBody.class);
    }

    @Override
    public int encodedSize(PreviewerMessagesInConversationResponseBody value) {
      // Null scalars add 0, an empty list adds 0, and each list element adds its own tagged,
      // length-prefixed size.
      return (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.status) : 0)
          + MessageBody.ADAPTER.asRepeated().encodedSizeWithTag(2, value.messages)
          + (value.has_more != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_more) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PreviewerMessagesInConversationResponseBody value) throws IOException {
      if (value.status != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.status);
      // Each element is written as its own tag 2 record in list order; an empty list writes
      // nothing at all.
      MessageBody.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.messages);
      if (value.has_more != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_more);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PreviewerMessagesInConversationResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          // Appends rather than replaces, so several tag 2 records build the list in wire order.
          case 2: builder.messages.add(MessageBody.ADAPTER.decode(reader)); break;
          case 3: builder.has_more(ProtoAdapter.BOOL.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PreviewerMessagesInConversationResponseBody redact(PreviewerMessagesInConversationResponseBody value) {
      Builder builder = value.newBuilder();
      // Redacts every message through MessageBody's adapter and clears unknown fields; status and
      // has_more are kept.
      Internal.redactElements(builder.messages, MessageBody.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
