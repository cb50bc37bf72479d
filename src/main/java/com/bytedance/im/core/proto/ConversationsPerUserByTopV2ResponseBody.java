/*
 * Carries one page of conversation records, together with a has_more flag and a next cursor, as an
 * immutable protobuf message. The adapter writes every list element under tag 1, then the two
 * optional scalars and any unknown bytes. Decode appends each tag-1 record to the Builder's list
 * and then builds, which freezes the list. Redact passes each ConversationInfoV2 through its own
 * adapter, so the nested redaction rules apply element by element.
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
 * One page of the user's conversations.
 */
public final class ConversationsPerUserByTopV2ResponseBody extends Message<ConversationsPerUserByTopV2ResponseBody, ConversationsPerUserByTopV2ResponseBody.Builder> {
  public static final ProtoAdapter<ConversationsPerUserByTopV2ResponseBody> ADAPTER = new ProtoAdapter_ConversationsPerUserByTopV2ResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * Decode leaves has_more null when tag 2 is absent and does not substitute this constant, so
   * null, not false, marks a missing flag.
   */
  public static final Boolean DEFAULT_HAS_MORE = false;

  public static final Long DEFAULT_NEXT_CURSOR = 0L;

  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.ConversationInfoV2#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ConversationInfoV2> conversation_info_list;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_more;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long next_cursor;

  public ConversationsPerUserByTopV2ResponseBody(List<ConversationInfoV2> conversation_info_list, Boolean has_more, Long next_cursor) {
    this(conversation_info_list, has_more, next_cursor, ByteString.EMPTY);
  }

  public ConversationsPerUserByTopV2ResponseBody(List<ConversationInfoV2> conversation_info_list, Boolean has_more, Long next_cursor, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The list is frozen into an immutable copy, and a null list is rejected rather than stored,
    // so conversation_info_list is never null.
    this.conversation_info_list = Internal.immutableCopyOf("conversation_info_list", conversation_info_list);
    this.has_more = has_more;
    this.next_cursor = next_cursor;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets a mutable copy, so appending to it cannot change this message.
    builder.conversation_info_list = Internal.copyOf("conversation_info_list", conversation_info_list);
    builder.has_more = has_more;
    builder.next_cursor = next_cursor;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ConversationsPerUserByTopV2ResponseBody)) return false;
    ConversationsPerUserByTopV2ResponseBody o = (ConversationsPerUserByTopV2ResponseBody) other;
    return unknownFields().equals(o.unknownFields())
        && conversation_info_list.equals(o.conversation_info_list)
        && Internal.equals(has_more, o.has_more)
        && Internal.equals(next_cursor, o.next_cursor);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Unlike the nullable scalars, the list always contributes its hash, and an empty list adds
      // 1.
      result = result * 37 + conversation_info_list.hashCode();
      result = result * 37 + (has_more != null ? has_more.hashCode() : 0);
      result = result * 37 + (next_cursor != null ? next_cursor.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list is left out of the text, just like a null scalar.
    if (!conversation_info_list.isEmpty()) builder.append(", conversation_info_list=").append(conversation_info_list);
    if (has_more != null) builder.append(", has_more=").append(has_more);
    if (next_cursor != null) builder.append(", next_cursor=").append(next_cursor);
    // When nothing is set the buffer is empty and replace yields
    // ConversationsPerUserByTopV2ResponseBody{}.
    return builder.replace(0, 2, "ConversationsPerUserByTopV2ResponseBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ConversationsPerUserByTopV2ResponseBody, Builder> {
    public List<ConversationInfoV2> conversation_info_list;

    public Boolean has_more;

    public Long next_cursor;

    public Builder() {
      // Starting with an empty mutable list lets decode add elements without a null check.
      conversation_info_list = Internal.newMutableList();
    }

    public Builder conversation_info_list(List<ConversationInfoV2> conversation_info_list) {
      // Null elements are rejected here; the list itself is stored by reference until build copies
      // it.
      Internal.checkElementsNotNull(conversation_info_list);
      this.conversation_info_list = conversation_info_list;
      return this;
    }

    public Builder has_more(Boolean has_more) {
      this.has_more = has_more;
      return this;
    }

    public Builder next_cursor(Long next_cursor) {
      this.next_cursor = next_cursor;
      return this;
    }

    @Override
    public ConversationsPerUserByTopV2ResponseBody build() {
      return new ConversationsPerUserByTopV2ResponseBody(conversation_info_list, has_more, next_cursor, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationsPerUserByTopV2ResponseBody extends ProtoAdapter<ConversationsPerUserByTopV2ResponseBody> {
    public ProtoAdapter_ConversationsPerUserByTopV2ResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationsPerUserByTopV2ResponseBody.class);
    }

    @Override
    public int encodedSize(ConversationsPerUserByTopV2ResponseBody value) {
      // The repeated adapter counts a tag byte and a length prefix for every element, so two
      // records of 10 and 20 bytes add (1+1+10)+(1+1+20) = 34 bytes; an empty list adds nothing.
      return ConversationInfoV2.ADAPTER.asRepeated().encodedSizeWithTag(1, value.conversation_info_list)
          + (value.has_more != null ? ProtoAdapter.BOOL.encodedSizeWithTag(2, value.has_more) : 0)
          + (value.next_cursor != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.next_cursor) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationsPerUserByTopV2ResponseBody value) throws IOException {
      // Elements are written one per tag-1 record in list order, which decode reproduces by
      // appending.
      ConversationInfoV2.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.conversation_info_list);
      if (value.has_more != null) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.has_more);
      if (value.next_cursor != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.next_cursor);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationsPerUserByTopV2ResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record decodes one ConversationInfoV2 and appends it, so the list keeps
          // wire order.
          case 1: builder.conversation_info_list.add(ConversationInfoV2.ADAPTER.decode(reader)); break;
          case 2: builder.has_more(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.next_cursor(ProtoAdapter.INT64.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ConversationsPerUserByTopV2ResponseBody redact(ConversationsPerUserByTopV2ResponseBody value) {
      Builder builder = value.newBuilder();
      // Replaces every element with its redacted form, in place in the builder's mutable copy.
      Internal.redactElements(builder.conversation_info_list, ConversationInfoV2.ADAPTER);
      // Unknown bytes are then dropped; has_more and next_cursor are kept as they are.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
