/*
 * Protobuf message, built on the Wire runtime, that answers a packet request with an ErrNo status,
 * an error text and a PacketList for each operator key. Values are frozen at construction, with
 * the map held as an unmodifiable copy, and newBuilder hands them back for changes.
 * ProtoAdapter_GetPacketResponse writes and reads the tagged form. During decoding it turns an
 * unrecognized ErrNo number into an unknown field instead of failing. The Parcelable CREATOR goes
 * through that same adapter.
 */
package edu.drariza.board;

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

public final class GetPacketResponse extends AndroidMessage<GetPacketResponse, GetPacketResponse.Builder> {
  /**
   * Declared before CREATOR, which reads ADAPTER during static initialization.
   */
  public static final ProtoAdapter<GetPacketResponse> ADAPTER = new ProtoAdapter_GetPacketResponse();

  public static final Parcelable.Creator<GetPacketResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Mirrors the Builder's starting err_no, so a response whose bytes carry no tag 1 decodes as
   * SUCCESS.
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
      adapter = "edu.drariza.board.PacketList#ADAPTER",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, PacketList> operator_packet_map;

  public GetPacketResponse(ErrNo err_no, String err_tips,
      Map<String, PacketList> operator_packet_map) {
    this(err_no, err_tips, operator_packet_map, ByteString.EMPTY);
  }

  public GetPacketResponse(ErrNo err_no, String err_tips,
      Map<String, PacketList> operator_packet_map, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // Later changes to the caller's map do not reach the response.
    this.operator_packet_map = Internal.immutableCopyOf("operator_packet_map", operator_packet_map);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // Gives the builder its own mutable map, so puts on it leave this response untouched.
    builder.operator_packet_map = Internal.copyOf(operator_packet_map);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetPacketResponse)) return false;
    GetPacketResponse o = (GetPacketResponse) other;
    // Unparsed bytes count in equality, so a response holding an unrecognized err_no number
    // differs from one without it even when every field reads the same.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && operator_packet_map.equals(o.operator_packet_map);
  }

  @Override
  public int hashCode() {
    // A cached 0 means not computed yet, so a hash that really equals 0 is rebuilt on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + operator_packet_map.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (!operator_packet_map.isEmpty()) builder.append(", operator_packet_map=").append(operator_packet_map);
    // Drops the leading ", " of the first appended field; with err_no SUCCESS and err_tips "" this
    // gives "GetPacketResponse{err_no=SUCCESS, err_tips=}".
    return builder.replace(0, 2, "GetPacketResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetPacketResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Map<String, PacketList> operator_packet_map;

    /**
     * Starts from the proto defaults, so building with no setters gives SUCCESS, "" and an empty
     * map.
     */
    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      operator_packet_map = Internal.newMutableMap();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder operator_packet_map(Map<String, PacketList> operator_packet_map) {
      // Fails fast on null entries; the given map is held as is until build copies it.
      Internal.checkElementsNotNull(operator_packet_map);
      this.operator_packet_map = operator_packet_map;
      return this;
    }

    @Override
    public GetPacketResponse build() {
      return new GetPacketResponse(err_no, err_tips, operator_packet_map, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetPacketResponse extends ProtoAdapter<GetPacketResponse> {
    private final ProtoAdapter<Map<String, PacketList>> operator_packet_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, PacketList.ADAPTER);

    public ProtoAdapter_GetPacketResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetPacketResponse.class);
    }

    @Override
    public int encodedSize(GetPacketResponse value) {
      // A null err_no or err_tips adds no bytes and their tags are then left out, and the
      // unknown-field bytes are counted as well so the size matches encode.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + operator_packet_map.encodedSizeWithTag(3, value.operator_packet_map)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetPacketResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      operator_packet_map.encodeWithTag(writer, 3, value.operator_packet_map);
      // Bytes kept from decoding, including an unrecognized err_no, are written after the known
      // fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetPacketResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops over tags until nextTag returns -1 at the end of this message.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        try {
          switch (tag) {
            case 1: builder.err_no(ErrNo.ADAPTER.decode(reader)); break;
            case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
            // Merges each single-entry tag-3 record, and a repeated operator key keeps the last
            // PacketList read.
            case 3: builder.operator_packet_map.putAll(operator_packet_map.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
            }
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // ErrNo has no constant for the number read, so it is kept as a raw varint under tag 1.
          // For example, 99 leaves err_no at its SUCCESS default and re-encodes as 99 from the
          // unknown bytes.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetPacketResponse redact(GetPacketResponse value) {
      Builder builder = value.newBuilder();
      // Redacts each PacketList value, keeps err_no and err_tips, and then clears unknown fields,
      // which drops any unrecognized err_no number.
      Internal.redactElements(builder.operator_packet_map, PacketList.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
