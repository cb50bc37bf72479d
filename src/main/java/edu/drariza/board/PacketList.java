/*
 * Wraps a repeated list of Packet messages as one protobuf message that Wire can encode and
 * decode, and that Android can pass as a Parcelable. The nested adapter reads bytes by appending
 * each tag-1 entry to a Builder and keeping any tag it does not recognize. It writes a PacketList
 * back by emitting the list and then those kept unknown bytes. The Builder is the mutable staging
 * form, and newBuilder and build convert between it and the message with final fields.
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

public final class PacketList extends AndroidMessage<PacketList, PacketList.Builder> {
  /**
   * Declared before CREATOR because static fields initialize in source order, and newCreator reads
   * ADAPTER; if the two were swapped it would receive null.
   */
  public static final ProtoAdapter<PacketList> ADAPTER = new ProtoAdapter_PacketList();

  public static final Parcelable.Creator<PacketList> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.board.Packet#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Packet> packet_list;

  public PacketList(List<Packet> packet_list) {
    this(packet_list, ByteString.EMPTY);
  }

  public PacketList(List<Packet> packet_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // equals, hashCode and toString below call packet_list methods with no null check, so they
    // depend on this field being non-null.
    this.packet_list = Internal.immutableCopyOf("packet_list", packet_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.packet_list = Internal.copyOf(packet_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PacketList)) return false;
    PacketList o = (PacketList) other;
    return unknownFields().equals(o.unknownFields())
        && packet_list.equals(o.packet_list);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not yet computed, so a message whose
    // hash really is 0 is recomputed on every call. Example: an unknown-fields hash of 2 and a
    // list hash of 5 give 2*37+5=79.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + packet_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!packet_list.isEmpty()) builder.append(", packet_list=").append(packet_list);
    // Each present field is appended with a leading ", ", and replace swaps those first two
    // characters for the prefix. With an empty list the builder is empty, so replace only inserts
    // the prefix and the result is "PacketList{}".
    return builder.replace(0, 2, "PacketList{").append('}').toString();
  }

  private static final class ProtoAdapter_PacketList extends ProtoAdapter<PacketList> {
    public ProtoAdapter_PacketList() {
      super(FieldEncoding.LENGTH_DELIMITED, PacketList.class);
    }

    @Override
    public int encodedSize(PacketList value) {
      // Must add up exactly the parts that encode writes, or the size reported for this message
      // will not match its bytes.
      return Packet.ADAPTER.asRepeated().encodedSizeWithTag(1, value.packet_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PacketList value) throws IOException {
      // Unknown fields are written back verbatim after the list, so tags this class does not know
      // survive a decode and encode round trip.
      Packet.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.packet_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PacketList decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessageAndGetUnknownFields after the
      // loop. nextTag returns -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag-1 occurrence appends one Packet, so entries keep their order in the stream.
          case 1: builder.packet_list.add(Packet.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PacketList redact(PacketList value) {
      Builder builder = value.newBuilder();
      // Each Packet is redacted through its own adapter and unknown fields are dropped, so the
      // redacted copy carries only fields the schema knows.
      Internal.redactElements(builder.packet_list, Packet.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<PacketList, Builder> {
    public List<Packet> packet_list;

    public Builder() {
      packet_list = Internal.newMutableList();
    }

    public Builder packet_list(List<Packet> packet_list) {
      // Rejects lists holding null elements but stores the caller's list object itself, so edits
      // the caller makes to it before build() reach the message.
      Internal.checkElementsNotNull(packet_list);
      this.packet_list = packet_list;
      return this;
    }

    @Override
    public PacketList build() {
      return new PacketList(packet_list, super.buildUnknownFields());
    }
  }
}
