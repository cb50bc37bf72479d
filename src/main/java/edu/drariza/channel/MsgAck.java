/*
 * Carries ten optional fields about a received message: channel and data kind, message id and
 * type, send and receive times, ntp_error, two nested extras and the push kind. It converts them
 * to and from protobuf bytes through ADAPTER. Decoding fills a fresh Builder from the stream and
 * hands the nested fields to the FsmExtra and UserStateExtra adapters and the enum fields to their
 * own adapters. Encoding walks the same fields in tag order and then appends preserved unknown
 * bytes. newBuilder copies an instance back into a Builder for editing, and redact recurses into
 * both nested messages.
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
 * Acknowledgement of one received channel message, sent in batches for channel quality monitoring.
 */
public final class MsgAck extends AndroidMessage<MsgAck, MsgAck.Builder> {
  public static final ProtoAdapter<MsgAck> ADAPTER = new ProtoAdapter_MsgAck();

  /**
   * Declared after ADAPTER because static fields initialise in textual order and newCreator reads
   * ADAPTER here; swapping the two lines would pass null.
   */
  public static final Parcelable.Creator<MsgAck> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder sets these same values literally; the constructors do not apply them and keep null as
   * passed.
   */
  public static final ChannelType DEFAULT_CHANNEL_TYPE = ChannelType.ChannelTypeUnknown;

  public static final ChannelDataType DEFAULT_DATA_TYPE = ChannelDataType.ChannelDataTypeUnknown;

  public static final String DEFAULT_MSG_ID = "";

  public static final String DEFAULT_MSG_TYPE = "";

  public static final Long DEFAULT_SEND_TIME_MS = 0L;

  public static final Long DEFAULT_RECEIVE_NTP_TIME_MS = 0L;

  public static final Long DEFAULT_NTP_ERROR = 0L;

  public static final ChannelPushType DEFAULT_PUSH_TYPE = ChannelPushType.ChannelPushTypeUnknown;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.channel.ChannelType#ADAPTER"
  )
  public final ChannelType channel_type;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.channel.ChannelDataType#ADAPTER"
  )
  public final ChannelDataType data_type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msg_id;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msg_type;

  /**
   * The three int64 fields encode as varints: a value of 0 takes one byte after the key, while any
   * negative value takes ten.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long send_time_ms;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long receive_ntp_time_ms;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long ntp_error;

  /**
   * The nested messages get no Builder default, so they stay null and are left out of the encoding
   * unless set.
   */
  @WireField(
      tag = 8,
      adapter = "edu.drariza.channel.FsmExtra#ADAPTER"
  )
  public final FsmExtra fsm_extra;

  @WireField(
      tag = 9,
      adapter = "edu.drariza.channel.UserStateExtra#ADAPTER"
  )
  public final UserStateExtra user_state_extra;

  @WireField(
      tag = 10,
      adapter = "edu.drariza.channel.ChannelPushType#ADAPTER"
  )
  public final ChannelPushType push_type;

  /**
   * Used for acks built in code, which carry no preserved unknown bytes.
   */
  public MsgAck(ChannelType channel_type, ChannelDataType data_type, String msg_id, String msg_type, Long send_time_ms, Long receive_ntp_time_ms, Long ntp_error, FsmExtra fsm_extra, UserStateExtra user_state_extra, ChannelPushType push_type) {
    this(channel_type, data_type, msg_id, msg_type, send_time_ms, receive_ntp_time_ms, ntp_error, fsm_extra, user_state_extra, push_type, ByteString.EMPTY);
  }

  /**
   * Fields are stored as passed, with no null check; a null field is simply skipped by encode,
   * encodedSize and toString.
   */
  public MsgAck(ChannelType channel_type, ChannelDataType data_type, String msg_id, String msg_type, Long send_time_ms, Long receive_ntp_time_ms, Long ntp_error, FsmExtra fsm_extra, UserStateExtra user_state_extra, ChannelPushType push_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.channel_type = channel_type;
    this.data_type = data_type;
    this.msg_id = msg_id;
    this.msg_type = msg_type;
    this.send_time_ms = send_time_ms;
    this.receive_ntp_time_ms = receive_ntp_time_ms;
    this.ntp_error = ntp_error;
    this.fsm_extra = fsm_extra;
    this.user_state_extra = user_state_extra;
    this.push_type = push_type;
  }

  @Override
  public Builder newBuilder() {
    // Every field and the unknown bytes are carried over, so msg.newBuilder().build() equals msg.
    Builder builder = new Builder();
    builder.channel_type = channel_type;
    builder.data_type = data_type;
    builder.msg_id = msg_id;
    builder.msg_type = msg_type;
    builder.send_time_ms = send_time_ms;
    builder.receive_ntp_time_ms = receive_ntp_time_ms;
    builder.ntp_error = ntp_error;
    builder.fsm_extra = fsm_extra;
    builder.user_state_extra = user_state_extra;
    builder.push_type = push_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof MsgAck)) return false;
    MsgAck o = (MsgAck) other;
    // Unknown fields take part in equality, so two acks with the same known fields but different
    // preserved extra tags are unequal. A null field and its default value also compare as
    // different.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(channel_type, o.channel_type)
        && Internal.equals(data_type, o.data_type)
        && Internal.equals(msg_id, o.msg_id)
        && Internal.equals(msg_type, o.msg_type)
        && Internal.equals(send_time_ms, o.send_time_ms)
        && Internal.equals(receive_ntp_time_ms, o.receive_ntp_time_ms)
        && Internal.equals(ntp_error, o.ntp_error)
        && Internal.equals(fsm_extra, o.fsm_extra)
        && Internal.equals(user_state_extra, o.user_state_extra)
        && Internal.equals(push_type, o.push_type);
  }

  @Override
  public int hashCode() {
    // Cached after the first call in the inherited hashCode field. Each of the ten fields is
    // folded in tag order as result*37 + h, with h = 0 for null, so reordering these lines changes
    // every hash.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (channel_type != null ? channel_type.hashCode() : 0);
      result = result * 37 + (data_type != null ? data_type.hashCode() : 0);
      result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
      result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
      result = result * 37 + (send_time_ms != null ? send_time_ms.hashCode() : 0);
      result = result * 37 + (receive_ntp_time_ms != null ? receive_ntp_time_ms.hashCode() : 0);
      result = result * 37 + (ntp_error != null ? ntp_error.hashCode() : 0);
      result = result * 37 + (fsm_extra != null ? fsm_extra.hashCode() : 0);
      result = result * 37 + (user_state_extra != null ? user_state_extra.hashCode() : 0);
      result = result * 37 + (push_type != null ? push_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (channel_type != null) builder.append(", channel_type=").append(channel_type);
    if (data_type != null) builder.append(", data_type=").append(data_type);
    if (msg_id != null) builder.append(", msg_id=").append(msg_id);
    if (msg_type != null) builder.append(", msg_type=").append(msg_type);
    if (send_time_ms != null) builder.append(", send_time_ms=").append(send_time_ms);
    if (receive_ntp_time_ms != null) builder.append(", receive_ntp_time_ms=").append(receive_ntp_time_ms);
    if (ntp_error != null) builder.append(", ntp_error=").append(ntp_error);
    if (fsm_extra != null) builder.append(", fsm_extra=").append(fsm_extra);
    if (user_state_extra != null) builder.append(", user_state_extra=").append(user_state_extra);
    if (push_type != null) builder.append(", push_type=").append(push_type);
    // replace(0, 2, ...) turns the leading comma and space of the first present field into the
    // MsgAck{ prefix; with every field null it prints MsgAck{}.
    return builder.replace(0, 2, "MsgAck{").append('}').toString();
  }

  /**
   * Fields are public and mutable, so they can be set directly or through the chained setters, and
   * none of the setters rejects null.
   */
  public static final class Builder extends Message.Builder<MsgAck, Builder> {
    public ChannelType channel_type;

    public ChannelDataType data_type;

    public String msg_id;

    public String msg_type;

    public Long send_time_ms;

    public Long receive_ntp_time_ms;

    public Long ntp_error;

    public FsmExtra fsm_extra;

    public UserStateExtra user_state_extra;

    public ChannelPushType push_type;

    /**
     * Scalar and enum fields start at zero, empty or Unknown values, so a Builder-made ack writes
     * tags 1 to 7 and 10 even if they are never set. fsm_extra and user_state_extra start null.
     */
    public Builder() {
      channel_type = ChannelType.ChannelTypeUnknown;
      data_type = ChannelDataType.ChannelDataTypeUnknown;
      msg_id = "";
      msg_type = "";
      send_time_ms = 0L;
      receive_ntp_time_ms = 0L;
      ntp_error = 0L;
      push_type = ChannelPushType.ChannelPushTypeUnknown;
    }

    public Builder channel_type(ChannelType channel_type) {
      this.channel_type = channel_type;
      return this;
    }

    public Builder data_type(ChannelDataType data_type) {
      this.data_type = data_type;
      return this;
    }

    public Builder msg_id(String msg_id) {
      this.msg_id = msg_id;
      return this;
    }

    public Builder msg_type(String msg_type) {
      this.msg_type = msg_type;
      return this;
    }

    public Builder send_time_ms(Long send_time_ms) {
      this.send_time_ms = send_time_ms;
      return this;
    }

    public Builder receive_ntp_time_ms(Long receive_ntp_time_ms) {
      this.receive_ntp_time_ms = receive_ntp_time_ms;
      return this;
    }

    public Builder ntp_error(Long ntp_error) {
      this.ntp_error = ntp_error;
      return this;
    }

    public Builder fsm_extra(FsmExtra fsm_extra) {
      this.fsm_extra = fsm_extra;
      return this;
    }

    public Builder user_state_extra(UserStateExtra user_state_extra) {
      this.user_state_extra = user_state_extra;
      return this;
    }

    public Builder push_type(ChannelPushType push_type) {
      this.push_type = push_type;
      return this;
    }

    @Override
    public MsgAck build() {
      // Unknown fields gathered through addUnknownField and addUnknownFields are bundled into the
      // instance here.
      return new MsgAck(channel_type, data_type, msg_id, msg_type, send_time_ms, receive_ntp_time_ms, ntp_error, fsm_extra, user_state_extra, push_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MsgAck extends ProtoAdapter<MsgAck> {
    public ProtoAdapter_MsgAck() {
      // LENGTH_DELIMITED is the encoding used when an ack is nested as a field inside another
      // message.
      super(FieldEncoding.LENGTH_DELIMITED, MsgAck.class);
    }

    @Override
    public int encodedSize(MsgAck value) {
      // Mirrors encode field for field. For example, send_time_ms 0 costs 2 bytes (key and a
      // one-byte varint), and msg_id "ab" costs 4 (key, length byte and two characters).
      return (value.channel_type != null ? ChannelType.ADAPTER.encodedSizeWithTag(1, value.channel_type) : 0)
          + (value.data_type != null ? ChannelDataType.ADAPTER.encodedSizeWithTag(2, value.data_type) : 0)
          + (value.msg_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.msg_id) : 0)
          + (value.msg_type != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.msg_type) : 0)
          + (value.send_time_ms != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.send_time_ms) : 0)
          + (value.receive_ntp_time_ms != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.receive_ntp_time_ms) : 0)
          + (value.ntp_error != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, value.ntp_error) : 0)
          + (value.fsm_extra != null ? FsmExtra.ADAPTER.encodedSizeWithTag(8, value.fsm_extra) : 0)
          + (value.user_state_extra != null ? UserStateExtra.ADAPTER.encodedSizeWithTag(9, value.user_state_extra) : 0)
          + (value.push_type != null ? ChannelPushType.ADAPTER.encodedSizeWithTag(10, value.push_type) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MsgAck value) throws IOException {
      // Fields are written in tag order and then the unknown bytes, so a decoded message
      // re-encodes with its unrecognised tags after the known ones.
      if (value.channel_type != null) ChannelType.ADAPTER.encodeWithTag(writer, 1, value.channel_type);
      if (value.data_type != null) ChannelDataType.ADAPTER.encodeWithTag(writer, 2, value.data_type);
      if (value.msg_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.msg_id);
      if (value.msg_type != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.msg_type);
      if (value.send_time_ms != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.send_time_ms);
      if (value.receive_ntp_time_ms != null) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.receive_ntp_time_ms);
      if (value.ntp_error != null) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.ntp_error);
      if (value.fsm_extra != null) FsmExtra.ADAPTER.encodeWithTag(writer, 8, value.fsm_extra);
      if (value.user_state_extra != null) UserStateExtra.ADAPTER.encodeWithTag(writer, 9, value.user_state_extra);
      if (value.push_type != null) ChannelPushType.ADAPTER.encodeWithTag(writer, 10, value.push_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MsgAck decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A tag that appears again overwrites the earlier value in the builder, so the last
      // occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // The catch can only fire for the enum tags 1, 2 and 10. The field then keeps its prior
        // builder value, for tag 1 ChannelTypeUnknown unless an earlier tag set it. Because the
        // raw number is stored under the same tag, re-encoding writes both, with the raw number
        // last.
        try {
          switch (tag) {
            case 1: builder.channel_type(ChannelType.ADAPTER.decode(reader)); break;
            case 2: builder.data_type(ChannelDataType.ADAPTER.decode(reader)); break;
            case 3: builder.msg_id(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.msg_type(ProtoAdapter.STRING.decode(reader)); break;
            case 5: builder.send_time_ms(ProtoAdapter.INT64.decode(reader)); break;
            case 6: builder.receive_ntp_time_ms(ProtoAdapter.INT64.decode(reader)); break;
            case 7: builder.ntp_error(ProtoAdapter.INT64.decode(reader)); break;
            case 8: builder.fsm_extra(FsmExtra.ADAPTER.decode(reader)); break;
            case 9: builder.user_state_extra(UserStateExtra.ADAPTER.decode(reader)); break;
            case 10: builder.push_type(ChannelPushType.ADAPTER.decode(reader)); break;
            default: reader.readUnknownField(tag); break;
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // An enum number this build does not know is kept as a varint unknown field.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      // Unknown tags skipped from the stream are added after any unknown enum numbers recorded in
      // the loop, and that order is kept on re-encode.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public MsgAck redact(MsgAck value) {
      Builder builder = value.newBuilder();
      // Each nested message is redacted by its own adapter before the ack's unknown fields are
      // cleared; all other fields are kept.
      if (builder.fsm_extra != null) builder.fsm_extra = FsmExtra.ADAPTER.redact(builder.fsm_extra);
      if (builder.user_state_extra != null) builder.user_state_extra = UserStateExtra.ADAPTER.redact(builder.user_state_extra);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
