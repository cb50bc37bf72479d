/*
 * Carries a status integer and a list of ConversationInfoV2 entries as an immutable Wire protobuf
 * message. The nested Builder collects values, build() hands them with any gathered unknown fields
 * to the constructor, and newBuilder() reverses this so a message can be edited into a new one.
 * The private adapter turns a message into a tag 1 record and one tag 2 record per list element,
 * then back again, decoding straight into a Builder. encodedSize and encode must walk the same
 * fields, or the computed size will not match the bytes written.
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
 * The previewed conversations; status is a PreviewOperationStatus value.
 */
public final class PreviewerGetConversationInfoListResponseBody extends Message<PreviewerGetConversationInfoListResponseBody, PreviewerGetConversationInfoListResponseBody.Builder> {
  /**
   * Single adapter instance passed to every constructor through super, so all serialization of
   * this type goes through the nested adapter class; it is declared first so it exists before any
   * instance is made.
   */
  public static final ProtoAdapter<PreviewerGetConversationInfoListResponseBody> ADAPTER = new ProtoAdapter_PreviewerGetConversationInfoListResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * Neither the constructor nor decode substitutes this value; a status that is never set or
   * absent on the wire stays null.
   */
  public static final Integer DEFAULT_STATUS = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  @WireField(
      tag = 2,
      adapter = "com.bytedance.im.core.proto.ConversationInfoV2#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ConversationInfoV2> conversation_info_list;

  public PreviewerGetConversationInfoListResponseBody(Integer status, List<ConversationInfoV2> conversation_info_list) {
    this(status, conversation_info_list, ByteString.EMPTY);
  }

  public PreviewerGetConversationInfoListResponseBody(Integer status, List<ConversationInfoV2> conversation_info_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.status = status;
    // Stores an unmodifiable copy, so later changes to the list passed in, such as a Builder's own
    // list, do not reach the message.
    this.conversation_info_list = Internal.immutableCopyOf("conversation_info_list", conversation_info_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.status = status;
    // Hands out a mutable copy so edits made through the builder leave this message's list
    // untouched.
    builder.conversation_info_list = Internal.copyOf("conversation_info_list", conversation_info_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PreviewerGetConversationInfoListResponseBody)) return false;
    PreviewerGetConversationInfoListResponseBody o = (PreviewerGetConversationInfoListResponseBody) other;
    // Unknown fields count too: two bodies with the same status and list but different unread
    // bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(status, o.status)
        && conversation_info_list.equals(o.conversation_info_list);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a hash
    // that really is 0 is just recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + conversation_info_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (status != null) builder.append(", status=").append(status);
    if (!conversation_info_list.isEmpty()) builder.append(", conversation_info_list=").append(conversation_info_list);
    // Each present part starts with ", " and replace swaps those first two characters for the
    // class name. For example, status=3 with an empty list gives
    // PreviewerGetConversationInfoListResponseBody{status=3}, and with nothing set the result is
    // the name followed by {}.
    return builder.replace(0, 2, "PreviewerGetConversationInfoListResponseBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PreviewerGetConversationInfoListResponseBody, Builder> {
    public Integer status;

    public List<ConversationInfoV2> conversation_info_list;

    public Builder() {
      // Starts with an empty mutable list so decode can append elements one at a time.
      conversation_info_list = Internal.newMutableList();
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder conversation_info_list(List<ConversationInfoV2> conversation_info_list) {
      // Rejects a null list or a null element. The list itself is kept rather than copied, so the
      // caller's later changes show up until build copies it.
      Internal.checkElementsNotNull(conversation_info_list);
      this.conversation_info_list = conversation_info_list;
      return this;
    }

    @Override
    public PreviewerGetConversationInfoListResponseBody build() {
      return new PreviewerGetConversationInfoListResponseBody(status, conversation_info_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PreviewerGetConversationInfoListResponseBody extends ProtoAdapter<PreviewerGetConversationInfoListResponseBody> {
    public ProtoAdapter_PreviewerGetConversationInfoListResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, PreviewerGetConversationInfoListResponseBody.class);
    }

    @Override
    public int encodedSize(PreviewerGetConversationInfoListResponseBody value) {
      // A null status adds nothing; the repeated adapter sums one tagged record per element and
      // gives 0 for an empty list.
      return (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.status) : 0)
          + ConversationInfoV2.ADAPTER.asRepeated().encodedSizeWithTag(2, value.conversation_info_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PreviewerGetConversationInfoListResponseBody value) throws IOException {
      if (value.status != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.status);
      ConversationInfoV2.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.conversation_info_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PreviewerGetConversationInfoListResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message's bytes end; nextTag returns -1 once they are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag 2 record decodes one element and is appended, so the list keeps wire order; a
          // repeated tag 1 simply overwrites status.
          case 2: builder.conversation_info_list.add(ConversationInfoV2.ADAPTER.decode(reader)); break;
          // Unknown tags are read past and kept by the reader, then attached to the builder after
          // the loop, so re-encoding writes them back.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PreviewerGetConversationInfoListResponseBody redact(PreviewerGetConversationInfoListResponseBody value) {
      Builder builder = value.newBuilder();
      // Redacts each element through its own adapter and drops unknown fields; status is kept as
      // is.
      Internal.redactElements(builder.conversation_info_list, ConversationInfoV2.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
