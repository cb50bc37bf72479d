/*
 * Immutable protocol-buffer message holding an enum under tag 1 and a string under tag 2, plus any
 * unrecognized wire bytes. Instances come from the Builder or from the nested adapter's decode,
 * which fills a Builder tag by tag. The adapter's encode and encodedSize walk the same two tags,
 * so the computed size matches the bytes written. The shared ADAPTER also backs CREATOR, so
 * passing an instance through an Android Parcel is the same encode and decode. Equality, hashing
 * and newBuilder all include the unknown bytes, so a message that is decoded and then re-encoded
 * keeps fields this code does not declare.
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

public final class RTCPullRule extends AndroidMessage<RTCPullRule, RTCPullRule.Builder> {
  public static final ProtoAdapter<RTCPullRule> ADAPTER = new ProtoAdapter_RTCPullRule();

  public static final Parcelable.Creator<RTCPullRule> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final RTCEquipType DEFAULT_RTC_EQUIP_TYPE = RTCEquipType.RTCEquipTypeUnknown;

  public static final String DEFAULT_RTC_UID_SUFFIX = "";

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.RTCEquipType#ADAPTER"
  )
  public final RTCEquipType rtc_equip_type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rtc_uid_suffix;

  public RTCPullRule(RTCEquipType rtc_equip_type, String rtc_uid_suffix) {
    // Passes ByteString.EMPTY, so a message built this way carries no unknown bytes and is equal
    // only to a decoded message that had none either.
    this(rtc_equip_type, rtc_uid_suffix, ByteString.EMPTY);
  }

  public RTCPullRule(RTCEquipType rtc_equip_type, String rtc_uid_suffix, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.rtc_equip_type = rtc_equip_type;
    this.rtc_uid_suffix = rtc_uid_suffix;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.rtc_equip_type = rtc_equip_type;
    builder.rtc_uid_suffix = rtc_uid_suffix;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RTCPullRule)) return false;
    RTCPullRule o = (RTCPullRule) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(rtc_equip_type, o.rtc_equip_type)
        && Internal.equals(rtc_uid_suffix, o.rtc_uid_suffix);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // message whose hash really comes out 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (rtc_equip_type != null ? rtc_equip_type.hashCode() : 0);
      result = result * 37 + (rtc_uid_suffix != null ? rtc_uid_suffix.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (rtc_equip_type != null) builder.append(", rtc_equip_type=").append(rtc_equip_type);
    if (rtc_uid_suffix != null) builder.append(", rtc_uid_suffix=").append(rtc_uid_suffix);
    // Each present field is prefixed with ", " and replace swaps the first two characters for the
    // opening; with only rtc_uid_suffix = "ab" set, ", rtc_uid_suffix=ab" becomes
    // "RTCPullRule{rtc_uid_suffix=ab}", and with both fields null the empty buffer yields
    // "RTCPullRule{}".
    return builder.replace(0, 2, "RTCPullRule{").append('}').toString();
  }

  private static final class ProtoAdapter_RTCPullRule extends ProtoAdapter<RTCPullRule> {
    public ProtoAdapter_RTCPullRule() {
      super(FieldEncoding.LENGTH_DELIMITED, RTCPullRule.class);
    }

    @Override
    public int encodedSize(RTCPullRule value) {
      return RTCEquipType.ADAPTER.encodedSizeWithTag(1, value.rtc_equip_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.rtc_uid_suffix)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RTCPullRule value) throws IOException {
      RTCEquipType.ADAPTER.encodeWithTag(writer, 1, value.rtc_equip_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.rtc_uid_suffix);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RTCPullRule decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage pairs with endMessageAndGetUnknownFields after the loop, which
      // returns the bytes of every tag the default branch skipped.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.rtc_equip_type(RTCEquipType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An enum number with no matching constant is kept as a varint unknown field under
              // tag 1, so it is written back on encode, while rtc_equip_type keeps the Builder
              // default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            builder.rtc_uid_suffix(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RTCPullRule redact(RTCPullRule value) {
      // Keeps both declared fields and strips only the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<RTCPullRule, Builder> {
    public RTCEquipType rtc_equip_type;

    public String rtc_uid_suffix;

    public Builder() {
      // These match the DEFAULT_ constants, so a decoded message whose input lacks a field gets
      // RTCEquipTypeUnknown or "" instead of null.
      rtc_equip_type = RTCEquipType.RTCEquipTypeUnknown;
      rtc_uid_suffix = "";
    }

    public Builder rtc_equip_type(RTCEquipType rtc_equip_type) {
      this.rtc_equip_type = rtc_equip_type;
      return this;
    }

    public Builder rtc_uid_suffix(String rtc_uid_suffix) {
      this.rtc_uid_suffix = rtc_uid_suffix;
      return this;
    }

    @Override
    public RTCPullRule build() {
      return new RTCPullRule(rtc_equip_type, rtc_uid_suffix, super.buildUnknownFields());
    }
  }
}
