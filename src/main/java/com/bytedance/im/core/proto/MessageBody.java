/*
 * Holds one conversation message as an immutable Wire message with an optional index and a
 * string-to-string extra map. The adapter writes the index when it is set, then each map entry as
 * its own tag-2 record, then the unknown bytes. Decode merges the map entries back and keeps
 * unknown tags. The constructor copies the map into an unmodifiable one, and newBuilder copies it
 * back for editing.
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
import java.util.Map;

import okio.ByteString;

/**
 * A message of a conversation as the IM server sends it: its index in the conversation and its
 * string extras such as s:client_message_id.
 */
public final class MessageBody extends Message<MessageBody, MessageBody.Builder> {
  public static final ProtoAdapter<MessageBody> ADAPTER = new ProtoAdapter_MessageBody();

  private static final long serialVersionUID = 0L;

  /**
   * Not applied by the code here; a missing index stays null.
   */
  public static final Long DEFAULT_INDEX_IN_CONVERSATION = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long index_in_conversation;

  /**
   * A protobuf map field: on the wire, each entry is a separate tag-2 record that holds one key
   * and one value.
   */
  @WireField(
      tag = 2,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  public MessageBody(Long index_in_conversation, Map<String, String> ext) {
    this(index_in_conversation, ext, ByteString.EMPTY);
  }

  public MessageBody(Long index_in_conversation, Map<String, String> ext, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.index_in_conversation = index_in_conversation;
    // The map gets its own unmodifiable copy, so later changes to a builder's map do not reach the
    // message.
    this.ext = Internal.immutableCopyOf("ext", ext);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.index_in_conversation = index_in_conversation;
    // A mutable copy, so builder edits leave this message unchanged.
    builder.ext = Internal.copyOf(ext);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MessageBody)) return false;
    MessageBody o = (MessageBody) other;
    // Map equality ignores entry order, so the same extras inserted in another order are equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(index_in_conversation, o.index_in_conversation)
        && ext.equals(o.ext);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, where 0 means not computed. With a null index and an
    // empty map (Map hash 0), the result is u*37*37, where u is the unknown-field hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (index_in_conversation != null ? index_in_conversation.hashCode() : 0);
      result = result * 37 + ext.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (index_in_conversation != null) builder.append(", index_in_conversation=").append(index_in_conversation);
    // An empty map is left out, as is a null index; with both missing the result is
    // "MessageBody{}".
    if (!ext.isEmpty()) builder.append(", ext=").append(ext);
    return builder.replace(0, 2, "MessageBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<MessageBody, Builder> {
    public Long index_in_conversation;

    public Map<String, String> ext;

    /**
     * Starts with an empty map so decode can putAll into it directly.
     */
    public Builder() {
      ext = Internal.newMutableMap();
    }

    public Builder index_in_conversation(Long index_in_conversation) {
      this.index_in_conversation = index_in_conversation;
      return this;
    }

    public Builder ext(Map<String, String> ext) {
      // Rejects a null map, key or value; the map is kept as given until build copies it.
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    @Override
    public MessageBody build() {
      return new MessageBody(index_in_conversation, ext, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MessageBody extends ProtoAdapter<MessageBody> {
    /**
     * Built once per adapter instance and reused by encodedSize, encode and decode.
     */
    private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    public ProtoAdapter_MessageBody() {
      super(FieldEncoding.LENGTH_DELIMITED, MessageBody.class);
    }

    @Override
    public int encodedSize(MessageBody value) {
      // The map adapter counts one tag and length for each entry, so an empty map adds 0 bytes.
      return (value.index_in_conversation != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.index_in_conversation) : 0)
          + ext.encodedSizeWithTag(2, value.ext)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MessageBody value) throws IOException {
      if (value.index_in_conversation != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.index_in_conversation);
      // Writes one tag-2 record for each entry; an empty map writes nothing.
      ext.encodeWithTag(writer, 2, value.ext);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MessageBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.index_in_conversation(ProtoAdapter.INT64.decode(reader)); break;
          // Each tag-2 record decodes to a one-entry map. Because of putAll, a repeated key keeps
          // the later value: the records ("a","1") then ("a","2") give ext {"a"="2"}.
          case 2: builder.ext.putAll(ext.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      // Unknown tags read in the loop are attached here, so encode writes them back.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public MessageBody redact(MessageBody value) {
      // Keeps the index and extras; only the unknown bytes are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
