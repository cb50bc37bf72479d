/*
 * Holds three string fields under tags 1 to 3 as an immutable Wire protobuf message that can also
 * be passed through Android parcels. Callers fill the nested Builder, which starts every field at
 * the empty string, and call build; newBuilder goes the other way so a message can be edited. The
 * private adapter writes the three fields followed by any unknown bytes kept from decoding, so a
 * decode then encode round trip keeps tags this class does not read.
 */
package edu.drariza.feedback;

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

public final class RtcInfo extends AndroidMessage<RtcInfo, RtcInfo.Builder> {
  public static final ProtoAdapter<RtcInfo> ADAPTER = new ProtoAdapter_RtcInfo();

  /**
   * Declared after ADAPTER because static fields initialize in source order; if it came first,
   * newCreator would receive null. Parcel round trips therefore use the same encoding as ADAPTER.
   */
  public static final Parcelable.Creator<RtcInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ONER_SDK_TYPE = "";

  public static final String DEFAULT_ONER_SDK_VERSION = "";

  public static final String DEFAULT_RTC_UID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String oner_sdk_type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String oner_sdk_version;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rtc_uid;

  public RtcInfo(String oner_sdk_type, String oner_sdk_version, String rtc_uid) {
    this(oner_sdk_type, oner_sdk_version, rtc_uid, ByteString.EMPTY);
  }

  public RtcInfo(String oner_sdk_type, String oner_sdk_version, String rtc_uid,
                 ByteString unknownFields) {
    // The message itself does no null checks, so a field may be null; equals, hashCode and
    // toString each guard against that.
    super(ADAPTER, unknownFields);
    this.oner_sdk_type = oner_sdk_type;
    this.oner_sdk_version = oner_sdk_version;
    this.rtc_uid = rtc_uid;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.oner_sdk_type = oner_sdk_type;
    builder.oner_sdk_version = oner_sdk_version;
    builder.rtc_uid = rtc_uid;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RtcInfo)) return false;
    RtcInfo o = (RtcInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(oner_sdk_type, o.oner_sdk_type)
        && Internal.equals(oner_sdk_version, o.oner_sdk_version)
        && Internal.equals(rtc_uid, o.rtc_uid);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a
    // combination that happens to total 0 is simply recomputed on each call, which gives the same
    // answer because the fields are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (oner_sdk_type != null ? oner_sdk_type.hashCode() : 0);
      result = result * 37 + (oner_sdk_version != null ? oner_sdk_version.hashCode() : 0);
      result = result * 37 + (rtc_uid != null ? rtc_uid.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (oner_sdk_type != null) builder.append(", oner_sdk_type=").append(oner_sdk_type);
    if (oner_sdk_version != null) builder.append(", oner_sdk_version=").append(oner_sdk_version);
    if (rtc_uid != null) builder.append(", rtc_uid=").append(rtc_uid);
    // Each present field was appended with a leading comma and space; replacing the first two
    // characters swaps that prefix for the class name. For example, with only rtc_uid set to "u1",
    // ", rtc_uid=u1" becomes "RtcInfo{rtc_uid=u1}". If every field is null the buffer is empty and
    // the result is "RtcInfo{}".
    return builder.replace(0, 2, "RtcInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RtcInfo, Builder> {
    public String oner_sdk_type;

    public String oner_sdk_version;

    public String rtc_uid;

    /**
     * Starting from empty strings rather than null means a decoded message whose bytes omit a tag
     * still gets "" for that field.
     */
    public Builder() {
      oner_sdk_type = "";
      oner_sdk_version = "";
      rtc_uid = "";
    }

    public Builder oner_sdk_type(String oner_sdk_type) {
      this.oner_sdk_type = oner_sdk_type;
      return this;
    }

    public Builder oner_sdk_version(String oner_sdk_version) {
      this.oner_sdk_version = oner_sdk_version;
      return this;
    }

    public Builder rtc_uid(String rtc_uid) {
      this.rtc_uid = rtc_uid;
      return this;
    }

    @Override
    public RtcInfo build() {
      return new RtcInfo(oner_sdk_type, oner_sdk_version, rtc_uid, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RtcInfo extends ProtoAdapter<RtcInfo> {
    public ProtoAdapter_RtcInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, RtcInfo.class);
    }

    @Override
    public int encodedSize(RtcInfo value) {
      // Must add up to exactly what encode writes, field by field plus the raw unknown bytes,
      // because with length-delimited encoding this size becomes the length prefix when the
      // message is written as a field.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.oner_sdk_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.oner_sdk_version)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.rtc_uid)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RtcInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.oner_sdk_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.oner_sdk_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.rtc_uid);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RtcInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; a tag seen twice just overwrites the
      // earlier value, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.oner_sdk_type(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.oner_sdk_version(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.rtc_uid(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RtcInfo redact(RtcInfo value) {
      Builder builder = value.newBuilder();
      // No field here goes through another redact call, so redaction only drops the unknown bytes.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
