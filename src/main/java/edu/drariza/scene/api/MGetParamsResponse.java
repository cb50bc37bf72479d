/*
 * Immutable protobuf response holding an ErrNo status, a tips string and a string-to-string map,
 * constructed through its Builder and serialized by a private ProtoAdapter. decode reads tags into
 * a fresh Builder: the status goes through ErrNo.ADAPTER, each map record is merged into the
 * builder's map, and unknown tags are saved as bytes. build() then copies the map into the
 * immutable message, and encode writes the three fields followed by the saved unknown bytes.
 * CREATOR sends the message across Android Parcels through the same adapter.
 */
package edu.drariza.scene.api;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import edu.drariza.common.ErrNo;

import java.io.IOException;
import java.util.Map;

import okio.ByteString;

public final class MGetParamsResponse extends AndroidMessage<MGetParamsResponse, MGetParamsResponse.Builder> {
  public static final ProtoAdapter<MGetParamsResponse> ADAPTER = new ProtoAdapter_MGetParamsResponse();

  public static final Parcelable.Creator<MGetParamsResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Same value the Builder starts with, so a decoded response with no tag 1 reports SUCCESS.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  @WireField(
      tag = 3,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> params;

  public MGetParamsResponse(ErrNo err_no, String err_tips, Map<String, String> params) {
    this(err_no, err_tips, params, ByteString.EMPTY);
  }

  public MGetParamsResponse(ErrNo err_no, String err_tips, Map<String, String> params,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // Immutable copy of the map labelled "params"; equals, hashCode and toString call it without a
    // null check, so it must be non-null.
    this.params = Internal.immutableCopyOf("params", params);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // Mutable copy, so putAll during building does not reach this message's map.
    builder.params = Internal.copyOf(params);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MGetParamsResponse)) return false;
    MGetParamsResponse o = (MGetParamsResponse) other;
    // Map equality ignores entry order, so maps with the same pairs compare equal; the unknown
    // bytes must match as well.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && params.equals(o.params);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      // Hash is ((unknownHash * 37 + errHash) * 37 + tipsHash) * 37 + mapHash, with null fields
      // adding 0; it is cached in the inherited field unless the result is 0.
      result = result * 37 + params.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (!params.isEmpty()) builder.append(", params=").append(params);
    // The first ", " prefix is swapped for the header; a null err_no, a null err_tips or an empty
    // map is left out of the text.
    return builder.replace(0, 2, "MGetParamsResponse{").append('}').toString();
  }

  private static final class ProtoAdapter_MGetParamsResponse extends ProtoAdapter<MGetParamsResponse> {
    /**
     * Built once per adapter instance and reused for every sizing, encoding and decoding of the
     * params field.
     */
    private final ProtoAdapter<Map<String, String>> params = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    public ProtoAdapter_MGetParamsResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, MGetParamsResponse.class);
    }

    @Override
    public int encodedSize(MGetParamsResponse value) {
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + params.encodedSizeWithTag(3, value.params)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MGetParamsResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      params.encodeWithTag(writer, 3, value.params);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MGetParamsResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A status number that ErrNo does not define is kept as a tag-1 varint unknown field
              // instead of failing the decode; err_no then stays at its default SUCCESS, and
              // re-encoding writes the number back.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Each record decodes to a one-entry map that is merged in; if a key repeats, the later
          // record's value replaces the earlier one.
          case 3: builder.params.putAll(params.decode(reader)); break;
          default: reader.readUnknownField(tag);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public MGetParamsResponse redact(MGetParamsResponse value) {
      Builder builder = value.newBuilder();
      // All three declared fields are kept; only the unknown bytes are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<MGetParamsResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Map<String, String> params;

    public Builder() {
      // These defaults make a response with no tags decode as SUCCESS with empty tips and an empty
      // map.
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      params = Internal.newMutableMap();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder params(Map<String, String> params) {
      // Rejects null entries but keeps the caller's map itself; build() makes the immutable copy.
      Internal.checkElementsNotNull(params);
      this.params = params;
      return this;
    }

    @Override
    public MGetParamsResponse build() {
      return new MGetParamsResponse(err_no, err_tips, params, super.buildUnknownFields());
    }
  }
}
