/*
 * Holds a request for messages of one conversation as an immutable Wire protobuf message. The
 * conversation is addressed by conversation_id, conversation_short_id and conversation_type, and
 * the request also carries a MessageDirection, an anchor_index and a limit. Values flow from the
 * Builder setters through build() into the constructor, and newBuilder() copies them back out for
 * changes. The private adapter writes each non-null field under tags 1 to 6, followed by any
 * unknown bytes. Its decode reads them back into a Builder, and an enum number it cannot map is
 * kept as an unknown field instead of failing the whole read.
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
 * Asks for up to limit messages of a previewed conversation from anchor_index in a direction.
 */
public final class PreviewerMessagesInConversationRequestBody extends Message<PreviewerMessagesInConversationRequestBody, PreviewerMessagesInConversationRequestBody.Builder> {
  /**
   * Shared adapter that the constructor passes to super; every encode and decode of this type goes
   * through it.
   */
  public static final ProtoAdapter<PreviewerMessagesInConversationRequestBody> ADAPTER = new ProtoAdapter_PreviewerMessagesInConversationRequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * None of these DEFAULT_ values is filled in by the constructor, build or decode; a field that
   * is never set, or absent on the wire, stays null.
   */
  public static final String DEFAULT_CONVERSATION_ID = "";

  public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

  public static final MessageDirection DEFAULT_DIRECTION = MessageDirection.FROM_LATEST;

  public static final Long DEFAULT_ANCHOR_INDEX = 0L;

  /**
   * Nothing in this class clamps or checks limit or anchor_index; 0, negative and very large
   * values all pass through unchanged.
   */
  public static final Integer DEFAULT_LIMIT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String conversation_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long conversation_short_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer conversation_type;

  /**
   * Encoded as the enum's number through MessageDirection.ADAPTER; decoding a number that enum
   * does not know throws, and decode below handles that.
   */
  @WireField(
      tag = 4,
      adapter = "com.bytedance.im.core.proto.MessageDirection#ADAPTER"
  )
  public final MessageDirection direction;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long anchor_index;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer limit;

  /**
   * Leaves unknown fields empty; use the seven-argument form to carry unread bytes along.
   */
  public PreviewerMessagesInConversationRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, MessageDirection direction, Long anchor_index, Integer limit) {
    this(conversation_id, conversation_short_id, conversation_type, direction, anchor_index, limit, ByteString.EMPTY);
  }

  /**
   * Plain assignment with no checks: every field may be null, which means it is absent on the
   * wire.
   */
  public PreviewerMessagesInConversationRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, MessageDirection direction, Long anchor_index, Integer limit, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_id = conversation_id;
    this.conversation_short_id = conversation_short_id;
    this.conversation_type = conversation_type;
    this.direction = direction;
    this.anchor_index = anchor_index;
    this.limit = limit;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_id = conversation_id;
    builder.conversation_short_id = conversation_short_id;
    builder.conversation_type = conversation_type;
    builder.direction = direction;
    builder.anchor_index = anchor_index;
    builder.limit = limit;
    // Copies unknown fields across so a message rebuilt from this builder re-encodes them
    // unchanged.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PreviewerMessagesInConversationRequestBody)) return false;
    PreviewerMessagesInConversationRequestBody o = (PreviewerMessagesInConversationRequestBody) other;
    // Internal.equals treats two nulls as equal. Unknown fields are compared too, so equal known
    // values with different unread bytes still differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(conversation_id, o.conversation_id)
        && Internal.equals(conversation_short_id, o.conversation_short_id)
        && Internal.equals(conversation_type, o.conversation_type)
        && Internal.equals(direction, o.direction)
        && Internal.equals(anchor_index, o.anchor_index)
        && Internal.equals(limit, o.limit);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field with 0 as "not computed"; each field folds in with a
    // multiplier of 37 and null adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (conversation_id != null ? conversation_id.hashCode() : 0);
      result = result * 37 + (conversation_short_id != null ? conversation_short_id.hashCode() : 0);
      result = result * 37 + (conversation_type != null ? conversation_type.hashCode() : 0);
      result = result * 37 + (direction != null ? direction.hashCode() : 0);
      result = result * 37 + (anchor_index != null ? anchor_index.hashCode() : 0);
      result = result * 37 + (limit != null ? limit.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (conversation_id != null) builder.append(", conversation_id=").append(conversation_id);
    if (conversation_short_id != null) builder.append(", conversation_short_id=").append(conversation_short_id);
    if (conversation_type != null) builder.append(", conversation_type=").append(conversation_type);
    if (direction != null) builder.append(", direction=").append(direction);
    if (anchor_index != null) builder.append(", anchor_index=").append(anchor_index);
    if (limit != null) builder.append(", limit=").append(limit);
    // Parts are each prefixed with ", " and the first prefix is swapped for the class name. For
    // example, conversation_id "a" and limit 20 give
    // PreviewerMessagesInConversationRequestBody{conversation_id=a, limit=20}.
    return builder.replace(0, 2, "PreviewerMessagesInConversationRequestBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PreviewerMessagesInConversationRequestBody, Builder> {
    public String conversation_id;

    public Long conversation_short_id;

    public Integer conversation_type;

    public MessageDirection direction;

    public Long anchor_index;

    public Integer limit;

    /**
     * Setters store the value as given, null included, and return this for chaining.
     */
    public Builder conversation_id(String conversation_id) {
      this.conversation_id = conversation_id;
      return this;
    }

    public Builder conversation_short_id(Long conversation_short_id) {
      this.conversation_short_id = conversation_short_id;
      return this;
    }

    public Builder conversation_type(Integer conversation_type) {
      this.conversation_type = conversation_type;
      return this;
    }

    public Builder direction(MessageDirection direction) {
      this.direction = direction;
      return this;
    }

    public Builder anchor_index(Long anchor_index) {
      this.anchor_index = anchor_index;
      return this;
    }

    public Builder limit(Integer limit) {
      this.limit = limit;
      return this;
    }

    @Override
    public PreviewerMessagesInConversationRequestBody build() {
      // Gathers unknown fields added to the builder and hands all values to the full constructor.
      return new PreviewerMessagesInConversationRequestBody(conversation_id, conversation_short_id, conversation_type, direction, anchor_index, limit, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PreviewerMessagesInConversationRequestBody extends ProtoAdapter<PreviewerMessagesInConversationRequestBody> {
    public ProtoAdapter_PreviewerMessagesInConversationRequestBody() {
      // LENGTH_DELIMITED because the body is written as a nested, length-prefixed message.
      super(FieldEncoding.LENGTH_DELIMITED, PreviewerMessagesInConversationRequestBody.class);
    }

    @Override
    public int encodedSize(PreviewerMessagesInConversationRequestBody value) {
      // Each null field adds 0; otherwise its size includes the tag and the value. This must list
      // the same fields as encode, or the length prefix will not match the bytes written.
      return (value.conversation_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) : 0)
          + (value.conversation_short_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.conversation_short_id) : 0)
          + (value.conversation_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type) : 0)
          + (value.direction != null ? MessageDirection.ADAPTER.encodedSizeWithTag(4, value.direction) : 0)
          + (value.anchor_index != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.anchor_index) : 0)
          + (value.limit != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.limit) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PreviewerMessagesInConversationRequestBody value) throws IOException {
      // Fields go out in tag order 1 to 6, then unknown fields as raw bytes; a null field writes
      // nothing, so a reader sees it as absent.
      if (value.conversation_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      if (value.conversation_short_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conversation_short_id);
      if (value.conversation_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
      if (value.direction != null) MessageDirection.ADAPTER.encodeWithTag(writer, 4, value.direction);
      if (value.anchor_index != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.anchor_index);
      if (value.limit != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.limit);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PreviewerMessagesInConversationRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token bounds this message's bytes; nextTag gives -1 once they are consumed.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // The try sits inside the loop, so an unknown enum number only diverts that one field
        // while the remaining tags are still read.
        try {
          switch (tag) {
            case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
            case 3: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
            case 4: builder.direction(MessageDirection.ADAPTER.decode(reader)); break;
            case 5: builder.anchor_index(ProtoAdapter.INT64.decode(reader)); break;
            // If a tag repeats, the later value replaces the earlier one.
            case 6: builder.limit(ProtoAdapter.INT32.decode(reader)); break;
            default: reader.readUnknownField(tag); break;
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // An enum number this build does not know is kept as a varint unknown field.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      // Attaches the unknown tags the reader skipped, including none if every tag matched a case.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PreviewerMessagesInConversationRequestBody redact(PreviewerMessagesInConversationRequestBody value) {
      // No field here is a nested message, so redacting only clears unknown fields; all six
      // values, the ids included, stay as they are.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
