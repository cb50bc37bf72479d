/*
 * Carries an ErrNo status under tag 1, an error text under tag 2, and a map from string keys to
 * OperatorPacketInfo under tag 3, as an immutable protobuf message that can also be parcelled on
 * Android. The Builder starts the status and text at the DEFAULT constants with an empty map, and
 * build freezes the map into a read-only copy. The adapter encodes the two scalar fields, then the
 * map as one record per entry, then any retained unknown bytes. Decoding merges map entries into
 * the builder. It keeps unrecognized status numbers and unknown tags as unknown fields, so they
 * survive a re-encode.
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

public final class GetBoardPacketResponse extends AndroidMessage<GetBoardPacketResponse, GetBoardPacketResponse.Builder> {
  public static final ProtoAdapter<GetBoardPacketResponse> ADAPTER = new ProtoAdapter_GetBoardPacketResponse();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<GetBoardPacketResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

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
      adapter = "edu.drariza.board.OperatorPacketInfo#ADAPTER"
  )
  public final Map<String, OperatorPacketInfo> operator_packet_info_map;

  public GetBoardPacketResponse(ErrNo err_no, String err_tips,
      Map<String, OperatorPacketInfo> operator_packet_info_map) {
    this(err_no, err_tips, operator_packet_info_map, ByteString.EMPTY);
  }

  public GetBoardPacketResponse(ErrNo err_no, String err_tips,
      Map<String, OperatorPacketInfo> operator_packet_info_map, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    // The map is copied into a read-only map, so the caller's map can change afterwards without
    // affecting this response.
    this.operator_packet_info_map = Internal.immutableCopyOf("operator_packet_info_map", operator_packet_info_map);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    // The builder gets a mutable copy, so entries can be added or removed there while this
    // response keeps its own map.
    builder.operator_packet_info_map = Internal.copyOf(operator_packet_info_map);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetBoardPacketResponse)) return false;
    GetBoardPacketResponse o = (GetBoardPacketResponse) other;
    // Unknown fields count toward equality. A response that kept an unrecognized status number
    // therefore differs from one that did not, even when the known fields match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && operator_packet_info_map.equals(o.operator_packet_info_map);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Null status or text adds 0. With unknown-field hash u and field hashes e, t and m, the
      // result is ((u*37 + e)*37 + t)*37 + m.
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + operator_packet_info_map.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    // An empty map is left out. With status and text both null and no entries, the buffer is empty
    // and the result is "GetBoardPacketResponse{}".
    if (!operator_packet_info_map.isEmpty()) builder.append(", operator_packet_info_map=").append(operator_packet_info_map);
    return builder.replace(0, 2, "GetBoardPacketResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetBoardPacketResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Map<String, OperatorPacketInfo> operator_packet_info_map;

    public Builder() {
      // These match DEFAULT_ERR_NO and DEFAULT_ERR_TIPS, so a response decoded without tag 1 or
      // tag 2 reports those defaults.
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      operator_packet_info_map = Internal.newMutableMap();
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder operator_packet_info_map(Map<String, OperatorPacketInfo> operator_packet_info_map) {
      // Entries are checked for nulls, and then the given map itself is stored. The constructor
      // copies it at build time.
      Internal.checkElementsNotNull(operator_packet_info_map);
      this.operator_packet_info_map = operator_packet_info_map;
      return this;
    }

    @Override
    public GetBoardPacketResponse build() {
      return new GetBoardPacketResponse(err_no, err_tips, operator_packet_info_map, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetBoardPacketResponse extends ProtoAdapter<GetBoardPacketResponse> {
    /**
     * One map adapter is created per response adapter and shared by encodedSize, encode and
     * decode.
     */
    private final ProtoAdapter<Map<String, OperatorPacketInfo>> operator_packet_info_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, OperatorPacketInfo.ADAPTER);

    public ProtoAdapter_GetBoardPacketResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetBoardPacketResponse.class);
    }

    @Override
    public int encodedSize(GetBoardPacketResponse value) {
      // This sum must equal what encode writes, because it is used as the length prefix when this
      // response is nested in another message.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + operator_packet_info_map.encodedSizeWithTag(3, value.operator_packet_info_map)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetBoardPacketResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      operator_packet_info_map.encodeWithTag(writer, 3, value.operator_packet_info_map);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetBoardPacketResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // A status number with no matching ErrNo constant raises
              // EnumConstantNotFoundException instead of returning a value.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The raw number is stored as a varint unknown field under tag 1, and err_no keeps
              // its earlier value, which is SUCCESS if none came before. For an unlisted number
              // such as 99, the field is kept, and encode writes it back after the known fields.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 record decodes to a one-entry map that is merged with putAll, so a key seen
          // twice keeps the value from its later record.
          case 3: builder.operator_packet_info_map.putAll(operator_packet_info_map.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // The reader's unknown bytes are added to any the status case already stored, and then the
      // response is built.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetBoardPacketResponse redact(GetBoardPacketResponse value) {
      Builder builder = value.newBuilder();
      // Each OperatorPacketInfo value is redacted through its adapter. Status, text and keys are
      // kept, and all unknown bytes are dropped, including any kept status number.
      Internal.redactElements(builder.operator_packet_info_map, OperatorPacketInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
