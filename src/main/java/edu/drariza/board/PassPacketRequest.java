/*
 * Carries a batch of Packet messages together with board, operator, room and page string
 * identifiers and a BoardType, as a Wire protobuf message that can also cross Android process
 * boundaries as a Parcelable. Decoding starts from a Builder preset to empty strings, an empty
 * list and BoardTypePage, so any tag absent from the input keeps that default. Encoding writes
 * tags 1 through 6 in order, followed by the retained unknown bytes. newBuilder and build move
 * values between the message with final fields and the mutable Builder, and redaction reuses that
 * path to scrub the nested packets.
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
import java.util.List;

import okio.ByteString;

public final class PassPacketRequest extends AndroidMessage<PassPacketRequest, PassPacketRequest.Builder> {
  public static final ProtoAdapter<PassPacketRequest> ADAPTER = new ProtoAdapter_PassPacketRequest();

  public static final Parcelable.Creator<PassPacketRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These DEFAULT_ constants mirror the values the Builder constructor assigns, which are what
   * decode reports for missing tags. Changing one without the other makes them disagree.
   */
  public static final String DEFAULT_BOARD_ID = "";

  public static final String DEFAULT_OPERATOR_ID = "";

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_PAGE_ID = "";

  /**
   * BoardTypePage is also the value board_type keeps after decoding when tag 6 is missing or holds
   * a number BoardType does not define.
   */
  public static final BoardType DEFAULT_BOARD_TYPE = BoardType.BoardTypePage;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String board_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String operator_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.board.Packet#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Packet> packet_list;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String page_id;

  @WireField(
      tag = 6,
      adapter = "edu.drariza.board.BoardType#ADAPTER"
  )
  public final BoardType board_type;

  /**
   * Null is accepted for any string and for board_type. equals, hashCode and toString below all
   * treat such nulls as absent.
   */
  public PassPacketRequest(String board_id, String operator_id, String room_id,
      List<Packet> packet_list, String page_id, BoardType board_type) {
    this(board_id, operator_id, room_id, packet_list, page_id, board_type, ByteString.EMPTY);
  }

  public PassPacketRequest(String board_id, String operator_id, String room_id,
      List<Packet> packet_list, String page_id, BoardType board_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.board_id = board_id;
    this.operator_id = operator_id;
    this.room_id = room_id;
    // Later methods call packet_list.equals, hashCode and isEmpty without a null check, unlike the
    // other fields, so this one is relied on to be non-null.
    this.packet_list = Internal.immutableCopyOf("packet_list", packet_list);
    this.page_id = page_id;
    this.board_type = board_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.board_id = board_id;
    builder.operator_id = operator_id;
    builder.room_id = room_id;
    builder.packet_list = Internal.copyOf(packet_list);
    builder.page_id = page_id;
    builder.board_type = board_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PassPacketRequest)) return false;
    PassPacketRequest o = (PassPacketRequest) other;
    // Unknown fields take part in equality. Two requests with identical known fields but different
    // retained unknown bytes, such as an unrecognized board_type number, are therefore not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(board_id, o.board_id)
        && Internal.equals(operator_id, o.operator_id)
        && Internal.equals(room_id, o.room_id)
        && packet_list.equals(o.packet_list)
        && Internal.equals(page_id, o.page_id)
        && Internal.equals(board_type, o.board_type);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 as the not-yet-computed marker. Each field is
    // folded in as result*37 plus its hash, with null counting as 0. Example: starting from an
    // unknown-fields hash of 3, a null board_id gives 3*37+0=111.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (board_id != null ? board_id.hashCode() : 0);
      result = result * 37 + (operator_id != null ? operator_id.hashCode() : 0);
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + packet_list.hashCode();
      result = result * 37 + (page_id != null ? page_id.hashCode() : 0);
      result = result * 37 + (board_type != null ? board_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (board_id != null) builder.append(", board_id=").append(board_id);
    if (operator_id != null) builder.append(", operator_id=").append(operator_id);
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (!packet_list.isEmpty()) builder.append(", packet_list=").append(packet_list);
    if (page_id != null) builder.append(", page_id=").append(page_id);
    if (board_type != null) builder.append(", board_type=").append(board_type);
    // Null fields and an empty list are skipped, but the empty strings the Builder uses as
    // defaults are not null and still print, for example as "board_id=".
    return builder.replace(0, 2, "PassPacketRequest{").append('}').toString();
  }

  private static final class ProtoAdapter_PassPacketRequest extends ProtoAdapter<PassPacketRequest> {
    public ProtoAdapter_PassPacketRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, PassPacketRequest.class);
    }

    @Override
    public int encodedSize(PassPacketRequest value) {
      // Must sum the same tagged parts that encode writes, plus the unknown bytes, so the reported
      // size matches the bytes actually produced.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.board_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.operator_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.room_id)
          + Packet.ADAPTER.asRepeated().encodedSizeWithTag(4, value.packet_list)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.page_id)
          + BoardType.ADAPTER.encodedSizeWithTag(6, value.board_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PassPacketRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.board_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.operator_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.room_id);
      Packet.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.packet_list);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.page_id);
      BoardType.ADAPTER.encodeWithTag(writer, 6, value.board_type);
      // Retained unknown bytes go last, so tags from another schema, or a saved unrecognized
      // board_type number, are passed through when re-encoding.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PassPacketRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may arrive in any order. A repeated scalar tag overwrites the earlier value through
      // its setter, while each tag 4 appends one Packet.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.board_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.operator_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.packet_list.add(Packet.ADAPTER.decode(reader)); break;
          case 5: builder.page_id(ProtoAdapter.STRING.decode(reader)); break;
          case 6: {
            // A number BoardType does not define raises EnumConstantNotFoundException. The raw
            // number is then saved as an unknown varint under tag 6, and board_type keeps its
            // current value. Example: an input whose only tag 6 holds 99 decodes with board_type
            // still BoardTypePage and 99 among the unknown fields.
            try {
              builder.board_type(BoardType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Appends the bytes skipped by readUnknownField to the builder's unknown fields. The token
      // from beginMessage must be passed here after the loop ends.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PassPacketRequest redact(PassPacketRequest value) {
      Builder builder = value.newBuilder();
      // Only the nested packets are redacted and the unknown fields dropped; the identifier
      // strings and board_type pass through unchanged.
      Internal.redactElements(builder.packet_list, Packet.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Public fields can also be assigned directly, bypassing the setters; a packet_list set that way
   * skips the null-element check in packet_list(List).
   */
  public static final class Builder extends Message.Builder<PassPacketRequest, Builder> {
    public String board_id;

    public String operator_id;

    public String room_id;

    public List<Packet> packet_list;

    public String page_id;

    public BoardType board_type;

    /**
     * A Builder given no further calls yields empty strings, no packets and BoardTypePage, the
     * same values a decode of zero bytes returns.
     */
    public Builder() {
      board_id = "";
      operator_id = "";
      room_id = "";
      packet_list = Internal.newMutableList();
      page_id = "";
      board_type = BoardType.BoardTypePage;
    }

    public Builder board_id(String board_id) {
      this.board_id = board_id;
      return this;
    }

    public Builder operator_id(String operator_id) {
      this.operator_id = operator_id;
      return this;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder packet_list(List<Packet> packet_list) {
      // Rejects lists with null elements but keeps the caller's list object, so edits to it before
      // build() reach the message.
      Internal.checkElementsNotNull(packet_list);
      this.packet_list = packet_list;
      return this;
    }

    public Builder page_id(String page_id) {
      this.page_id = page_id;
      return this;
    }

    public Builder board_type(BoardType board_type) {
      this.board_type = board_type;
      return this;
    }

    @Override
    public PassPacketRequest build() {
      // buildUnknownFields supplies the unknown bytes gathered through addUnknownField and
      // addUnknownFields, which is how decode's retained tags end up in the message.
      return new PassPacketRequest(board_id, operator_id, room_id, packet_list, page_id,
          board_type, super.buildUnknownFields());
    }
  }
}
