/*
 * Carries one page of stranger conversations back as a repeated ConversationInfoV2 list plus
 * paging and unread values, converted to and from protobuf bytes by the nested adapter. The list
 * is the one field that is never null. The Builder starts it as an empty mutable list, the
 * constructor stores an immutable copy, and newBuilder hands a mutable copy back for edits. decode
 * appends each list entry as it arrives and passes that entry's bytes to
 * ConversationInfoV2.ADAPTER, which also sizes, writes and redacts the elements.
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
 * One page of conversations with strangers.
 */
public final class GetStrangerConversationListResponseBody extends Message<GetStrangerConversationListResponseBody, GetStrangerConversationListResponseBody.Builder> {
  public static final ProtoAdapter<GetStrangerConversationListResponseBody> ADAPTER = new ProtoAdapter_GetStrangerConversationListResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * None of these defaults is applied on construction or decoding; a missing next_cursor, has_more
   * or total_unread stays null.
   */
  public static final Long DEFAULT_NEXT_CURSOR = 0L;

  public static final Boolean DEFAULT_HAS_MORE = false;

  public static final Long DEFAULT_TOTAL_UNREAD = 0L;

  /**
   * Each element is written as its own tag-1 field, so a page of three conversations appears as
   * three separate tag-1 records.
   */
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.ConversationInfoV2#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ConversationInfoV2> conversation_list;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long next_cursor;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_more;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long total_unread;

  public GetStrangerConversationListResponseBody(List<ConversationInfoV2> conversation_list, Long next_cursor, Boolean has_more, Long total_unread) {
    this(conversation_list, next_cursor, has_more, total_unread, ByteString.EMPTY);
  }

  public GetStrangerConversationListResponseBody(List<ConversationInfoV2> conversation_list, Long next_cursor, Boolean has_more, Long total_unread, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // immutableCopyOf rejects a null list or one holding null. The stored list cannot change
    // through the caller's list afterwards.
    this.conversation_list = Internal.immutableCopyOf("conversation_list", conversation_list);
    this.next_cursor = next_cursor;
    this.has_more = has_more;
    this.total_unread = total_unread;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // copyOf gives the Builder its own mutable list, so adding entries there leaves this message's
    // list as it was.
    builder.conversation_list = Internal.copyOf("conversation_list", conversation_list);
    builder.next_cursor = next_cursor;
    builder.has_more = has_more;
    builder.total_unread = total_unread;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetStrangerConversationListResponseBody)) return false;
    GetStrangerConversationListResponseBody o = (GetStrangerConversationListResponseBody) other;
    // List equality is element by element and order-sensitive, so the same conversations in
    // another order make the bodies unequal.
    return unknownFields().equals(o.unknownFields())
        && conversation_list.equals(o.conversation_list)
        && Internal.equals(next_cursor, o.next_cursor)
        && Internal.equals(has_more, o.has_more)
        && Internal.equals(total_unread, o.total_unread);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Unlike the scalar fields, the list needs no null check, and an empty list still
      // contributes its List hash of 1.
      result = result * 37 + conversation_list.hashCode();
      result = result * 37 + (next_cursor != null ? next_cursor.hashCode() : 0);
      result = result * 37 + (has_more != null ? has_more.hashCode() : 0);
      result = result * 37 + (total_unread != null ? total_unread.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list is left out of the text just as a null scalar is. With nothing set, the result
    // is GetStrangerConversationListResponseBody{}.
    if (!conversation_list.isEmpty()) builder.append(", conversation_list=").append(conversation_list);
    if (next_cursor != null) builder.append(", next_cursor=").append(next_cursor);
    if (has_more != null) builder.append(", has_more=").append(has_more);
    if (total_unread != null) builder.append(", total_unread=").append(total_unread);
    return builder.replace(0, 2, "GetStrangerConversationListResponseBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetStrangerConversationListResponseBody, Builder> {
    public List<ConversationInfoV2> conversation_list;

    public Long next_cursor;

    public Boolean has_more;

    public Long total_unread;

    public Builder() {
      // Starting with an empty list lets decode call add on it directly, with no setter call
      // first.
      conversation_list = Internal.newMutableList();
    }

    public Builder conversation_list(List<ConversationInfoV2> conversation_list) {
      // Null elements are rejected up front, but the caller's list object itself is kept, so later
      // changes to that list still show up until build() copies it.
      Internal.checkElementsNotNull(conversation_list);
      this.conversation_list = conversation_list;
      return this;
    }

    public Builder next_cursor(Long next_cursor) {
      this.next_cursor = next_cursor;
      return this;
    }

    public Builder has_more(Boolean has_more) {
      this.has_more = has_more;
      return this;
    }

    public Builder total_unread(Long total_unread) {
      this.total_unread = total_unread;
      return this;
    }

    @Override
    public GetStrangerConversationListResponseBody build() {
      return new GetStrangerConversationListResponseBody(conversation_list, next_cursor, has_more, total_unread, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetStrangerConversationListResponseBody extends ProtoAdapter<GetStrangerConversationListResponseBody> {
    public ProtoAdapter_GetStrangerConversationListResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetStrangerConversationListResponseBody.class);
    }

    @Override
    public int encodedSize(GetStrangerConversationListResponseBody value) {
      // The repeated adapter adds, for every element, a tag, a length prefix and the element's
      // encoded size. An empty list adds 0, so next_cursor=10 and has_more=true alone give 2+2 = 4
      // bytes.
      return ConversationInfoV2.ADAPTER.asRepeated().encodedSizeWithTag(1, value.conversation_list)
          + (value.next_cursor != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.next_cursor) : 0)
          + (value.has_more != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_more) : 0)
          + (value.total_unread != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.total_unread) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetStrangerConversationListResponseBody value) throws IOException {
      // No null check is needed because the constructor guarantees a list; an empty list writes
      // nothing.
      ConversationInfoV2.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.conversation_list);
      if (value.next_cursor != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.next_cursor);
      if (value.has_more != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_more);
      if (value.total_unread != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.total_unread);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetStrangerConversationListResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag-1 record appends one decoded conversation. Entries keep their wire order and
          // repeats are all kept, unlike the scalar tags, where the last value wins.
          case 1: builder.conversation_list.add(ConversationInfoV2.ADAPTER.decode(reader)); break;
          case 2: builder.next_cursor(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.has_more(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.total_unread(ProtoAdapter.INT64.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetStrangerConversationListResponseBody redact(GetStrangerConversationListResponseBody value) {
      Builder builder = value.newBuilder();
      // Each conversation is redacted through its own adapter before this body's unknown bytes are
      // cleared. The paging and unread values are kept.
      Internal.redactElements(builder.conversation_list, ConversationInfoV2.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
