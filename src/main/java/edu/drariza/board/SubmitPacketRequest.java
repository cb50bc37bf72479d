/*
 * Carries a request to submit a list of packets for a board, page and room, with an operator id, a
 * force flag and a board type, as a Wire protobuf message that can also be parcelled on Android.
 * Instances are immutable and come from Builder, which the nested adapter also fills while
 * decoding, and newBuilder turns one back into a Builder for changes. Encoding writes tags 1 to 7
 * in order and then appends unknown fields kept from decoding, so data from a newer schema passes
 * through unchanged.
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

public final class SubmitPacketRequest extends AndroidMessage<SubmitPacketRequest, SubmitPacketRequest.Builder> {
  /**
   * Shared codec for CREATOR, the constructors and all encoding and decoding; it is declared
   * before CREATOR because static fields initialise in order and newCreator would otherwise
   * receive null.
   */
  public static final ProtoAdapter<SubmitPacketRequest> ADAPTER = new ProtoAdapter_SubmitPacketRequest();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<SubmitPacketRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * Builder starts from these defaults, so an unset request carries empty id strings, force_submit
   * false and BoardTypePage rather than null.
   */
  public static final String DEFAULT_BOARD_ID = "";

  public static final String DEFAULT_OPERATOR_ID = "";

  public static final String DEFAULT_ROOM_ID = "";

  public static final String DEFAULT_PAGE_ID = "";

  public static final Boolean DEFAULT_FORCE_SUBMIT = false;

  public static final BoardType DEFAULT_BOARD_TYPE = BoardType.BoardTypePage;

  /**
   * 白板ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String board_id;

  /**
   * 操作人ID
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String operator_id;

  /**
   * 课堂ID
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * 提交的packet列表
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.board.Packet#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Packet> packet_list;

  /**
   * String under tag 5 that Builder defaults to empty, like the other ids; the encoding omits it
   * only when it is set to null.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String page_id;

  /**
   * 强制提交
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean force_submit;

  /**
   * 画板类型
   */
  @WireField(
      tag = 7,
      adapter = "edu.drariza.board.BoardType#ADAPTER"
  )
  public final BoardType board_type;

  public SubmitPacketRequest(String board_id, String operator_id, String room_id,
      List<Packet> packet_list, String page_id, Boolean force_submit, BoardType board_type) {
    this(board_id, operator_id, room_id, packet_list, page_id, force_submit, board_type, ByteString.EMPTY);
  }

  /**
   * packet_list becomes an immutable copy, so a caller or Builder that later changes its list
   * cannot alter this request; unknownFields keeps the bytes of unknown tags, and the shorter
   * constructor passes ByteString.EMPTY.
   */
  public SubmitPacketRequest(String board_id, String operator_id, String room_id,
      List<Packet> packet_list, String page_id, Boolean force_submit, BoardType board_type,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.board_id = board_id;
    this.operator_id = operator_id;
    this.room_id = room_id;
    this.packet_list = Internal.immutableCopyOf("packet_list", packet_list);
    this.page_id = page_id;
    this.force_submit = force_submit;
    this.board_type = board_type;
  }

  @Override
  public Builder newBuilder() {
    // packet_list is copied into a fresh mutable list so builder edits leave this request
    // unchanged, and unknown fields are carried over so they are re-encoded.
    Builder builder = new Builder();
    builder.board_id = board_id;
    builder.operator_id = operator_id;
    builder.room_id = room_id;
    builder.packet_list = Internal.copyOf(packet_list);
    builder.page_id = page_id;
    builder.force_submit = force_submit;
    builder.board_type = board_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SubmitPacketRequest)) return false;
    SubmitPacketRequest o = (SubmitPacketRequest) other;
    // Unknown fields are part of equality, so requests that differ only in leftover decoded bytes
    // are unequal; packet_list is compared without a null check, as it is elsewhere in this class.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(board_id, o.board_id)
        && Internal.equals(operator_id, o.operator_id)
        && Internal.equals(room_id, o.room_id)
        && packet_list.equals(o.packet_list)
        && Internal.equals(page_id, o.page_id)
        && Internal.equals(force_submit, o.force_submit)
        && Internal.equals(board_type, o.board_type);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // request whose real hash is 0 recomputes it every time. Each field folds in as result * 37
    // plus its hash, null counting as 0: with unknown-field hash h and board_id hash b, the value
    // after board_id is h * 37 + b.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (board_id != null ? board_id.hashCode() : 0);
      result = result * 37 + (operator_id != null ? operator_id.hashCode() : 0);
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + packet_list.hashCode();
      result = result * 37 + (page_id != null ? page_id.hashCode() : 0);
      result = result * 37 + (force_submit != null ? force_submit.hashCode() : 0);
      result = result * 37 + (board_type != null ? board_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Present fields are joined with a leading ", " that the replace call swaps for the class
    // name: board_id b1 and force_submit true give "SubmitPacketRequest{board_id=b1,
    // force_submit=true}"; with nothing present the result is "SubmitPacketRequest{}".
    StringBuilder builder = new StringBuilder();
    if (board_id != null) builder.append(", board_id=").append(board_id);
    if (operator_id != null) builder.append(", operator_id=").append(operator_id);
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (!packet_list.isEmpty()) builder.append(", packet_list=").append(packet_list);
    if (page_id != null) builder.append(", page_id=").append(page_id);
    if (force_submit != null) builder.append(", force_submit=").append(force_submit);
    if (board_type != null) builder.append(", board_type=").append(board_type);
    return builder.replace(0, 2, "SubmitPacketRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<SubmitPacketRequest, Builder> {
    public String board_id;

    public String operator_id;

    public String room_id;

    public List<Packet> packet_list;

    public String page_id;

    public Boolean force_submit;

    public BoardType board_type;

    /**
     * packet_list starts as an empty mutable list because decode appends packets to it one by one.
     */
    public Builder() {
      board_id = DEFAULT_BOARD_ID;
      operator_id = DEFAULT_OPERATOR_ID;
      room_id = DEFAULT_ROOM_ID;
      packet_list = Internal.newMutableList();
      page_id = DEFAULT_PAGE_ID;
      force_submit = DEFAULT_FORCE_SUBMIT;
      board_type = DEFAULT_BOARD_TYPE;
    }

    /**
     * 白板ID
     */
    public Builder board_id(String board_id) {
      this.board_id = board_id;
      return this;
    }

    /**
     * 画板类型
     */
    public Builder board_type(BoardType board_type) {
      this.board_type = board_type;
      return this;
    }

    /**
     * 强制提交
     */
    public Builder force_submit(Boolean force_submit) {
      this.force_submit = force_submit;
      return this;
    }

    /**
     * 操作人ID
     */
    public Builder operator_id(String operator_id) {
      this.operator_id = operator_id;
      return this;
    }

    /**
     * 提交的packet列表
     */
    public Builder packet_list(List<Packet> packet_list) {
      // Null elements are refused, but the caller's list is stored as is, so later changes to it
      // before build() still show; build() copies it.
      Internal.checkElementsNotNull(packet_list);
      this.packet_list = packet_list;
      return this;
    }

    public Builder page_id(String page_id) {
      this.page_id = page_id;
      return this;
    }

    /**
     * 课堂ID
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    @Override
    public SubmitPacketRequest build() {
      // buildUnknownFields collects the unknown fields added through addUnknownField(s) so the
      // request keeps them.
      return new SubmitPacketRequest(board_id, operator_id, room_id, packet_list, page_id, force_submit, board_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SubmitPacketRequest extends ProtoAdapter<SubmitPacketRequest> {
    public ProtoAdapter_SubmitPacketRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, SubmitPacketRequest.class);
    }

    @Override
    public int encodedSize(SubmitPacketRequest value) {
      // Has to match encode field for field, with the raw unknown-field bytes included, or the
      // length written for this message would be wrong; a null field adds 0 bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.board_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.operator_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.room_id)
          + Packet.ADAPTER.asRepeated().encodedSizeWithTag(4, value.packet_list)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.page_id)
          + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.force_submit)
          + BoardType.ADAPTER.encodedSizeWithTag(7, value.board_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SubmitPacketRequest value) throws IOException {
      // Fields go out in tag order, packet_list as one tagged entry per packet, and the unknown
      // bytes are appended last, unchanged.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.board_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.operator_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.room_id);
      Packet.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.packet_list);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.page_id);
      ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.force_submit);
      BoardType.ADAPTER.encodeWithTag(writer, 7, value.board_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SubmitPacketRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed to endMessageAndGetUnknownFields once nextTag
      // returns -1, which marks the end of this message's bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.board_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.operator_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          // Each occurrence of tag 4 appends one Packet, while a repeated scalar tag keeps only
          // its last value.
          case 4: builder.packet_list.add(Packet.ADAPTER.decode(reader)); break;
          case 5: builder.page_id(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.force_submit(ProtoAdapter.BOOL.decode(reader)); break;
          case 7: {
            // A board_type number with no BoardType constant makes the enum adapter throw; the
            // number is kept as a VARINT unknown field under tag 7 so it is written back on
            // encode, and board_type keeps its earlier value, BoardTypePage if none was read.
            try {
              builder.board_type(BoardType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Unknown tags are buffered by the reader and handed back as unknown fields when the
            // message ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public SubmitPacketRequest redact(SubmitPacketRequest value) {
      // No field is marked redacted, so only each packet is redacted through Packet.ADAPTER and
      // the unknown fields are cleared.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.packet_list, Packet.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
