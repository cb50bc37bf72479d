/*
 * Carries a list of StreamConfigV2 settings, one per step, plus an older single default config, as
 * an immutable Wire message that is also an Android Parcelable. The repeated tag 2 is written as
 * one field per element. On decode, each occurrence is appended to the Builder's list in arrival
 * order. The message keeps an immutable copy of the list, while newBuilder hands out a mutable
 * copy, so editing a builder does not change an existing message. Redaction runs StreamConfigV2's
 * adapter over the single config and over each list element.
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

public final class StepStreamConfig extends AndroidMessage<StepStreamConfig, StepStreamConfig.Builder> {
  public static final ProtoAdapter<StepStreamConfig> ADAPTER = new ProtoAdapter_StepStreamConfig();

  public static final Parcelable.Creator<StepStreamConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.StreamConfigV2#ADAPTER"
  )
  public final StreamConfigV2 deprecated_default_config;

  /**
   * equals, hashCode and toString use this list without a null check. The Builder starts it as an
   * empty list, so a missing tag 2 decodes to an empty list.
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.StreamConfigV2#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<StreamConfigV2> step_configs;

  public StepStreamConfig(StreamConfigV2 deprecated_default_config,
      List<StreamConfigV2> step_configs) {
    this(deprecated_default_config, step_configs, ByteString.EMPTY);
  }

  public StepStreamConfig(StreamConfigV2 deprecated_default_config,
      List<StreamConfigV2> step_configs, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.deprecated_default_config = deprecated_default_config;
    // The list is copied into an immutable one, so later changes to the caller's or a builder's
    // list do not alter this message.
    this.step_configs = Internal.immutableCopyOf("step_configs", step_configs);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.deprecated_default_config = deprecated_default_config;
    // A mutable copy lets the builder add or redact elements without touching this message's
    // immutable list.
    builder.step_configs = Internal.copyOf(step_configs);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StepStreamConfig)) return false;
    StepStreamConfig o = (StepStreamConfig) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(deprecated_default_config, o.deprecated_default_config)
        && step_configs.equals(o.step_configs);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (deprecated_default_config != null ? deprecated_default_config.hashCode() : 0);
      // The list hash covers the elements in order, so the same configs in another order give a
      // different hash and equals returns false.
      result = result * 37 + step_configs.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (deprecated_default_config != null) builder.append(", deprecated_default_config=").append(deprecated_default_config);
    // An empty list is left out, matching an empty repeated field that writes no bytes.
    if (!step_configs.isEmpty()) builder.append(", step_configs=").append(step_configs);
    return builder.replace(0, 2, "StepStreamConfig{").append('}').toString();
  }

  private static final class ProtoAdapter_StepStreamConfig extends ProtoAdapter<StepStreamConfig> {
    public ProtoAdapter_StepStreamConfig() {
      super(FieldEncoding.LENGTH_DELIMITED, StepStreamConfig.class);
    }

    @Override
    public int encodedSize(StepStreamConfig value) {
      // asRepeated sizes and writes each element as its own tag-2 field, so three configs produce
      // three length-delimited tag-2 fields. An empty list adds 0.
      return StreamConfigV2.ADAPTER.encodedSizeWithTag(1, value.deprecated_default_config)
          + StreamConfigV2.ADAPTER.asRepeated().encodedSizeWithTag(2, value.step_configs)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StepStreamConfig value) throws IOException {
      StreamConfigV2.ADAPTER.encodeWithTag(writer, 1, value.deprecated_default_config);
      StreamConfigV2.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.step_configs);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StepStreamConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.deprecated_default_config(StreamConfigV2.ADAPTER.decode(reader)); break;
          // Each tag-2 occurrence appends one element, so wire order becomes list order.
          case 2: builder.step_configs.add(StreamConfigV2.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StepStreamConfig redact(StepStreamConfig value) {
      Builder builder = value.newBuilder();
      if (builder.deprecated_default_config != null) builder.deprecated_default_config = StreamConfigV2.ADAPTER.redact(builder.deprecated_default_config);
      // Each element in the builder's copied list is replaced by its redacted form, and the
      // message's own list is left untouched.
      Internal.redactElements(builder.step_configs, StreamConfigV2.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<StepStreamConfig, Builder> {
    public StreamConfigV2 deprecated_default_config;

    public List<StreamConfigV2> step_configs;

    public Builder() {
      step_configs = Internal.newMutableList();
    }

    public Builder deprecated_default_config(StreamConfigV2 deprecated_default_config) {
      this.deprecated_default_config = deprecated_default_config;
      return this;
    }

    /**
     * The elements are checked for null, and then the caller's list itself is kept. build copies
     * it, so changes made to that list after build do not reach the message.
     */
    public Builder step_configs(List<StreamConfigV2> step_configs) {
      Internal.checkElementsNotNull(step_configs);
      this.step_configs = step_configs;
      return this;
    }

    @Override
    public StepStreamConfig build() {
      return new StepStreamConfig(deprecated_default_config, step_configs, super.buildUnknownFields());
    }
  }
}
