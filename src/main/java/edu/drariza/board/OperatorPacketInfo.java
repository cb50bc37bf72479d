/*
 * Holds an immutable protobuf message with three fields: a repeated string under tag 1, a repeated
 * nested Packet under tag 2 and an int32 under tag 3, plus any unrecognized wire bytes. The nested
 * adapter turns it into bytes and back, handing each tag-2 entry to Packet.ADAPTER, and CREATOR
 * uses the same adapter for Parcelable. Changes go through newBuilder, which copies the fields and
 * unknown bytes into a mutable Builder, then build, which makes a fresh message. The hash is
 * computed once and kept in the inherited hashCode field.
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

public final class OperatorPacketInfo extends AndroidMessage<OperatorPacketInfo, OperatorPacketInfo.Builder> {
  public static final ProtoAdapter<OperatorPacketInfo> ADAPTER = new ProtoAdapter_OperatorPacketInfo();

  /**
   * Parceling goes through ADAPTER, so a parcel carries the protobuf encoding rather than the Java
   * fields.
   */
  public static final Parcelable.Creator<OperatorPacketInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Matches the value Builder starts with, so a decoded message lacking tag 3 reports 0 rather
   * than null.
   */
  public static final Integer DEFAULT_MAX_PACKET_ID = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> cdn_packet_url;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.board.Packet#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Packet> packet_list;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer max_packet_id;

  public OperatorPacketInfo(List<String> cdn_packet_url, List<Packet> packet_list,
      Integer max_packet_id) {
    this(cdn_packet_url, packet_list, max_packet_id, ByteString.EMPTY);
  }

  public OperatorPacketInfo(List<String> cdn_packet_url, List<Packet> packet_list,
      Integer max_packet_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Both lists are copied into unmodifiable lists that reject a null list or null element, so
    // later changes to the caller's or a builder's list do not reach this message.
    this.cdn_packet_url = Internal.immutableCopyOf("cdn_packet_url", cdn_packet_url);
    this.packet_list = Internal.immutableCopyOf("packet_list", packet_list);
    this.max_packet_id = max_packet_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Mutable copies let the builder add or remove entries, as redact does, while this message's
    // lists stay unchanged.
    builder.cdn_packet_url = Internal.copyOf(cdn_packet_url);
    builder.packet_list = Internal.copyOf(packet_list);
    builder.max_packet_id = max_packet_id;
    // Carrying the unknown bytes over keeps fields this code does not know when the message is
    // rebuilt and re-encoded.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OperatorPacketInfo)) return false;
    OperatorPacketInfo o = (OperatorPacketInfo) other;
    // Unknown bytes count toward equality, so equal known fields with different unrecognized data
    // are unequal; max_packet_id may be null, hence the null-safe comparison.
    return unknownFields().equals(o.unknownFields())
        && cdn_packet_url.equals(o.cdn_packet_url)
        && packet_list.equals(o.packet_list)
        && Internal.equals(max_packet_id, o.max_packet_id);
  }

  @Override
  public int hashCode() {
    // A stored 0 means not yet computed, and a hash that really is 0 is recomputed on each call.
    // With unknown-bytes hash u, list hashes a and b and max id 5, the result is
    // ((u*37+a)*37+b)*37+5.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + cdn_packet_url.hashCode();
      result = result * 37 + packet_list.hashCode();
      result = result * 37 + (max_packet_id != null ? max_packet_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!cdn_packet_url.isEmpty()) builder.append(", cdn_packet_url=").append(cdn_packet_url);
    if (!packet_list.isEmpty()) builder.append(", packet_list=").append(packet_list);
    if (max_packet_id != null) builder.append(", max_packet_id=").append(max_packet_id);
    // Each present field is appended behind ", ", and replace swaps the first two characters for
    // the prefix; with only max_packet_id 7 this gives OperatorPacketInfo{max_packet_id=7}, and
    // with nothing set it gives OperatorPacketInfo{}.
    return builder.replace(0, 2, "OperatorPacketInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_OperatorPacketInfo extends ProtoAdapter<OperatorPacketInfo> {
    public ProtoAdapter_OperatorPacketInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, OperatorPacketInfo.class);
    }

    @Override
    public int encodedSize(OperatorPacketInfo value) {
      // Must equal exactly the bytes encode writes, field by field, with the unknown bytes counted
      // at their raw length.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.cdn_packet_url)
          + Packet.ADAPTER.asRepeated().encodedSizeWithTag(2, value.packet_list)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.max_packet_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OperatorPacketInfo value) throws IOException {
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.cdn_packet_url);
      Packet.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.packet_list);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.max_packet_id);
      // Unknown bytes are written as stored after the known fields, so unrecognized fields survive
      // a decode and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OperatorPacketInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags 1 and 2 append each occurrence in order, while a later tag 3 overwrites an earlier
      // one. Any other tag goes to readUnknownField, which keeps it for
      // endMessageAndGetUnknownFields below.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cdn_packet_url.add(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.packet_list.add(Packet.ADAPTER.decode(reader)); break;
          case 3: builder.max_packet_id(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public OperatorPacketInfo redact(OperatorPacketInfo value) {
      Builder builder = value.newBuilder();
      // Each nested Packet is redacted by its own adapter, which drops its unknown bytes, before
      // this message drops its own; the strings and the id are kept.
      Internal.redactElements(builder.packet_list, Packet.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<OperatorPacketInfo, Builder> {
    public List<String> cdn_packet_url;

    public List<Packet> packet_list;

    public Integer max_packet_id;

    /**
     * Starting values match DEFAULT_MAX_PACKET_ID and give empty mutable lists, which decode
     * appends to directly.
     */
    public Builder() {
      max_packet_id = 0;
      cdn_packet_url = Internal.newMutableList();
      packet_list = Internal.newMutableList();
    }

    /**
     * The list is held by reference until build copies it; null elements are rejected here rather
     * than at build.
     */
    public Builder cdn_packet_url(List<String> cdn_packet_url) {
      Internal.checkElementsNotNull(cdn_packet_url);
      this.cdn_packet_url = cdn_packet_url;
      return this;
    }

    public Builder max_packet_id(Integer max_packet_id) {
      this.max_packet_id = max_packet_id;
      return this;
    }

    public Builder packet_list(List<Packet> packet_list) {
      Internal.checkElementsNotNull(packet_list);
      this.packet_list = packet_list;
      return this;
    }

    @Override
    public OperatorPacketInfo build() {
      return new OperatorPacketInfo(cdn_packet_url, packet_list, max_packet_id, super.buildUnknownFields());
    }
  }
}
