/*
 * Holds a protobuf message with one flag and two optional StreamConfig sub-messages, encoded and
 * decoded by the Wire ProtoAdapter in ADAPTER and passed through Android parcels by CREATOR.
 * Instances are immutable: to change one, call newBuilder(), which copies every field and any
 * unknown fields, set values, then call build() for a new instance. The adapter writes tags 1 to 3
 * in order and then the raw unknown bytes, so fields this schema does not know survive a decode
 * and re-encode. Any field may be null, meaning absent, and equals, hashCode and toString all
 * allow for that.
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

public final class RTCBizConfig extends AndroidMessage<RTCBizConfig, RTCBizConfig.Builder> {
  public static final ProtoAdapter<RTCBizConfig> ADAPTER = new ProtoAdapter_RTCBizConfig();

  /**
   * Parcels by encoding through ADAPTER, so the parcelled form is the same protobuf bytes that
   * encode produces.
   */
  public static final Parcelable.Creator<RTCBizConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * The Builder starts the flag at this value, but the public constructors store whatever is
   * passed, null included.
   */
  public static final Boolean DEFAULT_ENABLE_PUSH_DUAL_STREAM = false;

  /**
   * true => enable push dual streams
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_push_dual_stream;

  /**
   * Detail of default stream
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.StreamConfig#ADAPTER"
  )
  public final StreamConfig default_stream_config;

  /**
   * Detail of small stream
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.StreamConfig#ADAPTER"
  )
  public final StreamConfig small_stream_config;

  public RTCBizConfig(Boolean enable_push_dual_stream, StreamConfig default_stream_config,
      StreamConfig small_stream_config) {
    // A message built by hand carries no unknown fields.
    this(enable_push_dual_stream, default_stream_config, small_stream_config, ByteString.EMPTY);
  }

  public RTCBizConfig(Boolean enable_push_dual_stream, StreamConfig default_stream_config,
      StreamConfig small_stream_config, ByteString unknownFields) {
    // No field is null-checked; null means the field is not present on the wire.
    super(ADAPTER, unknownFields);
    this.enable_push_dual_stream = enable_push_dual_stream;
    this.default_stream_config = default_stream_config;
    this.small_stream_config = small_stream_config;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.enable_push_dual_stream = enable_push_dual_stream;
    builder.default_stream_config = default_stream_config;
    builder.small_stream_config = small_stream_config;
    // Unknown fields go along so that a rebuilt message re-emits them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RTCBizConfig)) return false;
    RTCBizConfig o = (RTCBizConfig) other;
    // Internal.equals treats two nulls as equal; two messages that differ only in unknown fields
    // compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(enable_push_dual_stream, o.enable_push_dual_stream)
        && Internal.equals(default_stream_config, o.default_stream_config)
        && Internal.equals(small_stream_config, o.small_stream_config);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // hash that really is 0 is recomputed on every call; each null field adds 0 before the next
    // multiply by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (enable_push_dual_stream != null ? enable_push_dual_stream.hashCode() : 0);
      result = result * 37 + (default_stream_config != null ? default_stream_config.hashCode() : 0);
      result = result * 37 + (small_stream_config != null ? small_stream_config.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (enable_push_dual_stream != null) builder.append(", enable_push_dual_stream=").append(enable_push_dual_stream);
    if (default_stream_config != null) builder.append(", default_stream_config=").append(default_stream_config);
    if (small_stream_config != null) builder.append(", small_stream_config=").append(small_stream_config);
    // Each present field adds a leading ", ", and replacing the first two characters swaps that
    // prefix for the class name: with only the flag set to true, ", enable_push_dual_stream=true"
    // becomes "RTCBizConfig{enable_push_dual_stream=true}"; with nothing set the empty text
    // becomes "RTCBizConfig{}".
    return builder.replace(0, 2, "RTCBizConfig{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RTCBizConfig, Builder> {
    public Boolean enable_push_dual_stream;

    public StreamConfig default_stream_config;

    public StreamConfig small_stream_config;

    public Builder() {
      // A message that is decoded or built without tag 1 therefore reports false instead of null.
      enable_push_dual_stream = false;
    }

    /**
     * true => enable push dual streams
     */
    public Builder enable_push_dual_stream(Boolean enable_push_dual_stream) {
      this.enable_push_dual_stream = enable_push_dual_stream;
      return this;
    }

    /**
     * Detail of default stream
     */
    public Builder default_stream_config(StreamConfig default_stream_config) {
      this.default_stream_config = default_stream_config;
      return this;
    }

    /**
     * Detail of small stream
     */
    public Builder small_stream_config(StreamConfig small_stream_config) {
      this.small_stream_config = small_stream_config;
      return this;
    }

    @Override
    public RTCBizConfig build() {
      // buildUnknownFields returns the bytes collected through addUnknownFields, whether from
      // newBuilder or from decode.
      return new RTCBizConfig(enable_push_dual_stream, default_stream_config, small_stream_config, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RTCBizConfig extends ProtoAdapter<RTCBizConfig> {
    public ProtoAdapter_RTCBizConfig() {
      // LENGTH_DELIMITED because the message, when nested, is written as a length prefix followed
      // by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, RTCBizConfig.class);
    }

    @Override
    public int encodedSize(RTCBizConfig value) {
      // Must match exactly what encode writes; null fields add 0, so a message with all three
      // fields null and no unknown fields has size 0.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enable_push_dual_stream)
          + StreamConfig.ADAPTER.encodedSizeWithTag(2, value.default_stream_config)
          + StreamConfig.ADAPTER.encodedSizeWithTag(3, value.small_stream_config)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RTCBizConfig value) throws IOException {
      // encodeWithTag skips null values, but a flag explicitly set to false is non-null and is
      // still written.
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enable_push_dual_stream);
      StreamConfig.ADAPTER.encodeWithTag(writer, 2, value.default_stream_config);
      StreamConfig.ADAPTER.encodeWithTag(writer, 3, value.small_stream_config);
      // Unknown bytes go after the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RTCBizConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message ends; nextTag returns -1 once that end is reached.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A tag seen twice overwrites the earlier value; for tags 2 and 3 the later sub-message
          // replaces the earlier one and is not merged with it.
          case 1: builder.enable_push_dual_stream(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.default_stream_config(StreamConfig.ADAPTER.decode(reader)); break;
          case 3: builder.small_stream_config(StreamConfig.ADAPTER.decode(reader)); break;
          // Unrecognised tags are kept rather than skipped, and later rebuilt into the message's
          // unknown fields.
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RTCBizConfig redact(RTCBizConfig value) {
      Builder builder = value.newBuilder();
      // Each nested config is redacted recursively, while the flag is kept as it is.
      if (builder.default_stream_config != null) builder.default_stream_config = StreamConfig.ADAPTER.redact(builder.default_stream_config);
      if (builder.small_stream_config != null) builder.small_stream_config = StreamConfig.ADAPTER.redact(builder.small_stream_config);
      // This schema cannot see inside unknown fields, so the redacted copy drops them.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
