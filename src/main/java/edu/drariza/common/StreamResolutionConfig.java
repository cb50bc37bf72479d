/*
 * A protobuf message that pairs a boolean switch (tag 1) with two nested StreamConfig messages
 * (tags 2 and 3), serialized by the nested adapter. The nested values are encoded, decoded and
 * redacted through StreamConfig.ADAPTER, so this adapter delegates to that one for tags 2 and 3.
 * As in the sibling messages, unknown bytes are kept through decode, newBuilder, equals and
 * encode, and they are dropped only by redact. CREATOR reuses ADAPTER for Parcel transport.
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

public final class StreamResolutionConfig extends AndroidMessage<StreamResolutionConfig, StreamResolutionConfig.Builder> {
  public static final ProtoAdapter<StreamResolutionConfig> ADAPTER = new ProtoAdapter_StreamResolutionConfig();

  public static final Parcelable.Creator<StreamResolutionConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Only the boolean has a default; the Builder sets it to false, while the two nested configs
   * start as null.
   */
  public static final Boolean DEFAULT_ENABLE_SWITCH_STREAM_RESOLUTION = false;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_switch_stream_resolution;

  /**
   * Encoded through StreamConfig.ADAPTER as a length-delimited submessage.
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.StreamConfig#ADAPTER"
  )
  public final StreamConfig hd_stream_config;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.StreamConfig#ADAPTER"
  )
  public final StreamConfig ld_stream_config;

  public StreamResolutionConfig(Boolean enable_switch_stream_resolution,
      StreamConfig hd_stream_config, StreamConfig ld_stream_config) {
    this(enable_switch_stream_resolution, hd_stream_config, ld_stream_config, ByteString.EMPTY);
  }

  public StreamResolutionConfig(Boolean enable_switch_stream_resolution,
      StreamConfig hd_stream_config, StreamConfig ld_stream_config, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.enable_switch_stream_resolution = enable_switch_stream_resolution;
    this.hd_stream_config = hd_stream_config;
    this.ld_stream_config = ld_stream_config;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.enable_switch_stream_resolution = enable_switch_stream_resolution;
    builder.hd_stream_config = hd_stream_config;
    builder.ld_stream_config = ld_stream_config;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StreamResolutionConfig)) return false;
    StreamResolutionConfig o = (StreamResolutionConfig) other;
    // Equality of the nested configs is delegated to their own equals, so they are compared by
    // value, not by reference.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(enable_switch_stream_resolution, o.enable_switch_stream_resolution)
        && Internal.equals(hd_stream_config, o.hd_stream_config)
        && Internal.equals(ld_stream_config, o.ld_stream_config);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // The nested configs' hash codes feed in, so a nested change alters this hash. The cached
      // value is stored in the inherited field and recomputed only while it is 0.
      result = result * 37 + (enable_switch_stream_resolution != null ? enable_switch_stream_resolution.hashCode() : 0);
      result = result * 37 + (hd_stream_config != null ? hd_stream_config.hashCode() : 0);
      result = result * 37 + (ld_stream_config != null ? ld_stream_config.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (enable_switch_stream_resolution != null) builder.append(", enable_switch_stream_resolution=").append(enable_switch_stream_resolution);
    if (hd_stream_config != null) builder.append(", hd_stream_config=").append(hd_stream_config);
    if (ld_stream_config != null) builder.append(", ld_stream_config=").append(ld_stream_config);
    // Nested configs print through their own toString, so the output contains their braces inside
    // this one's braces.
    return builder.replace(0, 2, "StreamResolutionConfig{").append('}').toString();
  }

  private static final class ProtoAdapter_StreamResolutionConfig extends ProtoAdapter<StreamResolutionConfig> {
    public ProtoAdapter_StreamResolutionConfig() {
      super(FieldEncoding.LENGTH_DELIMITED, StreamResolutionConfig.class);
    }

    @Override
    public int encodedSize(StreamResolutionConfig value) {
      // A null nested config adds 0 bytes. A non-null one adds its tag, a length prefix and its
      // own encoded size.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enable_switch_stream_resolution)
          + StreamConfig.ADAPTER.encodedSizeWithTag(2, value.hd_stream_config)
          + StreamConfig.ADAPTER.encodedSizeWithTag(3, value.ld_stream_config)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StreamResolutionConfig value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enable_switch_stream_resolution);
      StreamConfig.ADAPTER.encodeWithTag(writer, 2, value.hd_stream_config);
      StreamConfig.ADAPTER.encodeWithTag(writer, 3, value.ld_stream_config);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StreamResolutionConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A nested config's bytes are decoded as a complete StreamConfig. If tag 2 or 3 appears
      // twice, the later one replaces the earlier one whole rather than being merged. A missing
      // tag leaves the config null.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.enable_switch_stream_resolution(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.hd_stream_config(StreamConfig.ADAPTER.decode(reader)); break;
          case 3: builder.ld_stream_config(StreamConfig.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StreamResolutionConfig redact(StreamResolutionConfig value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into each nested config that is present, so anything StreamConfig
      // redacts is also removed here. Null configs are left as null.
      if (builder.hd_stream_config != null) builder.hd_stream_config = StreamConfig.ADAPTER.redact(builder.hd_stream_config);
      if (builder.ld_stream_config != null) builder.ld_stream_config = StreamConfig.ADAPTER.redact(builder.ld_stream_config);
      // Unknown fields are dropped at this level too, after the nested configs have been redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<StreamResolutionConfig, Builder> {
    public Boolean enable_switch_stream_resolution;

    public StreamConfig hd_stream_config;

    public StreamConfig ld_stream_config;

    public Builder() {
      // Only the flag gets a default. A decoded message with no tag 1 therefore reads false, not
      // null.
      enable_switch_stream_resolution = DEFAULT_ENABLE_SWITCH_STREAM_RESOLUTION;
    }

    /**
     * Sets the value of {@link #enable_switch_stream_resolution}.
     */
    public Builder enable_switch_stream_resolution(Boolean enable_switch_stream_resolution) {
      this.enable_switch_stream_resolution = enable_switch_stream_resolution;
      return this;
    }

    /**
     * Sets the value of {@link #hd_stream_config}.
     */
    public Builder hd_stream_config(StreamConfig hd_stream_config) {
      this.hd_stream_config = hd_stream_config;
      return this;
    }

    /**
     * Sets the value of {@link #ld_stream_config}.
     */
    public Builder ld_stream_config(StreamConfig ld_stream_config) {
      this.ld_stream_config = ld_stream_config;
      return this;
    }

    @Override
    public StreamResolutionConfig build() {
      // The unknown bytes collected during decoding or from newBuilder are passed on to the
      // message.
      return new StreamResolutionConfig(enable_switch_stream_resolution, hd_stream_config, ld_stream_config, super.buildUnknownFields());
    }
  }
}
