/*
 * Carries a request to start a VoIP call: a list of callee ids, a channel id, a VoipType and a
 * string-to-string ext map. ADAPTER encodes and decodes it as protobuf under tags 1 to 4. It
 * delegates the enum to VoipType.ADAPTER and the map to a map adapter built from two string
 * adapters. Decoding accumulates repeated ids and map entries directly in a Builder whose
 * collections start empty, and build copies them into the message. Unknown tags, and enum numbers
 * that VoipType does not define, are kept as unknown fields so that re-encoding preserves them.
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
import java.util.Map;

import okio.ByteString;

/**
 * 发起Voip请求
 */
public final class CallVoipRequestBody extends Message<CallVoipRequestBody, CallVoipRequestBody.Builder> {
  public static final ProtoAdapter<CallVoipRequestBody> ADAPTER = new ProtoAdapter_CallVoipRequestBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CHANNEL_ID = "";

  /**
   * Decode never assigns this default, so a request without tag 3 has a null v_type.
   */
  public static final VoipType DEFAULT_V_TYPE = VoipType.VOIP_TYPE_NOT_USED;

  /**
   * 被邀请人列表
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED,
      tag = 1
  )
  public final List<Long> callee_ids;

  /**
   * 频道id
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String channel_id;

  /**
   * Voip类型
   */
  @WireField(
      adapter = "com.bytedance.im.core.proto.VoipType#ADAPTER",
      tag = 3
  )
  public final VoipType v_type;

  /**
   * Map field under tag 4 with string keys and values; following the protobuf map encoding, each
   * entry travels on the wire as its own tag-4 record.
   */
  @WireField(
      tag = 4,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  public CallVoipRequestBody(List<Long> callee_ids, String channel_id, VoipType v_type, Map<String, String> ext) {
    this(callee_ids, channel_id, v_type, ext, ByteString.EMPTY);
  }

  public CallVoipRequestBody(List<Long> callee_ids, String channel_id, VoipType v_type, Map<String, String> ext, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The list and map are copied through Wire's Internal helpers, so later changes to the
    // caller's collection, such as a Builder's list, do not reach the message.
    this.callee_ids = Internal.immutableCopyOf("callee_ids", callee_ids);
    this.channel_id = channel_id;
    this.v_type = v_type;
    this.ext = Internal.immutableCopyOf("ext", ext);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Mutable copies let the Builder be edited without touching this message's collections.
    builder.callee_ids = Internal.copyOf("callee_ids", callee_ids);
    builder.channel_id = channel_id;
    builder.v_type = v_type;
    builder.ext = Internal.copyOf("ext", ext);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CallVoipRequestBody)) return false;
    CallVoipRequestBody o = (CallVoipRequestBody) other;
    // The collections are compared with plain equals, so the order of callee_ids matters while the
    // order of ext entries does not.
    return unknownFields().equals(o.unknownFields())
        && callee_ids.equals(o.callee_ids)
        && Internal.equals(channel_id, o.channel_id)
        && Internal.equals(v_type, o.v_type)
        && ext.equals(o.ext);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + callee_ids.hashCode();
      result = result * 37 + (channel_id != null ? channel_id.hashCode() : 0);
      result = result * 37 + (v_type != null ? v_type.hashCode() : 0);
      result = result * 37 + ext.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list or map is left out, just as a null scalar is; with nothing set the result is
    // CallVoipRequestBody{}.
    if (!callee_ids.isEmpty()) builder.append(", callee_ids=").append(callee_ids);
    if (channel_id != null) builder.append(", channel_id=").append(channel_id);
    if (v_type != null) builder.append(", v_type=").append(v_type);
    if (!ext.isEmpty()) builder.append(", ext=").append(ext);
    return builder.replace(0, 2, "CallVoipRequestBody{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CallVoipRequestBody, Builder> {
    public List<Long> callee_ids;

    public String channel_id;

    public VoipType v_type;

    public Map<String, String> ext;

    /**
     * Both collections start empty and mutable because decode appends ids and merges map entries
     * into them directly instead of calling the setters.
     */
    public Builder() {
      callee_ids = Internal.newMutableList();
      ext = Internal.newMutableMap();
    }

    /**
     * 被邀请人列表
     */
    public Builder callee_ids(List<Long> callee_ids) {
      // Rejects null elements, then stores the caller's list itself rather than a copy; the copy
      // is only made when build runs the constructor.
      Internal.checkElementsNotNull(callee_ids);
      this.callee_ids = callee_ids;
      return this;
    }

    /**
     * 频道id
     */
    public Builder channel_id(String channel_id) {
      this.channel_id = channel_id;
      return this;
    }

    /**
     * Voip类型
     */
    public Builder v_type(VoipType v_type) {
      this.v_type = v_type;
      return this;
    }

    public Builder ext(Map<String, String> ext) {
      // Applies the same element check to the map, then keeps the caller's map by reference until
      // build.
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    @Override
    public CallVoipRequestBody build() {
      return new CallVoipRequestBody(callee_ids, channel_id, v_type, ext, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CallVoipRequestBody extends ProtoAdapter<CallVoipRequestBody> {
    /**
     * Created once per adapter instance and reused for every message; it reads and writes the
     * tag-4 entry records.
     */
    private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    public ProtoAdapter_CallVoipRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, CallVoipRequestBody.class);
    }

    @Override
    public int encodedSize(CallVoipRequestBody value) {
      // asRepeated sizes each id with its own tag, and an empty list or map contributes 0 bytes.
      return ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(1, value.callee_ids)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.channel_id)
          + VoipType.ADAPTER.encodedSizeWithTag(3, value.v_type)
          + ext.encodedSizeWithTag(4, value.ext)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CallVoipRequestBody value) throws IOException {
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 1, value.callee_ids);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.channel_id);
      VoipType.ADAPTER.encodeWithTag(writer, 3, value.v_type);
      ext.encodeWithTag(writer, 4, value.ext);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CallVoipRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 occurrence appends one id, so callee order follows wire order and
          // duplicates are kept.
          case 1: builder.callee_ids.add(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.channel_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              // The exception means the number has no VoipType constant, so the number is kept as
              // a varint unknown field under tag 3: an unknown 9 is stored as (3, VARINT, 9L),
              // while v_type keeps its earlier value, which is null if it was never set.
              builder.v_type(VoipType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Entries are merged with putAll, so a key repeated later on the wire replaces the
          // earlier value.
          case 4: builder.ext.putAll(ext.decode(reader)); break;
          default: {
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
    public CallVoipRequestBody redact(CallVoipRequestBody value) {
      // Drops only the unknown fields, including any unrecognised v_type numbers kept by decode;
      // callee_ids, channel_id, v_type and ext are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
