/*
 * Carries a conversation id and a read position as an immutable Wire message and converts it to
 * protobuf bytes and back. Both fields are optional and stay null when absent; encode writes only
 * the non-null ones, followed by unknown bytes kept from decode. Callers build instances through
 * Builder or the constructors; newBuilder gives an editable copy.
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
 * The conversation read up to read_index on another device.
 */
public final class MarkConversationReadNotify extends Message<MarkConversationReadNotify, MarkConversationReadNotify.Builder> {
  public static final ProtoAdapter<MarkConversationReadNotify> ADAPTER = new ProtoAdapter_MarkConversationReadNotify();

  private static final long serialVersionUID = 0L;

  /**
   * The code here does not fill this in; a missing conversation_id stays null.
   */
  public static final String DEFAULT_CONVERSATION_ID = "";

  /**
   * Also not applied here; an absent read_index stays null, not 0.
   */
  public static final Long DEFAULT_READ_INDEX = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String conversation_id;

  /**
   * INT64 is a plain varint: small values take few bytes, but a negative value takes the full 10
   * bytes.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long read_index;

  /**
   * Creates the message with no unknown fields.
   */
  public MarkConversationReadNotify(String conversation_id, Long read_index) {
    this(conversation_id, read_index, ByteString.EMPTY);
  }

  public MarkConversationReadNotify(String conversation_id, Long read_index, ByteString unknownFields) {
    // Both fields are immutable values, so they are stored without copying.
    super(ADAPTER, unknownFields);
    this.conversation_id = conversation_id;
    this.read_index = read_index;
  }

  @Override
  public Builder newBuilder() {
    // Copies the two values and the unknown bytes, so a builder built unchanged gives an equal
    // message.
    Builder builder = new Builder();
    builder.conversation_id = conversation_id;
    builder.read_index = read_index;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MarkConversationReadNotify)) return false;
    MarkConversationReadNotify o = (MarkConversationReadNotify) other;
    // Internal.equals treats two nulls as equal, so two empty notices with no unknown bytes are
    // equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(conversation_id, o.conversation_id)
        && Internal.equals(read_index, o.read_index);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not computed. With both fields null,
    // the result is u*37*37, where u is the unknown-field hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (conversation_id != null ? conversation_id.hashCode() : 0);
      result = result * 37 + (read_index != null ? read_index.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // A null field is left out; with both null the replace below still gives
    // "MarkConversationReadNotify{}".
    if (conversation_id != null) builder.append(", conversation_id=").append(conversation_id);
    if (read_index != null) builder.append(", read_index=").append(read_index);
    return builder.replace(0, 2, "MarkConversationReadNotify{").append('}').toString();
  }

  /**
   * There is no constructor here, so both fields start null until set.
   */
  public static final class Builder extends Message.Builder<MarkConversationReadNotify, Builder> {
    public String conversation_id;

    public Long read_index;

    public Builder conversation_id(String conversation_id) {
      this.conversation_id = conversation_id;
      return this;
    }

    public Builder read_index(Long read_index) {
      this.read_index = read_index;
      return this;
    }

    @Override
    public MarkConversationReadNotify build() {
      return new MarkConversationReadNotify(conversation_id, read_index, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MarkConversationReadNotify extends ProtoAdapter<MarkConversationReadNotify> {
    public ProtoAdapter_MarkConversationReadNotify() {
      super(FieldEncoding.LENGTH_DELIMITED, MarkConversationReadNotify.class);
    }

    @Override
    public int encodedSize(MarkConversationReadNotify value) {
      // Example: conversation_id "abc" takes 1 key byte, 1 length byte and 3 data bytes, so 5;
      // read_index 5 takes 1 key byte and 1 value byte, so 2; the total is 7 with no unknown
      // fields.
      return (value.conversation_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) : 0)
          + (value.read_index != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.read_index) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MarkConversationReadNotify value) throws IOException {
      if (value.conversation_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      // Tags are written in order 1 then 2, followed by the unknown bytes exactly as they were
      // kept.
      if (value.read_index != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.read_index);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MarkConversationReadNotify decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // If a tag appears twice, the later value replaces the earlier one in the builder.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.read_index(ProtoAdapter.INT64.decode(reader)); break;
          // Unknown tags are kept, not discarded, so a re-encode writes them again.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public MarkConversationReadNotify redact(MarkConversationReadNotify value) {
      // Both fields are kept; only the unknown bytes are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
