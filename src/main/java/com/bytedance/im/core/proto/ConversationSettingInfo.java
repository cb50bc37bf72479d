/*
 * Holds one immutable record of five optional numeric fields and a string-to-string map, and
 * converts it to and from protobuf bytes. The nested adapter writes each non-null field under its
 * tag, then the retained unknown bytes. Decode feeds each tag it reads into a Builder and calls
 * build, which copies the map into an immutable one. newBuilder returns a mutable copy, so an
 * existing instance can be turned into a changed new one, and redact drops only the unknown bytes.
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
 * The current user's settings of a conversation: read and min indexes, the read badge count and
 * string extras.
 */
public final class ConversationSettingInfo extends Message<ConversationSettingInfo, ConversationSettingInfo.Builder> {
  public static final ProtoAdapter<ConversationSettingInfo> ADAPTER = new ProtoAdapter_ConversationSettingInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Proto default for tag 1, but decode never applies it, so an absent min_index stays null; the
   * same holds for the other DEFAULT_ constants below.
   */
  public static final Long DEFAULT_MIN_INDEX = 0L;

  public static final Long DEFAULT_READ_INDEX = 0L;

  public static final Long DEFAULT_MIN_INDEX_V2 = 0L;

  public static final Long DEFAULT_READ_INDEX_V2 = 0L;

  public static final Integer DEFAULT_READ_BADGE_COUNT = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long min_index;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long read_index;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long min_index_v2;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long read_index_v2;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer read_badge_count;

  @WireField(
      tag = 6,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  public ConversationSettingInfo(Long min_index, Long read_index, Long min_index_v2, Long read_index_v2, Integer read_badge_count, Map<String, String> ext) {
    this(min_index, read_index, min_index_v2, read_index_v2, read_badge_count, ext, ByteString.EMPTY);
  }

  public ConversationSettingInfo(Long min_index, Long read_index, Long min_index_v2, Long read_index_v2, Integer read_badge_count, Map<String, String> ext, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.min_index = min_index;
    this.read_index = read_index;
    this.min_index_v2 = min_index_v2;
    this.read_index_v2 = read_index_v2;
    this.read_badge_count = read_badge_count;
    // Copies ext into an immutable map, so later changes to the caller's or builder's map leave
    // this message as it is; a null map is rejected here with a NullPointerException rather than
    // stored.
    this.ext = Internal.immutableCopyOf("ext", ext);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.min_index = min_index;
    builder.read_index = read_index;
    builder.min_index_v2 = min_index_v2;
    builder.read_index_v2 = read_index_v2;
    builder.read_badge_count = read_badge_count;
    // Gives the builder its own mutable map, because the message's map is immutable and must not
    // be shared with a builder that will be edited.
    builder.ext = Internal.copyOf(ext);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ConversationSettingInfo)) return false;
    ConversationSettingInfo o = (ConversationSettingInfo) other;
    // Unknown bytes take part in equality, so two messages with the same six fields but different
    // unread tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(min_index, o.min_index)
        && Internal.equals(read_index, o.read_index)
        && Internal.equals(min_index_v2, o.min_index_v2)
        && Internal.equals(read_index_v2, o.read_index_v2)
        && Internal.equals(read_badge_count, o.read_badge_count)
        && ext.equals(o.ext);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // result that happens to be 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field folds in as result*37 plus its hash, with null counting as 0; for example an
      // unknown-fields hash h and min_index 5L give h*37+5 after this step.
      result = result * 37 + (min_index != null ? min_index.hashCode() : 0);
      result = result * 37 + (read_index != null ? read_index.hashCode() : 0);
      result = result * 37 + (min_index_v2 != null ? min_index_v2.hashCode() : 0);
      result = result * 37 + (read_index_v2 != null ? read_index_v2.hashCode() : 0);
      result = result * 37 + (read_badge_count != null ? read_badge_count.hashCode() : 0);
      result = result * 37 + ext.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (min_index != null) builder.append(", min_index=").append(min_index);
    if (read_index != null) builder.append(", read_index=").append(read_index);
    if (min_index_v2 != null) builder.append(", min_index_v2=").append(min_index_v2);
    if (read_index_v2 != null) builder.append(", read_index_v2=").append(read_index_v2);
    if (read_badge_count != null) builder.append(", read_badge_count=").append(read_badge_count);
    if (!ext.isEmpty()) builder.append(", ext=").append(ext);
    // Each present field appended a leading comma and space, and replace(0, 2, ...) swaps the
    // first such pair for the class name; with no fields set the buffer is empty and the result is
    // ConversationSettingInfo{}.
    return builder.replace(0, 2, "ConversationSettingInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ConversationSettingInfo, Builder> {
    public Long min_index;

    public Long read_index;

    public Long min_index_v2;

    public Long read_index_v2;

    public Integer read_badge_count;

    public Map<String, String> ext;

    /**
     * Starts with an empty mutable map, so decode can putAll entries straight into it without a
     * null check.
     */
    public Builder() {
      ext = Internal.newMutableMap();
    }

    public Builder min_index(Long min_index) {
      this.min_index = min_index;
      return this;
    }

    public Builder read_index(Long read_index) {
      this.read_index = read_index;
      return this;
    }

    public Builder min_index_v2(Long min_index_v2) {
      this.min_index_v2 = min_index_v2;
      return this;
    }

    public Builder read_index_v2(Long read_index_v2) {
      this.read_index_v2 = read_index_v2;
      return this;
    }

    public Builder read_badge_count(Integer read_badge_count) {
      this.read_badge_count = read_badge_count;
      return this;
    }

    public Builder ext(Map<String, String> ext) {
      // Rejects null keys or values up front; the map is kept by reference, not copied, until
      // build makes the immutable copy.
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    @Override
    public ConversationSettingInfo build() {
      return new ConversationSettingInfo(min_index, read_index, min_index_v2, read_index_v2, read_badge_count, ext, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationSettingInfo extends ProtoAdapter<ConversationSettingInfo> {
    /**
     * Map adapter that writes each entry as its own tag-6 record holding a string key and a string
     * value.
     */
    private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    public ProtoAdapter_ConversationSettingInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationSettingInfo.class);
    }

    @Override
    public int encodedSize(ConversationSettingInfo value) {
      // Sums the bytes of each non-null field including its tag. For example, read_index 300L
      // under tag 2 costs one tag byte plus a two-byte varint, three bytes in all. The map entries
      // and the raw unknown bytes are then added.
      return (value.min_index != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.min_index) : 0)
          + (value.read_index != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.read_index) : 0)
          + (value.min_index_v2 != null ? ProtoAdapter.INT64.encodedSizeWithTag(3, value.min_index_v2) : 0)
          + (value.read_index_v2 != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.read_index_v2) : 0)
          + (value.read_badge_count != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.read_badge_count) : 0)
          + ext.encodedSizeWithTag(6, value.ext)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationSettingInfo value) throws IOException {
      // Fields go out in tag order with the same null checks as encodedSize; a nested use writes
      // encodedSize as the length prefix, so the two must agree.
      if (value.min_index != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.min_index);
      if (value.read_index != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.read_index);
      if (value.min_index_v2 != null) ProtoAdapter.INT64.encodeWithTag(writer, 3, value.min_index_v2);
      if (value.read_index_v2 != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.read_index_v2);
      if (value.read_badge_count != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.read_badge_count);
      ext.encodeWithTag(writer, 6, value.ext);
      // Unknown bytes are appended last, so tags this class does not define survive a
      // decode-encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationSettingInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message; a repeated scalar tag overwrites the earlier
      // value, so the last one read wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.min_index(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.read_index(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.min_index_v2(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.read_index_v2(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.read_badge_count(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-6 record decodes to a one-entry map merged into the builder's map, so a key
          // seen twice keeps its later value.
          case 6: builder.ext.putAll(ext.decode(reader)); break;
          // Unrecognised tags are buffered by the reader rather than dropped, and are collected
          // below as unknown fields.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ConversationSettingInfo redact(ConversationSettingInfo value) {
      Builder builder = value.newBuilder();
      // Only the unknown bytes are cleared; no field is marked redacted, so all six known values
      // are kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
