/*
 * Carries one module's configuration as an immutable Wire protobuf message: a module name (tag 1)
 * and its configuration content as a string (tag 2). Instances come from the constructors or from
 * Builder.build(), and newBuilder() goes the other way so that a copy can be edited.
 * ProtoAdapter_ModuleConfig sizes, writes and reads the two strings. It keeps any other tags as
 * unknown fields and writes them back out on encode.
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

import okio.ByteString;

public final class ModuleConfig extends AndroidMessage<ModuleConfig, ModuleConfig.Builder> {
  public static final ProtoAdapter<ModuleConfig> ADAPTER = new ProtoAdapter_ModuleConfig();

  /**
   * This relies on ADAPTER being assigned above it, since static fields initialise from top to
   * bottom.
   */
  public static final Parcelable.Creator<ModuleConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_MODULE_NAME = "";

  public static final String DEFAULT_CONFIG_CONTENT = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String module_name;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String config_content;

  public ModuleConfig(String module_name, String config_content) {
    this(module_name, config_content, ByteString.EMPTY);
  }

  /**
   * Both strings are stored as given, including null; equals, hashCode and toString each check for
   * null before use.
   */
  public ModuleConfig(String module_name, String config_content, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.module_name = module_name;
    this.config_content = config_content;
  }

  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.module_name = module_name;
    builder.config_content = config_content;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ModuleConfig)) return false;
    ModuleConfig o = (ModuleConfig) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(module_name, o.module_name)
        && Internal.equals(config_content, o.config_content);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means unset. The fields are
    // combined once per instance, unless the result itself is 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (module_name != null ? module_name.hashCode() : 0);
      result = result * 37 + (config_content != null ? config_content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (module_name != null) builder.append(", module_name=").append(module_name);
    if (config_content != null) builder.append(", config_content=").append(config_content);
    // Dropping the first two characters removes the leading ", " of the first part. For example,
    // module_name "chat" with empty content gives ModuleConfig{module_name=chat, config_content=}.
    return builder.replace(0, 2, "ModuleConfig{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ModuleConfig, Builder> {
    public String module_name;

    public String config_content;

    /**
     * Both fields start as empty strings, matching the DEFAULT_ constants, so a decoded message
     * that omits a tag holds "" rather than null.
     */
    public Builder() {
      module_name = "";
      config_content = "";
    }

    public Builder module_name(String module_name) {
      this.module_name = module_name;
      return this;
    }

    public Builder config_content(String config_content) {
      this.config_content = config_content;
      return this;
    }

    @Override
    public ModuleConfig build() {
      return new ModuleConfig(module_name, config_content, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ModuleConfig extends ProtoAdapter<ModuleConfig> {
    public ProtoAdapter_ModuleConfig() {
      super(FieldEncoding.LENGTH_DELIMITED, ModuleConfig.class);
    }

    @Override
    public int encodedSize(ModuleConfig value) {
      // This stays field for field in step with encode, because the size is used as the length
      // prefix when this message is written inside another.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.module_name)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.config_content)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ModuleConfig value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.module_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.config_content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ModuleConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop stops when nextTag returns -1. A repeated tag 1 or 2 overwrites the earlier
      // value, so the last one read wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.module_name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.config_content(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Tags that are not declared must still be consumed here, or the reader would be left
            // in the middle of a field. Their bytes are gathered into the unknown fields returned
            // below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public ModuleConfig redact(ModuleConfig value) {
      // Neither string is masked; redaction only drops the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
