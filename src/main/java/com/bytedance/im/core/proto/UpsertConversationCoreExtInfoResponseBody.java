/*
 * Pairs an integer status with an optional nested ConversationCoreInfo message and converts both
 * to and from protobuf bytes. The nested field is sized, written, read and redacted by delegating
 * to ConversationCoreInfo.ADAPTER, so its wire form depends entirely on that adapter. Either field
 * may be null; null fields are skipped when encoding and left out of toString. Unknown tags are
 * kept as bytes, so decoding and then encoding retains them.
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
 * The core info after an upsert; status is a ConversationOperationStatus value.
 */
public final class UpsertConversationCoreExtInfoResponseBody extends Message<UpsertConversationCoreExtInfoResponseBody, UpsertConversationCoreExtInfoResponseBody.Builder> {
  public static final ProtoAdapter<UpsertConversationCoreExtInfoResponseBody> ADAPTER = new ProtoAdapter_UpsertConversationCoreExtInfoResponseBody();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_STATUS = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  /**
   * The adapter string names ConversationCoreInfo.ADAPTER, the same adapter the code below calls
   * directly.
   */
  @WireField(
      tag = 2,
      adapter = "com.bytedance.im.core.proto.ConversationCoreInfo#ADAPTER"
  )
  public final ConversationCoreInfo core_info;

  public UpsertConversationCoreExtInfoResponseBody(Integer status, ConversationCoreInfo core_info) {
    this(status, core_info, ByteString.EMPTY);
  }

  public UpsertConversationCoreExtInfoResponseBody(Integer status, ConversationCoreInfo core_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.status = status;
    this.core_info = core_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.status = status;
    // The nested message is passed on as the same reference; newBuilder does not rebuild it.
    builder.core_info = core_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpsertConversationCoreExtInfoResponseBody)) return false;
    UpsertConversationCoreExtInfoResponseBody o = (UpsertConversationCoreExtInfoResponseBody) other;
    // The nested message is compared through ConversationCoreInfo's own equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(status, o.status)
        && Internal.equals(core_info, o.core_info);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (status != null ? status.hashCode() : 0);
      // core_info contributes its own hashCode, or 0 when absent, after the status step. With
      // status null, for example, the running value goes from u to u*37 and then to (u*37)*37 + h.
      result = result * 37 + (core_info != null ? core_info.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (status != null) builder.append(", status=").append(status);
    // The nested message prints through its own toString, inside this one's braces.
    if (core_info != null) builder.append(", core_info=").append(core_info);
    return builder.replace(0, 2, "UpsertConversationCoreExtInfoResponseBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UpsertConversationCoreExtInfoResponseBody, Builder> {
    public Integer status;

    public ConversationCoreInfo core_info;

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder core_info(ConversationCoreInfo core_info) {
      this.core_info = core_info;
      return this;
    }

    @Override
    public UpsertConversationCoreExtInfoResponseBody build() {
      return new UpsertConversationCoreExtInfoResponseBody(status, core_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpsertConversationCoreExtInfoResponseBody extends ProtoAdapter<UpsertConversationCoreExtInfoResponseBody> {
    public ProtoAdapter_UpsertConversationCoreExtInfoResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, UpsertConversationCoreExtInfoResponseBody.class);
    }

    @Override
    public int encodedSize(UpsertConversationCoreExtInfoResponseBody value) {
      // The nested size comes from ConversationCoreInfo.ADAPTER.encodedSizeWithTag for the whole
      // tag-2 record; keep it paired with the matching encode call below.
      return (value.status != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.status) : 0)
          + (value.core_info != null ? ConversationCoreInfo.ADAPTER.encodedSizeWithTag(2, value.core_info) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpsertConversationCoreExtInfoResponseBody value) throws IOException {
      if (value.status != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.status);
      if (value.core_info != null) ConversationCoreInfo.ADAPTER.encodeWithTag(writer, 2, value.core_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpsertConversationCoreExtInfoResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          // Tag 2 is decoded by the nested adapter, and a second tag-2 record replaces the first
          // instead of merging with it.
          case 2: builder.core_info(ConversationCoreInfo.ADAPTER.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpsertConversationCoreExtInfoResponseBody redact(UpsertConversationCoreExtInfoResponseBody value) {
      Builder builder = value.newBuilder();
      // Redaction here reaches into the nested message so that its own redact rules apply; status
      // is kept.
      if (builder.core_info != null) builder.core_info = ConversationCoreInfo.ADAPTER.redact(builder.core_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
