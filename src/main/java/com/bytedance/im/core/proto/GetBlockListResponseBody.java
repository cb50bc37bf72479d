/*
 * Holds one page of a block list reply, made of a list of BlockUserInfo entries, a has_more flag
 * and a next_cursor, and converts it to and from protobuf bytes. The constructor takes an
 * immutable copy of the list, and newBuilder gives the Builder its own copy to change. The nested
 * adapter writes each list entry under tag 1 through BlockUserInfo.ADAPTER, then the flag and the
 * cursor, then retained unknown fields. decode appends entries one at a time to the Builder's list
 * before building.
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

public final class GetBlockListResponseBody extends Message<GetBlockListResponseBody, GetBlockListResponseBody.Builder> {
  /**
   * Shared codec for this message, handed to Message by the constructor.
   */
  public static final ProtoAdapter<GetBlockListResponseBody> ADAPTER = new ProtoAdapter_GetBlockListResponseBody();

  private static final long serialVersionUID = 0L;

  public static final Boolean DEFAULT_HAS_MORE = false;

  public static final Long DEFAULT_NEXT_CURSOR = 0L;

  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.BlockUserInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<BlockUserInfo> user_info;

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

  public GetBlockListResponseBody(List<BlockUserInfo> user_info, Boolean has_more, Long next_cursor) {
    this(user_info, has_more, next_cursor, ByteString.EMPTY);
  }

  public GetBlockListResponseBody(List<BlockUserInfo> user_info, Boolean has_more, Long next_cursor,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The immutable copy means later changes to the caller's or Builder's list do not reach this
    // message. equals, hashCode and toString then use user_info without a null check.
    this.user_info = Internal.immutableCopyOf("user_info", user_info);
    this.has_more = has_more;
    this.next_cursor = next_cursor;
  }

  @Override
  public final Builder newBuilder() {
    Builder builder = new Builder();
    // A mutable copy lets the Builder's list be appended to without touching this message's list.
    builder.user_info = Internal.copyOf("user_info", user_info);
    builder.has_more = has_more;
    builder.next_cursor = next_cursor;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public final boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetBlockListResponseBody)) return false;
    GetBlockListResponseBody o = (GetBlockListResponseBody) other;
    // List equality depends on element order as well as content, so the same users in another
    // order make two messages unequal.
    return unknownFields().equals(o.unknownFields())
        && user_info.equals(o.user_info)
        && Internal.equals(has_more, o.has_more)
        && Internal.equals(next_cursor, o.next_cursor);
  }

  @Override
  public final int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The list hash also depends on order. As in the other fields, a computed 0 is not cached
      // and is recomputed on the next call.
      result = result * 37 + user_info.hashCode();
      result = result * 37 + (has_more != null ? has_more.hashCode() : 0);
      result = result * 37 + (next_cursor != null ? next_cursor.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list is left out just as a null field is, so an empty reply prints as
    // "GetBlockListResponseBody{}".
    if (!user_info.isEmpty()) builder.append(", user_info=").append(user_info);
    if (has_more != null) builder.append(", has_more=").append(has_more);
    if (next_cursor != null) builder.append(", next_cursor=").append(next_cursor);
    return builder.replace(0, 2, "GetBlockListResponseBody{").append('}').toString();
  }

  private static final class ProtoAdapter_GetBlockListResponseBody extends ProtoAdapter<GetBlockListResponseBody> {
    public ProtoAdapter_GetBlockListResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetBlockListResponseBody.class);
    }

    @Override
    public final int encodedSize(GetBlockListResponseBody value) {
      // asRepeated writes each element as its own tag-1 field, so an empty list adds 0 bytes.
      // has_more true costs 2 bytes (tag 0x18 is not used here; tag 0x10 then 01), and next_cursor
      // 300 costs 3 bytes (tag 0x18 then AC 02).
      return BlockUserInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.user_info)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.has_more)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.next_cursor)
          + value.unknownFields().size();
    }

    @Override
    public final void encode(ProtoWriter writer, GetBlockListResponseBody value) throws IOException {
      BlockUserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.user_info);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.has_more);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.next_cursor);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public final GetBlockListResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 occurrence adds one entry, so list order follows wire order. This relies on
          // the mutable list that the Builder constructor creates.
          case 1: builder.user_info.add(BlockUserInfo.ADAPTER.decode(reader)); break;
          case 2: builder.has_more(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.next_cursor(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Unknown tags are kept with their wire type so a re-encode writes them back.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public final GetBlockListResponseBody redact(GetBlockListResponseBody value) {
      Builder builder = value.newBuilder();
      // Besides dropping unknown fields, each BlockUserInfo entry is replaced by its own adapter's
      // redacted form.
      Internal.redactElements(builder.user_info, BlockUserInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetBlockListResponseBody, Builder> {
    public List<BlockUserInfo> user_info;

    public Boolean has_more;

    public Long next_cursor;

    public Builder() {
      // Starts with an empty mutable list, so decode can add to it and build never receives null.
      user_info = Internal.newMutableList();
    }

    public final Builder user_info(List<BlockUserInfo> user_info) {
      // Rejects a null list or any null element before storing it. The list is stored as given;
      // the copy happens only when build calls the constructor.
      Internal.checkElementsNotNull(user_info);
      this.user_info = user_info;
      return this;
    }

    public final Builder has_more(Boolean has_more) {
      this.has_more = has_more;
      return this;
    }

    public final Builder next_cursor(Long next_cursor) {
      this.next_cursor = next_cursor;
      return this;
    }

    @Override
    public final GetBlockListResponseBody build() {
      // has_more and next_cursor may still be null here and stay null in the message.
      return new GetBlockListResponseBody(user_info, has_more, next_cursor, super.buildUnknownFields());
    }
  }
}
