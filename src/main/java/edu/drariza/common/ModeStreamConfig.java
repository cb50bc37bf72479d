/*
 * Carries a performance mode and a nested stream configuration as an immutable protobuf message,
 * with the mode on tag 1 and a StreamConfig on tag 2. Builder starts the mode at
 * UserPerformanceModeNormal, and build() freezes the collected values together with any unknown
 * fields. ADAPTER decodes through that same Builder, and it encodes non-null fields followed by
 * the retained unknown bytes. CREATOR reuses ADAPTER for Parcel transport, so both channels share
 * one encoding.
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
 * The stream settings to use in one user performance mode.
 */
public final class ModeStreamConfig extends AndroidMessage<ModeStreamConfig, ModeStreamConfig.Builder> {
  public static final ProtoAdapter<ModeStreamConfig> ADAPTER = new ProtoAdapter_ModeStreamConfig();

  public static final Parcelable.Creator<ModeStreamConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Equals the Builder's starting mode; the constructors store whatever they receive, including
   * null, and never apply this value.
   */
  public static final UserPerformanceMode DEFAULT_MODE = UserPerformanceMode.UserPerformanceModeNormal;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.UserPerformanceMode#ADAPTER"
  )
  public final UserPerformanceMode mode;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.StreamConfig#ADAPTER"
  )
  public final StreamConfig stream_config;

  /**
   * Starts with no unknown fields. A null mode or stream_config stays null and is then left out of
   * encoding, equality and toString.
   */
  public ModeStreamConfig(UserPerformanceMode mode, StreamConfig stream_config) {
    this(mode, stream_config, ByteString.EMPTY);
  }

  public ModeStreamConfig(UserPerformanceMode mode, StreamConfig stream_config, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.mode = mode;
    this.stream_config = stream_config;
  }

  /**
   * Copies both fields and the unknown bytes so that build() on an unchanged builder returns an
   * equal message.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.mode = mode;
    builder.stream_config = stream_config;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ModeStreamConfig)) return false;
    ModeStreamConfig o = (ModeStreamConfig) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(mode, o.mode)
        && Internal.equals(stream_config, o.stream_config);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache inherited from Message in which 0 means not yet computed; a result that
    // happens to be 0 is simply recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (mode != null ? mode.hashCode() : 0);
      result = result * 37 + (stream_config != null ? stream_config.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (mode != null) builder.append(", mode=").append(mode);
    if (stream_config != null) builder.append(", stream_config=").append(stream_config);
    // Each present field adds a leading comma and space. Replacing the first two characters swaps
    // that prefix for the class name, and with no fields the output is ModeStreamConfig{}.
    return builder.replace(0, 2, "ModeStreamConfig{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ModeStreamConfig, Builder> {
    public UserPerformanceMode mode;

    public StreamConfig stream_config;

    public Builder() {
      mode = UserPerformanceMode.UserPerformanceModeNormal;
    }

    public Builder mode(UserPerformanceMode mode) {
      this.mode = mode;
      return this;
    }

    public Builder stream_config(StreamConfig stream_config) {
      this.stream_config = stream_config;
      return this;
    }

    @Override
    public ModeStreamConfig build() {
      return new ModeStreamConfig(mode, stream_config, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ModeStreamConfig extends ProtoAdapter<ModeStreamConfig> {
    public ProtoAdapter_ModeStreamConfig() {
      super(FieldEncoding.LENGTH_DELIMITED, ModeStreamConfig.class);
    }

    @Override
    public int encodedSize(ModeStreamConfig value) {
      // Has to agree with encode: a null field adds nothing, and the unknown bytes count at their
      // raw length because encode appends them verbatim.
      return (value.mode != null ? UserPerformanceMode.ADAPTER.encodedSizeWithTag(1, value.mode) : 0)
          + (value.stream_config != null ? StreamConfig.ADAPTER.encodedSizeWithTag(2, value.stream_config) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ModeStreamConfig value) throws IOException {
      if (value.mode != null) UserPerformanceMode.ADAPTER.encodeWithTag(writer, 1, value.mode);
      if (value.stream_config != null) StreamConfig.ADAPTER.encodeWithTag(writer, 2, value.stream_config);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ModeStreamConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. A repeated tag replaces the earlier
      // value, so the last occurrence wins, including for the nested config.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        try {
          switch (tag) {
            case 1: builder.mode(UserPerformanceMode.ADAPTER.decode(reader)); break;
            case 2: builder.stream_config(StreamConfig.ADAPTER.decode(reader)); break;
            default: reader.readUnknownField(tag); break;
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // An enum number this build does not know is kept as a varint unknown field.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      // Unknown fields gathered by readUnknownField are handed back here. Any tag-1 number caught
      // above was already added to the builder, so both kinds reach the built message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ModeStreamConfig redact(ModeStreamConfig value) {
      Builder builder = value.newBuilder();
      // Redaction goes into the nested config as well and drops unknown fields at both levels; the
      // mode is kept as it is.
      if (builder.stream_config != null) builder.stream_config = StreamConfig.ADAPTER.redact(builder.stream_config);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
