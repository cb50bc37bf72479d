/*
 * Protobuf message, built on the Wire runtime, that asks for packets of one board and room, with a
 * PacketIdList of wanted ids for each operator key. Instances come from Builder or the public
 * constructors, which freeze the map into an unmodifiable copy, and newBuilder copies the values
 * back out for editing. ProtoAdapter_GetPacketRequest turns a message into tagged bytes and back.
 * It decodes into a Builder so field defaults and unknown tags survive. The same adapter backs the
 * Parcelable CREATOR.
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

import java.io.IOException;
import java.util.Map;

import okio.ByteString;

public final class GetPacketRequest extends AndroidMessage<GetPacketRequest, GetPacketRequest.Builder> {
  /**
   * ADAPTER sits above CREATOR because static fields initialize in order; CREATOR reads ADAPTER
   * while it is being built and would otherwise get null.
   */
  public static final ProtoAdapter<GetPacketRequest> ADAPTER = new ProtoAdapter_GetPacketRequest();

  public static final Parcelable.Creator<GetPacketRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BOARD_ID = "";

  public static final String DEFAULT_ROOM_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String board_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * On the wire each map entry is its own tag-3 record holding a string key and a PacketIdList
   * value.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.board.PacketIdList#ADAPTER",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, PacketIdList> operator_packet_id_map;

  public GetPacketRequest(String board_id, String room_id,
      Map<String, PacketIdList> operator_packet_id_map) {
    this(board_id, room_id, operator_packet_id_map, ByteString.EMPTY);
  }

  public GetPacketRequest(String board_id, String room_id,
      Map<String, PacketIdList> operator_packet_id_map, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.board_id = board_id;
    this.room_id = room_id;
    // The caller's map is copied, so later changes to it do not reach this message.
    this.operator_packet_id_map = Internal.immutableCopyOf("operator_packet_id_map", operator_packet_id_map);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.board_id = board_id;
    builder.room_id = room_id;
    // A mutable copy, so edits through the builder leave this immutable message unchanged.
    builder.operator_packet_id_map = Internal.copyOf(operator_packet_id_map);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetPacketRequest)) return false;
    GetPacketRequest o = (GetPacketRequest) other;
    // Unknown fields take part too, so two requests with equal ids and maps but different unparsed
    // tags are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(board_id, o.board_id)
        && Internal.equals(room_id, o.room_id)
        && operator_packet_id_map.equals(o.operator_packet_id_map);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the base message field, and 0 means not yet computed, so a hash that
    // really comes out as 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (board_id != null ? board_id.hashCode() : 0);
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + operator_packet_id_map.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (board_id != null) builder.append(", board_id=").append(board_id);
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (!operator_packet_id_map.isEmpty()) builder.append(", operator_packet_id_map=").append(operator_packet_id_map);
    // Each present field was appended with a leading ", ", and replace swaps those two chars for
    // the prefix. For example, board_id "b1" alone gives ", board_id=b1" and then
    // "GetPacketRequest{board_id=b1}", while nothing appended gives "GetPacketRequest{}".
    return builder.replace(0, 2, "GetPacketRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetPacketRequest, Builder> {
    public String board_id;

    public String room_id;

    public Map<String, PacketIdList> operator_packet_id_map;

    /**
     * Builder starts from the proto defaults, "" and an empty mutable map, while the public
     * constructors store whatever they are given, null strings included.
     */
    public Builder() {
      board_id = "";
      room_id = "";
      operator_packet_id_map = Internal.newMutableMap();
    }

    public Builder board_id(String board_id) {
      this.board_id = board_id;
      return this;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder operator_packet_id_map(Map<String, PacketIdList> operator_packet_id_map) {
      // Null entries are rejected here, and the map is kept by reference until build copies it.
      Internal.checkElementsNotNull(operator_packet_id_map);
      this.operator_packet_id_map = operator_packet_id_map;
      return this;
    }

    @Override
    public GetPacketRequest build() {
      return new GetPacketRequest(board_id, room_id, operator_packet_id_map, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetPacketRequest extends ProtoAdapter<GetPacketRequest> {
    /**
     * Pairs the STRING key adapter with PacketIdList.ADAPTER so tag 3 can be sized, written and
     * read as map entries.
     */
    private final ProtoAdapter<Map<String, PacketIdList>> operator_packet_id_map = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, PacketIdList.ADAPTER);

    public ProtoAdapter_GetPacketRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, GetPacketRequest.class);
    }

    @Override
    public int encodedSize(GetPacketRequest value) {
      // A null string adds zero bytes, so a request with a null board_id leaves out tag 1.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.board_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.room_id)
          + operator_packet_id_map.encodedSizeWithTag(3, value.operator_packet_id_map)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetPacketRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.board_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.room_id);
      operator_packet_id_map.encodeWithTag(writer, 3, value.operator_packet_id_map);
      // Unknown tags kept from decoding are written back after the known fields, so a decode and
      // re-encode keeps data this class does not model.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetPacketRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears twice, the later value overwrites the earlier one.
          case 1: builder.board_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-3 record decodes to a one-entry map that is merged in, so with two records
          // for key "op1" the later one wins.
          case 3: builder.operator_packet_id_map.putAll(operator_packet_id_map.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetPacketRequest redact(GetPacketRequest value) {
      Builder builder = value.newBuilder();
      // Replaces each PacketIdList value with its redacted form and leaves the string fields as
      // they are; unknown fields are then dropped.
      Internal.redactElements(builder.operator_packet_id_map, PacketIdList.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
