/*
 * Wire message carrying a string id under tag 1 and a repeated list of ModuleConfig messages under
 * tag 2. The constructor freezes the list. newBuilder hands out a mutable copy, so edits made
 * through a Builder never reach the original message. The adapter writes each list element as its
 * own tag-2 record, and decode appends them back in wire order. Redaction walks into every
 * ModuleConfig through its own adapter and also drops this message's unknown fields.
 */
package edu.drariza.config;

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

/**
 * A classroom config: its id and the config of each module.
 */
public final class Config extends AndroidMessage<Config, Config.Builder> {
  public static final ProtoAdapter<Config> ADAPTER = new ProtoAdapter_Config();

  public static final Parcelable.Creator<Config> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONFIG_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String config_id;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.config.ModuleConfig#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ModuleConfig> module_configs;

  public Config(String config_id, List<ModuleConfig> module_configs) {
    this(config_id, module_configs, ByteString.EMPTY);
  }

  public Config(String config_id, List<ModuleConfig> module_configs, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.config_id = config_id;
    // The list is stored as an immutable copy, so later changes to the caller's list cannot alter
    // this message or its cached hash.
    this.module_configs = Internal.immutableCopyOf("module_configs", module_configs);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.config_id = config_id;
    // The Builder gets a fresh mutable copy. redact and callers can then change
    // builder.module_configs in place without touching this message's list.
    builder.module_configs = Internal.copyOf("module_configs", module_configs);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Config)) return false;
    Config o = (Config) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(config_id, o.config_id)
        && module_configs.equals(o.module_configs);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (config_id != null ? config_id.hashCode() : 0);
      result = result * 37 + module_configs.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (config_id != null) builder.append(", config_id=").append(config_id);
    // An empty module list is left out of the text entirely. For example, id "a" with no modules
    // prints "Config{config_id=a}".
    if (!module_configs.isEmpty()) builder.append(", module_configs=").append(module_configs);
    return builder.replace(0, 2, "Config{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Config, Builder> {
    public String config_id;

    public List<ModuleConfig> module_configs;

    public Builder() {
      // Starting with a non-null id and an empty mutable list lets decode call add on
      // module_configs directly, and means a bare build() writes field 1.
      config_id = "";
      module_configs = Internal.newMutableList();
    }

    public Builder config_id(String config_id) {
      this.config_id = config_id;
      return this;
    }

    public Builder module_configs(List<ModuleConfig> module_configs) {
      // Null elements are rejected here. The list itself is kept by reference until build(), which
      // makes the immutable copy.
      Internal.checkElementsNotNull(module_configs);
      this.module_configs = module_configs;
      return this;
    }

    @Override
    public Config build() {
      return new Config(config_id, module_configs, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Config extends ProtoAdapter<Config> {
    public ProtoAdapter_Config() {
      super(FieldEncoding.LENGTH_DELIMITED, Config.class);
    }

    @Override
    public int encodedSize(Config value) {
      return (value.config_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.config_id) : 0)
          + ModuleConfig.ADAPTER.asRepeated().encodedSizeWithTag(2, value.module_configs)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Config value) throws IOException {
      if (value.config_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.config_id);
      ModuleConfig.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.module_configs);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Config decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.config_id(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-2 record decodes one ModuleConfig and appends it, so the list keeps the order
          // of the wire.
          case 2: builder.module_configs.add(ModuleConfig.ADAPTER.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Config redact(Config value) {
      Builder builder = value.newBuilder();
      // The elements are redacted in the Builder's copied list, which leaves the original
      // message's modules untouched.
      Internal.redactElements(builder.module_configs, ModuleConfig.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
