/*
 * Defines an immutable protobuf message holding a device, network and RTC snapshot plus two
 * strings. The mutable Builder assembles it, and the nested ProtoAdapter_CommonInfo converts it to
 * and from bytes. Decoding fills a Builder field by field and then calls build(), while
 * newBuilder() copies a message back into a Builder so a changed copy can be built. Each nested
 * message is encoded by its own ADAPTER, so a DeviceInfo's bytes appear length-prefixed inside
 * these under tag 1. The tag numbers in the field annotations, encodedSize, encode and decode must
 * stay in step.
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

public final class CommonInfo extends AndroidMessage<CommonInfo, CommonInfo.Builder> {
  public static final ProtoAdapter<CommonInfo> ADAPTER = new ProtoAdapter_CommonInfo();

  /**
   * Parcel support reuses ADAPTER, so a parcel carries the same protobuf bytes as encode().
   */
  public static final Parcelable.Creator<CommonInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder constructor starts sdk_version and alog_timestamp at this same empty string, while
   * a message created directly through the constructor can hold null instead.
   */
  public static final String DEFAULT_SDK_VERSION = "";

  public static final String DEFAULT_ALOG_TIMESTAMP = "";

  /**
   * Tag numbers are part of the wire format: renumbering a field makes previously encoded bytes
   * decode into the wrong field or into unknown fields.
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.feedback.DeviceInfo#ADAPTER"
  )
  public final DeviceInfo device_info;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.feedback.NetworkInfo#ADAPTER"
  )
  public final NetworkInfo network_info;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.feedback.RtcInfo#ADAPTER"
  )
  public final RtcInfo rtc_info;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sdk_version;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String alog_timestamp;

  public CommonInfo(DeviceInfo device_info, NetworkInfo network_info, RtcInfo rtc_info,
      String sdk_version, String alog_timestamp) {
    this(device_info, network_info, rtc_info, sdk_version, alog_timestamp, ByteString.EMPTY);
  }

  /**
   * Unknown fields are kept so that unrecognised bytes survive a decode and re-encode round trip;
   * the five-argument constructor passes ByteString.EMPTY.
   */
  public CommonInfo(DeviceInfo device_info, NetworkInfo network_info, RtcInfo rtc_info,
      String sdk_version, String alog_timestamp, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.device_info = device_info;
    this.network_info = network_info;
    this.rtc_info = rtc_info;
    this.sdk_version = sdk_version;
    this.alog_timestamp = alog_timestamp;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.device_info = device_info;
    builder.network_info = network_info;
    builder.rtc_info = rtc_info;
    builder.sdk_version = sdk_version;
    builder.alog_timestamp = alog_timestamp;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CommonInfo)) return false;
    CommonInfo o = (CommonInfo) other;
    // Unknown fields take part in equality, and a decoded message with absent strings holds ""
    // where a constructed one may hold null, so those compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(device_info, o.device_info)
        && Internal.equals(network_info, o.network_info)
        && Internal.equals(rtc_info, o.rtc_info)
        && Internal.equals(sdk_version, o.sdk_version)
        && Internal.equals(alog_timestamp, o.alog_timestamp);
  }

  @Override
  public int hashCode() {
    // The value is cached in the inherited hashCode field, with 0 meaning not yet computed; a hash
    // that really is 0 is recomputed on each call, and overflow from the repeated multiply by 37
    // simply wraps.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (device_info != null ? device_info.hashCode() : 0);
      result = result * 37 + (network_info != null ? network_info.hashCode() : 0);
      result = result * 37 + (rtc_info != null ? rtc_info.hashCode() : 0);
      result = result * 37 + (sdk_version != null ? sdk_version.hashCode() : 0);
      result = result * 37 + (alog_timestamp != null ? alog_timestamp.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (device_info != null) builder.append(", device_info=").append(device_info);
    if (network_info != null) builder.append(", network_info=").append(network_info);
    if (rtc_info != null) builder.append(", rtc_info=").append(rtc_info);
    if (sdk_version != null) builder.append(", sdk_version=").append(sdk_version);
    if (alog_timestamp != null) builder.append(", alog_timestamp=").append(alog_timestamp);
    // Each present field is prefixed with ", ", so the first two characters are replaced by the
    // opening text; with every field null the buffer is empty, replace clamps the range, and the
    // result is "CommonInfo{}".
    return builder.replace(0, 2, "CommonInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CommonInfo, Builder> {
    public DeviceInfo device_info;

    public NetworkInfo network_info;

    public RtcInfo rtc_info;

    public String sdk_version;

    public String alog_timestamp;

    public Builder() {
      sdk_version = "";
      alog_timestamp = "";
    }

    public Builder device_info(DeviceInfo device_info) {
      this.device_info = device_info;
      return this;
    }

    public Builder network_info(NetworkInfo network_info) {
      this.network_info = network_info;
      return this;
    }

    public Builder rtc_info(RtcInfo rtc_info) {
      this.rtc_info = rtc_info;
      return this;
    }

    public Builder sdk_version(String sdk_version) {
      this.sdk_version = sdk_version;
      return this;
    }

    public Builder alog_timestamp(String alog_timestamp) {
      this.alog_timestamp = alog_timestamp;
      return this;
    }

    @Override
    public CommonInfo build() {
      // super.buildUnknownFields() gathers whatever the addUnknownFields calls collected, whether
      // from newBuilder or from decode.
      return new CommonInfo(device_info, network_info, rtc_info, sdk_version, alog_timestamp, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CommonInfo extends ProtoAdapter<CommonInfo> {
    ProtoAdapter_CommonInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, CommonInfo.class);
    }

    @Override
    public int encodedSize(CommonInfo value) {
      // Null fields add nothing, while the empty-string defaults still cost a tag byte and a zero
      // length byte each, so a Builder-default message with no unknown fields is 4 bytes. A nested
      // message costs a tag byte, its length varint and its own size: a default DeviceInfo of 14
      // bytes adds 16.
      return DeviceInfo.ADAPTER.encodedSizeWithTag(1, value.device_info)
          + NetworkInfo.ADAPTER.encodedSizeWithTag(2, value.network_info)
          + RtcInfo.ADAPTER.encodedSizeWithTag(3, value.rtc_info)
          + ProtoAdapter.STRING.encodedSizeWithTag(4, value.sdk_version)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.alog_timestamp)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CommonInfo value) throws IOException {
      DeviceInfo.ADAPTER.encodeWithTag(writer, 1, value.device_info);
      NetworkInfo.ADAPTER.encodeWithTag(writer, 2, value.network_info);
      RtcInfo.ADAPTER.encodeWithTag(writer, 3, value.rtc_info);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.sdk_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.alog_timestamp);
      // Unknown fields are written after all known ones, whatever their position in the input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CommonInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes; if a tag repeats, the setter
      // overwrites, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.device_info(DeviceInfo.ADAPTER.decode(reader)); break;
          case 2: builder.network_info(NetworkInfo.ADAPTER.decode(reader)); break;
          case 3: builder.rtc_info(RtcInfo.ADAPTER.decode(reader)); break;
          case 4: builder.sdk_version(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.alog_timestamp(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      // readUnknownField skipped and buffered unrecognised tags; the token closes this message's
      // scope and hands those bytes back so the result keeps them.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CommonInfo redact(CommonInfo value) {
      Builder builder = value.newBuilder();
      // Nested messages are redacted through their own adapters, the strings are kept as they are,
      // and unknown fields are dropped.
      if (builder.device_info != null) builder.device_info = DeviceInfo.ADAPTER.redact(builder.device_info);
      if (builder.network_info != null) builder.network_info = NetworkInfo.ADAPTER.redact(builder.network_info);
      if (builder.rtc_info != null) builder.rtc_info = RtcInfo.ADAPTER.redact(builder.rtc_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
