/*
 * Defines an immutable protobuf message that carries an app ID, a room ID and a nested
 * BatchMsgAck, built on the Wire library for Android. Instances come from the Builder or the
 * constructors. The nested adapter encodes the fields under tags 1 to 3 and decodes them back
 * through a fresh Builder. Fields it does not recognize are kept as unknown bytes, so they survive
 * a decode and re-encode round trip. The Parcelable creator is made from the same adapter, so
 * parceling goes through the protobuf encoding.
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

import okio.ByteString;

/**
 * 批量确认消息请求
 */
public final class BatchAckMsgRequest extends AndroidMessage<BatchAckMsgRequest, BatchAckMsgRequest.Builder> {
  /**
   * Must stay above CREATOR: static fields initialize in source order and CREATOR is built from
   * this adapter, so swapping them would hand newCreator a null.
   */
  public static final ProtoAdapter<BatchAckMsgRequest> ADAPTER = new ProtoAdapter_BatchAckMsgRequest();

  public static final Parcelable.Creator<BatchAckMsgRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_APP_ID = "";

  public static final String DEFAULT_ROOM_ID = "";

  /**
   * 应用ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String app_id;

  /**
   * 房间ID
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  /**
   * 消息确认包
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.channel.BatchMsgAck#ADAPTER"
  )
  public final BatchMsgAck batch_msg_ack;

  /**
   * Convenience form that records no unknown fields.
   */
  public BatchAckMsgRequest(String app_id, String room_id, BatchMsgAck batch_msg_ack) {
    this(app_id, room_id, batch_msg_ack, ByteString.EMPTY);
  }

  /**
   * Values are stored as given, with no null check, so a null app_id stays null here even though
   * the Builder starts strings as empty.
   */
  public BatchAckMsgRequest(String app_id, String room_id, BatchMsgAck batch_msg_ack,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.app_id = app_id;
    this.room_id = room_id;
    this.batch_msg_ack = batch_msg_ack;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.app_id = app_id;
    builder.room_id = room_id;
    builder.batch_msg_ack = batch_msg_ack;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BatchAckMsgRequest)) return false;
    BatchAckMsgRequest o = (BatchAckMsgRequest) other;
    // Unknown bytes take part in equality, so a decoded message carrying extra unrecognized fields
    // differs from one built locally with the same three values.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(app_id, o.app_id)
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(batch_msg_ack, o.batch_msg_ack);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and zero means not yet computed; a
    // message whose real hash is 0 simply recomputes the same value on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (app_id != null ? app_id.hashCode() : 0);
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (batch_msg_ack != null ? batch_msg_ack.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (app_id != null) builder.append(", app_id=").append(app_id);
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (batch_msg_ack != null) builder.append(", batch_msg_ack=").append(batch_msg_ack);
    // Each present field is prefixed with ", ", and replacing the first two characters swaps that
    // separator for the class name, so app_id "a" alone gives BatchAckMsgRequest{app_id=a}; with
    // nothing set the buffer is empty and the result is BatchAckMsgRequest{}.
    return builder.replace(0, 2, "BatchAckMsgRequest{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BatchAckMsgRequest, Builder> {
    public String app_id;

    public String room_id;

    public BatchMsgAck batch_msg_ack;

    /**
     * Strings default to empty rather than null, while batch_msg_ack stays null until it is set.
     */
    public Builder() {
      app_id = "";
      room_id = "";
    }

    /**
     * 应用ID
     */
    public Builder app_id(String app_id) {
      this.app_id = app_id;
      return this;
    }

    /**
     * 消息确认包
     */
    public Builder batch_msg_ack(BatchMsgAck batch_msg_ack) {
      this.batch_msg_ack = batch_msg_ack;
      return this;
    }

    /**
     * 房间ID
     */
    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    @Override
    public BatchAckMsgRequest build() {
      // buildUnknownFields gathers any bytes added through addUnknownFields, such as those kept by
      // decode.
      return new BatchAckMsgRequest(app_id, room_id, batch_msg_ack, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BatchAckMsgRequest extends ProtoAdapter<BatchAckMsgRequest> {
    public ProtoAdapter_BatchAckMsgRequest() {
      super(FieldEncoding.LENGTH_DELIMITED, BatchAckMsgRequest.class);
    }

    @Override
    public int encodedSize(BatchAckMsgRequest value) {
      // Each term is one field's tag plus payload size; Wire returns 0 for a null value, so unset
      // fields add nothing.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.app_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.room_id)
          + BatchMsgAck.ADAPTER.encodedSizeWithTag(3, value.batch_msg_ack)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BatchAckMsgRequest value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.room_id);
      BatchMsgAck.ADAPTER.encodeWithTag(writer, 3, value.batch_msg_ack);
      // Unknown bytes are written after the known fields, so their original content is emitted
      // again unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BatchAckMsgRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessageAndGetUnknownFields after the
      // loop; nextTag returns -1 once this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears more than once, the later value overwrites the earlier one.
          case 1: builder.app_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.batch_msg_ack(BatchMsgAck.ADAPTER.decode(reader)); break;
          default: {
            // The reader consumes and buffers the unrecognized field, which is attached to the
            // builder when the message ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public BatchAckMsgRequest redact(BatchAckMsgRequest value) {
      Builder builder = value.newBuilder();
      // Only the nested message is redacted, and that redaction is recursive; both strings are
      // carried over as they are, and unknown fields are dropped.
      if (builder.batch_msg_ack != null) builder.batch_msg_ack = BatchMsgAck.ADAPTER.redact(builder.batch_msg_ack);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
