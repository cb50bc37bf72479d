/*
 * Wraps one repeated int32 field under tag 1, a list of ids, as an immutable protobuf message that
 * also keeps any unrecognized wire bytes. Its nested adapter encodes and decodes the list, and
 * CREATOR uses that adapter for Parcelable. Edits go through newBuilder, which copies the list
 * into a mutable Builder, and build, which produces a new message holding an unmodifiable copy.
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

public final class PacketIdList extends AndroidMessage<PacketIdList, PacketIdList.Builder> {
  public static final ProtoAdapter<PacketIdList> ADAPTER = new ProtoAdapter_PacketIdList();

  public static final Parcelable.Creator<PacketIdList> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> packet_id_list;

  public PacketIdList(List<Integer> packet_id_list) {
    this(packet_id_list, ByteString.EMPTY);
  }

  public PacketIdList(List<Integer> packet_id_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The copy is unmodifiable and rejects a null list or null entry, so packet_id_list is never
    // null once constructed.
    this.packet_id_list = Internal.immutableCopyOf("packet_id_list", packet_id_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.packet_id_list = Internal.copyOf(packet_id_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PacketIdList)) return false;
    PacketIdList o = (PacketIdList) other;
    // Unknown bytes take part in equality, so two lists of the same ids with different
    // unrecognized data are unequal.
    return unknownFields().equals(o.unknownFields())
        && packet_id_list.equals(o.packet_id_list);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field, where 0 means not computed, so a true hash of 0 is recomputed
    // each call. With unknown-bytes hash u and list hash l the result is u*37+l.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + packet_id_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!packet_id_list.isEmpty()) builder.append(", packet_id_list=").append(packet_id_list);
    // For ids [3, 5] the buffer holds ", packet_id_list=[3, 5]" and becomes
    // PacketIdList{packet_id_list=[3, 5]}; an empty list leaves the buffer empty and gives
    // PacketIdList{}.
    return builder.replace(0, 2, "PacketIdList{").append('}').toString();
  }

  private static final class ProtoAdapter_PacketIdList extends ProtoAdapter<PacketIdList> {
    public ProtoAdapter_PacketIdList() {
      super(FieldEncoding.LENGTH_DELIMITED, PacketIdList.class);
    }

    @Override
    public int encodedSize(PacketIdList value) {
      // Must match the bytes encode writes: the tagged ids plus the raw length of the unknown
      // bytes.
      return ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(1, value.packet_id_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PacketIdList value) throws IOException {
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 1, value.packet_id_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PacketIdList decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 value is appended, so ids keep their wire order and duplicates are kept.
          case 1: builder.packet_id_list.add(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PacketIdList redact(PacketIdList value) {
      Builder builder = value.newBuilder();
      // Redaction only removes the unknown bytes; the ids are kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<PacketIdList, Builder> {
    public List<Integer> packet_id_list;

    public Builder() {
      // Starts as an empty mutable list so decode can append ids directly.
      packet_id_list = Internal.newMutableList();
    }

    /**
     * The caller's list is held by reference until build copies it; a null entry is rejected here.
     */
    public Builder packet_id_list(List<Integer> packet_id_list) {
      Internal.checkElementsNotNull(packet_id_list);
      this.packet_id_list = packet_id_list;
      return this;
    }

    @Override
    public PacketIdList build() {
      return new PacketIdList(packet_id_list, super.buildUnknownFields());
    }
  }
}
