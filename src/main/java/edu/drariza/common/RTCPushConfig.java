/*
 * Immutable protocol-buffer message with an enum under tag 1 and six strings under tags 6 through
 * 11, plus any unrecognized wire bytes. A Builder collects values, either set by callers or filled
 * tag by tag in the nested adapter's decode, and build() turns them into the message; newBuilder
 * goes the other way to make modified copies. The adapter's encodedSize and encode cover the same
 * seven fields in the same tag order, and CREATOR reuses that adapter, so Parcel transfer is a
 * protobuf round trip. Tags 2 to 5 are not declared here, so on decode they fall to the default
 * branch and survive as unknown fields.
 */
package edu.drariza.common;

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

public final class RTCPushConfig extends AndroidMessage<RTCPushConfig, RTCPushConfig.Builder> {
  public static final ProtoAdapter<RTCPushConfig> ADAPTER = new ProtoAdapter_RTCPushConfig();

  public static final Parcelable.Creator<RTCPushConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final RTCEquipType DEFAULT_RTC_EQUIP_TYPE = RTCEquipType.RTCEquipTypeUnknown;

  public static final String DEFAULT_RTC_APP_ID = "";

  public static final String DEFAULT_RTC_ROOM_ID = "";

  public static final String DEFAULT_RTC_UID = "";

  public static final String DEFAULT_RTC_TOKEN = "";

  public static final String DEFAULT_RTC_BID = "";

  public static final String DEFAULT_RTC_ROOM_TYPE_KEY = "";

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.RTCEquipType#ADAPTER"
  )
  public final RTCEquipType rtc_equip_type;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rtc_app_id;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rtc_room_id;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rtc_uid;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rtc_token;

  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rtc_bid;

  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rtc_room_type_key;

  public RTCPushConfig(RTCEquipType rtc_equip_type, String rtc_app_id, String rtc_room_id,
      String rtc_uid, String rtc_token, String rtc_bid, String rtc_room_type_key) {
    // Supplies ByteString.EMPTY, so messages made here carry no unknown bytes and differ in equals
    // from an otherwise identical decoded message that had some.
    this(rtc_equip_type, rtc_app_id, rtc_room_id, rtc_uid, rtc_token, rtc_bid, rtc_room_type_key, ByteString.EMPTY);
  }

  public RTCPushConfig(RTCEquipType rtc_equip_type, String rtc_app_id, String rtc_room_id,
      String rtc_uid, String rtc_token, String rtc_bid, String rtc_room_type_key,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.rtc_equip_type = rtc_equip_type;
    this.rtc_app_id = rtc_app_id;
    this.rtc_room_id = rtc_room_id;
    this.rtc_uid = rtc_uid;
    this.rtc_token = rtc_token;
    this.rtc_bid = rtc_bid;
    this.rtc_room_type_key = rtc_room_type_key;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes, so calling build() on the untouched builder yields
    // a message equal to this one, and callers change only what they set.
    Builder builder = new Builder();
    builder.rtc_equip_type = rtc_equip_type;
    builder.rtc_app_id = rtc_app_id;
    builder.rtc_room_id = rtc_room_id;
    builder.rtc_uid = rtc_uid;
    builder.rtc_token = rtc_token;
    builder.rtc_bid = rtc_bid;
    builder.rtc_room_type_key = rtc_room_type_key;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RTCPushConfig)) return false;
    RTCPushConfig o = (RTCPushConfig) other;
    // Unknown bytes are compared first, then each field through Internal.equals, which treats two
    // nulls as equal but a null and "" as different.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(rtc_equip_type, o.rtc_equip_type)
        && Internal.equals(rtc_app_id, o.rtc_app_id)
        && Internal.equals(rtc_room_id, o.rtc_room_id)
        && Internal.equals(rtc_uid, o.rtc_uid)
        && Internal.equals(rtc_token, o.rtc_token)
        && Internal.equals(rtc_bid, o.rtc_bid)
        && Internal.equals(rtc_room_type_key, o.rtc_room_type_key);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited hashCode field, with 0 meaning not yet computed; each step
    // multiplies by 37 before adding the next field's hash, so field order matters, and with all
    // seven fields null the result is the unknown bytes' hash times 37 to the seventh power,
    // wrapping in int arithmetic.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (rtc_equip_type != null ? rtc_equip_type.hashCode() : 0);
      result = result * 37 + (rtc_app_id != null ? rtc_app_id.hashCode() : 0);
      result = result * 37 + (rtc_room_id != null ? rtc_room_id.hashCode() : 0);
      result = result * 37 + (rtc_uid != null ? rtc_uid.hashCode() : 0);
      result = result * 37 + (rtc_token != null ? rtc_token.hashCode() : 0);
      result = result * 37 + (rtc_bid != null ? rtc_bid.hashCode() : 0);
      result = result * 37 + (rtc_room_type_key != null ? rtc_room_type_key.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (rtc_equip_type != null) builder.append(", rtc_equip_type=").append(rtc_equip_type);
    if (rtc_app_id != null) builder.append(", rtc_app_id=").append(rtc_app_id);
    if (rtc_room_id != null) builder.append(", rtc_room_id=").append(rtc_room_id);
    if (rtc_uid != null) builder.append(", rtc_uid=").append(rtc_uid);
    if (rtc_token != null) builder.append(", rtc_token=").append(rtc_token);
    if (rtc_bid != null) builder.append(", rtc_bid=").append(rtc_bid);
    if (rtc_room_type_key != null) builder.append(", rtc_room_type_key=").append(rtc_room_type_key);
    // Null fields are omitted and the others are printed as they stand; with only rtc_room_id =
    // "r1" set, ", rtc_room_id=r1" becomes "RTCPushConfig{rtc_room_id=r1}".
    return builder.replace(0, 2, "RTCPushConfig{").append('}').toString();
  }

  private static final class ProtoAdapter_RTCPushConfig extends ProtoAdapter<RTCPushConfig> {
    public ProtoAdapter_RTCPushConfig() {
      super(FieldEncoding.LENGTH_DELIMITED, RTCPushConfig.class);
    }

    @Override
    public int encodedSize(RTCPushConfig value) {
      // The terms follow encode field for field; the unknown bytes are added at their raw size
      // because encode writes them verbatim.
      return RTCEquipType.ADAPTER.encodedSizeWithTag(1, value.rtc_equip_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.rtc_app_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.rtc_room_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(8, value.rtc_uid)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.rtc_token)
          + ProtoAdapter.STRING.encodedSizeWithTag(10, value.rtc_bid)
          + ProtoAdapter.STRING.encodedSizeWithTag(11, value.rtc_room_type_key)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RTCPushConfig value) throws IOException {
      RTCEquipType.ADAPTER.encodeWithTag(writer, 1, value.rtc_equip_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.rtc_app_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.rtc_room_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.rtc_uid);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.rtc_token);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.rtc_bid);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.rtc_room_type_key);
      // The unknown bytes go after all declared fields, so on re-encode any preserved tag,
      // including one of 2 to 5, ends up at the end whatever its original position.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RTCPushConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token pairs with endMessageAndGetUnknownFields after the loop, so both calls must
      // bracket every nextTag.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.rtc_equip_type(RTCEquipType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no matching constant is saved as a varint unknown field under
              // tag 1 and is written back on encode, while rtc_equip_type stays
              // RTCEquipTypeUnknown.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 6: {
            builder.rtc_app_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 7: {
            builder.rtc_room_id(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 8: {
            builder.rtc_uid(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 9: {
            builder.rtc_token(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 10: {
            builder.rtc_bid(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 11: {
            builder.rtc_room_type_key(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // The skipped field is recorded in the reader, not the builder; it reaches the builder
            // only through endMessageAndGetUnknownFields after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      // Each case calls a setter that overwrites, so if a tag appears twice in the input, the last
      // occurrence wins.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RTCPushConfig redact(RTCPushConfig value) {
      // Keeps all seven declared fields, rtc_token included, and strips only the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<RTCPushConfig, Builder> {
    public RTCEquipType rtc_equip_type;

    public String rtc_app_id;

    public String rtc_room_id;

    public String rtc_uid;

    public String rtc_token;

    public String rtc_bid;

    public String rtc_room_type_key;

    public Builder() {
      // These match the DEFAULT_ constants, so any field absent from decoded input comes out as
      // RTCEquipTypeUnknown or "" instead of null.
      rtc_equip_type = RTCEquipType.RTCEquipTypeUnknown;
      rtc_app_id = "";
      rtc_room_id = "";
      rtc_uid = "";
      rtc_token = "";
      rtc_bid = "";
      rtc_room_type_key = "";
    }

    /**
     * Setters accept null without a check; a null reaches the message, where toString omits it and
     * hashCode counts it as 0.
     */
    public Builder rtc_equip_type(RTCEquipType rtc_equip_type) {
      this.rtc_equip_type = rtc_equip_type;
      return this;
    }

    public Builder rtc_app_id(String rtc_app_id) {
      this.rtc_app_id = rtc_app_id;
      return this;
    }

    public Builder rtc_room_id(String rtc_room_id) {
      this.rtc_room_id = rtc_room_id;
      return this;
    }

    public Builder rtc_uid(String rtc_uid) {
      this.rtc_uid = rtc_uid;
      return this;
    }

    public Builder rtc_token(String rtc_token) {
      this.rtc_token = rtc_token;
      return this;
    }

    public Builder rtc_bid(String rtc_bid) {
      this.rtc_bid = rtc_bid;
      return this;
    }

    public Builder rtc_room_type_key(String rtc_room_type_key) {
      this.rtc_room_type_key = rtc_room_type_key;
      return this;
    }

    @Override
    public RTCPushConfig build() {
      // buildUnknownFields returns the bytes gathered by addUnknownField and addUnknownFields,
      // including enum values from decode that had no matching constant.
      return new RTCPushConfig(rtc_equip_type, rtc_app_id, rtc_room_id, rtc_uid, rtc_token, rtc_bid, rtc_room_type_key,
          super.buildUnknownFields());
    }
  }
}
