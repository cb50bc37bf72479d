/*
 * Holds one pushed message body together with a long index, and converts it to and from protobuf
 * bytes through ADAPTER. Fields are final and set once in the constructor; changes go through
 * newBuilder, the Builder setters and build, which carries unknown fields along. The adapter
 * writes tag 1, then tag 2, then any unknown bytes, and on decode gathers known tags into a
 * Builder and keeps unrecognized ones so re-encoding does not drop them.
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
 * A new message pushed by the server, with the index of the message before it in the conversation.
 */
public final class NewMessageNotify extends Message<NewMessageNotify, NewMessageNotify.Builder> {
  public static final ProtoAdapter<NewMessageNotify> ADAPTER = new ProtoAdapter_NewMessageNotify();

  private static final long serialVersionUID = 0L;

  /**
   * This is the value an unset index stands for in protobuf; the field itself stays null when tag
   * 2 is absent, so readers must handle null.
   */
  public static final Long DEFAULT_PREVIOUS_MSG_INDEX_IN_CONV = 0L;

  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER"
  )
  public final MessageBody message;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long previous_msg_index_in_conv;

  public NewMessageNotify(MessageBody message, Long previous_msg_index_in_conv) {
    // Starts with no unknown fields; use the three-argument form to carry bytes kept from a
    // decode.
    this(message, previous_msg_index_in_conv, ByteString.EMPTY);
  }

  public NewMessageNotify(MessageBody message, Long previous_msg_index_in_conv, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.message = message;
    this.previous_msg_index_in_conv = previous_msg_index_in_conv;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.message = message;
    builder.previous_msg_index_in_conv = previous_msg_index_in_conv;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof NewMessageNotify)) return false;
    NewMessageNotify o = (NewMessageNotify) other;
    // Unknown fields take part in equality, so two notifies with the same message and index but
    // different unrecognized bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(message, o.message)
        && Internal.equals(previous_msg_index_in_conv, o.previous_msg_index_in_conv);
  }

  @Override
  public int hashCode() {
    // hashCode is the cached field inherited from Message; 0 means not yet computed, so a result
    // that truly works out to 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (message != null ? message.hashCode() : 0);
      result = result * 37 + (previous_msg_index_in_conv != null ? previous_msg_index_in_conv.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (message != null) builder.append(", message=").append(message);
    if (previous_msg_index_in_conv != null) builder.append(", previous_msg_index_in_conv=").append(previous_msg_index_in_conv);
    // Each present field is prefixed with ", "; replacing the first two characters swaps the
    // leading separator for the class name, giving for example NewMessageNotify{message=...,
    // previous_msg_index_in_conv=7}.
    return builder.replace(0, 2, "NewMessageNotify{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<NewMessageNotify, Builder> {
    public MessageBody message;

    public Long previous_msg_index_in_conv;

    public Builder message(MessageBody message) {
      this.message = message;
      return this;
    }

    public Builder previous_msg_index_in_conv(Long previous_msg_index_in_conv) {
      this.previous_msg_index_in_conv = previous_msg_index_in_conv;
      return this;
    }

    @Override
    public NewMessageNotify build() {
      return new NewMessageNotify(message, previous_msg_index_in_conv, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_NewMessageNotify extends ProtoAdapter<NewMessageNotify> {
    public ProtoAdapter_NewMessageNotify() {
      super(FieldEncoding.LENGTH_DELIMITED, NewMessageNotify.class);
    }

    @Override
    public int encodedSize(NewMessageNotify value) {
      // Must agree byte for byte with encode: null fields add nothing, and unknown fields add
      // their raw length.
      return (value.message != null ? MessageBody.ADAPTER.encodedSizeWithTag(1, value.message) : 0)
          + (value.previous_msg_index_in_conv != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.previous_msg_index_in_conv) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NewMessageNotify value) throws IOException {
      if (value.message != null) MessageBody.ADAPTER.encodeWithTag(writer, 1, value.message);
      if (value.previous_msg_index_in_conv != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.previous_msg_index_in_conv);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NewMessageNotify decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.message(MessageBody.ADAPTER.decode(reader)); break;
          case 2: builder.previous_msg_index_in_conv(ProtoAdapter.INT64.decode(reader)); break;
          // readUnknownField records the field so endMessageAndGetUnknownFields can hand it back
          // below.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public NewMessageNotify redact(NewMessageNotify value) {
      Builder builder = value.newBuilder();
      if (builder.message != null) builder.message = MessageBody.ADAPTER.redact(builder.message);
      // The nested body is redacted through its own adapter, while the index is kept as it is and
      // unknown bytes are dropped.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
