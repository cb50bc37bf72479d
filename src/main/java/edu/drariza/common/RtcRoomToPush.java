/*
 * Defines an immutable Wire protocol-buffer message with three optional fields: a string under tag
 * 1, an int32 under tag 10 and a string under tag 2. Messages are made by a Builder, either
 * directly or by the private adapter's decode, which fills a Builder tag by tag and then builds.
 * The same adapter sizes and writes messages, and CREATOR reuses it for Parcel transport. Bytes
 * under tags the class does not know are kept in unknownFields and written back on encode.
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

public final class RtcRoomToPush extends AndroidMessage<RtcRoomToPush, RtcRoomToPush.Builder> {
  /**
   * Must stay declared before CREATOR, which is built from it during static initialization.
   */
  public static final ProtoAdapter<RtcRoomToPush> ADAPTER = new ProtoAdapter_RtcRoomToPush();

  public static final Parcelable.Creator<RtcRoomToPush> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_DEPRECATED_RTC_ROOM_ID = "";

  public static final Integer DEFAULT_VERSION = 0;

  public static final String DEFAULT_RTC_ROOM_TYPE_KEY = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String deprecated_rtc_room_id;

  /**
   * Declared second but carried under tag 10; encode, decode and encodedSize go by the tag, not by
   * the position in the class.
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer version;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rtc_room_type_key;

  public RtcRoomToPush(String deprecated_rtc_room_id, Integer version, String rtc_room_type_key) {
    this(deprecated_rtc_room_id, version, rtc_room_type_key, ByteString.EMPTY);
  }

  public RtcRoomToPush(String deprecated_rtc_room_id, Integer version, String rtc_room_type_key,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.deprecated_rtc_room_id = deprecated_rtc_room_id;
    this.version = version;
    this.rtc_room_type_key = rtc_room_type_key;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.deprecated_rtc_room_id = deprecated_rtc_room_id;
    builder.version = version;
    builder.rtc_room_type_key = rtc_room_type_key;
    // Copies the unknown bytes too, so a message edited through its Builder keeps them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RtcRoomToPush)) return false;
    RtcRoomToPush o = (RtcRoomToPush) other;
    // Unknown bytes count, so two messages with equal known fields but different unrecognized tags
    // are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(deprecated_rtc_room_id, o.deprecated_rtc_room_id)
        && Internal.equals(version, o.version)
        && Internal.equals(rtc_room_type_key, o.rtc_room_type_key);
  }

  @Override
  public int hashCode() {
    // The cached value 0 means not yet computed; each field is folded in as result * 37 + hash,
    // with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (deprecated_rtc_room_id != null ? deprecated_rtc_room_id.hashCode() : 0);
      result = result * 37 + (version != null ? version.hashCode() : 0);
      result = result * 37 + (rtc_room_type_key != null ? rtc_room_type_key.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (deprecated_rtc_room_id != null) builder.append(", deprecated_rtc_room_id=").append(deprecated_rtc_room_id);
    if (version != null) builder.append(", version=").append(version);
    if (rtc_room_type_key != null) builder.append(", rtc_room_type_key=").append(rtc_room_type_key);
    // Each appended part starts with ", ", so replacing the first two characters drops the leading
    // separator; with every field null the builder is empty and the result is RtcRoomToPush{}.
    return builder.replace(0, 2, "RtcRoomToPush{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RtcRoomToPush, Builder> {
    public String deprecated_rtc_room_id;

    public Integer version;

    public String rtc_room_type_key;

    /**
     * These defaults mean a decoded message missing a field holds "" or 0, not null.
     */
    public Builder() {
      deprecated_rtc_room_id = DEFAULT_DEPRECATED_RTC_ROOM_ID;
      version = DEFAULT_VERSION;
      rtc_room_type_key = DEFAULT_RTC_ROOM_TYPE_KEY;
    }

    public Builder deprecated_rtc_room_id(String deprecated_rtc_room_id) {
      this.deprecated_rtc_room_id = deprecated_rtc_room_id;
      return this;
    }

    public Builder version(Integer version) {
      this.version = version;
      return this;
    }

    public Builder rtc_room_type_key(String rtc_room_type_key) {
      this.rtc_room_type_key = rtc_room_type_key;
      return this;
    }

    @Override
    public RtcRoomToPush build() {
      return new RtcRoomToPush(deprecated_rtc_room_id, version, rtc_room_type_key, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RtcRoomToPush extends ProtoAdapter<RtcRoomToPush> {
    public ProtoAdapter_RtcRoomToPush() {
      super(FieldEncoding.LENGTH_DELIMITED, RtcRoomToPush.class);
    }

    @Override
    public int encodedSize(RtcRoomToPush value) {
      // A null field adds 0 bytes, as encode writes nothing for it; unknown bytes are counted
      // because encode appends them verbatim.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.deprecated_rtc_room_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(10, value.version)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.rtc_room_type_key)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RtcRoomToPush value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.deprecated_rtc_room_id);
      // Tag 10 is written before tag 2; protobuf readers accept fields in any order.
      ProtoAdapter.INT32.encodeWithTag(writer, 10, value.version);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.rtc_room_type_key);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RtcRoomToPush decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Runs until nextTag returns -1; a repeated tag overwrites the earlier value through the
      // setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.deprecated_rtc_room_id(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.version(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.rtc_room_type_key(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Skips the payload and records it so endMessageAndGetUnknownFields can return it
            // below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RtcRoomToPush redact(RtcRoomToPush value) {
      Builder builder = value.newBuilder();
      // All three declared fields are kept; redaction only strips unknown bytes.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
