/*
 * Carries six settings as an immutable protobuf message: two flags, two nested StreamConfig
 * messages and two integer strategies, and it is also parcelable through CREATOR. The Builder
 * fills the flags and strategies with false and 0 but leaves both StreamConfig fields null, and
 * build() freezes whatever has been set. The adapter encodes tags 1 to 6 in order followed by
 * unknown fields, decodes by routing each tag to the matching Builder setter, and hands nested
 * work to StreamConfig.ADAPTER. equals, hashCode and toString all cover the six fields plus
 * unknownFields.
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

public final class DualStreamConfig extends AndroidMessage<DualStreamConfig, DualStreamConfig.Builder> {
  public static final ProtoAdapter<DualStreamConfig> ADAPTER = new ProtoAdapter_DualStreamConfig();

  public static final Parcelable.Creator<DualStreamConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults apply only through the Builder; the public constructors accept null for any
   * field, and null fields are left out when encoding.
   */
  public static final Boolean DEFAULT_ENABLE_PUSH_DUAL_STREAM = false;

  public static final Boolean DEFAULT_ENABLE_PULL_FALLBACK = false;

  public static final Integer DEFAULT_PUSH_FALLBACK_STRATEGY = 0;

  public static final Integer DEFAULT_PULL_FALLBACK_STRATEGY = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_push_dual_stream;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean enable_pull_fallback;

  /**
   * Neither StreamConfig field has a default, so each is null whenever tag 3 or 4 is absent from
   * the input.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.common.StreamConfig#ADAPTER"
  )
  public final StreamConfig big_stream_config;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.common.StreamConfig#ADAPTER"
  )
  public final StreamConfig small_stream_config;

  /**
   * The strategies are plain INT32 values whose numbers this class never checks; any int is
   * accepted and round-trips unchanged.
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer push_fallback_strategy;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer pull_fallback_strategy;

  /**
   * Used when there are no unknown fields; decoding and build() go through the seven-argument form
   * instead.
   */
  public DualStreamConfig(Boolean enable_push_dual_stream, Boolean enable_pull_fallback,
      StreamConfig big_stream_config, StreamConfig small_stream_config,
      Integer push_fallback_strategy, Integer pull_fallback_strategy) {
    this(enable_push_dual_stream, enable_pull_fallback, big_stream_config, small_stream_config, push_fallback_strategy, pull_fallback_strategy, ByteString.EMPTY);
  }

  public DualStreamConfig(Boolean enable_push_dual_stream, Boolean enable_pull_fallback,
      StreamConfig big_stream_config, StreamConfig small_stream_config,
      Integer push_fallback_strategy, Integer pull_fallback_strategy, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.enable_push_dual_stream = enable_push_dual_stream;
    this.enable_pull_fallback = enable_pull_fallback;
    this.big_stream_config = big_stream_config;
    this.small_stream_config = small_stream_config;
    this.push_fallback_strategy = push_fallback_strategy;
    this.pull_fallback_strategy = pull_fallback_strategy;
  }

  /**
   * Copies field references rather than nested content, so the Builder starts from this message's
   * exact values, including its unknown fields.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.enable_push_dual_stream = enable_push_dual_stream;
    builder.enable_pull_fallback = enable_pull_fallback;
    builder.big_stream_config = big_stream_config;
    builder.small_stream_config = small_stream_config;
    builder.push_fallback_strategy = push_fallback_strategy;
    builder.pull_fallback_strategy = pull_fallback_strategy;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DualStreamConfig)) return false;
    DualStreamConfig o = (DualStreamConfig) other;
    // Unknown fields are compared first, so two messages with equal known fields but different
    // preserved unknown bytes are not equal; the nested configs are compared with StreamConfig's
    // equals.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(enable_push_dual_stream, o.enable_push_dual_stream)
        && Internal.equals(enable_pull_fallback, o.enable_pull_fallback)
        && Internal.equals(big_stream_config, o.big_stream_config)
        && Internal.equals(small_stream_config, o.small_stream_config)
        && Internal.equals(push_fallback_strategy, o.push_fallback_strategy)
        && Internal.equals(pull_fallback_strategy, o.pull_fallback_strategy);
  }

  @Override
  public int hashCode() {
    // Cached as in the base message; the result is u*37^6 + f1*37^5 + ... + f6, wrapping on int
    // overflow, where u is the unknown-field hash and a null field counts as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (enable_push_dual_stream != null ? enable_push_dual_stream.hashCode() : 0);
      result = result * 37 + (enable_pull_fallback != null ? enable_pull_fallback.hashCode() : 0);
      result = result * 37 + (big_stream_config != null ? big_stream_config.hashCode() : 0);
      result = result * 37 + (small_stream_config != null ? small_stream_config.hashCode() : 0);
      result = result * 37 + (push_fallback_strategy != null ? push_fallback_strategy.hashCode() : 0);
      result = result * 37 + (pull_fallback_strategy != null ? pull_fallback_strategy.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (enable_push_dual_stream != null) builder.append(", enable_push_dual_stream=").append(enable_push_dual_stream);
    if (enable_pull_fallback != null) builder.append(", enable_pull_fallback=").append(enable_pull_fallback);
    if (big_stream_config != null) builder.append(", big_stream_config=").append(big_stream_config);
    if (small_stream_config != null) builder.append(", small_stream_config=").append(small_stream_config);
    if (push_fallback_strategy != null) builder.append(", push_fallback_strategy=").append(push_fallback_strategy);
    if (pull_fallback_strategy != null) builder.append(", pull_fallback_strategy=").append(pull_fallback_strategy);
    // Null fields are omitted, and the first two characters, always ", " when any field is
    // present, become the class prefix.
    return builder.replace(0, 2, "DualStreamConfig{").append('}').toString();
  }

  private static final class ProtoAdapter_DualStreamConfig extends ProtoAdapter<DualStreamConfig> {
    public ProtoAdapter_DualStreamConfig() {
      super(FieldEncoding.LENGTH_DELIMITED, DualStreamConfig.class);
    }

    @Override
    public int encodedSize(DualStreamConfig value) {
      // This has to match encode exactly, since an enclosing message uses this size as the length
      // prefix; the nested configs add their own tagged, length-prefixed sizes.
      return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.enable_push_dual_stream)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.enable_pull_fallback)
          + StreamConfig.ADAPTER.encodedSizeWithTag(3, value.big_stream_config)
          + StreamConfig.ADAPTER.encodedSizeWithTag(4, value.small_stream_config)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.push_fallback_strategy)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.pull_fallback_strategy)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DualStreamConfig value) throws IOException {
      ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.enable_push_dual_stream);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.enable_pull_fallback);
      StreamConfig.ADAPTER.encodeWithTag(writer, 3, value.big_stream_config);
      StreamConfig.ADAPTER.encodeWithTag(writer, 4, value.small_stream_config);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.push_fallback_strategy);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.pull_fallback_strategy);
      // Unknown fields go last, after tags 1 to 6, so bytes kept from decoding are written back
      // out.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DualStreamConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads until nextTag gives -1; if tag 3 or 4 repeats, the later sub-message replaces the
      // earlier one instead of merging with it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.enable_push_dual_stream(ProtoAdapter.BOOL.decode(reader)); break;
          case 2: builder.enable_pull_fallback(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.big_stream_config(StreamConfig.ADAPTER.decode(reader)); break;
          case 4: builder.small_stream_config(StreamConfig.ADAPTER.decode(reader)); break;
          case 5: builder.push_fallback_strategy(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.pull_fallback_strategy(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Tags other than 1 to 6 are buffered by the reader and attached to the builder when
            // the message ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DualStreamConfig redact(DualStreamConfig value) {
      // Works on a copy, so the original message is left untouched.
      Builder builder = value.newBuilder();
      // Nested configs are redacted by their own adapter only when present, so an absent config
      // stays null; the flags and strategies pass through unchanged.
      if (builder.big_stream_config != null) builder.big_stream_config = StreamConfig.ADAPTER.redact(builder.big_stream_config);
      if (builder.small_stream_config != null) builder.small_stream_config = StreamConfig.ADAPTER.redact(builder.small_stream_config);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<DualStreamConfig, Builder> {
    public Boolean enable_push_dual_stream;

    public Boolean enable_pull_fallback;

    public StreamConfig big_stream_config;

    public StreamConfig small_stream_config;

    public Integer push_fallback_strategy;

    public Integer pull_fallback_strategy;

    /**
     * Decoding starts from these defaults, so missing tags 1, 2, 5 and 6 read as false or 0, while
     * missing tags 3 and 4 stay null.
     */
    public Builder() {
      enable_push_dual_stream = DEFAULT_ENABLE_PUSH_DUAL_STREAM;
      enable_pull_fallback = DEFAULT_ENABLE_PULL_FALLBACK;
      push_fallback_strategy = DEFAULT_PUSH_FALLBACK_STRATEGY;
      pull_fallback_strategy = DEFAULT_PULL_FALLBACK_STRATEGY;
    }

    public Builder enable_push_dual_stream(Boolean enable_push_dual_stream) {
      this.enable_push_dual_stream = enable_push_dual_stream;
      return this;
    }

    public Builder enable_pull_fallback(Boolean enable_pull_fallback) {
      this.enable_pull_fallback = enable_pull_fallback;
      return this;
    }

    public Builder big_stream_config(StreamConfig big_stream_config) {
      this.big_stream_config = big_stream_config;
      return this;
    }

    public Builder small_stream_config(StreamConfig small_stream_config) {
      this.small_stream_config = small_stream_config;
      return this;
    }

    public Builder push_fallback_strategy(Integer push_fallback_strategy) {
      this.push_fallback_strategy = push_fallback_strategy;
      return this;
    }

    public Builder pull_fallback_strategy(Integer pull_fallback_strategy) {
      this.pull_fallback_strategy = pull_fallback_strategy;
      return this;
    }

    @Override
    public DualStreamConfig build() {
      // Passes the accumulated unknown fields into the message; the setters never validate, so any
      // value set here, including null, reaches the built message unchanged.
      return new DualStreamConfig(enable_push_dual_stream, enable_pull_fallback, big_stream_config, small_stream_config, push_fallback_strategy, pull_fallback_strategy, super.buildUnknownFields());
    }
  }
}
