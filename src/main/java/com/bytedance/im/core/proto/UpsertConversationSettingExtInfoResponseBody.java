/*
 * Wire protobuf message with a nullable int32 status on tag 1 and a nullable nested
 * ConversationSettingInfo on tag 2. Instances are immutable: newBuilder copies the fields and
 * unknown fields into a Builder, and build makes a fresh instance from them. The nested adapter
 * reads tags until the message ends, sends known tags to the Builder and buffers the rest. encode
 * writes those buffered bytes back after the known fields, so unrecognized data survives a decode
 * and re-encode. equals, hashCode and toString all treat a null field as absent.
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
 * The settings after an upsert; status is a ConversationOperationStatus value.
 */
public final class UpsertConversationSettingExtInfoResponseBody extends Message<UpsertConversationSettingExtInfoResponseBody, UpsertConversationSettingExtInfoResponseBody.Builder> {
  /**
   * Shared adapter that every constructor passes to Message; it sizes, encodes, decodes and
   * redacts this type.
   */
  public static final ProtoAdapter<UpsertConversationSettingExtInfoResponseBody> ADAPTER = new ProtoAdapter_UpsertConversationSettingExtInfoResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * Decoding never applies this default: a missing tag 1 leaves status null.
   */
  public static final Integer DEFAULT_STATUS = 0;

  /**
   * Null means the tag was absent; encodedSize and encode both skip null fields, so such a field
   * adds no bytes.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  @WireField(
      tag = 2,
      adapter = "com.bytedance.im.core.proto.ConversationSettingInfo#ADAPTER"
  )
  public final ConversationSettingInfo setting_info;

  public UpsertConversationSettingExtInfoResponseBody(Integer status, ConversationSettingInfo setting_info) {
    this(status, setting_info, ByteString.EMPTY);
  }

  public UpsertConversationSettingExtInfoResponseBody(Integer status, ConversationSettingInfo setting_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.status = status;
    this.setting_info = setting_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.status = status;
    builder.setting_info = setting_info;
    // Carrying the unknown fields over keeps them in any copy built from this builder.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpsertConversationSettingExtInfoResponseBody)) return false;
    UpsertConversationSettingExtInfoResponseBody o = (UpsertConversationSettingExtInfoResponseBody) other;
    // Unknown fields take part, so two messages with equal status and setting_info but different
    // unrecognized bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(status, o.status)
        && Internal.equals(setting_info, o.setting_info);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // hash that really is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (setting_info != null ? setting_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (status != null) builder.append(", status=").append(status);
    if (setting_info != null) builder.append(", setting_info=").append(setting_info);
    // Each present field adds a leading comma and space, and replace overwrites the first two
    // characters with the prefix: a status of 3 alone gives ", status=3", which becomes
    // UpsertConversationSettingExtInfoResponseBody{status=3}. With no fields set, replace on the
    // empty builder just inserts the prefix, leaving empty braces.
    return builder.replace(0, 2, "UpsertConversationSettingExtInfoResponseBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UpsertConversationSettingExtInfoResponseBody, Builder> {
    public Integer status;

    public ConversationSettingInfo setting_info;

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder setting_info(ConversationSettingInfo setting_info) {
      this.setting_info = setting_info;
      return this;
    }

    @Override
    public UpsertConversationSettingExtInfoResponseBody build() {
      return new UpsertConversationSettingExtInfoResponseBody(status, setting_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpsertConversationSettingExtInfoResponseBody extends ProtoAdapter<UpsertConversationSettingExtInfoResponseBody> {
    public ProtoAdapter_UpsertConversationSettingExtInfoResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, UpsertConversationSettingExtInfoResponseBody.class);
    }

    @Override
    public int encodedSize(UpsertConversationSettingExtInfoResponseBody value) {
      // This must match exactly what encode writes, because the length prefix of an embedded
      // message is taken from it.
      return (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.status) : 0)
          + (value.setting_info != null ? ConversationSettingInfo.ADAPTER.encodedSizeWithTag(2, value.setting_info) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpsertConversationSettingExtInfoResponseBody value) throws IOException {
      if (value.status != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.status);
      if (value.setting_info != null) ConversationSettingInfo.ADAPTER.encodeWithTag(writer, 2, value.setting_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpsertConversationSettingExtInfoResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites, so the last status or setting_info on the wire wins; a
          // second setting_info replaces the first rather than merging with it.
          case 1: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.setting_info(ConversationSettingInfo.ADAPTER.decode(reader)); break;
          // Unrecognized tags are skipped by the reader but kept, and
          // endMessageAndGetUnknownFields returns them once the loop ends.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpsertConversationSettingExtInfoResponseBody redact(UpsertConversationSettingExtInfoResponseBody value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into setting_info through its own adapter, leaves status as it is and
      // drops all unknown fields.
      if (builder.setting_info != null) builder.setting_info = ConversationSettingInfo.ADAPTER.redact(builder.setting_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
