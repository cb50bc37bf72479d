/*
 * Carries the reply to a VoIP update: a nested VoipInfo room description and a VoipStatusCode
 * result, encoded as protobuf tags 1 and 2. Decoding fills a Builder tag by tag and then calls
 * build(). Encoding writes the same tags in order, followed by retained unknown-field bytes.
 * newBuilder and Builder let an immutable instance be copied, changed and rebuilt, and a missing
 * field is left null.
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

public final class UpdateVoipResponseBody extends Message<UpdateVoipResponseBody, UpdateVoipResponseBody.Builder> {
  public static final ProtoAdapter<UpdateVoipResponseBody> ADAPTER = new ProtoAdapter_UpdateVoipResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * Declared but never applied: a response without tag 2 decodes with status_code null, not
   * SUCCESS.
   */
  public static final VoipStatusCode DEFAULT_STATUS_CODE = VoipStatusCode.SUCCESS;

  /**
   * 实时音视频房间信息
   */
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.VoipInfo#ADAPTER"
  )
  public final VoipInfo info;

  /**
   * 状态码
   */
  @WireField(
      tag = 2,
      adapter = "com.bytedance.im.core.proto.VoipStatusCode#ADAPTER"
  )
  public final VoipStatusCode status_code;

  public UpdateVoipResponseBody(VoipInfo info, VoipStatusCode status_code) {
    this(info, status_code, ByteString.EMPTY);
  }

  public UpdateVoipResponseBody(VoipInfo info, VoipStatusCode status_code, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.info = info;
    this.status_code = status_code;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.info = info;
    builder.status_code = status_code;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpdateVoipResponseBody)) return false;
    UpdateVoipResponseBody o = (UpdateVoipResponseBody) other;
    // Unknown fields take part in equality, so two responses with equal info and status_code but
    // different retained bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(info, o.info)
        && Internal.equals(status_code, o.status_code);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited field on first use, with 0 meaning not yet computed; each
    // field folds in with multiplier 37 after the unknown-field hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (info != null ? info.hashCode() : 0);
      result = result * 37 + (status_code != null ? status_code.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (info != null) builder.append(", info=").append(info);
    if (status_code != null) builder.append(", status_code=").append(status_code);
    // Only present fields are printed, and the leading ", " is replaced by the class name. With
    // only status_code set, the result is UpdateVoipResponseBody{status_code=SUCCESS}.
    return builder.replace(0, 2, "UpdateVoipResponseBody{").append('}').toString();
  }

  private static final class ProtoAdapter_UpdateVoipResponseBody extends ProtoAdapter<UpdateVoipResponseBody> {
    public ProtoAdapter_UpdateVoipResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateVoipResponseBody.class);
    }

    @Override
    public int encodedSize(UpdateVoipResponseBody value) {
      // The nested info's size comes from VoipInfo's own adapter, and a null info or status_code
      // adds nothing, matching what encode writes.
      return VoipInfo.ADAPTER.encodedSizeWithTag(1, value.info)
          + VoipStatusCode.ADAPTER.encodedSizeWithTag(2, value.status_code)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateVoipResponseBody value) throws IOException {
      VoipInfo.ADAPTER.encodeWithTag(writer, 1, value.info);
      VoipStatusCode.ADAPTER.encodeWithTag(writer, 2, value.status_code);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateVoipResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // The nested VoipInfo is decoded by its own adapter. If tag 1 appears twice, the later
          // value replaces the earlier one.
          case 1: builder.info(VoipInfo.ADAPTER.decode(reader)); break;
          case 2: {
            try {
              // An unmapped status number is kept as a VARINT unknown field under tag 2 instead of
              // failing the whole decode, so status_code stays null but the number survives
              // re-encoding.
              builder.status_code(VoipStatusCode.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any other tag is read with the raw adapter for its wire type and stored unchanged,
            // which also advances the reader past it.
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
    public UpdateVoipResponseBody redact(UpdateVoipResponseBody value) {
      Builder builder = value.newBuilder();
      // Redaction here also recurses into the nested info so its own redaction rules apply; the
      // null check skips an absent info.
      if (builder.info != null) builder.info = VoipInfo.ADAPTER.redact(builder.info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<UpdateVoipResponseBody, Builder> {
    public VoipInfo info;

    public VoipStatusCode status_code;

    public Builder() {
    }

    /**
     * 实时音视频房间信息
     */
    public Builder info(VoipInfo info) {
      this.info = info;
      return this;
    }

    /**
     * 状态码
     */
    public Builder status_code(VoipStatusCode status_code) {
      this.status_code = status_code;
      return this;
    }

    @Override
    public UpdateVoipResponseBody build() {
      // Builds with whatever values are set, null included; nothing checks that status_code was
      // provided.
      return new UpdateVoipResponseBody(info, status_code, super.buildUnknownFields());
    }
  }
}
