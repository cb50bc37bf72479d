/*
 * Defines the protobuf message the channel exchanges, under tags 1 to 10: identifying strings, an
 * opaque bytes payload, a send timestamp, how the message was pushed and to which users or
 * devices, how the payload is encoded and whether an acknowledgement is wanted. Builder holds a
 * default for every field, the adapter's decode fills it tag by tag, and build() produces the
 * immutable message, which can also cross Android process boundaries through CREATOR. Two nested
 * enums give the push and encoding kinds their wire numbers. Decoding catches numbers those enums
 * do not list and keeps them as unknown fields, so nothing received is lost.
 */
package edu.drariza.channel;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.EnumAdapter;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * One message of the classroom channel (poll or websocket): its id, type, payload and how it was
 * pushed.
 */
public final class ChannelMessage extends AndroidMessage<ChannelMessage, ChannelMessage.Builder> {
  /**
   * Declared before CREATOR so it is already set when newCreator receives it; every constructor
   * also passes it to the message superclass.
   */
  public static final ProtoAdapter<ChannelMessage> ADAPTER = new ProtoAdapter_ChannelMessage();

  public static final Parcelable.Creator<ChannelMessage> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These constants repeat the values Builder() assigns, but the message constructor does not
   * apply them, so a ChannelMessage constructed directly with null fields keeps those nulls.
   */
  public static final String DEFAULT_MSG_ID = "";

  public static final String DEFAULT_MSG_TYPE = "";

  public static final ByteString DEFAULT_PAYLOAD = ByteString.EMPTY;

  public static final String DEFAULT_ROOM_ID = "";

  public static final Long DEFAULT_SEND_TIMESTAMP = 0L;

  public static final PushType DEFAULT_PUSH_TYPE = PushType.PushTypeUnknown;

  public static final EncodingType DEFAULT_ENCODING_TYPE = EncodingType.EncodingTypeUnknown;

  public static final Boolean DEFAULT_NEED_ACK = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msg_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msg_type;

  /**
   * The payload is held as an uninterpreted ByteString; nothing in this class reads encoding_type
   * to decode it.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString payload;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String room_id;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long send_timestamp;

  /**
   * When the input carries a number PushType does not list, this field keeps the builder default
   * and the number is stored among the unknown fields instead.
   */
  @WireField(
      tag = 6,
      adapter = "edu.drariza.channel.ChannelMessage$PushType#ADAPTER"
  )
  public final PushType push_type;

  /**
   * Written as one string per occurrence of tag 7, so an empty list writes nothing. Decoding
   * always yields a list, which is empty when the tag is absent.
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> received_user_id_list;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> received_device_id_list;

  @WireField(
      tag = 9,
      adapter = "edu.drariza.channel.ChannelMessage$EncodingType#ADAPTER"
  )
  public final EncodingType encoding_type;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean need_ack;

  public ChannelMessage(String msg_id, String msg_type, ByteString payload, String room_id, Long send_timestamp, PushType push_type, List<String> received_user_id_list, List<String> received_device_id_list, EncodingType encoding_type, Boolean need_ack) {
    this(msg_id, msg_type, payload, room_id, send_timestamp, push_type, received_user_id_list, received_device_id_list, encoding_type, need_ack, ByteString.EMPTY);
  }

  /**
   * Scalar arguments are stored as given, null included; only the two lists pass through
   * Internal.immutableCopyOf.
   */
  public ChannelMessage(String msg_id, String msg_type, ByteString payload, String room_id, Long send_timestamp, PushType push_type, List<String> received_user_id_list, List<String> received_device_id_list, EncodingType encoding_type, Boolean need_ack, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.msg_id = msg_id;
    this.msg_type = msg_type;
    this.payload = payload;
    this.room_id = room_id;
    this.send_timestamp = send_timestamp;
    this.push_type = push_type;
    this.received_user_id_list = Internal.immutableCopyOf("received_user_id_list", received_user_id_list);
    this.received_device_id_list = Internal.immutableCopyOf("received_device_id_list", received_device_id_list);
    this.encoding_type = encoding_type;
    this.need_ack = need_ack;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.msg_id = msg_id;
    builder.msg_type = msg_type;
    builder.payload = payload;
    builder.room_id = room_id;
    builder.send_timestamp = send_timestamp;
    builder.push_type = push_type;
    builder.received_user_id_list = Internal.copyOf("received_user_id_list", received_user_id_list);
    builder.received_device_id_list = Internal.copyOf("received_device_id_list", received_device_id_list);
    builder.encoding_type = encoding_type;
    builder.need_ack = need_ack;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChannelMessage)) return false;
    ChannelMessage o = (ChannelMessage) other;
    // Every declared field and the unknown bytes must match, so two messages that differ only in
    // an unrecognised push number kept among the unknown fields are still unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(msg_id, o.msg_id)
        && Internal.equals(msg_type, o.msg_type)
        && Internal.equals(payload, o.payload)
        && Internal.equals(room_id, o.room_id)
        && Internal.equals(send_timestamp, o.send_timestamp)
        && Internal.equals(push_type, o.push_type)
        && received_user_id_list.equals(o.received_user_id_list)
        && received_device_id_list.equals(o.received_device_id_list)
        && Internal.equals(encoding_type, o.encoding_type)
        && Internal.equals(need_ack, o.need_ack);
  }

  @Override
  public int hashCode() {
    // Fields are folded in with multiplier 37 in declaration order; changing that order changes
    // every hash value but not equality.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
      result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
      result = result * 37 + (payload != null ? payload.hashCode() : 0);
      result = result * 37 + (room_id != null ? room_id.hashCode() : 0);
      result = result * 37 + (send_timestamp != null ? send_timestamp.hashCode() : 0);
      result = result * 37 + (push_type != null ? push_type.hashCode() : 0);
      result = result * 37 + received_user_id_list.hashCode();
      result = result * 37 + received_device_id_list.hashCode();
      result = result * 37 + (encoding_type != null ? encoding_type.hashCode() : 0);
      result = result * 37 + (need_ack != null ? need_ack.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (msg_id != null) builder.append(", msg_id=").append(msg_id);
    if (msg_type != null) builder.append(", msg_type=").append(msg_type);
    if (payload != null) builder.append(", payload=").append(payload);
    if (room_id != null) builder.append(", room_id=").append(room_id);
    if (send_timestamp != null) builder.append(", send_timestamp=").append(send_timestamp);
    if (push_type != null) builder.append(", push_type=").append(push_type);
    if (!received_user_id_list.isEmpty()) builder.append(", received_user_id_list=").append(received_user_id_list);
    if (!received_device_id_list.isEmpty()) builder.append(", received_device_id_list=").append(received_device_id_list);
    if (encoding_type != null) builder.append(", encoding_type=").append(encoding_type);
    if (need_ack != null) builder.append(", need_ack=").append(need_ack);
    // Fields print in tag order, with nulls and empty lists left out. For example, only msg_id "a"
    // and need_ack false, with every other field null or empty, gives "ChannelMessage{msg_id=a,
    // need_ack=false}".
    return builder.replace(0, 2, "ChannelMessage{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ChannelMessage, Builder> {
    public String msg_id;

    public String msg_type;

    public ByteString payload;

    public String room_id;

    public Long send_timestamp;

    public PushType push_type;

    public List<String> received_user_id_list;

    public List<String> received_device_id_list;

    public EncodingType encoding_type;

    public Boolean need_ack;

    /**
     * Because of these defaults a decoded message never has null scalars: empty input gives msg_id
     * "", send_timestamp 0, push_type PushTypeUnknown and need_ack false. Since encode writes
     * every non-null field, encoding such a message again writes these defaults explicitly.
     */
    public Builder() {
      msg_id = "";
      msg_type = "";
      payload = ByteString.EMPTY;
      room_id = "";
      send_timestamp = 0L;
      push_type = PushType.PushTypeUnknown;
      received_user_id_list = Internal.newMutableList();
      received_device_id_list = Internal.newMutableList();
      encoding_type = EncodingType.EncodingTypeUnknown;
      need_ack = false;
    }

    public Builder msg_id(String msg_id) {
      this.msg_id = msg_id;
      return this;
    }

    public Builder msg_type(String msg_type) {
      this.msg_type = msg_type;
      return this;
    }

    public Builder payload(ByteString payload) {
      this.payload = payload;
      return this;
    }

    public Builder room_id(String room_id) {
      this.room_id = room_id;
      return this;
    }

    public Builder send_timestamp(Long send_timestamp) {
      this.send_timestamp = send_timestamp;
      return this;
    }

    public Builder push_type(PushType push_type) {
      this.push_type = push_type;
      return this;
    }

    /**
     * The caller's list object itself is kept, so changes to it before build() show up in the
     * built message.
     */
    public Builder received_user_id_list(List<String> received_user_id_list) {
      Internal.checkElementsNotNull(received_user_id_list);
      this.received_user_id_list = received_user_id_list;
      return this;
    }

    public Builder received_device_id_list(List<String> received_device_id_list) {
      Internal.checkElementsNotNull(received_device_id_list);
      this.received_device_id_list = received_device_id_list;
      return this;
    }

    public Builder encoding_type(EncodingType encoding_type) {
      this.encoding_type = encoding_type;
      return this;
    }

    public Builder need_ack(Boolean need_ack) {
      this.need_ack = need_ack;
      return this;
    }

    @Override
    public ChannelMessage build() {
      return new ChannelMessage(msg_id, msg_type, payload, room_id, send_timestamp, push_type, received_user_id_list, received_device_id_list, encoding_type, need_ack, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ChannelMessage extends ProtoAdapter<ChannelMessage> {
    public ProtoAdapter_ChannelMessage() {
      super(FieldEncoding.LENGTH_DELIMITED, ChannelMessage.class);
    }

    @Override
    public int encodedSize(ChannelMessage value) {
      // Must agree with encode term for term: null fields and empty lists cost nothing, and
      // unknown bytes count at their raw length.
      return (value.msg_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.msg_id) : 0)
          + (value.msg_type != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.msg_type) : 0)
          + (value.payload != null ? ProtoAdapter.BYTES.encodedSizeWithTag(3, value.payload) : 0)
          + (value.room_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.room_id) : 0)
          + (value.send_timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, value.send_timestamp) : 0)
          + (value.push_type != null ? PushType.ADAPTER.encodedSizeWithTag(6, value.push_type) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, value.received_user_id_list)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(8, value.received_device_id_list)
          + (value.encoding_type != null ? EncodingType.ADAPTER.encodedSizeWithTag(9, value.encoding_type) : 0)
          + (value.need_ack != null ? ProtoAdapter.BOOL.encodedSizeWithTag(10, value.need_ack) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChannelMessage value) throws IOException {
      if (value.msg_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msg_id);
      if (value.msg_type != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg_type);
      if (value.payload != null) ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.payload);
      if (value.room_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.room_id);
      if (value.send_timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 5, value.send_timestamp);
      // The enum is written as the varint of getValue(), so PushByRoomId is written as 3 under tag
      // 6.
      if (value.push_type != null) PushType.ADAPTER.encodeWithTag(writer, 6, value.push_type);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, value.received_user_id_list);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8, value.received_device_id_list);
      if (value.encoding_type != null) EncodingType.ADAPTER.encodeWithTag(writer, 9, value.encoding_type);
      if (value.need_ack != null) ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.need_ack);
      // Unknown fields, including enum numbers set aside during decode, are written after all
      // declared fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ChannelMessage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // The try sits inside the loop, so an unrecognised enum number affects only its own tag
        // and decoding continues with the next field.
        try {
          switch (tag) {
            case 1: builder.msg_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.msg_type(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.payload(ProtoAdapter.BYTES.decode(reader)); break;
            case 4: builder.room_id(ProtoAdapter.STRING.decode(reader)); break;
            case 5: builder.send_timestamp(ProtoAdapter.INT64.decode(reader)); break;
            // EnumAdapter throws EnumConstantNotFoundException when fromValue returns null. A push
            // number of 9, for example, leaves push_type at PushTypeUnknown and records tag 6 with
            // value 9 among the unknown fields.
            case 6: builder.push_type(PushType.ADAPTER.decode(reader)); break;
            case 7: builder.received_user_id_list.add(ProtoAdapter.STRING.decode(reader)); break;
            case 8: builder.received_device_id_list.add(ProtoAdapter.STRING.decode(reader)); break;
            case 9: builder.encoding_type(EncodingType.ADAPTER.decode(reader)); break;
            case 10: builder.need_ack(ProtoAdapter.BOOL.decode(reader)); break;
            default: reader.readUnknownField(tag); break;
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // An enum number this build does not know is kept as a varint unknown field.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      // Called once after the loop with the beginMessage token; the bytes it returns are appended
      // after any enum values the catch block already added.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ChannelMessage redact(ChannelMessage value) {
      // Redaction clears only the unknown fields; ids, payload and recipient lists are all kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * The wire number comes from the constructor argument, not from declaration order, so reordering
   * the constants does not change what is written.
   */
  public enum PushType implements WireEnum {
    PushTypeUnknown(0),
    PushByUserId(1),
    PushByDeviceId(2),
    PushByRoomId(3);

    public static final ProtoAdapter<PushType> ADAPTER = new ProtoAdapter_PushType();

    private final int value;

    PushType(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static PushType fromValue(int value) {
      // Returning null for any other number makes the adapter raise EnumConstantNotFoundException,
      // which the message's decode turns into an unknown field.
      switch (value) {
        case 0: return PushTypeUnknown;
        case 1: return PushByUserId;
        case 2: return PushByDeviceId;
        case 3: return PushByRoomId;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      // This is the number written on the wire for the constant and the one fromValue maps back.
      return value;
    }

    private static final class ProtoAdapter_PushType extends EnumAdapter<PushType> {
      ProtoAdapter_PushType() {
        super(PushType.class);
      }

      @Override
      protected PushType fromValue(int value) {
        return PushType.fromValue(value);
      }
    }
  }

  /**
   * Labels how payload is encoded; EncodingTypeUnknown (0) is also what a decoded message gets
   * when tag 9 is absent.
   */
  public enum EncodingType implements WireEnum {
    EncodingTypeUnknown(0),
    Json(1),
    Proto(2);

    public static final ProtoAdapter<EncodingType> ADAPTER = new ProtoAdapter_EncodingType();

    private final int value;

    EncodingType(int value) {
      this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static EncodingType fromValue(int value) {
      // Any number other than 0, 1 or 2 returns null, which sends decoding down the same
      // unknown-field path as an unlisted push type.
      switch (value) {
        case 0: return EncodingTypeUnknown;
        case 1: return Json;
        case 2: return Proto;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }

    private static final class ProtoAdapter_EncodingType extends EnumAdapter<EncodingType> {
      ProtoAdapter_EncodingType() {
        super(EncodingType.class);
      }

      @Override
      protected EncodingType fromValue(int value) {
        return EncodingType.fromValue(value);
      }
    }
  }
}
