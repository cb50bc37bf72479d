/*
 * Wraps a list of GetConversationInfoV2RequestBody entries as one message and converts it to and
 * from protobuf bytes. Only tag 1 is known, and it repeats: each entry is a separate tag-1 record,
 * encoded in list order and appended in arrival order on decode. The built message holds an
 * immutable copy of the list; newBuilder returns a mutable copy, and unknown tags survive a decode
 * and re-encode.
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
 * Asks to preview conversations the user may not be a member of.
 */
public final class PreviewerGetConversationInfoListRequestBody extends Message<PreviewerGetConversationInfoListRequestBody, PreviewerGetConversationInfoListRequestBody.Builder> {
  public static final ProtoAdapter<PreviewerGetConversationInfoListRequestBody> ADAPTER = new ProtoAdapter_PreviewerGetConversationInfoListRequestBody();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.GetConversationInfoV2RequestBody#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<GetConversationInfoV2RequestBody> conversation_info_list;

  public PreviewerGetConversationInfoListRequestBody(List<GetConversationInfoV2RequestBody> conversation_info_list) {
    // No unknown fields; with an empty list the message encodes to zero bytes.
    this(conversation_info_list, ByteString.EMPTY);
  }

  public PreviewerGetConversationInfoListRequestBody(List<GetConversationInfoV2RequestBody> conversation_info_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Copied at construction so later changes to the source list never show through.
    this.conversation_info_list = Internal.immutableCopyOf("conversation_info_list", conversation_info_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_info_list = Internal.copyOf("conversation_info_list", conversation_info_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PreviewerGetConversationInfoListRequestBody)) return false;
    PreviewerGetConversationInfoListRequestBody o = (PreviewerGetConversationInfoListRequestBody) other;
    // Equal only when both entry lists match element by element, in order, and the unknown bytes
    // match.
    return unknownFields().equals(o.unknownFields())
        && conversation_info_list.equals(o.conversation_info_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Cached in the inherited field; a computed hash of 0 is not remembered, so it is recomputed
    // on each call.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + conversation_info_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list adds nothing, so the replace on an empty builder clamps and yields just the
    // class name in braces.
    if (!conversation_info_list.isEmpty()) builder.append(", conversation_info_list=").append(conversation_info_list);
    return builder.replace(0, 2, "PreviewerGetConversationInfoListRequestBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PreviewerGetConversationInfoListRequestBody, Builder> {
    public List<GetConversationInfoV2RequestBody> conversation_info_list;

    public Builder() {
      // Mutable from the start so decode can add to it directly.
      conversation_info_list = Internal.newMutableList();
    }

    public Builder conversation_info_list(List<GetConversationInfoV2RequestBody> conversation_info_list) {
      // Null elements are rejected here; the list object is kept by reference until build copies
      // it.
      Internal.checkElementsNotNull(conversation_info_list);
      this.conversation_info_list = conversation_info_list;
      return this;
    }

    @Override
    public PreviewerGetConversationInfoListRequestBody build() {
      return new PreviewerGetConversationInfoListRequestBody(conversation_info_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PreviewerGetConversationInfoListRequestBody extends ProtoAdapter<PreviewerGetConversationInfoListRequestBody> {
    public ProtoAdapter_PreviewerGetConversationInfoListRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, PreviewerGetConversationInfoListRequestBody.class);
    }

    @Override
    public int encodedSize(PreviewerGetConversationInfoListRequestBody value) {
      // Sums the tagged size of every entry; it must match encode, which writes the same records
      // followed by the unknown bytes.
      return GetConversationInfoV2RequestBody.ADAPTER.asRepeated().encodedSizeWithTag(1, value.conversation_info_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PreviewerGetConversationInfoListRequestBody value) throws IOException {
      GetConversationInfoV2RequestBody.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.conversation_info_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PreviewerGetConversationInfoListRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A second or later tag-1 record appends another entry rather than replacing the first.
          case 1: builder.conversation_info_list.add(GetConversationInfoV2RequestBody.ADAPTER.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      // Unknown tags read in the loop come back here and are attached to the built message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PreviewerGetConversationInfoListRequestBody redact(PreviewerGetConversationInfoListRequestBody value) {
      Builder builder = value.newBuilder();
      // Redacts each entry in place on the builder's own copy, so the original message is
      // untouched; unknown fields are then dropped.
      Internal.redactElements(builder.conversation_info_list, GetConversationInfoV2RequestBody.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
