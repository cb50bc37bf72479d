/*
 * Holds a request that sets a channel's VoIP status and type, as an immutable protobuf message
 * with its own wire codec and a mutable builder. The codec's decode reads tags 1 to 3 into a
 * Builder and then calls build(). Its encode and encodedSize walk the same three tags in the same
 * order and append retained unknown-field bytes last. newBuilder copies every field and the
 * unknown fields back into a Builder, so a message is changed by copying, editing and rebuilding.
 * A field absent on the wire stays null, because the DEFAULT_ constants are never substituted.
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

public final class UpdateVoipRequestBody extends Message<UpdateVoipRequestBody, UpdateVoipRequestBody.Builder> {
  /**
   * The single codec each constructor hands to Message; serialization, size and redaction all
   * route through it.
   */
  public static final ProtoAdapter<UpdateVoipRequestBody> ADAPTER = new ProtoAdapter_UpdateVoipRequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ values are only declared; neither the constructors nor build() apply them, so
   * readers of channel_id, status or v_type must handle null.
   */
  public static final String DEFAULT_CHANNEL_ID = "";

  public static final VoipStatus DEFAULT_STATUS = VoipStatus.IDLE;

  public static final VoipType DEFAULT_V_TYPE = VoipType.VOIP_TYPE_NOT_USED;

  /**
   * 房间号
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String channel_id;

  @WireField(
      tag = 2,
      adapter = "com.bytedance.im.core.proto.VoipStatus#ADAPTER"
  )
  public final VoipStatus status;

  /**
   * voip类型
   */
  @WireField(
      tag = 3,
      adapter = "com.bytedance.im.core.proto.VoipType#ADAPTER"
  )
  public final VoipType v_type;

  public UpdateVoipRequestBody(String channel_id, VoipStatus status, VoipType v_type) {
    this(channel_id, status, v_type, ByteString.EMPTY);
  }

  /**
   * unknownFields carries tags this class does not model and enum numbers it could not map, so
   * re-encoding emits them again.
   */
  public UpdateVoipRequestBody(String channel_id, VoipStatus status, VoipType v_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.channel_id = channel_id;
    this.status = status;
    this.v_type = v_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.channel_id = channel_id;
    builder.status = status;
    builder.v_type = v_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpdateVoipRequestBody)) return false;
    UpdateVoipRequestBody o = (UpdateVoipRequestBody) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(channel_id, o.channel_id)
        && Internal.equals(status, o.status)
        && Internal.equals(v_type, o.v_type);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
    // message whose hash really is 0 therefore recomputes on every call.
    int result = hashCode;
    if (result == 0) {
      // Seeding with the unknown-field hash means two messages differing only in unknown fields
      // hash differently, in line with equals.
      result = unknownFields().hashCode();
      result = result * 37 + (channel_id != null ? channel_id.hashCode() : 0);
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (v_type != null ? v_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (channel_id != null) builder.append(", channel_id=").append(channel_id);
    if (status != null) builder.append(", status=").append(status);
    if (v_type != null) builder.append(", v_type=").append(v_type);
    // Each present field adds a ", " prefix, and replace(0, 2, ...) swaps the first one for the
    // class name. With only status set, the result is UpdateVoipRequestBody{status=IDLE}. With
    // nothing set the builder is empty, replace clamps its end to length 0, and the result is
    // UpdateVoipRequestBody{}.
    return builder.replace(0, 2, "UpdateVoipRequestBody{").append('}').toString();
  }

  private static final class ProtoAdapter_UpdateVoipRequestBody extends ProtoAdapter<UpdateVoipRequestBody> {
    public ProtoAdapter_UpdateVoipRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateVoipRequestBody.class);
    }

    @Override
    public int encodedSize(UpdateVoipRequestBody value) {
      // A null field contributes 0 bytes here and is skipped by encode, so this sum matches
      // exactly what encode writes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.channel_id)
          + VoipStatus.ADAPTER.encodedSizeWithTag(2, value.status)
          + VoipType.ADAPTER.encodedSizeWithTag(3, value.v_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateVoipRequestBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channel_id);
      VoipStatus.ADAPTER.encodeWithTag(writer, 2, value.status);
      VoipType.ADAPTER.encodeWithTag(writer, 3, value.v_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateVoipRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.channel_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            try {
              // A status number with no VoipStatus constant throws; it is kept as a VARINT unknown
              // field under tag 2, so status stays null but re-encoding still writes the original
              // number.
              builder.status(VoipStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: {
            try {
              builder.v_type(VoipType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Unrecognized tags are read with the raw adapter for their wire type and kept
            // verbatim, which also moves the reader past them.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the bounds opened by beginMessage; the token must be the one returned there.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public UpdateVoipRequestBody redact(UpdateVoipRequestBody value) {
      // Only unknown fields are stripped; the three declared fields are copied unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<UpdateVoipRequestBody, Builder> {
    public String channel_id;

    public VoipStatus status;

    public VoipType v_type;

    public Builder() {
    }

    /**
     * 房间号
     */
    public Builder channel_id(String channel_id) {
      this.channel_id = channel_id;
      return this;
    }

    public Builder status(VoipStatus status) {
      this.status = status;
      return this;
    }

    /**
     * voip类型
     */
    public Builder v_type(VoipType v_type) {
      this.v_type = v_type;
      return this;
    }

    @Override
    public UpdateVoipRequestBody build() {
      // Values pass through as they are, including null; no required-field check or default
      // applies.
      return new UpdateVoipRequestBody(channel_id, status, v_type, super.buildUnknownFields());
    }
  }
}
