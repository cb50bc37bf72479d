/*
 * Holds a conversation named by a string id, a numeric short id and a type, plus a
 * string-to-string map, and converts it to and from protobuf bytes. The three scalars are nullable
 * and are written only when set. The map is always present and is written under tag 4 by a map
 * adapter built once per adapter instance. decode fills a Builder whose map starts empty and
 * merges each decoded record into it; build then stores the map through Internal.immutableCopyOf,
 * along with any unknown bytes. equals, hashCode, encodedSize and encode all walk the fields in
 * tag order from 1 to 4.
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
 * Sets string extras of a conversation's core info.
 */
public final class UpsertConversationCoreExtInfoRequestBody extends Message<UpsertConversationCoreExtInfoRequestBody, UpsertConversationCoreExtInfoRequestBody.Builder> {
  public static final ProtoAdapter<UpsertConversationCoreExtInfoRequestBody> ADAPTER = new ProtoAdapter_UpsertConversationCoreExtInfoRequestBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONVERSATION_ID = "";

  public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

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
   * Map field whose entries use STRING for both key and value, as keyAdapter and adapter name;
   * decode reads them from tag-4 records.
   */
  @WireField(
      tag = 4,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  /**
   * Convenience form with no unknown fields.
   */
  public UpsertConversationCoreExtInfoRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, Map<String, String> ext) {
    this(conversation_id, conversation_short_id, conversation_type, ext, ByteString.EMPTY);
  }

  public UpsertConversationCoreExtInfoRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, Map<String, String> ext, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_id = conversation_id;
    this.conversation_short_id = conversation_short_id;
    this.conversation_type = conversation_type;
    this.ext = Internal.immutableCopyOf("ext", ext);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_id = conversation_id;
    builder.conversation_short_id = conversation_short_id;
    builder.conversation_type = conversation_type;
    builder.ext = Internal.copyOf(ext);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpsertConversationCoreExtInfoRequestBody)) return false;
    UpsertConversationCoreExtInfoRequestBody o = (UpsertConversationCoreExtInfoRequestBody) other;
    // Map.equals ignores entry order, so two messages holding the same pairs inserted in a
    // different order are equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(conversation_id, o.conversation_id)
        && Internal.equals(conversation_short_id, o.conversation_short_id)
        && Internal.equals(conversation_type, o.conversation_type)
        && ext.equals(o.ext);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (conversation_id != null ? conversation_id.hashCode() : 0);
      result = result * 37 + (conversation_short_id != null ? conversation_short_id.hashCode() : 0);
      result = result * 37 + (conversation_type != null ? conversation_type.hashCode() : 0);
      // Map.hashCode does not depend on insertion order, so it agrees with equals. Each step
      // multiplies the running value by 37 before adding the next field's hash, and a null scalar
      // counts as 0.
      result = result * 37 + ext.hashCode();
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
    // An empty map is omitted, like a null scalar; with only conversation_type 3 set, the output
    // is UpsertConversationCoreExtInfoRequestBody{conversation_type=3}.
    if (!ext.isEmpty()) builder.append(", ext=").append(ext);
    return builder.replace(0, 2, "UpsertConversationCoreExtInfoRequestBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UpsertConversationCoreExtInfoRequestBody, Builder> {
    public String conversation_id;

    public Long conversation_short_id;

    public Integer conversation_type;

    public Map<String, String> ext;

    public Builder() {
      // Starting with an empty map lets decode call ext.putAll without a null check.
      ext = Internal.newMutableMap();
    }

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

    public Builder ext(Map<String, String> ext) {
      // Internal.checkElementsNotNull runs before the map is stored. The map itself is kept by
      // reference, so edits made to it before build() are what build() sees.
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    @Override
    public UpsertConversationCoreExtInfoRequestBody build() {
      return new UpsertConversationCoreExtInfoRequestBody(conversation_id, conversation_short_id, conversation_type, ext, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpsertConversationCoreExtInfoRequestBody extends ProtoAdapter<UpsertConversationCoreExtInfoRequestBody> {
    /**
     * A single map adapter, reused by encodedSize, encode and decode, so all three agree on how
     * tag-4 entries look.
     */
    private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    public ProtoAdapter_UpsertConversationCoreExtInfoRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, UpsertConversationCoreExtInfoRequestBody.class);
    }

    @Override
    public int encodedSize(UpsertConversationCoreExtInfoRequestBody value) {
      // Null scalars add 0 bytes, matching the skipped writes in encode; the map term must use the
      // same adapter and tag as encode.
      return (value.conversation_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) : 0)
          + (value.conversation_short_id != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.conversation_short_id) : 0)
          + (value.conversation_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type) : 0)
          + ext.encodedSizeWithTag(4, value.ext)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpsertConversationCoreExtInfoRequestBody value) throws IOException {
      if (value.conversation_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      if (value.conversation_short_id != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conversation_short_id);
      if (value.conversation_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
      // Map entries follow the scalars and come before the unknown fields.
      ext.encodeWithTag(writer, 4, value.ext);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpsertConversationCoreExtInfoRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // For the scalar tags, a repeated occurrence overwrites the earlier value.
          case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-4 record decodes to a map that putAll merges into the builder's map, so a key
          // that arrives twice keeps the later value: {a=1} then {a=2} leaves ext as {a=2}.
          case 4: builder.ext.putAll(ext.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      // The token must be the one from beginMessage; skipped tags come back as bytes and are kept
      // for re-encoding.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpsertConversationCoreExtInfoRequestBody redact(UpsertConversationCoreExtInfoRequestBody value) {
      Builder builder = value.newBuilder();
      // Clears only unknown fields; the ids, the type and the map entries remain.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
