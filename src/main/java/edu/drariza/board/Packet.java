/*
 * Holds an immutable protobuf message with an int32 id under tag 1, strings under tags 2, 3 and 6,
 * a repeated byte string under tag 4 and an int32 under tag 5, plus any unrecognized wire bytes.
 * OperatorPacketInfo stores these as its tag-2 entries and encodes, decodes and redacts them
 * through ADAPTER. Changes go through newBuilder and Builder.build, which rebuild the message with
 * a copied actions list. Tag-4 entries are kept as opaque ByteString values, and nothing here
 * reads their contents.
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

public final class Packet extends AndroidMessage<Packet, Packet.Builder> {
  public static final ProtoAdapter<Packet> ADAPTER = new ProtoAdapter_Packet();

  public static final Parcelable.Creator<Packet> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These DEFAULT_ values match what Builder starts with, so fields absent from decoded bytes come
   * back as 0 or the empty string, not null; a Packet made directly through the constructor may
   * still hold nulls.
   */
  public static final Integer DEFAULT_PACKET_ID = 0;

  public static final String DEFAULT_BOARD_ID = "";

  public static final String DEFAULT_OPERATOR_ID = "";

  public static final Integer DEFAULT_VERSION = 0;

  public static final String DEFAULT_OPERATOR_NAME = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer packet_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String board_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String operator_id;

  /**
   * Entries stay as uninterpreted byte sequences in the order they were added or decoded.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES",
      label = WireField.Label.REPEATED
  )
  public final List<ByteString> actions;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer version;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String operator_name;

  public Packet(Integer packet_id, String board_id, String operator_id, List<ByteString> actions,
      Integer version, String operator_name) {
    this(packet_id, board_id, operator_id, actions, version, operator_name, ByteString.EMPTY);
  }

  public Packet(Integer packet_id, String board_id, String operator_id, List<ByteString> actions,
      Integer version, String operator_name, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.packet_id = packet_id;
    this.board_id = board_id;
    this.operator_id = operator_id;
    // Only actions is copied into an unmodifiable list, which rejects a null list or element; the
    // numbers and strings are stored as passed and may be null.
    this.actions = Internal.immutableCopyOf("actions", actions);
    this.version = version;
    this.operator_name = operator_name;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.packet_id = packet_id;
    builder.board_id = board_id;
    builder.operator_id = operator_id;
    builder.actions = Internal.copyOf(actions);
    builder.version = version;
    builder.operator_name = operator_name;
    // Keeping the unknown bytes means a Packet rebuilt from this builder re-encodes the same
    // unrecognized fields.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Packet)) return false;
    Packet o = (Packet) other;
    // Each nullable field goes through Internal.equals so two nulls match; actions is never null
    // after construction, so plain equals suffices for it.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(packet_id, o.packet_id)
        && Internal.equals(board_id, o.board_id)
        && Internal.equals(operator_id, o.operator_id)
        && actions.equals(o.actions)
        && Internal.equals(version, o.version)
        && Internal.equals(operator_name, o.operator_name);
  }

  @Override
  public int hashCode() {
    // A stored 0 marks the hash as not yet computed. Each step multiplies by 37 and adds the next
    // field's hash, using 0 for a null field; after the unknown-bytes hash u and packet_id 2 the
    // running value is u*37+2.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (packet_id != null ? packet_id.hashCode() : 0);
      result = result * 37 + (board_id != null ? board_id.hashCode() : 0);
      result = result * 37 + (operator_id != null ? operator_id.hashCode() : 0);
      result = result * 37 + actions.hashCode();
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (operator_name != null ? operator_name.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Null fields and an empty actions list are skipped, but empty strings still print, so a
    // Packet built from a fresh Builder prints Packet{packet_id=0, board_id=, operator_id=,
    // version=0, operator_name=}.
    if (packet_id != null) builder.append(", packet_id=").append(packet_id);
    if (board_id != null) builder.append(", board_id=").append(board_id);
    if (operator_id != null) builder.append(", operator_id=").append(operator_id);
    if (!actions.isEmpty()) builder.append(", actions=").append(actions);
    if (version != null) builder.append(", version=").append(version);
    if (operator_name != null) builder.append(", operator_name=").append(operator_name);
    return builder.replace(0, 2, "Packet{").append('}').toString();
  }

  private static final class ProtoAdapter_Packet extends ProtoAdapter<Packet> {
    public ProtoAdapter_Packet() {
      super(FieldEncoding.LENGTH_DELIMITED, Packet.class);
    }

    @Override
    public int encodedSize(Packet value) {
      // Sums the fields in the order encode writes them; if encode changes and this does not, the
      // size reported for a nested Packet will not match the bytes written.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.packet_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.board_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.operator_id)
          + ProtoAdapter.BYTES.asRepeated().encodedSizeWithTag(4, value.actions)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.version)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.operator_name)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Packet value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.packet_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.board_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.operator_id);
      ProtoAdapter.BYTES.asRepeated().encodeWithTag(writer, 4, value.actions);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.version);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.operator_name);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Packet decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // For single-valued tags the last occurrence wins, and tag 4 appends each occurrence to
      // actions in wire order. Unlisted tags are read by readUnknownField and reattached after the
      // loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.packet_id(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.board_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.operator_id(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.actions.add(ProtoAdapter.BYTES.decode(reader)); break;
          case 5: builder.version(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.operator_name(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Packet redact(Packet value) {
      // Redaction here only removes the unknown bytes; every known field, including actions, is
      // kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Packet, Builder> {
    public Integer packet_id;

    public String board_id;

    public String operator_id;

    public List<ByteString> actions;

    public Integer version;

    public String operator_name;

    /**
     * Defaults mirror the DEFAULT_ constants, and actions starts as an empty mutable list so
     * decode can append to it.
     */
    public Builder() {
      packet_id = 0;
      board_id = "";
      operator_id = "";
      version = 0;
      operator_name = "";
      actions = Internal.newMutableList();
    }

    public Builder packet_id(Integer packet_id) {
      this.packet_id = packet_id;
      return this;
    }

    public Builder board_id(String board_id) {
      this.board_id = board_id;
      return this;
    }

    public Builder operator_id(String operator_id) {
      this.operator_id = operator_id;
      return this;
    }

    /**
     * The caller's list is held by reference until build copies it; a null element is rejected now
     * rather than at build.
     */
    public Builder actions(List<ByteString> actions) {
      Internal.checkElementsNotNull(actions);
      this.actions = actions;
      return this;
    }

    public Builder version(Integer version) {
      this.version = version;
      return this;
    }

    public Builder operator_name(String operator_name) {
      this.operator_name = operator_name;
      return this;
    }

    @Override
    public Packet build() {
      // Passes the current values and the collected unknown bytes to the full constructor, which
      // copies actions, so later builder edits do not reach the returned Packet.
      return new Packet(packet_id, board_id, operator_id, actions, version, operator_name, super.buildUnknownFields());
    }
  }
}
