/*
 * Holds an RTC equipment value and a stream-name suffix as an immutable Wire protobuf message,
 * which can also travel as an Android Parcelable through the same adapter. The Builder starts both
 * fields from the DEFAULT_ constants and build() freezes them. The adapter writes rtc_equip under
 * tag 1 and the suffix under tag 2, and keeps the bytes of any other tag so they survive a decode
 * and re-encode.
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

public final class RtcConfRule extends AndroidMessage<RtcConfRule, RtcConfRule.Builder> {
  /**
   * Declared before CREATOR because CREATOR reads it during static initialization.
   */
  public static final ProtoAdapter<RtcConfRule> ADAPTER = new ProtoAdapter_RtcConfRule();

  public static final Parcelable.Creator<RtcConfRule> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final RtcEquipment DEFAULT_RTC_EQUIP = RtcEquipment.RtcEquipmentUnknown;

  public static final String DEFAULT_STREAM_NAME_SUFFIX = "";

  @WireField(
      adapter = "edu.drariza.common.RtcEquipment#ADAPTER",
      tag = 1
  )
  public final RtcEquipment rtc_equip;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  public final String stream_name_suffix;

  /**
   * Passes ByteString.EMPTY for callers with no unknown fields.
   */
  public RtcConfRule(RtcEquipment rtc_equip, String stream_name_suffix) {
    this(rtc_equip, stream_name_suffix, ByteString.EMPTY);
  }

  /**
   * Stores both values as given, including null.
   */
  public RtcConfRule(RtcEquipment rtc_equip, String stream_name_suffix, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.rtc_equip = rtc_equip;
    this.stream_name_suffix = stream_name_suffix;
  }

  /**
   * Copies both fields and the unknown fields, so a rebuilt message re-encodes them.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.rtc_equip = rtc_equip;
    builder.stream_name_suffix = stream_name_suffix;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RtcConfRule)) return false;
    RtcConfRule o = (RtcConfRule) other;
    // Unknown-field bytes count toward equality; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(rtc_equip, o.rtc_equip)
        && Internal.equals(stream_name_suffix, o.stream_name_suffix);
  }

  /**
   * Cached in the inherited hashCode field, with 0 meaning not computed. With unknown-field hash h
   * and both fields null, the result is (h*37+0)*37+0 = 1369h.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (rtc_equip != null ? rtc_equip.hashCode() : 0);
      result = result * 37 + (stream_name_suffix != null ? stream_name_suffix.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * For example, with only stream_name_suffix "_a" the buffer ", stream_name_suffix=_a" becomes
   * "RtcConfRule{stream_name_suffix=_a}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (rtc_equip != null) builder.append(", rtc_equip=").append(rtc_equip);
    if (stream_name_suffix != null) builder.append(", stream_name_suffix=").append(stream_name_suffix);
    return builder.replace(0, 2, "RtcConfRule{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RtcConfRule, Builder> {
    public RtcEquipment rtc_equip;

    public String stream_name_suffix;

    /**
     * These defaults remain for any field absent from decoded input.
     */
    public Builder() {
      rtc_equip = DEFAULT_RTC_EQUIP;
      stream_name_suffix = DEFAULT_STREAM_NAME_SUFFIX;
    }

    public Builder rtc_equip(RtcEquipment rtc_equip) {
      this.rtc_equip = rtc_equip;
      return this;
    }

    public Builder stream_name_suffix(String stream_name_suffix) {
      this.stream_name_suffix = stream_name_suffix;
      return this;
    }

    @Override
    public RtcConfRule build() {
      // Also carries the unknown fields added on this Builder.
      return new RtcConfRule(rtc_equip, stream_name_suffix, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RtcConfRule extends ProtoAdapter<RtcConfRule> {
    public ProtoAdapter_RtcConfRule() {
      super(FieldEncoding.LENGTH_DELIMITED, RtcConfRule.class);
    }

    @Override
    public int encodedSize(RtcConfRule value) {
      // Must match encode exactly: tag 1, then tag 2, then the raw unknown-field bytes.
      return RtcEquipment.ADAPTER.encodedSizeWithTag(1, value.rtc_equip)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.stream_name_suffix)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RtcConfRule value) throws IOException {
      RtcEquipment.ADAPTER.encodeWithTag(writer, 1, value.rtc_equip);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stream_name_suffix);
      // Writes preserved unknown tags back out after the known ones.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RtcConfRule decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message; a repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.rtc_equip(RtcEquipment.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An equipment number with no RtcEquipment constant is kept as a varint unknown
              // field under tag 1 and rtc_equip keeps its default, so re-encoding still sends the
              // number.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.stream_name_suffix(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Skipped tag bytes are collected by the reader and returned by
            // endMessageAndGetUnknownFields.
            reader.readUnknownField(tag);
          }
        }
      }
      // Closes the message opened by beginMessage and adds every skipped tag to the Builder.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    /**
     * With no nested messages to redact, only the unknown fields are dropped and both known fields
     * are kept.
     */
    @Override
    public RtcConfRule redact(RtcConfRule value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
