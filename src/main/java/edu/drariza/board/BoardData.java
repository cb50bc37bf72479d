/*
 * Carries one board's record as a Wire message: two id strings, two string-to-int32 maps and a
 * bytes field. The constructor snapshots the maps into immutable maps, and newBuilder copies them
 * back into mutable ones. The adapter keeps one map adapter per map field. decode merges each
 * tag-3 or tag-4 entry into the builder's map with putAll, while encode writes one entry record
 * per map entry, then any unknown bytes kept from decoding.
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

/**
 * A board of a page: its id, the board it copies, the packet ranges and the layout bytes.
 */
public final class BoardData extends AndroidMessage<BoardData, BoardData.Builder> {
  public static final ProtoAdapter<BoardData> ADAPTER = new ProtoAdapter_BoardData();

  public static final Parcelable.Creator<BoardData> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_BOARD_ID = "";

  public static final String DEFAULT_COPY_BOARD_ID = "";

  /**
   * An empty ByteString is the builder's starting layout, so a decoded record without tag 5 has a
   * layout of length 0 rather than null.
   */
  public static final ByteString DEFAULT_LAYOUT = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String board_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String copy_board_id;

  /**
   * Map field: on the wire, each entry is a separate tag-3 record holding one key and one value.
   */
  @WireField(
      tag = 3,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Map<String, Integer> packet_range;

  @WireField(
      tag = 4,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Map<String, Integer> copy_range;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString layout;

  public BoardData(String board_id, String copy_board_id, Map<String, Integer> packet_range, Map<String, Integer> copy_range, ByteString layout) {
    this(board_id, copy_board_id, packet_range, copy_range, layout, ByteString.EMPTY);
  }

  public BoardData(String board_id, String copy_board_id, Map<String, Integer> packet_range, Map<String, Integer> copy_range, ByteString layout, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.board_id = board_id;
    this.copy_board_id = copy_board_id;
    // immutableCopyOf snapshots each map and rejects null, so later edits to the source map never
    // reach this message.
    this.packet_range = Internal.immutableCopyOf("packet_range", packet_range);
    this.copy_range = Internal.immutableCopyOf("copy_range", copy_range);
    this.layout = layout;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.board_id = board_id;
    builder.copy_board_id = copy_board_id;
    // Gives the builder its own mutable map, so decode's putAll and a caller's edits leave this
    // message unchanged.
    builder.packet_range = Internal.copyOf(packet_range);
    builder.copy_range = Internal.copyOf(copy_range);
    builder.layout = layout;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BoardData)) return false;
    BoardData o = (BoardData) other;
    // The maps compare with Map.equals, so entry order is ignored. layout compares by its byte
    // content.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(board_id, o.board_id)
        && Internal.equals(copy_board_id, o.copy_board_id)
        && packet_range.equals(o.packet_range)
        && copy_range.equals(o.copy_range)
        && Internal.equals(layout, o.layout);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (board_id != null ? board_id.hashCode() : 0);
      result = result * 37 + (copy_board_id != null ? copy_board_id.hashCode() : 0);
      result = result * 37 + packet_range.hashCode();
      result = result * 37 + copy_range.hashCode();
      // layout hashes by its bytes, so two records whose layouts hold equal bytes hash the same
      // even when they are different ByteString objects.
      result = result * 37 + (layout != null ? layout.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (board_id != null) builder.append(", board_id=").append(board_id);
    if (copy_board_id != null) builder.append(", copy_board_id=").append(copy_board_id);
    if (!packet_range.isEmpty()) builder.append(", packet_range=").append(packet_range);
    if (!copy_range.isEmpty()) builder.append(", copy_range=").append(copy_range);
    if (layout != null) builder.append(", layout=").append(layout);
    return builder.replace(0, 2, "BoardData{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BoardData, Builder> {
    public String board_id;

    public String copy_board_id;

    public Map<String, Integer> packet_range;

    public Map<String, Integer> copy_range;

    public ByteString layout;

    /**
     * The builder starts with empty mutable maps, and decode relies on that to merge entries with
     * putAll.
     */
    public Builder() {
      board_id = "";
      copy_board_id = "";
      packet_range = Internal.newMutableMap();
      copy_range = Internal.newMutableMap();
      layout = ByteString.EMPTY;
    }

    public Builder board_id(String board_id) {
      this.board_id = board_id;
      return this;
    }

    public Builder copy_board_id(String copy_board_id) {
      this.copy_board_id = copy_board_id;
      return this;
    }

    public Builder packet_range(Map<String, Integer> packet_range) {
      // Rejects a map with a null key or value. The map is then stored by reference until build
      // copies it.
      Internal.checkElementsNotNull(packet_range);
      this.packet_range = packet_range;
      return this;
    }

    public Builder copy_range(Map<String, Integer> copy_range) {
      Internal.checkElementsNotNull(copy_range);
      this.copy_range = copy_range;
      return this;
    }

    public Builder layout(ByteString layout) {
      this.layout = layout;
      return this;
    }

    @Override
    public BoardData build() {
      return new BoardData(board_id, copy_board_id, packet_range, copy_range, layout, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BoardData extends ProtoAdapter<BoardData> {
    /**
     * Each map adapter is created once, together with this adapter. Each decode call on it reads a
     * single key/value entry record and returns it as a one-entry map, which is why decode merges
     * with putAll.
     */
    private final ProtoAdapter<Map<String, Integer>> packet_range = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.INT32);

    private final ProtoAdapter<Map<String, Integer>> copy_range = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.INT32);

    public ProtoAdapter_BoardData() {
      super(FieldEncoding.LENGTH_DELIMITED, BoardData.class);
    }

    @Override
    public int encodedSize(BoardData value) {
      // The map adapters size every entry as its own tagged record, so an empty map adds 0. The
      // total must match encode byte for byte.
      return (value.board_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.board_id) : 0)
          + (value.copy_board_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.copy_board_id) : 0)
          + packet_range.encodedSizeWithTag(3, value.packet_range)
          + copy_range.encodedSizeWithTag(4, value.copy_range)
          + (value.layout != null ? ProtoAdapter.BYTES.encodedSizeWithTag(5, value.layout) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BoardData value) throws IOException {
      if (value.board_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.board_id);
      if (value.copy_board_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.copy_board_id);
      packet_range.encodeWithTag(writer, 3, value.packet_range);
      copy_range.encodeWithTag(writer, 4, value.copy_range);
      if (value.layout != null) ProtoAdapter.BYTES.encodeWithTag(writer, 5, value.layout);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BoardData decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated scalar tag such as 1, 2 or 5 replaces the earlier value, so the last
          // occurrence wins.
          case 1: builder.board_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.copy_board_id(ProtoAdapter.STRING.decode(reader)); break;
          // Entries arrive one per record and are merged in. A key seen twice keeps its later
          // value; for example, k=1 then k=4 leaves k=4.
          case 3: builder.packet_range.putAll(packet_range.decode(reader)); break;
          case 4: builder.copy_range.putAll(copy_range.decode(reader)); break;
          case 5: builder.layout(ProtoAdapter.BYTES.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public BoardData redact(BoardData value) {
      Builder builder = value.newBuilder();
      // No field is marked redacted, so both ids, both maps and layout survive; only unknown
      // fields are dropped.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
