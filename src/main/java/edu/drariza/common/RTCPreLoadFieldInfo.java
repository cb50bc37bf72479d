/*
 * Holds a protobuf message with a single repeated field of RTCPushConfig entries. The constructor
 * stores an unmodifiable, never-null copy of the list. Changes go through newBuilder(), which
 * copies the list into a mutable one, and then build(). ADAPTER writes every entry under tag 1,
 * rebuilds the list on decode by appending entries in the order read, and keeps unrecognised tags
 * as unknown fields.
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
import java.util.List;

import okio.ByteString;

public final class RTCPreLoadFieldInfo extends AndroidMessage<RTCPreLoadFieldInfo, RTCPreLoadFieldInfo.Builder> {
  public static final ProtoAdapter<RTCPreLoadFieldInfo> ADAPTER = new ProtoAdapter_RTCPreLoadFieldInfo();

  /**
   * Parcelling goes through ADAPTER, so a parcel holds the same bytes as encode.
   */
  public static final Parcelable.Creator<RTCPreLoadFieldInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.RTCPushConfig#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<RTCPushConfig> rtc_push_configs;

  public RTCPreLoadFieldInfo(List<RTCPushConfig> rtc_push_configs) {
    // Starts with no unknown fields.
    this(rtc_push_configs, ByteString.EMPTY);
  }

  public RTCPreLoadFieldInfo(List<RTCPushConfig> rtc_push_configs, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Null input, or a null entry in the list, is rejected here; the stored list is unmodifiable
    // and independent of the caller's.
    this.rtc_push_configs = Internal.immutableCopyOf("rtc_push_configs", rtc_push_configs);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A mutable copy is needed because redact and callers edit the builder's list in place.
    builder.rtc_push_configs = Internal.copyOf(rtc_push_configs);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RTCPreLoadFieldInfo)) return false;
    RTCPreLoadFieldInfo o = (RTCPreLoadFieldInfo) other;
    // Order of entries matters, and differing unknown fields alone make two messages unequal.
    return unknownFields().equals(o.unknownFields())
        && rtc_push_configs.equals(o.rtc_push_configs);
  }

  @Override
  public int hashCode() {
    // A stored 0 means the hash has not been computed yet, so it is rebuilt on each call until the
    // cache holds a nonzero value.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + rtc_push_configs.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // With an empty list nothing is appended, and replace on the empty text yields
    // "RTCPreLoadFieldInfo{}".
    if (!rtc_push_configs.isEmpty()) builder.append(", rtc_push_configs=").append(rtc_push_configs);
    return builder.replace(0, 2, "RTCPreLoadFieldInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RTCPreLoadFieldInfo, Builder> {
    public List<RTCPushConfig> rtc_push_configs;

    public Builder() {
      // An empty mutable list lets decode add entries directly through the field.
      rtc_push_configs = Internal.newMutableList();
    }

    public Builder rtc_push_configs(List<RTCPushConfig> rtc_push_configs) {
      // Throws on a null list or a null entry before the list replaces the current one.
      Internal.checkElementsNotNull(rtc_push_configs);
      this.rtc_push_configs = rtc_push_configs;
      return this;
    }

    @Override
    public RTCPreLoadFieldInfo build() {
      // The list is copied here, so later builder edits do not reach the built message.
      return new RTCPreLoadFieldInfo(rtc_push_configs, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RTCPreLoadFieldInfo extends ProtoAdapter<RTCPreLoadFieldInfo> {
    public ProtoAdapter_RTCPreLoadFieldInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, RTCPreLoadFieldInfo.class);
    }

    @Override
    public int encodedSize(RTCPreLoadFieldInfo value) {
      // An empty list contributes 0 bytes; each entry adds its tag, its length prefix and its
      // encoded size.
      return RTCPushConfig.ADAPTER.asRepeated().encodedSizeWithTag(1, value.rtc_push_configs)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RTCPreLoadFieldInfo value) throws IOException {
      RTCPushConfig.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.rtc_push_configs);
      // Unknown bytes follow the known entries.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RTCPreLoadFieldInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Repeated tag-1 records append in wire order; for example, three records give a list of
          // three.
          case 1: builder.rtc_push_configs.add(RTCPushConfig.ADAPTER.decode(reader)); break;
          // Unrecognised tags are buffered and attached to the message below.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RTCPreLoadFieldInfo redact(RTCPreLoadFieldInfo value) {
      Builder builder = value.newBuilder();
      // Each entry is swapped in place for its redacted form.
      Internal.redactElements(builder.rtc_push_configs, RTCPushConfig.ADAPTER);
      // The redacted copy keeps no unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
