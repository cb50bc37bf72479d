/*
 * Wraps a single string, config_id on tag 1, as an immutable protobuf message. Builder starts
 * config_id empty, and build() adds any collected unknown fields. ADAPTER decodes through that
 * Builder, so a missing tag 1 yields the empty default rather than null. When encoding, it writes
 * config_id whenever it is non-null and then appends the retained unknown bytes.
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

/**
 * Custom settings of a room; config_id names the classroom config to load.
 */
public final class RoomCustomInfo extends AndroidMessage<RoomCustomInfo, RoomCustomInfo.Builder> {
  public static final ProtoAdapter<RoomCustomInfo> ADAPTER = new ProtoAdapter_RoomCustomInfo();

  public static final Parcelable.Creator<RoomCustomInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Matches the Builder's starting value; the public constructors never use it and keep null if
   * they are given null.
   */
  public static final String DEFAULT_CONFIG_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String config_id;

  /**
   * A null config_id is kept, and such a message is encoded without tag 1. Decoding that encoding
   * gives the empty default, so the round trip does not return an equal object.
   */
  public RoomCustomInfo(String config_id) {
    this(config_id, ByteString.EMPTY);
  }

  public RoomCustomInfo(String config_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.config_id = config_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.config_id = config_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RoomCustomInfo)) return false;
    RoomCustomInfo o = (RoomCustomInfo) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(config_id, o.config_id);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Multiplying by 37 before adding mixes config_id into the unknown-field hash; a null
      // config_id contributes 0.
      result = result * 37 + (config_id != null ? config_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (config_id != null) builder.append(", config_id=").append(config_id);
    return builder.replace(0, 2, "RoomCustomInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RoomCustomInfo, Builder> {
    public String config_id;

    public Builder() {
      config_id = "";
    }

    public Builder config_id(String config_id) {
      this.config_id = config_id;
      return this;
    }

    @Override
    public RoomCustomInfo build() {
      return new RoomCustomInfo(config_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RoomCustomInfo extends ProtoAdapter<RoomCustomInfo> {
    public ProtoAdapter_RoomCustomInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, RoomCustomInfo.class);
    }

    @Override
    public int encodedSize(RoomCustomInfo value) {
      // Example: config_id "abc" costs 1 key byte, 1 length byte and 3 content bytes, 5 in all,
      // plus the unknown-field length.
      return (value.config_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.config_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RoomCustomInfo value) throws IOException {
      if (value.config_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.config_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RoomCustomInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears twice, the later string replaces the earlier one.
          case 1: builder.config_id(ProtoAdapter.STRING.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RoomCustomInfo redact(RoomCustomInfo value) {
      // config_id survives redaction; only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
