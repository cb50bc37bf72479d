/*
 * Defines an immutable protobuf message that wraps a repeated list of MsgAck entries under tag 1,
 * built on the Wire library. The Builder collects entries in a mutable list, and the constructor
 * freezes that list into an unmodifiable copy, so later edits to the builder's list do not reach a
 * built message. Decoding appends one entry for each occurrence of tag 1, and redaction redacts
 * each entry in turn.
 */
package edu.drariza.channel;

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

public final class BatchMsgAck extends AndroidMessage<BatchMsgAck, BatchMsgAck.Builder> {
  public static final ProtoAdapter<BatchMsgAck> ADAPTER = new ProtoAdapter_BatchMsgAck();

  public static final Parcelable.Creator<BatchMsgAck> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * 消息确认包列表
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.channel.MsgAck#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MsgAck> msg_ack_list;

  public BatchMsgAck(List<MsgAck> msg_ack_list) {
    this(msg_ack_list, ByteString.EMPTY);
  }

  public BatchMsgAck(List<MsgAck> msg_ack_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The field name is passed so that a null list is reported under that name.
    this.msg_ack_list = Internal.immutableCopyOf("msg_ack_list", msg_ack_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Hands the builder its own mutable copy, so edits made through the builder cannot reach this
    // message's list.
    builder.msg_ack_list = Internal.copyOf(msg_ack_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BatchMsgAck)) return false;
    BatchMsgAck o = (BatchMsgAck) other;
    // Lists compare element by element in order, so the same acks in a different order are not
    // equal.
    return unknownFields().equals(o.unknownFields())
        && msg_ack_list.equals(o.msg_ack_list);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + msg_ack_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // An empty list prints nothing, which gives BatchMsgAck{}.
    if (!msg_ack_list.isEmpty()) builder.append(", msg_ack_list=").append(msg_ack_list);
    return builder.replace(0, 2, "BatchMsgAck{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BatchMsgAck, Builder> {
    public List<MsgAck> msg_ack_list;

    public Builder() {
      // Starts as an empty mutable list so decode can append entries to it directly.
      msg_ack_list = Internal.newMutableList();
    }

    /**
     * 消息确认包列表
     */
    public Builder msg_ack_list(List<MsgAck> msg_ack_list) {
      // A list containing a null element is rejected here; otherwise the list is held by reference
      // until build copies it.
      Internal.checkElementsNotNull(msg_ack_list);
      this.msg_ack_list = msg_ack_list;
      return this;
    }

    @Override
    public BatchMsgAck build() {
      return new BatchMsgAck(msg_ack_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BatchMsgAck extends ProtoAdapter<BatchMsgAck> {
    public ProtoAdapter_BatchMsgAck() {
      super(FieldEncoding.LENGTH_DELIMITED, BatchMsgAck.class);
    }

    @Override
    public int encodedSize(BatchMsgAck value) {
      // The repeated adapter counts one tagged, length-delimited record per entry, so two acks
      // give two tag-1 records, and an empty list adds 0.
      return MsgAck.ADAPTER.asRepeated().encodedSizeWithTag(1, value.msg_ack_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BatchMsgAck value) throws IOException {
      MsgAck.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.msg_ack_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BatchMsgAck decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Appends straight to the builder's list without going through the setter, so each tag-1
          // record in the input adds one entry, in arrival order.
          case 1: builder.msg_ack_list.add(MsgAck.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public BatchMsgAck redact(BatchMsgAck value) {
      Builder builder = value.newBuilder();
      // Replaces each element in place with its redacted form, working on the builder's copy
      // rather than the original message's list.
      Internal.redactElements(builder.msg_ack_list, MsgAck.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
